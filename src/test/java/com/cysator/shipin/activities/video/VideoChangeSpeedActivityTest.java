/*
 * Slows a 1 s clip with the first speed option, then checks that the seek slider works in slowed
 * time and that a play and pause keep the position. It also checks that both saved streams last 4
 * s, four times the source.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;

public class VideoChangeSpeedActivityTest extends VideoToolTestCase {

    @Test
    public void slowsVideoAndSoundToAQuarter() throws Exception {
        File src = video("src.mp4", 1, 160, 120, true);
        VideoChangeSpeedActivity tool = open(VideoChangeSpeedActivity.class,
                host -> VideoChangeSpeedActivity.start(host, "视频调速"), "src.mp4");
        idle();
        // Position 0 is the option giving the 4× longer output asserted below.
        tool.binding.rvSpeed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Media.prepare(tool.binding.videoView, src);

        // the slider runs in the slowed video's time: its middle is the source's middle, after a pause too
        float y = tool.binding.slider.getHeight() / 2f;
        // Drags from the left edge to the middle at mid-height; the video position should land
        // near 500 ms of the 1000 ms source.
        drag(tool.binding.slider, 0, y, tool.binding.slider.getWidth() / 2f, y);
        int middle = tool.binding.videoView.getCurrentPosition();
        assertEquals(500, middle, 100);
        // Two clicks start and then pause playback; the position may move by at most 30 ms.
        tool.binding.btnPlay.performClick();
        tool.binding.btnPlay.performClick();
        assertEquals(middle, tool.binding.videoView.getCurrentPosition(), 30);

        tool.binding.btnSaveVideo.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        // Both streams last 4 s, so the sound is slowed with the picture rather than left at 1 s.
        assertEquals(4.0, Media.stream(out, "video").get("duration").getAsDouble(), 0.2);
        assertEquals(4.0, Media.stream(out, "audio").get("duration").getAsDouble(), 0.2);
    }
}
