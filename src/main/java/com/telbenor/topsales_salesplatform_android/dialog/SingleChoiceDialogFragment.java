/*
 * Shows a single-choice list whose items and button texts come from the arguments Bundle. With a
 * confirm text, tapping an item only records it and the confirm button reports it. Without one, a
 * tap reports the index and dismisses at once. Reporting goes through onChoice to the inherited
 * listener.
 */
package com.telbenor.topsales_salesplatform_android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 单选对话框，回调的值为选中条目的下标；没有确认按钮时点击条目即回调
 */
public class SingleChoiceDialogFragment extends BaseDialogFragment {

	/**
	 * -1 means nothing is chosen; it is also passed as the initially checked index, so the list
	 * opens with no item selected.
	 */
	private int checkedItem = -1;

	public static SingleChoiceDialogFragment newInstance(String title, String[] items, String confirmText, String cancelText) {
		SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArray("items", items);
		args.putString("confirmText", confirmText);
		args.putString("cancelText", cancelText);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// An empty or missing confirmText decides which of the two modes the dialog uses.
		final boolean hasConfirm = !TextUtils.isEmpty(args.getString("confirmText"));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getString("title"));
		builder.setSingleChoiceItems(args.getStringArray("items"), checkedItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkedItem = which;
				if (!hasConfirm) {
					onChoice();
					dialog.dismiss();
				}
			}
		});
		if (hasConfirm) {
			builder.setPositiveButton(args.getString("confirmText"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onChoice();
				}
			});
		}
		builder.setNegativeButton(args.getString("cancelText"), null);
		return builder.create();
	}

	private void onChoice() {
		// Confirming with nothing chosen reports nothing, because checkedItem is still -1.
		// Example: with items A, B, C, a tap on B reports 1.
		if (onDialogInteractionListener != null && checkedItem >= 0) {
			onDialogInteractionListener.onDialogInteraction(checkedItem);
		}
	}
}
