/*
 * Envelope whose data pairs an int orderId with an int status.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class StatusBean {

    public String code;
    public SimpleData data;
    public String descri;
    public Object page;

    public static class SimpleData {

        public int orderId;
        public int status;
    }
}
