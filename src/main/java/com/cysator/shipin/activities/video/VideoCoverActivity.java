/*
 * Plays a video picked from the album with a looping player, a seek slider and a play/pause
 * button, and on request renders a new MP4 that opens with a three-second still image before the
 * picked video. initData reads the title and video from the launching intent, and initView needs
 * both before it can set the video source. Once the player is prepared, mp holds it and its
 * duration sizes the slider. addCoverToVideo checks storage permission and VIP usage, runs
 * FFmpegKit asynchronously, records a successful output as a Work row and opens it for playback.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoCoverBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class VideoCoverActivity extends BaseActivity<ActivityVideoCoverBinding> {

    public String title;
    public Photo selVideo = null;
    /**
     * Whether playback should be running; the play button flips it, and onRestart uses it to
     * decide whether to resume.
     */
    public boolean isPlaying;
    /**
     * Playback position in milliseconds, saved in onPause and sought to in onRestart.
     */
    public float curPosition;
    /**
     * Set in the prepared listener and null until then, so the encode progress callback skips
     * updates before the video is prepared.
     */
    public MediaPlayer mp;
    /**
     * Polls the player every 100 ms to move the slider; it is removed while the user drags and
     * posted again when the drag ends.
     */
    public Runnable durRunnable;


    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        // initView reads this Photo's uri for playback, and the crop button reads its path for
        // encoding.
        selVideo = getIntent().getParcelableExtra("param_video");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> this.finish());
        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resuming seeks to the slider value first, because a drag may have moved the
                // thumb while paused.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamped to the slider's upper bound, which keeps its default until the prepared
                // listener sets it to the duration.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        // The slider works in milliseconds: a 95000 ms video gives valueTo 95000, and the duration
        // label gets convertSecondsToTime(95).
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // 设置进度条的最大值为视频总长度
            binding.slider.setValueTo(mp.getDuration());
            // 设置进度条标签格式化器
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            // Fires for both polling and dragging, so tvTime follows either one; only user changes
            // seek, and they also stop the polling runnable so it cannot pull the thumb back
            // mid-drag.
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Dragging pauses playback; releasing always resumes and marks playing, even
                    // if the video was paused before the drag.
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    // Restarts the polling that the change listener removed when the drag began.
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(player -> player.start());
        // Returning true marks the error as handled, so the dialog is the only feedback the user
        // gets.
        binding.videoView.setOnErrorListener((player, what, extra) -> {
            CenterDialog centDialog = new CenterDialog(mActivity,
                    R.layout.dialog_show_tip1,
                    new int[]{R.id.dialog_bt_ok}, false);
            centDialog.show();
            centDialog.setCancelable(true);
            centDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        binding.btnCrop.setOnClickListener(view -> {
            // The output keeps the source's base name with an .mp4 extension, so clip.mov becomes
            // clip.mp4 in Constant.DEST_FILE_DIR.
            addCoverToVideo(FileUtils.getFileNameNoExtension(selVideo.path) + ".mp4", selVideo.path);
        });
    }

    public final void addCoverToVideo(String destFileName, String videoPath) {
        // Without storage permission nothing is encoded. If an earlier request was denied, as
        // recorded in isRequestPermission, the user goes straight to the settings page; otherwise
        // an explanation dialog is shown whose OK button starts the request.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
            } else {
                CenterDialog centDialog = new CenterDialog(VideoCoverActivity.this, R.layout.dialog_show_tip,
                        new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
                centDialog.setOnCenterClickListener((dialog, view) -> {
                    if (view.getId() == R.id.dialog_bt_ok) {
                        XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                // Re-enters the whole method after the grant, so the VIP check and
                                // the encode still run.
                                addCoverToVideo(destFileName, videoPath);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                // Recorded so that the next call skips the dialog and opens the
                                // permission settings page.
                                SPUtils.getInstance().put("isRequestPermission", true);
                                if (doNotAskAgain) {
                                    // Only a permanent denial opens settings here; an ordinary
                                    // denial leaves the user on this screen.
                                    XXPermissions.startPermissionActivity(mActivity, permissions);
                                }
                            }
                        });
                    }
                });
                centDialog.show();
                centDialog.setCancelable(false);
                centDialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            }
            return;
        }
        // A non-VIP user past the trial gets the VIP dialog only when logged in; either way the
        // method returns without encoding.
        if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoExtractSound()) {
            if (!NewVipUtil.isNotLogin(mActivity)) {
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }

        // Not cancelable, so it stays until the FFmpeg session callback dismisses it.
        LoadingDialog ld = new LoadingDialog(mActivity, "处理中，请稍等..");
        ld.show();
        ld.setCancelable(false);
        File file = new File(Constant.DEST_FILE_DIR, destFileName);
        // Clears any earlier output of the same name; the -y flag would also overwrite it.
        if (file.exists()) {
            file.delete();
        }
        // Reads the source width and height for the -s option, so the output frame matches the
        // source.
        MediaMetadataRetriever retriever =new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // 将封面图片与原视频拼接，输出尺寸与原视频一致；封面段 3 秒，配同样长的静音；路径按参数逐个传入
        String[] command = {"-y", "-loop", "1", "-framerate", "1", "-t", "3", "-i", "/storage/emulated/0/DCIM/1548040638538.jpg",
                "-i", videoPath, "-f", "lavfi", "-t", "3", "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                "-filter_complex", "[0:v]scale=iw:ih[outv0];[1:v]scale=iw:ih[outv1];[outv0][outv1]concat=n=2:v=1:a=0:unsafe=1[outv];[2:a][1:a]concat=n=2:v=0:a=1[outa]",
                "-map", "[outv]", "-map", "[outa]", "-r", "15", "-b", "1M", "-f", "mp4", "-vcodec", "libx264", "-c:a", "aac", "-pix_fmt", "yuv420p",
                "-s", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                "-preset", "superfast", file.getAbsolutePath()};
        // Runs when the session ends and dismisses the loading dialog on both outcomes. On success
        // a Work row of file type 1 is inserted, and its returned id is stored as uid before the
        // row is passed to VideoPlayActivity.
        FFmpegKit.executeWithArgumentsAsync(command, session -> {
            ld.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                Work history = new Work(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                history.setFileType(1);
                history.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(history));
                ToastUtils.showLong("处理成功并保存到个人中心");
                VideoPlayActivity.start(mActivity, file.getName(), history);
            } else {
                ToastUtils.showShort("处理失败");
            }
        });
        // 根据处理进度更新加载框文字
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            if (mp == null) {
                return;
            }
            // Statistics arrive off the main thread, so the dialog text is changed on the UI
            // thread.
            runOnUiThread(() -> {
                try {
                    // Encoded output time is measured against the source duration: 6000 ms into a
                    // 12000 ms source gives 0.5, shown as 50%. The output is three seconds longer,
                    // so the percentage is capped at 100.
                    float progress = (float) statistics.getTime() / mp.getDuration();
                    // Early reports with zero time leave the text unchanged.
                    if (progress <= 0) {
                        return;
                    }
                    int percent = Math.min(100, (int) (progress * 100));
                    ld.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here because the VideoView may lose its position while the activity is stopped.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes only if the user had not paused; either way the button icon is reset to match
        // isPlaying.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public int getLayoutId() {
        // BaseActivity inflates this layout into the ActivityVideoCoverBinding used above.
        return R.layout.activity_video_cover;
    }
}
