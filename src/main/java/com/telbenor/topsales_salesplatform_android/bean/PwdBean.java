/*
 * Envelope whose data is a plain String.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class PwdBean {

    public String code;
    public String data;
    public String descri;
    public Object page;
}
