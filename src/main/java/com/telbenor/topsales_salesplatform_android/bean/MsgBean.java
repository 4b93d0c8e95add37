/*
 * Holds a single time string.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class MsgBean {
    public String time;
}
