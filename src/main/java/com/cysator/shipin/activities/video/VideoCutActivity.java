/*
 * Lets the user pick one video, loops it inside a chosen second range and cuts that range into a
 * new file with FFmpegKit. Once the player is prepared, the clip length in whole seconds sets the
 * thumbnail count, the range bar's tick count and the initial end second. Thumbnails are then
 * extracted one at a time into a per-launch folder. A 100 ms timer seeks playback back to the
 * range start whenever it passes the range end. Cutting stops thumbnail extraction, stream-copies
 * the range, records it in the database and opens the result.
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
import com.cysator.shipin.databinding.ActivityVideoCutBinding;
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

public class VideoCutActivity extends BaseActivity<ActivityVideoCutBinding> {

    /**
     * Picked video, read from the launching intent; its uri feeds the player and its path feeds
     * every FFmpeg command.
     */
    public Photo selVideo = null;
    public FramesAdapter framesAdapter;

    public MediaPlayer mp;
    /**
     * outDir is a timestamped subfolder of the videoCut folder, so each launch writes its
     * thumbnails to a fresh folder.
     */
    public String title, outDir;
    public Timer timer;
    public TimerTask timerTask;

    // list 每一帧的宽度和高度
    public int mWidth = SizeUtils.dp2px(35);
    public final int mHeight = SizeUtils.dp2px(50);
    //视频帧總數
    public int mFrames;
    //是否抓取完成
    public boolean isFrameGot;

    //开始时间，最小
    public long mMinSecond = 0;
    //结束时间，最大
    public long mMaxSeconds = 0;
    /**
     * Thumbnail paths, one per second of video, indexed by second.
     */
    public final ArrayList<String> list = new ArrayList<>();

    public static void start(Activity act, String title){
        // Opens the album for a single video. A screen opens only when something was picked, with
        // the title and the Photo passed as extras.
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1).filter("video").setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if(photos.size()>0){
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act,VideoCutActivity.class);
                            intent.putExtra("param_title",title);
                            intent.putExtra("param_video",photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        selVideo = getIntent().getParcelableExtra("param_video");

        // getExternalFilesDir is app-specific storage, so no storage permission is needed for the
        // thumbnails.
        String videoCutPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator +"videoCut" + File.separator;
        outDir = videoCutPath + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar,true);
        //标题
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        initFramesList();
        initVideo();
    }

    public final void initFramesList(){
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        framesAdapter = new FramesAdapter(mActivity);
        binding.rvFrame.setAdapter(framesAdapter);
    }

    public final void initVideo(){
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        startTimer();

        // Duration is only known once the player is prepared, so frame count, range bar setup and
        // extraction all start here.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            //得到视频总时长
            mMaxSeconds = (long) (mp.getDuration()/1000f);
            //计算视频总帧数
            mFrames = (int) (mp.getDuration()/1000f);
            LogUtils.i("VideoCutActivity", "mFrames = "+mFrames);
            //计算每个图标所占宽度
            binding.rangeSeekbar.post(() -> {
                // Runs later on the UI thread, after analysisVideo has already built the first
                // FFmpeg command, so the first thumbnail uses the initial 35 dp width. For
                // example, a 600 px list and 12 frames give 50 px per item.
                mWidth = Math.round((float) binding.rvFrame.getWidth() / mFrames);
                framesAdapter.setItemWidth(mWidth);
            });

            initSeekBar(mFrames);
            analysisVideo();
        });

        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] buttonIds = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog cd = new CenterDialog(mActivity, R.layout.dialog_show_tip, buttonIds, false);
            cd.show();
            cd.setCancelable(true);
            cd.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so VideoView shows only this dialog, not
            // its own.
            return true;
        });

        binding.btnCut.setOnClickListener(v -> {
            //判断是否为会员
            if(NewVipUtil.isNotVip(mActivity)
                    && NewVipUtil.isUseVideoCut()){
                //判断是否已经登录、如果登录则弹出vip提示
                if(!NewVipUtil.isNotLogin(mActivity)){
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
            }else {
                cutVideo();
            }
        });
    }

    public final void startTimer(){
        if (timer==null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            // Polls every 100 ms from a background thread and hops to the UI thread, because
            // VideoView must be read there. The null check keeps a second timer from starting.
            timer.schedule(timerTask, 0, 100);
        }
    }

    public final void initSeekBar(int maxIndex) {
        // One tick per second, so the slider indices are second offsets used directly as start and
        // end times.
        binding.rangeSeekbar.setTickCount(maxIndex);
        binding.rangeSeekbar.setRangeIndex(0,maxIndex);
        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(maxIndex));
        binding.rangeSeekbar.setRangeChangeListener((slider, leftIndex, rightIndex) -> {
            //开始时间
            long startSeconds = leftIndex;
            mMinSecond = startSeconds;
            //结束时间
            long endSeconds = rightIndex;
            mMaxSeconds = endSeconds;
            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime(startSeconds));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(endSeconds));
            //设置播发进度
            reStartVideo();
        });
    }

    /**
     * Extraction chains itself: each FFmpeg completion schedules the next index, so only one
     * extraction runs at a time.
     */
    public final void analysisVideo() {
        File dirFile = new File(outDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        gotoGetFrameAtTime(0);
    }

    public final void gotoGetFrameAtTime(int index) {
        // cutVideo sets isFrameGot, which ends the chain at the next completion and leaves the
        // remaining thumbnails as placeholders.
        if (isFrameGot) return;
        if (index >= mFrames) {
            isFrameGot = true;
            return;
        }
        String path = outDir + File.separator  + index + ".jpg";
        // Seeks to second index and writes one scaled JPEG frame, named by index, into outDir.
        String[] commands = new String[]{"-ss",String.valueOf(index),"-i",selVideo.path,
                "-preset","ultrafast","-frames:v","1","-f","image2",
                "-s",String.valueOf(mWidth)+"x"+mHeight,"-y",path};
        FFmpegKit.executeWithArgumentsAsync(commands,
                session -> runOnUiThread(() -> {
                    // The completion runs whether or not FFmpeg succeeded. Index 0 fills every
                    // slot with the first frame as a placeholder, and later indices replace their
                    // own slot. With mFrames 3 that gives [0,0,0], then [0,1,0], then [0,1,2], and
                    // index 3 ends the chain.
                    if(index == 0){
                        for (int i = 0; i < mFrames; i++) {
                            list.add(path);
                        }
                        framesAdapter.updateList(list);
                    }else{
                        list.set(index, path);
                        framesAdapter.updateItem(index, path);
                    }
                    gotoGetFrameAtTime(index + 1);
                }));
    }

    public final void cutVideo(){
        // Stops thumbnail extraction so it does not compete with the cut for FFmpeg.
        isFrameGot = true;
        LoadingDialog loadingDialog = new LoadingDialog(mActivity,"处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // The output keeps the source extension, because -codec copy copies the streams without
        // re-encoding them into another container format.
        File file = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis() + "_时长裁切." + FileUtils.getFileExtension(selVideo.path));
        FFmpegKit.executeWithArgumentsAsync(
                new String[]{
                        "-ss", CommonUtil.convertSecondsToTime(mMinSecond),
                        "-to", CommonUtil.convertSecondsToTime(mMaxSeconds),
                        "-accurate_seek",
                        "-i", selVideo.path,"-codec", "copy", "-avoid_negative_ts", "1","-y",
                        file.getAbsolutePath()
                }, session -> {
                    loadingDialog.dismiss();
                    if (session.getReturnCode().isValueSuccess()) {
                        //使用次数减少（将记录重新存储到SP）
                        if(NewVipUtil.isNotVip(mActivity)
                                && !NewVipUtil.isUseVideoCut()){
                            NewVipUtil.setSpIsUseVideoCut();
                        }
                        //保存数据
                        Work work = new Work(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                        work.setFileType(0);
                        // The row id returned by the insert is stored on the Work before it is
                        // passed to the player screen.
                        work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                        //保存到相册
                        MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                        ToastUtils.showShort("处理成功并保存到相册");
                        VideoPlayActivity.start(mActivity, FileUtils.getFileName(file), work);
                    } else {
                        ToastUtils.showShort("处理失败..");
                    }
                });
        // Registered globally in FFmpegKitConfig, so it replaces any earlier statistics callback.
        FFmpegKitConfig.enableStatisticsCallback((Statistics statistics) -> runOnUiThread(() -> {
            try {
                // Statistics time is in ms and the range is in seconds. For a 10 s range and a
                // time of 4000, the rate is 0.4, which shows 40%.
                float rate = (float) statistics.getTime() / ((mMaxSeconds - mMinSecond) * 1000);
                if (rate <= 0f) return;
                // Capped because the processed time can exceed the range length.
                int percent = Math.min(100, (int) (rate * 100));
                String tip = String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent);
                loadingDialog.setContent(tip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * 开始播放
     */
    public final void reStartVideo(){
        // mMinSecond is in seconds, but seekTo takes milliseconds.
        binding.videoView.seekTo((int) (mMinSecond*1000));
        binding.videoView.start();
    }

    /**
     * 循环播放视频
     */
    public final void getVideoProgress(){
        try{
            //得到视频播放进度
            int nowPosition = binding.videoView.getCurrentPosition();
            // Loops playback inside the range. With an end of 8 s, any position at or past 8000 ms
            // jumps back to the start.
            if(nowPosition >= (mMaxSeconds*1000)){
                reStartVideo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes from the range start instead of the paused position when the screen returns.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
        //删除裁切图片资源
        Executors.newSingleThreadExecutor().submit(() -> FileUtils.deleteAllInDir(new File(outDir).getParentFile()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cut;
    }

}
