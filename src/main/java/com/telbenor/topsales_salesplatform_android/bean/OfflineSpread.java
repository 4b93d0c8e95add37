/*
 * Paged list of product entries with classification, company portrait, commission and status,
 * exposed through ListEntity the same way as HomeBean.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.io.Serializable;
import java.util.List;

public class OfflineSpread implements ListEntity<OfflineSpread.DataBean> {

    public String code;
    public Object descri;
    public PageBean page;
    public List<DataBean> data;

    @Override
    public List<DataBean> getList() {
        // Returns the data field as is, so null if it was never set.
        return data;
    }

    @Override
    public PageBean getPage() {
        // Returns the same PageBean instance held in page.
        return page;
    }

    public static class DataBean implements Serializable{

        public String classificationName;
        public String commissionDescri;
        public int companyHeadPortraitId;
        public String companyHeadPortraitUrl;
        public long createTime;
        public String productDescri;
        public int productId;
        public String productName;
        public int status;
    }
}
