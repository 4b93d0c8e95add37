/*
 * Tests the feedback form, the two-step phone change, the about pages and the CommonDialog demo
 * page of the older screens. As in the other UI tests, each flow submits rejected input before
 * valid input on the same activity and checks the toast it expects. The phone change spans two
 * activities: the password check has to finish before UpdataPhone is picked up with startNext. The
 * app's own activity named Test clashes with JUnit's annotation, so every test method is annotated
 * with the fully qualified org.junit.Test.
 */
package com.telbenor.topsales_salesplatform_android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.ui.activity.AboutMoney;
import com.telbenor.topsales_salesplatform_android.ui.activity.AboutTopSales;
import com.telbenor.topsales_salesplatform_android.ui.activity.GiveSomeAdvice;
import com.telbenor.topsales_salesplatform_android.ui.activity.JieDan;
import com.telbenor.topsales_salesplatform_android.ui.activity.Push;
import com.telbenor.topsales_salesplatform_android.ui.activity.Test;
import com.telbenor.topsales_salesplatform_android.ui.activity.Tuijian;
import com.telbenor.topsales_salesplatform_android.ui.activity.UpdataPhone;
import com.telbenor.topsales_salesplatform_android.ui.activity.UpdataPhoneCheckPwd;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;
import com.telbenor.topsales_salesplatform_android.view.CommonDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import server.BackendServer;

/** Feedback, phone change, the about pages and the dialog page of the older screens. */
public class ProfileScreensTest extends UiTest {

    /**
     * Fully qualified because the imported Test is the app's activity class, not the JUnit
     * annotation.
     */
    @org.junit.Test
    public void feedbackNeedsAPhoneAndContentThenIsSent() {
        // With a token the server refuses, a complete form is rejected and the screen stays open
        // instead of finishing.
        TokenUtils.saveToken(app(), "expired");
        GiveSomeAdvice refused = start(GiveSomeAdvice.class);
        type(refused, R.id.tv_you_telephone, "13800000002");
        type(refused, R.id.et_advice, "希望增加更多产品");
        click(refused, R.id.ibtn_submit);
        waitToast("提交失败");
        assertFalse(refused.isFinishing());

        login("13800000002", "123456");
        GiveSomeAdvice a = start(GiveSomeAdvice.class);
        // A seven-digit number fails the phone format check before the content is checked; the
        // content check only runs once the phone is valid.
        type(a, R.id.tv_you_telephone, "1380000");
        click(a, R.id.ibtn_submit);
        waitToast("请填写正确的手机号码");
        type(a, R.id.tv_you_telephone, "13800000002");
        click(a, R.id.ibtn_submit);
        waitToast("问题描述不能为空");
        type(a, R.id.et_advice, "希望增加更多产品");
        click(a, R.id.ibtn_submit);
        waitToast("提交成功");
        assertTrue(a.isFinishing());
    }

    @org.junit.Test
    public void phoneChangeChecksThePasswordThenTheSmsCode() {
        // A fresh user is needed because this test changes the phone number of the account.
        newUser();
        UpdataPhoneCheckPwd check = start(UpdataPhoneCheckPwd.class);
        click(check, R.id.ibtn_checkpwd_next);
        waitToast("请先输入密码");
        type(check, R.id.et_checkpwd_pwd, "654321");
        click(check, R.id.ibtn_checkpwd_next);
        waitToast("密码错误");
        type(check, R.id.et_checkpwd_pwd, "123456");
        click(check, R.id.ibtn_checkpwd_next);
        waitUntil(check::isFinishing);

        UpdataPhone a = startNext(UpdataPhone.class);
        // A clock-based number with prefix 137 and 8 zero-padded digits, so every run asks for a
        // code for an unused number.
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        type(a, R.id.et_newphone_num, phone);
        click(a, R.id.ibtn_getcode);
        waitToast("验证码请求成功");
        // A fixed wrong code must be rejected before the real one from BackendServer is entered.
        type(a, R.id.et_input_code, "000000");
        click(a, R.id.iv_tijiao);
        waitToast("验证码错误");
        type(a, R.id.et_input_code, BackendServer.lastCode(phone, "4"));
        click(a, R.id.iv_tijiao);
        waitToast("号码修改成功");
        assertTrue(a.isFinishing());
    }

    @org.junit.Test
    public void aboutEntriesOpenTheirPages() {
        AboutTopSales a = start(AboutTopSales.class);
        // Rows, pages and titles are three arrays paired by index; each row must open its page
        // with the title at the same position.
        int[] rows = {R.id.rl_topsalses_push, R.id.rl_topsalses_jiedan, R.id.rl_topsalses_tuijian, R.id.rl_topsalses_aboutmoney};
        Class<?>[] pages = {Push.class, JieDan.class, Tuijian.class, AboutMoney.class};
        String[] titles = {"消息推送", "如何接单", "如何推荐", "关于佣金"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            // Class<?> cannot be passed where Class<Activity> is expected, so the element is cast
            // and the unchecked warning suppressed.
            @SuppressWarnings("unchecked")
            Activity page = startNext((Class<Activity>) pages[i]);
            assertEquals(titles[i], text(page, R.id.titlebar_name));
        }
    }

    @org.junit.Test
    public void dialogPageShowsTheCommonDialog() {
        Test a = start(Test.class);
        click(a, R.id.btn_test_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_right).performClick();
        waitToast("确定按钮点击了");

        // an editable dialog titled before it is shown shows its title and edit field
        CommonDialog edit = new CommonDialog(a, "备注", true, "确定", null, "取消", null).setTitle("修改备注");
        edit.show();
        assertEquals("修改备注", ((android.widget.TextView) edit.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.dialog_edit).getVisibility());
    }
}
