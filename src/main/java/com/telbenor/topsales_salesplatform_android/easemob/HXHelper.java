/*
 * Lazily created singleton with helpers for inspecting chat messages; isPictureTxtMessage looks
 * into a message's msgtype attribute.
 */
package com.telbenor.topsales_salesplatform_android.easemob;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

public class HXHelper {
	private static HXHelper instance = null;

	private HXHelper() {

	}

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized HXHelper getInstance() {
		if (instance == null) {
			instance = new HXHelper();
		}
		return instance;
	}

	// 扩展属性msgtype中含有order或track时为图文消息
	public boolean isPictureTxtMessage(EMMessage message) {
		JSONObject jsonObj = null;
		try {
			jsonObj = message.getJSONObjectAttribute("msgtype");
		} catch (EaseMobException e) {

		}
		// If reading msgtype threw, the exception was swallowed and jsonObj is still null, so the
		// result is false.
		if (jsonObj != null) {
			if (jsonObj.has("order") || jsonObj.has("track")) {
				return true;
			}
		}
		return false;
	}

}
