package com.telbenor.topsales_salesplatform_android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbenor.topsales_salesplatform_android.AppTest;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.robolectric.Robolectric;

import okhttp3.MultipartBody;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the older screens' tests. */
public abstract class UiTest extends AppTest {

    /** Starts the screen as its caller does: an explicit intent with the caller's extras (name, value, ...). */
    protected <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(app(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A POST to the backend as the logged-in user. */
    protected void post(String path, String... namesAndValues) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.addFormDataPart(namesAndValues[i], namesAndValues[i + 1]);
        }
        ApiHttpClient.synchronizePost("https://api.shop.example/" + path, TokenUtils.getToken(app()), body.build());
    }

    /**
     * Pulls the list down as a user does and runs what the app posted for it. Until the reply comes the list must
     * agree with its adapter, else its next layout throws.
     */
    protected ListView pullDown(Activity a, int id) {
        PullToRefreshListView pull = a.findViewById(id);
        ListView list = pull.getRefreshableView();
        pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(list.getAdapter().getCount(), list.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(list.getAdapter().getCount(), list.getCount());
        return list;
    }

    /** Whether the list's pull-down row still shows that it is refreshing. */
    protected static boolean refreshing(ListView list) {
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Registers a new user through the backend (password 123456) and logs in; returns the phone. */
    protected String newUser() {
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        post("sms/validateCode", "telephone", phone, "type", "1");
        post("sales/register", "telephone", phone, "password", "123456", "userName", "新用户",
                "validateCode", BackendServer.lastCode(phone, "1"));
        login(phone, "123456");
        return phone;
    }
}
