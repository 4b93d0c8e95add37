/*
 * Sets up app-wide services when the app starts. It keeps the application context and a Handler in
 * static fields and sets up both image loaders. Only in the process whose name equals the package
 * does it then set up the Easemob chat SDK, its message listener and JPush. Each new or offline
 * chat message goes to getMessage. When the app is in the background, getMessage posts a
 * notification that opens ChatActivityNew. getContext and getHandler return null until onCreate
 * has run.
 */
package com.telbenor.topsales_salesplatform_android.app;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EasyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.ChatActivityNew;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class TopSalesApplication extends Application {
    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    private static Context context;

    /**
     * Created in onCreate, which runs on the main thread, so posts to it run on the main looper.
     */
    private static Handler mainHandler;

    public static final String TAG = TopSalesApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mainHandler = new Handler();
        // Gives Glide its own view-tag id, so views can still use setTag for their own values.
        ViewTarget.setTagId(R.id.glide_tag);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // 获取当前进程名
        int pid = android.os.Process.myPid();
        // getAppName returns null when no running process matches this pid.
        String processAppName = getAppName(pid);
        // 如果app启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name就立即返回.
        if (processAppName == null || !processAppName.equalsIgnoreCase("com.telbenor.topsales_salesplatform_android")) {
            // Returning here still leaves the context, the Handler and the image loaders set up in
            // the other process.
            return;
        }

        //  环信 init
        EMChat.getInstance().init(context);
        EMChat.getInstance().setDebugMode(true);//在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
        // Runs after EMChat init, so the chat manager it registers with is already initialized.
        initEventListener();

        //jpush init
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
    }

    /**
     * Registers one listener that sends both new and offline message events to getMessage; other
     * event types are ignored.
     */
    private void initEventListener() {
        // 注册消息事件监听
        EMEventListener emEventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                switch (event.getEvent()) {
                    case EventNewMessage:
                        getMessage(event);
                        break;
                    case EventOfflineMessage:
                        getMessage(event);
                        break;

                }
            }
        };


        EMChatManager.getInstance().registerEventListener(emEventListener);

    }

    private void getMessage(EMNotifierEvent event) {
        // A new message comes alone; offline messages come as a list, of which the last is
        // shown. A body other than text (an image, a voice, a file) is shown as a new message.
        Object data = event.getData();
        EMMessage message = (EMMessage) (data instanceof List ? ((List<?>) data).get(((List<?>) data).size() - 1) : data);
        Object body = message.getBody();
        // 获取消息内容，发送方发送的内容即在内容
        String messageBody = body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : getString(R.string.new_message);

        //应用放到后台，开启通知：
        if (!EasyUtils.isAppRunningForeground(context)) {
            // Logged at error level only while the app is in the background.
            LogUtils.e(TAG, "messageBody:   " + messageBody);
            // In the foreground no notification is posted.
            sendNotification(messageBody);
        }
    }

    /**
     * 环信
     * 应用放到后台，发送收到消息的Notification
     */
    @SuppressWarnings("deprecation")
    private void sendNotification(String messageBody) {
        NotificationManager mNotificationManager =
                (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知id,同一个id会覆盖之前的通知
        int notifyId = 2;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(messageBody)
                .setContentIntent(getDefalutIntent())
                .setTicker(messageBody)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = mBuilder.build();
        // Assigns the flags outright rather than adding to them; the notification is removed when
        // tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(notifyId, notification);
    }

    /**
     * 环信
     *
     * @return
     */
    public PendingIntent getDefalutIntent() {
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with that
        // code; the chat screen opens with no extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                new Intent(context, ChatActivityNew.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        return contentIntent;
    }

    //检查app进程是否是启动进程
    private String getAppName(int pID) {
        // Finds the running process whose pid matches and returns its name, or null if none
        // matches.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    // The label is discarded. The call only checks that the process name is a
                    // package name. For a process such as "pkg:remote", getApplicationInfo throws
                    // NameNotFoundException, the exception is caught and the loop goes on. No
                    // other entry has that pid, so the method returns null.
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public static Context getContext() {
        return context;
    }



    /**
     * 获取Handler对象
     *
     * @return
     */
    public static Handler getHandler() {
        return mainHandler;
    }
}
