/*
 * Envelope whose data holds a single long pid.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class RecommendBean {

    public String code;
    public String descri;
    public Pager page;
    public RecommendInfoBean data;


    public class RecommendInfoBean {
        public long pid;
    }
}
