/*
 * Flat record of an int callType with a description and a uri.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class JPushBean {

    public int callType;
    public String desc;
    public String uri;
}
