/*
 * Opens the filter screen on a 64×48 clip. It checks that confirming with the original look saves
 * nothing, then applies filters 1 to 9 in turn. Each output must last 1 s and differ, on a 16×12
 * frame at 0.5 s, from the source and from every earlier filter's output. Finally it deletes the
 * source so that the next run fails with a toast and the loading dialog closed.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class VideoFilterActivityTest extends AppTestCase {

    @Test
    public void eachFilterRecoloursTheVideo() throws Exception {
        signIn(1);
        File src = Media.video(app.getCacheDir(), "src.mp4", 1, 64, 48, true);
        Media.describe(app, src, Media.Store.add(src, "video", "video/mp4"));
        Activity host = host();
        VideoFilterActivity.start(host, "视频滤镜");
        Media.pick(host, "src.mp4");
        VideoFilterActivity tool = nextStarted(host, VideoFilterActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // "正在初始化可选滤镜中"

        // the original look is not saved
        tool.binding.tvConfirm.performClick();
        // Waits for the toast saying an effect must be picked first; no screen may be started.
        idleUntil("ffmpeg", () -> "请先选择需要的效果".equals(latestToast()));
        assertNull(shadowOf(tool).getNextStartedActivity());

        // Frames are read at 0.5 s and scaled to 16×12, which gives 576 RGB bytes to compare.
        byte[] before = VideoExtraMedia.frame(src, 0.5, 16, 12);
        List<byte[]> looks = new ArrayList<>();
        // Positions 1 to 9; position 0 is the original look, already shown to save nothing.
        for (int i = 1; i < 10; i++) {
            // RecyclerView binds only visible rows, so the list is scrolled and idled before the
            // row's holder is looked up.
            tool.binding.rvFilter.scrollToPosition(i);
            idle();
            tool.binding.rvFilter.findViewHolderForAdapterPosition(i).itemView.performClick();
            tool.binding.tvConfirm.performClick();
            idleUntil("ffmpeg", () -> shadowOf(tool).peekNextStartedActivity() != null);
            Intent next = shadowOf(tool).getNextStartedActivity();
            assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
            File out = new File(((Work) next.getParcelableExtra("param_work")).getLocalSavePath());
            assertEquals(1.0, Media.duration(out), 0.2);
            byte[] look = VideoExtraMedia.frame(out, 0.5, 16, 12);
            // A mean byte difference above 8 on the 0 to 255 scale counts as recoloured.
            assertTrue("filter " + i + " recolours", difference(before, look) > 8);
            for (byte[] other : looks) {
                // Any two filters must differ by more than 6, so no two give the same look.
                assertTrue("filter " + i + " has its own look", difference(other, look) > 6);
            }
            looks.add(look);
        }
        // Each of the nine saves stored one row.
        assertEquals(9, AppDatabase.getInstance(app).workDao().getWorkVideoList().size());

        // the video gone from the phone: the clip can't start, and the screen says so
        assertTrue(src.delete());
        tool.binding.tvConfirm.performClick();
        assertEquals("处理失败", latestToast());
        // The loading dialog is dismissed after the failure, so the screen stays usable.
        assertFalse(tool.loadingDialog.isShowing());
    }

    /**
     * Mean absolute difference per byte, reading bytes as 0 to 255; both arrays are the same size.
     * Example: if every byte differs by 10, the result is 10.
     */
    private static double difference(byte[] a, byte[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return sum / a.length;
    }
}
