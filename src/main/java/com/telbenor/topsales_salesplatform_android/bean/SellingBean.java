/*
 * Maps the on-sale product list for the home page; each Commodity has an id, image URL, commission
 * status, name, and the commission as text rather than a number.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;

/**
 * 首页在售商品列表（product/selling）
 */
public class SellingBean {

    public String code;
    public String descri;
    public PageBean page;
    public ArrayList<Commodity> data;

    public static class Commodity {

        public int productId;
        public String imageUrl;
        public int commissionStatus;
        public String productName;
        public String commission;
    }
}
