/*
 * Tests the login screen in three cases. With no WeChat package installed, the button only shows a
 * toast. With one installed, pressing the button before the agreement is ticked adds a tooltip
 * view to the container. A successful auth response delivered to WXEntryActivity signs the user in
 * against the test server, stores the profile in SharedPreferences and finishes both screens. Each
 * test opens a fresh screen from a host activity.
 */
package com.cysator.shipin.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.cysator.shipin.AppTestCase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xuanmutech.jiexi.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestCase {

    /**
     * Starts the screen for a result from a host activity and returns the LoginActivity instance
     * that call launched.
     */
    private LoginActivity open() {
        Activity host = host();
        LoginActivity.startForResult(host);
        return nextStarted(host, LoginActivity.class);
    }

    /** The phone has WeChat (the app does not check its signature). */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * Scans only direct children of the container and returns the first TextView whose text equals
     * the given string, or null when none matches.
     */
    private static TextView tooltip(ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void withoutWeChatTheLoginSaysSo() {
        LoginActivity login = open();
        assertEquals("登录", login.binding.navigation.tvTitle.getText().toString());
        login.binding.btnLogin.performClick();
        assertEquals("您还没有安装微信", latestToast());
    }

    @Test
    public void theAgreementMustBeTickedBeforeWeChatIsAsked() {
        installWeChat();
        LoginActivity login = open();
        login.binding.btnLogin.performClick();
        idle();
        // Idling first lets the tooltip that the click posts reach the container.
        assertTrue(tooltip(login.binding.container, "请先阅读并同意协议") != null);

        // The first tooltip is removed so that the later null check only sees whether the second
        // click added another.
        login.binding.container.removeView(tooltip(login.binding.container, "请先阅读并同意协议"));
        // Tapping the privacy text is enough to tick the agreement box, as the next assertion
        // checks.
        login.binding.tvPrivacy1.performClick();
        assertTrue(login.binding.cbAgree.isChecked());
        login.binding.btnLogin.performClick();
        idle();
        assertNull(tooltip(login.binding.container, "请先阅读并同意协议"));
    }

    @Test
    public void weChatsAnswerSignsTheUserIn() throws Exception {
        server();
        LoginActivity login = open();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        // Hands a successful response with an auth code straight to the entry activity's callback.
        entry.onResp(resp);

        // The sign-in request runs asynchronously, so the test waits for the login screen to
        // finish before reading the stored profile.
        idleUntil("the sign-in", login::isFinishing);
        SPUtils sp = SPUtils.getInstance("sp_name_login");
        assertEquals("standin-user-1", sp.getString("key_user_uuid"));
        assertEquals("测试用户", sp.getString("key_user_nick_name"));
        assertEquals(0, sp.getInt("key_user_vip_level"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(entry.isFinishing());
    }
}
