package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.bean.LoginBean;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import server.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs with its seed data, the main looper can be run until the app has
 * handled a reply, and a started activity can be started as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The first exception that ended a thread of the app, which on a device ends the app. */
    private static volatile Throwable crash;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crash = crash != null ? crash : e;
        });
    }

    /** Lets the requests a test leaves running finish, and their replies be handled, within that test. */
    @After
    public void finishRequests() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNull("tokens and passwords go over HTTPS", BackendServer.lastPlainHttpRequest());
        assertNull("the app crashed", crash);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background requests finish, until the condition holds (10 s at most). */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The view's text, "" while the page that holds it is not shown yet. */
    protected String text(Activity a, int id) {
        TextView view = (TextView) a.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    protected void waitToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the activity the app started last (null when none). */
    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for, as Android would; it must be of the expected class. */
    protected <T extends Activity> T startNext(Class<T> expected) {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs a user in through the backend's login, keeping the token and uid as the login screen does. */
    protected void login(String telephone, String password) {
        String reply = ApiHttpClient.synchronizePost("https://api.platform.example/sales/login", "",
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("telephone", telephone)
                        .addFormDataPart("password", password).addFormDataPart("jid", "test").build());
        LoginBean bean = JsonUtil.parseJsonToBean(reply, LoginBean.class);
        assertEquals("SUCCESS", bean.code);
        TokenUtils.saveToken(app(), bean.data.token);
        SharedPreferencesUtil.put(app(), "uid", bean.data.uid);
    }
}
