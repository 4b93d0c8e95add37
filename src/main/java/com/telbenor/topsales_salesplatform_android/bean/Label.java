/*
 * Holds one label string and its total through plain getters and setters, with no checks on either
 * value.
 */
package com.telbenor.topsales_salesplatform_android.bean;

/**
 * 个人标签及其数量
 */
public class Label {

    private String label;
    private int total;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
