/*
 * Reads this app's own version name and code from the package manager and drives the in-app update
 * flow. checkUpdate sends the version check through ApiHttpClient and hands the response only to
 * the caller's callback. showUpdateDialog asks the user with a CommonDialog, and confirming calls
 * downloadApk, which enqueues the APK with the system DownloadManager and passes the download id
 * to DownloadRecord.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.view.CommonDialog;

import okhttp3.Callback;

public class VersionUtil {

  public static String getVersionName(Context context) {
    PackageManager pm = context.getPackageManager();
    String versionName;
    try {
      // Flags of 0 ask only for the basic package info; the lookup is for this app's own package
      // name.
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
          0
      );

      versionName= pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // On a failed lookup the caller gets null instead of an exception, so callers must handle a
      // null name.
      versionName = null;
      e.printStackTrace();
    }
    return versionName;
  }

  public static int getVersionCode(Context context) {
    PackageManager pm = context.getPackageManager();
    int versionCode;
    try {
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
          0
      );

      versionCode = pi.versionCode;
    } catch (
        PackageManager.NameNotFoundException e
        ) {
      // -1 signals a failed lookup, so callers comparing version codes should check for it first.
      versionCode = -1;
      e.printStackTrace();
    }
    return versionCode;
  }

  public static void checkUpdate(final Context context, boolean activeCheck, Callback callback) {
    // The result goes only to callback, which must parse it and decide whether to call
    // showUpdateDialog.
    ApiHttpClient.get("https://updates.example/version/check?type=android", "", callback);
  }

  public static void showUpdateDialog(final Context context, final String url, String updateContent) {
    // The cancel listener is null, so the second button only dismisses the dialog; the confirm
    // listener shows a toast and starts the download, then CommonDialog dismisses itself.
    CommonDialog dialog = new CommonDialog(context, "检查到新版本，是否更新", "现在更新", "下次再说", updateContent, new CommonDialog.DialogClickListener() {
      @Override
      public void onClick(CommonDialog dialog) {
        ToastUtil.showToast("应用正在后台下载，点击通知栏查看", Toast.LENGTH_LONG);
        downloadApk(context, url);
      }
    }, null);
    dialog.show();
  }

  public static void downloadApk(Context context, String downloadUrl) {
    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(downloadUrl);
    DownloadManager.Request request = new DownloadManager.Request(uri);
    request.setTitle(context.getString(R.string.app_name));
    request.setDescription(context.getString(R.string.app_name)+ "新版本下载");
    request.setMimeType("application/vnd.android.package-archive");
    request.allowScanningByMediaScanner();
    try {
      // Saves as app_name plus ".apk" in the public Downloads folder; when external storage cannot
      // be used this throws IllegalStateException, a toast is shown and nothing is enqueued.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getString(R.string.app_name) + ".apk");
    } catch (IllegalStateException e) {
      ToastUtil.showToast("下载更新文件失败，外部存储器不可用");
      return;
    }
    long id = dm.enqueue(request);
    // The id returned by enqueue identifies this download in DownloadManager; it is passed to
    // DownloadRecord under the key "app_update".
    DownloadRecord.cacheDownloadId(context, "app_update", id);
  }
}
