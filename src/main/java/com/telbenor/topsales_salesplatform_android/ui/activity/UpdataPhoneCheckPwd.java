/*
 * Asks for the current password before the user may change the phone number. The next button posts
 * the password and the stored token to the check endpoint, then locks itself against repeat taps.
 * On SUCCESS, parserJson opens UpdataPhone and closes this screen. The button is unlocked again
 * after a network failure or a FAIL reply with no descri; a FAIL reply with a descri is passed to
 * TokenUtils.checkToken instead.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.StatusBean;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

/**
 * 类描述：修改手机号码前验证密码
 **/
public class UpdataPhoneCheckPwd extends Activity {
    private EditText mCheckPwdPassword;
    private ImageButton mIbtn;
    private String token;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpwd);
        mCheckPwdPassword = (EditText) findViewById(R.id.et_checkpwd_pwd);
        mIbtn = (ImageButton) findViewById(R.id.ibtn_checkpwd_next);

        //next事件
        mIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mCheckPwdPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    // The request runs asynchronously, so its callbacks come after this click
                    // handler returns, and any unlock they perform follows the lock set just
                    // below.
                    requestDataToNet(pwd);
                    //防止重复点击
                    mIbtn.setClickable(false);
                } else {
                    ToastUtil.showToast("请先输入密码");
                }
            }
        });
    }

    private void requestDataToNet(String pwd) {
        //获取令牌
        token = TokenUtils.getToken(this);


        //请求网络operation
        HttpUtils http = new HttpUtils();
        // A zero cache expiry makes each tap post again instead of reusing a stored reply.
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);

        RequestParams params = new RequestParams();

        //添加头部
        params.addHeader("X-Access-Token", token);

        //添加参数
        params.addBodyParameter("password", pwd);

        //操作请求网络
        http.send(HttpRequest.HttpMethod.POST,
                "https://cs.shop.example/sales/checkPassword",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //解析json
                        LogUtils.e("验证密码访问网络成功", responseInfo.result);
                        parserJson(responseInfo.result);
                    }

                    //请求网络失败
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        LogUtils.e("验证密码访问网络失败", msg);
                        //解锁
                        mIbtn.setClickable(true);
                    }
                });
    }

    private void parserJson(String result) {
        StatusBean statusBean = JsonUtil.parseJsonToBean(result, StatusBean.class);

        // A reply whose code is neither SUCCESS nor FAIL matches no branch and leaves the button
        // locked.
        if (statusBean.code.equals("SUCCESS")) {
            //请求成功后跳转到更换手机界面
            Intent intent = new Intent(this, UpdataPhone.class);
            startActivity(intent);
            //关闭自己
            finish();
        } else if(statusBean.code.equals("FAIL")) {
            // A null descri is treated as a wrong password. A non-null one is handed to the token
            // check, and the button stays locked on that path.
            if(statusBean.descri==null){
                //解锁
                mIbtn.setClickable(true);
                ToastUtil.showToast("密码错误");
                CommonUtils.shakePhone();
            }else{
                //令牌认证
                TokenUtils.checkToken(statusBean.descri,UpdataPhoneCheckPwd.this);
            }
        }
    }
}
