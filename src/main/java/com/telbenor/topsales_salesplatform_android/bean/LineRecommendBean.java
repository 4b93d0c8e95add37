/*
 * Envelope listing classification entries, each with code, id, image URL, name and an int parent
 * code.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class LineRecommendBean {

    public String code;
    public Object descri;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {

        public int pclsCode;
        public int pclsId;
        public String pclsImageUrl;
        public String pclsName;
        public int pclsParentCode;
    }
}
