/*
 * Plays a parsed video link and lets the user save the video, or its audio, into
 * Constant.DEST_FILE_DIR, recording each saved file as a Work row in AppDatabase. The caller
 * passes a NewVideoWaterMark or a VideoWaterMark under "param_data", and "param_is_new_url" tells
 * initData which type to cast to. initView then takes the title and URL from whichever object was
 * set. If the parsed data has a music URL, the audio is downloaded. Otherwise FFmpeg extracts it
 * from the most recently downloaded video, so the video has to be downloaded first. download and
 * pickAudioFromVideo both check storage permission and call themselves again once it is granted.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.ReturnCode;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoDownloadBinding;
import com.cysator.shipin.http.OkHttpUtils;
import com.cysator.shipin.http.callback.FileCallBack;
import com.cysator.shipin.model.NewVideoWaterMark;
import com.cysator.shipin.model.VideoWaterMark;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 视频下载
 */
public class VideoDownloadActivity extends BaseActivity<ActivityVideoDownloadBinding> {
    /**
     * Picks which of the next two fields initData fills; the other stays null, so every later read
     * branches on this flag.
     */
    public boolean isNewUrl;
    public NewVideoWaterMark newVideoWaterMark;//json解析结果（新）
    public VideoWaterMark videoWaterMark;//json解析结果（旧）
    public String videoTitle;
    public String videoUrl;
    /**
     * Set only by a successful mp4 download in onResponse; audio extraction refuses to run while
     * it is null.
     */
    public File downloadVideoFile;

    /**
     * The extra keys must match the ones initData reads; this overload marks the data as the old
     * format.
     */
    public static void start(Activity act, VideoWaterMark videoWaterMark) {
        Intent intent = new Intent(act, VideoDownloadActivity.class);
        intent.putExtra("param_data", videoWaterMark);
        intent.putExtra("param_is_new_url", false);
        act.startActivity(intent);
    }

