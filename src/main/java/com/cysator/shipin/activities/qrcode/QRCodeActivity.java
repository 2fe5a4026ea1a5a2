/*
 * Entry screen for QR creation. Three buttons open the text, vCard and URL creators through their
 * static start helpers, and the back icon finishes.
 */
package com.cysator.shipin.activities.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityQrcodeBinding;
import com.xuanmutech.jiexi.R;

public class QRCodeActivity extends BaseActivity<ActivityQrcodeBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    /**
     * Static launcher so callers don't build the intent themselves. It starts a new screen without
     * waiting for a result.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QRCodeActivity.class));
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
        binding.tvText.setOnClickListener(v -> {
            QRTextActivity.start(this);
        });
        binding.tvCard.setOnClickListener(v -> {
            QRCardActivity.start(this);
        });
        binding.tvUrl.setOnClickListener(v -> {
            QRUrlActivity.start(this);
        });
    }
}
