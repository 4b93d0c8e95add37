/*
 * Exercises MainActivity1 and its products, current-sales and personal tabs, checking list paging,
 * pull-to-refresh behaviour on failure and which screen each entry starts. The lists are
 * PullToRefreshListView widgets, so the helpers unwrap the inner ListView and count only data
 * rows, not the header or footer views. Several tests read the token through TokenUtils to observe
 * a logout: when the server refuses a token, the app clears its stored copy. Server failures are
 * forced with BackendServer.replyOnce and an empty body, and each such test checks that the
 * refresh indicator stops and does not stay running.
 */
package com.telbenor.topsales_salesplatform_android.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.QueryPersonInfoActivity;
import com.telbenor.topsales_salesplatform_android.ui.activity.MainActivity1;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonMessage;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonSetting;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonTuijian;
import com.telbenor.topsales_salesplatform_android.ui.activity.SalesStatus;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserLand;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserMoney;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/** MainActivity1 and its three tabs: products, current sales, me. */
public class MainScreensTest extends UiTest {

    /**
     * Returns -1 while the list has no adapter yet, so a waitUntil condition can be checked before
     * the first load without a null pointer exception. The cast holds because a list with header
     * or footer views wraps its adapter in HeaderViewListAdapter; getWrappedAdapter().getCount()
     * counts only the data rows.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private ListView list(MainActivity1 a, int id) {
        // The pull-to-refresh widget is a wrapper; item clicks and the adapter live on the inner
        // ListView returned by getRefreshableView.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Compares the class name of the next started intent, so it only passes if that intent has an
     * explicit component.
     */
    private void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void productsLoadPageByPageAndOpenTheirDetails() {
        MainActivity1 a = start(MainActivity1.class);
        ListView list = list(a, R.id.pull_refresh_list);
        // The first page holds 10 products; pulling from the end loads the next page and brings
        // the total to 12.
        waitUntil(() -> rows(list) == 10);
        ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
        waitUntil(() -> rows(list) == 12);
        // Position and id 2 on the inner list must open ProductDetailsActivity with productId 105.
        list.performItemClick(null, 2, 2);
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(105, details.getIntExtra("productId", 0));
        pullDown(a, R.id.pull_refresh_list);
        // Pulling down reloads from the first page, so the list returns to 10 rows rather than
        // keeping 12, and the wait also requires the refresh indicator to have stopped.
        waitUntil(() -> rows(list) == 10 && !refreshing(list));
        // An empty reply from /product/selling is a failed load: a failure toast is expected and
        // the refresh must not keep spinning.
        BackendServer.replyOnce("/product/selling", "");
        pullDown(a, R.id.pull_refresh_list);
        waitToast("网络加载失败");
        assertFalse(refreshing(list));
    }

    @Test
    public void salesTabAsksForALoginThenListsTheProductsOnSale() {
        MainActivity1 a = start(MainActivity1.class);
        click(a, R.id.rb_current_process);
        assertStarted(UserLand.class);
        login("13800000001", "123456");
        click(a, R.id.rb_current_process);
        // The sales list view only exists once the tab content has been built, so the null check
        // has to come before rows.
        waitUntil(() -> a.findViewById(R.id.lv_curren_sales) != null && rows(list(a, R.id.lv_curren_sales)) == 4);
        list(a, R.id.lv_curren_sales).performItemClick(null, 1, 1);
        Intent status = nextStarted();
        assertEquals(SalesStatus.class.getName(), status.getComponent().getClassName());
        assertEquals(TokenUtils.getToken(app()), status.getStringExtra("token"));
        // the server refuses the token (logged out elsewhere), then fails: the refresh ends either way
        post("sales/logout", "token", TokenUtils.getToken(app()));
        // After the server-side logout the refresh is refused and the app clears the stored token,
        // which the wait observes as an empty string.
        ListView list = pullDown(a, R.id.lv_curren_sales);
        waitUntil(() -> TokenUtils.getToken(app()).isEmpty());
        assertFalse(refreshing(list));
        BackendServer.replyOnce("/order/selling", "");
        pullDown(a, R.id.lv_curren_sales);
        waitToast("网络链接失败");
        assertFalse(refreshing(list));
    }

    @Test
    public void theProcessFlagOpensTheSalesTabOnlyAtLaunch() {
        login("13800000001", "123456");
        // The "GotoProcess" = 2 extra must open the sales tab when the activity is first created;
        // setup runs the activity through create, start and resume.
        ActivityController<MainActivity1> c = Robolectric.buildActivity(MainActivity1.class,
                new Intent(app(), MainActivity1.class).putExtra("GotoProcess", 2)).setup();
        MainActivity1 a = c.get();
        waitUntil(() -> a.findViewById(R.id.lv_curren_sales) != null);
        click(a, R.id.rb_personal);
        waitUntil(() -> a.findViewById(R.id.tv_personal_name) != null);
        c.pause().stop().restart().start().resume();
        // Idling the main looper runs any tasks posted during the restart, so the assertions see
        // the final tab state.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.findViewById(R.id.lv_curren_sales));
        assertNotNull(a.findViewById(R.id.tv_personal_name));
    }

    @Test
    public void meTabShowsTheUserAndOpensItsEntries() {
        login("13800000001", "123456");
        MainActivity1 a = start(MainActivity1.class);
        click(a, R.id.rb_personal);
        waitUntil(() -> a.findViewById(R.id.tv_personal_name) != null && "王强".equals(text(a, R.id.tv_personal_name)));
        // The personal tab shows two tags for this user in its TagFlowLayout.
        waitUntil(() -> ((com.zhy.view.flowlayout.TagFlowLayout) a.findViewById(R.id.personal_tag)).getChildCount() == 2);
        // Entries and screens are paired by index; each click must start the screen at the same
        // position.
        int[] entries = {R.id.btn_personal_message, R.id.btn_personal_recoder, R.id.rl_personal_money, R.id.rl_personal_setting, R.id.iv_personal_icon};
        Class<?>[] screens = {PersonMessage.class, PersonTuijian.class, UserMoney.class, PersonSetting.class, QueryPersonInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(a, entries[i]);
            assertStarted(screens[i]);
        }
    }

    @Test
    public void aRefusedTokenLogsOutAndANewerVersionIsOffered() {
        // A stored token the server does not accept, together with a newer offered version, must
        // bring up a dialog at launch and end with the token cleared once the personal tab is
        // opened.
        TokenUtils.saveToken(app(), "expired");
        BackendServer.offerVersion(2);
        try {
            MainActivity1 a = start(MainActivity1.class);
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            click(a, R.id.rb_personal);
            waitUntil(() -> TokenUtils.getToken(app()).isEmpty());
        } finally {
            // The system property is cleared in finally, so it is reset even when a wait or an
            // assertion fails.
            System.clearProperty("backend.offeredVersion");
        }
    }
}
