/*
 * Envelope whose list of image entries is exposed through ListEntity, so generic list code can
 * read items and paging alike.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements ListEntity<HomeBean.DataBean> {

    public String code;
    public Object descri;
    public PageBean page;
    public List<DataBean> data;

    @Override
    public List<DataBean> getList() {
        // Returns the field itself, so callers share the same list, or get null if it was never
        // set.
        return data;
    }

    @Override
    public PageBean getPage() {
        return page;
    }

    public static class DataBean implements Serializable{

        public int imageId;
        public String imageUrl;
        public int productId;
    }
}
