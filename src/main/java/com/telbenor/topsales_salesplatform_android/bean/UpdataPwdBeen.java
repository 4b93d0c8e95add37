package com.telbenor.topsales_salesplatform_android.bean;

public class UpdataPwdBeen {

    /**
     * descri : null
     * data : true
     * code : SUCCESS
     * page : null
     */

    public String descri;
    public String data;
    public String code;
    public int page;
}
