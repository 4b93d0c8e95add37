package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng share, whose service can't be had here: only the members this app calls.
 * Sends nothing off this machine.
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
