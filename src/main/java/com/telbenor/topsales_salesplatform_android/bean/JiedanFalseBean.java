package com.telbenor.topsales_salesplatform_android.bean;

/**
 * 接单时抛异常的json
 */
public class JiedanFalseBean {

    /**
     * descri : 该商品需要会员资格才能结单
     * code : FAIL
     */

    public String descri;
    public String code;
}
