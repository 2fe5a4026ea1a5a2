/*
 * Plays one audio path, either a file path or a content URI, with a play/pause toggle, stop, quit
 * and a draggable seek bar. show() prepares a MediaPlayer, starts playback and starts a 200 ms
 * progress loop on the main looper. stop() releases the player and play() prepares a new one on
 * demand. Dismissing the dialog ends the loop and frees the player. The seek bar's range is the
 * duration in milliseconds, so its progress values pass straight to seekTo.
 */
package com.cysator.shipin.widget;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.utils.CommonUtil;
import com.xuanmutech.jiexi.R;

/**
 * 试听音频：播放/暂停、停止、退出，进度条可拖动
 */
public class MediaPlayDialog extends Dialog {
    private final Context context;
    private final String path;
    /**
     * Bound to the main looper so progressRunnable updates the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Drives the toggle button; only play sets it true, and pause and stop set it false.
     */
    private boolean isPlaying;
    private final TextView tvStatus;
    private final TextView tvTime;
    private final TextView tvTotal;
    private final TextView tvPlayPause;
    private final SeekBar seekBar;

    /**
     * Reposts itself every 200 ms whether or not a player exists, including after stop(); only the
     * dismiss listener removes it.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                tvTime.setText(CommonUtil.formatDurationTime(mediaPlayer.getCurrentPosition()));
            }
            handler.postDelayed(this, 200);
        }
    };

    public MediaPlayDialog(Context context, String path, int theme) {
        super(context, theme);
        this.context = context;
        this.path = path;
        setContentView(R.layout.dialog_media_play);
        tvStatus = findViewById(R.id.tv_musicStatus);
        tvTime = findViewById(R.id.tv_musicTime);
        tvTotal = findViewById(R.id.tv_musicTotal);
        tvPlayPause = findViewById(R.id.tv_PlayPause);
        seekBar = findViewById(R.id.musicSeekBar);
        TextView tvName = findViewById(R.id.musicNameTv);
        // The display name is resolved once here, not on each show().
        tvName.setText(queryName());
        tvPlayPause.setOnClickListener(v -> {
            if (isPlaying) {
                pause();
            } else {
                play();
            }
        });
        findViewById(R.id.tv_Stop).setOnClickListener(v -> stop());
        findViewById(R.id.tv_Quit).setOnClickListener(v -> dismiss());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser skips the progress changes made by progressRunnable's own setProgress
                // calls, so the timer's updates never cause seeks.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    tvTime.setText(CommonUtil.formatDurationTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Runs for every dismissal, the Quit button included; a later show() gets a fresh player
        // from prepare.
        setOnDismissListener(dialog -> {
            handler.removeCallbacks(progressRunnable);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

    //content:// 地址从媒体库取文件名
    private String queryName() {
        Uri uri = Uri.parse(path);
        // A plain file path parses with no scheme, so it takes this branch and gets its name from
        // the path.
        if (!"content".equals(uri.getScheme())) {
            return FileUtils.getFileName(path);
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            // Falls back to the URI's last path segment when the query gives a null cursor or no
            // row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment();
        }
    }

    @Override
    public void show() {
        super.show();
        // Playback and the progress loop start only if preparation succeeds; on failure a toast
        // appears and the dialog stays open and silent.
        if (prepare()) {
            play();
            handler.post(progressRunnable);
        }
    }

    private boolean prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, Uri.parse(path));
            // Synchronous prepare, so the calling UI thread waits until the source is ready.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("无法播放此音频");
            // The failed player is released and cleared, so a later tap on play tries prepare
            // again from scratch.
            mediaPlayer.release();
            mediaPlayer = null;
            return false;
        }
        // On completion the controls switch to the paused state, so the next toggle tap calls play
        // and starts the finished player again.
        mediaPlayer.setOnCompletionListener(mp -> pause());
        // The maximum equals the duration in ms, so seek bar progress and player position share
        // one unit.
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setProgress(0);
        tvTotal.setText(CommonUtil.formatDurationTime(mediaPlayer.getDuration()));
        tvTime.setText(CommonUtil.formatDurationTime(0));
        return true;
    }

    private void play() {
        // After stop() has released the player, play builds a new one through prepare, which also
        // resets the seek bar and time to zero.
        if (mediaPlayer == null && !prepare()) {
            return;
        }
        mediaPlayer.start();
        isPlaying = true;
        tvPlayPause.setText(R.string.media_play_pause);
        tvStatus.setText(R.string.media_play_playing);
    }

    private void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        isPlaying = false;
        tvPlayPause.setText(R.string.media_play_play);
        tvStatus.setText(R.string.media_play_paused);
    }

    /**
     * Stop releases the player instead of leaving it stopped, because a stopped MediaPlayer must
     * be prepared again before start; play covers this by calling prepare.
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        seekBar.setProgress(0);
        tvTime.setText(CommonUtil.formatDurationTime(0));
        tvPlayPause.setText(R.string.media_play_play);
        tvStatus.setText(R.string.media_play_stopped);
    }
}
