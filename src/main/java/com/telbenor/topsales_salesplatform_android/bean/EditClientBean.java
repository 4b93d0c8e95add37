/*
 * Request body for editing a customer; ids are sent as strings and oid as a list of ints.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class EditClientBean {
    public String id;//客户ID
    public List<Integer> oid;
    public String productId;
    public String customName;
    public String customRemark;
    public String contactNumber;
    public String poid;
}
