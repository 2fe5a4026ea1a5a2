/*
 * Shows the app version and offers privacy-consent withdrawal, plus log-out and account-cancel
 * actions when a user is logged in. Login state comes from the "sp_name_login" preferences store.
 * Both account actions end in signOut, which wipes that store and closes the screen. Withdrawal
 * and account cancel go through confirm, which runs the action only when OK is pressed.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityAboutBinding;
import com.cysator.shipin.widget.CenterDialog;
import com.xuanmutech.jiexi.R;

/**
 * 关于我们：版本、撤回隐私授权、退出登录、注销账号
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    public static void start(Activity act) {
        act.startActivity(new Intent(act, AboutActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.btnBack.setVisibility(View.VISIBLE);
        binding.navigation.btnBack.setOnClickListener(v -> onBackPressed());
        binding.navigation.tvTitle.setText("关于我们");
        binding.tvVersion.setText(String.format("版本 %s", AppUtils.getAppVersionName()));

        // A user counts as logged in only when a non-empty uuid is stored; otherwise both account
        // rows are hidden.
        boolean isLogin = !TextUtils.isEmpty(SPUtils.getInstance("sp_name_login").getString("key_user_uuid"));
        binding.tvLogOut.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        binding.tvSignOut.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        //撤回隐私授权：下次启动不再初始化崩溃统计
        binding.tvPrivacyCancel.setOnClickListener(v -> confirm("确认撤回对用户协议和隐私政策的同意？", () -> {
            // This writes to the default preferences store, not the login store, so withdrawing
            // consent leaves the stored login in place.
            SPUtils.getInstance().put("key_is_agree_user_agreement", false);
            ToastUtils.showShort("已撤回隐私授权");
        }));
        // Log out skips the confirm dialog, but it clears the same data as account cancel.
        binding.tvLogOut.setOnClickListener(v -> signOut("已退出登录"));
        binding.tvSignOut.setOnClickListener(v -> confirm("注销后将清除本机保存的账号信息，确认注销？",
                () -> signOut("账号已注销")));
    }

    /**
     * Clears every key in the login store, so the uuid is gone and the next opening of this screen
     * hides both account rows.
     */
    private void signOut(String tip) {
        SPUtils.getInstance("sp_name_login").clear();
        ToastUtils.showShort(tip);
        finish();
    }

    private void confirm(String content, Runnable onOk) {
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
        dialog.setOnCenterClickListener((centerDialog, view) -> {
            // Only a click on the OK id runs onOk; any other clicked view does nothing here.
            if (view.getId() == R.id.dialog_bt_ok) {
                onOk.run();
            }
        });
        dialog.show();
        dialog.setText(R.id.dialog_tv_text, content);
    }
}
