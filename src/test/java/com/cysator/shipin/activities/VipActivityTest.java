/*
 * Tests the membership purchase screen. It loads three goods from the test server and lists them
 * by falling price with the first one selected. Its pay button sends a signed-out user to login
 * and creates an unpaid order for a signed-in one. Payment result codes are mapped to toasts.
 * open() starts the server before the screen so the goods request gets an answer. The result codes
 * are handed straight to the screen's handler as a map under resultStatus, with what 10001.
 */
package com.cysator.shipin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.activities.mine.LoginActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class VipActivityTest extends AppTestCase {

    private VipActivity open() throws Exception {
        server();
        Activity host = host();
        VipActivity.start(host);
        VipActivity vip = nextStarted(host, VipActivity.class);
        // Waits for all three goods and more than one bound row, because a test clicks row 1.
        idleUntil("the goods", () -> vip.vipMenuList.size() == 3 && vip.binding.rvMenu.getChildCount() > 1);
        return vip;
    }

    @Test
    public void goodsAreListedByPriceAndASignedOutBuyerIsSentToLogin() throws Exception {
        VipActivity vip = open();
        // Prices come out in falling order, 98, 68, 18, and the dearest is selected by default.
        assertEquals("98", vip.vipMenuList.get(0).getgMoeny());
        assertEquals("68", vip.vipMenuList.get(1).getgMoeny());
        assertEquals("18", vip.vipMenuList.get(2).getgMoeny());
        assertEquals(vip.vipMenuList.get(0), vip.selectedVipMenu);

        vip.binding.btnPay.performClick();
        assertEquals("请先登录", latestToast());
        // The login screen is started for a result, so the purchase can go on after sign-in.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(vip).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anAlipayOrderIsCreatedAndStaysUnpaid() throws Exception {
        signIn(0);
        VipActivity vip = open();
        // Selecting row 1 and paying makes the server record an order for goods 2, unpaid, for the
        // signed-in user.
        vip.binding.rvMenu.getChildAt(1).performClick();
        vip.binding.btnPay.performClick();
        Map<String, String> orders = server().getOrders();
        idleUntil("the order", () -> !orders.isEmpty());
        assertTrue(orders.values().iterator().next().startsWith("goods=2&user=standin-user-1&status=unpaid"));
        // The payment attempt ends in the duplicate-request toast, and the stored VIP level stays
        // 0 because the order is never paid.
        idleUntil("Alipay's answer", () -> "重复请求".equals(latestToast()));
        assertEquals(0, SPUtils.getInstance("sp_name_login").getInt("key_user_vip_level"));
    }

    @Test
    public void alipayResultCodesSayWhatHappened() throws Exception {
        signIn(0);
        VipActivity vip = open();
        // Each pair is a resultStatus and its expected toast: 8000 and 6004 both mean processing,
        // and a code not listed, such as 1, gives the general failure toast.
        String[][] cases = {{"8000", "正在处理中"}, {"6004", "正在处理中"}, {"4000", "订单支付失败"},
                {"6001", "已取消支付"}, {"6002", "网络连接出错"}, {"5000", "重复请求"}, {"1", "支付失败"}};
        for (String[] c : cases) {
            Message msg = Message.obtain(vip.mHandler, 10001, Collections.singletonMap("resultStatus", c[0]));
            vip.mHandler.handleMessage(msg);
            assertEquals(c[0], c[1], latestToast());
        }
        // 9000 means paid; the congratulation toast comes only after the user data is refreshed,
        // so the test waits for it.
        Message paid = Message.obtain(vip.mHandler, 10001, Collections.singletonMap("resultStatus", "9000"));
        vip.mHandler.handleMessage(paid);
        idleUntil("the user's refresh", () -> "恭喜您已成为会员！".equals(latestToast()));
    }

    @Test
    public void weChatPayWithoutWeChatPointsToAlipay() throws Exception {
        signIn(0);
        VipActivity vip = open();
        // Choosing WeChat Pay without WeChat installed gives a toast and adds a TextView
        // suggesting Alipay; the loop looks for it among the content view's direct children.
        vip.binding.llWxPay.performClick();
        vip.binding.btnPay.performClick();
        assertEquals("您还没有安装微信,或者请使用其他支付方式", latestToast());
        ViewGroup content = vip.findViewById(android.R.id.content);
        boolean tip = false;
        for (int i = 0; i < content.getChildCount(); i++) {
            tip |= content.getChildAt(i) instanceof TextView
                    && "使用支付宝支付".equals(((TextView) content.getChildAt(i)).getText().toString());
        }
        assertTrue(tip);
    }
}
