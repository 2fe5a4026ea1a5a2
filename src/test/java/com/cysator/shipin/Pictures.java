package com.cysator.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The picture tools' phone: real PNGs (ffmpeg), the user's choice in PictureSelector, the photo album
 * that ImageUtils.save2Album writes to. The test classes draw with Robolectric's native graphics;
 * {@link Gpu} is the phone's OpenGL for the photo editor's filters and {@link Decoder} lets MediaStore
 * read pictures, with {@code @Config(shadows = ...)}, both in each class so that they share one sandbox.
 */
public final class Pictures {
    private Pictures() {
    }

    /** A real PNG: ffmpeg's test pattern (colour bars, gradients, a moving square). */
    public static File png(File dir, String name, int width, int height) throws Exception {
        File out = new File(dir, name);
        // One frame of the pattern; the PNG format follows from the extension.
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
        // Puts the picker's last press a second back, so this press clears its 600 ms check.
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
        // Delivers the pick through the listener of the config the screen opened the picker with.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        SelectorProviders.getInstance().destroy();
    }

    /** The screen that was started for a result has finished: its result goes back to the one that started it. */
    public static void finishTo(Activity parent, Activity child) {
        assertTrue(child + " finished", child.isFinishing());
        // The child's own intent stands for the request, so the parent gets back the request code
        // it started with.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** The phone's photo album (MediaStore's images): cleared here, read with {@link #saved()}. */
    public static void album() {
        // The list is static and cleared here. The provider takes the "media" authority; a later
        // Media.Store.add registers Media.Store for it again.
        Album.files.clear();
        Robolectric.setupContentProvider(Album.class, "media");
    }

    /** The pictures saved to the album, oldest first. */
    public static List<Bitmap> saved() {
        List<Bitmap> list = new ArrayList<>();
        for (File file : Album.files) {
            // decodeFile gives null for a file that was inserted but never written.
            list.add(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        return list;
    }

    /** Channel-wise colour distance of two pixels. */
    public static int distance(int a, int b) {
        // Alpha is ignored; the range is 0 to 765, e.g. black against white gives 765.
        return Math.abs(Color.red(a) - Color.red(b))
                + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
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
            // Named after the display name; two saves under one name share a file and are listed
            // twice.
            File file = new File(getContext().getCacheDir(), "album-" + values.getAsString("_display_name"));
            files.add(file);
            // The id is the picture's 1-based position in files; file(uri) subtracts 1.
            Uri item = ContentUris.withAppendedId(uri, files.size());
            // Each write to the uri opens a new stream on the file, replacing what was there.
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
            // One row with the file's path, for any uri that carries an id.
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        private static File file(Uri uri) {
            return files.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed and stores nothing.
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
     * In place of Robolectric's shadow of MediaStore's picture reader, whose getBitmap makes a blank 100x100
     * picture: with no methods here, the platform's own getBitmap runs (opens the uri and decodes it).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Decoder {
    }

    /**
     * The phone's OpenGL for PhotoEditor's filters: ImageFilterView renders the chosen effect on a GL thread
     * (which Robolectric hasn't) and reads the frame back. Here the frame is the source bitmap with the effect
     * the tests choose, NEGATIVE, which inverts each colour.
     */
    @Implements(className = "ja.burhanrashid52.photoeditor.ImageFilterView", isInAndroidSdk = false)
    public static class Gpu extends ShadowGLSurfaceView {
        @RealObject
        Object view;

        @Implementation
        protected Object saveBitmap$photoeditor_release(Continuation<? super Bitmap> continuation) {
            // Only the inversion is drawn, so any other effect fails here.
            assertEquals("NEGATIVE", ReflectionHelpers.getField(view, "mCurrentEffect").toString());
            Bitmap source = ReflectionHelpers.getField(view, "mSourceBitmap");
            int[] pixels = new int[source.getWidth() * source.getHeight()];
            source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                // Flips the RGB bits and keeps alpha: 0xFF102030 becomes 0xFFEFDFCF.
                pixels[i] ^= 0x00FFFFFF;
            }
            // Returning the bitmap itself completes the suspend call at once; the continuation is
            // never used.
            return Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }
}
