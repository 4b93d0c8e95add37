/*
 * Shrinks images before upload and saves them as JPEG. getCompressedBitmap decodes a file at a
 * power-of-two sample size so its long side is at most MAX_SIZE. bitmapToFile writes a bitmap into
 * the app's cache directory at QUALITY and returns the file.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：上传客户照片前先缩小尺寸，再以JPEG写入缓存目录
 */
public class BitmapUtil {

    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * 按比例缩小图片，长边不超过 MAX_SIZE
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles until the long side fits. For a 4000 by 3000 photo, 4000/1 and 4000/2 are still
        // too large, but 4000/4 = 1000 fits, so inSampleSize ends at 4. An unreadable file leaves
        // both sizes at -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIZE) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 将图片以JPEG保存到缓存目录下的 fileName
     */
    public static File bitmapToFile(Bitmap bitmap, String fileName) {
        File file = new File(TopSalesApplication.getContext().getCacheDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress writes into the stream. The File is returned even if writing failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not compress succeeded.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
