/*
 * Plays a saved Work file, either a video or an mp3, in a looping VideoView with standard media
 * controls, and offers share, delete and rename. start packs the title and the Work into the
 * intent, initData unpacks them, and each action reads the file path from work. Delete removes the
 * file and its database row and returns the Work to the caller with RESULT_OK. Rename runs on a
 * background thread, renames the file on disk, updates the Work row, and then reloads the player
 * on the UI thread.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import com.blankj.utilcode.util.FileUtils;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoPlayBinding;
import com.cysator.shipin.utils.ShareUtils;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.CenterEditDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.concurrent.Executors;

public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding> {

    public String title;
    public Work work;

    /**
     * VideoMirrorActivity passes the Work after insertion, so its uid is already set for the
     * delete action.
     */
    public static void start(Activity act, String title, Work work) {
        Intent intent = new Intent(act, VideoPlayActivity.class);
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
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        // Audio is detected by an "mp3" path suffix; the music icon is shown for audio, since no
        // picture plays.
        binding.ivMusic.setVisibility(work.getLocalSavePath().endsWith("mp3") ? View.VISIBLE : View.INVISIBLE);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(mediaController);
        binding.videoView.setVideoURI(Uri.parse(work.getLocalSavePath()));

        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
            centerDialog.show();
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (R.id.dialog_bt_ok == view.getId()) {
                    finish();
                }
            });
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        binding.videoView.setOnPreparedListener(mp -> {
            mp.start();
            // show(0) keeps the controller visible until it is hidden, so audio always has
            // controls on screen, while video controls hide after 5000 ms.
            mediaController.show(work.getLocalSavePath().endsWith("mp3") ? 0 : 5000);
        });
        binding.videoView.setOnCompletionListener(mp -> {
            // Restarting on completion loops playback, and the controller is shown again with the
            // same timeout rule.
            mp.start();
            mediaController.show(work.getLocalSavePath().endsWith("mp3") ? 0 : 5000);
        });

        binding.btnShare.setOnClickListener(view -> {
            File file = new File(work.getLocalSavePath());
            // Audio goes through the generic file share, while video uses the video share with a
            // chooser title.
            if (work.getLocalSavePath().endsWith("mp3")) {
                ShareUtils.shareFile(this, file.getPath());
            } else {
                ShareUtils.shareVideo(this, file, "分享视频");
            }
        });

        //删除
        binding.btnDelete.setOnClickListener(view -> {
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, button) -> {
                if (button.getId() == R.id.dialog_bt_ok) {
                    // The file is removed before the database row, and the boolean result of the
                    // file delete is not checked.
                    new File(work.getLocalSavePath()).delete();
                    int result = AppDatabase.getInstance(mActivity).workDao().deleteWorkById(work.getUid());
                    // The Work is returned under "param_work" so the launching screen can tell
                    // which entry was removed; the activity finishes whether or not a result was
                    // set.
                    if (result >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("param_work", work);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });

        //重命名
        binding.btnRename.setOnClickListener(view -> {
            // The edit field is pre-filled with the current name without its extension.
            CenterEditDialog dialog = new CenterEditDialog(mActivity, "请输入文件名称", FileUtils.getFileNameNoExtension(work.getLocalSavePath()));
            dialog.setOnButtonClickListener((centerEditDialog, content) -> {
                // The file and database work runs on a new single-thread executor, off the UI
                // thread; view changes are posted back with runOnUiThread.
                Executors.newSingleThreadExecutor().submit(() -> {
                    File sourceFile = new File(work.getLocalSavePath());
                    // The original extension is kept: typing "clip" for "/x/a.mp4" gives
                    // "clip.mp4" and the new path "/x/clip.mp4".
                    String fileName = content + "." + FileUtils.getFileExtension(sourceFile);
                    // On a false result the Work, the database and the player all stay as they
                    // were, and no message is shown.
                    if (FileUtils.rename(sourceFile, fileName)) {
                        work.setFileName(fileName);
                        String filePath = sourceFile.getParent() + File.separator + fileName;
                        work.setLocalSavePath(filePath);
                        AppDatabase.getInstance(mActivity).workDao().updateWork(work);
                        runOnUiThread(() -> {
                            binding.navigation.tvTitle.setText(fileName);
                            binding.videoView.setVideoURI(Uri.parse(filePath));
                            binding.videoView.start();
                        });
                    }
                });
                // Dismissed at once, without waiting for the background rename to finish.
                centerEditDialog.dismiss();
            });
            dialog.show();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
