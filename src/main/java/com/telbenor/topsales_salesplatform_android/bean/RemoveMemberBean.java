/*
 * Envelope with untyped data and page.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class RemoveMemberBean {

    public String code;
    public Object data;
    public String descri;
    public Object page;
}
