/*
 * Envelope whose data holds login details: account name and password fields, position, phone,
 * token, uid and nicknames; page is an int here.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class LoginBean {

    public String code;
    public String descri;
    public int page;
    public Info data;

    public class Info {

        public String emName;
        public String emPwd;
        public String position;
        public String telephone;
        public String token;
        public String uid;
        public String userName;
        public String userNickname;
        public String companyName;
    }
}
