/*
 * Drives the main screen's clients tab and the client details screen its rows open, against the
 * backend the tests log in to. Static helpers reach each pager page through the fragment tag the
 * pager adapter gives it, so a page can be read only while the pager keeps that fragment's view.
 * Tests log in, may seed clients with direct backend posts through addClient, and then open
 * clientsTab. Because loads finish asynchronously, they poll with waitUntil. Detail tests go
 * through open, which selects a tab, clicks a row and builds the details activity that the click
 * started.
 */
package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;


import com.telbenor.topsales_salesplatform_android.activity.ChatActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.ClientInformationActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.CommodityDetailsPicActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.adapter.ClientAllAdapter;
import com.telbenor.topsales_salesplatform_android.adapter.ProductStoreInfoAdapter;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.base.EmptyLayout;
import com.telbenor.topsales_salesplatform_android.bean.Client;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Issue 7 jobs 1 and 2: the clients tab of the main screen, and a client's details opened from it. */
public class ClientsTest extends AppTest {

    /** The main screen with its clients tab chosen, as the user reaches it. */
    static MainActivity clientsTab() {
        // setup() runs the activity through create, start and resume. Clicking the client button
        // then switches the main screen to the clients fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.client).performClick();
        // Idling the main looper lets the fragment transaction and the pager's first pages run, so
        // page() can find them as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The page of the pager's tab (0 all, 1 processing, 2 completed, 3 invalid), null while the tab has no view. */
    static View page(MainActivity main, int tab) {
        // The clients fragment must already be shown, as clientsTab does; otherwise manager is
        // null and the next line fails.
        Fragment manager = main.getSupportFragmentManager().findFragmentByTag("ClientManagerFragment");
        // The tag has the form "android:switcher:<pager id>:<position>", which
        // FragmentPagerAdapter uses for its pages, so tab is the pager position. The result is
        // null while the pager has not created that page, and the view is null once the pager has
        // torn it down.
        Fragment page = manager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return page == null ? null : page.getView();
    }

    /**
     * A null page gives a null list, which rows() reports as -1.
     */
    static StickyListHeadersListView list(MainActivity main, int tab) {
        View page = page(main, tab);
        return page == null ? null : (StickyListHeadersListView) page.findViewById(R.id.StickyListView);
    }

    /** Whether the tab's page has handled a failed load (its empty layout then offers a retry). */
    static boolean loadFailed(MainActivity main, int tab) {
        // Only the page's direct children are scanned, and the first EmptyLayout found decides the
        // result. A null page, or a page with no EmptyLayout child, counts as not failed.
        ViewGroup page = (ViewGroup) page(main, tab);
        for (int i = 0; page != null && i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof EmptyLayout) {
                return page.getChildAt(i).isEnabled();
            }
        }
        return false;
    }

