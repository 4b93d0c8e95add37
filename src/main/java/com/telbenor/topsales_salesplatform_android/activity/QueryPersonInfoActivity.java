/*
 * Shows the signed-in user's profile (head image, nickname, company and position) and lets the
 * user change each item. setUpView loads the profile over HTTP with the stored token and fills the
 * views on the UI thread. Tapping the icon row opens a choice dialog whose answer starts the
 * camera or the gallery; the picked image goes through a crop step, and the cropped file is
 * previewed and uploaded. Tapping a text row starts ModifyPersonInfoActivity for a result, and the
 * edited value comes back through onActivityResult under the same request code.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.app.TopSalesApplication;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.UserInfoBean;
import com.telbenor.topsales_salesplatform_android.dialog.DialogHelper;
import com.telbenor.topsales_salesplatform_android.dialog.OnDialogInteractionListener;
import com.telbenor.topsales_salesplatform_android.utils.ImageUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomTextView;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QueryPersonInfoActivity extends BasicActivity implements OnDialogInteractionListener {
    private static final String TITLE = "获取图片方式";
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    @Bind(R.id.user_icon)
    RoundedImageView mUserIcon;
    @Bind(R.id.rl_icon)
    RelativeLayout mRlIcon;
    @Bind(R.id.user_name)
    CustomTextView mUserName;
    @Bind(R.id.rl_user_name)
    RelativeLayout mRlUserName;
    @Bind(R.id.companyName)
    CustomTextView mCompanyName;
    @Bind(R.id.rl_user_company)
    RelativeLayout mRlUserCompany;
    @Bind(R.id.position)
    CustomTextView mPosition;
    @Bind(R.id.rl_user_position)
    RelativeLayout mRlUserPosition;
    private String[] choices = new String[]{"拍照", "从手机中选择"};
    private UserInfoBean userInfoBean;
    private String userNickname;
    private String companyName;
    private String position;
    /**
     * These are the request codes for the three edit screens. They stay clear of the image codes
     * 5001 to 5003 handled in onActivityResult, so each result can be routed by its code alone.
     */
    public static final int UPDATA_NICK_NAME = 1;
    public static final int UPDATA_COMPANY_NAME = 2;
    public static final int UPDATA_POSITION_NAME = 3;
    private String uri;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_query_person_info;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_query_person_info;

    }

    @Override
    protected void setUpView() {
        initData();
    }

    private void initData() {
        // The callback may run off the main thread, so parsing happens here, but view updates are
        // posted with runOnUiThread.
        ApiHttpClient.get("https://api.example/my/queryPersonalInfo", getToken(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showNetAnomalies();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                LogUtils.e(TAG, result);
                parserJson(result);
            }
        });
    }

    private void parserJson(String result) {
        userInfoBean = JsonUtil.parseJsonToBean(result, UserInfoBean.class);
        // SUCCESS fills the views, and FAIL hands the server's description to the token check. A
        // null parse or any other code leaves the screen unchanged. The bean is stored in a field
        // because refreshUI reads it later on the UI thread.
        if (userInfoBean != null && userInfoBean.code.equals("SUCCESS")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUI();
                }
            });

        } else if(userInfoBean != null && userInfoBean.code.equals("FAIL")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TokenUtils.checkToken(userInfoBean.descri, mContext);
                }
            });
        }
    }

    private void refreshUI() {
        UserInfoBean.DataBean dataBean = userInfoBean.data;
        // Keeps the part before the first question mark, dropping any query string: "a.png?v=2"
        // loads "a.png", and a URL with no question mark is used whole.
        String[] imgUrl = dataBean.headImageUrl.split("\\?");
        LogUtils.e(TAG, "imgUrl:  "+imgUrl[0]);
        Glide.with(this)
                .load(imgUrl[0])
                .into(mUserIcon);
        // The three values are kept so the edit screens can open with the current text.
        userNickname = dataBean.userNickname;
        companyName = dataBean.companyName;
        position = dataBean.position;
        mUserName.setText(userNickname);
        mCompanyName.setText(companyName);
        mPosition.setText(position);
    }

    public void showImagePickDialog() {
        DialogHelper.getSingleChoiceDialog(TITLE, choices, "", "返回", getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDialogInteraction(int which) {
        // Index 0 opens the camera and index 1 the local gallery, matching the order of choices;
        // any other index does nothing.
        switch (which) {
            case 0:
                //拍照
                ImageUtils.openCameraImage(this);
                break;
            case 1:
                //从手机选择
                ImageUtils.openLocalImage(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result from any request is ignored, so the crop and edit branches below only
        // see completed results.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // The camera shot is found through the static ImageUtils.imageUriFromCamera rather
            // than through the result intent, and is then sent on to cropping.
            case 5001:   //拍照处理
                if (ImageUtils.imageUriFromCamera != null) {
                    ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                }
                break;
            case 5002:   //相册处理
                if (data != null && data.getData() != null) {
                    Uri imageUri = data.getData();
                    ImageUtils.cropImage(this, imageUri);
                }
                break;
            // The cropped image is shown at once from its local path and then uploaded; the upload
            // result does not change the preview.
            case 5003:  //裁剪后的图片
                if (ImageUtils.cropImageUri != null) {
                    uri = "file:///" + ImageUtils.getPath(TopSalesApplication.getContext(), ImageUtils.cropImageUri);
                    Glide.with(this).load(uri).into(mUserIcon);
                    String imageName = ImageUtils.imageName;
                    String imagePath = ImageUtils.getPath(TopSalesApplication.getContext(), ImageUtils.cropImageUri);
                    LogUtils.e("Modifypersondata", imagePath);
                    int index = imagePath.lastIndexOf("/");
                    String imageFullName = imagePath.substring(index + 1, imagePath.length());
                    File file = new File(imagePath);
                    upLoadUserIcon(imageName, file);
                }
                break;

            // The edit cases read data without a null check, so they depend on the edit screen
            // returning an intent that holds the matching extra.
            case UPDATA_NICK_NAME:
                userNickname = data.getStringExtra("name");
                mUserName.setText(userNickname);
                break;
            case UPDATA_COMPANY_NAME:
                companyName = data.getStringExtra("company");
                mCompanyName.setText(companyName);
                break;
            case UPDATA_POSITION_NAME:
                position = data.getStringExtra("position");
                mPosition.setText(position);
                break;
        }
    }

    /**
     * Sends a multipart form with a "fileName" field and a "file" part typed image/png. The token
     * goes in the X-Access-Token header. The response body is not read; a failed request is told.
     */
    private void upLoadUserIcon(String imageName, File file) {
        final OkHttpClient client = new OkHttpClient();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileName", imageName)
                .addFormDataPart("file", imageName, RequestBody.create(MEDIA_TYPE_PNG, file))
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/my/updateHeadImage")
                .header("X-Access-Token", TokenUtils.getToken(this))
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs enqueue callbacks on a background thread, so the toast is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    @OnClick({R.id.rl_icon, R.id.rl_user_name, R.id.rl_user_company, R.id.rl_user_position})
    public void onClick(View view) {
        // Each row is told apart by its view id. Each of the three text rows passes its request
        // code, the extra key the edit screen reads and the current value.
        switch (view.getId()) {
            case R.id.rl_icon:
                showImagePickDialog();
                break;
            case R.id.rl_user_name:
                openModifyPersonInfoActivity(UPDATA_NICK_NAME, "updata_nick_name", userNickname);
                break;
            case R.id.rl_user_company:
                openModifyPersonInfoActivity(UPDATA_COMPANY_NAME, "updata_company_name", companyName);
                break;
            case R.id.rl_user_position:
                openModifyPersonInfoActivity(UPDATA_POSITION_NAME, "updata_position_name", position);
                break;
        }

    }

    private void openModifyPersonInfoActivity(int requestCode, String extraKey, String value) {
        Intent intent = new Intent(this, ModifyPersonInfoActivity.class);
        // The request code also goes in the "source" extra, and the same code returns to
        // onActivityResult to pick the field to update. For example, a nickname edit uses code 1
        // and reads the "name" extra back.
        intent.putExtra("source", requestCode);
        intent.putExtra(extraKey, value);
        startActivityForResult(intent,requestCode);
    }
}
