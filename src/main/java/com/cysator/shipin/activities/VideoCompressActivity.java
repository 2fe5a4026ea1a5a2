/*
 * Lets the user preview a chosen video and shrink it with ffmpeg by scaling its resolution and
 * bitrate. initData reads the title and Photo from the intent, and initView starts looping
 * playback with a 100 ms polling runnable that drives the seek slider. The prepared listener
 * records the frame size that the two percentage sliders multiply, and those sliders set
 * rateResolution and rateBitrate, which both the size estimate and compressVideo read.
 * compressVideo first ensures storage permission, then runs FFmpegKit asynchronously, reports
 * progress through the statistics callback, and on success stores a Work row, scans the file and
 * opens it in VideoPlayActivity.
 */
package com.cysator.shipin.activities;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.ConvertUtils;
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
import com.cysator.shipin.databinding.ActivityVideoCompressBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

public class VideoCompressActivity extends BaseActivity<ActivityVideoCompressBinding> {


    public boolean isPlaying;//是否正在播放中
    public Photo selVideo = null;//文件
    public String title;//标题
    public int videoWidth;//视频宽
    public int videoHeight;//视频高
    /**
     * Fraction of the source width and height, set to sliderResolution's value divided by 100; it
     * starts at 1 so the first label shows the full frame size.
     */
    public float rateResolution = 1;//分辨率率
    /**
     * Fraction of the source bitrate, sliderBitrate's value divided by 100, used by the size
     * estimate and to compute -b:v.
     */
    public float rateBitrate = 1;//比特率
    public float curPosition;//当前播放时间
    /**
     * Shared by the polling loop, the slider listener that removes it during a drag, and
     * onStopTrackingTouch, which posts it again.
     */
    public Runnable durRunnable;//播放进度
    /**
     * Set only in the prepared callback; the progress callback divides by its duration, so it is
     * null before the video is prepared.
     */
    public MediaPlayer mp;
    /**
     * Kept as a field so onDestroy can close the retriever created by the latest compressVideo
     * call.
     */
    public MediaMetadataRetriever metadataRetriever;//音视频信息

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
        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resumes from the slider value rather than the paused position, so a seek made
                // while paused takes effect.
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
        // The clamp keeps setValue inside the slider's range, including before the prepared
        // listener raises valueTo to the duration.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            binding.tvResolution.setText(String.format(Locale.getDefault(), "分辨率 %d*%d %d%%", (int) (videoWidth * rateResolution), (int) (videoHeight * rateResolution), (int) binding.sliderResolution.getValue()));
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // Slider values are milliseconds, matching seekTo and getCurrentPosition; the labels
            // divide by 1000 to format seconds.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    // Stops polling during a drag so the loop does not overwrite the user's
                    // position; onStopTrackingTouch posts it again.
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
        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(mp -> mp.start());
        // Returning true marks the error handled, so VideoView skips its default error dialog and
        // only this tip appears.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        long size = selVideo.size;
        String strSize = ConvertUtils.byte2FitMemorySize(size, 2);
        binding.tvBefore.setText(strSize);
        binding.tvAfter.setText(strSize);
        binding.sliderResolution.addOnChangeListener((slider, value, fromUser) -> {
            rateResolution = value / 100;
            // The estimate scales with pixel area and linearly with bitrate: 100 MB at 50%
            // resolution and 80% bitrate gives 100*0.25*0.8 = 20 MB. Each listener uses the
            // other's stored rate, so moving one slider keeps the other's effect.
            long length = (long) (size * Math.pow(rateResolution, 2) * rateBitrate);
            String res = String.format(Locale.getDefault(), "分辨率 %d*%d %d%%", (int) (videoWidth * rateResolution), (int) (videoHeight * rateResolution), (int) value);
            binding.tvResolution.setText(res);
            binding.tvAfter.setText(ConvertUtils.byte2FitMemorySize(length, 2));
        });
        binding.sliderBitrate.addOnChangeListener((slider, value, fromUser) -> {
            rateBitrate = value / 100;
            long length = (long) (size * Math.pow(rateResolution, 2) * rateBitrate);
            String res = String.format(Locale.getDefault(), "比特率 %d%%", (int) value);
            binding.tvBitrate.setText(res);
            binding.tvAfter.setText(ConvertUtils.byte2FitMemorySize(length, 2));
        });
        binding.btnCompress.setOnClickListener(v -> {
            // Non-VIP users whose trial is used are blocked; only logged-in ones get the VIP
            // dialog and toast here.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseCompress()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
            } else {
                // The output name is the current millis plus a suffix and the source extension,
                // and the source size is passed in MB for the bitrate fallback.
                compressVideo(System.currentTimeMillis() + "_压缩." + FileUtils.getFileExtension(selVideo.path), selVideo.path, ConvertUtils.byte2MemorySize(size, MemoryConstants.MB));
            }
        });
    }


    public final void compressVideo(String fileName, String fileInputPath, double size) {
        // Without storage permission it shows a tip whose OK button requests the group. On grant
        // it calls itself with the same arguments, so the check runs again before any work; a
        // permanent denial opens the permission settings page.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            CenterDialog centerDialog = new CenterDialog(VideoCompressActivity.this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, v) -> {
                if (v.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    compressVideo(fileName, fileInputPath, size);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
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
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);

        metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(fileInputPath);
        // METADATA_KEY_BITRATE yields bits per second or null. The fallback turns MB back into
        // bytes, multiplies by 8 for bits and 1000 because duration is in ms: 10 MB over 20000 ms
        // gives 10*1048576*8000/20000 = 4194304 bit/s.
        String bitrate = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        // 没有比特率信息时按文件大小和时长估算
        long oldBitrate = bitrate != null ? Long.parseLong(bitrate) : (long) (size * MemoryConstants.MB * 8000 / selVideo.duration);
        // Dividing by MemoryConstants.MB gives the figure for the M suffix: 4194304 at 50% is
        // 2097152 / 1048576 = 2.0, so -b:v gets "2.00M".
        float newBitrate = (float) ConvertUtils.byte2MemorySize((long) (oldBitrate * rateBitrate), MemoryConstants.MB);

        // The Work row, the media scan and the player all point at this path.
        File fileOutput = new File(Constant.DEST_FILE_DIR, fileName);
        // ffmpeg arguments are formatted with a fixed locale so numbers keep ASCII digits and a '.' separator
        FFmpegKit.executeWithArgumentsAsync(new String[]{"-i", fileInputPath, "-vf", String.format(Locale.US, "scale=trunc(%d/2)*2:trunc(%d/2)*2", (int) (videoWidth * rateResolution), (int) (videoHeight * rateResolution))
                , "-b:v", String.format(Locale.US, "%.2fM", newBitrate)
                , "-preset", "superfast", fileOutput.getAbsolutePath()}, session -> {
            loadingDialog.dismiss();
            // Success is judged only by ffmpeg's return code; any other outcome shows the failure
            // toast.
            if (session.getReturnCode().isValueSuccess()) {
                // SUCCESS
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseCompress()) {
                    // Sets the flag that the compress button checks, only for non-VIP users whose
                    // trial was not yet recorded.
                    NewVipUtil.setSpIsUseCompress();
                }
                loadingDialog.dismiss();
                // The uid returned by the insert is copied back so VideoPlayActivity receives the
                // saved record.
                Work work = new Work(FileUtils.getFileName(fileOutput), fileOutput.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                long uid = AppDatabase.getInstance(mActivity).workDao().insertWork(work);
                work.setUid(uid);
                // Registers the file with the media scanner so gallery apps list it, as the toast
                // announces.
                MediaScannerConnection.scanFile(mActivity, new String[]{fileOutput.getAbsolutePath()},
                        null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, fileOutput.getName(), work);
            } else {
                // FAILED
                ToastUtils.showShort("处理失败");
            }

        });
        // Progress is ffmpeg's processed time over the player duration, both in ms: 15000 / 60000
        // shows 25%. It is capped at 100, non-positive ticks are skipped, and exceptions such as a
        // null mp are printed and ignored.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float progress = (float) statistics.getTime() / mp.getDuration();
                if (progress <= 0) return;
                int percent = Math.min(100, (int) (progress * 100));
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // onRestart seeks back to this position before resuming.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes only when the user left it playing; otherwise it only restores the play icon.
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
        if (metadataRetriever != null) metadataRetriever.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_compress;
    }
}
