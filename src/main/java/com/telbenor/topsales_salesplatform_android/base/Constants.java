/*
 * Gathers app-wide string constants: three broadcast action names, a share descriptor, several key
 * names, share and page URLs, and the Chinese title and body text used when inviting members.
 */
package com.telbenor.topsales_salesplatform_android.base;

public class Constants {
    /**
     * The refresh action equals the package name itself, while the other two actions add a suffix
     * to it, so each name stays distinct.
     */
    public static final String REFRESH_BROADCASTRECEIVER = "com.telbenor.topsales_salesplatform_android";
    public static final String SHOW_RED_DOT_BROADCASTRECEIVER = "com.telbenor.topsales_salesplatform_android_show_red_dot";
    public static final String SHOW_USEHELP_BROADCASTRECEIVER = "com.telbenor.topsales_salesplatform_android_show_useHelp";
    public static final String DESCRIPTOR = "com.umeng.share";

    public static final String NEW_MESSAGE_CONTENT = "new_message_content";
    public static final String NEW_MESSAGE_DATE = "new_message_date";
    public static final String LATEST_NEWS_SERVICE = "latest_news_service";
    public static final String LATEST_NEWS_SERVICE_DATE = "latest_news_service_date";
    public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";
    /**
     * Each share URL ends with a question mark so callers can append query parameters directly;
     * the _DEV variants differ only in host.
     */
    public static final String PRODUCT_DETAIL_SHAREURL = "http://app.vendor.example/html/product_detail.html?";
    public static final String INVITE_MEMBER_SHAREURL = "http://app.vendor.example/html/captain-invite.html?";
    public static final String INVITE_MEMBER_SHAREURL_DEV = "http://app-dev.vendor.example/html/captain-invite.html?";


    /**
     * The two literals are joined at compile time into one constant string.
     */
    public static final String INVITE_MEMBER_CONTENT = "小编夜观天象，见一东星升起，估摸着你要走大运啦。" +
            "就看这次机会，你能不能好好抓住~~";

    public static final String ACCEPTINVITATION = "http://app.vendor.example/html/acceptInvitation.html?";
    public static final String ACCEPTINVITATION_DEV = "http://app-dev.vendor.example/html/acceptInvitation.html?";

    public static final  String INVITE_MEMBER_TITLE = "我正在销售家赚钱，见你能力出众，来一起加入我的团队";

    public static final  String SUCCESS_EXAMPLE_URL = "http://portal.vendor.example/pages/app/app-case.html";
}
