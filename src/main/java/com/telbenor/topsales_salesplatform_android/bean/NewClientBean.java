/*
 * Request body for adding a customer under a product, with oid as a list of ints.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class NewClientBean {
    public String productId;
    public String customName;
    public String customRemark;
    public String contactNumber;
    public List<Integer> oid;
}
