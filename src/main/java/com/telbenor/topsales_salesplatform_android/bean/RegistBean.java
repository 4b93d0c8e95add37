/*
 * Envelope with untyped data and Pager paging details.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class RegistBean {

    public String code;
    public Object data;
    public String descri;
    public Pager page;
}
