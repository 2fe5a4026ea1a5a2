/*
 * Lets the user pick one video, preview it with a play/pause button and a position slider, and
 * then reverse it with FFmpeg, either the video alone or both video and audio. isPlaying drives
 * the button icon and is read again in onRestart. durRunnable reposts itself every 100 ms to move
 * the slider with playback; it is removed while the user drags the slider and posted again when
 * the drag ends. reverseVideo checks the storage permission first, then the VIP trial, and only
 * then starts FFmpeg asynchronously. A successful result is stored as a Work row, scanned into the
 * media store and opened in VideoPlayActivity. The progress display uses mp, which the prepared
 * listener sets.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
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
import com.cysator.shipin.databinding.ActivityVideoReverseBinding;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoReverseActivity extends BaseActivity<ActivityVideoReverseBinding> {
	public String title;
	public Photo selVideo = null;
	public MediaPlayer mp;
	/**
	 * Polling task that copies the playback position into the slider; it is shared by the drag
	 * listeners so they can stop and restart it.
	 */
	public Runnable durRunnable;
	public boolean isPlaying;
	/**
	 * Playback position in milliseconds, saved in onPause and used to seek in onRestart.
	 */
	public float curPosition;

	/**
	 * Same single-video picker flow as the other editing screens: only a non-empty selection
	 * starts this activity with its title and Photo extras.
	 */
	public static void start(Activity act, String title) {
		EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
				.setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
				.setCount(1).filter("video")
				.setCleanMenu(false).start(new SelectCallback() {
					@Override
					public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
						if (photos.size() > 0) {
							Photo photo = photos.get(0);
							Intent intent = new Intent(act, VideoReverseActivity.class);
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
		binding.navigation.btnBack.setOnClickListener(v -> finish());
		// Resuming first seeks to the slider value, so playback continues from wherever the slider
		// was dragged while paused.
		binding.btnPlay.setOnClickListener(v -> {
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
		binding.videoView.start();

		isPlaying = true;
		binding.videoView.post(durRunnable = new Runnable() {
			@Override
			public void run() {
				// The value is clamped to valueTo because a Material Slider rejects values outside
				// its range. Before the prepared listener widens valueTo, the clamp holds the
				// slider at the layout's default maximum.
				binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
				binding.videoView.postDelayed(this, 100);
			}
		});
		// Listeners are attached only once the duration is known. The slider works in milliseconds
		// and the labels in seconds, so 95000 ms is shown as convertSecondsToTime(95).
		binding.videoView.setOnPreparedListener(mp -> {
			this.mp = mp;
			binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
			binding.slider.setValueTo(mp.getDuration());

			binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
			// This listener fires for both polling and drag updates, so the elapsed-time text
			// always follows the slider. Only a user drag stops polling and seeks the video.
			binding.slider.addOnChangeListener((slider, value, fromUser) -> {
				binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
				if (fromUser) {
					binding.videoView.removeCallbacks(durRunnable);
					binding.videoView.seekTo((int) value);
				}
			});

			binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
				@SuppressLint("RestrictedApi")
				@Override
				public void onStartTrackingTouch(@NonNull Slider slider) {
					binding.videoView.pause();
					binding.btnPlay.setImageResource(R.mipmap.ic_play);
				}

				@SuppressLint("RestrictedApi")
				@Override
				public void onStopTrackingTouch(@NonNull Slider slider) {
					binding.videoView.start();
					binding.btnPlay.setImageResource(R.mipmap.ic_pause);
					// Releasing the slider always resumes playback, so isPlaying is forced to true
					// and polling is posted again.
					isPlaying = true;
					binding.videoView.post(durRunnable);
				}
			});
		});

		// Restarts the video when it ends, so the preview loops.
		binding.videoView.setOnCompletionListener(player -> player.start());

		binding.videoView.setOnErrorListener((player, what, extra) -> {
			CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, new int[]{R.id.dialog_bt_ok}, false);
			dialog.show();
			dialog.setCancelable(true);
			dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
			return true;
		});

		// The two actions differ only in the audio flag and the file-name suffix; both keep the
		// source file's extension.
		binding.btnVideoRetreat.setOnClickListener(v -> reverseVideo(false, System.currentTimeMillis() + "_视频倒放." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
		binding.btnAllRetreat.setOnClickListener(v -> reverseVideo(true, System.currentTimeMillis() + "_音视频倒放." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
	}

	/**
	 * When storage access is missing, the flag saved in onDenied decides the path. After an
	 * earlier denial, the user is sent straight to the permission settings page. Otherwise an
	 * explanation dialog appears, and only its OK button starts a request. A grant calls this
	 * method again, which then passes the permission check. A denial sets the flag, and a
	 * permanent denial also opens the settings page.
	 */
	public final void reverseVideo(boolean reverseAudio, String destFileName, String videoUrl) {
		String[] permissions = Permission.Group.STORAGE;
		if (!XXPermissions.isGranted(mActivity, permissions)) {
			if (SPUtils.getInstance().getBoolean("isRequestPermission")) {
				ToastUtils.showShort("请给予存储权限以正常使用应用");
				XXPermissions.startPermissionActivity(mActivity, permissions);
				return;
			}
			CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
			dialog.setOnCenterClickListener((dialog1, v) -> {
				if (v.getId() == R.id.dialog_bt_ok) {
					XXPermissions.with(mActivity)
							.permission(Permission.Group.STORAGE)
							.request(new OnPermissionCallback() {
								@Override
								public void onGranted(@NonNull List<String> permissions, boolean all) {
									reverseVideo(reverseAudio, destFileName, videoUrl);
								}

								@Override
								public void onDenied(@NonNull List<String> permissions, boolean never) {
									SPUtils.getInstance().put("isRequestPermission", true);
									if (never) {
										XXPermissions.startPermissionActivity(mActivity, permissions);
									}
								}
							});
				}
			});
			dialog.show();
			dialog.setCancelable(false);
			dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
			return;
		}

		// Same trial gate as resizing, using the video-reverse flag: blocked non-VIP users see the
		// VIP dialog only when logged in.
		if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoReverse()) {
			if (!NewVipUtil.isNotLogin(mActivity)) {
				NewVipUtil.showVipDialog(mActivity);
				ToastUtils.showShort("已无试用次数，开通VIP无限使用");
			}
			return;
		}
		LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
		dialog.show();
		dialog.setCancelable(false);
		String[] commands;
		File destFile = new File(Constant.DEST_FILE_DIR, destFileName);
		// The command has no "-y", so an existing file with the same name is removed first rather
		// than left for FFmpeg to stop on.
		if (destFile.exists()) {
			destFile.delete();
		}
		// "reverse" reverses the frames and "areverse" the audio samples. Without "-af", the audio
		// is kept in its original order. "-preset superfast" gives up compression for encoding
		// speed.
		if (reverseAudio) {
			commands = new String[]{"-i", videoUrl, "-vf", "reverse", "-af", "areverse", "-preset", "superfast", destFile.getAbsolutePath()};
		} else {
			commands = new String[]{"-i", videoUrl, "-vf", "reverse", "-preset", "superfast", destFile.getAbsolutePath()};
		}
		FFmpegKit.executeWithArgumentsAsync(commands, session -> {
			dialog.dismiss();
			if (session.getReturnCode().isValueSuccess()) {
				// The trial is marked as used only after a successful reverse.
				if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoReverse()) {
					NewVipUtil.setSpIsUseVideoReverse();
				}
				Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
				work.setFileType(0);
				// insertWork's return value becomes the uid, so the opened Work matches its stored
				// row.
				work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
				// 通知系统刷新相册
				MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
				ToastUtils.showLong("处理成功并保存到相册");
				VideoPlayActivity.start(mActivity, destFile.getName(), work);
			} else {
				ToastUtils.showShort("处理失败..");
			}
		});

		FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
			try {
				// Encoded time over source duration in milliseconds: 3000 of 12000 shows 25%.
				// Non-positive values are ignored, the percentage is capped at 100, and any
				// exception is caught so a bad update cannot break the callback.
				float progress = (float) statistics.getTime() / mp.getDuration();
				if (progress <= 0) {
					return;
				}
				int percent = Math.min(100, (int) (progress * 100));
				dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_reverse;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the position so onRestart can seek back to it.
		curPosition = binding.videoView.getCurrentPosition();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Resumes from the saved position only if playback was running; otherwise only the play
		// icon is restored.
		if (isPlaying) {
			binding.videoView.seekTo((int) curPosition);
			binding.videoView.start();
			binding.btnPlay.setImageResource(R.mipmap.ic_pause);
		} else {
			binding.btnPlay.setImageResource(R.mipmap.ic_play);
		}
	}
}
