/*
 * Tests the video splicing tool, which merges the picked videos with ffmpeg as soon as it opens
 * and then makes destFile its first selected video. Joining a 2-second 320x240 clip with sound to
 * a 1-second 240x320 silent clip must give 3 seconds at the first clip's size. Picking a single
 * video is refused. A long merge can be left through the loading dialog, and the run then ends
 * without success.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class VideoSplicingActivityTest extends VideoToolTestCase {

    /** The tool opened on a first video of the given length and a second one of a second. */
    private VideoSplicingActivity open(double firstSeconds) throws Exception {
        video("first.mp4", firstSeconds, 320, 240, true);
        // The second clip is portrait and silent, yet the joined output must take the first clip's
        // size and carry audio for all 3 seconds.
        video("second.mp4", 1, 240, 320, false);
        return open(VideoSplicingActivity.class, host -> VideoSplicingActivity.start(host, "视频拼接"), "first.mp4", "second.mp4");
    }

    @Test
    public void joinsTheVideosAtTheFirstOnesSize() throws Exception {
        VideoSplicingActivity tool = open(2);
        JsonObject first = Media.stream(new File(app.getCacheDir(), tool.selVideo.get(0).name), "video");
        // No click starts the merge; it is done once the first selected path equals destFile, and
        // the player is prepared on that merged file before saving.
        idleUntil("the merge", () -> tool.selVideo.get(0).path.equals(tool.destFile.getAbsolutePath()));
        Media.prepare(tool.binding.videoView, tool.destFile);
        idle();

        tool.binding.btnComplete.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        JsonObject video = Media.stream(out, "video");
        assertEquals(first.get("width"), video.get("width"));
        assertEquals(first.get("height"), video.get("height"));
        // 2 + 1 seconds of input give 3 seconds, within 0.15.
        assertEquals(3.0, video.get("duration").getAsDouble(), 0.15);
        assertEquals(3.0, Media.stream(out, "audio").get("duration").getAsDouble(), 0.15);
    }

    @Test
    public void oneVideoIsNotEnough() throws Exception {
        video("first.mp4", 1, 320, 240, true);
        grantStorage();
        Activity host = host();
        VideoSplicingActivity.start(host, "视频拼接");
        Media.pick(host, "first.mp4");
        // A single picked video gives a toast, and the host goes back to the EasyPhotos picker.
        assertEquals("请至少选择两个视频！", latestToast());
        assertEquals(EasyPhotosActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMergeCanBeLeft() throws Exception {
        // a merge long enough to be left while it runs
        VideoSplicingActivity tool = open(30);
        String first = tool.selVideo.get(0).path;
        // Clicking the loading view asks whether to stop the merge; confirming finishes the tool
        // and hides the dialog.
        tool.loadingDialog.findViewById(R.id.dialog_loading_view).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否中止视频拼接?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(tool.isFinishing());
        assertTrue(!tool.loadingDialog.isShowing());
        // the merge is stopped: the tool's video stays the first one
        idleUntil("the stopped merge", () -> tool.mergeSession.getReturnCode() != null);
        idle();
        assertFalse(tool.mergeSession.getReturnCode().isValueSuccess());
        assertEquals(first, tool.selVideo.get(0).path);
    }
}