    public static void start(Activity act, NewVideoWaterMark newVideoWaterMark) {
        Intent intent = new Intent(act, VideoDownloadActivity.class);
        intent.putExtra("param_data", newVideoWaterMark);
        intent.putExtra("param_is_new_url", true);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        // Defaults to true, so an intent without the flag is read as new-format data.
        isNewUrl = getIntent().getBooleanExtra("param_is_new_url", true);
        if (isNewUrl) {//新接口数据
            newVideoWaterMark = (NewVideoWaterMark) getIntent().getSerializableExtra("param_data");
        } else {//旧接口数据
            videoWaterMark = (VideoWaterMark) getIntent().getSerializableExtra("param_data");
        }
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        if (isNewUrl) {//新接口数据
            // New-format data takes its title and URL from desc and playAddr; old-format data uses
            // title and video.
            videoTitle = newVideoWaterMark.getData().getDesc();
            videoUrl = newVideoWaterMark.getData().getPlayAddr();
        } else {//旧接口数据
            videoTitle = videoWaterMark.getData().getTitle();
            videoUrl = videoWaterMark.getData().getVideo();
        }
        binding.navigation.tvTitle.setText(videoTitle);
        binding.navigation.btnBack.setOnClickListener(v -> finish());

        // The timestamp is taken once per screen, so repeated taps reuse the same name, for
        // example "<millis>_提取水印.mp4" and "<millis>_提取水印.mp3". Because both save paths delete an
        // existing file first, a later save of the same kind replaces the earlier one.
        String fileNameDefault = System.currentTimeMillis() + "_提取水印";
        //下载视频
        binding.btnDownloadVideo.setOnClickListener(v -> {
            //不论新旧接口，都可以
            download(fileNameDefault + ".mp4", videoUrl, TYPE.VIDEO);
        });
        //提取音频
        binding.btnDownloadAudio.setOnClickListener(v -> {
            // New format: an empty music field means the video has no separate track, so the audio
            // comes out of the downloaded video instead.
            if (isNewUrl) {
                NewVideoWaterMark.Data data = newVideoWaterMark.getData();
                if (TextUtils.isEmpty(data.getMusic())) {
                    //新的数据格式中，当前视频没有音乐，直接提取视频中的音频信息
                    if (downloadVideoFile == null) {
                        ToastUtils.showShort("请先下载视频");
                        return;
                    }
                    //使用ffmpeg提取音频
                    pickAudioFromVideo(fileNameDefault + ".mp3", downloadVideoFile.getAbsolutePath());
                } else {
                    download(fileNameDefault + ".mp3", data.getMusic(), TYPE.AUDIO);
                }
            } else {
                //旧数据没有音乐时，从已下载的视频中提取音频
                VideoWaterMark.Data.Music music = videoWaterMark.getData().getMusic();
                // Old format: a missing music object and an empty music URL are treated the same,
                // as no separate track.
                if (music == null || TextUtils.isEmpty(music.getUrl())) {
                    if (downloadVideoFile == null) {
                        ToastUtils.showShort("请先下载视频");
                        return;
                    }
                    //使用ffmpeg提取音频
                    pickAudioFromVideo(fileNameDefault + ".mp3", downloadVideoFile.getAbsolutePath());
                    // Returning here keeps the download call below from running without a URL.
                    return;
                }
                download(fileNameDefault + ".mp3", music.getUrl(), TYPE.AUDIO);
            }
        });

        LogUtils.w("视频>>>" + videoUrl);
        // With no URL the player is never set up, but the buttons above are already wired;
        // download catches a null URL itself.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("链接无视频/视频解析失败，请重试");
            return;
        }
        //初始化视频播放器
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(mediaController);
        binding.videoView.setVideoURI(Uri.parse(videoUrl));
        // Keeps the prepared MediaPlayer in mp, because pickAudioFromVideo's progress callback
        // reads its duration; before preparation mp is null and no percentage is shown.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            mediaController.show(5000);//视频播放参数面板展示5秒后关闭
            mp.start();
        });
        //视频播放完毕重新开始播放
        binding.videoView.setOnCompletionListener(mp -> {
            mediaController.show(5000);
            mp.start();
        });
    }

    /**
     * Without storage permission, if the user has been asked before (the "isRequestPermission"
     * flag), it sends them to the permission settings. Otherwise a tip dialog explains the need;
     * its OK button requests STORAGE, and on a grant the method runs again with the same
     * arguments. A denial sets the flag, so the next attempt goes straight to settings.
     */
    public final void download(String fileName, String url, TYPE type) {
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            //已请求过存储权限
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            //无存储权限
            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            dialog.setOnCenterClickListener((dialog1, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    //去获取权限
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    download(fileName, url, type);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    SPUtils.getInstance().put("isRequestPermission", true);
                                    if (never) {// 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(mActivity, permissions);
                                    }
                                }
                            });
                }
            });
            dialog.show();// 显示Dialog
            dialog.setCancelable(false);// 设置点击外部不可dismiss
            dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }

        // The loading dialog appears before the null-URL check, so that early return must dismiss
        // it.
        LoadingDialog progressDialog = new LoadingDialog(mActivity, "下载中，请稍等..");
        progressDialog.show();
        //下载至目标文件夹
        File file = new File(Constant.DEST_FILE_DIR, fileName);
        // Deletes any file with the same name first, so the new download does not mix with an
        // older one.
        if (file.exists()) {//文件存在则删除
            file.delete();
        }
        if (url == null) {
            ToastUtils.showShort("链接无视频/视频解析失败，请重试");
            progressDialog.dismiss();
            return;
        }
        //执行下载
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Constant.DEST_FILE_DIR, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
                        CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
                        dialog.setOnCenterClickListener((dialog2, v) -> {
                            if (v.getId() == R.id.dialog_bt_ok) {
                                download(fileName, url, type);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();// 显示Dialog
                        dialog.setCancelable(false);// 设置点击外部不可dismiss
                        dialog.setText(R.id.dialog_tv_text, "下载失败，是否重试");
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        progressDialog.dismiss();
                        // Records the file's name, absolute path, save time and source URL. The
                        // type is chosen by the path suffix: "mp4" gives fileType 0 (video), and
                        // anything else gives 1 (audio).
                        Work work = new Work(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                        work.setFromUrl(url);
                        if (file.getAbsolutePath().endsWith("mp4")) {
                            //记录视频下载的最新文件
                            downloadVideoFile = file;

                            work.setFileType(0);//记录文件类型
                            //下载视频后，将该视频添加至系统相册，方便用户之后查看该视频
                            MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                            ToastUtils.showShort("下载成功并保存到相册");
                        } else {
                            work.setFileType(1);//记录文件类型
                            ToastUtils.showLong("处理成功并保存到个人中心");
                        }
                        //保存数据
                        AppDatabase.getInstance(mActivity).workDao().insertWork(work);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction; for example 0.425 becomes 42, shown as
                        // "下载中，请稍等(42%)..".
                        int p = (int) (progress * 100);
                        progressDialog.setContent(String.format(Locale.getDefault(), "下载中，请稍等(%d%%)..", p));
                    }
                });
    }

    public MediaPlayer mp;
    //使用ffmpeg提取音频
    public final void pickAudioFromVideo(String fileName, String videoUrl) {
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            //已请求过存储权限
            if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            //无存储权限
            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            dialog.setOnCenterClickListener((dialog1, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    //去获取权限
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    pickAudioFromVideo(fileName, videoUrl);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    SPUtils.getInstance().put("isRequestPermission", true);
                                    if (never) {// 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(mActivity, permissions);
                                    }
                                }
                            });
                }
            });
            dialog.show();// 显示Dialog
            dialog.setCancelable(false);// 设置点击外部不可dismiss
            dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);//设置点击空白区域不可取消弹窗
        //当前从视频提取音频，默认输出为mp3
        File file = new File(Constant.DEST_FILE_DIR, fileName);
        if (file.exists()) {//文件存在则删除
            file.delete();
        }
        // -vn drops the video stream and -c:a mp3 re-encodes the audio to MP3 at the output path.
        String cmd = String.format("-i %s -vn -c:a mp3 %s", videoUrl, file.getAbsolutePath());
        // Runs asynchronously. The callback dismisses the dialog and saves a Work with fileType 1,
        // with no source URL, only when the return code is success.
        FFmpegKit.executeAsync(cmd, session -> {
            dialog.dismiss();
            ReturnCode returnCode = session.getReturnCode();
            if (returnCode.isValueSuccess()) {
                Work work = new Work(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(1);//记录文件类型
                //保存数据
                AppDatabase.getInstance(mActivity).workDao().insertWork(work);
                ToastUtils.showLong("处理成功并保存到个人中心");
            } else {
                ToastUtils.showShort("处理失败");
            }
        });
        // FFmpegKitConfig sets a global statistics callback. The UI work goes through
        // runOnUiThread, so the dialog is updated on the main thread whatever thread delivers the
        // statistics. Both the statistics time and getDuration are in milliseconds: 15000 out of
        // 60000 gives 0.25, shown as 25%. Values at or below 0 are skipped, and the result is
        // capped at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            // mp stays null if the player never prepared, for example when the URL was empty;
            // extraction still runs, just without a percentage.
            if (mp == null) {
                return;
            }
            runOnUiThread(() -> {//获取线程更新视图
                try {
                    float time = statistics.getTime();
                    int allTime = mp.getDuration();//得到总时长,视频总时间
                    float progress = time / allTime;
                    if (progress <= 0) {
                        return;
                    }
                    int percent = Math.min(100, (int) (progress * 100));
                    dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_download;
    }

    /**
     * Passed through download and its retries alongside the file name and URL.
     */
    public enum TYPE {AUDIO, VIDEO}
}
