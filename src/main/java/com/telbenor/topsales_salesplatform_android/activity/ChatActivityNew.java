package com.telbenor.topsales_salesplatform_android.activity;

import android.app.Activity;

/**
 * 咨询（聊天）页面
 */
public class ChatActivityNew extends Activity {
}
