/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.telbenor.topsales_salesplatform_android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.telbenor.topsales_salesplatform_android.permission.JPUSH_MESSAGE";
  }
}
