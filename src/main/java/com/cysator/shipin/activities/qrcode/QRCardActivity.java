/*
 * Collects five contact fields and turns them into a vCard string with QrCodeUtils.generateVCard.
 * It then opens QRResultActivity with that string. Creating the code depends on storage
 * permission. If WRITE_EXTERNAL_STORAGE is already granted, create runs at once. Otherwise
 * reqPermission asks for the storage group and shows a persistent notification while the request
 * is pending. The notification is dismissed on both grant and denial.
 */
package com.cysator.shipin.activities.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityQrcardBinding;
import com.cysator.shipin.utils.QrCodeUtils;
import com.xuanmutech.jiexi.R;

import java.util.List;

public class QRCardActivity extends BaseActivity<ActivityQrcardBinding> {

    /**
     * Set by the permission interceptor and read by both result callbacks so they can dismiss it.
     * It stays null until a request has started.
     */
    public PopNotification popNotification;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcard;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QRCardActivity.class));
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        binding.tvCreateCode.setOnClickListener(v -> {
            if (XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE)) {
                create();
            } else {
                reqPermission();
            }
        });
    }

    public final void create() {
        // Fields are read as typed. Empty strings are passed through without any check.
        String name = binding.etName.getText().toString();
        String phone = binding.etPhone.getText().toString();
        String email = binding.etEmail.getText().toString();
        String company = binding.etCompany.getText().toString();
        String post = binding.etPost.getText().toString();

        // The literal 1 is passed through as the second argument of QRResultActivity.start, with
        // the vCard text as the third.
        QRResultActivity.start(this, 1, QrCodeUtils.generateVCard(name, phone, email, company, post));
    }

    public final void reqPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
                        // The super call sends the real request first. The notification then stays
                        // on screen because of noAutoDismiss until a callback closes it. Spaces
                        // are stripped from the tip text before it is shown.
                        IPermissionInterceptor.super.requestPermissions(activity, callback, permissions);
                        popNotification = PopNotification.show(getString(R.string.interceptor_read_permission_tip).replaceAll(" ", "")).noAutoDismiss();
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Creates the code only when every requested permission was granted. A
                        // partial grant just closes the notification.
                        if (all) {
                            create();
                        }

                        if (popNotification != null) {
                            popNotification.dismiss();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The "never" flag marks a permanent denial. It shows a toast and opens
                        // the permission settings page for the denied permissions. A plain denial
                        // only closes the notification.
                        if (never) {
                            ToastUtils.showShort("请给予读写权限，否则功能将无法正常使用");
                            XXPermissions.startPermissionActivity(mActivity, permissions);
                        }

                        if (popNotification != null) {
                            popNotification.dismiss();
                        }
                    }
                });
    }
}
