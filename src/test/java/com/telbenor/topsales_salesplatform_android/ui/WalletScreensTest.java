/*
 * Drives the older wallet screens against the test backend as two seeded accounts. One test goes
 * from the balance screen into the withdrawal form and through the bank chooser, then submits the
 * form empty, over the balance and within it. The other sorts the income-record rows by sign and
 * checks each row's colour.
 */
package com.telbenor.topsales_salesplatform_android.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.ui.activity.ChooseBank;
import com.telbenor.topsales_salesplatform_android.ui.activity.Tixian;
import com.telbenor.topsales_salesplatform_android.ui.activity.TixianRecord;
import com.telbenor.topsales_salesplatform_android.ui.activity.UserMoney;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older wallet: balance, withdrawal to a chosen bank, and the income records. */
public class WalletScreensTest extends UiTest {

    @Test
    public void withdrawalChecksItsFieldsAndTheBalance() {
        login("13800000005", "123456");
        UserMoney money = start(UserMoney.class);
        // The remaining balance stays blank until the wallet's reply arrives, so reading it any
        // earlier would compare empty text.
        waitUntil(() -> !text(money, R.id.tv_mymoney_shengyu).isEmpty());
        assertEquals("100.00", text(money, R.id.tv_mymoney_totle));
        click(money, R.id.rl_mymoney_tixian);
        Tixian t = startNext(Tixian.class);
        assertEquals(text(money, R.id.tv_mymoney_shengyu), text(t, R.id.tv_current_money));
        // Submitting with nothing filled in must be stopped before any balance check is made.
        click(t, R.id.ibtn_tixian_submit);
        waitToast("请先填写数据");

        click(t, R.id.et_tixian_bank);
        ChooseBank bank = startNext(ChooseBank.class);
        ListView banks = bank.findViewById(R.id.lv_bank_list);
        // Six banks are expected here, and position 1 is the one whose name is asserted below.
        waitUntil(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 6);
        banks.performItemClick(null, 1, 1);
        // Robolectric does not deliver a finished screen's result to its caller, so the chooser's
        // result intent is handed to the form by hand.
        shadowOf(t).receiveResult(bank.getIntent(), Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        assertEquals("中国建设银行", text(t, R.id.tv_choose_bank));

        type(t, R.id.et_tixian_name, "刘洋");
        type(t, R.id.et_tixian_bank_name, "成都分行");
        type(t, R.id.et_tixian_bank_number, "6222000011112222");
        // 1000 is more than the account holds, so only the second try, with 1, succeeds and closes
        // the form.
        type(t, R.id.et_tixian_howmuch, "1000");
        click(t, R.id.ibtn_tixian_submit);
        waitToast("当前余额不足");
        type(t, R.id.et_tixian_howmuch, "1");
        click(t, R.id.ibtn_tixian_submit);
        waitToast("提现成功");
        assertTrue(t.isFinishing());
    }

    @Test
    public void recordsShowEachTypeInItsOwnRow() {
        login("13800000001", "123456");
        TixianRecord a = start(TixianRecord.class);
        ListView list = a.findViewById(R.id.lv_money_record);
        // getChildCount counts the rows that have been laid out, so this waits until all four
        // records are on screen.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);
        int income = 0, withdrawal = 0;
        for (int i = 0; i < 4; i++) {
            TextView money = list.getChildAt(i).findViewById(R.id.tv_moneyrecord_money);
            // A leading minus marks a withdrawal, shown in blue, while income uses the money
            // colour; the account holds two of each.
            if (money.getText().toString().startsWith("-")) {
                withdrawal++;
                assertEquals(a.getResources().getColor(R.color.main_blue), money.getCurrentTextColor());
            } else {
                income++;
                assertEquals(a.getResources().getColor(R.color.money_color), money.getCurrentTextColor());
            }
        }
        assertEquals(2, income);
        assertEquals(2, withdrawal);
    }
}
