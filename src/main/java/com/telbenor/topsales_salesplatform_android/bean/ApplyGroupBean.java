/*
 * Envelope holding a list of advantage entries, each a name and an int id; paging uses the field
 * name pager.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class ApplyGroupBean {

    public String code;
    public String descri;
    public Pager pager;
    public List<AdvantageBean> data;

    public class AdvantageBean {

        public String advName;
        public int id;
    }
}
