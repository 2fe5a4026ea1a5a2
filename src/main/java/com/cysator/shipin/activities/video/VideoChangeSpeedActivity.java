/*
 * Lets the user pick one video, previews it on a looping VideoView at a chosen playback speed with
 * a seek slider, and re-encodes it at that speed with FFmpeg into the app's output directory. The
 * static start opens the picker and launches this activity with title and Photo extras, which
 * initData reads before initView wires the player, slider and speed grid. The slider works in
 * speed-adjusted milliseconds: video positions are divided by speed for display, and seeks
 * multiply back. Saving checks the trial allowance, then storage permission, then runs FFmpeg
 * asynchronously, records a Work row and opens the result in the player.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.adapter.VideoSpeedAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoChangeSpeedBinding;
import com.cysator.shipin.model.VideoSpeedBean;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.FFmpegUtils;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频变速
 */
public class VideoChangeSpeedActivity extends BaseActivity<ActivityVideoChangeSpeedBinding> {
    public String[] speedLabels = new String[]{"0.25x", "0.5x", "1x", "1.5x", "2x"};
    public String title;
    public Photo selVideo = null;
    /**
     * Drives the preview PlaybackParams, the arguments passed to FFmpegUtils.changePTS, and the
     * scale between video time and slider time. For example, a 10000 ms clip at 2x gives a slider
     * maximum of 5000.
     */
    public float speed = 1.0f; // 播放倍数
    /**
     * Assigned only in the prepared listener; the save progress callback reads its duration.
     */
    public MediaPlayer mp;
    /**
     * Mirrors the play button icon: toggled by the button, and set true when playback starts and
     * after a slider drag ends.
     */
    public boolean isPlaying;
    /**
     * Kept in a field so a user drag can remove the polling task and a touch release can post it
     * again.
     */
    public Runnable durRunnable;

    /**
     * Opens a single-item, video-only album picker; this activity starts only if a video was
     * chosen, with extras under the keys initData reads.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1) //参数说明：最大可选数
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // An empty result means nothing was picked, so no screen is opened.
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoChangeSpeedActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        selVideo = getIntent().getParcelableExtra("param_video");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);

        // 设置返回按钮功能
        binding.navigation.btnBack.setOnClickListener(v -> finish());

        binding.btnPlay.setOnClickListener(v -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Slider values are in speed-adjusted time, so multiplying restores the video
                // position: slider 3000 at 2x seeks to 6000 ms.
                binding.videoView.seekTo((int) (binding.slider.getValue() * speed));
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        // 设置Video播放器
        binding.videoView.setVideoURI(selVideo.uri);
        // 启动 VideoView
        binding.videoView.requestFocus();
        // Playback begins at once, so isPlaying starts true to match the pause icon logic.
        binding.videoView.start();
        isPlaying = true;
        // Polls every 100 ms by re-posting itself, moving the slider with playback.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Divides the real position by speed and caps it at the slider maximum so the
                // value never leaves its range.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition() / speed, binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        // Runs after every setVideoURI, including a reload after a speed change, so the new speed
        // and slider range are applied here each time.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(speed);
            mp.setPlaybackParams(params);
            binding.videoView.seekTo(0);
            // Shows the speed-adjusted length: a 90000 ms clip at 0.5x displays 180 seconds.
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime((long) (mp.getDuration() / speed / 1000f)));
            binding.slider.setValueTo(mp.getDuration() / speed);
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000f)));
            // The time label follows every value change. Only user drags seek, and they stop the
            // poller so it does not overwrite the dragged value.
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000f)));
                if (fromUser) {
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) (value * speed));
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Playback pauses for the length of the drag.
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    // Resumes after release and restarts the poller removed during the drag.
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarts on completion, so the preview loops.
        binding.videoView.setOnCompletionListener(mp -> {
            mp.start();
        });
        // 当出错时的监听器，可以防止因为视频无法播放而崩溃的情况
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] ids = new int[]{R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, ids, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        // A non-VIP whose single trial is used is blocked. The VIP dialog appears only when logged
        // in; otherwise the click does nothing. Output names are a timestamp plus the source
        // extension.
        binding.btnSaveVideo.setOnClickListener(v -> {
            // 内购判断
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoChangeSpeed()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            saveVideo(System.currentTimeMillis() + "_视频调速." + FileUtils.getFileExtension(selVideo.path), selVideo.path);
        });

        initAdapter();
    }

    /**
     * Five-column grid of speed options from VideoSpeedBean.
     */
    public final void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.rvSpeed.setLayoutManager(gridLayoutManager);
        VideoSpeedAdapter videoSpeedAdapter = new VideoSpeedAdapter(VideoSpeedBean.getVideoSpeedList());
        binding.rvSpeed.setAdapter(videoSpeedAdapter);
        // Reloading the URI makes the prepared listener reapply the new speed and slider range.
        // Storing positionIndex and refreshing the adapter moves the highlighted option.
        videoSpeedAdapter.setOnItemClickListener((positionIndex, speed) -> {
            this.speed = speed;
            binding.videoView.setVideoURI(selVideo.uri);
            binding.videoView.start();
            videoSpeedAdapter.positionIndex = positionIndex;
            videoSpeedAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Needs storage permission first. If a denial was recorded earlier, it sends the user to
     * settings; otherwise an explanatory dialog leads to a request whose grant calls this method
     * again with the same arguments.
     */
    public final void saveVideo(String destFileName, String videoPath) {
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            dialog.setOnCenterClickListener((dialog1, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE) // 权限名
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    saveVideo(destFileName, videoPath);
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // 记录是否已经请求过权限
                                    SPUtils.getInstance().put("isRequestPermission", true);
                                    // Only a permanent denial jumps to the app's permission
                                    // settings page.
                                    if (never) {
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(mActivity, permissions);
                                    }
                                }
                            });
                }
            });
            dialog.show();
            dialog.setCancelable(false);
            dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }
        // 显示处理loading
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // Any existing file with the same name is removed so FFmpeg writes a fresh output.
        File file = new File(Constant.DEST_FILE_DIR, destFileName);
        if (file.exists()) {
            file.delete();
        }
        // Runs asynchronously. The callback closes the loading dialog and branches on FFmpeg's
        // return code.
        FFmpegKit.executeWithArgumentsAsync(FFmpegUtils.changePTS(videoPath, file.getAbsolutePath(), speed), session -> {
            loadingDialog.dismiss();
            // 根据执行返回的ReturnCode
            if (session.getReturnCode().isValueSuccess()) {
                // The trial is consumed only on a successful save, and only for a non-VIP who had
                // not used it yet.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoChangeSpeed()) {
                    NewVipUtil.setSpIsUseVideoChangeSpeed();
                }
                Work work = new Work(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // The row id returned by the insert becomes the Work uid before the Work is handed
                // to the player screen.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                // Media scanning makes the new file visible in the gallery.
                MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, file.getName(), work);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });
        // Progress is encoded time divided by the preview duration, both in ms. For example, 4500
        // of 9000 shows 50%. Any exception, such as mp not yet assigned, is caught and printed.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float progress = (float) statistics.getTime() / mp.getDuration();
                // Zero or negative progress leaves the dialog text unchanged.
                if (progress <= 0) {
                    return;
                }
                // Caps the displayed percentage at 100.
                progress = Math.min(100, (progress * 100));
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", (int) progress));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_change_speed;
    }
}
