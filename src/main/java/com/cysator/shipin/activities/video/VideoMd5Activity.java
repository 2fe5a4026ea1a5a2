/*
 * Lets the user pick one video from the album, previews it in a VideoView kept in step with a
 * Slider, and on confirmation saves a copy whose MD5 differs from the source. To change the
 * digest, the copy gets a newline and a short text appended. The static start method runs the
 * picker and passes the chosen Photo and a title as extras; initData reads them into fields that
 * initView then uses. Login, VIP-trial and storage-permission checks gate changeVideoMd5. That
 * method copies and modifies the file on a background thread, records it as a Work row and opens
 * it in VideoPlayActivity. Playback state is shared through isPlaying, durRunnable and curPosition
 * across the listeners and lifecycle callbacks.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class VideoMd5Activity extends BaseActivity<ActivityVideoExtractSoundBinding> {

    /**
     * The chosen video, read from the "param_video" extra in initData; initView dereferences its
     * uri, so it must be set before the view is built.
     */
    public Photo selVideo = null;
    public String title;
    /**
     * Intended playback state. The play button toggles it, and it is set true on autoplay and
     * after a slider drag; onRestart reads it to decide whether to resume.
     */
    public boolean isPlaying;
    /**
     * Self-reposting poller that copies the video position to the slider every 100 ms. It is
     * removed during a user drag and posted again when the touch ends.
     */
    public Runnable durRunnable;
    /**
     * Playback position in milliseconds, saved in onPause and sought back to in onRestart.
     */
    public float curPosition;

    /**
     * Opens the album limited to a single video. An activity is launched only when the callback
     * returns at least one item, so an empty result starts nothing.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance()) //参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoMd5Activity.class);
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

        binding.btnCrop.setText("确认转换");
        // 初始化 VideoView
        binding.btnPlay.setOnClickListener(view -> {
            // Pauses if playing; otherwise resumes from the slider's value, which holds the
            // position in milliseconds, so playback continues from wherever the thumb sits.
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
        // Autoplays on entry, so isPlaying starts true and the first button press pauses.
        binding.videoView.start();
        isPlaying = true;

        // 更新 Slider 的值
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamps to valueTo because the Material Slider rejects values above its range.
                // Before the prepared listener sets valueTo to the duration, the slider still has
                // its default maximum.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mediaPlayer -> {
            // 设置时长文本和 Slider 的最大值
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mediaPlayer.getDuration() / 1000));
            // Slider units are milliseconds, while the texts use seconds. For example, a 83500 ms
            // duration sets valueTo to 83500 and shows 83 seconds via the division by 1000.
            binding.slider.setValueTo(mediaPlayer.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            // The poller's programmatic setValue also fires this listener; that refreshes tvTime
            // but must not seek, so seeking is limited to fromUser changes.
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    // Stops the poller so it does not pull the thumb back to the playing position
                    // while the user drags.
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });

            binding.slider.addOnSliderTouchListener(
                    new Slider.OnSliderTouchListener() {
                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onStartTrackingTouch(@NonNull Slider slider) {
                            // 开始拖动到 Slider 时执行
                            binding.videoView.pause();
                            binding.btnPlay.setImageResource(R.mipmap.ic_play);
                        }

                        @SuppressLint("RestrictedApi")
                        @Override
                        public void onStopTrackingTouch(@NonNull Slider slider) {
                            // 停止拖动到 Slider 时执行
                            binding.videoView.start();
                            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                            // Dragging always ends in playback, even if the video was paused
                            // before the drag, so the flag and icon are forced to playing.
                            isPlaying = true;
                            binding.videoView.post(durRunnable);
                        }
                    });
        });

        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
        });

        // Returning true marks the error as handled, so VideoView shows its own error dialog
        // instead of nothing beyond this custom tip.
        binding.videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        binding.btnCrop.setOnClickListener(view -> {
            // 检查是否登录
            if (NewVipUtil.isNotLogin(mActivity)) {
                return;
            }

            // 判断是否为VIP，并且免费用户已经使用过一次视频MD5修改功能。
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoMD5()) {
                // 判断用户是否已经登录。
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            changeVideoMd5();
        });
    }

    /**
     * Runs only with storage permission. If a previous request was denied (flag saved in SPUtils),
     * it sends the user to the settings page. Otherwise it explains why in a dialog and requests
     * permission, and onGranted calls this method again so the work proceeds.
     */
    public final void changeVideoMd5() {
        // 判断是否获取了权限
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }

            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            changeVideoMd5();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // Remembers the denial so the next attempt goes straight to settings
                            // instead of asking again.
                            SPUtils.getInstance().put("isRequestPermission", true);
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

        // The copy and hashing run on a single background thread; ThreadUtils delivers onSuccess
        // and onFail on the main thread, where the dialogs and database work happen.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>(){
            @Override
            public File doInBackground() throws Throwable {
                // The name is the current millisecond time plus a fixed suffix and the source's
                // extension, so repeated conversions do not collide.
                String fileName = System.currentTimeMillis() + "_再发布." + FileUtils.getFileExtension(selVideo.path);
                File videoFile = new File(Constant.DEST_FILE_DIR, fileName);
                // Failing the copy throws, which routes to onFail; only the copy is modified,
                // never the selected source file.
                if (!FileUtils.copy(selVideo.path, videoFile.getAbsolutePath())) {
                    throw new IOException("复制失败");
                }
                String md5Str = addTxtToFileBuffered(videoFile, "weitiao");
                LogUtils.i("VideoExtractSoundActivity", "新的MD5: " + md5Str);
                return videoFile;
            }

            @Override
            public void onSuccess(File result) {
                // Uses up the free trial only for a non-VIP who has not used it yet.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoMD5()) {
                    NewVipUtil.setSpIsUseVideoMd5();
                }

                loadingDialog.dismiss();

                Work work = new Work(FileUtils.getFileName(result), result.getAbsolutePath(),System.currentTimeMillis());
                // The id returned by insertWork is stored on the Work before it is handed to the
                // player.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                // 通知媒体库更新
                MediaScannerConnection.scanFile(mActivity, new String[]{result.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, result.getName(), work);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                loadingDialog.dismiss();
                ToastUtils.showShort("处理失败");
            }
        });
    }

    /**
     * Opens the file in append mode and writes a line break followed by content, then returns the
     * file's MD5 as a hex string. Write errors are printed and swallowed, so the digest is of
     * whatever the file holds after the attempt.
     */
    public static String addTxtToFileBuffered(File file, String content) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            writer.newLine(); // 写入换行符
            writer.write(content); // 写入自定义信息
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the buffered text to disk; the MD5 below must be computed
                    // after this, or it would miss the appended bytes.
                    writer.close(); // 关闭文件输出流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return FileUtils.getFileMD5ToString(file);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position because the VideoView may lose it while the activity is stopped.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes from the saved position only if playback was intended; otherwise it just shows
        // the play icon.
        if(isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        }else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that the base activity inflates into binding.
        return R.layout.activity_video_extract_sound;
    }
}
