/*
 * Request body with a single string id.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class RemoveBean {
    public String id;
}
