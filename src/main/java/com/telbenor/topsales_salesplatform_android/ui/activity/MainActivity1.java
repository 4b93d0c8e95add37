/*
 * Hosts the home screen, whose three radio-button tabs swap a commodity, current-process or
 * personal fragment into one container. On creation it starts an asynchronous version check; the
 * network callback parses the reply on the UI thread and may show an update dialog. It then builds
 * the tabs and shows the commodity fragment. onStart jumps straight to the process fragment when
 * launched with a GotoProcess extra of 2. Usage statistics are reported on creation and through
 * paired onResume/onPause calls, and leaving the app needs two back presses within two seconds.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.AppVersionBean;
import com.telbenor.topsales_salesplatform_android.ui.fragment.CommodityFragment;
import com.telbenor.topsales_salesplatform_android.ui.fragment.CurrentProcessFragment;
import com.telbenor.topsales_salesplatform_android.ui.fragment.PersonalFragment;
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
 * 主页: 商品、正在销售、我的 三个页签
 * <p>
 * 进入时检测版本是否需要更新,并使用百度移动统计
 */


public class MainActivity1 extends FragmentActivity implements View.OnClickListener {

    private FrameLayout mFrameLayoutMain;
    private RadioButton mRbCommodity;
    private RadioButton mRbProcess;
    private RadioButton mRbPersonal;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    private BaseFragment baseFragment;
    private TextView mTvTitleDes;
    private ImageButton mIbTitleBack;
    private ImageView mIvSalesHistory;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, since a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        checkUpdateTheApp();

        initView();

        StatService.setAppChannel(this, "", false);
        StatService.onEvent(getApplicationContext(), "MainActivity1", "MainActivity1", 1);

    }

    private void checkUpdateTheApp() {
        VersionUtil.checkUpdate(MainActivity1.this, false, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network callback thread; only the parsing and the dialog
                // move to the UI thread.
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppVersionBean appVer = JsonUtil.parseJsonToBean(result, AppVersionBean.class);
                        AppVersionBean.AppVersionInfo ver = appVer.data;
                        LogUtils.e("测试环境的Json数据", result);
                        // A missing data block or any code other than SUCCESS stops here with only
                        // a log entry, so start-up shows nothing.
                        if (ver==null||!appVer.code.equals("SUCCESS")) {
                            LogUtils.e("开机检测","版本检测失败");
                            return;
                        }
                        // An update is offered only when the installed version code is lower:
                        // installed 5 against server 6 shows the dialog, and equal codes do
                        // nothing.
                        if (VersionUtil.getVersionCode(MainActivity1.this) < ver.versionCode) {
                            LogUtils.e("开机检测Json", result);
                            String downUrl = ver.downUrl;
                            // The prompt marks line breaks with &&, so "A&&B" shows as two lines
                            // in the dialog.
                            String updateMess = ver.prompt.replace("&&", "\n");
                            VersionUtil.showUpdateDialog(MainActivity1.this, downUrl, updateMess);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A connection failure is shown to the user as no update being available.
                        ToastUtil.showToast("暂无更新");
                        LogUtils.e("开机版本检测连接失败", e.toString());
                    }
                });
            }
        });

    }

    private void initView() {

        mFrameLayoutMain = (FrameLayout) findViewById(R.id.fragment_main);
        mRbCommodity = (RadioButton) findViewById(R.id.rb_commodity);
        mRbProcess = (RadioButton) findViewById(R.id.rb_current_process);
        mRbPersonal = (RadioButton) findViewById(R.id.rb_personal);
        mIbTitleBack = (ImageButton) findViewById(R.id.title_jiantou_back);
        mTvTitleDes = (TextView) findViewById(R.id.top_title_des);
        mIvSalesHistory = (ImageView) findViewById(R.id.tv_sales_history);
        mRbCommodity.setOnClickListener(this);
        // The commodity tab starts checked to match the fragment shown just below.
        mRbCommodity.setChecked(true);
        mRbProcess.setOnClickListener(this);
        mRbPersonal.setOnClickListener(this);
        supportFragmentManager = getSupportFragmentManager();
        // baseFragment is always null on this first call, since initView runs only from onCreate,
        // so the commodity fragment becomes the initial content.
        if (baseFragment == null)
            baseFragment = new CommodityFragment();
        ReplaceFragment(baseFragment);


    }

    @Override
    protected void onStart() {
        super.onStart();
        int gotoProcess = getIntent().getIntExtra("GotoProcess", 0);
        // onStart runs again each time the activity returns to view, so the extra is removed after
        // use; otherwise every return would reset the content to a new process fragment.
        if (gotoProcess==2){
            getIntent().removeExtra("GotoProcess");
            baseFragment = new CurrentProcessFragment();
            ReplaceFragment(baseFragment);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab makes itself unclickable and re-enables the other two, so tapping the current
        // tab does not rebuild its fragment.
        switch (view.getId()) {
            case R.id.rb_commodity:
                mIbTitleBack.setVisibility(View.INVISIBLE);
                mIvSalesHistory.setVisibility(View.INVISIBLE);
                mTvTitleDes.setText("Sales+销售家");
                baseFragment = new CommodityFragment();
                ReplaceFragment(baseFragment);
                mRbCommodity.setClickable(false);
                mRbProcess.setClickable(true);
                mRbPersonal.setClickable(true);
                break;
            case R.id.rb_current_process:
                //获取token
                String token = TokenUtils.getToken(this);
                // With no saved token the user is sent to UserLand with request code 0, and the
                // current content and tab clickability stay unchanged.
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(this, UserLand.class);
                    startActivityForResult(intent, 0);
                } else {
                    BaseFragment proFragment = new CurrentProcessFragment();
                    mIvSalesHistory.setVisibility(View.VISIBLE);
                    mTvTitleDes.setText("正在销售");
                    if (proFragment == null)
                        proFragment = new CurrentProcessFragment();
                    ReplaceFragment(proFragment);
                    mRbCommodity.setClickable(true);
                    mRbProcess.setClickable(false);
                    mRbPersonal.setClickable(true);
                }
                break;
            case R.id.rb_personal:
                mIvSalesHistory.setVisibility(View.INVISIBLE);
                mTvTitleDes.setText("");
                baseFragment = new PersonalFragment();
                ReplaceFragment(baseFragment);
                mRbCommodity.setClickable(true);
                mRbProcess.setClickable(true);
                mRbPersonal.setClickable(false);
                break;
            default:
                break;
        }

    }

    private void ReplaceFragment(BaseFragment baseFragment) {
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Replacing removes whatever fragment the container held, and every tab uses the same tag.
        // commit() is asynchronous, so the swap happens on a later main-loop pass.
        fragmentTransaction.replace(R.id.fragment_main, baseFragment, "Commodity");
        fragmentTransaction.commit();
    }

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with onPause so each visible period is reported.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * The field is static, so the armed state is shared by all instances. The Timer thread clears
     * it, and volatile makes that write visible to the UI thread.
     */
    private static volatile Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // false is returned for every key, including back, without calling super.
        return false;


    }

    private void exitBy2Click() {
        // The first press arms the exit and schedules a reset after 2000 ms. A second press at 1.5
        // s finishes the activity and ends the process with System.exit(0), while one at 2.5 s
        // only shows the prompt again.
        if (isExit == false) {
            isExit = true; // 准备退出
            ToastUtil.showToast("再按一次退出程序");
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒内没有再次按下返回键,则取消退出状态

        } else {
            finish();
            System.exit(0);
        }

    }
}
