/*
 * Extracts the sound of a 2 s clip and checks that the result is an mp3 with no video stream. The
 * file is named after the clip and keeps its duration, and the work row has file type 1.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;

public class VideoExtractSoundActivityTest extends VideoToolTestCase {

    @Test
    public void savesTheSoundAsMp3() throws Exception {
        File src = video("clip.mp4", 2, 320, 240, true);
        VideoExtractSoundActivity tool = open(VideoExtractSoundActivity.class,
                host -> VideoExtractSoundActivity.start(host, "视频提取音频"), "clip.mp4");
        Media.prepare(tool.binding.videoView, src);

        tool.binding.btnCrop.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        // Type 1 marks an audio result, where the video tools store 0.
        assertEquals(1, work.getFileType());
        File out = new File(work.getLocalSavePath());
        // The clip's base name is kept with the extension changed to mp3.
        assertEquals("clip.mp3", out.getName());
        assertEquals("mp3", Media.stream(out, "audio").get("codec_name").getAsString());
        assertNull(Media.stream(out, "video"));
        assertEquals(2.0, Media.duration(out), 0.2);
    }
}
