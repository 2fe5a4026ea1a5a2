/*
 * Checks the mirror tool. One case chooses the side-by-side layout and expects a 640×240 video
 * with sound lasting 2 s. In the other, a user signed in with 0 gets one save, then on the second
 * try sees the trial-used-up toast and the VIP dialog, and no second row is stored.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.Work;
import com.google.gson.JsonObject;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class VideoMirrorActivityTest extends VideoToolTestCase {

    @Test
    public void putsTheFlippedPictureBesideTheVideo() throws Exception {
        File src = video("src.mp4", 2, 320, 240, true);
        VideoMirrorActivity tool = open(VideoMirrorActivity.class, host -> VideoMirrorActivity.start(host, "视频镜像"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);

        // llZydc picks the layout the assertions check: twice the 320 px width at the same height.
        tool.binding.llZydc.performClick();
        tool.binding.btnVideoMirror.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        File out = new File(work.getLocalSavePath());
        JsonObject video = Media.stream(out, "video");
        // The source 320×240 picture and its flip sit side by side, which gives 640 wide and 240
        // high.
        assertEquals(640, video.get("width").getAsInt());
        assertEquals(240, video.get("height").getAsInt());
        assertNotNull(Media.stream(out, "audio"));
        assertEquals(2.0, Media.duration(out), 0.2);
    }

    @Test
    public void aNonVipUsersSecondTryIsRefused() throws Exception {
        signIn(0);
        File src = video("src.mp4", 1, 160, 120, false);
        VideoMirrorActivity tool = open(VideoMirrorActivity.class, host -> VideoMirrorActivity.start(host, "视频镜像"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);
        tool.binding.btnVideoMirror.performClick();
        // The first try is the one allowed and it saves normally.
        saved(tool, VideoPlayActivity.class);

        // The second try is stopped before processing, with a toast and an offer dialog.
        tool.binding.btnVideoMirror.performClick();
        assertEquals("已无试用次数，开通VIP无限使用", latestToast());
        TextView offer = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_text);
        assertEquals("试用次数已用完，开通VIP后可无限使用", offer.getText().toString());
        // Only the first save's row exists.
        assertEquals(1, rows().size());
    }
}
