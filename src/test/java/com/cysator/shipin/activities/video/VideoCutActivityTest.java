/*
 * Runs the cut screen on a 3 s clip. The shared open prepares the player and selects seconds 1 to
 * 3 on the range bar. The first test checks the start label, the one-per-second thumbnails and a 2
 * s output with sound; the second spoils the file so the cut fails.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class VideoCutActivityTest extends VideoToolTestCase {

    private VideoCutActivity open(File src) throws Exception {
        VideoCutActivity tool = open(VideoCutActivity.class, host -> VideoCutActivity.start(host, "视频时长"), src.getName());
        Media.prepare(tool.binding.videoView, src);
        idle();
        // Selects from second 1 to second 3 of 3, which the 00:01 label and the 2 s output below
        // bear out.
        selectRange(tool.binding.rangeSeekbar, 3, 1, 3);
        return tool;
    }

    @Test
    public void cutsTheChosenSeconds() throws Exception {
        VideoCutActivity tool = open(video("src.mp4", 3, 320, 240, true));
        assertEquals("00:01", tool.binding.tvTimeStart.getText().toString());
        // Thumbnails are extracted in the background; isFrameGot flips once they are ready.
        idleUntil("a picture for each second", () -> tool.isFrameGot);
        assertEquals(3, tool.binding.rvFrame.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Frames are named by their second, 0.jpg to 2.jpg in order, and each must be
            // non-empty.
            assertEquals(i + ".jpg", new File(tool.framesAdapter.list.get(i)).getName());
            assertTrue(new File(tool.framesAdapter.list.get(i)).length() > 0);
        }

        tool.binding.btnCut.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        // The video stream alone must last the 2 s chosen, within 0.1 s.
        assertEquals(2.0, Media.stream(out, "video").get("duration").getAsDouble(), 0.1);
        assertNotNull(Media.stream(out, "audio"));
    }

    @Test
    public void aFailedCutSavesNothing() throws Exception {
        File src = video("src.mp4", 3, 320, 240, false);
        VideoCutActivity tool = open(src);
        try (FileOutputStream spoiled = new FileOutputStream(src)) {
            spoiled.write("not a video".getBytes());
        }

        tool.binding.btnCut.performClick();
        // This screen's failure text ends with two dots, unlike the compress screen's.
        failed("处理失败..");
    }
}
