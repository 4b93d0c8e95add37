/*
 * Request body holding only the team id, as a string.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class QuiteGroupBean {

    public String fkTeamId;
}
