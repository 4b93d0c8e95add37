/*
 * Contract for screens that can show a ProgressDialog with no text, a string, or a resource-id
 * message, and hide it again.
 */
package com.telbenor.topsales_salesplatform_android.dialog;

import android.app.ProgressDialog;

public interface DialogControl {
	public ProgressDialog showWaitDialog();
	public ProgressDialog showWaitDialog(final String message);
	public ProgressDialog showWaitDialog(final int resid);
	public void hideWaitDialog();
	
}
