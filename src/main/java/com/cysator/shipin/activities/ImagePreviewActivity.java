/*
 * Shows a saved work's image with back, delete and share actions. Callers launch it through start,
 * which packs the title and Work into intent extras; initData reads them before initView uses
 * them, so work must be non-null by then. Confirming a delete removes the local file and the
 * database row, puts the Work into the result intent, then closes the screen.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityImagePreviewBinding;
import com.cysator.shipin.utils.ShareUtils;
import com.cysator.shipin.widget.CenterDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;

public class ImagePreviewActivity extends BaseActivity<ActivityImagePreviewBinding> {
    public Work work;
    public String title;

    /**
     * The extra keys written here must match the ones initData reads back.
     */
    public static void start(Activity act, String title, Work work) {
        Intent intent = new Intent(act, ImagePreviewActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_work", work);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        work = getIntent().getParcelableExtra("param_work");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);

        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        // Glide loads the image straight from the local file path stored on the work.
        Glide.with(this).load(work.getLocalSavePath()).into(binding.ivPreview);
        binding.btnDelete.setOnClickListener(v -> {
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                // Only the OK button acts; no other button id is handled in this listener.
                if (view.getId() == R.id.dialog_bt_ok) {
                    new File(work.getLocalSavePath()).delete();
                    int deleteCount = AppDatabase.getInstance(mActivity).workDao().deleteWorkById(work.getUid());
                    if (deleteCount >= 0) {
                        Intent intent = new Intent();
                        // Returning the Work lets the caller tell which item was removed.
                        intent.putExtra("param_work", work);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
            centerDialog.show();
            // Being non-cancelable, back presses and outside taps do not close the dialog, so the
            // user must pick a button.
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text,"请确认是否删除此文件");
        });
        binding.btnShare.setOnClickListener(v -> {
            // Shares the same local file that the preview shows.
            ShareUtils.shareImage(this, new File(work.getLocalSavePath()),"分享图片");
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }
}
