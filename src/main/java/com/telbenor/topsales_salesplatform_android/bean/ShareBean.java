/*
 * Holds the share reply: a data text, a code and two Object fields, descri and page, that may hold
 * any JSON value or null. Fields are private, so code reaches them only through the setters and
 * getters below.
 */
package com.telbenor.topsales_salesplatform_android.bean;

/**
 * 分享功能的JSON
 */
public class ShareBean {

    /**
     * data : 我分享了这个app哦
     * descri : null
     * code : SUCCESS
     * page : null
     */

    private String data;
    private Object descri;
    private String code;
    private Object page;

    public void setData(String data) {
        this.data = data;
    }

    public void setDescri(Object descri) {
        this.descri = descri;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getData() {
        return data;
    }

    public Object getDescri() {
        return descri;
    }

    public String getCode() {
        return code;
    }

    public Object getPage() {
        return page;
    }
}
