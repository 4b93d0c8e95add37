/*
 * Opens product details for several seeded product ids and follows each action the screen offers:
 * picture-text page, favourite with its login round trip, share, consult chat with a background
 * notification, and recommend with its questionnaire. It also covers web pages reached from the
 * banner, the me tab and a client order. open builds the screen with the productId extra and waits
 * for the name, so every check starts from loaded details, and click idles the main looper after
 * each tap. Logged-out tests expect LoginActivity to be started; logged-in tests call login first.
 * The chat tests feed and read the chat library's EMChatManager directly.
 */
package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.telbenor.topsales_salesplatform_android.activity.ChatActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.ClientInformationActivityNew;
import com.telbenor.topsales_salesplatform_android.activity.CommodityPicDetailActivity;
import com.telbenor.topsales_salesplatform_android.activity.LoginActivity;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.ShareDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * A product (issue 5): details, pictures, favorite, share, consult, web pages, recommend.
 */
public class ProductTest extends AppTest {

    /** Opens a product with the extra the app puts and waits until the backend's details show. */
    private ProductDetailsActivity open(int productId) {
        // The product id travels as the int extra productId, the same way the app passes it.
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(app(), ProductDetailsActivity.class).putExtra("productId", productId)).setup().get();
        // A non-empty product name marks the end of the details load.
        waitUntil(() -> text(a, R.id.productName).length() > 0);
        return a;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets posted work, such as starting another screen, happen before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seeProductAndItsPictureTextPage() {
        ProductDetailsActivity a = open(101);
        assertEquals("成交后佣金300元", text(a, R.id.commissionDes));
        assertEquals("10000.00元", text(a, R.id.platformMin));
        assertEquals("60000.00元", text(a, R.id.marketMax));
        assertEquals("80人分享过给自己的客户", text(a, R.id.sharePersonCount));
        assertEquals("稳盈财富", text(a, R.id.companyName));
        // Product 101 is expected to show two module views.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.product_modules_contain)).getChildCount());
        // scrolling fades the title bar in
        a.findViewById(R.id.scrollView).scrollTo(0, 100);
        assertTrue(a.findViewById(R.id.page_title).getAlpha() > 0);

        click(a, R.id.openPhotoDetails);
        CommodityPicDetailActivity pic = startNext(CommodityPicDetailActivity.class);
        WebView web = (WebView) pic.findViewById(R.id.webView);
        // The picture-text page is loaded with loadDataWithBaseURL, not loadUrl, so that is the
        // call checked.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("稳盈理财计划面向个人客户"));
        // logged out, sharing the page asks for login first
        click(pic, R.id.share);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // back slides the page away and closes it
        pic.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling for a second lets the slide-out animation's delayed work run, and the screen
        // finishes at its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pic.isFinishing());
    }

    @Test
    public void pricesAndStatesFollowTheProduct() {
        ProductDetailsActivity same = open(102);
        // Product 102 shows no market price row, and its platform price shows a maximum.
        assertEquals(View.GONE, same.findViewById(R.id.rl_marketPrice_contain).getVisibility());
        assertEquals("500000.00元", text(same, R.id.platformMax));
        assertEquals("该产品暂停推广", text(open(104), R.id.product_state));
        ProductDetailsActivity ended = open(106);
        assertEquals("该产品推广已结束", text(ended, R.id.product_state));
        // An ended product also leaves the recommend area unclickable.
        assertFalse(ended.findViewById(R.id.recommend_contain).isClickable());
    }

