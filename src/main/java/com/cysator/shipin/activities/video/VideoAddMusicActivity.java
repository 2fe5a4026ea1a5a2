/*
 * Previews a user-picked video together with a separately chosen music track, then renders the two
 * mixed into a new file with FFmpeg. start opens a single-video picker and launches the screen
 * with the title and the picked Photo, which initData reads back. initView wires the VideoView, a
 * progress slider refreshed by a 100 ms ticker, play/pause, and two volume sliders. The separate
 * audio MediaPlayer is kept in step with the video by seeking both to the same millisecond
 * position on drag, resume and loop. Saving runs an async FFmpeg job, records a successful result
 * in the database and media store, and opens it in the player.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.AudioPickActivity;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoAddMusicBinding;
import com.cysator.shipin.model.LocalMediaBean;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoAddMusicActivity extends BaseActivity<ActivityVideoAddMusicBinding> {
    public String title;
    public Photo selVideo = null;
    public LocalMediaBean selMusic = null;
    /**
     * Stays null until the VideoView reports prepared, which is why the video volume listener and
     * the progress callback check it first.
     */
    public MediaPlayer videoMediaPlayer;
    /**
     * Created empty in initData so the play, drag and loop handlers can call it before any track
     * is picked; onActivityResult replaces it with a prepared player.
     */
    public MediaPlayer audioMediaPlayer;
    /**
     * Flipped by the play button and forced true after a slider drag; onRestart resumes playback
     * only when it is set.
     */
    public boolean isPlaying;
    public Runnable durRunnable;
    /**
     * Milliseconds from VideoView.getCurrentPosition, written by the ticker and read by onRestart
     * and when a new track is lined up.
     */
    public float curPosition; //当前已播放时间

    /**
     * 添加音频
     */
    public static void start(Activity act, String title) {
        // The picker is limited to one video; the callback launches the screen only when something
        // was returned, passing the extras that initData reads.
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1).filter("video").setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoAddMusicActivity.class);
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
        // initView uses this Photo's uri without a null check.
        selVideo = getIntent().getParcelableExtra("param_video");
        audioMediaPlayer = new MediaPlayer();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());

        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;

        // The runnable is stored as it is posted so the same instance can be removed during a drag
        // and in onDestroy, then reposted after the drag; it reschedules itself every 100 ms.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Position in milliseconds, the same unit as the slider range set once the video
                // is prepared.
                curPosition = binding.videoView.getCurrentPosition();
                //不超过进度条最大值
                binding.slider.setValue(Math.min(curPosition, binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            // Kept because VideoView has no volume control; the prepared MediaPlayer does.
            videoMediaPlayer = mp;

            // Slider value over 100 gives the 0 to 1 gain MediaPlayer expects, e.g. 80 gives 0.8;
            // reading the slider here also applies any value chosen before preparation.
            videoMediaPlayer.setVolume(binding.sliderVideoVol.getValue() / 100f, binding.sliderVideoVol.getValue() / 100f);
            binding.tvDuration.setText(CommonUtil.formatDurationTime(videoMediaPlayer.getDuration()));
            // The slider range equals the video duration in ms, so slider values can be passed
            // straight to seekTo.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.formatDurationTime((long) value));
            binding.slider.addOnChangeListener(new Slider.OnChangeListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                    binding.tvTime.setText(CommonUtil.formatDurationTime((long) value));
                    // Only user drags seek; ticker updates just refresh the time label. Removing
                    // the ticker stops it from overwriting the value being dragged.
                    if (fromUser) {
                        binding.videoView.removeCallbacks(durRunnable);
                        binding.videoView.seekTo((int) value);
                        audioMediaPlayer.seekTo((int) value);
                    }
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Both players pause while dragging; on release both restart whatever the
                    // earlier state was, and the ticker is posted again.
                    binding.videoView.pause();
                    audioMediaPlayer.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.start();
                    audioMediaPlayer.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarts the video and rewinds the music to 0 so both loop from the start together.
        binding.videoView.setOnCompletionListener(mp -> {
            //循环播放喔
            mp.start();
            audioMediaPlayer.seekTo(0);
            audioMediaPlayer.start();
        });
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // does not call the completion listener.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1,
                    new int[]{R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        binding.btnPlay.setOnClickListener(v -> {
            if (isPlaying) {
                binding.videoView.pause();
                audioMediaPlayer.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resuming seeks both players to the slider value so the music lines up with where
                // the video was paused or dragged to.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                audioMediaPlayer.seekTo((int) binding.slider.getValue());
                audioMediaPlayer.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });

        // Request code 100 is the one onActivityResult matches.
        binding.tvSelAudio.setOnClickListener(v -> AudioPickActivity.startForResult(this, 100));
        binding.sliderAudioVol.addOnChangeListener((slider, value, fromUser) -> {
            // Programmatic value changes are ignored; only user drags update the label and gain.
            if (!fromUser)
                return;
            binding.tvMusicSize.setText((int) value + "%");
            audioMediaPlayer.setVolume(value / 100f, value / 100f);
        });
        binding.sliderVideoVol.addOnChangeListener((slider, value, fromUser) -> {
            if (!fromUser)
                return;
            binding.tvVideoSize.setText((int) value + "%");
            if (videoMediaPlayer != null)
                videoMediaPlayer.setVolume(value / 100f, value / 100f);
        });
        binding.btnSaveVideo.setOnClickListener(v -> {
            // For a non-VIP whose trial is already used, the save is refused; the VIP dialog and
            // toast appear only for a logged-in user.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoAddMusic()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            if (selMusic == null) {
                ToastUtils.showShort("请选择音频");
                return;
            }
            // Mixing reads the track's getPath, while the preview player is built from
            // getRealPath.
            integrateAudioVideo(selMusic.getPath(), selVideo.path);
        });
    }

    /**
     * 合成音视频
     */
    @SuppressLint("DefaultLocale")
    public final void integrateAudioVideo(String musicPath, String videoPath) {
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);

        float musicVolume = binding.sliderAudioVol.getValue() / 100f;
        float videoVolume = binding.sliderVideoVol.getValue() / 100f;
        // The extension is copied from the input video so the output uses the same container.
        String fileName = TimeUtils.date2String(new Date(), "MMdd_HH时mm分ss秒");
        String suf = FileUtils.getFileExtension(videoPath);
        fileName += ("_音视频合成." + suf);
        File destFile = new File(Constant.DEST_FILE_DIR, fileName);
        // -y overwrites an existing file; -map 0:v picks the input video stream, and the unlabeled
        // amix output from the filter graph becomes the audio; -shortest ends the file at the
        // shorter stream.
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(videoPath);
        cmd.add("-filter_complex");
        //路径先按 amovie 的参数转义，再按滤镜图转义
        cmd.add("amovie=" + musicPath.replaceAll("[\\\\':]", "\\\\$0").replaceAll("[\\\\'\\[\\],;]", "\\\\$0") + ":loop=1,volume="
                + String.format("%.1f", musicVolume * 2) + "[audio];[0:a]volume="
                + String.format("%.1f", videoVolume * 2) + "[sa];[sa][audio]amix");
        cmd.add("-map");
        cmd.add("0:v");
        cmd.add("-q:v");
        cmd.add("1");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add("-shortest");
        cmd.add(destFile.getAbsolutePath());
        String[] command = cmd.toArray(new String[cmd.size()]);

        // The completion callback runs when the session ends; dismiss comes first so the dialog
        // closes on both success and failure.
        FFmpegKit.executeWithArgumentsAsync(command, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The free trial is marked used only after a successful render, and only for a
                // non-VIP who had not used it.
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoAddMusic())
                    NewVipUtil.setSpIsUseVideoAddMusic();
                Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // insertWork returns the new row id, which becomes the uid of the Work handed to
                // the player.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                // Scanning the file makes it visible to the gallery and other media apps.
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, destFile.getName(), work);
            } else {
                // FFmpeg's full output is logged to help diagnose a failed command.
                LogUtils.i("VideoAddMusicActivity", session.getOutput());
                ToastUtils.showShort("处理失败");
            }
        });

        //FFmpeg回调设置，获取处理后的进度
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            if (videoMediaPlayer == null)
                return;
            // The dialog text is a view update, so it is posted to the UI thread.
            runOnUiThread(() -> {
                try {
                    float progress = (float) statistics.getTime() / videoMediaPlayer.getDuration();
                    if (progress <= 0)
                        return;
                    int percentage = Math.min(100, (int) (progress * 100));
                    dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percentage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running, with both players seeking to the last position
        // the ticker recorded.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            if (audioMediaPlayer != null) {
                audioMediaPlayer.seekTo((int) curPosition);
                audioMediaPlayer.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            } else
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (audioMediaPlayer != null)
            audioMediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker from rescheduling itself after the activity is gone.
        binding.videoView.removeCallbacks(durRunnable);
        if (audioMediaPlayer != null)
            audioMediaPlayer.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A null result returns early and leaves the current player untouched.
            selMusic = data.getParcelableExtra("data_back");
            if (selMusic == null)
                return;
            binding.tvMusicName.setSelected(true);
            binding.tvMusicName.setText(selMusic.getFileName());
            if (audioMediaPlayer != null) {
                // The old player is released before MediaPlayer.create builds a prepared one from
                // the chosen track's URI; create returns null when the file cannot be played.
                audioMediaPlayer.release();
                audioMediaPlayer = MediaPlayer.create(this, Uri.parse(selMusic.getRealPath()));
                if (audioMediaPlayer == null) {
                    //系统无法播放该音频：换回空播放器，界面控件照常可用
                    audioMediaPlayer = new MediaPlayer();
                    return;
                }
                //create 返回的播放器已准备好，直接应用音量和进度
                audioMediaPlayer.setVolume(binding.sliderAudioVol.getValue() / 100f, binding.sliderAudioVol.getValue() / 100f);
                // The new track is seeked to the video's current position and started immediately.
                audioMediaPlayer.seekTo((int) curPosition);
                audioMediaPlayer.start();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_add_music;
    }
}
