/*
 * Plays a saved video or mp3 in a VideoView with a system MediaController, and offers share,
 * delete and rename for its file. As in the image preview, start passes the title and Parcelable
 * Work that initData reads, and every handler shares the work field. Whether the path ends in
 * "mp3" settles three choices: the music icon, how long the controls stay shown, and which share
 * call is used. Playback starts once the player is prepared and starts again on completion, so the
 * file loops until the screen closes or the error dialog ends it.
 */
package com.cysator.shipin.activities.common;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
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

/**
 * Description : 视频播放
 */
public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding> {

    public String title;
    public Work work;

    /**
     * Uses the same extra keys that initData reads back, so both sides must change together.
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
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        // Only the path suffix is tested, so "song.mp3" shows the icon and any other path hides
        // it; INVISIBLE keeps its layout space.
        binding.ivMusic.setVisibility(work.getLocalSavePath().endsWith("mp3") ? View.VISIBLE : View.INVISIBLE);

        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over the video area.
        mediaController.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(mediaController);
        binding.videoView.setVideoURI(Uri.parse(work.getLocalSavePath()));
        // On any playback error a one-button dialog says the file cannot be played, and tapping OK
        // finishes the screen.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {

            int[] ids = new int[]{R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, ids, false);
            centerDialog.show();

            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (R.id.dialog_bt_ok == view.getId()) {
                    finish();
                }
            });
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");

            // Returning true marks the error as handled by this listener.
            return true;
        });
        binding.videoView.setOnPreparedListener(mp -> {
            mp.start();
            // show(0) keeps the controls up until they are hidden, so audio, which has no picture,
            // keeps them visible; video hides them after 5000 ms.
            mediaController.show(work.getLocalSavePath().endsWith("mp3") ? 0 : 5000);
        });
        binding.videoView.setOnCompletionListener(mp -> {
            // Starting again on completion makes playback loop, and the controls are shown again
            // by the same mp3 rule.
            mp.start();
            mediaController.show(work.getLocalSavePath().endsWith("mp3") ? 0 : 5000);
        });

        binding.btnShare.setOnClickListener(v -> {
            File videoFile = new File(work.getLocalSavePath());
            // mp3 files go through the generic file share by path; every other file is shared as a
            // video.
            if (work.getLocalSavePath().endsWith("mp3")) {
                ShareUtils.shareFile(this, videoFile.getPath());
            } else {
                ShareUtils.shareVideo(this, videoFile, "分享视频");
            }
        });

        binding.btnDelete.setOnClickListener(v -> {

            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    new File(work.getLocalSavePath()).delete();
                    int suc = AppDatabase.getInstance(mActivity).workDao()
                            .deleteWorkById(work.getUid());
                    // Only a row count of zero or more sets RESULT_OK with the work attached;
                    // finish runs in both cases.
                    if (suc >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("param_work", work);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }
            });
            centerDialog.show();
            // Set after show so the confirmation can only be closed through its buttons, and only
            // dialog_bt_ok deletes.
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });

        binding.btnRename.setOnClickListener(v -> {

            // The edit box is prefilled with the name without extension, so the user types only
            // the base name.
            CenterEditDialog dialog = new CenterEditDialog(mActivity, "请输入文件名称"
                    , FileUtils.getFileNameNoExtension(work.getLocalSavePath()));
            dialog.setOnButtonClickListener((centerEditDialog, name) -> {
                // 非主线程执行重命名操作
                Executors.newSingleThreadExecutor().submit(() -> {
                    // 重命名此文件
                    File oldFile = new File(work.getLocalSavePath());
                    String extension = FileUtils.getFileExtension(oldFile);
                    // The extension is carried over: "clip.mp4" renamed with "trip" becomes
                    // "trip.mp4".
                    String newName = name + "." + extension;
                    boolean suc = FileUtils.rename(oldFile, newName);
                    // A failed rename stops here, leaving work, the database and the player on the
                    // old, still existing file.
                    if (!suc) {
                        return;
                    }
                    work.setFileName(newName);
                    // Builds the new full path in the old file's folder, because FileUtils.rename
                    // takes only a name.
                    String newFile = oldFile.getParent() + File.separator + newName;
                    work.setLocalSavePath(newFile);
                    AppDatabase.getInstance(mActivity).workDao().updateWork(work);

                    // 刷新图库显示
                    MediaScannerConnection.scanFile(mActivity, new String[]{newFile}, null, null);
                    // The player still points at the old path, which no longer exists after the
                    // rename, so on the main thread it is given the new URI and restarted.
                    runOnUiThread(() -> {
                        binding.navigation.tvTitle.setText(newName);
                        // 重新加载视频
                        binding.videoView.setVideoURI(Uri.parse(newFile));
                        binding.videoView.start();
                    });
                });
                // Called as soon as the task is queued, so the dialog closes before the rename
                // result is known.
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
