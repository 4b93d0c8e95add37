/*
 * Envelope whose data is an ArrayList of customer name, remark and int status records.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;

public class ChatBean {

    public String code;
    public String descri;
    public Object page;
    public ArrayList<ClientForChat> data;

    public class ClientForChat {

        public String customerName;
        public String customerRemark;
        public int status;
    }
}
