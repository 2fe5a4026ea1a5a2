package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.database.WorkDao;

import org.junit.Before;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The steps the video tool tests share: real videos in the album, the tool opened from it, what it saved. */
public abstract class VideoToolTestCase extends AppTestCase {
    private List<String> destBefore;

    @Before
    public void noteSavedFiles() {
        destBefore = destFiles();
    }

    private static List<String> destFiles() {
        String[] files = new File(Constant.DEST_FILE_DIR).list();
        List<String> names = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        names.sort(null);
        return names;
    }

    /** A video made by ffmpeg, listed in the phone's MediaStore and known to its decoders. */
    protected File video(String name, double seconds, int width, int height, boolean audio) throws Exception {
        File file = Media.video(app.getCacheDir(), name, seconds, width, height, audio);
        Media.describe(app, file, Media.Store.add(file, "video", "video/mp4"));
        return file;
    }

    /** Starts the tool as the home screen does (storage granted), picks the named videos, returns its screen. */
    protected <T extends Activity> T open(Class<T> tool, Consumer<Activity> start, String... names) {
        grantStorage();
        Activity host = host();
        start.accept(host);
        Media.pick(host, names);
        return nextStarted(host, tool);
    }

    /** Waits for the tool to open its next screen, checks the one Work row saved, returns it with its file. */
    protected <T extends Activity> Work saved(Activity tool, Class<T> next) throws Exception {
        idleUntil("the tool's result", () -> shadowOf(tool).peekNextStartedActivity() != null);
        T screen = nextStarted(tool, next);
        Work shown = screen.getIntent().getParcelableExtra("param_work");
        List<Work> rows = rows();
        assertEquals("one Work row", 1, rows.size());
        assertEquals(shown.getUid(), rows.get(0).getUid());
        assertEquals(shown.getLocalSavePath(), rows.get(0).getLocalSavePath());
        assertTrue(new File(shown.getLocalSavePath()).getParent().equals(new File(Constant.DEST_FILE_DIR).getPath()));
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
        assertEquals(destBefore, destFiles());
    }
}
