/*
 * Holds one JSON reply about a product's current sales state: an envelope with a code string, a
 * descri and a page, plus a DataEntity with the product's counts, prices, commission, audit fields
 * and the customers who took it. Fields typed Object accept any JSON value, including null, and
 * need a check or cast before use; every field is public and set directly.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

/**
 * 销售商品的详情
 */
public class CurrentStatusBean {

    public DataEntity data;

    public Object descri;

    public String code;
    public Object page;

    public static class DataEntity {

        /**
         * One item per customer order on this product, each with its own order id and status.
         */
        public List<CustomerListEntity> customerList;

        public int bonus;
        public Object cityId;
        public double commission;
        public Object commissionStatus;
        public int companyId;
        public int completeCount;
        public Object contactInformation;
        public long createTime;
        public String creator;
        public int creatorId;
        public int creatorType;
        public int customerCount;

        public Object descri;
        public int evaluation;
        public Object evaluationList;
        public int firstImage;
        public int id;
        public String imageIdList;
        public Object label;
        public int marketPriceBig;
        public int marketPriceSmall;
        public long mendTime;
        public String mender;
        public int menderId;
        public int menderType;
        public int preferentialPriceBig;
        public int preferentialPriceSmall;
        public String productName;
        public Object provinceId;
        public Object remark;
        public int salesCount;
        public Object salesList;
        public int status;
        public int surplusCount;
        public int totalCount;
        public Object usableBalance;
        public int version;
        public int yn;

        public static class CustomerListEntity {
            public String customerCode;
            public String customerName;
            public int orderId;
            public int status;
        }
    }


}
