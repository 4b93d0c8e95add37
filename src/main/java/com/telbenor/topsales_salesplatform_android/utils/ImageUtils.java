/*
 * Starts the camera, gallery and crop screens for a profile picture. openCameraImage and cropImage
 * each first create a new MediaStore image entry and keep its uri in a public static field, where
 * the result handling can read it. imageName is overwritten each time an entry is created. getPath
 * turns a returned uri into a file path.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 头像：拍照、相册选择、裁剪
 */
public class ImageUtils {

    private static final int GET_IMAGE_BY_CAMERA = 5001;
    private static final int GET_IMAGE_FROM_PHONE = 5002;
    private static final int CROP_IMAGE = 5003;

    /**
     * Shared mutable state: a second camera or crop call replaces the earlier uri, so a result
     * must be read before another one is started.
     */
    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;
    public static String imageName;

    /**
     * 拍照，照片写入imageUriFromCamera
     */
    public static void openCameraImage(Activity activity) {
        imageUriFromCamera = createImagePathUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to that uri rather than return only a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    /**
     * 从相册选择
     */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /**
     * 裁剪为正方形，结果写入cropImageUri
     */
    public static void cropImage(Activity activity, Uri srcUri) {
        cropImageUri = createImagePathUri(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the cropped 300 by 300 image goes to cropImageUri instead of
        // coming back inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * 在相册中建一条新图片记录，返回它的uri
     */
    private static Uri createImagePathUri(Context context) {
        // The display name is the current time in milliseconds followed by .png.
        imageName = System.currentTimeMillis() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the new entry's content uri, or null if the provider does not create it.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * uri对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // A file uri already holds the path. Content uris are looked up through the DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // A null or empty cursor leaves path null. A cursor that was opened is closed after
            // reading.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
