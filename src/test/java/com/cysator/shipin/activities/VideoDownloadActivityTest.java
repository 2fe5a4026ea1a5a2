/*
 * Tests the screen that downloads a parsed video or its music, using the two JSON shapes a parser
 * answer can take. Each test writes the answer as a JSON string, turns it into the new or old
 * model with Gson, and starts the screen through the matching start overload. The test then takes
 * the started activity from the host. Downloads finish asynchronously, so the tests wait on the
 * work table's audio or video lists before they check saved rows and file bytes.
 */
package com.cysator.shipin.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.cysator.shipin.Media;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.database.WorkDao;
import com.cysator.shipin.model.NewVideoWaterMark;
import com.cysator.shipin.model.VideoWaterMark;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class VideoDownloadActivityTest extends LinkTestCase {

    /**
     * isNewUrl picks the model: NewVideoWaterMark when true, VideoWaterMark otherwise, so one
     * helper drives both start overloads.
     */
    private static VideoDownloadActivity open(String json, boolean isNewUrl) {
        Activity host = host();
        if (isNewUrl) {
            VideoDownloadActivity.start(host, GsonUtils.fromJson(json, NewVideoWaterMark.class));
        } else {
            VideoDownloadActivity.start(host, GsonUtils.fromJson(json, VideoWaterMark.class));
        }
        return nextStarted(host, VideoDownloadActivity.class);
    }

    @Test
    public void theParsersMusicIsDownloadedAsTheAudio() throws Exception {
        grantStorage();
        File song = Media.audio(serverFiles(), "song.mp3", 1, 660);
        File tune = Media.audio(serverFiles(), "tune.mp3", 1, 880);
        WorkDao dao = AppDatabase.getInstance(app).workDao();

        // New format: music is a plain string beside playAddr and desc, under code "0001".
        open("{\"code\":\"0001\",\"data\":{\"playAddr\":\"" + link("clip.mp4") + "\",\"desc\":\"新\",\"music\":\""
                + link("song.mp3") + "\"}}", true).binding.btnDownloadAudio.performClick();
        idleUntil("the new format's music", () -> dao.getWorkAudioList().size() == 1);
        // Old format: status 101, the video under video, the title under title, and music as an
        // object holding url.
        open("{\"status\":101,\"data\":{\"video\":\"" + link("clip.mp4") + "\",\"title\":\"旧\",\"music\":{\"url\":\""
                + link("tune.mp3") + "\"}}}", false).binding.btnDownloadAudio.performClick();
        // The count must reach 2, so the second download adds a row rather than replacing the
        // first; the checks below expect song's row first and tune's second.
        idleUntil("the old format's music", () -> dao.getWorkAudioList().size() == 2);

        List<Work> audio = dao.getWorkAudioList();
        assertEquals(link("song.mp3"), audio.get(0).getFromUrl());
        assertEquals(link("tune.mp3"), audio.get(1).getFromUrl());
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(audio.get(0).getLocalSavePath()).toPath()));
        assertArrayEquals(Files.readAllBytes(tune.toPath()), Files.readAllBytes(new File(audio.get(1).getLocalSavePath()).toPath()));
        // Taking the music alone must add no video row.
        assertTrue(dao.getWorkVideoList().isEmpty());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        grantStorage();
        // server() runs but late.mp4 is not served yet, so the first download fails and the retry
        // dialog appears.
        server();
        VideoDownloadActivity download = open("{\"code\":\"0001\",\"data\":{\"playAddr\":\"" + link("late.mp4")
                + "\",\"desc\":\"late\",\"music\":\"\"}}", true);
        download.binding.btnDownloadVideo.performClick();
        idleUntil("the failure", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_text) != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("下载失败，是否重试", ((TextView) retry.findViewById(R.id.dialog_tv_text)).getText().toString());

        // The file is served only after the failure, so only the retry through the dialog's OK
        // button can fetch it.
        File late = servedVideo("late.mp4");
        retry.findViewById(R.id.dialog_bt_ok).performClick();
        idleUntil("the retry", () -> download.downloadVideoFile != null);
        assertArrayEquals(Files.readAllBytes(late.toPath()), Files.readAllBytes(download.downloadVideoFile.toPath()));
        // Only the successful retry is recorded, giving one video row.
        assertEquals(1, AppDatabase.getInstance(app).workDao().getWorkVideoList().size());
    }
}
