/*
 * Exercises the me tab of the main screen and the screens its entries start: wallet, withdrawal
 * form with bank picker, withdrawal record, favourites, company settle-in page, feedback and help.
 * The main field holds the controller from the latest meTab call, so a test can cycle the
 * activity's lifecycle. click and idle run the main looper after each action so posted work
 * settles. Started screens are built by hand from the recorded intents, and their results are
 * handed back with receiveResult. Backend replies arrive asynchronously, so checks poll with
 * waitUntil or waitToast.
 */
package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.activity.ApplyForWithdrawActivity;
import com.telbenor.topsales_salesplatform_android.activity.CompanySettleActivity;
import com.telbenor.topsales_salesplatform_android.activity.GiveSomeAdviceActivity;
import com.telbenor.topsales_salesplatform_android.activity.GroupActivity;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.QueryPersonInfoActivity;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.activity.UseHelpActivity;
import com.telbenor.topsales_salesplatform_android.activity.WalletActivity;
import com.telbenor.topsales_salesplatform_android.adapter.UserHelpAdapter;
import com.telbenor.topsales_salesplatform_android.bean.SimpleBackPage;
import com.telbenor.topsales_salesplatform_android.ui.activity.ChooseBank;
import com.telbenor.topsales_salesplatform_android.ui.activity.PersonSetting;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import server.BackendServer;

/** The me tab and the screens it opens: wallet and withdrawals, favourites, company settle-in, feedback, help. */
public class MeTabTest extends AppTest {

    /**
     * Set by meTab and null until it runs. It lets a test pause and resume the main screen.
     */
    private ActivityController<MainActivity> main;

