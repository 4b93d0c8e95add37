/*
 * Covers a product's customer list on SalesStatus, the recommendation records and the
 * single-product sales history, including their behaviour when the server refuses the token or
 * sends an empty body. Tests seed data by posting orders through post, and several tests start
 * SalesStatus directly with productId, token and status extras. Results returned from AddCustomer
 * and Suggist are fed back with receiveResult, so the reload that SalesStatus runs on a result is
 * exercised. SalesSateAdapter is also driven by hand through getView, to check that a row view
 * reused for another customer takes that customer's stage.
 */
package com.telbenor.topsales_salesplatform_android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.bean.SalesStatusBean;
import com.telbenor.topsales_salesplatform_android.ui.adapter.SalesSateAdapter;
import com.telbenor.topsales_salesplatform_android.ui.activity.AddCustomer;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonTuijian;
import com.telbenor.topsales_salesplatform_android.ui.activity.SalesStatus;
import com.telbenor.topsales_salesplatform_android.ui.activity.SingleCommodityHistory;
import com.telbenor.topsales_salesplatform_android.ui.activity.Suggist;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/** A product's customers and their stages, the recommendation records and the sales history. */
public class SalesScreensTest extends UiTest {

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void recommendRecordsLoadTheNextPage() {
        newUser();
        for (int id = 101; id <= 111; id++) {
            post("order/add", "productId", String.valueOf(id), "customerName", "客户" + id);
        }
        PersonTuijian a = start(PersonTuijian.class);
        ListView list = list(a, R.id.iv_tuijian_recoder_item);
        waitUntil(() -> list.getAdapter() != null && rows(list) == 10);
        ((PullToRefreshListView) a.findViewById(R.id.iv_tuijian_recoder_item)).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> rows(list) == 11);
        pullDown(a, R.id.iv_tuijian_recoder_item);
        // Pulling down reloads from the first page, so the count drops back from 11 to 10.
        waitUntil(() -> rows(list) == 10 && !refreshing(list));
        // After a server-side logout the reply is expected to give a parse-error toast, and the
        // refresh must still stop.
        post("sales/logout", "token", TokenUtils.getToken(app()));
        pullDown(a, R.id.iv_tuijian_recoder_item);
        waitToast("数据解析有误！");
        assertFalse(refreshing(list));
        BackendServer.replyOnce("/sales/queryRecommend", "");
        pullDown(a, R.id.iv_tuijian_recoder_item);
        waitToast("网络连接失败");
        assertFalse(refreshing(list));
    }

    @Test
    public void customersMoveToPreSellAndAreAddedThenTheProductStopsSelling() {
        newUser();
        post("order/add", "productId", "101", "customerName", "老客户");
        String token = TokenUtils.getToken(app());
        SalesStatus a = start(SalesStatus.class, "productId", 101, "token", token, "status", 2);
        ListView list = list(a, R.id.lv_sales_state);
        // Besides one data row, more than two children must be laid out, because the test then
        // reads child index 2 as that customer's row.
        waitUntil(() -> rows(list) == 1 && list.getChildCount() > 2);
        assertEquals("稳盈理财计划", text(a, R.id.tv_singelcommodity_name));
        list.getChildAt(2).findViewById(R.id.btn_next).performClick();
        waitUntil(() -> "售前".equals(((android.widget.TextView) list.getChildAt(2).findViewById(R.id.tv_step)).getText().toString()));
        // the customer keeps the new stage when the row is drawn again
        SalesSateAdapter customers = (SalesSateAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A fresh view built by getView for position 0 must hide btn_next, so the new stage is
        // kept in the adapter's data and not only in the clicked view.
        assertEquals(View.GONE, customers.getView(0, null, list).findViewById(R.id.btn_next).getVisibility());

        click(a, R.id.iv_call_produce);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001001", dial.getDataString());

        click(a, R.id.iv_add_customer);
        AddCustomer add = startNext(AddCustomer.class);
        click(add, R.id.ibtn_addUser);
        waitToast("请填写内容");
        type(add, R.id.et_user_name, "新客户");
        click(add, R.id.ibtn_addUser);
        waitToast("用户添加成功");
        // Returning RESULT_OK from AddCustomer to SalesStatus makes it reload, which brings the
        // customer count from 1 to 2.
        shadowOf(a).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> rows(list) == 2);
        pullDown(a, R.id.lv_sales_state);
        waitUntil(() -> rows(list) == 2 && !refreshing(list));

        click(a, R.id.iv_more_popwindow);
        // The more button shows a PopupWindow, read here as the latest one; the stop item then
        // asks for confirmation in a dialog.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_popwindow_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        waitToast("停售成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aSaleIsRatedWithStarsAndText() {
        login("13800000001", "123456");
        SalesStatus a = start(SalesStatus.class, "productId", 105, "token", TokenUtils.getToken(app()), "status", 2);
        ListView list = list(a, R.id.lv_sales_state);
        waitUntil(() -> rows(list) == 1 && list.getChildCount() > 2);
        list.getChildAt(2).findViewById(R.id.btn_next).performClick();
        Suggist s = startNext(Suggist.class);
        // For product 105 the clicked customer's order id, 5004, must be passed to the rating
        // screen.
        assertEquals(5004, s.getIntent().getIntExtra("orderId", 0));
        click(s, R.id.ibtn_advice_submit);
        waitToast("请填写相关信息");
        // Choosing star four and entering text together are enough for the submit to succeed after
        // the empty attempt.
        click(s, R.id.iv_star4);
        type(s, R.id.et_advice, "服务很好");
        click(s, R.id.ibtn_advice_submit);
        waitToast("评价成功");
        shadowOf(a).receiveResult(s.getIntent(), Activity.RESULT_OK, shadowOf(s).getResultIntent());
        // Once a rating has been returned, the list for this product is expected to be empty.
        assertEquals(0, rows(list));
        // a rated customer's row reused for a new customer offers the pre-sell again
        SalesStatusBean.Data.CustomerList rated = new SalesStatusBean.Data.CustomerList(), fresh = new SalesStatusBean.Data.CustomerList();
        rated.status = 4;
        fresh.status = 1;
        SalesSateAdapter customers = new SalesSateAdapter(a, new ArrayList<>(Arrays.asList(rated, fresh)), "", 105);
        // Passing the view of position 0 as convertView for position 1 makes the adapter reuse the
        // rated customer's row for the fresh one, and the button must show the pre-sell text again
        // instead of keeping the old state.
        Button next = (Button) customers.getView(1, customers.getView(0, null, list), list).findViewById(R.id.btn_next);
        assertEquals(a.getString(R.string.ui_presell), next.getText().toString());
        // An empty reply from /order/sellStatus must still end the refresh.
        BackendServer.replyOnce("/order/sellStatus", "");
        pullDown(a, R.id.lv_sales_state);
        waitUntil(() -> !refreshing(list));
    }

    @Test
    public void historyAndCustomersAreShownFromTheCacheWhenTheServerRefuses() {
        login("13800000001", "123456");
        SingleCommodityHistory h = start(SingleCommodityHistory.class);
        ListView history = h.findViewById(R.id.lv_single_history);
        waitUntil(() -> history.getAdapter() != null);
        assertEquals(2, rows(history));
        assertEquals("2", text(h, R.id.tv_historysales_totle));
        // Loading once with a valid token stores the customers for product 101 in the cache.
        ListView customers = list(start(SalesStatus.class, "productId", 101, "token", TokenUtils.getToken(app()), "status", 2), R.id.lv_sales_state);
        waitUntil(() -> rows(customers) == 2);

        // Without a token the history still shows its 2 rows and the SalesStatus screen still
        // shows the product name, both from the cache filled above.
        TokenUtils.removeToken(app());
        h = start(SingleCommodityHistory.class);
        assertEquals(2, rows((ListView) h.findViewById(R.id.lv_single_history)));
        assertEquals("稳盈理财计划", text(start(SalesStatus.class, "productId", 101, "token", "", "status", 2), R.id.tv_singelcommodity_name));
        waitToast("请重新登录");
        // The empty token also makes the app ask for a new login and start UserLand, checked here
        // by its full class name.
        assertEquals("com.telbenor.topsales_salesplatform_android.ui.activity.UserLand", nextStarted().getComponent().getClassName());
    }
}
