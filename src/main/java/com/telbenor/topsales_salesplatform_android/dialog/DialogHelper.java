/*
 * Static factory for dialogs: getWaitDialog builds a themed ProgressDialog for the caller to show,
 * while the other two methods build a MessageDialogFragment or SingleChoiceDialogFragment, show it
 * at once under the given tag, and return it.
 */
package com.telbenor.topsales_salesplatform_android.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.telbenor.topsales_salesplatform_android.R;

public class DialogHelper {

	/**
	 * Each call to the two fragment methods overwrites this with the dialog just shown, so only
	 * the latest is kept.
	 */
	private static DialogFragment fragment;

	public static ProgressDialog getWaitDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.MyDialogTheme);
		// A null or empty message leaves the dialog without message text.
		if (!TextUtils.isEmpty(message))
			dialog.setMessage(message);
		return dialog;
	}

	/**
	 * 获取一个消息确认对话框
	 * 
	 * @param title
	 * @param message
	 * @param confirmText
	 * @param cancelText
	 * @return
	 */
	public static DialogFragment getMessageDialog(String title, String message, String confirmText, String cancelText, FragmentManager fm, String tag) {
		fragment = MessageDialogFragment.newInstance(title, message, confirmText, cancelText);
		// Shown before returning, so callers get a dialog already committed to fm and need not
		// call show themselves.
		fragment.show(fm, tag);

		return fragment;
	}

	/**
	 * 获取一个单选对话框
	 * 
	 * @param title
	 * @param contents
	 * @param confirmText
	 * @param cancelText
	 * @return
	 */
	public static DialogFragment getSingleChoiceDialog(String title, String[] contents, String confirmText, String cancelText, FragmentManager fm, String tag) {
		fragment = SingleChoiceDialogFragment.newInstance(title, contents, confirmText, cancelText);
		fragment.show(fm, tag);

		return fragment;
	}
}
