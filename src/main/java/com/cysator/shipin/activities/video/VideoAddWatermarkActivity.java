/*
 * Lets a user pick one video and preview it with a seek slider. The user places an image sticker
 * or a text sticker rendered as an image on a layer sized to the video's aspect ratio, and FFmpeg
 * burns the sticker into a new video file. The static start method runs the album picker and
 * launches the activity with the chosen video and title as extras; initData reads them and
 * prepares a font for FFmpeg, and initView wires up playback and the sticker actions. When the
 * player is prepared, reLayoutVideoView sets ratioX and ratioY, which addWatermark later uses to
 * map sticker bounds from layer pixels to video pixels. A successful result is stored in the app
 * database, scanned into the media store and opened in a player screen.
 */
package com.cysator.shipin.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityVideoAddWatermarkBinding;
import com.cysator.shipin.utils.BitmapUtils;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.GlideEngine;
import com.cysator.shipin.utils.ImageEngine;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.cysator.shipin.widget.TextWatermarkDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class VideoAddWatermarkActivity extends BaseActivity<ActivityVideoAddWatermarkBinding> {

    public String title;
    public Photo selVideo = null;
    public String fontPath;
    /**
     * Number of video pixels per sticker-layer pixel on the horizontal axis, set by
     * reLayoutVideoView; it stays zero until the player reports prepared.
     */
    public float ratioX;
    public float ratioY;
    /**
     * Filled only inside addWatermark from the layer's current stickers, split by type, and
     * cleared at the start of each run.
     */
    public final List<DrawableSticker> imgStickerList = new ArrayList<>();
    public final List<TextSticker> textStickerList = new ArrayList<>();
    /**
     * Tracks whether playback should be running: it is set true at startup and after a slider
     * drag, the play button toggles it, and onRestart reads it to decide whether to resume.
     */
    public boolean isPlaying;
    /**
     * Playback position in milliseconds, captured in onPause so onRestart can seek back to it.
     */
    public float curPosition;
    /**
     * Kept as a field so the slider listener can cancel this exact task with removeCallbacks and
     * the drag-release handler can repost the same instance.
     */
    public Runnable durRunnable;
    /**
     * Set by the prepared callback; the FFmpeg progress callback divides encoded time by its
     * duration and skips updates while it is still null.
     */
    public MediaPlayer mp;

    /**
     * Opens a video-only album picker limited to one item and launches this screen only if a video
     * was picked; the extra keys must match the ones initData reads.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.xuanmutech.jiexi.fileprovider")
                .setCount(1)
                .filter("video") // 过滤文件类型 默认所有
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginalImg) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoAddWatermarkActivity.class);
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
        // Runs before any FFmpeg command so the font directory is registered before a drawtext
        // filter could need it.
        registerAppFont();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resuming seeks to the slider value first, because a drag while paused may have
                // moved the wanted position away from where the player stopped.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        // Playback starts at once, so isPlaying is true even before the player is prepared.
        binding.videoView.start();
        isPlaying = true;
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamping to getValueTo keeps the value inside the slider's range, since the
                // Material slider rejects values above its maximum; before preparation that
                // maximum is still the layout default.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                // Reposts itself on the video view, so polling continues every 100 ms until
                // removeCallbacks stops it.
                binding.videoView.postDelayed(this, 100);
            }
        });
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            reLayoutVideoView(mp);

            // Duration is in milliseconds and is divided by 1000 for convertSecondsToTime; for
            // example, 83500 ms becomes 83 seconds.
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider works in milliseconds, so its value can be passed directly to seekTo.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                // Only user drags cancel the poller, so the poller does not overwrite the thumb
                // mid-drag; the video follows the drag live.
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
                    isPlaying = true;
                    // Restarts the poller that the change listener cancelled during the drag.
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(mp -> mp.start());
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] id = {R.id.dialog_bt_ok};
            CenterDialog cenDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip1, id, false);
            cenDialog.show();
            cenDialog.setCancelable(true);
            cenDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and does not call the completion listener.
            return true;
        });
        binding.sticker.setConstrained(true);
        // Picks one image; the new sticker replaces all existing ones, so the layer holds at most
        // one sticker at a time.
        binding.llAddImage.setOnClickListener(view -> PictureSelector.create(VideoAddWatermarkActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(new ImageEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> paths = new ArrayList<>();
                        for (LocalMedia media : result) {
                            paths.add(media.getRealPath());
                        }
                        DrawableSticker sticker = new DrawableSticker(paths.get(0));
                        binding.sticker.removeAllStickers();
                        binding.sticker.addSticker(sticker);
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        binding.llAddText.setOnClickListener(view -> {
            TextWatermarkDialog dialog = new TextWatermarkDialog(mActivity);
            dialog.show();
            dialog.setOnButtonClickListener((dia, text, color) -> {
                // Text is rendered to a bitmap and saved as a PNG, so it enters the layer as a
                // DrawableSticker and is encoded through the image-overlay branch of addWatermark
                // rather than drawtext.
                Bitmap bitmap = BitmapUtils.textAsBitmap(this, 50, color, null, text, 255);
                String suffix = ".png";
                // The PNG takes the video's base name in the output directory, so clip.mp4 gives
                // clip.png; any older file with that name is deleted first.
                String destFileName = FileUtils.getFileNameNoExtension(selVideo.path) + suffix;
                File destFile = new File(Constant.DEST_FILE_DIR, destFileName);
                if (destFile.exists()) {
                    destFile.delete();
                }
                BitmapUtils.saveBitmap(destFile.getAbsolutePath(), bitmap, Bitmap.CompressFormat.PNG);
                DrawableSticker sticker = new DrawableSticker(destFile.getAbsolutePath());
                binding.sticker.removeAllStickers();
                binding.sticker.invalidate();
                binding.sticker.addSticker(sticker);
                dia.dismiss();
            });
        });
        binding.btnAddMark.setOnClickListener(view -> {
            // A non-VIP user whose trial is used up is blocked here; if isNotLogin is true, the
            // handler returns without showing the VIP dialog or the toast.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseVideoAddWatermark()) {
                if (NewVipUtil.isNotLogin(mActivity)) {
                    return;
                }
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                return;
            }
            // The output name is the current epoch milliseconds followed by _加水印 and the source's
            // extension, which keeps the container type of the input.
            addWatermark(System.currentTimeMillis() + "_加水印." + FileUtils.getFileExtension(selVideo.path), selVideo.path);
        });
    }

    /**
     * Fits the sticker layer to the container along the video's longer side. For a 1920x1080 video
     * in a 1080-wide container, the width is 1080 and the height is 1080/1920*1080 = 607, so
     * ratioX = 1920/1080 ≈ 1.78 and ratioY = 1080/607 ≈ 1.78. For a 1080x1920 video in a 1500-high
     * container, the height is 1500 and the width is 843, giving ratios of about 1.28.
     */
    public final void reLayoutVideoView(MediaPlayer mp) {
        // 让贴纸层与视频画面保持相同的宽高比
        int videoHeight = mp.getVideoHeight();
        int videoWidth = mp.getVideoWidth();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.sticker.getLayoutParams();
        if (videoHeight >= videoWidth) {
            // 以视频高度为主
            lp.height = binding.flContainer.getHeight();
            lp.width = (int) ((float) videoWidth / videoHeight * lp.height);
        } else {
            // 以视频宽度为主
            lp.width = binding.flContainer.getWidth();
            lp.height = (int) ((float) videoHeight / videoWidth * lp.width);
        }
        // The ratios are computed from the truncated integer layout sizes, which are the pixels
        // the stickers are actually positioned in.
        ratioX = (float) mp.getVideoWidth() / lp.width;
        ratioY = (float) mp.getVideoHeight() / lp.height;
        binding.sticker.setLayoutParams(lp);
    }

    /**
     * Builds an FFmpeg argument list in this order: the source video as input 0, each image
     * sticker as inputs 1 to n, the filter graph, the preset and the output path. It then runs the
     * job asynchronously, with a completion callback that saves the result.
     */
    public final void addWatermark(String destFileName, String videoUrl) {
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        File destFile = new File(Constant.DEST_FILE_DIR, destFileName);
        if (destFile.exists()) {
            destFile.delete();
        }
        // Rebuilt from the layer on every run, so stickers removed since the last run are not
        // encoded.
        imgStickerList.clear();
        textStickerList.clear();
        for (Sticker sticker : binding.sticker.getStickers()) {
            if (sticker instanceof DrawableSticker) {
                imgStickerList.add(((DrawableSticker) sticker));
            } else if (sticker instanceof TextSticker) {
                textStickerList.add(((TextSticker) sticker));
            }
        }
        List<String> vfParams = new ArrayList<>();
        vfParams.add("-i");
        vfParams.add(videoUrl);
        StringBuilder vfData = new StringBuilder();
        if (imgStickerList.size() > 0) {
            for (int i = 0; i < imgStickerList.size(); i++) {
                DrawableSticker sticker = imgStickerList.get(i);
                // Input order matters: the sticker at list index i is referenced as input i+1 in
                // the filter graph.
                vfParams.add("-i");
                vfParams.add(sticker.getDrawablePath());
            }
            vfParams.add("-filter_complex");
            for (int i = 0; i < imgStickerList.size(); i++) {
                DrawableSticker sticker = imgStickerList.get(i);
                // Layer coordinates are scaled into video pixels; for example, a left edge of 100
                // with ratioX 1.78 gives x = 178.
                int xPos = (int) (sticker.getMappedBound().left * ratioX);
                int yPos = (int) (sticker.getMappedBound().top * ratioY);
                int width = (int) Math.max(0, sticker.getMappedBound().width() * ratioX);
                int height = (int) Math.max(0, sticker.getMappedBound().height() * ratioY);
                // Degrees are converted to radians for the rotate filter, so 90° becomes 1.57
                // after two-decimal formatting. Each chain converts the sticker to rgba, rotates
                // it on a transparent fill with rotw/roth enlarging the frame to fit, scales it to
                // the mapped bound size, and overlays it at x,y on input 0.
                float theta = (float) (sticker.getCurrentAngle() * Math.PI / 180.0);
                vfData.append(String.format(Locale.getDefault(), "[%d:v]format=rgba,rotate=%.2f:c=0x00000000:" +
                        "ow=rotw(%.2f):oh=roth(%.2f) [rotate];[rotate]scale=%d:%d[scale];[0:v][scale]overlay=%d:%d", i + 1, theta, theta, theta, width, height, xPos, yPos));
                // Chains are joined with semicolons and none follows the last one.
                if (i < imgStickerList.size() - 1) {
                    vfData.append(";");
                }
            }
        }
        // Each text sticker becomes a drawtext entry using the bundled font file, with the font
        // size set to 4% of the frame width; the entries are joined with commas.
        if (textStickerList.size() > 0) {
            // droidsans是默认字体
            vfParams.add("-vf");
            for (int i = 0; i < textStickerList.size(); i++) {
                TextSticker sticker = textStickerList.get(i);
                int xPos = (int) (sticker.getMappedBound().left * ratioX);
                int yPos = (int) (sticker.getMappedBound().top * ratioY);
                vfData.append(String.format(Locale.getDefault(), "[in]drawtext=text='%s':fontcolor=%s:fontfile=%s:fontsize=w*0.04:x=%d:y=%d[out]",
                        sticker.getText(), ColorUtils.int2RgbString(sticker.getTextColor()), "droidsans.ttf", xPos, yPos));
                if (i < textStickerList.size() - 1) {
                    vfData.append(",");
                }
            }
        }
        // The whole graph is passed as a single argument after whichever filter option was added
        // above.
        vfParams.add(vfData.toString());
        vfParams.add("-preset");
        // The superfast preset trades output size for encoding speed.
        vfParams.add("superfast");
        vfParams.add(destFile.getAbsolutePath());
        FFmpegKit.executeWithArgumentsAsync(vfParams.toArray(new String[vfParams.size()]), session -> {
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // SUCCESS
                if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseVideoAddWatermark()) {
                    NewVipUtil.setSpIsUseVideoAddWatermark();
                }
                Work work = new Work(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                work.setFileType(0);
                // insertWork returns the new row id, which is stored as the uid so the player
                // screen receives the saved record.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                // Scanning the file makes it visible to gallery apps.
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, destFile.getName(), work);
            } else {
                // On failure, the full FFmpeg output is logged for diagnosis.
                LogUtils.i("VideoAddWatermark", session.getOutput());
                ToastUtils.showShort("处理失败");
            }
        });
        // Sets FFmpegKit's global statistics callback rather than one tied to this session.
        // Progress is encoded time divided by duration, both in milliseconds: 15000 of 60000 shows
        // 25%, capped at 100, and non-positive values are skipped.
        FFmpegKitConfig.enableStatisticsCallback(newStatistics -> {
            if (mp == null) return;
            // The dialog text is updated on the UI thread.
            runOnUiThread(() -> {
                try {
                    float progress = (float) newStatistics.getTime() / mp.getDuration();
                    if (progress <= 0) return;
                    int percent = Math.min(100, (int) (progress * 100));
                    loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    /**
     * Makes the bundled font available to FFmpeg by placing it in a fonts folder under the
     * external cache. It then registers that folder together with the system font folder, and maps
     * the name droidsans to itself.
     */
    public final void registerAppFont() {
        File externalCacheDir = getExternalCacheDir();
        File fontPathFile = new File(externalCacheDir, "fonts");
        if (!fontPathFile.mkdirs()) {
            String.format("Failed to create font directory: %s.", fontPathFile.getAbsolutePath());
        }
        // 将内置字体复制到缓存目录
        File fontFile = new File(fontPathFile, "droidsans.ttf");
        // The absolute path of the copied font is kept in fontPath.
        fontPath = fontFile.getAbsolutePath();
        CommonUtil.rawResourceToFile(getResources(), R.raw.droidsans, fontFile);
        // 配置字体目录及字体名映射
        HashMap<String, String> fontMap = new HashMap<>();
        fontMap.put("droidsans", "droidsans");
        FFmpegKitConfig.setFontDirectoryList(this, Arrays.asList(fontPathFile.getAbsolutePath(), "/system/fonts"), fontMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position for onRestart.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart only follows a stop, so playback is resumed there, after seeking back to the
        // saved position, only if it was running before.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_add_watermark;
    }
}
