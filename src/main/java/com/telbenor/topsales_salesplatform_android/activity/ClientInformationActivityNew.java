/*
 * Shows a client's detail page by hosting ClientInformationFragment, and handles the toolbar's
 * edit and delete actions. Each menu click first copies the product order from the fragment's
 * loaded bean into this activity's fields: the status code and three image lists. The status code
 * then decides whether the action goes ahead or only shows a toast. Delete asks for confirmation
 * in a dialog, and the dialog's callback sends a GET request with the order id and token. On
 * success it sends a local broadcast and closes. Edit passes the copied order fields and image
 * lists to RecommendClientActivityNew and closes.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.bean.ClientInfoBean;
import com.telbenor.topsales_salesplatform_android.bean.DeleteClientBean;
import com.telbenor.topsales_salesplatform_android.dialog.DialogHelper;
import com.telbenor.topsales_salesplatform_android.dialog.OnDialogInteractionListener;
import com.telbenor.topsales_salesplatform_android.fragment.ClientInformationFragment;
import com.telbenor.topsales_salesplatform_android.utils.JsonUtil;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ClientInformationActivityNew extends BasicActivity implements OnDialogInteractionListener {

    private ClientInformationFragment clientInformationFragment;

    /**
     * The three image lists are refilled by getClientInfoData on every menu click and handed to
     * the edit screen as intent extras.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();
    private ArrayList<String> smallImageUrl = new ArrayList<>();
    private ArrayList<Integer> imageIds = new ArrayList<>();
    private int poid;
    private int poStatus;

    private ClientInfoBean.DataBean.ProductOrderBean productOrder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_client_information_new;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.client_info_detail;
    }

    @Override
    protected void setUpView() {

        // Stays -1 when the caller did not supply the extra; the delete request sends this value
        // as is.
        poid = getIntent().getIntExtra("productOrderId", -1);
        clientInformationFragment = new ClientInformationFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_contain, clientInformationFragment).commit();
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_client_info_activity;
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        // Must run before the switch, because editClientInfo and deleteClientInfo read poStatus
        // and productOrder, which are only set here; it dereferences the fragment's bean, so the
        // fragment must already hold loaded data.
        getClientInfoData();
        switch (item.getItemId()) {

            case R.id.action_edit:
                //编辑按钮
                MobclickAgent.onEvent(mContext, "eve_client_detail_edit_btn");
                editClientInfo();
                break;

            case R.id.action_delete:
                //删除按钮
                MobclickAgent.onEvent(mContext, "eve_client_detail_del_btn");
                deleteClientInfo();
                break;
            default:

                break;
        }
    }


    @Override
    public void onDialogInteraction(int which) {
        // Whatever index the dialog reports, this sends the delete request.
        requestDeleteClient();
    }

    /**
     * Status codes 10, 1 and 11 open the confirmation dialog; 20, 2 and 3 show the in-progress
     * toast; 30 and 4 show the completed toast; 40 shows the given-up toast; any other code does
     * nothing.
     */
    private void deleteClientInfo() {

        //弹出对话框
        if (poStatus == 10 || poStatus == 1 || poStatus == 11) {

            DialogHelper.getMessageDialog(getString(R.string.empty_str), getString(R.string.is_sure_delete_clue),
                    getString(R.string.ok), getString(R.string.cancel), getSupportFragmentManager(), TAG);

        } else if (poStatus == 20 || poStatus == 2 || poStatus == 3) {
            ToastUtil.showToast(getResources().getString(R.string.client_info_process_del));
        } else if (poStatus == 30 || poStatus == 4) {
            ToastUtil.showToast(getResources().getString(R.string.client_info_complete_del));
        } else if (poStatus == 40) {
            ToastUtil.showToast(getResources().getString(R.string.client_info_give_up_del));
        }

    }


    //当前线索未跟进，可删除线索。 删除线索后不可恢复。
    private void requestDeleteClient() {

        ApiHttpClient.get("https://api.example/order/v2/delCustomer?poid=" + poid, getToken(), new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the toast is posted to the UI
                // thread while finish is called directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("删除客户失败");
                    }
                });
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so the string is kept and reused for
                // logging and parsing.
                String result = response.body().string();
                LogUtils.e("删除客户请求成功", result);
                DeleteClientBean deleteClientBean = JsonUtil.parseJsonToBean(result, DeleteClientBean.class);
                // If the reply does not parse, or its code is neither SUCCESS nor FAIL, no toast
                // is shown and the screen stays open.
                if (deleteClientBean != null && deleteClientBean.code.equals("SUCCESS")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("删除客户成功");
                        }
                    });
                    // The broadcast goes out before finish, so registered listeners learn of the
                    // deletion even though this screen is closing.
                    sendBroad();
                    finish();
                } else if (deleteClientBean != null && deleteClientBean.code.equals("FAIL")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast("删除客户失败");
                        }
                    });
                    finish();
                }
            }
        });
    }


    private void sendBroad() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        // Receivers must register for this exact action string to hear about a deleted client.
        intent.setAction("com.telbenor.topsales_salesplatform_android");
        broadcastManager.sendBroadcast(intent);

    }


    private void editClientInfo() {
        // Edit accepts status 40 as well as 10, 1 and 11, while delete does not; for example, a
        // given-up order with status 40 opens the edit screen but gets only the given-up toast on
        // delete.
        if (poStatus == 10 || poStatus == 1 || poStatus == 11 || poStatus == 40) {

            Intent intent = new Intent(mContext, RecommendClientActivityNew.class);
            intent.putExtra("productId", productOrder.productId);
            intent.putExtra("customName", productOrder.customName);
            intent.putExtra("contactNumber", productOrder.contactNumber);
            intent.putExtra("customRemark", productOrder.customRemark);
            intent.putStringArrayListExtra("imageUrls", imageUrl);
            intent.putStringArrayListExtra("smallImageUrls", smallImageUrl);
            intent.putIntegerArrayListExtra("imageIds", imageIds);
            intent.putExtra("poid", productOrder.productOrderId);
            intent.putExtra("customId", productOrder.customId);
            intent.putExtra("visible", productOrder.visible);
            // 2 tells RecommendClientActivityNew that it was opened from the client detail page.
            intent.putExtra("source",2);//FROM CLIENT_INFO
            startActivity(intent);
            // Closing here means pressing back on the edit screen does not return to this detail
            // page.
            finish();

        } else if (poStatus == 20 || poStatus == 2 || poStatus == 3) {
            ToastUtil.showToast(getResources().getString(R.string.client_info_process_edit));
        } else if (poStatus == 30 || poStatus == 4) {
            ToastUtil.showToast(getResources().getString(R.string.client_info_complete_edit));
        }

    }


    private void getClientInfoData() {

        productOrder = clientInformationFragment.getClientInfoBean().data.productOrder;
        poStatus = productOrder.poStatus;
        // rebuilt on every menu click, so drop what an earlier click collected
        imageUrl.clear();
        smallImageUrl.clear();
        imageIds.clear();
        ArrayList<ClientInfoBean.DataBean.ProductOrderBean.FileUploadResultsBean> fileUploadResultsBeans = productOrder.fileUploadResults;
        // A null list leaves all three lists empty. Each list skips its own null entries, so the
        // lists can differ in length, and index i in one need not match index i in another.
        if (fileUploadResultsBeans != null) {

            for (ClientInfoBean.DataBean.ProductOrderBean.FileUploadResultsBean bean : fileUploadResultsBeans
                    ) {
                if (bean.url != null) {
                    imageUrl.add(bean.url);
                }
                if (bean.smallUrl != null) {
                    smallImageUrl.add(bean.smallUrl);
                }
                if (bean.oid != null) {
                    imageIds.add(bean.oid);
                }

            }

        }
    }
}
