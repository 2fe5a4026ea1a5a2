package com.cysator.shipin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.util.ReflectionHelpers;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The picture tools' phone: real PNGs (ffmpeg), the user's choice in PictureSelector, the photo album
 * that ImageUtils.save2Album writes to, and drawing. Robolectric draws real pixels only with its native
 * graphics, which has no build for this machine (linux arm64); its legacy canvas keeps pixels but draws
 * little into them. {@link Raster} and {@link RasterPaint} are the phone's renderer (Java2D), {@link Gpu}
 * its OpenGL for the photo editor's filters, {@link Decoder} MediaStore's picture reader. Test classes
 * use them with {@code @Config(shadows = ...)}, all four in each so that they share one sandbox.
 */
public final class Pictures {
    private Pictures() {
    }

    /** A real PNG: ffmpeg's test pattern (colour bars, gradients, a moving square). */
    public static File png(File dir, String name, int width, int height) throws Exception {
        File out = new File(dir, name);
        Media.ffmpeg("-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":duration=1", "-frames:v", "1",
                out.getAbsolutePath());
        return out;
    }

    /**
     * The user's part in PictureSelector: presses the button that opens it and picks the file. Its
     * screen lists the phone's MediaStore and calls the listener of the config it was opened with;
     * Robolectric's phone has no image MediaStore, so the test picks as that screen would deliver
     * (the file's uri as path, the file as real path). The picker ignores a press within 600 ms of
     * the last one it took; it keeps that time in a static, which Robolectric keeps across tests as no
     * phone keeps it across app starts: the user's press comes a second after the last.
     */
    public static void pick(Activity screen, View button, File file) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        button.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue("the picker opened: " + intent, intent != null
                && PictureSelectorSupporterActivity.class.getName().equals(intent.getComponent().getClassName()));
        LocalMedia media = new LocalMedia();
        media.setPath(Uri.fromFile(file).toString());
        media.setRealPath(file.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        SelectorProviders.getInstance().destroy();
    }

    /** The screen that was started for a result has finished: its result goes back to the one that started it. */
    public static void finishTo(Activity parent, Activity child) {
        assertTrue(child + " finished", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** The phone's photo album (MediaStore's images): cleared here, read with {@link #saved()}. */
    public static void album() {
        Album.files.clear();
        Robolectric.setupContentProvider(Album.class, "media");
    }

    /** The pictures saved to the album, oldest first. */
    public static List<Bitmap> saved() {
        List<Bitmap> list = new ArrayList<>();
        for (File file : Album.files) {
            list.add(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        return list;
    }

    /** Channel-wise colour distance of two pixels. */
    public static int distance(int a, int b) {
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b))
                + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b));
    }

