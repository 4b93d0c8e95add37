/*
 * Drives the account screens end to end through Robolectric against BackendServer. Each test
 * starts a screen, types into its fields and submits with a click or with the action_more menu
 * item. It then waits for the toast or the finish that follows. Screens opened through
 * startActivity are picked up with startNext or nextStarted, so one flow can cross several
 * activities in order. Verification codes are read back from BackendServer.lastCode, and
 * freshPhone gives numbers that no earlier registration in the run is likely to hold. Most tests
 * make their own account with newUser, and the sample account 13800000001 with password 123456
 * serves login and logout.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.provider.MediaStore;

import com.easemob.chat.EMChatManager;
import com.telbenor.topsales_salesplatform_android.ClientsTest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.ui.UiTest;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonSetting;
import com.telbenor.topsales_salesplatform_android.utils.ImageUtils;
import com.telbenor.topsales_salesplatform_android.utils.SharedPreferencesUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.BackendServer;

/** Log in, register, recover and change the password, change the phone, the profile, settings and log out. */
public class AccountTest extends UiTest {

    /**
     * Submits the screens that confirm through the toolbar's action_more item instead of a button.
     */
    private void menu(Activity a) {
        shadowOf(a).clickMenuItem(R.id.action_more);
    }

    /** A click, then the frame after it (ButterKnife takes one click a frame). */
    @Override
    protected void click(Activity a, int id) {
        super.click(a, id);
        // Running the main looper after the click executes the posted message that re-enables
        // ButterKnife's debounce, so the next click in the same test is accepted instead of
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on the tab the user taps. */
    private MainActivity tab(int tab) {
        // setup takes the activity through create, start and resume, so its tabs exist before one
        // is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tab);
        return main;
    }

    private String freshPhone() {
        // Microseconds of System.nanoTime modulo 10^8, zero-padded to eight digits after 136. For
        // example 123456789012345 ns is 123456789012 µs, modulo 100000000 that is 56789012, and
        // the number becomes 13656789012, eleven digits like the other phones here.
        return String.format("136%08d", System.nanoTime() / 1000 % 100000000);
    }

    @Test
    public void loginKeepsTheSessionAndTellsTheScreens() {
        // An array so the anonymous receiver can count into it; the test expects exactly one
        // broadcast for the whole flow, the two refused attempts and the successful login
        // together.
        final int[] refreshed = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        }, new IntentFilter("com.telbenor.topsales_salesplatform_android"));
        MainActivity main = tab(R.id.client);
        // The clients tab offers a login button while nobody is logged in.
        waitUntil(() -> main.findViewById(R.id.login).isShown());
        click(main, R.id.login);
        LoginActivity a = startNext(LoginActivity.class);
        // Submitting with both fields empty is refused first, then a wrong password, then the
        // right one.
        click(a, R.id.btn_user_land);
        waitToast("用户名或密码不能为空");
        type(a, R.id.et_username, "13800000001");
        type(a, R.id.et_password, "654321");
        click(a, R.id.btn_user_land);
        waitToast("手机号或密码错误");
        type(a, R.id.et_password, "123456");
        click(a, R.id.btn_user_land);
        // The login screen finishes itself with RESULT_OK once the server accepts, after which the
        // session is checked in preferences and in the chat client.
        waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(TokenUtils.getToken(app()).length() > 0);
        assertEquals("1", SharedPreferencesUtil.get(app(), "uid", ""));
        assertEquals("强哥", SharedPreferencesUtil.get(app(), "userNickname", ""));
        // The two company details are stored as one string with ::: between them.
        assertEquals("星辰贸易:::销售经理", SharedPreferencesUtil.get(app(), "companyName", ""));
        // The chat client is logged in as the account's chat user, sales1, not as the phone
        // number.
        assertEquals("sales1", EMChatManager.getInstance().getCurrentUser());
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void registerChecksPhoneAndPasswordThenLogsIntoTheMainScreen() {
        click(start(LoginActivity.class), R.id.bt_gotoRegist);
        RegisterActivity a = startNext(RegisterActivity.class);
        // An 11-digit number the app rejects; the field is cleared together with the toast.
        type(a, R.id.et_user_phone, "12345678901");
        click(a, R.id.tv_getCodes);
        waitToast("你输入的手机号码不符合规则");
        assertEquals("", text(a, R.id.et_user_phone));
        String phone = freshPhone();
        type(a, R.id.et_user_phone, phone);
        click(a, R.id.tv_getCodes);
        waitToast("验证码发送成功");
        // The code button turns into a countdown once a code has been sent.
        assertTrue(text(a, R.id.tv_getCodes).endsWith("秒后重发"));
        type(a, R.id.et_identifycode_input, BackendServer.lastCode(phone, "1"));
        type(a, R.id.et_name_input, "新人");
        // A two-character password breaks the 6 to 16 length rule; with the repeat field still
        // empty, the length rule is what gets reported.
        type(a, R.id.et_password_input, "12");
        click(a, R.id.btn_user_regist);
        waitToast("密码须为6-16位字母或数字");
        type(a, R.id.et_password_input, "abc123");
        type(a, R.id.et_password_Repeat, "abc123");
        click(a, R.id.btn_user_regist);
        waitUntil(a::isFinishing);
        // A successful registration finishes the screen and opens the main screen with a session
        // already saved.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(TokenUtils.getToken(app()).length() > 0);
    }

