/*
 * Maps the list of products on sale. Each DataEntity carries the product, company and city names
 * plus one customer count for each stage: intention, pre-sell, contract and to-be-evaluated.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;

/**
 * 正在销售的商品及各阶段的客户数（order/selling）
 */
public class CurrentSalesBean {

    public String code;
    public String descri;
    public PageBean page;
    public ArrayList<DataEntity> data;

    public static class DataEntity {

        public int productId;
        public int status;
        public String productName;
        public String companyName;
        public String cityName;
        public int intentionCount;
        public int preSellCount;
        public int contractCount;
        public int toBeEvaluatedCount;
    }
}
