/*
 * Envelope carrying a list of classification entries with code, id, name, image URL and a pcount
 * int.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class ClassificBean {

    public String code;
    public Object descri;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {

        public int pclsCode;
        public int pclsId;
        public String pclsName;
        public int pcount;
        public String pimageUrl;
    }
}
