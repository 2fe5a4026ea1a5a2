/*
 * Tests the audio picker over files added to the media store: search by name, filters by source
 * app folder, playback in MediaPlayDialog, and paging by load-more. add() makes each file with
 * Media.audio in a cache folder whose path fits a source filter. It then registers the file with
 * Media.Store.add as audio/mpeg and returns its Uri. listed() sorts the adapter's file names, so
 * the checks do not depend on query order. pullUp() calls the refresh layout's load-more listener
 * as a user's pull would.
 */
package com.cysator.shipin.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Media;
import com.cysator.shipin.model.LocalMediaBean;
import com.cysator.shipin.utils.SelectedManager;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.cysator.shipin.widget.MediaPlayDialog;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AudioPickActivityTest extends AppTestCase {

    @Test
    public void findsAudioByNameAndBySourceApp() throws Exception {
        // rain.mp3 sits under the netease folder and rainbow.mp3 under Recordings; both match
        // "rain", and song.mp3 matches neither.
        add("netease/cloudmusic/Music", "rain.mp3");
        add("Recordings", "rainbow.mp3");
        add("Music", "song.mp3");
        AudioPickActivity picker = open();

        picker.binding.etSearch.setText("rain");
        assertEquals(List.of("rain.mp3", "rainbow.mp3"), listed(picker));
        // The source buttons narrow the search: netease keeps rain.mp3, recordings keeps
        // rainbow.mp3, QQ keeps nothing, and an empty result shows tvNoData.
        picker.binding.llIncludeLayout.llWangyiyunFile.performClick();
        assertEquals(List.of("rain.mp3"), listed(picker));
        picker.binding.llIncludeLayout.llRecordingFile.performClick();
        assertEquals(List.of("rainbow.mp3"), listed(picker));
        picker.binding.llIncludeLayout.llQqFile.performClick();
        assertEquals(List.of(), listed(picker));
        assertEquals(View.VISIBLE, picker.binding.tvNoData.getVisibility());
    }

    @Test
    public void playsTheAudioInItsDialog() throws Exception {
        Uri uri = add("Music", "song.mp3");
        // ShadowMediaPlayer is given a 2000 ms length for this Uri, which the dialog shows as
        // 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(2000, 0));
        AudioPickActivity picker = open();
        picker.binding.etSearch.setText("song");
        // Idling lets the search filter finish before row 0 is read.
        idle();

        picker.binding.rvAudio.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_play).performClick();
        MediaPlayDialog dialog = (MediaPlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("song.mp3", text(dialog, R.id.musicNameTv));
        assertEquals("00:02", text(dialog, R.id.tv_musicTotal));
        assertEquals("正在播放", text(dialog, R.id.tv_musicStatus));
        // After 1100 ms of main-looper time the position reads 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", text(dialog, R.id.tv_musicTime));
        dialog.findViewById(R.id.tv_PlayPause).performClick();
        assertEquals("已暂停", text(dialog, R.id.tv_musicStatus));
        // Stop resets the time to 00:00, and PlayPause after a stop starts playing again.
        dialog.findViewById(R.id.tv_Stop).performClick();
        assertEquals("已停止", text(dialog, R.id.tv_musicStatus));
        assertEquals("00:00", text(dialog, R.id.tv_musicTime));
        dialog.findViewById(R.id.tv_PlayPause).performClick();
        assertEquals("正在播放", text(dialog, R.id.tv_musicStatus));
        dialog.findViewById(R.id.tv_Quit).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void morePagesFollowTheFirstAfterTheListReloads() throws Exception {
        for (String name : new String[]{"a.mp3", "b.mp3", "c.mp3"}) {
            add("Music", name);
        }
        grantStorage();
        ActivityController<AudioPickActivity> controller = Robolectric.buildActivity(AudioPickActivity.class).create();
        AudioPickActivity picker = controller.get();
        // PAGE_SIZE is set after create and before start, so every load from start onward uses
        // pages of one file.
        picker.PAGE_SIZE = 1;
        controller.start().resume().visible();
        // One pull adds a second page: two of the three files.
        pullUp(picker);
        List<String> twoPages = listed(picker);
        assertEquals(2, twoPages.size());

        // Restarting reloads the list to one page, and a pull then gives the same two files as
        // before, with two rows in the RecyclerView.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, listed(picker).size());
        pullUp(picker);
        assertEquals(twoPages, listed(picker));
        assertEquals(2, picker.binding.rvAudio.getChildCount());
    }

    @Test
    public void pullingUpWithNoAudioOnThePhoneLoadsNothing() {
        // With no current media folder set, the picker opens with no data.
        SelectedManager.setCurrentLocalMediaFolder(null);
        grantStorage();
        AudioPickActivity picker = Robolectric.buildActivity(AudioPickActivity.class).setup().get();
        assertEquals(View.VISIBLE, picker.binding.tvNoData.getVisibility());
        // Typing and clearing the search runs the filter with empty text; the pull after it must
        // still add nothing.
        picker.binding.etSearch.setText("x");
        picker.binding.etSearch.setText("");
        pullUp(picker);
        assertEquals(List.of(), listed(picker));
    }

    /** The user's pull at the list's end: the layout (it has no footer to drag here) calls its load-more listener. */
    private static void pullUp(AudioPickActivity picker) {
        // mLoadMoreListener is private to the layout, so it is read with ReflectionHelpers and
        // called directly.
        OnLoadMoreListener listener = ReflectionHelpers.getField(picker.binding.srl, "mLoadMoreListener");
        listener.onLoadMore(picker.binding.srl);
        idle();
    }

    private Uri add(String folder, String name) throws Exception {
        File dir = new File(app.getCacheDir(), folder);
        dir.mkdirs();
        return Media.Store.add(Media.audio(dir, name, 2, 1000), "audio", "audio/mpeg");
    }

    /** The picker opened; storage granted after it (see VideoAddMusicActivityTest). */
    private AudioPickActivity open() {
        Activity host = host();
        AudioPickActivity.startForResult(host, 100);
        AudioPickActivity picker = nextStarted(host, AudioPickActivity.class);
        grantStorage();
        return picker;
    }

    private static List<String> listed(AudioPickActivity picker) {
        List<String> names = new ArrayList<>();
        for (LocalMediaBean bean : picker.adapter.localMediaList) {
            names.add(bean.getFileName());
        }
        // A null comparator sorts the names in natural order.
        names.sort(null);
        return names;
    }

    private static String text(MediaPlayDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
