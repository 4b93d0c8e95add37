/*
 * Message record with title, content and a time kept as text.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class MessageBean {
    public String content;
    public String time;
    public String title;
}
