/*
 * Shows the view_progress_dialog layout as a busy indicator through static show methods. The most
 * recently shown instance is kept, so dismissDialog can close it later without a reference.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telbenor.topsales_salesplatform_android.R;

public class CustomProgressDialog extends Dialog {
	/**
	 * Holds only the latest dialog: calling show twice replaces it, and dismissDialog then closes
	 * just the second one. It stays null until show first runs.
	 */
	private static CustomProgressDialog dialog;
	public CustomProgressDialog(Context context) {
		super(context, R.style.ProgressDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_progress_dialog);
	}
	
	public static CustomProgressDialog show(Context context) {
		// By default a touch outside does not cancel the dialog, but the back key does.
		return show(context, false, true);
	}
	
	public static CustomProgressDialog show(Context context, boolean cancelableOnTouchOutside, boolean cancelable) {
		dialog = new CustomProgressDialog(context);
		dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static void dismissDialog(){
		dialog.dismiss();
	}
	
}
