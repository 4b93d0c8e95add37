/*
 * Envelope for a user's profile: balances, counts, head image, names and a list of Label entries;
 * counts and balances are all strings.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class PersonInfoBeen {

    public String code;
    public String descri;
    public Object page;
    public DataBean data;

    public static class DataBean {

        public String balance;
        public String customerCount;
        public String headImageUrl;
        public String productCount;
        public String usableBalance;
        public String userName;
        public String userNickname;
        public List<Label> labelList;
    }
}
