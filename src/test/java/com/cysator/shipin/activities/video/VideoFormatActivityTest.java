/*
 * Turns seconds 1 to 2 of a 640×480 clip into a GIF. It checks that the result opens in the image
 * preview, has file type 2, is scaled to 320×240 and lasts 1 s.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.ImagePreviewActivity;
import com.cysator.shipin.database.Work;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

public class VideoFormatActivityTest extends VideoToolTestCase {

    @Test
    public void makesAGifOfTheChosenSeconds() throws Exception {
        signIn(0);
        File src = video("src.mp4", 3, 640, 480, false);
        VideoFormatActivity tool = open(VideoFormatActivity.class, host -> VideoFormatActivity.start(host, "视频格式"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);
        idle();
        // Selects from second 1 to second 2 of 3, so the GIF should last 1 s.
        selectRange(tool.binding.rangeSeekbar, 3, 1, 2);

        tool.binding.btnFormat.performClick();
        // A GIF result opens in the image preview, not the video player.
        Work work = saved(tool, ImagePreviewActivity.class);
        assertEquals(2, work.getFileType());
        File gif = new File(work.getLocalSavePath());
        JsonObject picture = Media.stream(gif, "video");
        assertEquals("gif", picture.get("codec_name").getAsString());
        // The GIF is half the source's 640×480 in each dimension.
        assertEquals(320, picture.get("width").getAsInt());
        assertEquals(240, picture.get("height").getAsInt());
        assertEquals(1.0, Media.duration(gif), 0.15);
    }
}
