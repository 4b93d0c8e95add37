/*
 * Maps a customer-list response in which customers are grouped by product. DataBean holds the
 * red-dot flags and the product groups, and each group holds its customer count, commission text
 * and customer forms.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

/**
 * 客户列表（按产品分组）
 */
public class ClientBean {

    public String code;
    public String descri;
    public PageBean page;
    public DataBean data;

    public static class DataBean {
        /**
         * [已完成, 已失效] 1有红点,0没有红点
         */
        public List<Integer> redDots;
        public List<PcfbListBean> pcfbList;

        public static class PcfbListBean {
            public String productName;
            /**
             * Boxed, unlike the other ids here, so it can hold null.
             */
            public Integer productId;
            public int customerCount;
            public String commissionDescri;
            public List<CustomerFormBeanListBean> customerFormBeanList;

            public static class CustomerFormBeanListBean {
                public String customName;
                /**
                 * Per-customer flag, separate from the list-level redDots.
                 */
                public int redDot;
                public String contactNumber;
                public String customRemark;
                public int poStatus;
                public int productOrderId;
                /**
                 * A numeric timestamp, unlike the String createTime in MoneyRecordBean.
                 */
                public long createTime;
            }
        }
    }
}
