package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.database.WorkDao;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The steps the video tool tests share: real videos in the album, the tool opened from it, what it saved. */
public abstract class VideoToolTestCase extends AppTestCase {
    /**
     * The saved files' names before each test, so that failed can tell that nothing new was
     * written.
     */
    private List<String> destBefore;

    @Before
    public void noteSavedFiles() {
        destBefore = destFiles();
    }

    private static List<String> destFiles() {
        // list() gives null when the folder does not exist yet; that counts as no files.
        String[] files = new File(Constant.DEST_FILE_DIR).list();
        List<String> names = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // File.list has no fixed order, so the names are sorted before lists are compared.
        names.sort(null);
        return names;
    }

    /**
     * A video made by ffmpeg with a key frame each second (as phone cameras write them), listed in the phone's
     * MediaStore and known to its decoders.
     */
    protected File video(String name, double seconds, int width, int height, boolean audio) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // The picture is ffmpeg's generated test pattern at 25 frames a second.
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (audio) {
            // The tone lasts as long as the picture, so the file has sound for its whole length.
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // A group of 25 frames at 25 frames a second puts a key frame every second; -shortest ends
        // the file with the shorter input.
        args.addAll(Arrays.asList("-c:v", "libx264", "-g", "25", "-pix_fmt", "yuv420p", "-shortest", file.getAbsolutePath()));
        Media.ffmpeg(args.toArray(new String[0]));
        Media.describe(app, file, Media.Store.add(file, "video", "video/mp4"));
        // Robolectric's MediaMetadataRetriever reads no real file, so the sound is declared for
        // this path by hand.
        if (audio) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                    MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        return file;
    }

    /** Starts the tool as the home screen does (storage granted), picks the named videos, returns its screen. */
    protected <T extends Activity> T open(Class<T> tool, Consumer<Activity> start, String... names) {
        grantStorage();
        Activity host = host();
        start.accept(host);
        Media.pick(host, names);
        // The picker's result starts the tool; its screen is taken from the host's started
        // activities.
        return nextStarted(host, tool);
    }

    /** Waits for the tool to open its next screen, checks the one Work row saved, returns it with its file. */
    protected <T extends Activity> Work saved(Activity tool, Class<T> next) throws Exception {
        // The tools work in the background, so the test polls until a next screen is started.
        idleUntil("the tool's result", () -> shadowOf(tool).peekNextStartedActivity() != null);
        T screen = nextStarted(tool, next);
        Work shown = screen.getIntent().getParcelableExtra("param_work");
        List<Work> rows = rows();
        // The three lists together must hold exactly one row, whatever type the tool saved.
        assertEquals("one Work row", 1, rows.size());
        assertEquals(shown.getUid(), rows.get(0).getUid());
        assertEquals(shown.getLocalSavePath(), rows.get(0).getLocalSavePath());
        // The saved file lies directly in DEST_FILE_DIR, not in a folder below it.
        assertTrue(new File(shown.getLocalSavePath()).getParent().equals(new File(Constant.DEST_FILE_DIR).getPath()));
        // The database row is returned, not the intent's copy, so later checks see what was
        // stored.
        return rows.get(0);
    }

    /** Every saved work, whatever its type. */
    protected List<Work> rows() {
        WorkDao dao = AppDatabase.getInstance(app).workDao();
        List<Work> rows = new ArrayList<>(dao.getWorkVideoList());
        rows.addAll(dao.getWorkAudioList());
        rows.addAll(dao.getWorkPicList());
        return rows;
    }

    /** A failed run: the toast says so, and no file and no Work row were saved. */
    protected void failed(String toast) throws Exception {
        idleUntil("the failure toast", () -> toast.equals(latestToast()));
        assertEquals(0, rows().size());
        // Comparing the whole sorted listing also catches a stray or partial output file.
        assertEquals(destBefore, destFiles());
    }

    /** The user's drags of the range slider's two thumbs, from its ends to the given ticks (of the count). */
    protected static void selectRange(View slider, int ticks, int left, int right) {
        float y = slider.getHeight() / 2f;
        // Both thumbs start at the slider's ends; with a width of 300 and 3 ticks, tick 1 is at x
        // = 100.
        drag(slider, 0, y, slider.getWidth() * left / (float) ticks, y);
        drag(slider, slider.getWidth(), y, slider.getWidth() * right / (float) ticks, y);
    }

    /** The user's finger from one point of the view to another. */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            // Down, move and up share one time and carry the start point for down and the end
            // point otherwise.
            MotionEvent event = MotionEvent.obtain(now, now, action, down ? fromX : toX, down ? fromY : toY, 0);
            view.dispatchTouchEvent(event);
            // The event is recycled only after the view has handled it.
            event.recycle();
        }
    }

    /** The mean difference (0-255) of two videos' grey pictures in an area ("w:h:x:y") at a time. */
    protected static double difference(File a, File b, double seconds, String area) throws Exception {
        byte[] one = grey(a, seconds, area);
        byte[] two = grey(b, seconds, area);
        // The same area cut from each video gives the same number of bytes.
        assertEquals(one.length, two.length);
        long sum = 0;
        for (int i = 0; i < one.length; i++) {
            // The mask reads each byte as 0-255; without it values above 127 would be negative.
            sum += Math.abs((one[i] & 0xff) - (two[i] & 0xff));
        }
        return (double) sum / one.length;
    }

    private static byte[] grey(File file, double seconds, String area) throws Exception {
        // This runs the ffmpeg found on the test machine's PATH; -ss before -i seeks the input,
        // and one gray frame of a 120:80 area gives 9600 bytes, one per pixel.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i",
                file.getAbsolutePath(), "-frames:v", "1", "-vf", "crop=" + area + ",format=gray", "-f", "rawvideo",
                "pipe:1").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Reading all output before waitFor keeps ffmpeg from blocking on a full output pipe.
        byte[] pixels = process.getInputStream().readAllBytes();
        // A non-zero exit means no frame was read at that time.
        assertEquals(0, process.waitFor());
        return pixels;
    }
}
