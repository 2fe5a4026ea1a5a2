/*
 * Shows one saved work as an image loaded by Glide from its local path, with buttons to delete,
 * share or rename that file. The title and Parcelable Work arrive as intent extras built by start
 * and read back in initData, and every button handler reads, and for rename changes, that same
 * work field. Delete removes both the file and its database row before closing the screen. Rename
 * runs on a background thread and then returns to the main thread to refresh the title and the
 * image.
 */
package com.cysator.shipin.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityImagePreviewBinding;
import com.cysator.shipin.utils.ShareUtils;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.CenterEditDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Description :图片预览
 */
public class ImagePreviewActivity extends BaseActivity<ActivityImagePreviewBinding> {

    public String title;
    public Work work;

    /**
     * Packs the title and the Parcelable Work under the same keys that initData reads, so a key
     * changed on one side must be changed on the other.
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

        Glide.with(this).load(work.getLocalSavePath()).into(binding.ivPreview);

        binding.btnDelete.setOnClickListener(v -> {

            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    new File(work.getLocalSavePath()).delete();
                    int suc = AppDatabase.getInstance(mActivity).workDao()
                            .deleteWorkById(work.getUid());
                    // The row count from deleteWorkById is compared with zero; when it passes, the
                    // deleted work is returned as the result under param_work, and the screen
                    // closes in either case.
                    if (suc >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("param_work", work);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }
            });
            centerDialog.show();
            // Set after show so that back presses and outside taps cannot close the confirmation;
            // the listener acts only on dialog_bt_ok.
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });

        binding.btnShare.setOnClickListener(v -> {
            ShareUtils.shareImage(this, new File(work.getLocalSavePath()), "分享图片");
        });

        binding.btnRename.setOnClickListener(v -> {

            // The edit box starts with the current name without its extension, so the user edits
            // only the base name.
            CenterEditDialog dialog = new CenterEditDialog(mActivity, "请输入文件名称"
                    , FileUtils.getFileNameNoExtension(work.getLocalSavePath()));
            dialog.setOnButtonClickListener((centerEditDialog, name) -> {
                // 非主线程执行重命名操作
                Executors.newSingleThreadExecutor().submit(() -> {
                    // 重命名此文件
                    File oldFile = new File(work.getLocalSavePath());
                    String extension = FileUtils.getFileExtension(oldFile);
                    // The old extension is kept: renaming "a.jpg" with the input "cover" gives
                    // "cover.jpg".
                    String newName = name + "." + extension;
                    boolean suc = FileUtils.rename(oldFile, newName);
                    // On a failed rename the task returns before touching work or the database, so
                    // the record still matches the unchanged file.
                    if (!suc) {
                        return;
                    }
                    work.setFileName(newName);
                    // FileUtils.rename takes only the new name, so the full path is rebuilt in the
                    // same folder as the old file.
                    String newFile = oldFile.getParent() + File.separator + newName;
                    work.setLocalSavePath(newFile);
                    AppDatabase.getInstance(mActivity).workDao().updateWork(work);
                    // 刷新图库显示
                    MediaScannerConnection.scanFile(mActivity, new String[]{newFile}, null, null);
                    // Views may only be touched on the main thread, so the title and image refresh
                    // are posted back with runOnUiThread.
                    runOnUiThread(() -> {
                        binding.navigation.tvTitle.setText(newName);
                        // 重新加载图片
                        Glide.with(this).load(work.getLocalSavePath()).into(binding.ivPreview);
                    });
                });
                // Runs right after the task is submitted, not after the rename ends, so the dialog
                // closes even if the rename later fails.
                centerEditDialog.dismiss();
            });
            dialog.show();

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }
}
