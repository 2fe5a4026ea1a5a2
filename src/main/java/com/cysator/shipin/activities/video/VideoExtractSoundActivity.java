/*
 * Lets the user pick one video, previews it in a looping VideoView tied to a seek slider, and
 * extracts its audio track to an MP3 with FFmpegKit. The static start method opens an album picker
 * and hands the chosen Photo and a title to this activity through the Intent, and initData reads
 * them back before initView wires up playback. A runnable that repeats every 100 ms keeps the
 * slider in step with playback, and the slider's drag listeners pause and resume it. The shared
 * isPlaying and curPosition fields carry play state across button taps, drags and pause/restart.
 * Extraction checks storage permission, then a one-time free use for non-VIP users, then runs
 * ffmpeg and records the output in the app database.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;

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
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoExtractSoundBinding;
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

public class VideoExtractSoundActivity extends BaseActivity<ActivityVideoExtractSoundBinding> {
    /**
     * Chosen video from the picker, read in initData; initView and the crop button dereference it,
     * so the activity expects to be opened through start.
     */
    public Photo selVideo = null;
    public String title;
    /**
     * Player handed over by the prepared callback; it stays null until then, and the ffmpeg
     * progress callback skips updates while it is null.
     */
    public MediaPlayer mp;
    public boolean isPlaying;
    /**
     * Slider polling task, kept in a field so drag handling and onDestroy can remove it and
     * onStopTrackingTouch can post it again.
     */
    public Runnable durRunnable;
    /**
     * Playback position in milliseconds, saved in onPause and used as the seek target in
     * onRestart.
     */
    public float curPosition;

    /**
     * Opens the album picker for at most one video; an empty selection starts nothing, otherwise
     * the first Photo and the title go into the Intent extras that initData reads.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoExtractSoundActivity.class);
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
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        binding.btnPlay.setOnClickListener(view -> {
            if(isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resumes from the slider's position, which may differ from the player's if the
                // user dragged while paused.
                binding.videoView.seekTo((int)binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        // Playback starts at once, so isPlaying is set true right after to keep the button toggle
        // in step.
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // The Material Slider rejects values above valueTo, and until the prepared
                // listener sets valueTo to the duration that bound is still the default, so the
                // position is clamped.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            // Duration arrives in milliseconds and is shown in seconds; for example 125000 ms
            // becomes 125 before formatting.
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider range is in milliseconds, so slider values go straight to seekTo while
            // labels and the time text divide by 1000.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(f -> CommonUtil.convertSecondsToTime((long)(f / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long)(value / 1000)));
                if(fromUser) {
                    // Stops the polling task while the user drags, or it would pull the thumb back
                    // to the playing position every 100 ms.
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int)value);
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
                    // Restarts polling that the first user-driven change removed; start plus
                    // isPlaying here puts the play button back in the playing state.
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(player -> player.start());
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, which would restart playback.
        binding.videoView.setOnErrorListener((player, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok},false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text,"无法播放此视频");
            return true;
        });
        binding.btnCrop.setOnClickListener(view -> {
            // The output name is the video's base name with .mp3, e.g. clip.mp4 becomes clip.mp3
            // in the destination folder.
            pickAudioFromVideo(FileUtils.getFileNameNoExtension(selVideo.path) + ".mp3", selVideo.path);
        });
    }

    /**
     * Each guard returns early; when permission is granted through the dialog, onGranted calls
     * this method again with the same arguments to carry on.
     */
    public final void pickAudioFromVideo(String destFileName, String videoPath) {
        String[] STORE_PERMISSION = Permission.Group.STORAGE;
        if (!XXPermissions.isGranted(mActivity, STORE_PERMISSION)) {
            // The flag is set after an earlier denial; later attempts then skip the explanation
            // dialog and open the system settings page.
            if(SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, STORE_PERMISSION);
            } else {
                CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip,new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok},false);
                dialog.setOnCenterClickListener((dialog1, view) -> {
                    if(view.getId() == R.id.dialog_bt_ok){
                        XXPermissions.with(mActivity).permission(STORE_PERMISSION).request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                pickAudioFromVideo(destFileName, videoPath);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                SPUtils.getInstance().put("isRequestPermission", true);
                                if(never) {
                                    XXPermissions.startPermissionActivity(mActivity, permissions);
                                }
                            }
                        });
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                dialog.setText(R.id.dialog_tv_text,"保存文件需要获取存储权限，请点击确定前往获取");
            }
            return;
        }
        // Non-VIP users get one free extraction: once it is used they are blocked, and the VIP
        // dialog appears only for logged-in users.
        if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoExtractSound()) {
            if (!NewVipUtil.isNotLogin(mActivity)) {
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        File destFile = new File(Constant.DEST_FILE_DIR, destFileName);
        // The ffmpeg arguments carry no overwrite flag, so an existing file of that name is
        // removed first.
        if(destFile.exists()) destFile.delete();
        // Paths are passed as separate arguments so that file names containing spaces stay single arguments
        FFmpegKit.executeWithArgumentsAsync(
                new String[]{"-i", videoPath, "-vn", "-c:a", "mp3", destFile.getAbsolutePath()},
                session -> {
                    // The callback fires once the session ends, whatever the result, so the
                    // loading dialog is dismissed before the return code is checked.
                    loadingDialog.dismiss();
                    if (session.getReturnCode().isValueSuccess()) {
                        // Uses up the free trial only on success, so a failed run leaves it
                        // available.
                        if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoExtractSound()) {
                            NewVipUtil.setSpIsUseVideoExtractSound();
                        }
                        Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                        work.setFileType(1);
                        // The row id returned by the insert becomes the Work's uid before it is
                        // passed to VideoPlayActivity.
                        work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                        // Scanning makes the new file visible to other apps through the media
                        // store.
                        MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                        ToastUtils.showLong("处理成功并保存到个人中心");
                        VideoPlayActivity.start(mActivity, destFile.getName(), work);
                    } else {
                        ToastUtils.showShort("处理失败");
                    }
                });

        // Progress is processed time over the preview's duration; for example 30000 of 60000 gives
        // 50%, results at or below zero are skipped and the percentage is capped at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            if(mp == null) return;
            // Statistics arrive off the main thread, so the dialog is updated on the UI thread.
            runOnUiThread(() -> {
                try {
                    float progress = ((float) statistics.getTime() / mp.getDuration());
                    if(progress <= 0) return;
                    int percent = Math.min(100, (int)(100*progress));
                    loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position so onRestart can seek back to it.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only resumes if the user had been playing; otherwise it just restores the play icon.
        if(isPlaying) {
            binding.videoView.seekTo((int)curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the repeating poll so it stops reposting itself after the activity is gone.
        binding.videoView.removeCallbacks(durRunnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_extract_sound;
    }
}
