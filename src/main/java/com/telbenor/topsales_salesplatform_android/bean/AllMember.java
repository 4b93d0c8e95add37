/*
 * Maps the team-members response: code and descri form the status envelope, and each DataBean
 * holds one member's contact details and commission totals.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

/**
 * 团队全部成员
 */
public class AllMember {

    public String code;
    public String descri;
    public Object page;
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String cellphone;
        public double monthCommission;
        public double totalCommission;
        public int memberId;
    }
}
