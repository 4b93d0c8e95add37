/*
 * Checks shared helpers under Robolectric. JsonUtil must turn a missing or non-JSON reply into
 * null, and TokenUtils must keep the saved token unless the failure text is about the token. A
 * running countdown on a TextView must also be resettable.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules every reply handler rests on: a missing or broken reply parses to null, and a FAIL reply
 * logs the user out only when its descri is about the token.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    @Test
    public void badRepliesParseToNullAndOnlyTokenFailuresLogOut() {
        assertNull(JsonUtil.parseJsonToBean(null, BaseBean.class));
        assertNull(JsonUtil.parseJsonToBean("<html>502</html>", BaseBean.class));

        Context context = RuntimeEnvironment.getApplication();
        TokenUtils.saveToken(context, "t1");
        // A failure unrelated to the token is only shown as a toast.
        TokenUtils.checkToken("验证码错误", context);
        assertEquals("t1", TokenUtils.getToken(context));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        TokenUtils.checkAndRemoveToken("其他错误", context);
        assertEquals("t1", TokenUtils.getToken(context));

        // A token failure clears the saved token and tells the user to log in again.
        TokenUtils.checkToken("token无效", context);
        assertEquals("", TokenUtils.getToken(context));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCountdownResetWhileRunningCanBeTappedAgain() {
        TextView getCode = new TextView(RuntimeEnvironment.getApplication());
        BaseTimeCounter counter = new BaseTimeCounter(getCode, "%d秒后重发", "发送验证码");
        counter.start();
        // Runs what start posted to the main looper, so the label is already counting down when
        // reset is called.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(getCode.getText().toString().endsWith("秒后重发"));
        counter.reset();
        assertTrue(getCode.isClickable());
        assertEquals("发送验证码", getCode.getText().toString());
    }
}
