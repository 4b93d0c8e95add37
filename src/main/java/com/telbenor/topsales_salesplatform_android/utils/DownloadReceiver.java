/*
 * Handles the system's download-complete broadcast for the app update. When the finished download
 * id matches the one DownloadRecord holds under app_update, it looks up the file's local URI
 * through DownloadManager, launches the package installer on it, and posts a notification that
 * opens the installer again when tapped.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * des:下载完成广播
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra reads as 0 while an absent stored id reads as -1, so a broadcast
            // without an id never matches.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long cacheDownloadId = DownloadRecord.getDownloadId(context, DownloadRecord.app_update);
            if (downloadId == cacheDownloadId) {
                String path = getFilePath(context, cacheDownloadId);
                LogUtils.d("TAG", "更新文件下载成功，存放路径：" + path);
                if (!TextUtils.isEmpty(path)) {
                    installApk(context, path);
                    sendNotify(context, path);
                }
            }
            // The stored id is cleared after every completion broadcast, matching or not, so only
            // the first one seen after caching can trigger installation.
            DownloadRecord.removeDownloadId(context, DownloadRecord.app_update);
        }
    }

    private String getFilePath(Context context, long downloadId) {
        String filepath = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            int fileUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            // Only the first row is read; filtering by id means at most one download matches.
            if (cursor.moveToNext()) {
                String fileUri = cursor.getString(fileUriIdx);
                // The path stays null when the cursor is null, has no rows, or the column is null,
                // and onReceive then skips installing.
                if (fileUri != null) {
                    filepath = fileUri;
                }
            }
            cursor.close();
        }
        return filepath;
    }

    private void sendNotify(Context context, String path) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText("更新文件下载完成，点击安装");
        builder.setTicker(context.getString(R.string.app_name) + "更新文件下载完成");
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(path);
        notifyIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent,
        // replacing its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // The receiver instance's hashCode serves as the notification id.
        manager.notify(hashCode(), notification);

    }

    /**
     * file install to install apk(安装应用)
     *
     * @param context
     * @param path
     */
    private void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because a broadcast receiver's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(path);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
