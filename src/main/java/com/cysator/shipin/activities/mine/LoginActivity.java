/*
 * Screen that starts a WeChat authorization request and closes itself once a login event arrives
 * over EventBus. There are three static starters. One opens it plainly, one adds a flag that later
 * opens the VIP page, and one opens it for a result under request code 1003. The login button
 * passes three guards before it sends the request: the app is installed, the network is up and the
 * agreement box is ticked. The answer comes back as a WXLoginEvent, handled on the main thread by
 * onWxLoginSuccess. Registration with the default bus in initData is undone in onDestroy.
 */
package com.cysator.shipin.activities.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.App;
import com.cysator.shipin.activities.VipActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityLoginBinding;
import com.cysator.shipin.event.WXLoginEvent;
import com.cysator.shipin.widget.ViewTooltip;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xuanmutech.jiexi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    public static void start(Activity act) {
        act.startActivity(new Intent(act, LoginActivity.class));
    }

    public static void start(Activity act, boolean isGoVipPage) {
        Intent intent = new Intent(act, LoginActivity.class);
        // The extra key must match the one read in initView, where a missing extra falls back to
        // false.
        intent.putExtra("intentGoVipPage", isGoVipPage);
        act.startActivity(intent);
    }

    public static void startForResult(Activity act) {
        // The caller sees RESULT_OK under code 1003 only when the login event arrives. Backing out
        // leaves the default canceled result.
        act.startActivityForResult(new Intent(act, LoginActivity.class), 1003);
    }

    public boolean isGoVipPage = false;

    @Override
    public void initData() {
        // This must stay paired with the unregister in onDestroy, or the default bus keeps a
        // reference to this activity after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.btnBack.setVisibility(View.VISIBLE);
        binding.navigation.btnBack.setOnClickListener(v -> onBackPressed());
        binding.navigation.tvTitle.setText("登录");
        isGoVipPage = getIntent().getBooleanExtra("intentGoVipPage", false);
        // Tapping the agreement text toggles the checkbox too, so the text works as part of its
        // touch target.
        binding.tvPrivacy1.setOnClickListener(v -> binding.cbAgree.setChecked(!binding.cbAgree.isChecked()));
        binding.btnPrivacy2.setOnClickListener(v -> PrivacyActivity.start(mActivity, PrivacyActivity.TYPE.USER_AGREEMENT));
        binding.btnPrivacy4.setOnClickListener(v -> PrivacyActivity.start(mActivity, PrivacyActivity.TYPE.PRIVACY_POLICY));
        binding.btnLogin.setOnClickListener(v -> {
            onWxLogin();
        });
    }

    public final void onWxLogin() {
        // The checks run in this order and each failure returns early. The tooltip therefore
        // appears only when the app is installed and the network is connected.
        if (!App.instance.wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络中断,请检查网络");
            return;
        }
        if (!binding.cbAgree.isChecked()) {
            showTipView();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The result does not come back from this call. It arrives later as a WXLoginEvent.
        App.instance.wxApi.sendReq(req);
    }

    public final void showTipView() {
        // The tooltip anchors on the checkbox within binding.container, centered below it, with
        // 12sp text.
        ViewTooltip tip =
                ViewTooltip
                        .on(mActivity, binding.container, binding.cbAgree)
                        .text("请先阅读并同意协议")
                        .color(Color.DKGRAY)
                        .position(ViewTooltip.Position.BOTTOM)
                        .align(ViewTooltip.ALIGN.CENTER)
                        .withShadow(false)
                        .textSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tip.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginSuccess(WXLoginEvent event) {
        // The result is set before finish so a startForResult caller receives RESULT_OK. With the
        // VIP flag, the VIP page opens after this screen has finished, so leaving it does not
        // return here.
        setResult(RESULT_OK);
        finish();
        if (isGoVipPage) {
            VipActivity.start(mActivity);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
