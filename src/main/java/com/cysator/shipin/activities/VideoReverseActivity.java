/*
 * Plays a picked video with a seek slider and writes a reversed copy of it, either with the
 * picture reversed alone or with both picture and audio reversed. The intent supplies the title
 * and video. initView sets up playback along with a Runnable that polls the player position every
 * 100 ms and moves the slider to match, and slider touches pause, seek and resume that polling.
 * The two buttons call reverseVideo, which first checks the storage permission, then the trial
 * limit, then runs FFmpegKit asynchronously with a progress dialog. A successful run is stored as
 * a Work row and opened in VideoPlayActivity. isPlaying and curPosition are kept across onPause
 * and onRestart.
 */
package com.cysator.shipin.activities;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoReverseBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class VideoReverseActivity extends BaseActivity<ActivityVideoReverseBinding> {

    public String title;
    public Photo selVideo = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_reverse;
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
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        // Toggles playback; when resuming, it first seeks to the slider position, so a spot picked
        // while paused is honoured.
        binding.btnPlay.setOnClickListener(v -> {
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
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        // The Runnable is stored in durRunnable so that the slider listeners can remove it and
        // post it again.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // The position is clamped to the slider maximum, because a value above valueTo
                // would be out of the slider's range.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        // Slider range, labels and listeners depend on the duration, so they are set only after
        // the player is prepared.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            binding.slider.setValueTo(mp.getDuration());
            // Slider values are milliseconds; the label shows whole seconds, so 65400 becomes 65
            // before formatting.
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                // Only user drags seek, and polling stops meanwhile so it does not pull the thumb
                // back to the playing position.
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
        //循环播放视频
        binding.videoView.setOnCompletionListener(MediaPlayer::start);
        // Returning true marks the error as handled, so only the tip dialog appears.
        binding.videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        // Picture only; the name joins a timestamp, a fixed suffix and the source extension.
        binding.btnVideoRetreat.setOnClickListener(v -> reverseVideo(false, System.currentTimeMillis() + "_视频倒放." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
        // Picture and audio both reversed, with its own fixed suffix in the name.
        binding.btnAllRetreat.setOnClickListener(v -> reverseVideo(true, System.currentTimeMillis() + "_音视频倒放." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
    }

    /**
     * isAll picks whether the audio is reversed too; destFileName is created inside
     * Constant.DEST_FILE_DIR, and videoUrl is the input path handed to FFmpeg.
     */
    public final void reverseVideo(final boolean isAll, final String destFileName, final String videoUrl) {
        // Without the storage group, a dialog offers to request it, and nothing is processed yet.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            final CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            dialog.setOnCenterClickListener((dialog1, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // After the grant, the same call runs again from the top, so the trial
                            // check below still applies.
                            reverseVideo(isAll, destFileName, videoUrl);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // When the denial is permanent, the app's permission settings page is
                            // opened instead.
                            if (never)
                                XXPermissions.startPermissionActivity(mActivity, permissions);
                        }
                    });
                }
            });
            dialog.show();
            dialog.setCancelable(false);
            dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }
        // When isNotVip and isUseVideoReverse both return true, processing stops; the VIP dialog
        // and toast appear only if isNotLogin is false.
        if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoReverse()) {
            if (!NewVipUtil.isNotLogin(mActivity)) {
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);
        File file = new File(Constant.DEST_FILE_DIR, destFileName);
        // An existing file is removed beforehand, as these arguments carry no -y flag.
        if (file.exists()) file.delete();
        String[] args;
        // Both modes use the reverse video filter; only isAll adds areverse for the audio stream.
        if (isAll) {
            args = new String[]{
                    "-i", videoUrl,
                    "-vf", "reverse",
                    "-af", "areverse",
                    "-preset", "superfast",
                    file.getAbsolutePath()
            };
        } else args = new String[]{
                "-i", videoUrl,
                "-vf", "reverse",
                "-preset", "superfast",
                file.getAbsolutePath()
        };
        FFmpegKit.executeWithArgumentsAsync(args, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The first successful run by a non-VIP user marks the trial as used, so the check
                // above blocks the next call.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoReverse()) {
                    NewVipUtil.setSpIsUseVideoReverse();
                }
                Work work = new Work(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // The row id returned by insertWork becomes the uid of the Work passed on to the
                // player.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                // Scanning lets the media store index the new file.
                MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, file.getName(), work);
            } else ToastUtils.showShort("处理失败..");
        });
        // Both values are in milliseconds; 4500 ms of 9000 ms shows 50%, and the percent is capped
        // at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float progress = (float) statistics.getTime() / mp.getDuration();
                if (progress <= 0) return;
                int percent = Math.min(100, (int) (progress * 100));
                dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Polling task that moves the slider to the player position.
     */
    public Runnable durRunnable;
    public MediaPlayer mp;

    /**
     * Whether playback should be running; onRestart reads it to decide whether to resume.
     */
    public boolean isPlaying;
    /**
     * Position in milliseconds, saved in onPause and sought to in onRestart.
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
        // Only resumes when the user had left it playing; otherwise it just shows the play icon.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else binding.btnPlay.setImageResource(R.mipmap.ic_play);
    }
}
