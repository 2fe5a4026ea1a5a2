/*
 * Lets the user pick two or three videos, joins them with FFmpeg into one file, then loops that
 * file in a player beside a strip of thumbnails, one per second, and a range slider for trimming.
 * The static start opens the album picker and launches the activity with the chosen Photo list.
 * initData reads that list and calls splicing; when the merge succeeds, the first Photo is pointed
 * at the merged file and initVideo runs on the main thread. Preparing the player sets the slider
 * and starts the sequential frame-extraction chain. The complete button cuts the chosen seconds
 * with stream copy, stores a Work record and opens the result in VideoPlayActivity.
 */
package com.cysator.shipin.activities.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.Level;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cj.videoeditor.media.VideoInfo;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.adapter.FramesAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoSplicingBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.FFmpegUtils;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class VideoSplicingActivity extends BaseActivity<ActivityVideoSplicingBinding> {
    public List<Photo> selVideo = null;

    /**
     * The picker allows at most three videos; fewer than two shows a toast and reopens the picker
     * by calling start again, so the activity only opens with two or three selections passed as
     * the serializable extra "param_video".
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(3)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() < 2) {
                            ToastUtils.showShort("请至少选择两个视频！");
                            start(act, title);
                        } else {
                            Intent intent = new Intent(act, VideoSplicingActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photos);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    public String title;

    /**
     * Width of one thumbnail cell, 35dp until the player is prepared, then replaced by the strip
     * width divided by the frame count.
     */
    public int mWidth = SizeUtils.dp2px(35);
    public final int mHeight = SizeUtils.dp2px(50);
    /**
     * Upper bound of the trim range in whole seconds: first the full duration, then whatever the
     * slider reports; playback loops back once it reaches this.
     */
    public long mMaxSeconds;
    /**
     * Lower bound of the trim range in seconds, used both as the loop restart point and as the -ss
     * of the final cut.
     */
    public long mMinSecond = 0;

    public Timer timer;
    public TimerTask timerTask;
    /**
     * One thumbnail per whole second of the merged video, so a 12.5 s file gives 12.
     */
    public int mFrames;
    /**
     * Thumbnail paths indexed by second; the first extracted frame fills every slot as a
     * placeholder until each later frame replaces its own slot.
     */
    public final ArrayList<String> list = new ArrayList<>();
    public FFmpegSession getFrameSession;
    public FFmpegSession mergeSession; //拼接视频的session
    /**
     * Per-run folder for thumbnails; its parent folder is what onDestroy empties.
     */
    public String outDir;
    /**
     * The merged output; cutVideo later trims from this file rather than from the originals.
     */
    public File destFile;
    public boolean isFrameGot;
    public FramesAdapter framesAdapter;
    public MediaPlayer mp;
    public LoadingDialog loadingDialog;
    public MediaMetadataRetriever metadataRetriever;
    public int videoWidth;
    public int videoHeight;
    public ArrayList<VideoInfo> mInfoList = new ArrayList<>();
    /**
     * Sum of the selected Photo durations, used as the denominator for merge progress.
     */
    public long totalTime = 0;
    /**
     * Built while the activity is constructed on the main thread, so posting to it moves the merge
     * callback back to the UI thread.
     */
    public Handler handler = new Handler();

    public final void splicing() {

        // The dialog is built on the UI thread; tapping it offers to stop the merge through
        // showExitDialog.
        runOnUiThread(() -> {
            loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.setOnItemClickListener(() -> showExitDialog());
        });

        destFile = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis() + "_视频拼接.mp4");
        List<String> filenames = new ArrayList<>();
        // Collects input paths in selection order, which is the order they are joined.
        for (Photo photo : selVideo) {
            filenames.add(photo.path);
            totalTime += photo.duration;
        }

        // The output size is taken from the first video only. Only a rotation of exactly "90"
        // swaps to portrait, so a 1920x1080 clip tagged 90 gives 1080 wide by 1920 high.
        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(selVideo.get(0).path);
            int width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            if ("90".equals(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))) {
                videoWidth = Math.min(width, height);
                videoHeight = Math.max(width, height);
            } else {
                videoWidth = width;
                videoHeight = height;
            }
            LogUtils.w("?????>>>" + videoWidth + "///" + videoHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception above leaves the size at 0, which is taken as an unreadable file: the
        // merge is not started and the dialog is closed.
        if (videoWidth == 0 || videoHeight == 0) {
            ToastUtils.showShort("存在格式不支持的视频文件，请选择其他文件");
            loadingDialog.dismiss();
            return;
        }
        String[] commands = FFmpegUtils.mergeVideo(videoWidth, videoHeight, filenames, destFile.getAbsolutePath());
        FFmpegKitConfig.setLogLevel(Level.AV_LOG_VERBOSE);

        // Runs off the UI thread. On success the first Photo's path and uri are overwritten with
        // the merged file, so every later step (playback, thumbnails, cut) works on the merged
        // video.
        mergeSession = FFmpegKit.executeWithArgumentsAsync(commands, session -> {
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                selVideo.get(0).path = destFile.getAbsolutePath();
                selVideo.get(0).uri = Uri.parse(destFile.getAbsolutePath());
                handler.post(() -> initVideo());
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });
        // Statistics time is compared with totalTime; for example 5000 against a total of 20000
        // gives 0.25, shown as 25%. Values at or below zero are ignored and the percentage is
        // capped at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                //获取conversion 过程中的时间，在回调中获取
                int timeInMill = statistics.getTime();
                LogUtils.w("test>>timeInMill>>>>" + timeInMill);
                float progress = (float) timeInMill / totalTime;
                LogUtils.w("test>>progress>>" + progress);
                if (progress <= 0) {
                    return;
                }
                int progressPercentage = Math.min(100, (int) (progress * 100));
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", progressPercentage));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

    }


    /**
     * Confirming cancels the merge session by its id and closes the activity; the dialog is set to
     * 90% of the screen width and centred.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提 示");
        builder.setMessage("是否中止视频拼接?");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            //中止正在进行的拼接
            FFmpegKit.cancel(mergeSession.getSessionId());
            dialog.dismiss();
            finish();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.show();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth() * 9 / 10;
        attributes.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(attributes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_splicing;
    }

    @Override
    public void initData() {
        // Reads the extras put by start; splicing depends on selVideo being set first.
        title = getIntent().getStringExtra("param_title");
        selVideo = (List<Photo>) getIntent().getSerializableExtra("param_video");
        splicing();
        outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "videoSplicing" + File.separator + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        initFramesList();
    }

    /**
     * Horizontal strip; the adapter is kept in framesAdapter so the extraction callbacks can push
     * paths into it.
     */
    public final void initFramesList() {
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFrame.setAdapter(framesAdapter = new FramesAdapter(mActivity));
    }

    public final void initVideo() {
        // Plays the merged file through the uri that the merge callback set on the first Photo.
        binding.videoView.setVideoURI(selVideo.get(0).uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        // The loop-check timer starts before the player is prepared; until then mMaxSeconds is 0.
        startTimer();
        // Durations are truncated to whole seconds, e.g. 12500 ms gives 12 for both the range
        // maximum and the frame count. The cell width is set in a post so that rvFrame has been
        // laid out, e.g. 1080 px over 12 frames gives 90 px per cell.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            //视频时长换算为秒数
            mMaxSeconds = (long) (mp.getDuration() / 1000f);
            //视频时间转换为秒数作为帧数
            mFrames = (int) (mp.getDuration() / 1000f);
            LogUtils.i("VideoFormatActivity", "mFrames = " + mFrames);
            binding.rangeSeekbar.post(() -> {
                mWidth = Math.round((float) binding.rvFrame.getWidth() / mFrames);
                framesAdapter.setItemWidth(mWidth);
            });
            initSeekBar(mFrames);
            analysisVideo();
        });

        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] buttons = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, buttons, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        // A non-VIP whose single trial is used is blocked; if logged in they see the VIP dialog,
        // otherwise nothing happens here. Everyone else pauses playback and cuts from the merged
        // file.
        binding.btnComplete.setOnClickListener(v -> {
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoSplicing()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
            } else {
                binding.videoView.pause();
                cutVideo(destFile.getAbsolutePath());
            }

        });
    }

    /**
     * The null check keeps a single timer; every 100 ms it moves to the UI thread to check whether
     * playback passed the range end.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            timer.schedule(timerTask, 0, 100);
        }
    }

    /**
     * One tick per second, with the full range selected at first; each slider change updates both
     * labels and restarts playback from the new start.
     */
    public final void initSeekBar(int frames) {
        binding.rangeSeekbar.setTickCount(frames);
        binding.rangeSeekbar.setRangeIndex(0, frames);
        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(frames));
        binding.rangeSeekbar.setRangeChangeListener((slider, minSecond, maxSecond) -> {
            mMinSecond = minSecond;
            mMaxSeconds = maxSecond;
            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime(mMinSecond));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(mMaxSeconds));

            reStartVideo();
        });
    }

    /**
     * Creates the thumbnail folder if needed, then starts extraction from second 0.
     */
    public final void analysisVideo() {
        //视频分解存储的位置
        if (!new File(outDir).exists()) {
            new File(outDir).mkdirs();
        }

        gotoGetFrameAtTime(0); //开始获取时间轴的视频帧
    }

    /**
     * Extracts one frame at second i, scaled to the cell size, and only from the completion
     * callback starts second i + 1, so only one extraction runs at a time. The chain stops when i
     * reaches mFrames or when isFrameGot is set, which cutVideo does. The callback updates the
     * list whether or not FFmpeg succeeded.
     */
    public final void gotoGetFrameAtTime(int i) {
        if (isFrameGot) {
            return;
        }
        if (i >= mFrames) {
            isFrameGot = true;
            return;
        }
        //时间轴的视频帧路径
        String src = outDir + File.separator + i + ".jpg";
        String[] args = {
                "-ss", String.valueOf(i),
                "-i", selVideo.get(0).path,
                "-preset", "ultrafast",
                "-frames:v", "1",
                "-f", "image2",
                "-s", mWidth + "x" + mHeight,
                "-y",
                src
        };
        getFrameSession = FFmpegKit.executeWithArgumentsAsync(args, session -> runOnUiThread(() -> {
            if (i == 0) {
                // The first result fills all mFrames slots with frame 0 so the strip is full at
                // once; later results replace slots one by one.
                for (int j = 0; j < mFrames; j++) {
                    list.add(src);
                }
                framesAdapter.updateList(list);
            } else {
                list.set(i, src);
                framesAdapter.updateItem(i, src);
            }
            //逐帧依次获取
            gotoGetFrameAtTime(i + 1);
        }));
    }

    public final void cutVideo(String srcPath) {
        // Stops the thumbnail chain so it does not compete with the cut.
        isFrameGot = true;
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);
        // Output keeps the source file's extension.
        File dest = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis() + "_视频拼接." + FileUtils.getFileExtension(srcPath));
        // -ss and -to come from the slider seconds, e.g. 3 and 8 keep seconds 3 to 8. "-codec
        // copy" copies streams without re-encoding.
        String[] cmd = new String[]{
                "-ss", CommonUtil.convertSecondsToTime(mMinSecond),
                "-to", CommonUtil.convertSecondsToTime(mMaxSeconds),
                "-accurate_seek",
                "-i", srcPath,
                "-codec", "copy",
                "-avoid_negative_ts", "1",
                "-y",
                dest.getAbsolutePath()
        };
        // On success a non-VIP who had not used the trial is marked as having used it; the file is
        // stored as a Work with type 0, scanned into the media store and opened in
        // VideoPlayActivity with the new uid.
        FFmpegKit.executeWithArgumentsAsync(cmd, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoSplicing()) {
                    NewVipUtil.setSpIsUseVideoSplicing();
                }
                Work work = new Work(FileUtils.getFileName(dest), dest.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                MediaScannerConnection.scanFile(mActivity, new String[]{dest.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, FileUtils.getFileName(dest), work);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });
        // Progress is measured against the prepared player's full duration, not the selected
        // range, so a short range may never reach 100%.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float progress = (float) statistics.getTime() / mp.getDuration();
                if (progress <= 0) {
                    return;
                }
                int progressPercentage = Math.min(100, (int) (progress * 100));
                dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", progressPercentage));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Seconds are converted to milliseconds for seekTo, e.g. 3 becomes 3000.
     */
    public final void reStartVideo() {
        binding.videoView.seekTo((int) (mMinSecond * 1000L));
        binding.videoView.start();
    }

    /**
     * With a range of 3 to 8, reaching 8000 ms seeks back to 3000 ms, looping the selection.
     */
    public final void getVideoProgress() {
        try {
            if (binding.videoView.getCurrentPosition() >= mMaxSeconds * 1000L) {
                reStartVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the activity resumes from the start of the selected range.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop check so the TimerTask no longer posts to a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Deletes the contents of the parent of outDir on a background thread, so thumbnails from
        // every earlier run are removed too.
        Executors.newSingleThreadExecutor().submit(() -> {
            FileUtils.deleteAllInDir(new File(outDir).getParentFile());
        });
    }
}
