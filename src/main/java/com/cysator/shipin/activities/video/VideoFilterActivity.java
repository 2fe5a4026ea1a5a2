/*
 * Lets the user pick one video from the album, preview it with a chosen GPU filter, then re-encode
 * the whole clip with that filter into a new file. The clip is then recorded as a work in the
 * local database and opened for playback. start runs the album picker and hands the chosen Photo
 * to this activity by intent. initData wires playback and the confirm button, and initView builds
 * the filter strip whose clicks set filterType and the preview filter. When encoding finishes, its
 * listener posts message 4 to mHandler, which closes the dialog and calls saveFile; playback
 * callbacks also arrive as handler messages that keep isPlaying current.
 */
package com.cysator.shipin.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cj.videoeditor.gpufilter.SlideGpuFilterGroup;
import com.example.cj.videoeditor.gpufilter.helper.MagicFilterType;
import com.example.cj.videoeditor.media.MediaPlayerWrapper;
import com.example.cj.videoeditor.media.VideoInfo;
import com.example.cj.videoeditor.mediacodec.VideoClipper;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.adapter.VideoFilterAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoFilterBinding;
import com.cysator.shipin.model.VideoFilterBean;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class VideoFilterActivity extends BaseActivity<ActivityVideoFilterBinding> implements MediaPlayerWrapper.IMediaCallback, SlideGpuFilterGroup.OnFilterChangeListener, View.OnTouchListener {
    public String title;
    public boolean isPlaying = false;
    public Photo selVideo = null;
    public MagicFilterType filterType = MagicFilterType.NONE;
    public int startPoint;
    public LoadingDialog loadingDialog;
    public boolean resumed;
    public boolean isDestroy;
    public File destFile;

    /**
     * Message codes: 0 (after prepare) starts the update loop on a new single-thread executor, so
     * each prepare starts another loop; 1 and 3 set and clear isPlaying; update sends 2 every 200
     * ms while playing, and 2 does nothing; 4 closes the dialog and saves the encoded file.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Executors.newSingleThreadExecutor().execute(update);
                    break;
                case 1:
                    isPlaying = true;
                    break;
                case 2:
                    break;
                case 3:
                    isPlaying = false;
                    break;
                case 4:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    saveFile();
                    break;
            }
        }
    };

    /**
     * The picker allows one video. Only the first result is passed on, and nothing is launched
     * when the selection comes back empty.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoFilterActivity.class);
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
        loadingDialog = new LoadingDialog(mActivity, "正在初始化可选滤镜中，请稍后...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // This closes the start-up dialog after 2 seconds whether or not the filters are ready.
        mHandler.postDelayed(() -> loadingDialog.dismiss(), 2000L);

        binding.videoView.setOnFilterChangeListener(this);
        binding.videoView.setOnTouchListener(this);
        binding.tvConfirm.setOnClickListener(view -> {
            // The text is set before the isShowing check. A tap during the start-up wait only
            // relabels the dialog and returns, and the same check ignores repeat taps while
            // encoding runs.
            loadingDialog.setContent("处理中，请稍后..");
            if (loadingDialog.isShowing()) {
                return;
            }
            // A non-VIP user who has already used the single trial is stopped here. Logged-in
            // users also get the VIP dialog and a toast; the others just return.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoFilter()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            binding.videoView.pause();
            loadingDialog.show();
            VideoClipper clipper = new VideoClipper();
            clipper.setInputVideoPath(selVideo.path);
            // The name is the current time in the pattern MMdd_HH时mm分ss秒, then the suffix _一键去重,
            // then the source extension. An .mp4 source gives a name ending in "_一键去重.mp4" in
            // Constant.DEST_FILE_DIR.
            String dateStr = TimeUtils.date2String(new Date(), "MMdd_HH时mm分ss秒");
            String fileName = dateStr + "_一键去重." + FileUtils.getFileExtension(selVideo.path);
            destFile = new File(Constant.DEST_FILE_DIR, fileName);
            clipper.setFilterType(filterType);
            clipper.setOutputVideoPath(destFile.getAbsolutePath());
            // With no filter chosen, the clip is still encoded, but the result is not saved. The
            // user only gets a toast and the dialog closes.
            clipper.setOnVideoCutFinishListener(() -> {
                if (filterType == MagicFilterType.NONE) {
                    ToastUtils.showShort("请先选择需要的效果");
                    loadingDialog.dismiss();
                    return;
                }
                mHandler.sendEmptyMessage(4);
            });
            try {
                // The clip runs from 0 to the full length, with the duration scaled by 1000; a
                // duration of 5000 becomes 5000000.
                clipper.clipVideo(0L, binding.videoView.getVideoDuration() * 1000);
            } catch (IOException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                ToastUtils.showShort("处理失败");
            }
        });

        ArrayList<String> list = new ArrayList<>();
        list.add(selVideo.path);
        // The view takes a list of paths, so the single selected path is wrapped in a one-item
        // list.
        binding.videoView.setVideoPath(list);
        binding.videoView.setIMediaCallback(this);
    }

    @Override
    public void initView() {
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());

        // The order of this list is the index that setFilter receives below. Reordering entries
        // changes which preview filter a position shows, while filterType still comes from the
        // entry's own value.
        List<VideoFilterBean> list = new ArrayList<>();
        list.add(new VideoFilterBean("原画", R.mipmap.video_filter_none, MagicFilterType.NONE));
        list.add(new VideoFilterBean("温暖", R.mipmap.video_filter_antique, MagicFilterType.ANTIQUE));
        list.add(new VideoFilterBean("明亮", R.mipmap.video_filter_cool, MagicFilterType.COOL));
        list.add(new VideoFilterBean("回忆", R.mipmap.video_filter_brannan, MagicFilterType.BRANNAN));
        list.add(new VideoFilterBean("阴沉", R.mipmap.video_filter_freud, MagicFilterType.FREUD));
        list.add(new VideoFilterBean("华丽", R.mipmap.video_filter_hefe, MagicFilterType.HEFE));
        list.add(new VideoFilterBean("优格", R.mipmap.video_filter_hudson, MagicFilterType.HUDSON));
        list.add(new VideoFilterBean("老电影", R.mipmap.video_filter_inkwell, MagicFilterType.INKWELL));
        list.add(new VideoFilterBean("流年", R.mipmap.video_filter_1977, MagicFilterType.N1977));
        list.add(new VideoFilterBean("忧愁", R.mipmap.video_filter_nashville, MagicFilterType.NASHVILLE));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvFilter.setLayoutManager(layoutManager);
        VideoFilterAdapter adapter = new VideoFilterAdapter(list);
        binding.rvFilter.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            filterType = list.get(position).getValue();
            adapter.positionIndex = position;
            adapter.notifyDataSetChanged();
            binding.videoView.setFilter(position);
        });
    }

    /**
     * On a non-VIP user's first use, the trial is marked as spent. The new Work gets file type 0
     * and keeps the id returned by the insert. The scan lets the gallery list the file.
     * VideoPlayActivity is started from mActivity after finish has been called.
     */
    public final void saveFile() {
        if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoFilter()) {
            NewVipUtil.setSpIsUseVideoFilter();
        }
        Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
        work.setFileType(0);
        work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
        MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
        ToastUtils.showLong("处理成功并保存到相册");
        finish();
        VideoPlayActivity.start(mActivity, destFile.getName(), work);
    }

    /**
     * Filters change only through the list clicks in initView, so this callback does nothing.
     */
    @Override
    public void onFilterChange(MagicFilterType type) {
    }

    @Override
    public void onVideoChanged(VideoInfo video) {

    }

    @Override
    public void onVideoPrepare() {
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onVideoStart() {
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onVideoPause() {
        mHandler.sendEmptyMessage(3);
    }

    /**
     * Playback loops by seeking back to startPoint. Nothing in this class assigns startPoint, so
     * it stays 0 and the video restarts from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        binding.videoView.seekTo(startPoint);
        binding.videoView.start();
    }

    /**
     * Polls every 200 ms in both branches until isDestroyed() returns true. Only while isPlaying
     * is set does it post message 2 to the handler.
     */
    public Runnable update = () -> {
        while (!isDestroyed()) {
            if (isPlaying) {
                mHandler.sendEmptyMessage(2);
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Returning true consumes every touch before the video view handles it, so swiping on the
     * preview cannot change the filter.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Back does nothing while the loading dialog is showing, so the user can't leave during the
     * start-up wait or an encode.
     */
    @Override
    public void onBackPressed() {
        if (!loadingDialog.isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * The resumed flag skips the first onResume. Playback restarts only when the activity returns
     * after onPause has paused the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            binding.videoView.start();
        }
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoView.onPause();
    }

    /**
     * Clearing queued messages keeps a pending save or poll message from running after destroy.
     * The update loop stops on isDestroyed(), not on the isDestroy field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        isDestroy = true;
        binding.videoView.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_filter;
    }
}