    /**
     * Returns three kinds of value: -1 when the tab has no page view or list, 0 when the list has
     * no adapter yet, and otherwise the adapter's count. Tests can therefore tell "no page" from
     * "page with nothing loaded".
     */
    public static int rows(MainActivity main, int tab) {
        StickyListHeadersListView list = list(main, tab);
        return list == null ? -1 : list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void refreshBroadcast(MainActivity main) {
        // The action string is the app's package name. LocalBroadcastManager delivers it only to
        // receivers registered in this process for that action, as the tab pages are for
        // reloading.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.telbenor.topsales_salesplatform_android"));
    }

    /** A client added through the backend as the logged-in user; returns its order id. */
    private String addClient(int productId, String name, String oids) {
        // The JSON body is built by string concatenation, so name goes in unescaped. A name
        // containing a quote can close customName early and add further fields, as the status-log
        // test does to carry a poid. oids is pasted inside the array, so "" sends an empty oid
        // list. The phone number is the same for every client.
        String reply = ApiHttpClient.synchronizePost("https://api.example/order/v2/addCustomerPlus", TokenUtils.getToken(app()),
                RequestBody.create(MediaType.parse("application/json"), "{\"productId\":\"" + productId
                        + "\",\"customName\":\"" + name + "\",\"contactNumber\":\"13912345678\",\"oid\":[" + oids + "]}"));
        // The greedy pattern keeps the digits after the last "pid": in the reply, so a reply such
        // as {"code":0,"pid":5007} gives "5007". If the reply has no such field, replaceAll
        // returns the reply unchanged instead of failing.
        return reply.replaceAll(".*\"pid\":(\\d+).*", "$1");
    }

    @Test
    public void loggedOutTheTabShowsTheLoginPanel() {
        // No login is done here, so every load the tab starts goes out without a valid token.
        MainActivity main = clientsTab();
        // both pages the pager has made (all, processing) ask first, and each failure shows the panel
        waitUntil(() -> loadFailed(main, 0) && loadFailed(main, 1));
        // useHelp is the login panel shown in place of the list container ll_content.
        assertEquals(View.VISIBLE, main.findViewById(R.id.useHelp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_content).getVisibility());
        // While logged out, the plus menu item only shows a toast; it starts no screen.
        shadowOf(main).clickMenuItem(R.id.action_more);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.login).performClick();
        // nextStarted pops the next intent Robolectric recorded as started, so the login button
        // must have started LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // once logged in, the login screen's refresh broadcast brings the lists back
        login("13800000001", "123456");
        refreshBroadcast(main);
        // This account already has two clients on the all page, and the login panel must be hidden
        // again.
        waitUntil(() -> rows(main, 0) == 2 && main.findViewById(R.id.useHelp).getVisibility() == View.GONE);
    }

    @Test
    public void theAllTabListsClientsByProductAndLoadsMore() throws Exception {
        login("13800000003", "123456");
        // Seeds eleven clients: client 1 on product 105, clients 2 to 5 on product 101 (4 clients)
        // and clients 6 to 11 on product 103 (6 clients). The oldest client is thus the only one
        // on its product.
        for (int i = 1; i <= 11; i++) {
            addClient(i == 1 ? 105 : i <= 5 ? 101 : 103, "客户" + i, "");
        }
        MainActivity main = clientsTab();
        // The first load stops at ten of the eleven clients. The later assertions show these are
        // the newest ten, so the 105 client is left for the next page.
        waitUntil(() -> rows(main, 0) == 10);
        assertEquals(0, rows(main, 1));
        StickyListHeadersListView list = list(main, 0);
        // getHeaderView(0) builds the section header for the first row. Its count of 6 matches the
        // six newest clients, which share one product.
        View header = list.getAdapter().getHeaderView(0, null, list);
        assertEquals("少儿英语课程", ((TextView) header.findViewById(R.id.productName)).getText().toString());
        assertEquals("6", ((TextView) header.findViewById(R.id.clientCount)).getText().toString());
        // the list comes to rest with its footer in view: the next page loads
        AbsListView wrapped = list.getWrappedList();
        // Position 10 is just past the ten loaded rows, which puts the load-more footer in view.
        wrapped.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric produces no real scroll settling, so the test reads AbsListView's private
        // listener field. It then calls that listener directly with SCROLL_STATE_IDLE, the state
        // the list reaches when it comes to rest.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(wrapped)).onScrollStateChanged(wrapped, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds the remaining client, which takes the count from 10 to 11.
        waitUntil(() -> rows(main, 0) == 11);
        // the next page brought the oldest client's product: a third section
        assertEquals(3, ((SectionIndexer) list.getAdapter()).getSections().length);
    }

