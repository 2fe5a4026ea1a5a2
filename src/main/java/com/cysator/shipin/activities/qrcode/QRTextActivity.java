/*
 * Collects free text and opens the result screen with type 1 and that text. The create button
 * checks WRITE_EXTERNAL_STORAGE; if it is missing, reqPermission asks for the storage group, shows
 * a tip while the request is up, and calls create only when all permissions are granted. create
 * stops with a toast on empty input.
 */
package com.cysator.shipin.activities.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityQrtextBinding;
import com.xuanmutech.jiexi.R;

import java.util.List;

/*文本二维码生成界面*/
public class QRTextActivity extends BaseActivity<ActivityQrtextBinding> {

    /**
     * Set by the interceptor and dismissed by whichever permission callback fires.
     */
    public PopNotification popNotification;
    public static void start(Activity act) {
        act.startActivity(new Intent(act, QRTextActivity.class));
    }

    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvCreateCode.setOnClickListener(v -> {
            // Only WRITE_EXTERNAL_STORAGE is checked here, while the request below asks for the
            // whole storage group.
            if (XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE))
                create();
            else
                reqPermission();
        });
        binding.etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 400 is display text only; this code shows the current length but enforces no
                // cap.
                binding.tvCount.setText(s.length() + "/400");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public final void create() {
        String content = binding.etText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请先输入内容！");
            return;
        }
        // Type 1 marks text content, matching the default QRResultActivity uses when no type is
        // passed.
        QRResultActivity.start(this, 1, content);
    }

    public final void reqPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                        // The library performs the request first; the tip then stays visible until
                        // a callback dismisses it.
                        IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                        popNotification = PopNotification.show(getString(R.string.interceptor_read_permission_tip).replaceAll(" ", "")).noAutoDismiss();
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // create checks for empty input again, so granting with an empty box
                            // only shows the prompt.
                            create();
                        }
                        if (popNotification != null) {
                            popNotification.dismiss();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On a permanent denial the user gets a toast and is sent to the
                        // permission settings page.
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_qrtext;
    }
}
