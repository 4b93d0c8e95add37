/*
 * Envelope whose data wraps a single int salesId.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class CountBean {

    public String code;
    public String descri;
    public Pager page;
    public SalesBean data;


    public class SalesBean {

        public int salesId;
    }
}
