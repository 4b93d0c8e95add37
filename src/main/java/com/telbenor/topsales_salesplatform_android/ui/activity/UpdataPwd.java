/*
 * Changes the user's password and sends them to the login screen once the server accepts it. The
 * checks run in layers. Leaving the new-password field clears it if it equals the old one, and the
 * button runs CheckAllUtils.checkPassword on the new value. RequestDataToNet then requires a
 * non-empty old password and a matching confirmation before posting the old and new passwords with
 * the token read in onCreate. ParseJson reads the reply: it opens UserLand on SUCCESS and clears
 * the old-password field when the server names that password as wrong.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.UpdataPwdBeen;
import com.telbenor.topsales_salesplatform_android.utils.CheckAllUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

/**
 * 类描述：修改密码
 **/
public class UpdataPwd extends Activity implements View.OnClickListener {

    private TextView mPwdTitle;
    private SharedPreferences sp;
    private TextView mOldPwd;
    private TextView mNewPwd;
    private TextView mReNewPwd;
    private ImageButton mIBtnUpdataPwd;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得令牌
        token = TokenUtils.getToken(this);

        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.updatapwd);
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(this);
        mPwdTitle = (TextView) findViewById(R.id.titlebar_name);
        mOldPwd = (TextView) findViewById(R.id.et_changepwd_old);
        mNewPwd = (TextView) findViewById(R.id.et_changepwd_new);
        mReNewPwd = (TextView) findViewById(R.id.et_changepwd_renew);
        mIBtnUpdataPwd = (ImageButton) findViewById(R.id.ibtn_updata_pwd);
    }

    private void initData() {
        mPwdTitle.setText("密码修改");

        //设置新密码焦点监听
        mNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String newPwd = mNewPwd.getText().toString().trim();
                String oldPwd = mOldPwd.getText().toString().trim();
                // This runs only when the field loses focus. Both values are trimmed before
                // comparing, so an empty old field and an empty new field also count as equal and
                // trigger the toast.
                if (!hasFocus) {
                    if (newPwd.equals(oldPwd)) {
                        ToastUtil.showToast("新密码与原密码不能重复");
                        CommonUtils.shakePhone();
                        mNewPwd.setText("");
                    }
                }
            }
        });

        //push
        mIBtnUpdataPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strength check sees only the new password; the old field and the
                // confirmation are checked afterwards in RequestDataToNet.
                if (CheckAllUtils.checkPassword(UpdataPwd.this, mNewPwd.getText().toString().trim())) {
                    RequestDataToNet();
                } else {
                    CommonUtils.shakePhone();
                    mNewPwd.setText("");
                }
            }
        });
    }

    private void RequestDataToNet() {
        //获得密码
        String oldPwd = mOldPwd.getText().toString().trim();
        String newPwd = mNewPwd.getText().toString().trim();
        String reNewPwd = mReNewPwd.getText().toString().trim();

        // One condition covers three cases, split below into two messages. An empty old password
        // gets its own toast, while an empty new password or a mismatch both clear the
        // confirmation. Example: old abc123, new xyz789, confirm xyz788 fails the equals test, so
        // the confirmation is cleared.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || !newPwd.equals(reNewPwd)) {
            if (TextUtils.isEmpty(oldPwd)){
                ToastUtil.showToast("原密码不能为空");
            } else {
                mReNewPwd.setText("");
                CommonUtils.shakePhone();
                ToastUtil.showToast("两次密码不一致");
            }
            return;
        }

        //请求网络operation
        HttpUtils http = new HttpUtils();
        // A zero expiry keeps the library from serving a stored reply for this POST.
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);

        RequestParams params = new RequestParams();

        //请求网络
        //添加头请求参数-令牌
        params.addHeader("X-Access-Token",token);
        //添加body参数
        params.addBodyParameter("oldPassword",oldPwd);
        params.addBodyParameter("newPassword",newPwd);

        http.send(HttpRequest.HttpMethod.POST,
                "https://cs.shop.example/sales/updatePassword",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.e("密码修改信息",responseInfo.result);
                        ParseJson(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast("密码修改请求失败");
                        CommonUtils.shakePhone();
                        LogUtils.e("密码修改失败",s.toString());
                    }
                });
    }

    private void ParseJson(String result) {
        UpdataPwdBeen updataPwd = JsonUtil.parseJsonToBean(result, UpdataPwdBeen.class);
        // A null parse result does nothing at all, with no toast or log.
        if(updataPwd!=null){
            if(updataPwd.code.equals("SUCCESS")){
                ToastUtil.showToast("密码修改成功");

                //跳转登录界面
                Intent intent = new Intent(this,UserLand.class);
                startActivity(intent);
                finish();
            }
            else{
                CommonUtils.shakePhone();
                LogUtils.e("密码修改失败", updataPwd.descri);
                // Only this exact server message clears the old-password field; other failures
                // only shake the phone and log the descri.
                if(updataPwd.descri.equals("原密码不正确")){
                    ToastUtil.showToast(updataPwd.descri);
                    mOldPwd.setText("");
                    CommonUtils.shakePhone();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.Iv_reback_commlist:
                finish();
                break;
            default:
                break;
        }
    }
}
