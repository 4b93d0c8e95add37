/*
 * Request body holding status and order id filters as lists plus a page number.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class ClientRequestBean {
    public List<Integer> status;
    public List<Integer> poids;
    public int pageNum;
}
