/*
 * Holds a reply listing one product's past orders, each HistoryData giving time, product name, id,
 * customer and amount.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;

/**
 * 特定商品历史接单记录的json文件
 */
public class SingleCommodityHistoryBean {

    public String descri;
    public Object page;
    public String code;
    public ArrayList<HistoryData> data;

    public static class HistoryData {

        public String createTime;
        public String productName;
        public int id;
        public String customerName;
        public double amount;
    }

}
