/*
 * Drives the add-music screen through Robolectric: it opens the screen on a generated clip, picks
 * a song through the audio picker, sets the volumes and saves. It then reads the ffmpeg output
 * back for its duration, its loudness at each tone's frequency and the stored work row. The
 * helpers run in order: start launches the tool from a host and picks the clip by name, open then
 * prepares the video view, and pickSong clicks through AudioPickActivity and hands its result back
 * to the tool.
 */
package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.AudioPickActivity;
import com.cysator.shipin.activities.common.VideoPlayActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

public class VideoAddMusicActivityTest extends AppTestCase {

    @Test
    public void mixesPickedMusicAtSetVolumes() throws Exception {
        // a name with the filter graph's separators
        File song = Media.audio(app.getCacheDir(), "song, live's [1].mp3", 3, 1000);
        // The song is put in the media store under its odd name so that the picker's search can
        // list it.
        Uri songUri = Media.Store.add(song, "audio", "audio/mpeg");
        // the phone's player knows the song: the screen plays it along with the video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, songUri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        File src = Media.video(app.getCacheDir(), "src.mp4", 2, 160, 120, true);
        // open prepares the video view; the third test uses start alone to leave it unprepared.
        VideoAddMusicActivity tool = open(src);

        pickSong(tool);
        // The name must come through whole, with its comma, quote and brackets, after the round
        // trip through the picker.
        assertEquals("song, live's [1].mp3", tool.binding.tvMusicName.getText().toString());
        assertTrue(tool.audioMediaPlayer.isPlaying());
        // The video slider is left at its starting value, which the level check below treats as
        // 100 %.
        tool.binding.sliderAudioVol.setValue(50);

        tool.binding.btnSaveVideo.performClick();
        // Waits for either the play screen or the failure toast, so a failed ffmpeg run ends the
        // wait and the class check below reports it.
        idleUntil("ffmpeg", () -> shadowOf(tool).peekNextStartedActivity() != null || "处理失败".equals(latestToast()));
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        Work work = next.getParcelableExtra("param_work");
        File out = new File(work.getLocalSavePath());
        // The output follows the 2 s clip, not the 3 s song.
        assertEquals(2.0, Media.duration(out), 0.2);
        // the video's sound at 100 % and the song at 50 %: the screen doubles each, ffmpeg's amix halves each
        assertEquals(VideoExtraMedia.level(src, 440), VideoExtraMedia.level(out, 440), 1.0);
        // Worked number: the song at 50 % is doubled to 100 % and then halved by amix to 50 %, and
        // 20·log10(0.5) ≈ −6.02 dB, so its 1000 Hz band sits about 6 dB under the source song's.
        assertEquals(VideoExtraMedia.level(song, 1000) - 6.0, VideoExtraMedia.level(out, 1000), 1.0);
        // The saved row has file type 0, the type every video-producing tool here stores.
        assertEquals(0, AppDatabase.getInstance(app).workDao().getWorkVideoList().get(0).getFileType());
    }

    @Test
    public void savingWithoutMusicAsksForIt() throws Exception {
        VideoAddMusicActivity tool = open(Media.video(app.getCacheDir(), "src.mp4", 1, 160, 120, true));

        // No song has been picked, so saving stops at the prompt toast before any ffmpeg run.
        tool.binding.btnSaveVideo.performClick();
        assertEquals("请选择音频", latestToast());
        // Nothing is launched and no row is written.
        assertNull(shadowOf(tool).getNextStartedActivity());
        assertTrue(AppDatabase.getInstance(app).workDao().getWorkVideoList().isEmpty());
    }

    @Test
    public void aSongThePlayerCantOpenAndAVideoNotYetPreparedLeaveTheScreenWorking() throws Exception {
        Uri songUri = Media.Store.add(Media.audio(app.getCacheDir(), "song.mp3", 1, 1000), "audio", "audio/mpeg");
        // Robolectric's player throws for this song, so playing it fails while the pick itself
        // still goes through.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, songUri), new IOException("unsupported"));
        VideoAddMusicActivity tool = start(Media.video(app.getCacheDir(), "src.mp4", 1, 160, 120, true));

        float y = tool.binding.sliderVideoVol.getHeight() / 2f;
        // Drags from the right edge to the left edge at mid-height, which takes the video volume
        // down to its floor of 0 %.
        VideoToolTestCase.drag(tool.binding.sliderVideoVol, tool.binding.sliderVideoVol.getWidth() - 1, y, 0, y);
        assertEquals("0%", tool.binding.tvVideoSize.getText().toString());
        pickSong(tool);
        // The name is still shown after the player failed to open the song, and the screen keeps
        // working with an unprepared video.
        assertEquals("song.mp3", tool.binding.tvMusicName.getText().toString());
    }

    /** The user's pick in the audio picker, handed back to the tool. */
    private void pickSong(VideoAddMusicActivity tool) {
        tool.binding.tvSelAudio.performClick();
        // Peeks without consuming, so the original request intent is still there for receiveResult
        // once nextStarted has taken the picker.
        ShadowActivity.IntentForResult request = shadowOf(tool).peekNextStartedActivityForResult();
        AudioPickActivity picker = nextStarted(tool, AudioPickActivity.class);
        // storage is granted after the picker opened: the song is found by its name
        grantStorage();
        // Typing "song" filters the list; idle lets the search finish before the first row is
        // read.
        picker.binding.etSearch.setText("song");
        idle();
        // The first match is selected, then the right navigation button confirms it and finishes
        // the picker.
        picker.binding.rvAudio.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.binding.navigation.btnRight.performClick();
        assertTrue(picker.isFinishing());
        // Feeds the picker's result code and data back to the tool as onActivityResult would,
        // under the request that started it.
        shadowOf(tool).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The tool opened on the video, before its player is prepared. */
    private VideoAddMusicActivity start(File src) throws Exception {
        // Describing and storing the file lets the host's picker find it by the name passed to
        // Media.pick.
        Media.describe(app, src, Media.Store.add(src, "video", "video/mp4"));
        Activity host = host();
        VideoAddMusicActivity.start(host, "视频添加音频");
        // The name is fixed, so every src passed in must be called src.mp4.
        Media.pick(host, "src.mp4");
        return nextStarted(host, VideoAddMusicActivity.class);
    }

    private VideoAddMusicActivity open(File src) throws Exception {
        VideoAddMusicActivity tool = start(src);
        // Prepares the tool's video view on src, the step start leaves undone.
        Media.prepare(tool.binding.videoView, src);
        return tool;
    }
}
