package com.telbenor.topsales_salesplatform_android;

import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.easemob.chat.EMChatManager;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application for tests. Robolectric makes a new Application for each test in one JVM,
 * where a device starts a new process: the static state that a new process starts without is
 * cleared first. Glide's view tag id may be set only once per process, ButterKnife's click
 * debounce is re-enabled by a posted message that a test ending on a click leaves unrun, and the
 * local broadcast manager and the chat stand-in keep the receivers, listeners and conversations
 * of the apps before.
 */
public class TestApplication extends TopSalesApplication {

    @Override
    public void onCreate() {
        try {
            set(ViewTarget.class, "tagId", null);
            set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            set(DebouncingOnClickListener.class, "enabled", true);
            set(LocalBroadcastManager.class, "mInstance", null);
            for (String name : new String[]{"listeners", "conversations"}) {
                Field field = EMChatManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object chatState = field.get(EMChatManager.getInstance());
                if (chatState instanceof java.util.Collection) {
                    ((java.util.Collection<?>) chatState).clear();
                } else {
                    ((java.util.Map<?, ?>) chatState).clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
