/*
 * Checks the MD5 tool. A signed-in user gets a copy of the clip with a line separator and a fixed
 * word appended, so the file's bytes change while it still reads as a 2 s video. A signed-out user
 * is sent to LoginActivity and nothing is stored.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.activities.mine.LoginActivity;
import com.cysator.shipin.database.Work;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoMd5ActivityTest extends VideoToolTestCase {

    @Test
    public void savesACopyWithTextAppended() throws Exception {
        signIn(0);
        File src = video("src.mp4", 2, 320, 240, true);
        VideoMd5Activity tool = open(VideoMd5Activity.class, host -> VideoMd5Activity.start(host, "修改MD5"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);

        tool.binding.btnCrop.performClick();
        Work work = saved(tool, VideoPlayActivity.class);
        assertEquals(0, work.getFileType());
        byte[] in = Files.readAllBytes(src.toPath());
        byte[] out = Files.readAllBytes(new File(work.getLocalSavePath()).toPath());
        // The copy starts with every byte of the source, unchanged.
        assertArrayEquals(in, Arrays.copyOf(out, in.length));
        // The tail is exactly the platform line separator followed by the word, with nothing more.
        assertEquals(System.lineSeparator() + "weitiao", new String(out, in.length, out.length - in.length));
        // The appended bytes leave the file's duration readable.
        assertEquals(2.0, Media.duration(new File(work.getLocalSavePath())), 0.2);
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() throws Exception {
        // No signIn call here, so the user is signed out when saving.
        File src = video("src.mp4", 1, 160, 120, false);
        VideoMd5Activity tool = open(VideoMd5Activity.class, host -> VideoMd5Activity.start(host, "修改MD5"), "src.mp4");
        Media.prepare(tool.binding.videoView, src);

        tool.binding.btnCrop.performClick();
        nextStarted(tool, LoginActivity.class);
        // Idles so that any background save would have written its row before the count.
        idle();
        assertEquals(0, rows().size());
    }
}
