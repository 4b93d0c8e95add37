/*
 * Runs the account settings screen. The saved token is read once in onCreate. It decides whether
 * the log-out button is shown and whether the password, phone and advice rows open their screens
 * or send the user to log in. The version row starts the same asynchronous update check as the
 * home screen, but writes an up-to-date result into the version text. Logging out posts the token
 * to the server; on success the token is removed locally, a refresh is broadcast, and the screen
 * finishes with a result carrying a flag and the re-read token.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.GiveSomeAdviceActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.ModifyPhoneNumActivity1;
import com.telbenor.topsales_salesplatform_android.activity.ModifyPwdActivity;
import com.telbenor.topsales_salesplatform_android.base.Constants;
import com.telbenor.topsales_salesplatform_android.bean.AppVersionBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.utils.VersionUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 1 其中包括 修改登录密码,修改手机号,对APP提出宝贵意见,关于我们,版本检测,安全退出
 * 2 判断TOKEN来显示界面,判断版本号
 */

public class PersonSetting extends Activity implements View.OnClickListener {

    private RelativeLayout versionLayout;
    private TextView versionTv;

    private SharedPreferences sp;
    /**
     * Set in onCreate and changed only by the log-out paths; every login check below reads this
     * copy.
     */
    private String token;
    private ImageButton mIbtnLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView and initData, because initData uses it to show the log-out button.
        token = TokenUtils.getToken(this);
        initView();
        initData();

    }

    private void initView() {
        setContentView(R.layout.personsetting_activity);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
        findViewById(R.id.rl_setting_updatapassword).setOnClickListener(this);
        findViewById(R.id.rl_setting_updataphone).setOnClickListener(this);
        findViewById(R.id.rl_setting_givesomesms).setOnClickListener(this);
        findViewById(R.id.rl_setting_abouttopsalses).setOnClickListener(this);
        mIbtnLogOut = (ImageButton) findViewById(R.id.rl_setting_download);
        mIbtnLogOut.setOnClickListener(this);
        versionLayout = (RelativeLayout) findViewById(R.id.rl_setting_version);
        versionTv = (TextView) findViewById(R.id.tv_setting_version);

        versionLayout.setOnClickListener(this);
    }

    private void initData() {

        if (!TextUtils.isEmpty(token)) {
            // The button is only ever made visible here; otherwise it keeps the visibility set in
            // the layout.
            mIbtnLogOut.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_reback_commlist:
                finish();
                break;
            case R.id.rl_setting_updatapassword:
                // Each login-gated row follows the same rule: a non-empty token opens the screen,
                // and an empty one goes through goToLand.
                if (!TextUtils.isEmpty(token)) {
                    Intent intent1 = new Intent(PersonSetting.this, ModifyPwdActivity.class);
                    startActivity(intent1);
                } else {
                    goToLand();
                }

                break;
            case R.id.rl_setting_updataphone:
                if (!TextUtils.isEmpty(token)) {
                    Intent intent2 = new Intent(PersonSetting.this, ModifyPhoneNumActivity1.class);
                    startActivity(intent2);
                } else {
                    goToLand();
                }

                break;
            case R.id.rl_setting_givesomesms:
                if (!TextUtils.isEmpty(token)) {
                    Intent intent3 = new Intent(PersonSetting.this, GiveSomeAdviceActivity.class);
                    startActivity(intent3);
                } else {
                    goToLand();
                }

                break;
            case R.id.rl_setting_abouttopsalses:
                // About needs no login.
                Intent intent4 = new Intent(PersonSetting.this, AboutTopSales.class);
                startActivity(intent4);
                break;
            case R.id.rl_setting_version:
                //调用相应的升级版本功能
                VersionUtil.checkUpdate(PersonSetting.this, false, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        CommonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppVersionBean appVer = JsonUtil.parseJsonToBean(result, AppVersionBean.class);
                                AppVersionBean.AppVersionInfo ver = appVer.data;
                                // Unlike the home-screen check, a failed or non-SUCCESS reply is
                                // shown as a no-update toast.
                                if (ver==null||!appVer.code.equals("SUCCESS")) {
                                    ToastUtil.showToast("暂无更新");
                                    return;
                                }
                                // Installed 6 against server 6 writes the server's lastVersion
                                // plus the up-to-date note into the version text. Installed 5
                                // opens the update dialog with the prompt as sent, without the &&
                                // line-break replacement used on the home screen.
                                if (VersionUtil.getVersionCode(PersonSetting.this) >= ver.versionCode) {
                                    versionTv.setText(ver.lastVersion + "已是最新版");
                                } else {
                                    String downUrl = ver.downUrl;
                                    VersionUtil.showUpdateDialog(PersonSetting.this, downUrl, ver.prompt);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        CommonUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Connection failures show the same toast as an empty reply.
                                ToastUtil.showToast("暂无更新");
                            }
                        });
                    }
                });

                break;
            case R.id.rl_setting_download:
                //注销
                logOut();

                break;
            default:
                break;
        }
    }

    /**
     * Prompts for login, opens LoginActivity and finishes this screen, so reopening it reads the
     * token again in onCreate.
     */
    private void goToLand() {
        ToastUtil.showToast("请先登录");
        Intent intent = new Intent(PersonSetting.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void logOut() {

        // Without a token the log-out button does nothing, which matches it being shown only when
        // a token exists.
        if (!TextUtils.isEmpty(token)) {
            HttpUtils http = new HttpUtils();
            // Both cache expiries are set to zero so no response is reused from the client's
            // cache.
            http.configCurrentHttpCacheExpiry(0 * 1000);
            http.configDefaultHttpCacheExpiry(0 * 1000);
            RequestParams params = new RequestParams();
            // The token is sent only as the X-Access-Token header; no body parameters are added.
            params.addHeader("X-Access-Token", token);
            http.send(HttpRequest.HttpMethod.POST, "https://cs.example/sales/logout", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Any successful HTTP reply counts as logged out; the body is not inspected.
                    ToastUtil.showToast("安全退出");
                    TokenUtils.removeToken(PersonSetting.this);
                    // The local broadcast reaches receivers in this process registered for
                    // REFRESH_BROADCASTRECEIVER after the token is gone.
                    LocalBroadcastManager.getInstance(PersonSetting.this).sendBroadcast(new Intent(Constants.REFRESH_BROADCASTRECEIVER));
                    token = "";
                    // The token is re-read after removal, so newtoken carries whatever TokenUtils
                    // now returns rather than the old value.
                    token = TokenUtils.getToken(PersonSetting.this);
                    LogUtils.e("+++干掉后的Token+++", isOnclick + "--==" + token);
                    Intent intent = new Intent();
                    isOnclick = true;
                    intent.putExtra("flag", isOnclick);
                    intent.putExtra("newtoken", token);
                    // The caller receives RESULT_OK with flag true and newtoken. The log line
                    // above prints isOnclick before it is set to true.
                    setResult(RESULT_OK, intent);
                    mIbtnLogOut.setVisibility(View.INVISIBLE);
                    finish();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On failure the token and the button stay as they were.
                    ToastUtil.showToast("退出失败");
                }
            });
        }
    }

    /**
     * The field is static, so the armed state is shared across instances and is cleared by the
     * Timer thread after 2000 ms.
     */
    private static volatile Boolean isExit = false;
    private boolean isOnclick = false;

    /**
     * A first call arms the exit for two seconds. A second call within that window logs out
     * locally only: it removes the token and returns the same result as logOut, with no server
     * request and no refresh broadcast.
     */
    private void exitBy2Click() {

        if (isExit == false) {
            isExit = true; // 准备退出
            ToastUtil.showToast("再次点击退出登录");

            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒内没有再次点击,则取消退出状态
            } else {
            ToastUtil.showToast("安全退出");
            TokenUtils.removeToken(PersonSetting.this);
            token = "";
            token = TokenUtils.getToken(PersonSetting.this);

            LogUtils.e("+++干掉后的Token+++", isOnclick + "--==" + token);
            Intent intent = new Intent();
            isOnclick = true;
            intent.putExtra("flag", isOnclick);
            intent.putExtra("newtoken", token);
            setResult(RESULT_OK, intent);

            mIbtnLogOut.setVisibility(View.INVISIBLE);
            finish();
        }
    }
}
