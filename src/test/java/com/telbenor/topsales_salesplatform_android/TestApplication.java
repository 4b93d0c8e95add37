package com.telbenor.topsales_salesplatform_android;

import com.bumptech.glide.request.target.ViewTarget;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application for tests. Robolectric makes a new Application for each test in one JVM,
 * where a device starts a new process: the static state that a new process starts without is
 * cleared first. Glide's view tag id may be set only once per process, and ButterKnife's click
 * debounce is re-enabled by a posted message that a test ending on a click leaves unrun.
 */
public class TestApplication extends TopSalesApplication {

    @Override
    public void onCreate() {
        try {
            set(ViewTarget.class, "tagId", null);
            set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            set(DebouncingOnClickListener.class, "enabled", true);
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
