/*
 * Envelope holding a list of banner entries with link address, address type, image URL and order
 * number.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class BannerBean {

    public String code;
    public Object descri;
    public Object page;
    public List<BannerDataBean> data;

    /**
     * A non-static inner class, so new BannerDataBean() needs an enclosing BannerBean instance.
     */
    public class BannerDataBean {
        public String addr;
        public int addrType;
        public Object fkOfId;
        public int id;
        public String imgUrl;
        public int orderNum;
    }
}
