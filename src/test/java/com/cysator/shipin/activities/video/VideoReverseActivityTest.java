/*
 * Checks the video reverse tool from start to end. A real two-second 320x240 clip with sound is
 * listed in the album and picked through the host screen. Pressing the reverse-all button runs
 * ffmpeg and hands a Work to the player screen. The output must keep its two-second length and an
 * audio stream. The first row of the saved video list must carry file type 0.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;

public class VideoReverseActivityTest extends AppTestCase {

    @Test
    public void reversesVideoAndSound() throws Exception {
        grantStorage();
        File src = Media.video(app.getCacheDir(), "src.mp4", 2, 320, 240, true);
        Media.describe(app, src, Media.Store.add(src, "video", "video/mp4"));
        Activity host = host();
        VideoReverseActivity.start(host, "视频倒放");
        Media.pick(host, "src.mp4");
        VideoReverseActivity tool = nextStarted(host, VideoReverseActivity.class);
        Media.prepare(tool.binding.videoView, src);

        tool.binding.btnAllRetreat.performClick();
        // Idles until the tool has started a next screen, the sign that the ffmpeg run has ended.
        idleUntil("ffmpeg", () -> shadowOf(tool).peekNextStartedActivity() != null);
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        Work work = next.getParcelableExtra("param_work");
        File out = new File(work.getLocalSavePath());
        assertEquals(2.0, Media.duration(out), 0.2);
        assertNotNull(Media.stream(out, "audio"));
        assertEquals(0, AppDatabase.getInstance(app).workDao().getWorkVideoList().get(0).getFileType());
    }
}
