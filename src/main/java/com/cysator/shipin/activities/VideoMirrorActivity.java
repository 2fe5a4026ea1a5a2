/*
 * Previews a chosen video with a seek slider and lets the user pick one of four mirror modes, then
 * runs an FFmpeg filter over the file to write a mirrored copy. initData reads the title and the
 * selected Photo from the intent. initView starts playback and wires the slider and the mode
 * buttons, and setMirrorType stores the mode in the shared type field. mirrorVideo reads that
 * field to choose the filter, after passing a storage-permission check and a trial check, and runs
 * FFmpeg asynchronously. On success it records the output as a Work row, scans it into the media
 * store and opens VideoPlayActivity on it, while the prepared MediaPlayer kept in mp supplies the
 * duration for the progress percentage.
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
import com.cysator.shipin.databinding.ActivityVideoMirrorBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 视频镜像
 */
public class VideoMirrorActivity extends BaseActivity<ActivityVideoMirrorBinding> {

    //类型(0左右镜像 1上下镜像 2左右对称 3上下对称)
    public int type;
    /**
     * Must be non-null before initView runs, because its uri and path are dereferenced there;
     * initData fills it from "param_video".
     */
    public Photo selVideo = null;
    public MediaPlayer mp;
    public String title;
    /**
     * Whether playback should be running: the play button toggles it, the end of a slider drag
     * forces it true, and onRestart reads it.
     */
    public boolean isPlaying;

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
                // Seeks to the slider value, in milliseconds, before starting, so resuming
                // continues from wherever the thumb currently sits.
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
        //进度
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamped to valueTo because a Material Slider throws when given a value outside
                // its range; until onPrepared runs, valueTo is still the layout's value.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                // Reposts itself every 100 ms, so the slider follows playback until the runnable
                // is removed from the view.
                binding.videoView.postDelayed(this, 100);
            }
        });

        //准备完成后初始化时长和进度条
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider range is in milliseconds, so labels divide by 1000 and truncate: a value
            // of 61500 becomes 61.5, then 61 seconds for convertSecondsToTime.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000f)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000f)));
                if (fromUser) {
                    // While the user drags, the poller is stopped so it cannot pull the thumb
                    // back; onStopTrackingTouch posts it again.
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
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(mp -> mp.start());
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so VideoView does not go on to call the
            // completion listener.
            return true;
        });

        //切换方式
        setMirrorType(type);
        // The four buttons map to type codes 0 to 3, in the order given in the field comment.
        binding.llZyjx.setOnClickListener(view -> setMirrorType(0));
        binding.llSxjx.setOnClickListener(view -> setMirrorType(1));
        binding.llZydc.setOnClickListener(view -> setMirrorType(2));
        binding.llSxdc.setOnClickListener(view -> setMirrorType(3));

        binding.btnVideoMirror.setOnClickListener(view -> mirrorVideo(System.currentTimeMillis() + "_视频镜像." +
                FileUtils.getFileExtension(selVideo.path), selVideo.path));
    }

    /**
     * Resets all four backgrounds and then highlights only the chosen one; a code outside 0 to 3
     * is still stored but leaves nothing highlighted.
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
        // Without storage permission this run stops and a dialog asks for it; on grant, the method
        // calls itself again with the same name and path.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok)
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    mirrorVideo(destFileName, videoPath);
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    if (doNotAskAgain) {
                                        // When the system will no longer prompt, the user is sent
                                        // to the app's permission settings instead.
                                        XXPermissions.startPermissionActivity(mActivity, permissions);
                                    }
                                }
                            });

            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }

        // For a non-VIP whose trial flag is already set, processing stops here; the VIP dialog and
        // toast appear only when the user is logged in.
        if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoMirror()) {
            //未登录，不添加会员提示
            if (!NewVipUtil.isNotLogin(mActivity)) {
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }

        LoadingDialog loading = new LoadingDialog(mActivity, "处理中，请稍等..");
        loading.show();
        loading.setCancelable(false);

        // The file name is a millisecond timestamp plus the source extension, e.g.
        // "<millis>_视频镜像.mp4". Any existing file is deleted first because the arguments carry no
        // -y, and FFmpeg would otherwise stop at an existing output.
        File destFile = new File(Constant.DEST_FILE_DIR, destFileName);
        if (destFile.exists()) {
            destFile.delete();
        }
        String[] ffmpegCommand = {};
        switch (type) {
            case 0://左右翻转
                ffmpegCommand = new String[]{"-i", videoPath, "-vf", "hflip", "-preset", "superfast", destFile.getAbsolutePath()};
                break;
            case 1://上下翻转
                ffmpegCommand = new String[]{"-i", videoPath, "-vf", "vflip", "-preset", "superfast", destFile.getAbsolutePath()};
                break;
            case 2://左右对称
                // pad doubles the width and leaves the right half empty, hflip makes a mirrored
                // copy, and overlay places that copy at x=w, the original width, so the original
                // sits on the left and its mirror on the right.
                ffmpegCommand = new String[]{"-i", videoPath, "-filter_complex", "[0:v]pad=w=2*iw[a];[0:v]hflip[b];[a][b]overlay=x=w", "-preset", "superfast", destFile.getAbsolutePath()};
                break;
            case 3://上下对称
                // split makes two copies; the top half is cropped, flipped vertically and overlaid
                // at H/2, so the bottom half shows the mirrored top while the frame size stays the
                // same.
                ffmpegCommand = new String[]{"-i", videoPath, "-vf", "split [main][tmp];[tmp] crop=iw:ih/2:0:0, vflip [flip];[main][flip] overlay=0:H/2", "-preset", "superfast", destFile.getAbsolutePath()};
        }

        //开始处理镜像
        FFmpegKit.executeWithArgumentsAsync(ffmpegCommand, session -> {
            // The loading dialog is dismissed before the return code is checked, so it closes on
            // both success and failure.
            loading.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The first success for a non-VIP sets the trial flag, which the check above reads
                // on the next run.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoMirror()) {
                    NewVipUtil.setSpIsUseVideoMirror();
                }
                //保存到数据库
                Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // The generated row id is stored back into work so VideoPlayActivity can later
                // delete the row by uid.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));

                // Registers the new file with the media store so galleries can list it.
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, destFile.getName(), work);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        //进度
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                // Both times are in milliseconds: 15000 of 60000 gives 0.25, shown as 25%;
                // non-positive ratios are skipped and the percentage is capped at 100.
                float progress = (float) statistics.getTime() / mp.getDuration();
                if (progress <= 0) return;

                int percent = Math.min(100, (int) (progress * 100));
                loading.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    public float curPosition;
    public Runnable durRunnable;

    @Override
    public void onPause() {
        super.onPause();
        // Saved so onRestart can seek back to the same point.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running before; otherwise only the play icon is
        // restored.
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
        return R.layout.activity_video_mirror;
    }
}
