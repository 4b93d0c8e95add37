package com.telbenor.topsales_salesplatform_android;

import com.bumptech.glide.request.target.ViewTarget;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;

import java.lang.reflect.Field;

/**
 * The app's Application for tests. Robolectric makes a new Application for each test in one JVM,
 * but Glide's view tag id is static and may be set only once per process, as on a device: it is
 * cleared before the app sets it again.
 */
public class TestApplication extends TopSalesApplication {

    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
