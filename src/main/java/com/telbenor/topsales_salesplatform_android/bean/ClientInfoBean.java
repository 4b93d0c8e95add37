/*
 * Nested holder for one order's detail: the order record itself and a list of log entries, each
 * with a time, remark and status text.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;
import java.util.List;

public class ClientInfoBean {

    public String code;
    public DataBean data;
    public String descri;
    public Object page;

    public static class DataBean {

        public ProductOrderBean productOrder;
        public List<ProductOrderLogFormBeanListBean> productOrderLogFormBeanList;

        public static class ProductOrderBean {

            /**
             * commision, commissionDescri, productName and redDot are typed Object, so any value
             * type can land in them.
             */
            public Object commision;
            public Object commissionDescri;
            public String contactNumber;
            public long createTime;
            public String customCode;
            public int customId;
            public String customName;
            public String customRemark;
            public int fillIn;
            public int formType;
            public String formUrl;
            public String ossFormUrl;
            public int poStatus;
            public int productId;
            public Object productName;
            public int productOrderId;
            public Object redDot;
            public int salesId;
            public int status;
            public long statusTimestamp;
            public int visible;
            /**
             * Uploaded files, each with an optional Integer oid, a full url and a smallUrl.
             */
            public ArrayList<FileUploadResultsBean> fileUploadResults;

            public static class FileUploadResultsBean {
                /**
                 * oid is an Integer, so an unset value stays null rather than 0.
                 */
                public Integer oid;
                public String url;
                public String smallUrl;
                public Object fileName;
            }
        }

        public static class ProductOrderLogFormBeanListBean {

            public long createTime;
            public String remark;
            /**
             * Log status is text here, unlike the int status on the order.
             */
            public String status;
        }
    }
}
