/*
 * Callback a dialog uses to report a user action to its host as a single int value.
 */
package com.telbenor.topsales_salesplatform_android.dialog;

public interface OnDialogInteractionListener {
	
	/**
	 * 事件回调
	 * 
	 * @param operationInfoValue 消息值
	 */
	public void onDialogInteraction(int operationInfoValue);
}
