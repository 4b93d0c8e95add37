/*
 * Envelope whose data holds invitation count, total income, uid and two upper-case fields named
 * for team application limits, all as strings.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class QueryQualificationBean {

    public String code;
    public DataBean data;
    public String descri;
    public Object page;

    public static class DataBean {

        public String APPLY_TEAM_LEAST_MEMBER;
        public String APPLY_TEAM_LOWEST_INCOME;
        public String invitationCount;
        public String totalIncome;
        public String uid;
    }
}
