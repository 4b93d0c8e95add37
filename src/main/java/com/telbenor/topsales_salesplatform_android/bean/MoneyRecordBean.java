/*
 * Maps the income and expense record response; each MoneyRecord carries its type, content,
 * createTime as a string, the amount as a double and an integer status.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

/**
 * 收支明细
 */
public class MoneyRecordBean {

    public String code;
    public String descri;
    public Object page;
    public List<MoneyRecord> data;

    public static class MoneyRecord {
        public String type;
        public String content;
        public String createTime;
        public double deltaAmount;
        public int status;
    }
}