    /** The me tab of the main screen, as the user opens it. */
    private View meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.me));
        // The tab fragment is found by its tag. The click above has already idled, so the fragment
        // and its view exist.
        return main.get().getSupportFragmentManager().findFragmentByTag("PersonalFragmentNew").getView();
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() {
        login("13800000005", "123456");
        View me = meTab();
        TextView name = me.findViewById(R.id.userName);
        // The user's name and balance come from a backend reply, hence the wait. The balance then
        // shows two decimals.
        waitUntil(() -> "洋洋".equals(name.getText().toString()));
        assertEquals("100.00", ((TextView) me.findViewById(R.id.balance)).getText().toString());
        // entries and screens are parallel arrays, each with nine members. Tapping entry i must
        // start screens[i], and the security and setting entries both open PersonSetting.
        int[] entries = {R.id.person_information, R.id.personal_money, R.id.ll_store, R.id.group, R.id.use_help,
                R.id.success_example, R.id.company_enter, R.id.security, R.id.setting};
        Class<?>[] screens = {QueryPersonInfoActivity.class, WalletActivity.class, SimpleBackActivity.class, GroupActivity.class,
                UseHelpActivity.class, WebViewPage.class, CompanySettleActivity.class, PersonSetting.class, PersonSetting.class};
        for (int i = 0; i < entries.length; i++) {
            click(me.findViewById(entries[i]));
            // Each tap must start exactly one screen: nextStarted pops one intent, so an extra
            // start would be read against the next entry.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void meTabWithABadTokenShowsNotLoggedIn() {
        login("13800000005", "123456");
        View me = meTab();
        TextView name = me.findViewById(R.id.userName);
        waitUntil(() -> "洋洋".equals(name.getText().toString()));
        TokenUtils.saveToken(app(), "expired");
        // Pausing and resuming makes the tab reload with the rejected token. It then falls back to
        // the logged-out name and a zero balance, and the token is cleared.
        main.pause().resume();
        waitUntil(() -> "未登录".equals(name.getText().toString()));
        assertEquals("0.00", ((TextView) me.findViewById(R.id.balance)).getText().toString());
        assertEquals("", TokenUtils.getToken(app()));
    }

    @Test
    public void withdrawReloadsTheWalletAndShowsInTheRecord() {
        login("13800000004", "123456");
        click(meTab().findViewById(R.id.personal_money));
        WalletActivity wallet = startNext(WalletActivity.class);
        waitUntil(() -> text(wallet, R.id.wallet_balance).length() > 0);
        // The balance before withdrawing is kept so the drop can be checked after the wallet
        // reloads.
        double before = Double.parseDouble(text(wallet, R.id.wallet_balance));
        assertFalse(text(wallet, R.id.income).isEmpty());

        click(wallet.findViewById(R.id.apply_withdraw));
        Intent withdrawIntent = nextStarted();
        ApplyForWithdrawActivity withdraw = Robolectric.buildActivity(ApplyForWithdrawActivity.class, withdrawIntent).setup().get();
        // The withdrawal form receives the wallet's balance text unchanged.
        assertEquals(text(wallet, R.id.wallet_balance), text(withdraw, R.id.useable_balance));
        click(withdraw.findViewById(R.id.bank_name));
        Intent bankIntent = nextStarted();
        ChooseBank banks = Robolectric.buildActivity(ChooseBank.class, bankIntent).setup().get();
        ListView list = banks.findViewById(R.id.lv_bank_list);
        // Waits for more than one bank row so that item 1 exists before it is clicked.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        shadowOf(list).performItemClick(1);
        // Clicking a bank sets a result on the picker. receiveResult hands that result to the form
        // as if the picker had been started for result with bankIntent.
        shadowOf(withdraw).receiveResult(bankIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国建设银行", text(withdraw, R.id.bank_name));

        type(withdraw, R.id.payee_name, "陈静");
        type(withdraw, R.id.branch_bank_name, "西湖支行");
        type(withdraw, R.id.card_num, "6222000011112222");
        type(withdraw, R.id.withdraw_balance, "100");
        click(withdraw.findViewById(R.id.submit));
        // A valid submission closes the form once the backend accepts it.
        waitUntil(withdraw::isFinishing);
        // The withdrawal intent returning RESULT_OK is what makes the wallet reload its balance.
        shadowOf(wallet).receiveResult(withdrawIntent, Activity.RESULT_OK, null);
        // Waits until the balance has dropped by the 100 withdrawn.
        waitUntil(() -> Double.parseDouble(text(wallet, R.id.wallet_balance)) == before - 100);

        // Calls the handler directly with a RoboMenuItem instead of inflating and clicking the
        // menu.
        wallet.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        Intent recordIntent = nextStarted();
        assertEquals(SimpleBackPage.WITHDRAWRECORD, recordIntent.getSerializableExtra(SimpleBackActivity.BUNDLE_KEY_PAGE));
        SimpleBackActivity record = Robolectric.buildActivity(SimpleBackActivity.class, recordIntent).setup().get();
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() > 0);
        // Only rows already laid out are scanned. A matching row names the chosen bank and shows
        // the card's last four digits, 2222 for the number typed above.
        boolean shown = false;
        for (int i = 0; i < rows.getChildCount(); i++) {
            String row = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_productName)).getText().toString();
            shown |= row.contains("中国建设银行") && row.contains("2222");
        }
        assertTrue(shown);
    }

    @Test
    public void withdrawRefusesWhatTheFormChecks() {
        login("13800000004", "123456");
        // The wallet balance arrives as the extra 50.00, which is the limit the third case goes
        // over.
        Intent intent = new Intent(app(), ApplyForWithdrawActivity.class).putExtra(WalletActivity.WALLET_BALANCE, "50.00");
        ApplyForWithdrawActivity withdraw = Robolectric.buildActivity(ApplyForWithdrawActivity.class, intent).setup().get();
        View submit = withdraw.findViewById(R.id.submit);
        // Each case is {payee, amount, expected toast}: an empty payee, an amount with three
        // decimals, and 60 against the balance of 50. Bank, branch and card stay filled for all
        // three.
        String[][] cases = {{"", "10", "收款人不能为空"}, {"陈静", "10.123", "金额格式不对"}, {"陈静", "60", "当前余额不足"}};
        type(withdraw, R.id.bank_name, "招商银行");
        type(withdraw, R.id.branch_bank_name, "西湖支行");
        type(withdraw, R.id.card_num, "6222000011112222");
        for (String[] c : cases) {
            type(withdraw, R.id.payee_name, c[0]);
            type(withdraw, R.id.withdraw_balance, c[1]);
            click(submit);
            waitToast(c[2]);
        }
        // None of the refused submissions closed the form.
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void walletWithABadTokenAsksToLogInAgain() {
        TokenUtils.saveToken(app(), "expired");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Loading the wallet with the rejected token clears the stored token.
        waitUntil(() -> TokenUtils.getToken(app()).isEmpty());
        click(wallet.findViewById(R.id.apply_withdraw));
        waitToast("请登陆后查看");
        // While logged out, apply-withdraw shows a toast and starts no screen.
        assertNull(nextStarted());
    }

    @Test
    public void favouritesListCountOpenAndRemove() {
        login("13800000001", "123456");
        click(meTab().findViewById(R.id.ll_store));
        SimpleBackActivity page = startNext(SimpleBackActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        TextView count = (TextView) page.findViewById(R.id.store_count);
        waitUntil(() -> count.length() > 0 && list.getChildCount() > 0);
        int n = list.getAdapter().getItemCount();
        // The count line is the store_count string formatted with the number of favourites in the
        // adapter.
        assertEquals(page.getString(R.string.store_count, n), count.getText().toString());

        click(list.getChildAt(0));
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping a favourite opens product details with a positive product id.
        assertTrue(details.getIntExtra("productId", 0) > 0);

        // A long click opens a confirm dialog. Confirming removes the favourite, and both the
        // count text and the adapter drop by one.
        list.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        waitUntil(() -> count.getText().toString().equals(page.getString(R.string.store_count, n - 1)));
        assertEquals(n - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void companySettleLoadsThePageTheServerNames() throws Exception {
        click(meTab().findViewById(R.id.company_enter));
        CompanySettleActivity page = startNext(CompanySettleActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The settle-in page's address comes from the server's reply and is loaded into the web
        // view.
        waitUntil(() -> "http://api.example/html/business-enter.html".equals(shadowOf(web).getLastLoadedUrl()));

        // a page in place of the reply leaves the screen blank, and the app running
        BackendServer.replyOnce("/businessEnter/queryChaining", "<html>请先登录 Wi-Fi</html>");
        CompanySettleActivity blank = Robolectric.buildActivity(CompanySettleActivity.class).setup().get();
        // Waits until the HTML reply has been served. finishRequests then lets outstanding
        // requests end before the web view is checked.
        waitUntil(BackendServer::repliedOnce);
        finishRequests();
        // Nothing was loaded, because the reply held no usable address.
        assertNull(shadowOf((WebView) blank.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSentAndEmptyContentRefused() {
        login("13800000006", "123456");
        GiveSomeAdviceActivity advice = Robolectric.buildActivity(GiveSomeAdviceActivity.class).setup().get();
        type(advice, R.id.telephone, "13800000006");
        advice.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        // With the description empty, submitting shows a toast and sends nothing.
        waitToast("问题描述不能为空");
        type(advice, R.id.advice_content, "希望增加更多产品");
        advice.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        waitToast("提交成功");
        // A successful submission closes the feedback screen.
        assertTrue(advice.isFinishing());
    }

    @Test
    public void useHelpOpensOneAnswerAtATime() {
        click(meTab().findViewById(R.id.use_help));
        UseHelpActivity help = startNext(UseHelpActivity.class);
        ListView list = (ListView) help.findViewById(R.id.listView);
        idle();
        // The help list has eight answers.
        assertEquals(8, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_content).getVisibility());
        shadowOf(list).performItemClick(1);
        // Opening answer 1 closes answer 0, so at most one answer is open at a time.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_content).getVisibility());
        // the open row's view reused for other answers shows them closed, each with all its lines
        UserHelpAdapter answers = (UserHelpAdapter) list.getAdapter();
        // The open row's view is reused for answer 2, and that result is reused again for answer
        // 4. This checks that binding resets the open state and the line visibility instead of
        // carrying them over.
        View row = answers.getView(4, answers.getView(2, list.getChildAt(1), list), list);
        assertEquals(View.GONE, row.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_content_four).getVisibility());
        // Binding the same view back to answer 1, which is still open, shows it open. The open
        // state follows the position, not the view.
        assertEquals(View.VISIBLE, answers.getView(1, row, list).findViewById(R.id.ll_content).getVisibility());
    }
}