    public static class Album extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /** A new picture; what is written to its uri goes to a file (Robolectric's own streams). */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File file = new File(getContext().getCacheDir(), "album-" + values.getAsString("_display_name"));
            files.add(file);
            Uri item = ContentUris.withAppendedId(uri, files.size());
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return item;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        private static File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }
    }

    /**
     * The phone's renderer for the legacy canvas: Java2D draws into the bitmap's own pixels, under the
     * canvas's transforms; it doesn't clip (Robolectric measures text as one pixel a letter, so a
     * TextView is narrower than its text).
     */
    @Implements(value = Canvas.class, isInAndroidSdk = false)
    public static class Raster extends ShadowLegacyCanvas {
        private final Deque<AffineTransform> saved = new ArrayDeque<>();
        private AffineTransform transform = new AffineTransform();

        private Graphics2D graphics(Paint paint) {
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            Object shadow = Shadow.extract(target);
            BufferedImage image = ReflectionHelpers.callInstanceMethod(shadow, "getBufferedImage");
            if (image == null) {
                image = new BufferedImage(target.getWidth(), target.getHeight(), BufferedImage.TYPE_INT_ARGB);
                ReflectionHelpers.callInstanceMethod(shadow, "setBufferedImage",
                        ReflectionHelpers.ClassParameter.from(BufferedImage.class, image));
            }
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setTransform(transform);
            if (paint != null) {
                g.setColor(new Color(paint.getColor(), true));
                if (paint.getShader() instanceof BitmapShader) {
                    Bitmap bitmap = ReflectionHelpers.getField(paint.getShader(), "mBitmap");
                    g.setPaint(new TexturePaint(image(bitmap), new Rectangle2D.Float(0, 0, bitmap.getWidth(),
                            bitmap.getHeight())));
                }
                // Android's caps and joins are in Java2D's order (butt, round, square; miter, round, bevel)
                g.setStroke(new BasicStroke(Math.max(1, paint.getStrokeWidth()), paint.getStrokeCap().ordinal(),
                        paint.getStrokeJoin().ordinal()));
            }
            return g;
        }

        private static BufferedImage image(Bitmap bitmap) {
            BufferedImage image = ReflectionHelpers.callInstanceMethod(Shadow.extract(bitmap), "getBufferedImage");
            return image != null ? image : new BufferedImage(bitmap.getWidth(), bitmap.getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
        }

        private void draw(Shape shape, Paint paint) {
            Graphics2D g = graphics(paint);
            if (paint.getStyle() != Paint.Style.STROKE) {
                g.fill(shape);
            }
            if (paint.getStyle() != Paint.Style.FILL) {
                g.draw(shape);
            }
            g.dispose();
        }

        private void drawImage(Bitmap bitmap, Rect src, float left, float top, float right, float bottom,
                Paint paint) {
            BufferedImage image = image(bitmap);
            if (src != null) {
                image = image.getSubimage(src.left, src.top, src.width(), src.height());
            }
            Graphics2D g = graphics(null);
            if (paint != null) {
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, paint.getAlpha() / 255f));
            }
            AffineTransform at = AffineTransform.getTranslateInstance(left, top);
            at.scale((right - left) / image.getWidth(), (bottom - top) / image.getHeight());
            g.drawImage(image, at, null);
            g.dispose();
        }

        private void text(String text, float x, float y, Paint paint) {
            Graphics2D g = graphics(paint);
            g.setFont(RasterPaint.font(paint));
            g.drawString(text, x, y);
            g.dispose();
        }

        @Implementation
        protected int save() {
            saved.push(new AffineTransform(transform));
            return saved.size();
        }

        @Implementation
        protected int save(int flags) {
            return save();
        }

        @Implementation
        protected void restore() {
            transform = saved.pop();
        }

        @Implementation
        protected int getSaveCount() {
            return saved.size() + 1;
        }

        @Implementation
        protected void restoreToCount(int count) {
            while (saved.size() >= count) {
                restore();
            }
        }

        @Implementation
        protected void translate(float dx, float dy) {
            transform.translate(dx, dy);
        }

        @Implementation
        protected void scale(float sx, float sy) {
            transform.scale(sx, sy);
        }

        @Implementation
        protected void scale(float sx, float sy, float px, float py) {
            transform.translate(px, py);
            transform.scale(sx, sy);
            transform.translate(-px, -py);
        }

        @Implementation
        protected void concat(Matrix matrix) {
            if (matrix != null) {
                float[] v = new float[9];
                matrix.getValues(v);
                transform.concatenate(new AffineTransform(v[0], v[3], v[1], v[4], v[2], v[5]));
            }
        }

        @Implementation
        protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawImage(bitmap, null, left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), paint);
        }

        @Implementation
        protected void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawImage(bitmap, src, dst.left, dst.top, dst.right, dst.bottom, paint);
        }

        @Implementation
        protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            save();
            concat(matrix);
            drawBitmap(bitmap, 0, 0, paint);
            restore();
        }

        @Implementation
        protected void drawRect(float left, float top, float right, float bottom, Paint paint) {
            draw(new Rectangle2D.Float(left, top, right - left, bottom - top), paint);
        }

        @Implementation
        protected void drawRect(Rect r, Paint paint) {
            drawRect(r.left, r.top, r.right, r.bottom, paint);
        }

        @Implementation
        protected void drawPath(Path path, Paint paint) {
            draw(ReflectionHelpers.callInstanceMethod(Shadow.extract(path), "getJavaShape"), paint);
        }

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            text(text, x, y, paint);
        }

        @Implementation
        protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            text(text.subSequence(start, end).toString(), x, y, paint);
        }

    }

    /**
     * Paint as the phone keeps it: one colour whose top byte is the alpha (opaque black when new),
     * copied by set(), and text measured with the font {@link Raster} draws it in.
     */
    @Implements(value = Paint.class, isInAndroidSdk = false)
    public static class RasterPaint extends ShadowPaint {
        @RealObject
        Paint paint;
        private int argb = 0xFF000000;

        @Implementation
        protected void __constructor__(Paint other) {
            super.__constructor__(other);
            argb = ((RasterPaint) Shadow.extract(other)).argb;
        }

        @Implementation
        protected void set(Paint src) throws IllegalAccessException {
            for (java.lang.reflect.Field field : ShadowPaint.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() != Paint.class) {
                    field.setAccessible(true);
                    field.set(this, field.get(Shadow.extract(src)));
                }
            }
            argb = ((RasterPaint) Shadow.extract(src)).argb;
        }

        @Implementation
        protected int getColor() {
            return argb;
        }

        @Implementation
        protected void setColor(int color) {
            argb = color;
        }

        @Implementation
        protected int getAlpha() {
            return argb >>> 24;
        }

        @Implementation
        protected void setAlpha(int alpha) {
            argb = (argb & 0xFFFFFF) | (alpha << 24);
        }

        static Font font(Paint paint) {
            return new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(paint.getTextSize());
        }

        private FontMetrics metrics() {
            Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            FontMetrics metrics = g.getFontMetrics(font(paint));
            g.dispose();
            return metrics;
        }

        @Implementation
        protected float measureText(String text) {
            return metrics().stringWidth(text);
        }

        @Implementation
        protected float getFontMetrics(Paint.FontMetrics fm) {
            FontMetrics metrics = metrics();
            if (fm != null) {
                fm.top = fm.ascent = -metrics.getAscent();
                fm.bottom = fm.descent = metrics.getDescent();
                fm.leading = metrics.getLeading();
            }
            return metrics.getHeight();
        }
    }

    /** MediaStore's picture reader decodes the picture at the uri (Robolectric's makes a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class Decoder {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The phone's OpenGL for PhotoEditor's filters: ImageFilterView renders its effect on a GL thread
     * and reads the frame back. Here the frame is the source bitmap with the effect the GL effect would
     * apply, for the effects the tests choose: NONE leaves it, NEGATIVE inverts each colour.
     */
    @Implements(className = "ja.burhanrashid52.photoeditor.ImageFilterView", isInAndroidSdk = false)
    public static class Gpu extends org.robolectric.shadows.ShadowGLSurfaceView {
        @RealObject
        Object view;

        @Implementation
        protected Object saveBitmap$photoeditor_release(kotlin.coroutines.Continuation<? super Bitmap> continuation) {
            Bitmap source = ReflectionHelpers.getField(view, "mSourceBitmap");
            Object effect = ReflectionHelpers.getField(view, "mCurrentEffect");
            if ("NONE".equals(effect.toString())) {
                return source;
            }
            assertTrue("the stand-in GPU draws " + effect, "NEGATIVE".equals(effect.toString()));
            int[] pixels = new int[source.getWidth() * source.getHeight()];
            source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
            }
            return Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }
}