    @Test
    public void completedAndInvalidShowRedDotsUntilTheirClientsAreSeen() {
        login("13800000001", "123456");
        MainActivity main = clientsTab();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // both tabs have their clients (one tab's reply shows both dots)
        waitUntil(() -> redDot(main, 2) == View.VISIBLE && redDot(main, 3) == View.VISIBLE && rows(main, 2) > 0 && rows(main, 3) > 0);
        // The all tab never shows a dot; only completed and invalid do.
        assertEquals(View.INVISIBLE, redDot(main, 0));
        // the tabs reload on the app's refresh broadcast, sending the clients seen
        refreshBroadcast(main);
        waitUntil(() -> redDot(main, 2) == View.INVISIBLE && redDot(main, 3) == View.INVISIBLE);

        // a row that showed a client's red dot, reused for a pending client, hides it
        Client done = new Client(), pending = new Client();
        // The done client is set up to show a red dot (poStatus 40, redDot 1), and the pending
        // client is set up without one (poStatus 10).
        done.poStatus = 40;
        done.redDot = 1;
        pending.poStatus = 10;
        // The empty arrays leave the adapter with no section data, which getView does not need
        // here.
        ClientAllAdapter rows = new ClientAllAdapter(main, Arrays.asList(done, pending), new int[0], new Integer[0]);
        // The row created for the red-dotted client is passed back as convertView for the pending
        // client. This checks that binding resets the dot's visibility rather than keeping it.
        assertEquals(View.GONE, rows.getView(1, rows.getView(0, null, null), null).findViewById(R.id.red_point).getVisibility());
    }

    @Test
    public void aTabShowsItsListAgainWhenTheUserComesBackToIt() {
        login("13800000001", "123456");
        MainActivity main = clientsTab();
        waitUntil(() -> rows(main, 0) == 2);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // Jumping straight to the last tab leaves page 0 too far away for the pager to keep, so
        // its view is torn down. The -1 check that follows relies on this.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, rows(main, 0));
        pager.setCurrentItem(0, false);
        // Coming back recreates page 0, which must load its list again before it shows the two
        // rows.
        waitUntil(() -> rows(main, 0) == 2);
    }

