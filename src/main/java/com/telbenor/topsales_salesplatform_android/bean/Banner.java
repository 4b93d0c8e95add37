/*
 * Static nested classes hold one payload with two lists: banner items and first-level
 * classification entries.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class Banner {

    public String code;
    public DataBean data;
    public Object descri;
    public Object page;

    /**
     * Being static, these nested classes can be created without an outer Banner instance.
     */
    public static class DataBean {
        public List<BannerBean> banner;
        public List<FirstClassificationBean> firstClassification;

        public static class BannerBean {
            public String addr;
            public int addrType;
            public Object fkOfId;
            public int id;
            public String imgUrl;
            /**
             * orderNum and yn are primitive ints, so they read as 0 when never set.
             */
            public int orderNum;
            public int yn;
        }

        public static class FirstClassificationBean {
            public String descr;
            public int pclsCode;
            public int pclsId;
            public String pclsImageUrl;
            public String pclsName;
            /**
             * pclsParentCode is Object here, unlike the int codes beside it.
             */
            public Object pclsParentCode;
        }
    }
}
