/*
 * Lets the user pick one video, plays it on a loop in a preview frame scaled to fit its container,
 * and crops it with FFmpeg to the rectangle drawn on the crop overlay. The prepared listener sizes
 * the frame and stores the scale factors between video pixels and on-screen pixels in ratioX and
 * ratioY. cropVideo then multiplies the overlay's rectangle by these factors to build the crop
 * filter. Until the player is prepared, both factors are still zero. A successful run is saved as
 * a Work row, handed to the media scanner, and opened in VideoPlayActivity.
 */
package com.cysator.shipin.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.widget.FrameLayout;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoResizeBinding;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VideoResizeActivity extends BaseActivity<ActivityVideoResizeBinding> {
	public String title;
	public Photo selVideo = null;
	public MediaPlayer mp;
	public float ratioX;
	public float ratioY;

	/**
	 * Opens the album picker for a single video. Only a non-empty result launches this activity,
	 * passing the title and the chosen Photo under the extra keys that initData reads back.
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
							Intent intent = new Intent(act, VideoResizeActivity.class);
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
		initVideo();
	}

	public final void initVideo() {
		binding.videoView.setVideoURI(selVideo.uri);
		binding.videoView.requestFocus();
		binding.videoView.start();
		// The player is kept so the progress callback in cropVideo can read the source duration.
		binding.videoView.setOnPreparedListener(mp -> {
			this.mp = mp;
			reLayoutVideoView(mp);
		});

		binding.videoView.setOnCompletionListener(player -> player.start());

		// Returning true marks the error as handled, so VideoView's own error handling is skipped
		// in favour of the tip dialog.
		binding.videoView.setOnErrorListener((player, what, extra) -> {
			CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
			dialog.show();
			dialog.setCancelable(true);
			dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
			return true;
		});

		binding.btnCrop.setOnClickListener(v -> {
			// A non-VIP user whose resize trial is already used is stopped here. The dialog and
			// toast appear only when the user is logged in; otherwise the click does nothing.
			if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseResize()) {
				if (!NewVipUtil.isNotLogin(mActivity)) {
					NewVipUtil.showVipDialog(mActivity);
					ToastUtils.showShort("已无试用次数，开通VIP无限使用");
				}
				return;
			}
			cropVideo();
		});
	}

	/**
	 * Fits the frame to the container while keeping the aspect ratio. For example, a 1080x1920
	 * video in a container 1200 tall gets a height of 1200 and a width of 1080/1920*1200 = 675, so
	 * ratioX = 1080/675 = 1.6 and ratioY = 1920/1200 = 1.6. A landscape video fills the width
	 * instead.
	 */
	public final void reLayoutVideoView(MediaPlayer mp) {
		int vh = mp.getVideoHeight();
		int vw = mp.getVideoWidth();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.flVv.getLayoutParams();
		if (vh >= vw) {
			lp.height = binding.flContainer.getHeight();
			lp.width = (int) (1.0f * vw / vh * lp.height);
		} else {
			lp.width = binding.flContainer.getWidth();
			lp.height = (int) (1.0f * vh / vw * lp.width);
		}
		ratioX = 1f * mp.getVideoWidth() / lp.width;
		ratioY = 1f * mp.getVideoHeight() / lp.height;
		binding.flVv.setLayoutParams(lp);
		// The crop overlay is re-laid out after the new frame size is applied, so its bounds
		// follow the frame.
		binding.cropView.reLayout();
	}

	public final void cropVideo() {
		LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
		dialog.show();
		dialog.setCancelable(false);

		// Overlay values in view pixels become video pixels and are truncated by the int cast.
		// With ratioX 1.6, an x offset of 100 becomes 160.
		int startX = (int) (binding.cropView.getXOffset() * ratioX);
		int startY = (int) (binding.cropView.getYOffset() * ratioY);
		int cutWidth = (int) (binding.cropView.getCutWidth() * ratioX);
		int cutHeight = (int) (binding.cropView.getCutHeight() * ratioY);

		File destFile = new File(Constant.DEST_FILE_DIR, System.currentTimeMillis() + "_尺寸裁切." + FileUtils.getFileExtension(selVideo.path));
		String filter = String.format(Locale.getDefault(), "crop=w=%d:h=%d:x=%d:y=%d", cutWidth, cutHeight, startX, startY);
		// "-y" lets FFmpeg overwrite an output file that already exists.
		String[] commands = new String[]{"-y", "-i", selVideo.path, "-vf", filter, destFile.getAbsolutePath()};
		FFmpegKit.executeWithArgumentsAsync(commands, session -> {
			dialog.dismiss();
			if (session.getReturnCode().isValueSuccess()) {
				// The trial is marked as used only after a successful crop, which the button check
				// above then enforces.
				if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseResize()) {
					NewVipUtil.setSpIsUseResize();
				}
				Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
				work.setFileType(0);
				// The uid is set to the value that insertWork returns, so the Work handed to the
				// player carries its database id.
				work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
				// 通知系统刷新相册
				MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);

				ToastUtils.showShort("处理成功并保存到相册");
				VideoPlayActivity.start(mActivity, FileUtils.getFileName(destFile), work);
			} else {
				ToastUtils.showShort("处理失败..");
			}
		});

		// Progress is the encoded time divided by the source duration, both in milliseconds: 4500
		// of 9000 shows 50%. Non-positive values are skipped and the percentage is capped at 100.
		// The update runs on the UI thread because it changes a dialog.
		FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
			try {
				float duration = mp.getDuration();
				float progress = (float) statistics.getTime() / duration;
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
		return R.layout.activity_video_resize;
	}

	/**
	 * Resumes the looping preview when the user returns, for example from the player screen.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		binding.videoView.start();
	}
}
