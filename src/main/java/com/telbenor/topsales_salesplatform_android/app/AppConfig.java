/*
 * Holds two shared string constants: a local cache file name and a token name.
 */
package com.telbenor.topsales_salesplatform_android.app;

/**
 * 配置信息
 */
public class AppConfig {

    public static final String LOCAL_CACHE_FILE_NAME = "topsales_cache";
    public static final String TOKEN = "topsales_token";
}
