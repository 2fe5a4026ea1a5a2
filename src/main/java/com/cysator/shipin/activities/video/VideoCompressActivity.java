/*
 * Lets the user pick one video from the photo album, preview it with a seek slider, choose
 * resolution and bitrate percentages with a live size estimate, then re-encode it with FFmpeg into
 * Constant.DEST_FILE_DIR. The static start method opens the picker and passes the chosen Photo
 * through the Intent; initData reads it back and initView wires playback, the sliders and the
 * compress button. The compress button first checks the VIP trial, then compressVideo checks
 * storage permission, runs FFmpeg in the background, records a Work row and opens the player on
 * success. The fields videoWidth, videoHeight, rateResolution, rateBitrate and mp are filled by
 * the listeners in initView and later read by compressVideo.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.ConvertUtils;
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
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoCompressBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

public class VideoCompressActivity extends BaseActivity<ActivityVideoCompressBinding> {
    public String title;
    /**
     * Parcelable video received from the picker; initView dereferences it at once, so the activity
     * relies on being launched through start.
     */
    public Photo selVideo = null;
    /**
     * Player handed over by the VideoView's prepared listener; null until the video is prepared,
     * yet the progress callback in compressVideo reads its duration.
     */
    public MediaPlayer mp;
    /**
     * Kept in a field so the same instance can be removed while the user drags the slider and
     * posted again when the drag ends.
     */
    public Runnable durRunnable;
    public MediaMetadataRetriever metadataRetriever;
    public boolean isPlaying;
    /**
     * Playback position in milliseconds, saved in onPause and used by onRestart to seek back.
     */
    public float curPosition;
    /**
     * Native frame size in pixels; stays 0 until the prepared listener runs, so an earlier size
     * label or FFmpeg scale would use 0.
     */
    public int videoWidth, videoHeight;
    /**
     * Fractions taken from the sliders' percentage divided by 100, for example 50% becomes 0.5;
     * 1.0 keeps the original resolution or bitrate.
     */
    public float rateResolution = 1.0f, rateBitrate = 1.0f;

    /**
     * Opens the album picker limited to one video, with the app's FileProvider authority, and
     * launches this activity with the title and the chosen Photo.
     */
    public static void start(Activity act, final String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // A cancelled or empty selection starts nothing.
                        if (photos.size() > 0) {
                            Photo selVideo = photos.get(0);
                            Intent intent = new Intent(act, VideoCompressActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", selVideo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_compress;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra keys must match the ones written in start.
        title = intent.getStringExtra("param_title");
        selVideo = intent.getParcelableExtra("param_video");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        // Resuming seeks to the slider's millisecond value first, so playback continues from
        // wherever the slider was left.
        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        // Playback starts automatically, so isPlaying begins true and the first tap of the play
        // button pauses.
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Polls every 100 ms to move the slider with playback; the value is clamped to
                // valueTo because the slider's range is set only once the player is prepared.
                binding.slider.setValue(
                        Math.min(binding.videoView.getCurrentPosition(),
                                binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        // Runs when the video is ready: stores the player and frame size, shows the scaled
        // resolution and sets the slider range to the duration in milliseconds.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            binding.tvResolution.setText(String.format(Locale.getDefault(),
                    "分辨率 %d*%d %d%%",
                    (int) (videoWidth * rateResolution),
                    (int) (videoHeight * rateResolution),
                    (int) binding.sliderResolution.getValue()));
            // The duration is in milliseconds, so 125000 becomes 125 seconds before formatting.
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(
                    value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                // Only user drags seek; stopping the poller keeps it from writing the old position
                // over the drag.
                if (fromUser) {
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting on completion loops the preview.
        binding.videoView.setOnCompletionListener(
                mp -> {
                    mp.start();
                });
        // Shows a tip dialog instead; returning true marks the error as handled, so VideoView does
        // not show its own error dialog or call the completion listener.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog centerDialog = new CenterDialog(mActivity,
                    R.layout.dialog_show_tip1,
                    new int[]{R.id.dialog_bt_ok}, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        // Original size in bytes; both labels start equal because the rates start at 1.0.
        long size = selVideo.size;
        String sizeText = ConvertUtils.byte2FitMemorySize(size, 2);
        binding.tvBefore.setText(sizeText);
        binding.tvAfter.setText(sizeText);
        // The estimate is size × r² × b, since the pixel count scales with the square of the
        // linear factor: 100 MB at 50% resolution and 80% bitrate gives 100 × 0.25 × 0.8 = 20 MB.
        binding.sliderResolution.addOnChangeListener(
                (slider, value, fromUser) -> {
                    rateResolution = value / 100;
                    long afterSize = (long) (size * Math.pow(rateResolution, 2) *
                            rateBitrate);
                    binding.tvResolution.setText(String.format(Locale.getDefault(),
                            "分辨率 %d*%d %d%%",
                            (int) (videoWidth * rateResolution),
                            (int) (videoHeight * rateResolution),
                            (int) value));
                    binding.tvAfter.setText(ConvertUtils.byte2FitMemorySize(afterSize, 2));
                });
        binding.sliderBitrate.addOnChangeListener((slider, value, fromUser) -> {
            rateBitrate = value / 100;
            long afterSize = (long) (size * Math.pow(rateResolution, 2) * rateBitrate);
            binding.tvBitrate.setText(String.format(Locale.getDefault(), "比特率 %d%%", (int) value));
            binding.tvAfter.setText(ConvertUtils.byte2FitMemorySize(afterSize, 2));
        });
        binding.btnCompress.setOnClickListener(view -> {
            // A non-VIP user who has already used the trial is stopped here; the VIP dialog and
            // toast appear only for a logged-in user.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseCompress()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }

            // Output name is the current time in milliseconds plus "_压缩." and the source
            // extension; the size is passed in MB for the bitrate fallback.
            compressVideo(
                    System.currentTimeMillis() + "_压缩." + FileUtils.getFileExtension(selVideo.path),
                    selVideo.path,
                    ConvertUtils.byte2MemorySize(size, MemoryConstants.MB));
        });
    }

    /**
     * Without storage permission it either sends the user to the settings screen, if a request was
     * denied before, or explains and requests it, calling itself again with the same arguments
     * once granted; only with permission does it encode.
     */
    public final void compressVideo(final String destFileName, final String videoPath, final double sizeMB) {
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity,
                        Permission.Group.STORAGE);
            } else {
                CenterDialog centerDialog = new CenterDialog(this,
                        R.layout.dialog_show_tip,
                        new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
                centerDialog.setOnCenterClickListener((dialog, view) -> {
                    if (view.getId() == R.id.dialog_bt_ok) {
                        XXPermissions.with(mActivity)
                                .permission(Permission.Group.STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        compressVideo(destFileName, videoPath, sizeMB);
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // Remembering the denial makes the next attempt go
                                        // straight to the settings screen instead of asking again.
                                        SPUtils.getInstance().put("isRequestPermission", true);
                                        if (never) {
                                            XXPermissions.startPermissionActivity(mActivity,
                                                    permissions);
                                        }
                                    }
                                });
                    }
                });
                centerDialog.show();
                centerDialog.setCancelable(false);
                centerDialog.setText(R.id.dialog_tv_text,
                        "保存文件需要获取存储权限，请点击确定前往获取");
            }
            return;
        }
        // Not cancelable, so the user cannot leave the dialog while FFmpeg runs; it is dismissed
        // in the completion callback.
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);

        metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(videoPath);
        // The metadata bitrate is in bits per second; the fallback turns bytes and milliseconds
        // into the same unit, for example 10485760 bytes over 20000 ms gives 10485760 × 8000 /
        // 20000 = 4194304.
        String bitrateText = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // no bitrate in the metadata: estimate it from the file's size and duration
        long bitrate = bitrateText != null ? Long.parseLong(bitrateText)
                : (long) (sizeMB * MemoryConstants.MB * 8000 / selVideo.duration);
        // The scaled bitrate is divided by 1048576 to form the value passed as "M": 4194304 × 0.5
        // = 2097152 becomes 2.00 and then "2.00M".
        float bitrateMB = (float) ConvertUtils.byte2MemorySize((long) (bitrate * rateBitrate), MemoryConstants.MB);

        // The scale filter rounds each dimension down to an even number, since yuv420p encoding
        // needs even sizes: 719 becomes trunc(359.5) × 2 = 718; the superfast preset favours speed
        // over output size.
        File file = new File(Constant.DEST_FILE_DIR, destFileName);
        // ffmpeg arguments need plain ASCII digits and a dot as decimal separator
        FFmpegKit.executeWithArgumentsAsync(new String[]{
                        "-i",
                        videoPath,
                        "-vf",
                        String.format(Locale.US,
                                "scale=trunc(%d/2)*2:trunc(%d/2)*2",
                                (int) (videoWidth * rateResolution),
                                (int) (videoHeight * rateResolution)),
                        "-b:v",
                        String.format(Locale.US,
                                "%.2fM",
                                bitrateMB),
                        "-preset",
                        "superfast",
                        file.getAbsolutePath()
                },
                session -> {
                    // Runs once FFmpeg finishes; the loading dialog is closed whether it succeeded
                    // or failed.
                    dialog.dismiss();
                    if (session.getReturnCode().isValueSuccess()) {
                        // A successful run by a non-VIP user records that the single trial has
                        // been used.
                        if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseCompress()) {
                            NewVipUtil.setSpIsUseCompress();
                        }
                        dialog.dismiss();
                        Work work = new Work(FileUtils.getFileName(file),
                                file.getAbsolutePath(),
                                System.currentTimeMillis());
                        work.setFileType(0);
                        // insertWork's returned row id becomes the Work's uid before it is passed
                        // to the player.
                        work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                        // Scanning the new file lets the system gallery list it.
                        MediaScannerConnection.scanFile(mActivity,
                                new String[]{file.getAbsolutePath()}, null, null);
                        ToastUtils.showLong("处理成功并保存到相册");
                        VideoPlayActivity.start(mActivity, file.getName(), work);
                    } else {
                        ToastUtils.showShort("处理失败");
                    }
                });
        // Progress is FFmpeg's encoded time over the preview duration, both in milliseconds: 30000
        // / 60000 = 0.5 shows 50%; values at or below zero are skipped, values are capped at 100,
        // and the label is updated on the UI thread.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            runOnUiThread(() -> {
                try {
                    float progress = (float) statistics.getTime() / mp.getDuration();
                    if (progress <= 0) return;
                    int percent = Math.min(100, (int) (progress * 100));
                    dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here because the VideoView can lose its position while the activity is stopped.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running before the pause; otherwise just the button icon
        // is restored.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @SneakyThrows
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no compression was started; otherwise closes the retriever created by the last
        // compressVideo call.
        if (metadataRetriever != null) metadataRetriever.close();
    }
}
