/*
 * Envelope whose data holds a single string field, chaining.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class CompanyEnterBean {

    public String code;
    public DataBean data;
    public Object descri;
    public Object page;

    public static class DataBean {

        public String chaining;
    }
}