    @Test
    public void recoveredPasswordLogsIn() {
        String phone = newUser();
        // Without a session the login screen is where the recovery flow starts.
        TokenUtils.removeToken(app());
        click(start(LoginActivity.class), R.id.ibtn_forget_password);
        RetrievePasswordActivity1 a = startNext(RetrievePasswordActivity1.class);
        type(a, R.id.telephone, phone);
        click(a, R.id.getCode);
        waitToast("验证码发送成功");
        // The first step confirms through the menu: an empty code, a wrong code, then the code the
        // server sent for this phone.
        menu(a);
        waitToast("验证码不能为空");
        type(a, R.id.code, "000000");
        menu(a);
        waitToast("验证码错误");
        type(a, R.id.code, BackendServer.lastCode(phone, "3"));
        menu(a);
        waitUntil(a::isFinishing);

        // The second step takes the new password twice and rejects a mismatch before it finishes
        // and opens the login screen.
        RetrievePasswordActivity2 b = startNext(RetrievePasswordActivity2.class);
        type(b, R.id.new_pwd, "new123");
        type(b, R.id.new_pwd_again, "new124");
        menu(b);
        waitToast("两次密码不一致");
        type(b, R.id.new_pwd_again, "new123");
        menu(b);
        waitUntil(b::isFinishing);
        LoginActivity login = startNext(LoginActivity.class);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "new123");
        // Logging in with the new password shows the server stored it.
        click(login, R.id.btn_user_land);
        waitUntil(login::isFinishing);
    }

    @Test
    public void changedPasswordEndsTheSession() {
        String phone = newUser();
        ModifyPwdActivity a = start(ModifyPwdActivity.class);
        // A wrong old password is reported and only the old-password field is cleared; the new
        // ones keep abc456, which the retry and the later login rely on.
        type(a, R.id.old_pwd, "999999");
        type(a, R.id.new_pwd, "abc456");
        type(a, R.id.new_pwd_again, "abc456");
        menu(a);
        waitToast("原密码不正确");
        assertEquals("", text(a, R.id.old_pwd));
        type(a, R.id.old_pwd, "123456");
        menu(a);
        waitToast("密码修改成功");
        // The screen is already finishing when the success toast shows, and the session is gone,
        // so logging in again needs the new password.
        assertTrue(a.isFinishing());
        assertEquals("", TokenUtils.getToken(app()));
        login(phone, "abc456");
    }

    @Test
    public void phoneChangeChecksThePasswordThenTheCode() {
        newUser();
        ModifyPhoneNumActivity1 check = start(ModifyPhoneNumActivity1.class);
        // The password gate before a phone change: empty, wrong, then the account's password
        // 123456.
        menu(check);
        waitToast("请先输入密码");
        type(check, R.id.input_pwd, "654321");
        menu(check);
        waitToast("密码错误");
        type(check, R.id.input_pwd, "123456");
        menu(check);
        waitUntil(check::isFinishing);

        ModifyPhoneNumActivity a = startNext(ModifyPhoneNumActivity.class);
        String phone = freshPhone();
        type(a, R.id.phoneNum, phone);
        click(a, R.id.getCode);
        waitToast("验证码请求成功");
        type(a, R.id.code, "000000");
        menu(a);
        waitToast("验证码错误");
        // After the right code the server binds the new number, so logging in with it and the
        // unchanged password works.
        type(a, R.id.code, BackendServer.lastCode(phone, "4"));
        menu(a);
        waitToast("号码修改成功");
        assertTrue(a.isFinishing());
        login(phone, "123456");
    }

    @Test
    public void profileEditsComeBackAndTheCroppedAvatarIsUploaded() throws Exception {
        newUser();
        click(tab(R.id.me), R.id.person_information);
        QueryPersonInfoActivity a = startNext(QueryPersonInfoActivity.class);
        // The new account's nickname arrives from the server after the screen opens.
        waitUntil(() -> text(a, R.id.user_name).equals("新用户"));

        click(a, R.id.rl_user_company);
        // Robolectric records the edit screen's intent without starting it, so the test builds
        // that activity from the same intent and later hands its result back by hand.
        Intent edit = nextStarted();
        ModifyPersonInfoActivity m = Robolectric.buildActivity(ModifyPersonInfoActivity.class, edit).setup().get();
        menu(m);
        waitToast("内容不能为空");
        type(m, R.id.et_info, "新公司");
        menu(m);
        waitUntil(m::isFinishing);
        // receiveResult delivers the edit screen's result to the profile screen's
        // onActivityResult, which shows the new company name.
        shadowOf(a).receiveResult(edit, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("新公司", text(a, R.id.companyName));

        click(a, R.id.rl_icon);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's second item picks from the gallery; a media-store image URI as the pick
        // result leads to a crop request that writes to ImageUtils.cropImageUri.
        shadowOf(dialog.getListView()).performItemClick(1);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").build()));
        Intent crop = nextStarted();
        assertEquals(ImageUtils.cropImageUri, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop never runs here, so the test writes its output file itself; the four bytes are
        // the start of the PNG signature, enough to give the upload a file.
        File cropped = new File(ImageUtils.getPath(app(), ImageUtils.cropImageUri));
        cropped.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload is complete once the profile the server returns names an uploaded image path;
        // the test polls with its own request using the session token.
        waitUntil(() -> ApiHttpClient.synchronizeGet("https://api.example/my/queryPersonalInfo", TokenUtils.getToken(app())).contains("/upload/"));

        // an upload that can't reach the server is told
        BackendServer.replyOnce("/my/updateHeadImage", "");
        // replyOnce answers only the next call to that path with an empty body, and delivering the
        // same crop result again makes a second upload that meets it.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        waitToast("网络异常");
    }

    @Test
    public void profileEditWithAnEndedSessionAsksToLogInAgain() {
        // A token the server does not accept, so the save is refused as an ended session and the
        // app drops the token.
        TokenUtils.saveToken(app(), "ended");
        // The edit screen is started directly with its extras instead of from the profile screen.
        ModifyPersonInfoActivity a = start(ModifyPersonInfoActivity.class, "source", 1, "updata_nick_name", "强哥");
        menu(a);
        waitToast("登录已过期，请重新登录");
        assertEquals("", TokenUtils.getToken(app()));
    }

    @Test
    public void logOutFromTheSettingsEndsTheSession() {
        // The sample account, whose clients tab lists two rows once loaded.
        login("13800000001", "123456");
        MainActivity main = tab(R.id.client);
        waitUntil(() -> ClientsTest.rows(main, 0) == 2);
        click(main, R.id.me);
        click(main, R.id.setting);
        PersonSetting a = startNext(PersonSetting.class);
        // The settings row with id rl_setting_download is the one that logs out, as the toast and
        // the cleared token show.
        click(a, R.id.rl_setting_download);
        waitToast("安全退出");
        assertEquals("", TokenUtils.getToken(app()));
        // the clients tab no longer lists the user's clients but asks to log in
        waitUntil(() -> main.findViewById(R.id.useHelp).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_content).getVisibility());
    }
}