    private static int redDot(MainActivity main, int tab) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Each tab must carry a custom view with a red_point; otherwise getCustomView is null
        // here.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.red_point).getVisibility();
    }

    @Test
    public void plusOpensTheFavouriteProductsToRecommendAClientTo() {
        login("13800000001", "123456");
        // When logged in, the plus item starts a screen instead of showing a toast.
        shadowOf(clientsTab()).clickMenuItem(R.id.action_more);
        Intent intent = nextStarted();
        assertEquals(SimpleBackPage.PRODUCTSTORESHORTMSG, intent.getSerializableExtra(SimpleBackActivity.BUNDLE_KEY_PAGE));
        // Robolectric records started activities but never runs them, so the page is built by hand
        // from the recorded intent.
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        RecyclerView products = (RecyclerView) page.findViewById(R.id.recyclerView);
        waitUntil(() -> products.getAdapter().getItemCount() == 2);
        // The RecyclerView creates child views only after it is measured and laid out; without
        // this, getChildAt returns null.
        products.measure(0, 0);
        products.layout(0, 0, 480, 800);
        products.getChildAt(0).performClick();
        Intent recommend = nextStarted();
        assertEquals(RecommendClientActivityNew.class.getName(), recommend.getComponent().getClassName());
        // The first favourite is product 105. The recommend screen gets its id, a source of 1 and
        // the questionnaire address without an order id.
        assertEquals(105, recommend.getIntExtra("productId", -1));
        assertEquals(1, recommend.getIntExtra("source", -1));
        assertEquals("http://questionnaire.example/html/questionnaire.html?poid=", recommend.getStringExtra("formUrl"));

        // under a header view each row still shows and opens its own product
        ((ProductStoreInfoAdapter) products.getAdapter()).addHeadView(new View(page));
        products.getAdapter().notifyDataSetChanged();
        products.measure(0, 0);
        products.layout(0, 0, 480, 800);
        // With a header view at position 0, child 1 is the first product. Getting 105 again shows
        // that positions are mapped past the header.
        products.getChildAt(1).performClick();
        assertEquals(105, nextStarted().getIntExtra("productId", -1));
    }

    /** Clicks the row of the tab's list and opens the details screen the tab starts. */
    private ClientInformationActivityNew open(MainActivity main, int tab, int row) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // Waits until the list holds more rows than the index, so the click below lands on a real
        // client.
        waitUntil(() -> rows(main, tab) > row);
        // The click goes through the wrapped ListView with a null view and id equal to the row,
        // which is enough to fire the item click listener.
        list(main, tab).getWrappedList().performItemClick(null, row, row);
        ClientInformationActivityNew detail = startNext(ClientInformationActivityNew.class);
        // A non-empty client name marks the end of the details load.
        waitUntil(() -> text(detail, R.id.clientName).length() > 0);
        return detail;
    }

    private static String text(ClientInformationActivityNew detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int items(ClientInformationActivityNew detail, int id) {
        return ((RecyclerView) detail.findViewById(id)).getAdapter().getItemCount();
    }

    private static void click(View view) {
        // Idling first runs work still posted from earlier loads, such as binding click listeners,
        // before the view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void theDetailsShowTheClientPhotosQuestionnaireAndConsult() {
        login("13800000003", "123456");
        // Uploads a one-byte photo as a multipart form. The reply carries the photo's oid.
        String photo = ApiHttpClient.synchronizePost("https://api.example/order/v2/uploadCustomerPhoto", TokenUtils.getToken(app()),
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("photo", "a.jpg", RequestBody.create(null, new byte[]{1})).build());
        // Passing that oid as the client's photo list gives the new client exactly one photo,
        // which the later check of one item relies on.
        String poid = addClient(105, "张伟", photo.replaceAll(".*\"oid\":(\\d+).*", "$1"));
        // Row 0 of the all tab is the client just added.
        ClientInformationActivityNew detail = open(clientsTab(), 0, 0);
        assertEquals("13912345678", text(detail, R.id.clientPhone));
        // The client number is shown as KH followed by the order id that addClient returned.
        assertEquals("KH" + poid, text(detail, R.id.clientNum));
        assertEquals("未填写", text(detail, R.id.gathering_information_state));
        assertEquals(View.GONE, detail.findViewById(R.id.query_all_state).getVisibility());
        waitUntil(() -> items(detail, R.id.recyclerView) == 1);

        RecyclerView photos = (RecyclerView) detail.findViewById(R.id.recyclerView);
        photos.measure(0, 0);
        photos.layout(0, 0, 480, 200);
        click(photos.getChildAt(0));
        CommodityDetailsPicActivity pictures = startNext(CommodityDetailsPicActivity.class);
        // The picture viewer shows one page, one for each photo of the client.
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.viewPager)).getAdapter().getCount());

        click(detail.findViewById(R.id.gathering_information));
        Intent questionnaire = nextStarted();
        assertEquals(WebViewPage.class.getName(), questionnaire.getComponent().getClassName());
        // The questionnaire address is the same base as on the recommend screen, with the client's
        // order id appended.
        assertEquals("http://questionnaire.example/html/questionnaire.html?poid=" + poid, questionnaire.getStringExtra("uri"));

        click(detail.findViewById(R.id.consult));
        Intent chat = nextStarted();
        assertEquals(ChatActivityNew.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the order id as an int extra, while addClient returns it as a
        // string.
        assertEquals(Integer.parseInt(poid), chat.getIntExtra("productOrderId", -1));
    }

    @Test
    public void theStatusLogExpandsAndCollapses() {
        login("13800000001", "123456");
        // the invalid lead 5005 is submitted again and followed up: its log then has three entries
        addClient(103, "钱七\",\"poid\":\"5005", "");
        // The pre-sell post on order 5005 moves the lead on to being followed up, which puts it on
        // the processing tab.
        ApiHttpClient.synchronizePost("https://api.shop.example/order/preSell", TokenUtils.getToken(app()),
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("orderId", "5005").build());
        // Row 1 of the processing tab is expected to be the lead handled above.
        ClientInformationActivityNew detail = open(clientsTab(), 1, 1);
        assertEquals("钱七", text(detail, R.id.clientName));
        // The collapsed log shows 3 entries and the expanded log shows 4. Each click on
        // query_all_state toggles between the two, so two clicks return to 3.
        assertEquals(3, items(detail, R.id.mRecyclerView));
        click(detail.findViewById(R.id.query_all_state));
        assertEquals(4, items(detail, R.id.mRecyclerView));
        click(detail.findViewById(R.id.query_all_state));
        assertEquals(3, items(detail, R.id.mRecyclerView));
    }

    @Test
    public void anInvalidLeadIsSubmittedAgain() {
        login("13800000001", "123456");
        MainActivity main = clientsTab();
        // Row 0 of the invalid tab is an invalid lead whose status log carries the resubmit
        // button.
        RecyclerView log = (RecyclerView) open(main, 3, 0).findViewById(R.id.mRecyclerView);
        log.measure(0, 0);
        log.layout(0, 0, 480, 800);
        // the current entry's holder bound again to an older entry offers no resubmit
        RecyclerView.Adapter states = log.getAdapter();
        RecyclerView.ViewHolder held = states.createViewHolder(log, 0);
        states.bindViewHolder(held, 0);
        states.bindViewHolder(held, 1);
        assertEquals(View.GONE, held.itemView.findViewById(R.id.reSubmit).getVisibility());
        // Child 0 of the laid-out log is the current entry, the one that offers resubmitting.
        click(log.getChildAt(0).findViewById(R.id.reSubmit));
        RecommendClientActivityNew recommend = startNext(RecommendClientActivityNew.class);
        // The recommend form opens pre-filled with the lead's name.
        assertEquals("钱七", ((TextView) recommend.findViewById(R.id.et_clientName)).getText().toString());
        shadowOf(recommend).clickMenuItem(R.id.action_submit);
        waitUntil(recommend::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the refresh puts the lead back among the pending clients
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0);
        // The resubmitted lead joins the account's two pending clients, so the all tab goes from 2
        // rows to 3.
        waitUntil(() -> rows(main, 0) == 3);
    }

    @Test
    public void editingChangesTheStoredClient() {
        login("13800000001", "123456");
        MainActivity main = clientsTab();
        ClientInformationActivityNew detail = open(main, 0, 0);
        shadowOf(detail).clickMenuItem(R.id.action_edit);
        // Choosing edit finishes the details screen at once; no reply is awaited.
        assertTrue(detail.isFinishing());
        RecommendClientActivityNew edit = startNext(RecommendClientActivityNew.class);
        ((TextView) edit.findViewById(R.id.et_clientName)).setText("张三丰");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        // This passes only after the submit has stored the new name and the all tab has reloaded,
        // so the first item carries it.
        waitUntil(() -> "张三丰".equals(((Client) list(main, 0).getAdapter().getItem(0)).customName));
    }

    @Test
    public void deletingAPendingClientAsksFirstAndRefreshesTheList() {
        login("13800000001", "123456");
        MainActivity main = clientsTab();
        ClientInformationActivityNew detail = open(main, 0, 0);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        // Idling lets the confirmation dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button is clicked, the details screen closes and the all tab drops
        // from 2 rows to 1.
        waitUntil(() -> detail.isFinishing() && rows(main, 0) == 1);
        assertEquals("删除客户成功", ShadowToast.getTextOfLatestToast());
        // a client being followed up can be neither deleted nor edited
        ClientInformationActivityNew processing = open(main, 1, 0);
        shadowOf(processing).clickMenuItem(R.id.action_delete);
        // The processing client's delete and edit are refused with toasts taken from string
        // resources.
        assertEquals(processing.getString(R.string.client_info_process_del), ShadowToast.getTextOfLatestToast());
        shadowOf(processing).clickMenuItem(R.id.action_edit);
        assertEquals(processing.getString(R.string.client_info_process_edit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailReplyClosesTheDetails() {
        login("13800000001", "123456");
        MainActivity main = clientsTab();
        waitUntil(() -> rows(main, 0) == 2);
        // Replacing the token with one the backend rejects makes the details load fail.
        TokenUtils.saveToken(app(), "expired");
        list(main, 0).getWrappedList().performItemClick(null, 0, 0);
        ClientInformationActivityNew detail = startNext(ClientInformationActivityNew.class);
        waitUntil(detail::isFinishing);
        // A failed details load closes the screen and also clears the stored token.
        assertEquals("", TokenUtils.getToken(app()));
    }
}
