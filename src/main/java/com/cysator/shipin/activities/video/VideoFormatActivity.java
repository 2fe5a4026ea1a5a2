/*
 * Lets the user pick one video, plays it on a loop inside a chosen range of seconds, fills a
 * horizontal strip with one thumbnail per second, and converts the chosen range to an animated GIF
 * with FFmpeg. start() opens the album picker and hands the chosen Photo to this screen through an
 * intent extra. Once the VideoView is prepared, the duration in whole seconds sets the seek bar
 * ticks and the thumbnail count, and frame extraction begins as a chain of single FFmpeg runs. A
 * 100 ms timer keeps playback inside the range. The convert button cancels extraction, writes the
 * GIF, records it in the database, adds it to the gallery and opens a preview.
 */
package com.cysator.shipin.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.ImagePreviewActivity;
import com.cysator.shipin.adapter.FramesAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoFormatBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class VideoFormatActivity extends BaseActivity<ActivityVideoFormatBinding> {
    public String title;
    /**
     * Fixed thumbnail height in pixels, passed to FFmpeg's -s size for every extracted frame.
     */
    public final int mHeight = SizeUtils.dp2px(50.0F); //视频预览图幀的高度
    public final ArrayList<String> list = new ArrayList<>();
    public Photo selVideo = null; //从EasyPhoto选择出来的视频
    /**
     * Starts at 35dp and is replaced after layout by the strip width divided by the frame count.
     * Each FFmpeg command uses the value held at the moment that command is built.
     */
    public int mWidth = SizeUtils.dp2px(35.0F); //视频预览图幀的宽度
    public long mMinSecond = 0L; //选中视频的开始秒数
    public long mMaxSeconds; //选中视频的结束秒数
    /**
     * Duration truncated to whole seconds, so a 12.7 s video gives 12 thumbnails and 12 seek bar
     * ticks.
     */
    public int mFrames; //视频的总帧数（或总秒数）
    /**
     * Stops the extraction chain, either when the last second is reached or when conversion
     * starts.
     */
    public boolean isFrameGot; //是否获取到了所有预览图幀
    public FramesAdapter framesAdapter;
    /**
     * Holds only the latest extraction session, which is the one still running because extraction
     * is sequential.
     */
    public FFmpegSession getFrameSession; //获取预览图幀的session

    public String outDir; //提取视频帧时，输出图幀存储目录

    public MediaPlayer mp; //视频mp对象

    //定时检查播放进度，到达选中范围结尾时重新播放
    public Timer timer;
    public TimerTask timerTask;

    /**
     * 启动该界面
     *
     * @param act   activity
     * @param title 标题
     */
    public static void start(Activity act, String title) {
        // Single-item video picker. This screen opens only when something was picked, and the
        // Photo travels as the parcelable extra "param_video", which initData reads back.
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            final Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoFormatActivity.class);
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

        // For example …/Pictures/videoCut/1700000000000. The millisecond suffix gives each screen
        // instance its own folder, while onDestroy empties the shared videoCut parent.
        outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "videoCut"
                + File.separator + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        // The adapter must exist before initVideo, because the prepared callback writes to
        // framesAdapter.
        initFramesList(); //初始化缩略图列表
        initVideo(); //初始化视频以及范围选择器
    }

    /**
     * 初始化缩略图列表
     */
    public final void initFramesList() {
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFrame.setAdapter(framesAdapter = new FramesAdapter(mActivity));
    }

    /**
     * 初始化视频，以及滑动条
     */
    public final void initVideo() {

        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        // Playback starts before preparation and the timer runs right away. getVideoProgress reads
        // only the VideoView, so it does not need mp.
        binding.videoView.start();//必须开始播放
        startTimer();
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            // Milliseconds become whole seconds by truncation, for example 12700 ms becomes 12.
            mMaxSeconds = (long) (mp.getDuration() / 1000f);
            mFrames = (int) (mp.getDuration() / 1000f);
            LogUtils.i("VideoFormatActivity", "mFrames = " + mFrames);
            binding.rangeSeekbar.post(() -> {
                // Posted so the strip has been measured. A 1000 px strip with 12 frames gives
                // items 83 px wide.
                mWidth = Math.round((float) binding.rvFrame.getWidth() / mFrames);
                framesAdapter.setItemWidth(mWidth);
            });
            initSeekBar(mFrames);
            analysisVideo();
        });

        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            //播放失败
            final int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            final CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        binding.btnFormat.setOnClickListener(v -> {
            if (NewVipUtil.isNotLogin(mActivity)) return;//未登录禁止操作
            // A non-VIP user who has already used the feature once is blocked. Otherwise the video
            // pauses and the conversion runs at 15 fps.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoFormat()) {//非vip 使用过视频转GIF
                if (!NewVipUtil.isNotLogin(mActivity)) {//已登录
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            binding.videoView.pause();
            formatVideo(15);
        });

    }

    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            // No delay, then a 100 ms period. The work is posted to the UI thread because the
            // VideoView is touched there.
            timer.schedule(timerTask, 0, 100);
        }
    }

    public final void initSeekBar(int max) {
        // One tick per second, so the slider's start and end indices are seconds. The initial
        // range covers the whole video.
        binding.rangeSeekbar.setTickCount(max);
        binding.rangeSeekbar.setRangeIndex(0, max);
        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(max));
        binding.rangeSeekbar.setRangeChangeListener((slider, start, end) -> {
            mMinSecond = start;
            mMaxSeconds = end;
            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime(mMinSecond));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(mMaxSeconds));
            // Each range change restarts playback from the new start, so the preview always shows
            // the selection.
            reStartVideo();
        });
    }

    /**
     * 开始分析视频
     */
    public final void analysisVideo() {
        // The folder must exist before FFmpeg writes frames into it.
        if (!new File(outDir).exists()) {
            new File(outDir).mkdirs();
        }
        gotoGetFrameAtTime(0);
    }

    /**
     * 提取视频指定时间的帧以作预览图
     *
     * @param time 时间位置
     */
    public final void gotoGetFrameAtTime(int time) {
        // Each completed run starts the next second, so only one extraction runs at a time.
        if (isFrameGot) return;//如果预览图幀已经加载完毕则直接return
        if (time >= mFrames) {
            isFrameGot = true;
            return;
        }
        final String outPath = outDir + File.separator + time + ".jpg";
        // Placing -ss before -i seeks in the input. The command outputs one scaled JPEG, and -y
        // overwrites any existing file.
        final String[] cmd = {"-ss", String.valueOf(time), "-i", selVideo.path, "-preset", "ultrafast",
                "-frames:v", "1", "-f", "image2", "-s", mWidth + "x" + mHeight, "-y", outPath};

        //异步执行ffmpeg指令
        getFrameSession = FFmpegKit.executeWithArgumentsAsync(cmd, session -> runOnUiThread(() -> {
            // The first frame's path goes into every slot as a placeholder, which gives list
            // exactly mFrames entries. Later runs replace index time, which is always below
            // mFrames because of the check above.
            if (time == 0) { //先将所有缩略图路径填充为同样的第1幀路径
                for (int index = 0; index < mFrames; index++) {
                    list.add(outPath);
                }
                framesAdapter.updateList(list);
            } else { //只对当前幀路径进行更新即可
                list.set(time, outPath);
                framesAdapter.updateItem(time, outPath);
            }
            gotoGetFrameAtTime(time + 1); //保证分析完第一幀后接着分析第二幀以及以后各幀
        }));
    }

    /**
     * 开始处理动图格式转换
     */
    public final void formatVideo(int frameRate) {
        // Stops the running thumbnail job. Setting isFrameGot also prevents a late callback from
        // starting the next second.
        if (getFrameSession != null) {
            FFmpegKit.cancel(getFrameSession.getSessionId());
            isFrameGot = true;
        }
        final LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);

        final File dest = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis() + "_转gif.gif");

        // fps lowers the frame rate, scale gives 320 px width with the height kept in proportion
        // (-1), and split feeds one copy to palettegen and the other to paletteuse so the GIF uses
        // a palette built from this clip.
        String filter = String.format(Locale.getDefault(), "fps=%d,scale=320:-1:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse", frameRate);
        FFmpegKit.executeWithArgumentsAsync(new String[]{"-ss",
                CommonUtil.convertSecondsToTime(mMinSecond), "-t", String.valueOf(mMaxSeconds - mMinSecond),
                "-i", selVideo.path, "-vf", filter, "-loop", "0", "-preset", "superfast",
                dest.getAbsolutePath()}, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The first success for a non-VIP user marks the trial as used, which the click
                // handler then checks.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoFormat()) {
                    NewVipUtil.setSpIsUseVideoFormat();
                }
                //保存文件到数据库
                final Work work = new Work(FileUtils.getFileName(dest), dest.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(2);
                AppDatabase db = AppDatabase.getInstance(mActivity);
                // The row id returned by the insert becomes the work's uid, so the preview
                // receives the stored record.
                work.setUid((int) db.workDao().insertWork(work));
                //数据库插入结束
                //保存到相册
                MediaScannerConnection.scanFile(mActivity, new String[]{dest.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                ImagePreviewActivity.start(mActivity, FileUtils.getFileName(dest), work);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try{
                // Progress is encoded time divided by the video duration, both in ms. For example,
                // 3000 / 12000 shows 25%. The value is capped at 100, and zero or negative
                // readings are ignored.
                final float progress = (float) statistics.getTime() / mp.getDuration();
                if (progress <= 0) return;
                final int percent = Math.min(100, (int) (progress * 100));
                dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }));
    }

    /**
     * 重新开始播放视频
     */
    public final void reStartVideo() {
        // Range bounds are seconds, while VideoView seeks in milliseconds.
        binding.videoView.seekTo((int) (mMinSecond * 1000));
        binding.videoView.start();
    }

    /**
     * 获取视频播放的进度
     */
    public final void getVideoProgress() {
        //判断并回到初始位置
        try {
            // This loops the selection. With a range from 3 to 8, reaching 8000 ms seeks back to
            // 3000 ms.
            if (binding.videoView.getCurrentPosition() >= mMaxSeconds * 1000) {
                reStartVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the screen resumes from the start of the range.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further UI posts after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (getFrameSession != null) {
            FFmpegKit.cancel(getFrameSession.getSessionId());
        }

        // Deletion runs on a background thread so file I/O stays off the main thread. It clears
        // the whole videoCut folder, not only this instance's folder.
        Executors.newSingleThreadExecutor().submit(() -> FileUtils.deleteAllInDir(new File(outDir).getParentFile()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_format;
    }
}
