/*
 * Runs the compress screen on generated clips. It checks the resolution slider's effect on the
 * output size with sound kept, a bitrate slider that still shrinks the file when the metadata has
 * no bitrate, and an ffmpeg failure when the source is spoiled after the player was prepared.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

public class VideoCompressActivityTest extends VideoToolTestCase {

    @Test
    public void compressesToTheChosenResolution() throws Exception {
        File src = video("src.mp4", 2, 320, 240, true);
        VideoCompressActivity tool = open(VideoCompressActivity.class, host -> VideoCompressActivity.start(host, "视频压缩"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);

        // At 50 on the resolution slider the 320×240 source comes out at 160×120, half in each
        // dimension.
        tool.binding.sliderResolution.setValue(50);
        tool.binding.sliderBitrate.setValue(50);
        tool.binding.btnCompress.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        JsonObject video = Media.stream(out, "video");
        assertEquals(160, video.get("width").getAsInt());
        assertEquals(120, video.get("height").getAsInt());
        // The sound track survives compression.
        assertNotNull(Media.stream(out, "audio"));
        assertEquals(2.0, Media.duration(out), 0.2);
    }

    @Test
    public void aVideoWithNoBitrateInItsMetadataIsCompressedAtHalfItsEstimatedRate() throws Exception {
        File src = video("src.mp4", 2, 320, 240, false);
        // Robolectric's retriever reports no bitrate for the file, so the tool can't read a rate
        // from the metadata.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(src.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_BITRATE, null);
        VideoCompressActivity tool = open(VideoCompressActivity.class, host -> VideoCompressActivity.start(host, "视频压缩"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);

        tool.binding.sliderBitrate.setValue(50);
        tool.binding.btnCompress.performClick();
        File out = new File(saved(tool, VideoPlayActivity.class).getLocalSavePath());
        // The output must be under 75 % of the source's size, which leaves margin around the
        // halved rate.
        assertTrue(out.length() < src.length() * 0.75);
    }

    @Test
    public void aFailedRunSavesNothing() throws Exception {
        File src = video("src.mp4", 1, 160, 120, false);
        VideoCompressActivity tool = open(VideoCompressActivity.class, host -> VideoCompressActivity.start(host, "视频压缩"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);
        // The player was prepared on the real clip first; overwriting the file afterwards makes
        // only the ffmpeg run fail.
        try (FileOutputStream spoiled = new FileOutputStream(src)) {
            spoiled.write("not a video".getBytes());
        }

        tool.binding.btnCompress.performClick();
        // failed is given the exact text this screen shows when its run fails.
        failed("处理失败");
    }
}
