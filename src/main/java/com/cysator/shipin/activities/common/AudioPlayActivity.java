/*
 * Plays one saved audio Work passed in the intent, with a slider that follows and seeks the
 * playback position, a play/pause toggle, and share, delete and rename actions. initView builds
 * the MediaPlayer from the work's local path, and if that fails a blocking dialog closes the
 * screen. A prepared listener sets up the duration label and slider; it runs once right away and
 * is also registered on the player. durRunnable reposts itself every 100 ms to copy the player
 * position into the slider until onDestroy removes it. isPlaying and curPosition carry the
 * playback state across onPause and onRestart.
 */
package com.cysator.shipin.activities.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.google.android.material.slider.Slider;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityAudioPlayBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.ShareUtils;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.CenterEditDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executors;

public class AudioPlayActivity extends BaseActivity<ActivityAudioPlayBinding> {
    /**
     * Stays null if creation throws in initView; onPause and onDestroy wrap their calls in
     * try/catch.
     */
    public MediaPlayer mediaPlayer;
    //播放状态
    public boolean isPlaying = false;
    //当前播放的进度位置
    public int curPosition = 0;
    /**
     * Rename updates this object's name and path in place, and delete sends it back to the caller.
     */
    public Work work;

    @Override
    public void initData() {
        initStatusBar(R.color.white, true);
    }

