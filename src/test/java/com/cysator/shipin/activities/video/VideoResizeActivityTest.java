/*
 * Checks that the video resize tool, opened on a two-second 640x480 clip picked from the album,
 * crops to its starting box and saves a two-second video Work that the player screen is then
 * shown.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

public class VideoResizeActivityTest extends VideoToolTestCase {

    @Test
    public void cropsToTheBox() throws Exception {
        File src = video("src.mp4", 2, 640, 480, true);
        VideoResizeActivity tool = open(VideoResizeActivity.class, host -> VideoResizeActivity.start(host, "视频尺寸"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);
        // Cropping waits until the crop view reports a box of nonzero width.
        idleUntil("the crop box", () -> tool.binding.cropView.getCutWidth() > 0);

        tool.binding.btnCrop.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        JsonObject video = Media.stream(out, "video");
        // the box starts as the middle half of the picture
        assertEquals(320, video.get("width").getAsInt());
        assertEquals(240, video.get("height").getAsInt());
        assertEquals(2.0, Media.duration(out), 0.2);
    }
}
