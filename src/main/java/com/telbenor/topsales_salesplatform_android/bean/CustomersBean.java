/*
 * Two-level list: each product entry carries its own customers in customerFormBeanList.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomersBean {

    public String code;
    public String descri;
    public Pager page;
    public List<ProductBean> data;

    public class ProductBean {

        public String commissionDescri;
        public int productId;
        public String productName;
        public int salesId;
        public int status;
        /**
         * ClientBean is nested inside ProductBean, itself non-static, so both outer instances are
         * needed to construct it with new.
         */
        public ArrayList<ClientBean> customerFormBeanList;

        public class ClientBean {

            /**
             * commission is text here rather than a number.
             */
            public String commission;
            public String contactNumber;
            public long createTime;
            public String customCode;
            public int customId;
            public String customName;
            public String customRemark;
            public int poStatus;
            public int productOrderId;
        }
    }
}
