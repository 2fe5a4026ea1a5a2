/*
 * Exercises the watermark editor under Robolectric with native graphics and the Pictures decoder
 * and GPU shadows. Each test picks a generated 640x480 picture through WatermarkActivity and edits
 * it in WatermarkEditActivity with text, brush or filter, or through a mosaic, shape or crop
 * sub-screen. It then inspects the saved or returned bitmap pixel by pixel. Sub-screens return a
 * file path in their result intent, and the tests check that the editor then shows the same
 * bitmap. Saves are counted through Pictures.saved(), and one test shows that a second save needs
 * a sign-in that allows it.
 */
package com.cysator.shipin.activities.picwaterwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Pictures;
import com.cysator.shipin.activities.mine.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Pictures.Decoder.class, Pictures.Gpu.class})
public class WatermarkActivityTest extends AppTestCase {
    // The colour of the pattern's bar at x 320..400; probes at 0.56 of the width (x 358) land in
    // it.
    private static final int YELLOW = Color.rgb(255, 255, 0);
    private File source;

    @Before
    public void picture() throws Exception {
        grantStorage();
        Pictures.album();
        // 640x480 test pattern: 80 px wide colour bars, yellow at x 320..400; a gradient band at y 360..420
        source = Pictures.png(app.getCacheDir(), "src.png", 640, 480);
    }

    // Idles after the editor opens so its views have sizes before tests compute touch coordinates
    // from them.
    private static WatermarkEditActivity edit(File picture) {
        Activity host = host();
        WatermarkActivity.start(host);
        WatermarkActivity screen = nextStarted(host, WatermarkActivity.class);
        Pictures.pick(screen, screen.binding.llSelectPic, picture);
        WatermarkEditActivity editor = nextStarted(screen, WatermarkEditActivity.class);
        idle();
        return editor;
    }

    // Counts album entries before the click so the returned bitmap is the one this save added. It
    // waits for the editor to finish, which the save does once it succeeds.
    private static Bitmap save(WatermarkEditActivity editor) throws InterruptedException {
        int before = Pictures.saved().size();
        editor.binding.tvSave.performClick();
        idleUntil("the picture saved", editor::isFinishing);
        assertEquals("已保存到相册", latestToast());
        return Pictures.saved().get(before);
    }

    /** The pixel at a fraction of the picture's width and height. */
    private static int at(Bitmap bitmap, double x, double y) {
        // Truncates toward zero; for example, at(b, 0.56, 0.1) on 640x480 reads pixel (358, 48).
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

    // Points are x,y pairs: the first pair is ACTION_DOWN, the rest ACTION_MOVE, then ACTION_UP
    // repeats the last pair. Event times grow with the index so the gesture moves forward in time.
    // An odd count or an empty array throws ArrayIndexOutOfBoundsException.
    private static void drag(View view, float... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, points[i], points[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + points.length, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0));
        idle();
    }

    private static void click(RecyclerView list, int position) {
        // RecyclerView binds holders only for visible rows, and findViewHolderForAdapterPosition
        // returns null otherwise, so the list scrolls and lays out first.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static Bitmap shown(WatermarkEditActivity editor) {
        // Casts the editor's source drawable; a drawable that is not a BitmapDrawable throws
        // ClassCastException.
        return ((BitmapDrawable) editor.binding.photoEditorView.getSource().getDrawable()).getBitmap();
    }

    @Test
    public void textIsSavedOnThePicture() throws Exception {
        WatermarkEditActivity editor = edit(source);
        editor.binding.includeText.etContent.setText("Hello");
        editor.binding.includeText.ivCompTextInput.performClick();
        Bitmap saved = save(editor);

        // Counts near-red pixels in the middle third of the picture; more than 200 shows the typed
        // text was drawn there.
        int red = 0;
        for (int x = saved.getWidth() / 3; x < saved.getWidth() * 2 / 3; x++) {
            for (int y = saved.getHeight() / 3; y < saved.getHeight() * 2 / 3; y++) {
                red += Pictures.distance(saved.getPixel(x, y), Color.RED) < 60 ? 1 : 0;
            }
        }
        assertTrue("red text in the middle: " + red, red > 200);
        Bitmap src = BitmapFactory.decodeFile(source.getPath());
        // A pattern pixel away from the text must be unchanged, within a colour distance of 30.
        assertTrue(Pictures.distance(at(src, 0.56, 0.1), at(saved, 0.56, 0.1)) < 30);
    }

