/*
 * Drives the older account screens under Robolectric, talking to BackendServer, by starting an
 * activity, typing into its fields, clicking and then waiting for a toast, a finish or a started
 * intent. Within each flow the rejected inputs come first and the valid input last, so one
 * activity instance is reused across attempts and each step depends on the one before. Results are
 * checked through state the app keeps between steps: the token read through TokenUtils, the uid in
 * shared preferences, a CacheUtils flag and the result intent an activity sets before finishing.
 * Start, type, click, waitToast, login and newUser come from the UiTest base class.
 */
package com.telbenor.topsales_salesplatform_android.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.GiveSomeAdviceActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.activity.ModifyPhoneNumActivity1;
import com.telbenor.topsales_salesplatform_android.activity.ModifyPwdActivity;
import com.telbenor.topsales_salesplatform_android.ui.activity.AboutTopSales;
import com.telbenor.topsales_salesplatform_android.ui.activity.Guider;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonMessage;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonSetting;
import com.telbenor.topsales_salesplatform_android.ui.activity.UpdataPwd;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserLand;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserRegist;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/** Login, registration, settings (logout, password change), messages and the guide of the older screens. */
public class AccountScreensTest extends UiTest {

    /**
     * Runs three attempts on one login screen: empty fields, a wrong password for an existing
     * number, and then the right password, which must finish the screen with RESULT_OK.
     */
    @Test
    public void loginKeepsTheOneTokenOfTheApp() {
        UserLand a = start(UserLand.class);
        click(a, R.id.btn_user_land);
        waitToast("用户名或密码不能为空");
        type(a, R.id.et_username, "13800000001");
        type(a, R.id.et_password, "000000");
        click(a, R.id.btn_user_land);
        waitToast("手机号或密码错误");
        type(a, R.id.et_password, "123456");
        click(a, R.id.btn_user_land);
        // The screen is only checked after it is finishing, because the result code and the result
        // intent are read from the finished activity.
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The token handed back in the "resulttoken" extra must equal the one stored in the app,
        // so a caller and the app's storage never hold two different tokens.
        assertEquals(TokenUtils.getToken(app()), shadowOf(a).getResultIntent().getStringExtra("resulttoken"));
        // A stored token has exactly 32 characters; this test compares only the length.
        assertEquals(32, TokenUtils.getToken(app()).length());
        assertEquals("1", SharedPreferencesUtil.get(app(), "uid", ""));
    }

    @Test
    public void registrationSendsACodeThenOpensTheLogin() {
        // The phone number is made from the clock so repeated runs register a new number each
        // time; for example nanoTime / 1000 = 1234567890123 gives 67890123 after the modulo and
        // "13667890123". A smaller remainder is zero-padded to 8 digits, so the number always has
        // 11 digits.
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        UserRegist a = start(UserRegist.class);
        type(a, R.id.et_user_phone, phone);
        click(a, R.id.bt_identifycode_regist);
        waitToast("验证码发送成功");
        // The code is read back from BackendServer for this phone instead of being typed from a
        // fixed value, so the registration step gets the code that was just sent.
        type(a, R.id.et_identifycode_input, BackendServer.lastCode(phone, "1"));
        type(a, R.id.et_name_input, "张伟");
        type(a, R.id.et_password_input, "abc123");
        type(a, R.id.et_password_Repeat, "abc124");
        click(a, R.id.btn_user_regist);
        waitToast("两次密码输入不一致");
        type(a, R.id.et_password_Repeat, "abc123");
        click(a, R.id.btn_user_regist);
        waitUntil(a::isFinishing);
        // A successful registration must open the login screen with the new phone number already
        // filled in.
        assertEquals(phone, text(startNext(UserLand.class), R.id.et_username));
    }

    /**
     * Without a login, the password entry must send the user to LoginActivity; after a login, each
     * entry opens its own screen, the version row reports the current version and the last row
     * logs out.
     */
    @Test
    public void settingsOpenTheirScreensAndLogOut() {
        PersonSetting a = start(PersonSetting.class);
        click(a, R.id.rl_setting_updatapassword);
        waitToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13800000003", "123456");
        a = start(PersonSetting.class);
        // The entries and screens arrays are paired by index, so a new entry needs its screen at
        // the same position in both arrays.
        int[] entries = {R.id.rl_setting_updatapassword, R.id.rl_setting_updataphone, R.id.rl_setting_givesomesms, R.id.rl_setting_abouttopsalses};
        Class<?>[] screens = {ModifyPwdActivity.class, ModifyPhoneNumActivity1.class, GiveSomeAdviceActivity.class, AboutTopSales.class};
        for (int i = 0; i < entries.length; i++) {
            click(a, entries[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        click(a, R.id.rl_setting_version);
        PersonSetting s = a;
        waitUntil(() -> "1.0已是最新版".equals(text(s, R.id.tv_setting_version)));
        click(a, R.id.rl_setting_download);
        waitUntil(s::isFinishing);
        // After logging out the stored token is the empty string rather than a leftover value, and
        // the result intent carries flag = true.
        assertEquals("", TokenUtils.getToken(app()));
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("flag", false));
    }

    @Test
    public void passwordChangeChecksTheOldAndTheRepeatedPassword() {
        // newUser is used because this test changes the password; a shared user would lose its
        // "123456" password for later tests.
        newUser();
        UpdataPwd a = start(UpdataPwd.class);
        assertEquals("密码修改", text(a, R.id.titlebar_name));
        type(a, R.id.et_changepwd_old, "654321");
        type(a, R.id.et_changepwd_new, "abc123");
        type(a, R.id.et_changepwd_renew, "abc123");
        click(a, R.id.ibtn_updata_pwd);
        waitToast("原密码不正确");
        type(a, R.id.et_changepwd_old, "123456");
        type(a, R.id.et_changepwd_renew, "abc12");
        click(a, R.id.ibtn_updata_pwd);
        waitToast("两次密码不一致");
        type(a, R.id.et_changepwd_renew, "abc123");
        click(a, R.id.ibtn_updata_pwd);
        waitToast("密码修改成功");
        // After a successful change the test expects the login screen to be the next activity
        // started.
        startNext(UserLand.class);
    }

    @Test
    public void messagesPageOpensAndTheGuideLeadsToTheMainScreen() {
        assertEquals("消息记录", text(start(PersonMessage.class), R.id.titlebar_name));
        Guider g = start(Guider.class);
        ((ViewPager) g.findViewById(R.id.vp_guide)).setCurrentItem(2);
        assertTrue(g.findViewById(R.id.btn_star_experience).isShown());
        click(g, R.id.btn_star_experience);
        // Clicking the start button must set the "is_open_main_pager_key" flag in the cache before
        // MainActivity is started.
        assertTrue(CacheUtils.getBoolean(app(), "is_open_main_pager_key", false));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
