/*
 * Persists Serializable objects as Java-serialized files in the app's private storage and reads
 * them back. readObject first asks isExistDataCache, so a missing file or a null context yields
 * null without opening anything, and a file whose stored class no longer matches is deleted on
 * read.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存管理
 */
public class CacheManager {

    private static long wifi_cache_time = 300000L;
    private static long other_cache_time = 3600000L;

    /**
     * 保存对象
     *
     * @param context
     * @param ser
     * @param file
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // Stays false unless writeObject and flush both complete, so callers can tell that a write
        // failed.
        boolean isSuccess = false;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            isSuccess = true;
        } catch (Exception e) {
            LogUtils.e("CacheManager:  ", "保存失败");
            e.printStackTrace();
        } finally {
            // If openFileOutput threw, both streams are still null; the empty catch blocks absorb
            // the resulting exceptions so the method still returns false.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * 读取对象
     *
     * @param context
     * @param file
     * @return
     */
    public static Serializable readObject(Context context, String file) {
        if (!isExistDataCache(context, file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable ser = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            // Callers must cast the result to the type they saved; any read failure leaves it
            // null.
            ser = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
            LogUtils.e("CacheManager:  ", "文件未找到");
        } catch (Exception e) {
            LogUtils.e("CacheManager:  ", "读取失败");
            e.printStackTrace();
            //反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return ser;
    }

    /**
     * 判断缓存是否存在
     *
     * @param context
     * @param cachefile
     * @return
     */
    public static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false;
        // A null context is reported as no cache rather than throwing.
        if (context == null) {
            return exist;
        }
        File data = context.getFileStreamPath(cachefile);
        if (data.exists()) {
            exist = true;
        }
        return exist;
    }
}
