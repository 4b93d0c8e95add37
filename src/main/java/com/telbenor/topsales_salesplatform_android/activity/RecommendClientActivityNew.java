/*
 * Collects a client's name, phone and remark, attaches up to 20 photos, and submits them as a new
 * client (source 1) or an edit of an existing one (source 2). Photos picked in the image selector
 * are compressed and uploaded one at a time. Three parallel lists share one index: dataList holds
 * paths or URLs, imageIdList the server photo id (-1 on failure), and progressList an upload state
 * the grid adapter draws. Grid position 0 is the add tile, so grid position p maps to list index
 * p-1. Submitting waits until every photo has an id, asks before sending failed ones, then posts
 * JSON and finishes.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.PicUploadAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.EditClientBean;
import com.telbenor.topsales_salesplatform_android.bean.NewClientBean;
import com.telbenor.topsales_salesplatform_android.bean.RecommendBean;
import com.telbenor.topsales_salesplatform_android.bean.UploadPicBean;
import com.telbenor.topsales_salesplatform_android.dialog.DialogHelper;
import com.telbenor.topsales_salesplatform_android.dialog.OnDialogInteractionListener;
import com.telbenor.topsales_salesplatform_android.utils.BitmapUtil;
import com.telbenor.topsales_salesplatform_android.utils.CheckNetUtils;
import com.telbenor.topsales_salesplatform_android.utils.CommonUtils;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.StringUtils;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecommendClientActivityNew extends BasicActivity implements OnDialogInteractionListener {
    /**
     * Content type for the JSON body posted by requestData.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final String TAG = RecommendClientActivityNew.class.getSimpleName();
    /**
     * Dialog tags: onDialogInteraction reads the shown dialog's tag to decide whether to submit
     * anyway or open the album.
     */
    public static final String IS_CONTINUE_UPLOAD_WHEN_FAILURE = "is_continue_upload_when_failure";
    public static final String IS_CONTINUE_UPLOAD_WHEN_NOT_WIFI = "is_continue_upload_when_not_wifi";
    /**
     * Request code for the image selector. The contact picker uses 1 and the photo preview uses 5,
     * both as literals.
     */
    private static final int REQUEST_IMAGE = 4;
    @Bind(R.id.et_clientName)
    EditText etClientName;
    @Bind(R.id.et_client_phone)
    EditText etClientPhone;
    @Bind(R.id.et_remark)
    EditText et_remark;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.net_state)
    TextView net_state;
    @Bind(R.id.currentPicCount)
    TextView mCurrentPicCount;
    @Bind(R.id.iv_net_state)
    ImageView iv_net_state;
    @Bind(R.id.next_step_promote)
    TextView mNextStepPromote;
    private PicUploadAdapter adapter;
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Per-photo upload state, preallocated to 20 entries so set() works by index: 0–100 is percent
     * uploaded, 200 means uploaded, and -100 means failed.
     */
    private ArrayList<Integer> progressList = new ArrayList<>();
    /**
     * Server ids in the same order as dataList. Its size lagging dataList's size is how the screen
     * detects uploads still in flight.
     */
    private ArrayList<Integer> imageIdList = new ArrayList<>();
    /**
     * The batch just returned by the image selector; uploadPic walks it by index i.
     */
    private ArrayList<String> mSelectPath;
    private String name;
    private String num;
    private String remark;
    private RequestBody requestBody;
    private int pid;
    private DialogFragment dialogFragment;
    /**
     * 1 creates a new client, 2 edits one prefilled from the intent, and -1 means the extra was
     * absent.
     */
    private int source;
    /**
     * When non-empty, submit becomes a "next step" that opens this URL, with the new record's pid
     * appended, after saving.
     */
    private String formUrl;
    /**
     * Number of photos already in dataList before the current batch, so batch item i lives at list
     * index originLength + i.
     */
    private int originLength;
    /**
     * Index of the photo currently uploading within mSelectPath. It only advances when the
     * previous upload finishes.
     */
    private int i;
    /**
     * Photos still waiting for an id, computed as dataList.size() minus imageIdList.size().
     */
    int count;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_new;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_recommend_client;
    }

    @Override
    protected void setUpView() {

        initData();

        initView();
    }

    /**
     * Must run before the adapter is built and before any upload, since uploads call set() on
     * progressList slots rather than add().
     */
    private void initData() {
        // progressList的个数为20个
        for (int i = 0; i < 20; i++) {
            // Twenty zeros match the 20-photo cap enforced in openAlbum.
            progressList.add(0);
        }

    }

    private void initView() {

        Intent intent = getIntent();
        source = intent.getIntExtra("source", -1);
        formUrl = intent.getStringExtra("formUrl");

        // Forces onPrepareOptionsMenu to run again now that formUrl has been read, so the submit
        // title reflects it.
        invalidateOptionsMenu();
        gridView.setOnItemClickListener(new MyOnItemClickListener());
        adapter = new PicUploadAdapter(this, dataList, progressList, source);
        gridView.setAdapter(adapter);

        // When editing, the existing photos arrive already uploaded. dataList and imageIdList
        // start the same length, so count is 0 and submitting is not blocked.
        if (source == 2) {
            String customName = intent.getStringExtra("customName");
            String contactNumber = intent.getStringExtra("contactNumber");
            String customRemark = intent.getStringExtra("customRemark");

            etClientName.setText(customName);
            etClientPhone.setText(contactNumber);
            et_remark.setText(customRemark);

            ArrayList<String> imageUrl = intent.getStringArrayListExtra("imageUrls");
            imageIdList = intent.getIntegerArrayListExtra("imageIds");
            dataList.clear();
            // dataList is refilled in place and the adapter is notified, rather than building a
            // new adapter.
            dataList.addAll(imageUrl);
            adapter.notifyDataSetChanged();
        }
    }

    // 预处理菜单项的方法，在每次要显示选项菜单时都会回调该方法
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Picks the menu title on every prepare. With a form URL the button reads as a next step
        // and the promote hint is shown; otherwise it reads as submit.
        if (formUrl != null && !TextUtils.isEmpty(formUrl)) {

            menu.findItem(R.id.action_submit).setTitle("下一步");
            mNextStepPromote.setVisibility(View.VISIBLE);
        } else {
            menu.findItem(R.id.action_submit).setTitle("提交");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 在非WiFi情况下提示对话框
     */
    private void showDialog(String mNetState) {
        // Both the no-network and the mobile-data prompts use the not-Wi-Fi tag, so confirming
        // either one opens the album.
        dialogFragment = DialogHelper.getMessageDialog(getString(R.string.empty_str),
                mNetState, getString(R.string.continue_upload), getString(R.string.after_upload),
                getSupportFragmentManager(), IS_CONTINUE_UPLOAD_WHEN_NOT_WIFI);
    }

    /**
     * 跳转到相册
     */
    private void openAlbum() {
        // Remaining capacity is 20 minus the photos already present; for example, with 7 photos
        // the selector allows 13 more. This keeps new indexes inside progressList's 20 slots.
        int selectedMode = 1;
        int maxNum = 20 - dataList.size();
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", selectedMode);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 上传图片，在上传图片前将图片进行压缩
     */
    private void uploadPicAgain(final int position) {
        // position is a grid position, so the photo is at list index position - 1.
        String imagePath = dataList.get(position - 1);
        File f = new File(imagePath);

        Bitmap bitmap = BitmapUtil.getCompressedBitmap(imagePath);
        // The compressed bitmap is written to a new file under the original name, and that file,
        // not the original, is uploaded.
        final File file = BitmapUtil.bitmapToFile(bitmap, f.getName());

        LogUtils.e(TAG, "imagePath----:   " + file.getPath());
        // Retries one failed photo. Unlike uploadPic, it overwrites the existing slots with set(),
        // because a failed upload already left a -1 id and a -100 state at that index.
        OkHttpUtils.post()//
                .addFile("photo", file.getName(), file)
                .url("https://api.example/order/v2/uploadCustomerPhoto")
                .addHeader("X-Access-Token", getToken())
                .build()//
                .execute(new com.zhy.http.okhttp.callback.Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // Runs off the UI thread, which is why the adapter refresh below is posted
                        // with runOnUiThread.
                        String result = response.body().string();
                        LogUtils.e(TAG, result);
                        final UploadPicBean uploadPicBean = JsonUtil.parseJsonToBean(result, UploadPicBean.class);
                        // imageIdList集合，放每张照片的id
                        if (uploadPicBean != null && uploadPicBean.code.equals("SUCCESS")) {
                            int imageId = uploadPicBean.data.oid;

                            imageIdList.set(position - 1, imageId);
                            // 200 marks the slot as uploaded; it sits above the 0–100 progress
                            // range.
                            progressList.set(position - 1, 200);
                        } else {
                            imageIdList.set(position - 1, -1);
                            progressList.set(position - 1, -100);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });

                        return uploadPicBean;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.e(TAG, "onError:   uploadPicAgain" + e.getMessage() + Thread.currentThread());
                        imageIdList.set(position - 1, -1);
                        progressList.set(position - 1, -100);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void inProgress(float progress) {
                        LogUtils.e(TAG, "   progress:   " + progress);
                        // Progress arrives as a fraction and is stored as a percent; for example,
                        // 0.42 becomes 42.
                        progressList.set(position - 1, (int) (progress * 100));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 进入手机通讯录选择界面
     */
    @OnClick(R.id.btn_import)
    void importContact() {
        MobclickAgent.onEvent(mContext, "eve_recommend_client_page_import_contacts");
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // Request code 1 is handled in onActivityResult by reading the picked contact's name and
        // first phone number.
        startActivityForResult(intent, 1);
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_action_submit;
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        // The analytics event fires on any menu item; only the submit item goes on to validate.
        MobclickAgent.onEvent(mContext, "eve_recommend_client_complete_btn");
        if (item.getItemId() == R.id.action_submit) {
            // 数据合法则提交
            Intent intent = getIntent();
            // productId is read from the launching intent at submit time and kept in pid so the
            // failure dialog can resubmit with it.
            pid = intent.getIntExtra("productId", -1);
            LogUtils.e("推荐客户productId", pid + "");
            name = etClientName.getText().toString().trim();
            num = etClientPhone.getText().toString().trim();
            remark = et_remark.getText().toString().trim();
            // Checks run in order: empty name, empty phone, then a phone that is neither a mobile
            // nor a landline number. Only the first failing check shows a toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("客户姓名不能为空");
            } else if (TextUtils.isEmpty(num)) {
                ToastUtil.showToast("客户电话不能为空");
            } else if (!CommonUtils.isPhoneNum(num) && !CommonUtils.isLandlineNum(num)) {
                ToastUtil.showToast("号码不符合规则");
            } else {

                // For example, 5 photos with 3 ids gives count 2, and submission waits for those
                // two uploads.
                count = dataList.size() - imageIdList.size();
                if (count > 0) {
                    ToastUtil.showToast("您还有" + count + "图片正在上传中");
                } else {
                    // 如果图片上传失败
                    if (hasFailedUpload()) {
                        dialogFragment = DialogHelper.getMessageDialog(getString(R.string.empty_str),
                                getString(R.string.dialog_msg_when_pic_upload_failure), getString(R.string.yes), getString(R.string.no),
                                getSupportFragmentManager(), IS_CONTINUE_UPLOAD_WHEN_FAILURE);
                    }
                    // 如果图片上传成功
                    else {
                        requestData(name, num, remark, pid);
                    }
                }
            }
        }
    }

    @Override
    public void onDialogInteraction(int which) {
        // Acts on the tag of the dialog most recently created; the which argument is not
        // consulted.
        switch (dialogFragment.getTag()) {
            case IS_CONTINUE_UPLOAD_WHEN_FAILURE:
                requestData(name, num, remark, pid);
                break;
            case IS_CONTINUE_UPLOAD_WHEN_NOT_WIFI:
                openAlbum();
                break;
        }
    }

    // 有图片上传失败时返回true
    private boolean hasFailedUpload() {
        for (int imageId : imageIdList) {
            // -1 is the only negative id written, for both server rejections and network errors.
            if (imageId < 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a JSON body from the form and imageIdList and posts it. Whatever the outcome, the
     * activity finishes, after showing a toast and, on success, possibly opening the form page.
     */
    private void requestData(String name, String num, String remark, int pid) {
        // 关闭软键盘
        CommonUtils.closeSoftInput(et_remark);

        // 开启加载框
        CustomProgressDialog.show(this);

        // 数据提交
        if (source == 2) {
            // Editing also sends the order and client ids from the launching intent, with -1 when
            // absent.
            int poid = getIntent().getIntExtra("poid", -1);
            int customId = getIntent().getIntExtra("customId", -1);

            EditClientBean editClientBean = new EditClientBean();

            editClientBean.poid = String.valueOf(poid);
            editClientBean.id = String.valueOf(customId);
            editClientBean.productId = String.valueOf(pid);
            editClientBean.customName = name;
            editClientBean.contactNumber = num;
            editClientBean.customRemark = remark;
            // The full id list is sent, so every photo, including any marked -1, is part of the
            // request.
            editClientBean.oid = imageIdList;

            String imgIdJson = JsonUtil.parseBeanToJson(editClientBean);
            if (imgIdJson != null) {
                // requestBody is assigned only for sources 1 and 2.
                requestBody = RequestBody.create(JSON, imgIdJson);
            }
        } else if (source == 1) {
            NewClientBean newClientBean = new NewClientBean();


            newClientBean.productId = String.valueOf(pid);
            newClientBean.customName = name;
            newClientBean.contactNumber = num;
            newClientBean.customRemark = remark;
            newClientBean.oid = imageIdList;

            String imgIdJson = JsonUtil.parseBeanToJson(newClientBean);
            LogUtils.e(TAG, imgIdJson);
            if (imgIdJson != null) {
                requestBody = RequestBody.create(JSON, imgIdJson);
            }
        }

        LogUtils.e(TAG, "  imageIdList:   " + imageIdList);
        String url = "https://api.example/order/v2/addCustomerPlus";
        String token = getToken();
        // 提交数据
        ApiHttpClient.post(url, token, requestBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CommonUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("网络异常");
                        // 取消加载框
                        CustomProgressDialog.dismissDialog();
                        RecommendClientActivityNew.this.finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, and the parsing and UI work is posted
                // to the main thread.
                final String result = response.body().string();
                LogUtils.e(TAG + "*****", result);
                CommonUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 取消加载框
                        CustomProgressDialog.dismissDialog();
                        parserData(result);
                        // Runs after parserData, so any WebViewPage it started opens before this
                        // screen closes.
                        RecommendClientActivityNew.this.finish();
                    }
                });
            }
        });
    }

    private void parserData(String result) {
        // 解析数据
        RecommendBean recommendBean = JsonUtil.parseJsonToBean(result, RecommendBean.class);
        // SUCCESS saves, notifies listeners and, when a form URL exists, opens it with the
        // returned pid appended. FAIL passes the server description to the token check. Any other
        // code only leads to the finish in the caller.
        if (recommendBean != null && recommendBean.code.equals("SUCCESS")) {
            // 数据提交成功
            ToastUtil.showToast("保存成功");

            sendBroad();

            if (formUrl != null && !TextUtils.isEmpty(formUrl)) {
                startActivity(new Intent(RecommendClientActivityNew.this, WebViewPage.class).putExtra("uri",
                        formUrl + recommendBean.data.pid));
            }
        } else if (recommendBean != null && recommendBean.code.equals("FAIL")) {
            TokenUtils.checkToken(recommendBean.descri, this);
        }

    }

    /**
     * 发送本地广播
     */
    private void sendBroad() {
        LogUtils.e("alex", "发送广播");
        // The broadcast is local to this app and carries no extras, only the action string.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.telbenor.topsales_salesplatform_android");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 调用系统相册和获取通讯录联系人信息返回后将数据进行处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri contactData = data.getData();
            // The picker returns a single contact URI. The row is checked for being non-empty
            // before its name and number are read.
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                getContactPhone(cursor);
            }


        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {

            // 拿到已有图片的数量
            originLength = dataList.size();

            // 新拿到的图片
            mSelectPath = data.getStringArrayListExtra("select_result");
            dataList.addAll(mSelectPath);
            // adapter is normally already set by initView; this branch builds one only if it is
            // missing.
            if (adapter == null) {
                adapter = new PicUploadAdapter(this, dataList, progressList, source);
                gridView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // i用于递归上传图片
            i = 0;
            // 上传图片
            uploadPic();
        } else if (requestCode == 5 && resultCode == RESULT_OK) {

            // The preview screen returns its own copies of all three lists, for example after
            // photos are deleted. They replace the local ones so the indexes stay aligned.
            ArrayList<String> tempList = data.getStringArrayListExtra("pathList");
            imageIdList = data.getIntegerArrayListExtra("imageIdList");
            ArrayList<Integer> tempProgressList = data.getIntegerArrayListExtra("progressList");

            // 最新的progressList
            progressList.clear();
            progressList.addAll(tempProgressList);

            // 更新dataList
            dataList.clear();
            dataList.addAll(tempList);
            Log.e(TAG, "onActivityResult:   dataList:    " + dataList);

            Log.e(TAG, "onActivityResult:   =============================");

            Log.e(TAG, "onActivityResult:   progressList:    " + progressList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Uploads mSelectPath[i] and writes its state to progressList[i + originLength]. For example,
     * with 3 existing photos and 2 new ones, slots 3 and 4 are used and imageIdList grows from 3
     * to 5.
     */
    private void uploadPic() {
        LogUtils.e(TAG, "  i:  " + i);
        String imagePath = mSelectPath.get(i);
        LogUtils.e(TAG, "imagePath:   " + imagePath);
        File f = new File(imagePath);

        // 压缩图片
        Bitmap bitmap = BitmapUtil.getCompressedBitmap(imagePath);
        final File file = BitmapUtil.bitmapToFile(bitmap, f.getName());
        LogUtils.e(TAG, "imagePath----:   " + file.getPath());

        OkHttpUtils.post()//
                .addFile("photo", file.getName(), file)
                .url("https://api.example/order/v2/uploadCustomerPhoto")
                .addHeader("X-Access-Token", getToken())
                .build()//
                .execute(new com.zhy.http.okhttp.callback.Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        String result = response.body().string();
                        LogUtils.e(TAG, result);
                        final UploadPicBean uploadPicBean = JsonUtil.parseJsonToBean(result, UploadPicBean.class);
                        // imageIdList集合，放每张照片的id
                        if (uploadPicBean != null && uploadPicBean.code.equals("SUCCESS")) {
                            LogUtils.e(TAG, "parseNetworkResponse1112" + Thread.currentThread());
                            int imageId = uploadPicBean.data.oid;

                            // Appended, not set, because the photo is new; the sequential order
                            // keeps this index equal to i + originLength.
                            imageIdList.add(imageId);
                            progressList.set(i + originLength, 200);
                            LogUtils.e(TAG, "imageIdList.size():   " + imageIdList.size());
                        } else {
                            imageIdList.add(-1);
                            progressList.set(i + originLength, -100);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                // Advancing and recursing inside the UI runnable starts the next
                                // upload only after this one's state is recorded.
                                i++;
                                if (i < mSelectPath.size()) {
                                    uploadPic();
                                }
                            }
                        });

                        return uploadPicBean;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtils.e(TAG, "onError:   " + e.getMessage() + Thread.currentThread());
                        // A transport error records the same -1 id and -100 state as a server
                        // rejection, then moves on to the next photo so the batch is not stalled.
                        imageIdList.add(-1);
                        progressList.set(i + originLength, -100);
                        adapter.notifyDataSetChanged();
                        i++;
                        if (i < mSelectPath.size()) {
                            uploadPic();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void inProgress(float progress) {
                        LogUtils.e(TAG, "   progress:   " + progress);
                        // For example, a progress of 0.5 on the second new photo with originLength
                        // 3 writes 50 to slot 4.
                        progressList.set(i + originLength, (int) (progress * 100));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getContactPhone(Cursor cursor) {
        // 获取列的索引
        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
        String contactName = cursor.getString(nameFieldColumnIndex);
        etClientName.setText(contactName);

        int phoneColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        // Only contacts flagged as having a number trigger the phone lookup; otherwise just the
        // name is filled in.
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    new String[]{contactId}, null);
            // Only the first phone row is used. Blanks are stripped before the number is shown, so
            // it can pass the format check on submit.
            if (phone != null && phone.moveToFirst()) {
                int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phoneNumber = phone.getString(index);
                LogUtils.e(TAG, phoneColumn + ":::" + phoneNum + ":::" + contactName + ":::" + phoneNumber);
                etClientPhone.setText(StringUtils.replaceBlank(phoneNumber));
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
    }

    /**
     * 显示网络状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Network available but neither Wi-Fi nor mobile leaves the previous label and icon
        // unchanged.
        if (CheckNetUtils.isNetworkAvailable(this)) {
            if (CheckNetUtils.isWifi(this)) {
                net_state.setText(R.string.wifi_state);
                net_state.setTextColor(getResources().getColor(R.color.common_text_color_blue));
                iv_net_state.setBackgroundResource(R.mipmap.recommend_wifi_icon_xhdpi);
            } else if (CheckNetUtils.is3rd(this)) {
                net_state.setText(R.string.phone_state);
                net_state.setTextColor(getResources().getColor(R.color.common_text_color_blue));
                iv_net_state.setBackgroundResource(R.mipmap.recommend_phone_icon_xhdpi);
            }
        } else {
            net_state.setText(R.string.network_is_not_available);
            net_state.setTextColor(getResources().getColor(R.color.text_color_d8d8d8));
            iv_net_state.setBackgroundResource(R.mipmap.recommend_fail_icon_xhdpi);
        }

        // 显示当前图片数量
        mCurrentPicCount.setText(String.valueOf(dataList.size()));
    }

    /**
     * Routes grid taps. Position 0 is the add tile, and any other position p refers to list index
     * p-1.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                // 图片数量
                count = dataList.size() - imageIdList.size();

                // 图片正在上传中
                if (count > 0) {
                    ToastUtil.showToast("图片正在上传中");
                } else {
                    // 网络不可用
                    if (!CheckNetUtils.isNetworkAvailable(RecommendClientActivityNew.this)) {
                        String mNetState = getResources().getString(R.string.no_net_show_content);
                        showDialog(mNetState);
                    }
                    // 不是WiFi环境
                    else if (!CheckNetUtils.isWifi(RecommendClientActivityNew.this)) {

                        String mNetState = getResources().getString(R.string.phone_state_show_content);
                        showDialog(mNetState);
                    }
                    // WiFi环境
                    else {
                        openAlbum();
                    }
                }
            } else {
                // 上传失败
                if (progressList.get(position - 1) < 0) {
                    // 重新上传
                    uploadPicAgain(position);
                } else {

                    Intent intent = new Intent(RecommendClientActivityNew.this, PhotoPriViewActivity.class);
                    intent.putStringArrayListExtra("pathList", dataList);
                    intent.putIntegerArrayListExtra("imageIdList", imageIdList);
                    intent.putExtra("progressList", progressList);
                    intent.putExtra("click_position", position);
                    // Request code 5: the preview returns possibly changed path, id and progress
                    // lists, which onActivityResult copies back.
                    startActivityForResult(intent, 5);
                }
            }
        }
    }
}
