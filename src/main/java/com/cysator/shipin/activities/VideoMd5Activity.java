/*
 * Previews a picked video and, on confirmation, writes a copy whose MD5 differs from the source.
 * Playback is driven by a button and a slider, and a runnable polls the position every 100 ms to
 * move the slider. The confirm button passes login and VIP/trial checks, then changeVideoMd5,
 * which asks for storage permission if needed. It then copies the file in the background, appends
 * text to the copy, stores a Work row, scans the file into the media store and opens
 * VideoPlayActivity. isPlaying and curPosition carry the play state across pause and restart.
 */
package com.cysator.shipin.activities;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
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
import com.cysator.shipin.databinding.ActivityVideoExtractSoundBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class VideoMd5Activity extends BaseActivity<ActivityVideoExtractSoundBinding> {

    /**
     * Read from the launching intent in initData; initView uses its uri and changeVideoMd5 uses
     * its path.
     */
    public Photo selVideo = null;
    public String title;
    public boolean isPlaying;
    /**
     * Kept in a field so the slider listeners can remove it while the user drags and post it again
     * afterwards.
     */
    public Runnable durRunnable;
    public float curPosition;

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        selVideo = getIntent().getParcelableExtra("param_video");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar,true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        binding.btnCrop.setText("确认转换");

        binding.btnPlay.setOnClickListener(v -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            }else {
                // Resumes from the slider's value rather than the last played position, so a drag
                // made while paused takes effect.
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
                // The clamp keeps the value within the slider's range, which Material Slider
                // requires. Until the prepared listener sets valueTo to the duration, the position
                // is capped at the default maximum.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);

            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            //视频时长与进度
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));

            // The slider works in milliseconds, matching VideoView.seekTo and getCurrentPosition;
            // labels and tvTime divide by 1000 to show seconds.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));

            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    // Stops the polling runnable so it does not pull the thumb back while the user
                    // seeks; onStopTrackingTouch posts it again.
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
                    // Set explicitly because dragging always ends in playback, whatever the state
                    // was before the touch.
                    isPlaying = true;

                    binding.videoView.post(durRunnable);
                }
            });


        });

        // Restarts the player on completion, so the preview loops.
        binding.videoView.setOnCompletionListener(mp -> mp.start());

        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog.
            return true;
        });


        binding.btnCrop.setOnClickListener(v -> {

            //判断用户是否登录
            if (NewVipUtil.isNotLogin(mActivity)) return;


            //检查有没有会员
            if (NewVipUtil.isNotVip(mActivity)) {

                // Reached only for non-VIP users. When isUseVideoMD5 is true the VIP dialog is
                // shown instead of converting; otherwise the trial run goes ahead.
                if (NewVipUtil.isUseVideoMD5()) {

                    if (!NewVipUtil.isNotLogin(mActivity)) {
                        NewVipUtil.showVipDialog(mActivity);
                        ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                    }
                } else {
                    changeVideoMd5();
                }
            } else {
                changeVideoMd5();
            }
        });
    }


    /**
     * 开始转换MD5
     */
    public final void changeVideoMd5(){
        // Without storage permission the method only shows a prompt. onGranted calls it again, so
        // the second pass re-checks and reaches the conversion branch.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {

            CenterDialog centerDialog = new CenterDialog(VideoMd5Activity.this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {

                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    changeVideoMd5();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never is true when the user blocked further prompts, so the
                                    // app's settings page is opened instead of asking again.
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
        } else {


            LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
            dialog.show();
            dialog.setCancelable(false);
            // doInBackground runs on a single-thread pool. Its return value reaches onSuccess, and
            // any throwable reaches onFail, where the loading dialog is dismissed either way.
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {

                @Override
                public File doInBackground() throws Throwable {
                    //目标文件
                    String newFileName = System.currentTimeMillis() + "_再发布." + FileUtils.getFileExtension(selVideo.path);
                    File newFile = new File(Constant.DEST_FILE_DIR, newFileName);

                    // A false return from copy is turned into an exception so the failure goes
                    // through onFail.
                    if (!FileUtils.copy(selVideo.path, newFile.getAbsolutePath())) {
                        throw new IOException("复制失败");
                    }
                    // The MD5 is only logged; the caller's result is the new file itself.
                    String newMd5 = addTxtToFileBuffered(newFile, "weitiao");
                    LogUtils.i("VideoExtractSoundActivity", "新的MD5: " + newMd5);


                    return newFile;
                }

                @Override
                public void onSuccess(File result) {
                    // Records the trial as used only for a non-VIP user who had not used it, and
                    // only after a successful conversion.
                    if (NewVipUtil.isNotVip(mActivity)&& !NewVipUtil.isUseVideoMD5()){
                        NewVipUtil.setSpIsUseVideoMd5();
                    }

                    dialog.dismiss();

                    Work work = new Work(FileUtils.getFileName(result),result.getAbsolutePath(),System.currentTimeMillis());

                    // The id returned by the insert is stored on the Work so VideoPlayActivity
                    // receives the saved row.
                    long uid = AppDatabase.getInstance(mActivity).workDao().insertWork(work);
                    work.setUid(uid);

                    //最新的文件信息插入系统相簿
                    MediaScannerConnection.scanFile(mActivity, new String[]{result.getAbsolutePath()}, null, null);
                    ToastUtils.showShort("处理成功并保存到相册");
                    VideoPlayActivity.start(mActivity,result.getName(),work);
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    dialog.dismiss();
                    ToastUtils.showShort("处理失败");
                }
            });
        }
    }



    /**
     * 在文件末尾追加文本，返回文件新的MD5
     */
    public static String addTxtToFileBuffered(File file, String txt) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            out.newLine();
            out.write(txt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    // Closing flushes the buffered writer; without it the appended text could stay
                    // in memory and the MD5 would match the copy.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return FileUtils.getFileMD5ToString(file);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_extract_sound;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position so onRestart can resume at the same point after the activity was
        // stopped.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        //播放记录
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }
}
