/*
 * Generic serializable envelope: status code, description, and untyped data and page.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public String code;
    public Object data;
    public String descri;
    public Object page;
}
