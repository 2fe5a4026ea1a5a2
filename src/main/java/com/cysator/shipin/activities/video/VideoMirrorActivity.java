/*
 * Lets the user pick one video, plays it in a looping VideoView with a seek slider, and writes a
 * mirrored or flipped copy using FFmpeg. The static start method runs the album picker and hands
 * the chosen Photo to this activity through intent extras, which initData reads before initView
 * builds the player and the mode buttons. The mode chosen with setMirrorType is kept in the type
 * field, and mirrorVideo reads it to choose the FFmpeg filter. mirrorVideo first checks the
 * storage permission and the NewVipUtil checks, then runs FFmpeg asynchronously, records the
 * output as a Work row and opens it in VideoPlayActivity.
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
import com.cysator.shipin.databinding.ActivityVideoMirrorBinding;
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

public class VideoMirrorActivity extends BaseActivity<ActivityVideoMirrorBinding> {
    public String title;
    /**
     * Set once in initData from the "param_video" extra; initView and the mirror button read its
     * uri and path without a null check.
     */
    public Photo selVideo = null;
    /**
     * Polls the playback position into the slider every 100 ms; kept in a field so slider dragging
     * can remove it and post it again.
     */
    public Runnable durRunnable;
    public boolean isPlaying;
    /**
     * Assigned only in the prepared listener; the FFmpeg progress callback reads its duration as
     * the total for the percentage.
     */
    public MediaPlayer mp;

    /**
     * Mirror mode from 0 to 3, set only through setMirrorType; it starts at 0, so horizontal flip
     * is selected by default.
     */
    public int type;

    public static void start(final Activity act, final String title) {
        // The picker is limited to one item with a "video" filter, so only the first result is
        // used.
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // An empty result launches nothing, and the current screen stays open.
                if (photos.size() > 0) {
                    Photo photo = photos.get(0);
                    Intent intent = new Intent(act, VideoMirrorActivity.class);
                    intent.putExtra("param_title", title);
                    intent.putExtra("param_video", photo);
                    act.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_mirror;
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
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resumes from the slider value, in milliseconds, so a position chosen while
                // paused is kept.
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

        // The runnable posts itself again after each run and keeps polling until the user drags
        // the slider.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Material Slider rejects a value above valueTo, so the position is capped;
                // valueTo becomes the real duration only once the video is prepared.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider works in milliseconds; a value of 65000 becomes 65 seconds for both the
            // label and tvTime.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000f)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000f)));
                if (fromUser) {
                    // Stops the poller while the user drags, so it does not keep moving the thumb
                    // back to the old playback position.
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @Override
                @SuppressLint("RestrictedApi")
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @Override
                @SuppressLint("RestrictedApi")
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    // Releasing the thumb always resumes playback and restarts polling, even if
                    // the video was paused before the drag.
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting the player on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(mp -> mp.start());
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] btnIds = {R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, btnIds, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so the completion listener is not called
            // after a failure.
            return true;
        });

        setMirrorType(type);

        binding.llZyjx.setOnClickListener(view -> setMirrorType(0));
        binding.llSxjx.setOnClickListener(view -> setMirrorType(1));
        binding.llZydc.setOnClickListener(view -> setMirrorType(2));
        binding.llSxdc.setOnClickListener(view -> setMirrorType(3));

        binding.btnVideoMirror.setOnClickListener(view -> {
            mirrorVideo(System.currentTimeMillis() + "_视频镜像." + FileUtils.getFileExtension(selVideo.path), selVideo.path);
        });
    }

    /**
     * Resets all four backgrounds first, so only the chosen mode is shown as selected; a value
     * outside 0 to 3 leaves none highlighted.
     */
    public final void setMirrorType(int type) {
        this.type = type;
        binding.ivZyjx.setBackgroundResource(R.drawable.shape_mirror_nor);
        binding.ivSxjx.setBackgroundResource(R.drawable.shape_mirror_nor);
        binding.ivZydc.setBackgroundResource(R.drawable.shape_mirror_nor);
        binding.ivSxdc.setBackgroundResource(R.drawable.shape_mirror_nor);
        switch (type) {
            case 0:
                binding.ivZyjx.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
            case 1:
                binding.ivSxjx.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
            case 2:
                binding.ivZydc.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
            case 3:
                binding.ivSxdc.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
        }
    }

    public final void mirrorVideo(String destFileName, String videoPath) {
        // Without storage permission nothing is processed; each branch returns, and only a later
        // grant calls mirrorVideo again with the same names.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            // The flag is stored in onDenied, so after one refusal the explanation dialog is
            // skipped and the settings page opens straight away.
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            final CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            mirrorVideo(destFileName, videoPath);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            SPUtils.getInstance().put("isRequestPermission", true);
                            // When the user has chosen never to be asked again, a request cannot
                            // show a prompt, so the permission settings page is opened.
                            if (never) {
                                XXPermissions.startPermissionActivity(mActivity, permissions);
                            }
                        }
                    });
                }
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }

        // A non-VIP user is stopped here when isUseVideoMirror is true; the VIP dialog is shown
        // only when isNotLogin returns false.
        if (NewVipUtil.isNotVip(mActivity)) {
            if (NewVipUtil.isUseVideoMirror()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
        }

        LoadingDialog loadTip = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadTip.show();
        loadTip.setCancelable(false);

        // The output name begins with the click time in milliseconds, and any file already at that
        // path is deleted first; the arguments carry no -y flag, so FFmpeg would not overwrite it.
        File destFile = new File(Constant.DEST_FILE_DIR, destFileName);
        if (destFile.exists()) {
            destFile.delete();
        }

        String[] args = {};

        // 0: horizontal flip, 1: vertical flip, 2: original and flipped side by side, 3: top half mirrored onto the bottom
        switch (type) {
            case 0:
                args = new String[]{
                        "-i",
                        videoPath,
                        "-vf",
                        "hflip",
                        "-preset",
                        "superfast",
                        destFile.getAbsolutePath()
                };
                break;
            case 1:
                args = new String[]{
                        "-i",
                        videoPath,
                        "-vf",
                        "vflip",
                        "-preset",
                        "superfast",
                        destFile.getAbsolutePath()
                };
                break;
            // For a 1280x720 input, pad makes a 2560x720 frame with the original on the left, and
            // the flipped copy is laid over it at x=1280.
            case 2:
                args = new String[]{
                        "-i",
                        videoPath,
                        "-filter_complex",
                        "[0:v]pad=w=2*iw[a];[0:v]hflip[b];[a][b]overlay=x=w",
                        "-preset",
                        "superfast",
                        destFile.getAbsolutePath()
                };
                break;
            // For 1280x720, the top 1280x360 is cropped, flipped, and laid over the frame at
            // y=360, so the output keeps the input size.
            case 3:
                args = new String[]{
                        "-i",
                        videoPath,
                        "-vf",
                        "split [main][tmp];[tmp] crop=iw:ih/2:0:0, vflip [flip];[main][flip] overlay=0:H/2",
                        "-preset",
                        "superfast",
                        destFile.getAbsolutePath()
                };
                break;
        }

        // The callback runs when FFmpeg finishes, and the loading dialog is closed for both
        // success and failure.
        FFmpegKit.executeWithArgumentsAsync(args, session -> {
            loadTip.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // Only a successful run calls setSpIsUseVideoMirror, so a failed run does not
                // change the state that the check above reads.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoMirror()) {
                    NewVipUtil.setSpIsUseVideoMirror();
                }
                Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // insertWork's return value becomes the uid, so the Work passed to
                // VideoPlayActivity holds its database key.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                // Scanning the file makes the media store index it, so it shows up in the gallery.
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, destFile.getName(), work);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        // The statistics callback is set globally on FFmpegKitConfig after the run starts, so each
        // run replaces it with one bound to its own loadTip; the UI work is posted to the main
        // thread.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float time = statistics.getTime();
                int totalDuration = mp.getDuration();
                // Both values are in milliseconds: 15000 of a 60000 duration gives 0.25, shown as
                // 25%, and the result is capped at 100.
                float progress = time / totalDuration;
                // A zero or negative progress leaves the previous text in place; any exception
                // thrown here is caught and only logged.
                if (progress <= 0) {
                    return;
                }
                int progressPercentage = Math.min(100, (int) (progress * 100.0F));
                loadTip.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", progressPercentage));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Saved in onPause and read in onRestart to restore the playback position.
     */
    public float curPosition;

    @Override
    public void onPause() {
        super.onPause();
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }
}
