/*
 * Lets the user pick one video, loops it between two seconds chosen on a range slider, shows a
 * strip of one thumbnail per second, and hides a rectangle drawn over the picture using FFmpeg's
 * delogo filter. start() opens the picker and passes the chosen video in the intent; initData and
 * initView read it and prepare the player. Once the player is prepared, the code sizes the view,
 * sets the seek bar and starts a chain of single-frame FFmpeg extractions. A 100 ms timer keeps
 * playback inside the selected range. rmVideoWatermark stops the extraction chain, maps the crop
 * rectangle to video pixels through ratioX/ratioY, and on success saves the result as a Work row.
 */
package com.cysator.shipin.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Statistics;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.adapter.FramesAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoRmWatermarkBinding;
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

public class VideoRmWatermarkActivity extends BaseActivity<ActivityVideoRmWatermarkBinding> {

    public String title;
    public Photo selVideo = null;
    /**
     * Stays null until the prepared listener runs, which is why rmVideoWatermark refuses to
     * process while it is null.
     */
    public MediaPlayer mp;

    public Timer timer;
    public TimerTask timerTask;

    /**
     * Number of whole seconds in the video, truncated, and so the number of thumbnail slots; a
     * 4,700 ms video gives 4.
     */
    public int mFrames;

    public FramesAdapter framesAdapter;
    // 单个格子的大小
    public int mWidth = SizeUtils.dp2px(35);
    /**
     * Every extracted frame is scaled to mWidth x mHeight; mWidth starts at 35 dp and is replaced
     * after layout by the strip width divided by mFrames.
     */
    public final int mHeight = SizeUtils.dp2px(50);

    // 输出目录
    public String outDir;

