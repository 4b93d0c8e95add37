/*
 * Envelope whose data carries app version details; page here is a plain int.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class AppVersionBean {

    public String code;
    public AppVersionInfo data;
    public String descri;
    public int page;

    /**
     * isForceUpdate is kept as a String, not a boolean.
     */
    public class AppVersionInfo {
        public String downUrl;
        public int versionCode;
        public String isForceUpdate;
        public String lastVersion;
        public String prompt;
    }
}
