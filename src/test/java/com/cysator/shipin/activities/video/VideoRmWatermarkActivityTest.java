package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;

public class VideoRmWatermarkActivityTest extends VideoToolTestCase {

    @Test
    public void blursTheBoxInTheChosenSeconds() throws Exception {
        File src = video("src.mp4", 3, 320, 240, true);
        VideoRmWatermarkActivity tool = open(VideoRmWatermarkActivity.class,
                host -> VideoRmWatermarkActivity.start(host, "视频抹除水印"), "src.mp4");
        // before the video is prepared there is no picture to work on
        tool.binding.btnCrop.performClick();
        // Besides the toast, failed checks that no file and no Work row were written.
        failed("处理失败..");
        Media.prepare(tool.binding.videoView, src);
        idleUntil("the box", () -> tool.binding.cropView.getCutWidth() > 0);
        // With three ticks over the three-second video, the thumbs stop at 1/3 and 3/3 of the
        // slider's width, that is seconds 1 to 3.
        selectRange(tool.binding.rangeSeekbar, 3, 1, 3);
        // the box (half the picture's width and height) is dragged into the bottom-right corner
        View box = tool.binding.cropView;
        // Dragging to twice the box's size goes past the view's edge, so the box is stopped at the
        // corner.
        drag(box, box.getWidth() / 2f, box.getHeight() / 2f, box.getWidth() * 2f, box.getHeight() * 2f);
        idle();

        tool.binding.btnCrop.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        assertEquals(3.0, Media.duration(out), 0.2);
        // inside the box, the picture is untouched before second 1
        String inside = "120:80:180:140";
        // A mean difference below 5 of 255 counts as unchanged, leaving room for re-encoding;
        // above 20 counts as blurred.
        assertTrue(difference(src, out, 0.5, inside) < 5);
        assertTrue(difference(src, out, 1.5, inside) > 20);
        // The top-left corner lies outside the box, so it stays unchanged even while the blur is
        // on.
        assertTrue(difference(src, out, 1.5, "60:40:0:0") < 5);

        // the shared title bar's back arrow is shown and closes the tool
        assertTrue(tool.binding.navigation.btnBack.isShown());
        tool.binding.navigation.btnBack.performClick();
        assertTrue(tool.isFinishing());
    }
}
