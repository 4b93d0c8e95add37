/*
 * Envelope listing reward tiers; each carries a name, percent, personNum and a range bounded by
 * less and greater, plus audit fields.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class RewardBean {

    public String code;
    public Object descri;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {

        public long createTime;
        public String creator;
        public int creatorId;
        /**
         * Many audit fields are Object, so their types stay open.
         */
        public Object creatorType;
        public Object effectTime;
        public Object expireTime;
        public double greater;
        public int id;
        public double less;
        public Object mendTime;
        public Object mender;
        public Object menderId;
        public Object menderType;
        public String name;
        public double percent;
        public int personNum;
        public int yn;
    }
}
