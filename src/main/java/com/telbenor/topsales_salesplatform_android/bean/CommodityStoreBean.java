/*
 * Envelope holding favorited products, each linking a favorite id and code to a product id and a
 * sales user id, with name and commission text.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class CommodityStoreBean {

    public String code;
    public String descri;
    public Pager page;
    public List<CommidityInformationBean> data;

    public class CommidityInformationBean {

        public String commissionDescri;
        public String descri;
        public String favoriteCode;
        public int favoriteId;
        public int fkProductId;
        public int fkSalesUserId;
        public String productName;
    }
}
