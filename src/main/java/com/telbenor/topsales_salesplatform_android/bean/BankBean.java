/*
 * Envelope whose data is a String-to-String map and whose page is a plain String.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.Map;

public class BankBean {

    public String code;
    public String descri;
    public String page;
    public Map<String,String> data;
}
