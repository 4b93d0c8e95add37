/*
 * Envelope whose data wraps one int favoriteNumber; its inner CountBean shares a name with another
 * class in this package.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class StoreCountBean {

    public String code;
    public Object descri;
    public Object page;
    public CountBean data;

    public class CountBean {

        public int favoriteNumber;
    }
}
