/*
 * Request body for a new group: city and province ids, contact, member count as text, and
 * advantage ids.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class CreateGroupBean {

    public long cityId;
    public String contact;
    public String memberNum;
    public long provinceId;
    public List<Integer> advantageId;

}