    @Test
    public void brushDrawsInTheChosenSizeAndColour() throws Exception {
        WatermarkEditActivity editor = edit(source);
        editor.binding.rbBrush.performClick();
        editor.binding.includeBrush.rbBrushSize7.performClick();
        click(editor.binding.includeBrush.rvBrushColor, 1);
        View canvas = editor.binding.photoEditorView;
        float y = canvas.getHeight() * 0.15f;
        // A horizontal stroke at 15% of the height, from 40% to 70% of the width, in brush size 7
        // and the colour at list position 1.
        drag(canvas, canvas.getWidth() * 0.4f, y, canvas.getWidth() * 0.5f, y, canvas.getWidth() * 0.7f, y);
        // half transparency on the slider: a second stroke lower down is blended with the picture
        View trans = editor.binding.includeBrush.sbPaintTrans;
        // Drags the transparency slider's thumb from its left end to the middle.
        drag(trans, 0, trans.getHeight() / 2f, trans.getWidth() / 2f, trans.getHeight() / 2f);
        float y2 = canvas.getHeight() * 0.6f;
        drag(canvas, canvas.getWidth() * 0.4f, y2, canvas.getWidth() * 0.5f, y2, canvas.getWidth() * 0.7f, y2);
        Bitmap saved = save(editor);

        int blue = Color.parseColor("#2A48FF");
        int x = (int) (saved.getWidth() * 0.56);
        // The first stroke's centre row is 0.15 * 480 = 72. The probes at 72 and 86 must be blue,
        // and the probe at 96 must be the yellow bar, which bounds how thick the stroke is.
        int row = (int) (saved.getHeight() * 0.15);
        assertTrue(Pictures.distance(saved.getPixel(x, row), blue) < 30);
        assertTrue("35 px wide", Pictures.distance(saved.getPixel(x, row + 14), blue) < 30);
        assertTrue("yellow beside it", Pictures.distance(saved.getPixel(x, row + 24), YELLOW) < 30);
        int half = saved.getPixel(x, (int) (saved.getHeight() * 0.6));
        // The half-transparent stroke at row 288 must be far from both pure colours, so it is a
        // blend.
        assertTrue("blended: " + Integer.toHexString(half), Pictures.distance(half, blue) > 60 && Pictures.distance(half, YELLOW) > 60);
    }

    @Test
    public void filterIsSavedOnThePicture() throws Exception {
        WatermarkEditActivity editor = edit(source);
        editor.binding.rbFilter.performClick();
        click(editor.binding.rvFilter, 15);
        // Checks the title at position 15 so the test fails if the filter list is reordered, not
        // just if the filter misbehaves.
        assertEquals("负片", editor.mFilterAdapter.getFilterBeanList().get(15).getTitle());
        Bitmap saved = save(editor);

        // The negative maps yellow (255,255,0) to blue (0,0,255); the probe at (38, 48) in the
        // first bar turns from black to white.
        assertTrue("yellow turned blue", Pictures.distance(at(saved, 0.56, 0.1), Color.BLUE) < 30);
        assertTrue("black turned white", Pictures.distance(at(saved, 0.06, 0.1), Color.WHITE) < 30);
    }

    @Test
    public void mosaicPixelatesWhereTheFingerPassed() throws Exception {
        WatermarkEditActivity editor = edit(source);
        editor.binding.rbMosaic.performClick();
        MosaicActivity mosaic = nextStarted(editor, MosaicActivity.class);
        idle();
        View view = mosaic.binding.mosaicView;
        // 0.8 * 480 = 384 falls inside the gradient band at y 360..420, the only place where
        // pixelation shows as fewer colour changes.
        float y = view.getHeight() * 0.8f;
        drag(view, view.getWidth() * 0.1f, y, view.getWidth() * 0.5f, y, view.getWidth() * 0.9f, y);
        mosaic.binding.btnComp.performClick();
        Pictures.finishTo(editor, mosaic);

        Bitmap out = BitmapFactory.decodeFile(
                shadowOf(mosaic).getResultIntent().getStringExtra("intentMosaicResultPath"));
        Bitmap src = BitmapFactory.decodeFile(source.getPath());
        assertEquals(640, out.getWidth());
        // the gradient band (row 384) changes colour at almost every pixel; pixelated, in blocks of 12
        assertTrue(changes(src, 384) > 200);
        // Blocks of 12 over the 440 compared pairs allow about 440 / 12, roughly 37 changes, well
        // below 50.
        assertTrue("pixelated: " + changes(out, 384), changes(out, 384) < 50);
        // Row 300 lies outside the stroke, so its change count and pixels must match the source.
        assertEquals("untouched elsewhere", changes(src, 300), changes(out, 300));
        assertEquals(src.getPixel(100, 300), out.getPixel(100, 300));
        assertTrue(shown(editor).sameAs(out));
    }