    @Override
    public void initView() {
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        binding.navigation.tvTitle.setText("预览");
        work = getIntent().getParcelableExtra("intent_audio_play_work");

        //初始化音频播放器
        try {
            //无法创建时 create 返回 null
            mediaPlayer = Objects.requireNonNull(MediaPlayer.create(this, Uri.parse(work.getLocalSavePath())));
        } catch (Exception e) {
            //无法创建播放器时提示并退出
            int[] ids = {R.id.dialog_bt_ok};
            // Only the OK button is wired, and the dialog is made non-cancelable, so the OK click
            // that finishes the activity is the only exit.
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip1, ids, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                finish();
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放，不支持该格式或文件不存在");
            // Returning here skips every listener and the durRunnable post, so nothing else in
            // initView touches the missing player.
            return;
        }

        if (mediaPlayer != null) {
            //监听播放器准备完成的事件
            MediaPlayer.OnPreparedListener onPrepared = mp -> {
                mp.start();
                setPlaying(true);//播放状态
                binding.tvDuration.setText(CommonUtil.formatDurationTime(mp.getDuration()));
                // The slider range is 0 to the duration in milliseconds, so its value is the
                // playback position itself; a 3-minute clip gives valueTo 180000.
                binding.slider.setValueTo(mp.getDuration());
                binding.slider.setValue(0);
                binding.slider.setLabelFormatter(value -> CommonUtil.formatDurationTime((long) value));
                binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                    binding.tvCurTime.setText(CommonUtil.formatDurationTime((long) value));
                    // Only user drags seek; updates made by durRunnable just refresh the time
                    // label. Removing durRunnable keeps the timer from moving the thumb while the
                    // user seeks.
                    if (fromUser) {
                        binding.getRoot().removeCallbacks(durRunnable);
                        mp.seekTo((int) value);
                    }
                });
                binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onStartTrackingTouch(@NonNull Slider slider) {
                        mp.pause();
                        setPlaying(false);//暂停状态
                    }

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onStopTrackingTouch(@NonNull Slider slider) {
                        mp.start();
                        setPlaying(true);//播放状态
                        // Restarts the ticker that was removed when the drag began.
                        binding.getRoot().post(durRunnable);
                    }
                });
            };
            //create 返回的播放器已准备好，直接执行一次；重命名后重新准备时再次执行
            mediaPlayer.setOnPreparedListener(onPrepared);
            // The listener is attached only after create has already prepared the player, so
            // without this direct call the slider range and its listeners would never be set.
            onPrepared.onPrepared(mediaPlayer);
            // 播放完成后重新开始播放
            mediaPlayer.setOnCompletionListener(mp -> {
                // Restarting on completion loops the track, and isPlaying stays true.
                mp.start();
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener for it.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        }

        //定时刷新当前进度
        binding.getRoot().post(durRunnable);

        binding.tvAudioName.setText(work.getFileName());
        binding.btnAct.setOnClickListener(view -> {
            if (isPlaying) {
                mediaPlayer.pause();
            } else {
                // Seeking to the thumb first makes playback resume where the slider shows.
                mediaPlayer.seekTo((int) binding.slider.getValue());
                mediaPlayer.start();
            }
            // The flag flips after acting, so the next click does the opposite action.
            setPlaying(!isPlaying);
        });

        binding.btnShare.setOnClickListener(view -> ShareUtils.shareFile(this, work.getLocalSavePath()));
        binding.btnDelete.setOnClickListener(view -> {
            int[] ids = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            centerDialog.setOnCenterClickListener((dialog, button) -> {
                if (button.getId() == R.id.dialog_bt_ok) {
                    //删除该文件
                    new File(work.getLocalSavePath()).delete();
                    // The file is deleted before the row. The caller gets RESULT_OK with the work
                    // only when a row was actually removed, and the screen closes either way.
                    int deleteCount = AppDatabase.getInstance(mActivity).workDao().deleteWorkById(work.getUid());
                    if (deleteCount > 0) {
                        //返回上一级页面，并修改界面
                        Intent intent = new Intent();
                        intent.putExtra("param_work", work);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });

        binding.btnRename.setOnClickListener(view -> {
            // The prefilled name has no extension; the old extension is added back below, so the
            // user cannot change it.
            CenterEditDialog editDialog = new CenterEditDialog(mActivity, "请输入文件名称", FileUtils.getFileNameNoExtension(work.getLocalSavePath()));
            editDialog.setOnButtonClickListener((dialog, content) -> {
                // The rename and the database update run off the main thread; the view and player
                // changes are posted back with runOnUiThread.
                Executors.newSingleThreadExecutor().submit(() -> {
                    File oFile = new File(work.getLocalSavePath());
                    String newName = content + "." + FileUtils.getFileExtension(oFile);
                    boolean rename = FileUtils.rename(oFile, newName);
                    // A failed rename leaves the work and the player untouched, though the dialog
                    // is still dismissed.
                    if (!rename) {
                        return;
                    }
                    //更新文件对象
                    work.setFileName(newName);
                    // The file stays in the same directory: /dir/a.mp3 renamed to "b" becomes
                    // /dir/b.mp3.
                    String newPath = oFile.getParent() + File.separator + newName;
                    work.setLocalSavePath(newPath);
                    AppDatabase.getInstance(mActivity).workDao().updateWork(work);
                    runOnUiThread(() -> {
                        //1、更新文件名称显示
                        binding.tvAudioName.setText(newName);
                        //2、更新文件路径
                        mediaPlayer.reset();
                        try {
                            // reset puts the player back to idle, so it needs a new data source
                            // and prepare before it can play again.
                            mediaPlayer.setDataSource(newPath);
                            mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                });
                dialog.dismiss();
            });
            editDialog.show();
        });
    }

    /**
     * The icon shows the action that is available: pause while playing, play while paused.
     */
    public final void setPlaying(boolean playing) {
        isPlaying = playing;
        if (playing) {
            binding.btnAct.setImageResource(R.mipmap.ic_audio_pause);
        } else {
            binding.btnAct.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    //定时刷新播放进度
    public Runnable durRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Clamping to valueTo keeps the value inside the slider range, which the slider
                // requires; any failure is only logged, so the loop keeps running.
                binding.slider.setValue(Math.min(mediaPlayer.getCurrentPosition(), binding.slider.getValueTo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keeps polling every 100 ms until a drag start or onDestroy removes it.
            binding.getRoot().postDelayed(this, 100);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mediaPlayer.pause();
            // The saved position lets onRestart resume from the same spot.
            curPosition = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onPause does not clear isPlaying, so playback resumes only if it was playing before the
        // pause.
        if (isPlaying) {
            mediaPlayer.seekTo(curPosition);
            mediaPlayer.start();
        }
        //更新状态
        setPlaying(isPlaying);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticker first so it no longer reads from the player once it is released.
        binding.getRoot().removeCallbacks(durRunnable);
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
