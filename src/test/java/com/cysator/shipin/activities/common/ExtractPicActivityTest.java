/*
 * Tests the picture screen that downloads a list of picture links in turn, saves each as a picture
 * work and shows them in a pager with share, rename and delete. open() passes the links as an
 * ArrayList together with the isEditMd5 flag. The first test follows two pictures through
 * download, paging, share and rename. It then deletes them one at a time until the screen closes.
 * The second test lets one link fail, retries it, and checks the mark added to the saved bytes.
 * index() reads the pager's "current / total" label.
 */
package com.cysator.shipin.activities.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysator.shipin.activities.LinkTestCase;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.database.WorkDao;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtractPicActivityTest extends LinkTestCase {

    private ExtractPicActivity open(boolean isEditMd5, String... urls) {
        Activity host = host();
        ExtractPicActivity.start(host, new ArrayList<>(Arrays.asList(urls)), isEditMd5); // as parsed by Gson
        return nextStarted(host, ExtractPicActivity.class);
    }

    private static String index(ExtractPicActivity pictures) {
        return pictures.binding.tvCurrentIndex.getText().toString();
    }

    @Test
    public void picturesDownloadInTurnAndAreSharedRenamedAndDeleted() throws Exception {
        File one = servedPicture("one.jpg");
        File two = servedPicture("two.png");
        ExtractPicActivity pictures = open(false, link("one.jpg"), link("two.png"));
        // The test takes the pager's adapter being set as the sign that both downloads are done.
        idleUntil("both pictures", () -> pictures.binding.vpPic.getAdapter() != null);
        List<Work> saved = pictures.workList;
        assertEquals(link("one.jpg"), saved.get(0).getFromUrl());
        assertEquals(link("two.png"), saved.get(1).getFromUrl());
        assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(new File(saved.get(0).getLocalSavePath()).toPath()));
        assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(new File(saved.get(1).getLocalSavePath()).toPath()));
        WorkDao dao = AppDatabase.getInstance(app).workDao();
        assertEquals(2, dao.getWorkPicList().size());
        // 100 ms on the main looper lets the pager lay out its pages before they are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, pictures.binding.vpPic.getChildCount());
        assertTrue(pictures.binding.vpPic.getChildAt(1) instanceof ImageView);
        // The label counts pages from 1, so the first of two reads "1 / 2".
        assertEquals("1 / 2", index(pictures));

        pictures.binding.vpPic.setCurrentItem(1);
        assertEquals("2 / 2", index(pictures));
        pictures.binding.llShare.performClick();
        Intent chooser = shadowOf(pictures).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        File second = new File(saved.get(1).getLocalSavePath());
        pictures.binding.llRename.performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.dialog_et_text)).setText("封面");
        edit.findViewById(R.id.dialog_bt_ok).performClick();
        // The typed name gets a .jpg ending, so page two, from two.png, becomes 封面.jpg in the same
        // folder.
        File renamed = new File(second.getParent(), "封面.jpg");
        idleUntil("the rename", () -> renamed.exists() && "封面.jpg".equals(dao.getWorkPicList().get(1).getFileName()));
        // The old file no longer exists after the rename, and the row's path points at the new
        // file.
        assertFalse(second.exists());
        assertEquals(renamed.getAbsolutePath(), dao.getWorkPicList().get(1).getLocalSavePath());

        // the last page of two is deleted: the first picture is left, shown and acted on
        File first = new File(saved.get(0).getLocalSavePath());
        // Delete asks for confirmation; deleting page 2 of 2 leaves page 1 and the label "1 / 1".
        pictures.binding.llDel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        assertFalse(renamed.exists());
        assertEquals(1, dao.getWorkPicList().size());
        assertEquals("1 / 1", index(pictures));
        pictures.binding.llShare.performClick();
        Intent shared = shadowOf(pictures).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared Uri ends in the first file's name, so share now acts on the remaining
        // picture.
        assertEquals(first.getName(), ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // with the last picture deleted the screen closes
        pictures.binding.llDel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        assertFalse(first.exists());
        assertEquals(0, dao.getWorkPicList().size());
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void aFailedPictureOffersARetryAndTheMd5MarkIsAdded() throws Exception {
        servedPicture("first.jpg");
        // late.jpg is not served yet, so the first picture is saved and the second download fails,
        // leaving one work.
        ExtractPicActivity pictures = open(true, link("first.jpg"), link("late.jpg"));
        // Waits for a showing dialog with a text view, which is the retry prompt, rather than for
        // any dialog.
        idleUntil("the failure", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_text) != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("下载失败，是否重试", ((TextView) retry.findViewById(R.id.dialog_tv_text)).getText().toString());
        assertEquals(1, pictures.workList.size());

        // the retry goes on from the failed picture: each is saved once
        File late = servedPicture("late.jpg");
        retry.findViewById(R.id.dialog_bt_ok).performClick();
        idleUntil("the retry", () -> pictures.binding.vpPic.getAdapter() != null);
        assertEquals(2, pictures.workList.size());
        assertEquals(link("late.jpg"), pictures.workList.get(1).getFromUrl());
        byte[] original = Files.readAllBytes(late.toPath());
        byte[] saved = Files.readAllBytes(new File(pictures.workList.get(1).getLocalSavePath()).toPath());
        // With isEditMd5 set, the saved file is the original bytes followed by "\nweitiao", 8
        // chars; a 1000-byte picture is saved as 1008 bytes.
        assertEquals(original.length + "\nweitiao".length(), saved.length);
        assertEquals("\nweitiao", new String(saved, original.length, saved.length - original.length));
    }
}
