/*
 * Flat record of one customer order entry; productId is an Integer so it can stay null, while the
 * other numbers default to 0.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class Client {
    public long createTime;
    public int customerCount;
    public int productOrderId;
    public Integer productId;
    public int poStatus;
    public long customId;
    public String productName;
    public int redDot;
    public String commission;
    public String customName;
    public String customRemark;
    public String contactNumber;
    public String commissionDescri;
}
