/*
 * Shows the user's profile: name, usable balance, avatar and a sorted set of label tags, plus
 * shortcuts to messages, recommendations, balance and settings. The token is read when the view is
 * built. If it is present, a cached profile response is shown first and the profile URL is then
 * fetched. Each SUCCESS response fills the views and replaces the cache. Login, profile and
 * settings screens are started for a result, and onActivityResult uses their request codes to
 * store a new token and refetch, or to clear the display after a sign-out. onResume re-reads the
 * token and refetches every time the page comes back.
 */
package com.telbenor.topsales_salesplatform_android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.QueryPersonInfoActivity;
import com.telbenor.topsales_salesplatform_android.base.BaseFragment;
import com.telbenor.topsales_salesplatform_android.bean.Label;
import com.telbenor.topsales_salesplatform_android.bean.PersonInfoBeen;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.http.ImageLoaderOption;
import com.telbenor.topsales_salesplatform_android.ui.activity.MainActivity1;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonMessage;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonSetting;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonTuijian;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserLand;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserMoney;
import com.telbenor.topsales_salesplatform_android.ui.view.RoundImageView;
import com.telbenor.topsales_salesplatform_android.utils.CacheUtils;
import com.telbenor.topsales_salesplatform_android.utils.CheckNetUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    SharedPreferences sp;


    private RoundImageView mIvPersonIcon;
    private TextView mUserName;
    private TextView mPersonMoney;
    private TagFlowLayout tagFlowLayout;
    private LayoutInflater mInflater;
    /**
     * Rebuilt on each SUCCESS response and then sorted; setLabels' adapter reads from it by
     * position.
     */
    private List<Label> labelDatas;

    private PersonInfoBeen personInfoBeen;


    private View inflate;
    private FrameLayout mFlLeftNum;
    private FrameLayout mFlRightNum;
    private String token;

    /**
     * The string is only a non-null result. All loading for this page starts in getSuccessView and
     * onResume.
     */
    @Override
    protected Object requestData() {
        return "hello word";
    }




    @Override
    protected View getSuccessView() {
        token =TokenUtils.getToken(getActivity());
        inflate = LayoutInflater.from(TopSalesApplication.getContext()).inflate(R.layout.personal, null, false);


        mIvPersonIcon = (RoundImageView) inflate.findViewById(R.id.iv_personal_icon);
        // An empty or null token means nobody is signed in, so the avatar shows the tap-to-log-in
        // image instead of a profile picture.
        if(TextUtils.isEmpty(token)){
            mIvPersonIcon.setImageResource(R.mipmap.dianji_denglu);
        }

        mIvPersonIcon.setOnClickListener(this);

        mUserName = (TextView) inflate.findViewById(R.id.tv_personal_name);

        mPersonMoney = (TextView) inflate.findViewById(R.id.tv_personal_moneyless);


        View btn_personal_message = inflate.findViewById(R.id.btn_personal_message);
        btn_personal_message.setOnClickListener(this);
        mFlLeftNum = (FrameLayout) inflate.findViewById(R.id.fl_leftnum_message);
        // Both message-count badges start hidden and nothing in this class shows them.
        mFlLeftNum.setVisibility(View.GONE);
        View btn_Personal_RecoderNumber = inflate.findViewById(R.id.btn_personal_recoder);
        btn_Personal_RecoderNumber.setOnClickListener(this);
        mFlRightNum = (FrameLayout) inflate.findViewById(R.id.fl_rightnum_message);
        mFlRightNum.setVisibility(View.GONE);
        View rl_Personal_Money = inflate.findViewById(R.id.rl_personal_money);
        rl_Personal_Money.setOnClickListener(this);
        View rl_Personal_setting = inflate.findViewById(R.id.rl_personal_setting);
        rl_Personal_setting.setOnClickListener(this);
        // With no token, neither the cache nor the network is used, and the name, balance and tags
        // stay empty.
        if(!TextUtils.isEmpty(token)){
            String cacheResult = CacheUtils.getString(getActivity(), "https://shop.example/my/myInfo", null);
            if (!TextUtils.isEmpty(cacheResult)) {
                preduceJson(cacheResult);
                System.out.println("进入到了读取缓存的方法");
            }
            RequestNet(token);
        }
        return inflate;

    }

    /**
     * Sends the token as the X-Access-Token header. Both xUtils cache expiries are set to 0 so
     * each call reaches the server.
     */
    private void RequestNet(String token) {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.configDefaultHttpCacheExpiry(0);
        RequestParams params = new RequestParams();
        params.addHeader("X-Access-Token", token);
        http.send(HttpRequest.HttpMethod.GET, "https://shop.example/my/myInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.e("个人设置", responseInfo.result.toString());
                    preduceJson(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only a toast is shown, and whatever the views already display is
                // kept.
                ToastUtil.showToast("网络链接失败！");
            }
        });
    }

    /**
     * Used for the cached string and for each network result.
     */
    private void preduceJson(String responseResult) {
            personInfoBeen = JsonUtil.parseJsonToBean(responseResult, PersonInfoBeen.class);
            if (personInfoBeen != null && personInfoBeen.code.equals("SUCCESS")) {
                // Only a SUCCESS response is written to the cache, so a failed one never replaces
                // the last good profile.
                CacheUtils.putString(getActivity(), "https://shop.example/my/myInfo", responseResult);
                mUserName.setText(personInfoBeen.data.userName);
                mPersonMoney.setText(String.valueOf(personInfoBeen.data.usableBalance));
                ImageLoader.getInstance().displayImage(personInfoBeen.data.headImageUrl, mIvPersonIcon, ImageLoaderOption.userOptions);
                if (personInfoBeen.data.labelList != null) {
                    List<Label> temp = personInfoBeen.data.labelList;
                    // The labels are copied into new Label objects, so sorting does not reorder
                    // the parsed bean's own list.
                    labelDatas = new ArrayList<Label>();
                    for (int i = 0; i < temp.size(); i++) {
                        Label label = new Label();
                        label.setLabel(temp.get(i).getLabel());
                        label.setTotal(temp.get(i).getTotal());
                        labelDatas.add(label);
                    }

                    // 排序实现
                    Collections.sort(labelDatas, new Comparator<Label>() {
                        @Override
                        public int compare(Label lhs, Label rhs) {
                            // Sorts by total, largest first. For example, totals 3, 1, 5 become 5,
                            // 3, 1.
                            return lhs.getTotal() > rhs.getTotal() ? -1 : 1;

                        }
                    });
                    setLabels(labelDatas);
                }
            } else if (personInfoBeen != null) {
                 TokenUtils.checkToken(personInfoBeen.descri,getActivity());
            }

    }



    private void setLabels(final List<Label> labelData) {
        if (labelData != null) {
            // The tag layout is found in the inflated view kept from getSuccessView, so this must
            // run after that view exists.
            tagFlowLayout = (TagFlowLayout) inflate.findViewById(R.id.personal_tag);
            tagFlowLayout.setVisibility(View.VISIBLE);
            mInflater = LayoutInflater.from(TopSalesApplication.getContext());
            tagFlowLayout.setAdapter(new TagAdapter(labelData) {

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    // Passing false inflates the tag with tagFlowLayout's layout params without
                    // attaching it, since the flow layout adds the returned view itself.
                    LinearLayout ll = (LinearLayout) mInflater.inflate(R.layout.view_tag,
                            tagFlowLayout, false);
                    TextView typeTv = (TextView) ll.findViewById(R.id.tag_type);
                    TextView numTv = (TextView) ll.findViewById(R.id.tag_num);

                    String tagValue = labelData.get(position).getLabel();

                    // A total of exactly 1 makes the count view visible. Other totals keep the
                    // visibility set in view_tag.
                    if (labelData.get(position).getTotal() == 1) {

                        numTv.setVisibility(View.VISIBLE);

                        //添加背景
                        typeTv.setBackgroundResource(R.drawable.tag_background);

                    }
                    // These two backgrounds are set for every tag, after the if, so they replace
                    // the tag_background set inside it.
                    typeTv.setBackgroundResource(R.drawable.tag_left_background_2);
                    numTv.setBackgroundResource(R.drawable.tag_right_background_2);
                    typeTv.setText(labelData.get(position).getLabel());


                    // The "" prefix turns the numeric total into the text the TextView needs.
                    numTv.setText("" + labelData.get(position).getTotal());

                    return ll;
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // With no token, both the avatar and the balance row open the login screen, using request
        // codes 8 and 9. onActivityResult reads the new token for either code.
        switch (v.getId()) {
            case R.id.iv_personal_icon:
                if(TextUtils.isEmpty(token)){
                    Intent intent =new Intent(TopSalesApplication.getContext(), UserLand.class);
                    startActivityForResult(intent,8);
                }else{
                    Intent intent =new Intent(getActivity(),QueryPersonInfoActivity.class);
                    intent.putExtra("token",token);
                    startActivityForResult(intent,12389);
                }
                break;
            case R.id.btn_personal_message:
                Intent intent1 =new Intent(getActivity(),PersonMessage.class);
                startActivity(intent1);
                break;
            case R.id.btn_personal_recoder:
                Intent intent2 =new Intent(getActivity(),PersonTuijian.class);
                startActivity(intent2);
                break;
            case R.id.rl_personal_money:
                // The balance row checks the network first and only shows a toast when there is
                // none.
                if(CheckNetUtils.isNetworkAvailable(getActivity())){
                    if(TextUtils.isEmpty(token)){
                        Intent intent =new Intent(TopSalesApplication.getContext(), UserLand.class);
                        startActivityForResult(intent,9);
                    }else{
                        Intent intent = new Intent(getActivity(), UserMoney.class);
                        startActivity(intent);
                    }
                }else{
                    ToastUtil.showToast("请连接到网络");
                }

                break;
            case R.id.rl_personal_setting:
                Intent intent = new Intent(getActivity(), PersonSetting.class);
                // Request code 1 lets onActivityResult see whether the settings screen reported a
                // sign-out.
                startActivityForResult(intent, 1);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data means login returned nothing, so the token and views stay as they were.
        if (requestCode == 8) {
            if (data != null) {
                token = data.getStringExtra("resulttoken");
                LogUtils.e("进入登录后的Token回调", "");
                RequestNet(token);
            }

        } else if (requestCode == 9) {
            if (data != null) {
                token = data.getStringExtra("resulttoken");
                LogUtils.e("进入登录后的Token回调", "");
                RequestNet(token);
            }
        }else if (requestCode == 1) {
            // The flag defaults to false, so a missing intent or a missing extra leaves the
            // profile as it is.
            boolean flag = false;
            if (data != null) {
                flag = data.getBooleanExtra("flag", false);
            }
            if (flag == true) {
                LogUtils.e(this, "------安全退出的回调刷新方法-----");
                mIvPersonIcon.setImageResource(R.mipmap.dianji_denglu);
                mUserName.setText("");
                if(tagFlowLayout!=null){
                    tagFlowLayout.removeAllViews();
                }

                mPersonMoney.setText("");
                // Clearing the token makes later avatar and balance taps go to the login screen.
                token=null;
            }
        }else if(requestCode ==12389){
              // The profile screen returns no token, so it is read again from TokenUtils before
              // refetching.
              token =TokenUtils.getToken(getActivity());
              RequestNet(token);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MainActivity1 mainActivity1=(MainActivity1)getActivity();
        RadioButton mJinxuan =(RadioButton)mainActivity1.findViewById(R.id.rb_commodity);
        RadioButton mprogress =(RadioButton)mainActivity1.findViewById(R.id.rb_current_process);
        RadioButton mperson =(RadioButton)mainActivity1.findViewById(R.id.rb_personal);
        mJinxuan.setChecked(false);
        mprogress.setChecked(false);
        mperson.setChecked(true);
        // The token is re-read and refetched on every resume, so changes made on other screens
        // show up when returning to this tab.
        token =TokenUtils.getToken(getActivity());
        RequestNet(token);
        StatService.onPageStart(getActivity(), "PersonalFragment");
    }

    @Override
    public void onPause(){
        super.onPause();
        // Ends the stats page timing that onResume started.
        StatService.onPageEnd(getActivity(), "PersonalFragment");
    }
}