    /**
     * Video pixels per on-screen pixel; a 1920-wide video shown 960 px wide gives ratioX = 2, so
     * crop offsets are doubled.
     */
    public float ratioX, ratioY;
    // 抽帧完成（或停止抽帧）标志
    public boolean isFrameGot;
    public long mMinSecond = 0;
    /**
     * First set to the truncated duration, then to the slider's right index; together with
     * mMinSecond it bounds both looping and the delogo time window.
     */
    public long mMaxSeconds;

    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)//最大选择数目
                .filter("video")
                .setCleanMenu(false)//清空按钮
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // The activity is launched only when the picker returns at least one item.
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);

                            Intent intent = new Intent(act, VideoRmWatermarkActivity.class);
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
        // Each launch gets its own timestamped folder under videoCut; onDestroy empties the whole
        // videoCut folder.
        outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + "videoCut" + File.separator + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());

        initFramesList();
        initVideo();
    }

    public final void initFramesList() {
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvFrame.setAdapter(framesAdapter = new FramesAdapter(mActivity));
    }

    /**
     * 初始化视频
     */
    public final void initVideo() {
        // The timer starts before preparation, while mMaxSeconds is still 0, so each tick seeks
        // back to mMinSecond until the prepared listener sets the real end.
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        startTimer();

        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            reLayoutVideoView(mp);

            // Duration in milliseconds divided by 1000 and truncated, for example 65,400 ms
            // becomes 65 seconds.
            mMaxSeconds = (long)(mp.getDuration() / 1000f);
            mFrames = (int)(mp.getDuration() / 1000f);
            LogUtils.i("VideoWatermarkActivity", "mFrames = " + mFrames);

            // Deferred with post so the strip has been laid out and its width is known; a 700 px
            // strip with 65 slots gives round(10.77) = 11 px per thumbnail.
            binding.rangeSeekbar.post(() -> {
                mWidth = Math.round(binding.rvFrame.getWidth() / (float)mFrames);
                framesAdapter.setItemWidth(mWidth);
            });

            initSeekBar(mFrames);

            // 开始分析抽取帧
            analysisVideo();
        });
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog alongside this one.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");

            return true;
        });

        binding.btnCrop.setOnClickListener(v -> rmVideoWatermark());
    }

    /**
     * Fits the video inside the container without distortion. Portrait or square video fills the
     * height, landscape fills the width. For example, 1080x1920 in a 1200 px tall container gets
     * width 675, and both ratios become 1.6. The crop view is laid out again because its bounds
     * depend on the new size.
     */
    public final void reLayoutVideoView(MediaPlayer mp) {
        int vheight = mp.getVideoHeight();
        int vwidth = mp.getVideoWidth();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.flVv.getLayoutParams();
        if (vheight >= vwidth) {
            params.height = binding.flContainer.getHeight();// 固定高
            params.width = (int)(((float)vwidth / vheight) * params.height);// 动态宽
        } else {
            params.width = binding.flContainer.getWidth();
            params.height = (int)(((float)vheight / vwidth) * params.width);
        }
        ratioX = mp.getVideoWidth() / (float)params.width;
        ratioY = mp.getVideoHeight() / (float)params.height;
        binding.flVv.setLayoutParams(params);

        // 重布局CropView
        binding.cropView.reLayout();
    }

    /**
     * 开始定时检查播放进度
     */
    public final void startTimer() {
        // The null check keeps repeated calls from creating a second timer.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            // Runs immediately and then every 100 ms; the work is posted to the UI thread because
            // the VideoView must be read there.
            timer.schedule(timerTask, 0, 100);
        }
    }

    /**
     * 初始化滑块
     */
    public final void initSeekBar(int max) {
        // One tick per second, so slider indices map directly to seconds; the initial range covers
        // the whole video.
        binding.rangeSeekbar.setTickCount(max);
        binding.rangeSeekbar.setRangeIndex(0, max);

        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(max));

        binding.rangeSeekbar.setRangeChangeListener((slider, leftIndex, rightIndex) -> {
            mMinSecond = leftIndex;
            mMaxSeconds = rightIndex;

            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime(mMinSecond));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(mMaxSeconds));

            // 重新播放
            reStartVideo();
        });
    }

    // 分析视频得到图片帧
    public final void analysisVideo() {
        // mkdirs also creates the videoCut parent when it is absent.
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        gotoGetFrameAtTime(0);
    }

    public final ArrayList<String> list = new ArrayList<>();

    /**
     * 抽取指定秒数处的帧，完成后继续抽取下一帧
     */
    public final void gotoGetFrameAtTime(final int pos) {
        // The chain ends when every slot is done or when rmVideoWatermark sets this flag to free
        // FFmpeg for the real job.
        if (isFrameGot) {
            return;
        }
        if (pos >= mFrames) {
            isFrameGot = true;
            return;
        }

        // "-ss" placed before "-i" seeks in the input to the given second; "-y" overwrites an
        // existing file of the same name.
        String outFile = outDir + File.separator + pos + ".jpg";
        String[] param = new String[]{"-ss", String.valueOf(pos), "-i", selVideo.path, "-preset", "ultrafast",
                "-frames:v", "1", "-f", "image2", "-s", mWidth + "x" + mHeight, "-y", outFile};

        // 完成后继续抽取下一帧
        FFmpegKit.executeWithArgumentsAsync(param, session -> runOnUiThread(() -> {
            // The first frame's path fills every slot so the strip is full at once; later
            // callbacks replace slot pos with the path of its own frame.
            if (pos == 0) {
                for (int i = 0; i < mFrames; i++) {
                    list.add(outFile);
                }
                framesAdapter.updateList(list);
            } else {
                list.set(pos, outFile);
                framesAdapter.updateItem(pos, outFile);
            }

            gotoGetFrameAtTime(pos+1);
        }));
    }

    /**
     * 重新开始播放视频
     */
    public final void reStartVideo() {
        // mMinSecond is in seconds and seekTo takes milliseconds.
        binding.videoView.seekTo((int)(mMinSecond * 1000));
        binding.videoView.start();
    }

    /**
     * 获取播放进度
     */
    public final void getVideoProgress() {
        try {
            // Reaching the range end restarts from its start, which makes the selection play in a
            // loop.
            if (binding.videoView.getCurrentPosition() >= (mMaxSeconds * 1000)) {
                reStartVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去除水印
     */
    public final void rmVideoWatermark() {
        // When both checks hold, the method returns without processing; the VIP dialog and the
        // toast appear only when the login check passes and the isShowLike check did not return
        // first.
        if(NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseRmWatermark()) {
            if(NewVipUtil.isShowLike(mActivity)) {
                return;
            }
            if(!NewVipUtil.isNotLogin(mActivity)) {
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }
        // 视频尚未准备好（或无法播放）时没有可用的画面尺寸
        if (mp == null) {
            ToastUtils.showShort("处理失败..");
            return;
        }
        // 停止抽帧
        isFrameGot = true;

        final LoadingDialog waittingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        waittingDialog.show();
        waittingDialog.setCancelable(false);

        // Maps the on-screen rectangle to video pixels. x and y are at least 1, and w and h are
        // cut so the box ends one pixel inside the frame. For example, with a width of 1080, x =
        // 900 and w = 300, the sum 1200 reaches the edge, so w becomes 1080 - 1 - 900 = 179.
        int x = (int)(binding.cropView.getXOffset() * ratioX); x = x <= 0 ? 1 : x;
        int y = (int)(binding.cropView.getYOffset() * ratioY); y = y <= 0 ? 1 : y;
        int w = (int)(binding.cropView.getCutWidth() * ratioX); w = x + w >= mp.getVideoWidth() ? mp.getVideoWidth() - 1 - x : w;
        int h = (int)(binding.cropView.getCutHeight() * ratioY); h = y + h >= mp.getVideoHeight() ? mp.getVideoHeight() - 1 - y : h;

        File newFile = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis()
                + "_去水印." + FileUtils.getFileExtension(selVideo.path));
        // show=0 draws no outline around the box; enable limits the filter to the selected
        // seconds, so frames outside that window keep their content.
        String delogo = "delogo=x=%d:y=%d:w=%d:h=%d:show=0:enable='between(t,%d,%d)";
        delogo = String.format(Locale.getDefault(), delogo, x, y, w, h, (int) mMinSecond, (int) mMaxSeconds);

        String[] args = new String[]{
                "-i", selVideo.path,
                "-vf", delogo,
                "-preset", "superfast",
                newFile.getAbsolutePath(),
        };

        // On success, non-VIP use is recorded, the output is stored as a Work whose generated id
        // becomes its uid, it is added to the media store and it is opened in the player.
        FFmpegKit.executeWithArgumentsAsync(args, session -> {
            waittingDialog.dismiss();

            if(session.getReturnCode().isValueSuccess()) {
                if(NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseRmWatermark()) {
                    NewVipUtil.setSpIsUseRmWatermark();
                }

                // 添加到数据库中
                Work work = new Work(FileUtils.getFileName(newFile), newFile.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));

                MediaScannerConnection.scanFile(mActivity, new String[] { newFile.getAbsolutePath() }, null, null);
                ToastUtils.showShort("处理成功并保存到相册");

                VideoPlayActivity.start(mActivity, FileUtils.getFileName(newFile), work);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        //打开statistics回调:
        FFmpegKitConfig.enableStatisticsCallback((Statistics statistics) -> runOnUiThread(() -> {
            try {
                float progress = (float)statistics.getTime() / mp.getDuration();
                if (progress <= 0) {
                    return;
                }

                int curr = (int)(progress * 100);
                curr = Math.min(curr, 100);
                waittingDialog.setContent(String.format(Locale.getDefault(),"处理中，请稍等(%d%%)..", curr));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_rm_watermark;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the screen resumes playback from the start of the selected range.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // Deletion runs on a separate thread; the parent of outDir is the videoCut folder, so
        // thumbnails from every session are removed.
        Executors.newSingleThreadExecutor().submit(() -> FileUtils.deleteAllInDir(new File(outDir).getParentFile()));
    }
}
