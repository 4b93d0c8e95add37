/*
 * Hosts three main tabs (home, client management and personal) as fragments in one container and
 * switches between them with a bottom radio group. setUpView adds all three at once, shows the
 * first and hides the others. After that, the checked-change listener only hides the current
 * fragment and shows the chosen one, tracked through currentTabIndex. onCreate starts a version
 * check before the base setup, and Back must be pressed twice within two seconds to quit.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.AppVersionBean;
import com.telbenor.topsales_salesplatform_android.fragment.ClientManagerFragment;
import com.telbenor.topsales_salesplatform_android.fragment.HomeFragmentNew;
import com.telbenor.topsales_salesplatform_android.fragment.PersonalFragmentNew;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.VersionUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BasicActivity {

    @Bind(R.id.radiogroup)
    RadioGroup mRadioGroup;

    @Bind(R.id.home)
    RadioButton mHome;

    /**
     * Position in fragments of the tab now shown; it starts at 0, matching the home fragment that
     * setUpView shows.
     */
    private int currentTabIndex;

    /**
     * Target position set in the listener; it is kept as a field, so an unrecognised checked id
     * reuses the previous target.
     */
    private int index;
    private FragmentManager manager;

    /**
     * Set by the first Back press and reset two seconds later on the timer's thread; volatile
     * because that thread writes it while the UI thread reads it.
     */
    private volatile Boolean isExit = false;

    /**
     * Positions 0, 1 and 2 must match the indexes that the radio listener assigns to home, client
     * and me.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //不统计Activity切换，要自己调用onPageStart和onPageEnd来做单个页面的统计
        MobclickAgent.openActivityDurationTrack(false);
        // Page duration tracking is turned off and the update check is started before
        // super.onCreate runs.
        checkUpdateTheApp();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setUpView() {

        HomeFragmentNew homeFragment = new HomeFragmentNew();
        ClientManagerFragment clientFragment = new ClientManagerFragment();
        PersonalFragmentNew personalFragment = new PersonalFragmentNew();
        fragments.add(homeFragment);
        fragments.add(clientFragment);
        fragments.add(personalFragment);
        manager = getSupportFragmentManager();
        // All three fragments are added in one transaction and tagged with their class simple
        // names; toHome later finds the home fragment by that tag.
        manager.beginTransaction().add(R.id.fragment_contain,fragments.get(0), HomeFragmentNew.class.getSimpleName())
                .add(R.id.fragment_contain,fragments.get(1), ClientManagerFragment.class.getSimpleName())
                .add(R.id.fragment_contain,fragments.get(2), PersonalFragmentNew.class.getSimpleName())
                .hide(fragments.get(1)).hide(fragments.get(2)).show(fragments.get(0)).commit();
        // Home is checked before the listener is set, so no switch runs here and currentTabIndex
        // stays 0.
        mHome.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.home:
                        index = 0;
                        break;
                    case R.id.client:
                        index =1;
                        break;
                    case R.id.me:
                        index = 2;
                        break;

                }

                // For example, going from home (0) to me sets index 2, hides fragment 0, shows
                // fragment 2 and sets currentTabIndex to 2; tapping the tab already shown changes
                // nothing.
                if(currentTabIndex!=index){
                    FragmentTransaction trx = manager.beginTransaction();
                    trx.hide(fragments.get(currentTabIndex));

                    // This adds a fragment that is not yet attached; the three added in setUpView
                    // are already attached.
                    if(!fragments.get(index).isAdded()){
                        trx.add(R.id.fragment_contain,fragments.get(index));
                    }
                    trx.show(fragments.get(index)).commit();
                }
                currentTabIndex = index;

            }
        });
    }

    public void toHome(){
        // Checking home fires the radio listener, which switches to index 0. The transaction then
        // hides every fragment the manager holds (the local list shadows the field) and shows the
        // one tagged with HomeFragmentNew's simple name.
        mHome.setChecked(true);
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragments = manager.getFragments();
        for (Fragment f:fragments){
            transaction .hide(f);
        }
        Fragment fragment = manager.findFragmentByTag(HomeFragmentNew.class.getSimpleName());
        transaction.show(fragment).commit();

    }

    private void checkUpdateTheApp() {
        // A failed request is ignored. On a SUCCESS reply the installed version code is compared
        // with the server's: local 5 against server 6 shows the update dialog, while 6 against 6
        // does nothing. Each "&&" in the prompt becomes a line break.
        VersionUtil.checkUpdate(this, false, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppVersionBean appVer = JsonUtil.parseJsonToBean(result,AppVersionBean.class);
                        if ( appVer != null && appVer.code.equals("SUCCESS")) {
                            AppVersionBean.AppVersionInfo ver = appVer.data;
                            if(VersionUtil.getVersionCode(mContext) < ver.versionCode){
                                String downUrl = ver.downUrl;
                                String updateMess = ver.prompt.replace("&&","\n");
                                VersionUtil.showUpdateDialog(mContext, downUrl,updateMess);
                            }
                        }else {
                            LogUtils.e("开机检测", "版本检测失败");
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to exitBy2Click, and the method returns false for every key, Back included.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitBy2Click();
        }

        return false;
    }


    //双击返回退出操作
    private void exitBy2Click() {
        // Example: Back at 0 s shows the toast and sets the flag, and Back at 1.5 s finishes and
        // exits the process. If the second press comes at 2.5 s instead, the flag has been reset,
        // so the toast shows again.
        if (!isExit) {//判断是否退出，初始值为false
            isExit = true; //第一次点击
            ToastUtil.showToast("再按一次退出程序");
            Timer tExit = new Timer();  //新建定时器，等待两秒
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; //等待2秒后，恢复isExit值，状态恢复成未退出状态
                }
            }, 2000); //等待两秒

        } else {
            finish();//若两秒内点击了2次，将退出程序，回到系统桌面
            System.exit(0);
        }
    }
}
