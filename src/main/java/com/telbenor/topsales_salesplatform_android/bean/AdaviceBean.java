/*
 * Plain holder in the envelope shape used across these beans (code, descri, page, data), with
 * untyped data and a Pager for paging.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class AdaviceBean {

    public String code;
    public Object data;
    public String descri;
    public Pager page;
}
