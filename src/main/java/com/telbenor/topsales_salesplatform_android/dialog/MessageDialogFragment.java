/*
 * Builds a confirm dialog from four strings that newInstance stores in the arguments Bundle, so
 * they are available again in onCreateDialog; the positive button forwards its click to the
 * listener field inherited from BaseDialogFragment.
 */
package com.telbenor.topsales_salesplatform_android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 消息确认对话框，点击确认时回调onDialogInteraction
 */
public class MessageDialogFragment extends BaseDialogFragment {

	public static MessageDialogFragment newInstance(String title, String message, String confirmText, String cancelText) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("confirmText", confirmText);
		args.putString("cancelText", cancelText);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// An empty or null title is skipped, giving a dialog with no title.
		if (!TextUtils.isEmpty(args.getString("title"))) {
			builder.setTitle(args.getString("title"));
		}
		builder.setMessage(args.getString("message"));
		builder.setPositiveButton(args.getString("confirmText"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (onDialogInteractionListener != null) {
					// which is DialogInterface.BUTTON_POSITIVE here; with no listener set, the
					// click just closes the dialog.
					onDialogInteractionListener.onDialogInteraction(which);
				}
			}
		});
		// A null click listener means the cancel button only dismisses.
		builder.setNegativeButton(args.getString("cancelText"), null);
		return builder.create();
	}
}
