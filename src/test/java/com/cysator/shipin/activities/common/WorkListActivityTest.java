/*
 * Tests the saved-works list and the viewers it opens. save() writes a small file into
 * Constant.DEST_FILE_DIR and inserts a Work row of the given file type. It keeps the generated uid
 * so tests can match rows to files. open() starts the list for one type and waits until every work
 * has a bound row and the no-data label matches whether the list is empty. The tests cover opening
 * a viewer for each type, the empty state and deleting a selection. They also cover rename, delete
 * and share in the video viewer, and audio playback with its failure dialog.
 */
package com.cysator.shipin.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.database.WorkDao;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class WorkListActivityTest extends AppTestCase {

    private Work save(String name, int fileType) throws IOException {
        File file = new File(Constant.DEST_FILE_DIR, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds its own name as content, which is enough for the existence checks.
            out.write(name.getBytes());
        }
        Work work = new Work(file.getName(), file.getAbsolutePath(), System.currentTimeMillis());
        work.setFileType(fileType);
        // insertWork returns the new row id; keeping it as uid lets a later check tell which row
        // is left.
        work.setUid(AppDatabase.getInstance(app).workDao().insertWork(work));
        return work;
    }

    private WorkListActivity open(String title, int type) throws InterruptedException {
        Activity host = host();
        WorkListActivity.start(host, title, type);
        WorkListActivity activity = nextStarted(host, WorkListActivity.class);
        // Waits for both conditions because rows bind and the label updates only after the list
        // loads; a non-empty list sets tvNoData to INVISIBLE, not GONE.
        idleUntil("the list", () -> activity.binding.rvWork.getChildCount() == activity.workList.size()
                && activity.binding.tvNoData.getVisibility() == (activity.workList.isEmpty() ? View.VISIBLE : View.INVISIBLE));
        return activity;
    }

    private static void clickOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
    }

    @Test
    public void savedWorksListByTypeAndOpenTheirViewers() throws Exception {
        // Types 0, 1 and 2 are listed as video, audio and picture works, and the two type-2 rows
        // give the picture list its two entries.
        save("a_video.mp4", 0);
        save("b_audio.mp3", 1);
        save("c_pic.jpg", 2);
        save("d_anim.gif", 2);

        WorkListActivity videos = open("视频作品", 0);
        assertEquals(1, videos.workList.size());
        assertEquals("视频作品", videos.binding.navigation.tvTitle.getText().toString());
        videos.binding.rvWork.getChildAt(0).performClick();
        VideoPlayActivity player = nextStarted(videos, VideoPlayActivity.class);
        assertEquals("a_video.mp4", player.binding.navigation.tvTitle.getText().toString());

        WorkListActivity audios = open("音频作品", 1);
        audios.binding.rvWork.getChildAt(0).performClick();
        // An audio work also opens VideoPlayActivity, with ivMusic made visible.
        VideoPlayActivity audioPlayer = nextStarted(audios, VideoPlayActivity.class);
        assertEquals(View.VISIBLE, audioPlayer.binding.ivMusic.getVisibility());

        WorkListActivity pictures = open("图片作品", 2);
        assertEquals(2, pictures.workList.size());
        pictures.binding.rvWork.getChildAt(0).performClick();
        nextStarted(pictures, ImagePreviewActivity.class);
    }

    @Test
    public void anEmptyListShowsNoData() throws Exception {
        // Only a video exists, so the audio list comes up empty.
        save("a_video.mp4", 0);
        WorkListActivity audios = open("音频作品", 1);
        assertEquals(View.VISIBLE, audios.binding.tvNoData.getVisibility());
    }

    @Test
    public void deletingSelectedWorksRemovesFilesAndRowsAndNeedsASelection() throws Exception {
        Work first = save("one.mp4", 0);
        Work second = save("two.mp4", 0);
        WorkListActivity list = open("视频作品", 0);

        // The right navigation button enters selection mode and shows the bottom bar; delete with
        // nothing selected only shows a toast.
        list.binding.navigation.btnRight.performClick();
        assertEquals(View.VISIBLE, list.binding.llBot.getVisibility());
        list.binding.btnDel.performClick();
        assertEquals("请至少选择一个作品文件", latestToast());

        // fl_cb on row 0 selects that work, and idling lets the selection register before delete.
        list.binding.rvWork.getChildAt(0).findViewById(R.id.fl_cb).performClick();
        idle();
        list.binding.btnDel.performClick();
        clickOk();
        WorkDao dao = AppDatabase.getInstance(app).workDao();
        idleUntil("the deletion", () -> list.workList.size() == 1);
        List<Work> left = dao.getWorkVideoList();
        assertEquals(1, left.size());
        // Row 0 may be either work, so the deleted one is found by comparing uids with the row
        // that is left.
        Work deleted = left.get(0).getUid() == first.getUid() ? second : first;
        assertFalse(new File(deleted.getLocalSavePath()).exists());
        assertTrue(new File(left.get(0).getLocalSavePath()).exists());
    }

    @Test
    public void theViewerRenamesDeletesAndShares() throws Exception {
        Work work = save("clip.mp4", 0);
        WorkListActivity list = open("视频作品", 0);
        list.binding.rvWork.getChildAt(0).performClick();
        VideoPlayActivity player = nextStarted(list, VideoPlayActivity.class);

        player.binding.btnShare.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Rename keeps the .mp4 ending: typing "renamed" gives renamed.mp4 in the same folder, and
        // the row's name and path follow.
        player.binding.btnRename.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_et_text)).setText("renamed");
        edit.findViewById(R.id.dialog_bt_ok).performClick();
        File renamed = new File(Constant.DEST_FILE_DIR, "renamed.mp4");
        idleUntil("the rename", () -> "renamed.mp4".equals(player.binding.navigation.tvTitle.getText().toString()));
        assertTrue(renamed.exists());
        assertFalse(new File(work.getLocalSavePath()).exists());
        Work row = AppDatabase.getInstance(app).workDao().getWorkVideoList().get(0);
        assertEquals("renamed.mp4", row.getFileName());
        assertEquals(renamed.getAbsolutePath(), row.getLocalSavePath());

        // After confirmation, delete removes both file and row and closes the viewer.
        player.binding.btnDelete.performClick();
        clickOk();
        assertFalse(renamed.exists());
        assertTrue(AppDatabase.getInstance(app).workDao().getWorkVideoList().isEmpty());
        assertTrue(player.isFinishing());
    }

    @Test
    public void theAudioViewerPlaysOnOpeningAndSaysWhenItCant() throws Exception {
        Work song = save("song.mp3", 1);
        // The media info is keyed on Uri.parse of the saved path; with 2000 ms given, the slider
        // tops out at 2000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.getLocalSavePath())),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The work is passed under intent_audio_play_work, and playback has already begun when
        // setup returns, with no click.
        AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class,
                new Intent().putExtra("intent_audio_play_work", song)).setup().get();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(2000, player.binding.slider.getValueTo(), 0);

        Work lost = save("lost.mp3", 1);
        // An IOException registered for lost.mp3 makes loading fail, so the screen shows the
        // cannot-play dialog, and OK finishes it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(lost.getLocalSavePath())),
                new IOException("no such file"));
        AudioPlayActivity none = Robolectric.buildActivity(AudioPlayActivity.class,
                new Intent().putExtra("intent_audio_play_work", lost)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("无法播放，不支持该格式或文件不存在",
                ((TextView) dialog.findViewById(R.id.dialog_tv_text)).getText().toString());
        clickOk();
        assertTrue(none.isFinishing());
    }
}
