/*
 * Checks where the watermark tool draws an overlay. A gray 320×240 clip is made with ffmpeg, an
 * image or text sticker is added and dragged, and the tool saves through ffmpeg. The red pixels in
 * the output's first frame are then boxed and compared with the sticker's on-screen bounds, scaled
 * to video pixels. The helpers run in order: open, drag, save, redBox.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.widget.TextWatermarkDialog;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.xiaopo.flying.sticker.StickerView;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** Native graphics: the text watermark is drawn into a real picture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAddWatermarkActivityTest extends AppTestCase {
    /**
     * W and H size the generated clip, the decoded frame and the scale from sticker-view pixels to
     * video pixels.
     */
    private static final int W = 320;
    private static final int H = 240;

    @Test
    public void overlaysPickedImageWhereStickerWasPut() throws Exception {
        File red = new File(app.getCacheDir(), "red.png");
        // A single 80×60 frame of solid red, later found by redBox's colour test.
        Media.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=80x60", "-frames:v", "1", red.getAbsolutePath());
        VideoAddWatermarkActivity tool = open();

        // PictureSelector's album: the user picks the picture (it ignores a click within 600 ms of its last
        // one by the SystemClock, which Robolectric restarts for each test)
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        tool.binding.llAddImage.performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
        // The album is not driven. The selector's registered result listener is called directly
        // with one item pointing at the red picture.
        LocalMedia media = LocalMedia.create();
        media.setRealPath(red.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        // Moves the picture 100 left and 50 up from where the tool placed it.
        RectF put = drag(tool.binding.sticker, -100, -50);
        int[] box = redBox(save(tool));
        // Only the horizontal ratio is used for both axes, so the sticker view must keep the
        // video's 4:3 shape. For example, a 640-wide view gives a scale of 0.5, and a sticker left
        // edge at 200 should land at x = 100.
        float scale = (float) W / tool.binding.sticker.getWidth();
        // Each edge of the red block must match the scaled sticker bound within 2 video pixels.
        assertEquals(put.left * scale, box[0], 2);
        assertEquals(put.top * scale, box[1], 2);
        assertEquals(put.right * scale, box[2], 2);
        assertEquals(put.bottom * scale, box[3], 2);
    }

    @Test
    public void overlaysTypedTextInChosenColourWhereStickerWasPut() throws Exception {
        VideoAddWatermarkActivity tool = open();
        tool.binding.llAddText.performClick();
        TextWatermarkDialog dialog = (TextWatermarkDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_task_name)).setText("水印 Mark");
        // x = 2.5 × 36 = 90 is halfway across the third 36-unit step from the palette's left edge.
        tap(dialog.findViewById(R.id.rteColorPalette), 2.5f * 36, 14); // the third colour, red
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming closes the dialog and leaves the text sticker on the view.
        assertFalse(dialog.isShowing());

        RectF put = drag(tool.binding.sticker, -60, 60);
        int[] box = redBox(save(tool));
        float scale = (float) W / tool.binding.sticker.getWidth();
        // Glyphs don't fill their bounds, so the red box is only required to lie inside the
        // sticker's bounds, with 2 px to spare. It must also span more than half the sticker's
        // width, so that a stray speck can't pass.
        assertTrue("text at " + box[0] + "," + box[1] + " - " + box[2] + "," + box[3] + " inside " + put,
                box[0] >= put.left * scale - 2 && box[1] >= put.top * scale - 2
                        && box[2] <= put.right * scale + 2 && box[3] <= put.bottom * scale + 2
                        && box[2] - box[0] > put.width() * scale / 2);
    }

    private VideoAddWatermarkActivity open() throws Exception {
        File src = new File(app.getCacheDir(), "src.mp4");
        // A 1 s gray clip, encoded as H.264 with yuv420p so that it decodes like a phone video.
        Media.ffmpeg("-f", "lavfi", "-i", "color=c=gray:s=" + W + "x" + H + ":d=1", "-c:v", "libx264",
                "-pix_fmt", "yuv420p", src.getAbsolutePath());
        Media.describe(app, src, Media.Store.add(src, "video", "video/mp4"));
        Activity host = host();
        VideoAddWatermarkActivity.start(host, "视频加水印");
        // Picks the clip by the name given to the file above.
        Media.pick(host, "src.mp4");
        VideoAddWatermarkActivity tool = nextStarted(host, VideoAddWatermarkActivity.class);
        Media.prepare(tool.binding.videoView, src);
        // Lets the tool lay out and place its sticker view before any drag.
        idle();
        return tool;
    }

    /** Moves the only sticker by one finger from its middle; returns where it is now. */
    private static RectF drag(StickerView view, float dx, float dy) {
        // Idles so the sticker has been laid out and its mapped bound is current.
        idle();
        RectF bound = view.getStickers().get(0).getMappedBound();
        float x = bound.centerX();
        float y = bound.centerY();
        // A single pointer going down, moving and lifting at 0, 10 and 20 ms reads as a move of
        // the sticker, not a pinch or a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        RectF put = view.getStickers().get(0).getMappedBound();
        // Only the left edge is checked; it shows the sticker moved by dx and was not clamped or
        // resized.
        assertEquals(bound.left + dx, put.left, 0.5);
        return put;
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point, 10 ms apart, read as a tap at (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private File save(VideoAddWatermarkActivity tool) throws Exception {
        tool.binding.btnAddMark.performClick();
        // Stops waiting on either the play screen or the failure toast, so a failed run fails the
        // class check below instead of timing out.
        idleUntil("ffmpeg", () -> shadowOf(tool).peekNextStartedActivity() != null || "处理失败".equals(latestToast()));
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        Work work = next.getParcelableExtra("param_work");
        // The row stored for the save must point at the same file as the intent.
        assertEquals(work.getLocalSavePath(), AppDatabase.getInstance(app).workDao().getWorkVideoList().get(0).getLocalSavePath());
        return new File(work.getLocalSavePath());
    }

    /** The box (left, top, right, bottom) of the red pixels in the video's first frame. */
    private static int[] redBox(File video) throws Exception {
        byte[] rgb = VideoExtraMedia.frame(video, 0, W, H);
        // The box starts inverted, with minimums at W and H and maximums at −1, so the first red
        // pixel sets all four edges.
        int[] box = {W, H, -1, -1};
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Three bytes per pixel, row by row; pixel (10, 2) starts at 3 × (2 × 320 + 10) =
                // 1950.
                int i = 3 * (y * W + x);
                // Red means a high red channel with low green and blue; the gray background has
                // equal channels, so it never matches.
                if ((rgb[i] & 0xff) > 160 && (rgb[i + 1] & 0xff) < 100 && (rgb[i + 2] & 0xff) < 100) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    // Right and bottom are exclusive, one past the last red pixel.
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        // With no red pixel, box[2] stays −1.
        assertTrue("red pixels found", box[2] > 0);
        return box;
    }
}
