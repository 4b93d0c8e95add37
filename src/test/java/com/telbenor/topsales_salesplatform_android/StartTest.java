/*
 * Tests the app's start: the launcher entry must resolve to WelcomeUI, which after a three-second
 * wait starts GuiderActivity on a first run. When the stored key is true it starts MainActivity
 * instead. The key must be written before launch() runs, as laterRunOpensTheMainScreen does.
 */
package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.telbenor.topsales_salesplatform_android.activity.GuiderActivity;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.ui.activity.WelcomeUI;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The app's start: the launcher's splash, the guide pages on a first run, the main screen later. */
public class StartTest extends AppTest {

    private void launch() {
        // The intent comes from the manifest's launcher entry, so the assertion checks that the
        // entry points at the splash screen.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WelcomeUI.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeUI.class, launcher).setup();
        // The main looper's clock is moved on three seconds so the splash screen's delayed start
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() {
        launch();
        GuiderActivity guider = startNext(GuiderActivity.class);
        ViewPager pager = (ViewPager) guider.findViewById(R.id.vp_guide);
        // The guide has four pages, so index 3 is the last.
        assertEquals(4, pager.getAdapter().getCount());
        // Jumping to the last page without a smooth scroll starts the main screen and stores the
        // key as true.
        pager.setCurrentItem(3, false);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue((Boolean) SharedPreferencesUtil.get(app(), WelcomeUI.IS_OPEN_MAIN_PAGER_KEY, false));
    }

    @Test
    public void laterRunOpensTheMainScreen() {
        // The key is set before launch, so the splash screen skips the guide.
        CacheUtils.putBoolean(app(), WelcomeUI.IS_OPEN_MAIN_PAGER_KEY, true);
        launch();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
