/*
 * Tests the link-entry screen: it reads a link out of the text in its field and sends it to a
 * parser when the pick button is clicked. The answer opens the video download screen or the
 * picture screen, or a toast says why it did not. The helpers open the screen from a host
 * activity, type and click, then wait until the screen has queued its next activity. Some tests
 * set a parser address under key_watermark_url in SPUtils, with %s where the link goes, to switch
 * between answer formats and failures. Further tests cover the clipboard offer at start and the
 * trial limit for users signed in without VIP.
 */
package com.cysator.shipin.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.cysator.shipin.Media;
import com.cysator.shipin.activities.common.ExtractPicActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.database.WorkDao;
import com.cysator.shipin.utils.NewVipUtil;
import com.xuanmutech.jiexi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class VideoWaterMarkActivityTest extends LinkTestCase {

    private VideoWaterMarkActivity open() {
        Activity host = host();
        VideoWaterMarkActivity.start(host, "视频提取水印");
        return nextStarted(host, VideoWaterMarkActivity.class);
    }

    /**
     * Sets the link field and clicks the pick button, the same path a paste and a tap take.
     */
    private static void parse(VideoWaterMarkActivity tool, String text) {
        tool.binding.etLink.setText(text);
        tool.binding.btnPickWatermark.performClick();
    }

    /**
     * The parse finishes asynchronously, so the helper waits until the tool has queued a started
     * activity before taking it as the expected class.
     */
    private static <T extends Activity> T parsed(VideoWaterMarkActivity tool, Class<T> next) throws Exception {
        idleUntil("the parse", () -> shadowOf(tool).peekNextStartedActivity() != null);
        return nextStarted(tool, next);
    }

    @Test
    public void aVideoLinkIsParsedDownloadedAndItsSoundTaken() throws Exception {
        grantStorage();
        File src = servedVideo("clip.mp4");
        String url = link("clip.mp4");
        VideoWaterMarkActivity tool = open();
        // The link sits inside share text, so the screen has to find it among other words.
        parse(tool, "看看这个视频 " + url + " 复制打开");
        VideoDownloadActivity download = parsed(tool, VideoDownloadActivity.class);
        // The title shown is the last part of the link, clip.mp4.
        assertEquals("clip.mp4", download.binding.navigation.tvTitle.getText().toString());

        // Audio before video only gives a toast asking to download the video first, because the
        // sound is taken from the saved video.
        download.binding.btnDownloadAudio.performClick();
        assertEquals("请先下载视频", latestToast());
        download.binding.btnDownloadVideo.performClick();
        WorkDao dao = AppDatabase.getInstance(app).workDao();
        idleUntil("the download", () -> dao.getWorkVideoList().size() == 1);
        Work video = dao.getWorkVideoList().get(0);
        assertEquals(url, video.getFromUrl());
        File saved = new File(video.getLocalSavePath());
        // The video is saved directly in Constant.DEST_FILE_DIR, with the exact bytes of the
        // served clip.
        assertEquals(Constant.DEST_FILE_DIR, saved.getParent());
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(saved.toPath()));

        download.binding.btnDownloadAudio.performClick();
        // The audio row appears only after the sound has been extracted from the saved video.
        idleUntil("ffmpeg", () -> dao.getWorkAudioList().size() == 1);
        File mp3 = new File(dao.getWorkAudioList().get(0).getLocalSavePath());
        assertTrue(mp3.getName().endsWith(".mp3"));
        // The mp3 must hold an mp3 audio stream, no video stream, and last about 2 seconds, give
        // or take 0.2.
        assertEquals("mp3", Media.stream(mp3, "audio").get("codec_name").getAsString());
        assertNull(Media.stream(mp3, "video"));
        assertEquals(2.0, Media.duration(mp3), 0.2);
    }

    @Test
    public void aPictureLinkOpensThePicturesAndDownloadsThem() throws Exception {
        grantStorage();
        servedPicture("photo.jpg");
        VideoWaterMarkActivity tool = open();
        // A bare picture link opens ExtractPicActivity, which saves the picture as a picture work
        // with the link as its source.
        parse(tool, link("photo.jpg"));
        ExtractPicActivity pictures = parsed(tool, ExtractPicActivity.class);
        idleUntil("the picture", () -> pictures.workList.size() == 1);
        assertEquals(link("photo.jpg"), AppDatabase.getInstance(app).workDao().getWorkPicList().get(0).getFromUrl());
    }

    @Test
    public void wrongInputAndFailedParsesSayWhy() throws Exception {
        grantStorage();
        server();
        VideoWaterMarkActivity tool = open();
        // Blank input of two spaces asks for a link, and text with no link says none was found;
        // both toasts come at once, with no waiting.
        parse(tool, "  ");
        assertEquals("请输入视频链接", latestToast());
        parse(tool, "复制这段话打开抖音");
        assertEquals("沒有检测到视频链接，请重新输入", latestToast());
        // An HTML page cannot be read as a parser answer, so the parse ends in the retry toast,
        // and NewVipUtil.isUseWaterMark() is false afterwards.
        parse(tool, link("index.html"));
        idleUntil("the failed parse", () -> "链接错误或解析失败，请重试".equals(latestToast()));
        assertFalse(NewVipUtil.isUseWaterMark());

        // The parser address is a path that is not served and carries a token parameter; the parse
        // ends in the exception toast and no screen is started.
        SPUtils.getInstance().put("key_watermark_url", link("gone") + "?token=YOUR_API_TOKEN&link=%s");
        parse(tool, link("clip.mp4"));
        idleUntil("the parser's error", () -> "解析过程出现异常".equals(latestToast()));
        assertNull(shadowOf(tool).getNextStartedActivity());
    }

    @Test
    public void anAddressWithoutTheTokenIsReadInTheOldFormat() throws Exception {
        grantStorage();
        // old.json is an old-format answer (status 101, data.video, data.title); bad.json carries
        // only status 103, which the screen answers with a toast asking for a correct link.
        Files.write(new File(serverFiles(), "old.json").toPath(), ("{\"status\":101,\"data\":{\"video\":\""
                + link("clip.mp4") + "\",\"title\":\"旧视频\"}}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(serverFiles(), "bad.json").toPath(), "{\"status\":103}".getBytes(StandardCharsets.UTF_8));
        VideoWaterMarkActivity tool = open();
        // This address has no token parameter, and the test expects such an answer to be read in
        // the old format.
        SPUtils.getInstance().put("key_watermark_url", link("bad.json") + "?link=%s");
        parse(tool, "https://v.example/share/1");
        idleUntil("the bad link", () -> "请输入正确的链接".equals(latestToast()));

        SPUtils.getInstance().put("key_watermark_url", link("old.json") + "?link=%s");
        parse(tool, "https://v.example/share/1");
        VideoDownloadActivity download = parsed(tool, VideoDownloadActivity.class);
        // The old-format path is confirmed by isNewUrl being false, with the title and video URL
        // taken from data.title and data.video.
        assertFalse(download.isNewUrl);
        assertEquals("旧视频", download.binding.navigation.tvTitle.getText().toString());
        assertEquals(link("clip.mp4"), download.videoUrl);
    }

    @Test
    public void aLinkOnTheClipboardIsOfferedOnce() throws Exception {
        // The clipboard holds a link inside other words before the screen starts.
        String text = "复制打开 https://v.example/share/2 看视频";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        Activity host = host();
        VideoWaterMarkActivity.start(host, "视频提取水印");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The activity is built from the started intent so the controller can take it through a
        // stop and restart later.
        ActivityController<VideoWaterMarkActivity> controller = Robolectric.buildActivity(VideoWaterMarkActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("是否粘贴检测到的链接", ((TextView) offer.findViewById(R.id.dialog_tv_text)).getText().toString());
        // OK pastes the whole clipboard text into the field, not just the link.
        offer.findViewById(R.id.dialog_bt_ok).performClick();
        assertEquals(text, controller.get().binding.etLink.getText().toString());

        // After a stop, restart and resume with the same clipboard text, the offer must not be
        // showing.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(offer.isShowing());
    }

    @Test
    public void theGateHoldsOnANonVipUsersSecondParse() throws Exception {
        grantStorage();
        signIn(0);
        servedVideo("clip.mp4");
        VideoWaterMarkActivity tool = open();
        // The first parse goes through and opens the download screen.
        parse(tool, link("clip.mp4"));
        parsed(tool, VideoDownloadActivity.class);

        // The second parse by the same user is blocked: a toast and a dialog both say the trial is
        // used up.
        parse(tool, link("clip.mp4"));
        assertEquals("已无试用次数，开通VIP无限使用", latestToast());
        assertEquals("试用次数已用完，开通VIP后可无限使用",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_text)).getText().toString());
        // The sleep and idle give a late parse time to finish, so the null check proves nothing
        // was started rather than not started yet.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(tool).getNextStartedActivity());

        // After signIn(1) the same link parses and opens the download screen again.
        signIn(1);
        parse(tool, link("clip.mp4"));
        parsed(tool, VideoDownloadActivity.class);
    }
}
