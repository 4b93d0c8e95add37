/*
 * Envelope whose data holds balance, total income and usable balance, all as strings.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class Moneybean {

    public String code;
    public SimpleData data;
    public Object descri;
    public Object page;

    public static class SimpleData {

        public String balance;
        public String totalIncome;
        public String usableBalance;
    }
}
