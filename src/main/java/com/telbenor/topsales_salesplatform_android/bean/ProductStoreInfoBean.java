/*
 * Maps the saved-product list, each DataBean giving a product's id, name, status code and form
 * URL; paging uses Pager, which unlike PageBean is not Serializable.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

/**
 * 收藏商品的基本属性（推荐客户时选择商品）
 */
public class ProductStoreInfoBean {

    public String code;
    public String descri;
    public Pager page;
    public List<DataBean> data;

    public static class DataBean {
        public int productId;
        public String productName;
        /**
         * 8 已结束
         */
        public int productStatus;
        public String formUrl;
    }
}
