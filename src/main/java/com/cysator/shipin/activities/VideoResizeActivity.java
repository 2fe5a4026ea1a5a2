/*
 * Crops the frame of a picked video to a rectangle the user sets on an overlay, and saves the
 * result as a new file. The title and video come from the launching intent in initData; initView
 * then starts looping playback. Once the player is prepared, reLayoutVideoView sizes the preview
 * to the video's aspect ratio and records the factors that map preview pixels to video pixels.
 * cropVideo uses those factors, so it only gives correct numbers after preparation. It runs
 * FFmpegKit asynchronously, records the output as a Work row, and opens it in VideoPlayActivity.
 */
package com.cysator.shipin.activities;

import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.widget.FrameLayout;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoResizeBinding;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.Locale;

public class VideoResizeActivity extends BaseActivity<ActivityVideoResizeBinding> {

    /**
     * Title for the navigation bar, read from the "param_title" extra.
     */
    public String title;
    /**
     * Video chosen by the user, read from the "param_video" extra; its uri feeds the preview and
     * its path feeds FFmpeg.
     */
    public Photo selVideo = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_resize;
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
        // Runs after the binding exists and after initData, so selVideo is already set here.
        initVideo();
    }

    /**
     * Player handed over in the prepared callback; cropVideo reads its duration for progress.
     */
    public MediaPlayer mp;

    /**
     * Video pixels per preview pixel on each axis, set in reLayoutVideoView; both stay 0 until the
     * player is prepared.
     */
    public float ratioX, ratioY;

    /**
     * Starts playback and wires the player callbacks and the crop button.
     */
    public final void initVideo() {
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        // Video width and height are only known once the player is prepared, so layout and scale
        // factors are computed here rather than up front.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            reLayoutVideoView(mp);
        });
        //循环播放视频
        binding.videoView.setOnCompletionListener(MediaPlayer::start);
        // Returning true marks the error as handled, so the completion listener is not called for
        // it; only a tip dialog is shown.
        binding.videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        binding.btnCrop.setOnClickListener(v -> {
            // When isNotVip and isUseResize both return true, cropping is blocked; the VIP dialog
            // and toast appear only if isNotLogin is false, and the method returns in either case.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseResize()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            cropVideo();
        });
    }

    /**
     * Fits the preview to the container on its longer side, keeping the aspect ratio.
     */
    public final void reLayoutVideoView(MediaPlayer mp) {
        // 获取视频宽高
        int vhHeight = mp.getVideoHeight();
        int vhWidth = mp.getVideoWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.flVv.getLayoutParams();
        // 高度不小于宽度时按容器高度等比例缩放，否则按容器宽度等比例缩放
        if (vhHeight >= vhWidth) {
            params.height = binding.flContainer.getHeight();
            // Example: a 1080x1920 video in a 1200 px high container gives height 1200 and width
            // 1200*0.5625 = 675.
            params.width = (int) (params.height * (((float) vhWidth) / vhHeight));
        } else {
            params.width = binding.flContainer.getWidth();
            params.height = (int) (params.width * (((float) vhHeight) / vhWidth));
        }
        // Continuing the example, ratioX = 1080/675 = 1.6 and ratioY = 1920/1200 = 1.6.
        this.ratioX = mp.getVideoWidth() / ((float) params.width);
        this.ratioY = mp.getVideoHeight() / ((float) params.height);
        binding.flVv.setLayoutParams(params);
        // The overlay is laid out again so that it matches the new preview size.
        binding.cropView.reLayout();
    }

    public final void cropVideo() {
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);
        // Overlay offsets and size are in preview pixels; multiplying by the ratios turns them
        // into source pixels, for example an x offset of 100 becomes 160.
        int xOff = (int) (binding.cropView.getXOffset() * ratioX);
        int yOff = (int) (binding.cropView.getYOffset() * ratioY);
        int outWidth = (int) (binding.cropView.getCutWidth() * ratioX);
        int outHeight = (int) (binding.cropView.getCutHeight() * ratioY);
        // The name joins a millisecond timestamp, a fixed suffix and the source extension, keeping
        // the container format of the input.
        File destFile = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis() + "_尺寸裁切." + FileUtils.getFileExtension(selVideo.path));
        String filter = String.format(Locale.getDefault(), "crop=w=%d:h=%d:x=%d:y=%d", outWidth, outHeight, xOff, yOff);
        // -y lets FFmpeg overwrite an existing file at the destination.
        FFmpegKit.executeWithArgumentsAsync(new String[]{
                "-y",
                "-i", selVideo.path,
                "-vf", filter,
                destFile.getAbsolutePath()
        }, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // After the first successful crop by a non-VIP user, the trial is marked as used,
                // so the gate in initVideo blocks later attempts.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseResize()) {
                    NewVipUtil.setSpIsUseResize();
                }
                Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // insertWork returns the new row id, which is stored on the Work before it is
                // passed to the player screen.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, FileUtils.getFileName(destFile), work);
            } else ToastUtils.showShort("处理失败..");
        });
        // FFmpeg time and player duration are both in milliseconds; 3000 ms into a 10000 ms video
        // gives 0.3, shown as 30%, and values are capped at 100.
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

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes playback when the user returns to this screen.
        binding.videoView.start();
    }
}