    /** How often the colour changes along the row, between x 100 and 540. */
    private static int changes(Bitmap bitmap, int y) {
        // Compares each pixel with its right neighbour for x 100..539, so the result lies between
        // 0 and 440.
        int changes = 0;
        for (int x = 100; x < 540; x++) {
            changes += bitmap.getPixel(x, y) != bitmap.getPixel(x + 1, y) ? 1 : 0;
        }
        return changes;
    }

    @Test
    public void shapeIsDrawnWhereItWasPut() throws Exception {
        WatermarkEditActivity editor = edit(source);
        editor.binding.rbShape.performClick();
        ShapeActivity shape = nextStarted(editor, ShapeActivity.class);
        idle();
        // Pressing finish before any shape is added only shows a toast and keeps the screen open.
        shape.binding.btnComp.performClick();
        assertEquals("请添加形状，再制作图片", latestToast());
        // the colour chosen first stays with the shape picked after it
        click(shape.binding.rvShapeColor, 4);
        click(shape.binding.rvShape, 2);
        View view = shape.binding.shapeView;
        float w = view.getWidth();
        float h = view.getHeight();
        // Drags the shape from the centre toward the top-left quarter so it ends centred near
        // (w/4, h/4).
        drag(view, w / 2, h / 2, w * 0.4f, h * 0.4f, w * 0.25f, h * 0.25f);
        shape.binding.btnComp.performClick();
        idleUntil("the shape saved", shape::isFinishing);
        Pictures.finishTo(editor, shape);

        String path = shadowOf(shape).getResultIntent().getStringExtra("intentShapeResultPath");
        // The shape screen writes its result into the app's files directory.
        assertEquals(app.getFilesDir(), new File(path).getParentFile());
        Bitmap out = BitmapFactory.decodeFile(path);
        int green = Color.parseColor("#0CD76A");
        // Pixel (160, 120) must be the chosen green, while the centre probe still shows the yellow
        // bar, so the shape moved.
        assertTrue("a solid square at a quarter", Pictures.distance(at(out, 0.25, 0.25), green) < 30);
        assertTrue("not in the middle", Pictures.distance(at(out, 0.56, 0.5), YELLOW) < 30);
        assertTrue(shown(editor).sameAs(out));
    }

    @Test
    public void cropKeepsTheChosenRectangle() throws Exception {
        WatermarkEditActivity editor = edit(source);
        editor.binding.rbCrop.performClick();
        CropActivity crop = nextStarted(editor, CropActivity.class);
        idle();
        View cut = crop.binding.viewCut;
        // Drags the cut frame's top-left corner from (1,1) to a quarter of the width and half the
        // height, leaving about 480x240 of 640x480.
        drag(cut, 1, 1, cut.getWidth() / 4f, cut.getHeight() / 2f);
        crop.binding.btnComp.performClick();
        Pictures.finishTo(editor, crop);

        Bitmap out = BitmapFactory.decodeFile(
                shadowOf(crop).getResultIntent().getStringExtra("intentCutResultPath"));
        assertEquals(480, out.getWidth(), 3);
        assertEquals(240, out.getHeight(), 3);
        Bitmap src = BitmapFactory.decodeFile(source.getPath());
        // The bottom-right pixel equals the source's (639, 479), so the kept rectangle is anchored
        // at the bottom-right corner.
        assertEquals(src.getPixel(639, 479), out.getPixel(out.getWidth() - 1, out.getHeight() - 1));
        assertTrue(shown(editor).sameAs(out));
    }

    @Test
    public void theFreeTryIsOneSave() throws Exception {
        save(edit(source));
        WatermarkEditActivity again = edit(source);
        // The second save, made before any sign-in, is refused with a toast and opens
        // LoginActivity.
        again.binding.tvSave.performClick();
        assertEquals("请先登录", latestToast());
        nextStarted(again, LoginActivity.class);

        // Signed in with 0, the save is refused again, the editor stays open and the album still
        // holds one picture.
        signIn(0);
        again.binding.tvSave.performClick();
        assertEquals("已无试用次数，开通VIP无限使用", latestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, Pictures.saved().size());

        // Signed in with 1, the save goes through.
        signIn(1);
        save(again);
        assertEquals(2, Pictures.saved().size());
    }

    @Test
    public void aFileThatIsNoPictureIsRefused() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.png");
        // Text bytes under a .png name cannot be decoded, so the editor shows a toast and
        // finishes.
        Files.writeString(junk.toPath(), "not a picture");
        WatermarkEditActivity editor = edit(junk);
        assertEquals("不支持该图片编辑，请替换其他图片再试", latestToast());
        assertTrue(editor.isFinishing());
    }
}
