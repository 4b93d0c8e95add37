/*
 * Holds a track entry that carries only a title.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class TrackMsgsBean {

    public TrackBean track;

    public static class TrackBean {

        public String title;
    }
}