    @Test
    public void favoriteAfterLoginAndUnfavorite() {
        ProductDetailsActivity a = open(101);
        click(a, R.id.ll_store);
        // While logged out, the favourite tap starts login for a result. The test waits because
        // the start may come after the click returns.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        Intent loginIntent = forResult.intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        // Support-library activities keep a fragment index in the upper 16 bits of request codes
        // started from fragments. Masking with 0xffff leaves the code the screen asked for, which
        // is 1.
        assertEquals(1, forResult.requestCode & 0xffff);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Logging in through the real login screen, which then finishes, makes the next favourite
        // tap go through.
        click(login, R.id.btn_user_land);
        waitUntil(login::isFinishing);

        click(a, R.id.ll_store);
        waitUntil(() -> text(a, R.id.tv_store).equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the same item removes the favourite again.
        click(a, R.id.ll_store);
        waitUntil(() -> text(a, R.id.tv_store).equals("收藏"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheFavoriteReply() throws InterruptedException {
        login("13800000001", "123456");
        ActivityController<ProductDetailsActivity> screen = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(app(), ProductDetailsActivity.class).putExtra("productId", 101)).setup();
        waitUntil(() -> text(screen.get(), R.id.productName).length() > 0);
        click(screen.get(), R.id.ll_store);
        // The screen is destroyed before the favourite reply arrives. finishRequests then lets
        // that reply land on the destroyed screen, and the test passes if nothing throws.
        screen.pause().stop().destroy();
        finishRequests();
    }

    @Test
    public void unfavoriteWithAnExpiredTokenLogsOut() {
        login("13800000001", "123456");
        ProductDetailsActivity a = open(103);
        // Product 103 is already a favourite of this account.
        assertEquals("已收藏", text(a, R.id.tv_store));
        TokenUtils.saveToken(app(), "expired");
        click(a, R.id.ll_store);
        waitUntil(() -> TokenUtils.getToken(app()).isEmpty());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // After the rejected unfavourite, the token is cleared and the button stays on its
        // favourited state.
        assertEquals("已收藏", text(a, R.id.tv_store));
    }

    @Test
    public void loggedOutShareConsultAndRecommendAskForLogin() {
        ProductDetailsActivity a = open(101);
        // Share, consult and recommend each start the login screen while logged out.
        for (int id : new int[]{R.id.share, R.id.ll_consult, R.id.recommend_contain}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void shareProduct() {
        login("13800000001", "123456");
        ProductDetailsActivity a = open(101);
        click(a, R.id.share);
        // The share dialog is added under the activity's simple class name as its tag.
        ShareDialogFragment dialog = (ShareDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(ProductDetailsActivity.class.getSimpleName());
        // The share link carries the product id and the logged-in user's id as query parameters.
        assertEquals("http://web.example/html/product_detail.html?pid=101&uid=1", dialog.getArguments().getString("targetUrl"));
        dialog.getDialog().findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the share service can't be had here: the share reaches no platform
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The failed share also dismisses the dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(ProductDetailsActivity.class.getSimpleName()));
    }

    @Test
    public void consultAndBeNotifiedOfAReplyInTheBackground() {
        login("13800000001", "123456");
        ProductDetailsActivity a = open(101);
        click(a, R.id.ll_consult);
        ActivityController<ChatActivityNew> screen = Robolectric.buildActivity(ChatActivityNew.class, nextStarted()).setup();
        ChatActivityNew chat = screen.get();
        // The chat header joins the product name and its commission description with a newline.
        assertEquals("稳盈理财计划\n成交后佣金300元", text(chat, R.id.chat_product));
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        int count = list.getCount();
        // Sending with empty input adds no row.
        click(chat, R.id.chat_send);
        assertEquals(count, list.getCount());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("想了解起投金额");
        click(chat, R.id.chat_send);
        // A sent message appears as a row prefixed for the user and naming the product consulted.
        assertEquals("我：想了解起投金额\n咨询：稳盈理财计划", list.getAdapter().getItem(count));

        // the app goes to the background and the service replies
        screen.pause().stop();

        // Robolectric's process list is replaced with this app's process marked as cached, so the
        // app sees itself as in the background when the reply arrives.
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(),
                android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        // A text message from the service user is fed straight into the chat manager, as if it had
        // come from the server.
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.addBody(new TextMessageBody("一万元起投"));
        reply.setFrom(ChatActivityNew.SERVICE_USER);
        EMChatManager.getInstance().receiveMessage(reply);

        assertEquals(1, EMChatManager.getInstance().getUnreadMsgsCount());
        // The reply is posted as notification id 2, and its content intent reopens the chat.
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        ActivityController<ChatActivityNew> reopened = Robolectric.buildActivity(ChatActivityNew.class, open).setup();
        ListView messages = (ListView) reopened.get().findViewById(R.id.chat_list);
        assertEquals("客服：一万元起投", messages.getAdapter().getItem(messages.getCount() - 1));
        // Reopening the chat shows the reply as the last row and clears the unread count.
        assertEquals(0, EMChatManager.getInstance().getUnreadMsgsCount());
        reopened.pause();
    }

    @Test
    public void consultFromAClientOrderSendsTheOrder() throws Exception {
        login("13800000001", "123456");
        Activity order = Robolectric.buildActivity(ClientInformationActivityNew.class, new Intent(app(),
                ClientInformationActivityNew.class).putExtra("productName", "稳盈理财计划").putExtra("commissionDescri", "成交后佣金300元")
                .putExtra("productId", 101).putExtra("productOrderId", 5001)).setup().get();
        // The consult button is used only after the order's details have loaded, which the visible
        // questionnaire entry marks.
        waitUntil(() -> order.findViewById(R.id.gathering_information).getVisibility() == View.VISIBLE);
        click(order, R.id.consult);
        ActivityController<ChatActivityNew> screen = Robolectric.buildActivity(ChatActivityNew.class, nextStarted()).setup();
        ((EditText) screen.get().findViewById(R.id.chat_input)).setText("客户想改约时间");
        click(screen.get(), R.id.chat_send);
        screen.pause();
        List<EMMessage> sent = EMChatManager.getInstance().getConversation(ChatActivityNew.SERVICE_USER).getAllMessages();
        // A message sent from a client order carries a msgtype JSON attribute whose order object
        // has the product name as its title.
        assertEquals("稳盈理财计划", sent.get(sent.size() - 1).getJSONObjectAttribute("msgtype").getJSONObject("order").getString("title"));
    }

    /** The url of the next web page the app started, skipping other screens. */
    private String nextWebPageUrl() {
        // Pops started intents until one opens WebViewPage and returns its uri extra. Other
        // intents are dropped along the way, and the result is null when none is left.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(WebViewPage.class.getName())) {
                return i.getStringExtra("uri");
            }
        }
        return null;
    }

    @Test
    public void recommendFromAProductThenFillInItsForm() {
        login("13800000001", "123456");
        ProductDetailsActivity a = open(101);
        click(a, R.id.recommend_contain);
        RecommendClientActivityNew recommend = startNext(RecommendClientActivityNew.class);
        // A recommend started from a product page carries source 1.
        assertEquals(1, recommend.getIntent().getIntExtra("source", 0));
        ((EditText) recommend.findViewById(R.id.et_clientName)).setText("郑十一");
        ((EditText) recommend.findViewById(R.id.et_client_phone)).setText("13900000011");
        shadowOf(recommend).clickMenuItem(R.id.action_submit);
        waitUntil(recommend::isFinishing);
        // Submitting the recommendation goes on to open the questionnaire web page for the new
        // order.
        String form = nextWebPageUrl();
        assertTrue(form, form.startsWith("http://questionnaire.example/html/questionnaire.html?poid="));

        WebViewPage page = Robolectric.buildActivity(WebViewPage.class, new Intent(app(), WebViewPage.class)
                .putExtra("uri", form)).setup().get();
        // The web page loads exactly the address it was given.
        assertEquals(form, shadowOf((WebView) page.findViewById(R.id.detail_wv)).getLastLoadedUrl());
    }

    @Test
    public void bannerSpecialSuccessCasesAndQuestionnaireOpenTheWebPage() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner's inner pager must hold its two pages before they are clicked.
        waitUntil(() -> pager.getChildCount() == 2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // Only the first web page started is checked, which is the address of the first banner
        // page.
        assertEquals("http://api.example/html/special-1.html", nextWebPageUrl());

        main.findViewById(R.id.me).performClick();
        // The me tab's success-cases entry opens its own web page.
        click(main, R.id.success_example);
        assertEquals("http://site.example/pages/app/app-case.html", nextWebPageUrl());

        Activity order = Robolectric.buildActivity(ClientInformationActivityNew.class, new Intent(app(),
                ClientInformationActivityNew.class).putExtra("productOrderId", 5001)).setup().get();
        waitUntil(() -> order.findViewById(R.id.gathering_information).getVisibility() == View.VISIBLE);
        click(order, R.id.gathering_information);
        // The questionnaire entry of order 5001 opens the questionnaire address with that order id
        // appended.
        assertEquals("http://questionnaire.example/html/questionnaire.html?poid=5001", nextWebPageUrl());
    }
}
