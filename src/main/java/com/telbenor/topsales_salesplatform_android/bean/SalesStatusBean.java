/*
 * Holds the JSON reply for one of the user's own products: envelope fields code and descri, a Data
 * block with the product, company, location, commission and counts, and a Page block for paging.
 * Times and ids such as createTime, mendTime and cityId are kept as strings here, so reading them
 * as numbers needs parsing.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的销售商品的bean
 */
public class SalesStatusBean {

    public Data data;
    public String descri;
    public Page page;
    public String code;

    /**
     * 数据实体类
     */
    public static class Data {

        public String createTime;
        public String creator;
        public int creatorId;
        public int creatorType;
        /**
         * Each CustomerList item is one order on this product; beside the order id and status it
         * carries a userIcon string.
         */
        public ArrayList<CustomerList> customerList;
        public int firstImage;
        public int id;
        public String imageIdList;
        public int marketPriceBig;
        public int marketPriceSmall;
        public String mender;
        public int menderId;
        public int menderType;
        public int preferentialPriceBig;
        public int preferentialPriceSmall;
        public String productName;
        public int status;
        public int totalCount;
        public int version;
        public int yn;

        public int companyId;
        public String companyName;
        public String provinceId;
        public String provinceName;
        public String cityId;
        public double commission;
        public String commissionStatus;
        public int bonus;
        public int customerCount;
        public String contactInformation;
        public String label;
        public String remark;
        public String usableBalance;
        public String evaluationList;
        public int completeCount;
        public int evaluation;
        public int salesCount;
        public int surplusCount;
        public String mendTime;
        public String descri;
        public static class CustomerList {

            public String customerCode;
            public String customerName;
            public int orderId;
            public int status;
            public String userIcon;
        }
    }

    /**
     * 分页实体类
     */
    public static class Page {
        /**
         * endRow : 5
         * firstPage : 1
         * hasNextPage : false
         * hasPreviousPage : false
         * isFirstPage : true
         * isLastPage : true
         * lastPage : 1
         * navigatePages : 8
         * navigatepageNums : [1]
         * nextPage : 1
         * pageNum : 1
         * pageSize : 5
         * pages : 1
         * prePage : 1
         * size : 5
         * startRow : 1
         * total : 5
         */

        private int endRow;
        private int firstPage;
        /**
         * The only public state in Page; the other fields are private and, apart from
         * navigatepageNums, have no accessor here. With the sample values, pageNum 1 of pages 1,
         * this is false.
         */
        public boolean hasNextPage;
        private boolean hasPreviousPage;
        private boolean isFirstPage;
        private boolean isLastPage;
        private int lastPage;
        private int navigatePages;
        /**
         * Raw List, so callers of getNavigatepageNums get untyped elements and must cast each one.
         */
        private List navigatepageNums;
        private int nextPage;
        private int pageNum;
        private int pageSize;
        private int pages;
        private int prePage;
        private int size;
        private int startRow;
        private int total;

        public List getNavigatepageNums() {
            return navigatepageNums;
        }

    }
}
