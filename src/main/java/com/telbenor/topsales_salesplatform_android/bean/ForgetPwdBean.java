package com.telbenor.topsales_salesplatform_android.bean;

/**
 * 忘记密码的bean
 */
public class ForgetPwdBean {

    /**
     * descri : null
     * data : false
     * code : FAIL
     * page : null
     */

    public String descri;
    public String data;
    public String code;
    public Object page;
}
