/*
 * Envelope holding one team record: location ids, contact, leader, planned and real member counts,
 * status, and creator and mender audit fields.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class MemberBean {

    public String code;
    public DataBean data;
    public String descri;
    public Object page;

    public static class DataBean {

        public Object advantage;
        public int cityId;
        public String contact;
        public long createTime;
        public String creator;
        public int creatorId;
        public int creatorType;
        public int fkSalesUserId;
        public int id;
        public String leader;
        /**
         * memberNum and realMemberNum are separate ints, so the two counts can differ.
         */
        public int memberNum;
        public long mendTime;
        public String mender;
        public int menderId;
        public int menderType;
        public int provinceId;
        public int realMemberNum;
        public int teamStatus;
        public int yn;
    }
}
