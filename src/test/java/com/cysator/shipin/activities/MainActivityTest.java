/*
 * Drives the home screen as a user would: it launches MainActivity from the launcher intent,
 * checks the settings fetched from the local server, checks which screen each button opens with
 * storage granted or denied, checks the double press needed to leave, and checks the account
 * screens, sign-out included. Each test starts from AppTestCase's fresh install. Helper started
 * consumes one started intent per call, so each assertion sees the next screen in turn.
 */
package com.cysator.shipin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.activities.picwaterwork.WatermarkActivity;
import com.cysator.shipin.activities.qrcode.QRCodeActivity;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class MainActivityTest extends AppTestCase {

    /** The app as the phone's launcher starts it. */
    private MainActivity launch() throws Exception {
        // The server is started before launch, so its address is already set when the app sends
        // its first requests.
        server();
        // Reading the launch intent from the package manager also checks that the manifest's
        // launcher entry is MainActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Returns the class name for an explicit intent and the action for an implicit one, such as
     * the settings screen; returns null when nothing was started.
     */
    private static String started(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void theLauncherShowsHomeAndKeepsTheSettingsServersValues() throws Exception {
        MainActivity main = launch();
        String[] keys = {"key_watermark_url", "key_qq_info", "key_cs_id", "key_cs_url"};
        // SPUtils returns "" for a missing key, so this waits until all four settings have been
        // stored.
        idleUntil("the settings", () -> Arrays.stream(keys).noneMatch(k -> SPUtils.getInstance().getString(k).isEmpty()));
        // The stored link starts with this server's address, so it came from the server run by
        // this test.
        assertEquals(server().getAddress() + "/lyz/getAnalyse?token=YOUR_API_TOKEN&link=%s",
                SPUtils.getInstance().getString("key_watermark_url"));
        assertEquals("standin-corp", SPUtils.getInstance().getString("key_cs_id"));
        assertEquals(View.VISIBLE, main.binding.llVideoCompress.getVisibility());
    }

    @Test
    public void eachButtonReachesItsToolOnceStorageIsGranted() throws Exception {
        // Storage is granted before launch, so each click goes straight to its tool without a
        // permission request.
        grantStorage();
        MainActivity main = launch();
        ShadowActivity shadow = shadowOf(main);
        View[] pickers = {main.binding.btnRmWatermark, main.binding.llVideoFilter, main.binding.llEditMd5,
                main.binding.llVideoCut, main.binding.llVideoSize, main.binding.llVideoAddWatermark,
                main.binding.llExtractSound, main.binding.llVideoAddMusic, main.binding.llVideoChangeSpeed,
                main.binding.llVideoSplicing, main.binding.llVideoBack, main.binding.llVideoMirror,
                main.binding.llVideoFormat, main.binding.llVideoCompress};
        // All 14 picker buttons open EasyPhotos; because started consumes the intent, each
        // assertion checks only the click just made.
        for (View button : pickers) {
            button.performClick();
            assertEquals(EasyPhotosActivity.class.getName(), started(shadow));
        }
        main.binding.btnPickWatermark.performClick();
        assertEquals(VideoWaterMarkActivity.class.getName(), started(shadow));
        main.binding.llPicWatermark.performClick();
        assertEquals(WatermarkActivity.class.getName(), started(shadow));
        main.binding.llCreateQrCode.performClick();
        assertEquals(QRCodeActivity.class.getName(), started(shadow));
        main.binding.llMine.performClick();
        assertEquals(MeActivity.class.getName(), started(shadow));
    }

    @Test
    public void aDeniedPermissionSendsTheUserToTheSettings() throws Exception {
        MainActivity main = launch();
        // Without storage granted, the click asks for permission; the result sent back denies both
        // read and write.
        main.binding.llVideoCut.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请给予读写权限，否则功能将无法正常使用", latestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(shadowOf(main)));

        // A later click after the denial shows a different toast and opens the settings again.
        main.binding.llVideoCut.performClick();
        assertEquals("您已拒绝该权限申请，请给予权限后再继续使用!", latestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(shadowOf(main)));

        grantStorage();
        // Once storage is granted, the same button reaches the picker.
        main.binding.llVideoCut.performClick();
        assertEquals(EasyPhotosActivity.class.getName(), started(shadowOf(main)));
    }

    @Test
    public void theSecondBackPressExits() throws Exception {
        MainActivity main = launch();
        // The first back press only shows a toast; only the second one finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出应用", latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void meShowsTheServersUserAndAboutSignsOut() throws Exception {
        server();
        signIn(0);
        // The stored nickname is changed after signIn, so the first assertion shows the screen
        // reading local storage before the server replies.
        SPUtils.getInstance("sp_name_login").put("key_user_nick_name", "旧名字");
        Activity host = host();
        MeActivity.start(host);
        MeActivity me = nextStarted(host, MeActivity.class);
        assertEquals("旧名字", me.binding.tvName.getText().toString());
        // Asks the server for the user; idleUntil keeps running the main looper until the reply
        // has updated the name.
        MainActivity.updateUserInfo();
        idleUntil("the user from the server", () -> "测试用户".equals(me.binding.tvName.getText().toString()));
        assertEquals("您还未开通会员", me.binding.tvVip.getText().toString());
        assertFalse(me.binding.tvName.isEnabled());

        me.binding.btnAbout.performClick();
        AboutActivity about = nextStarted(me, AboutActivity.class);
        about.binding.tvLogOut.performClick();
        assertTrue(about.isFinishing());
        assertTrue(SPUtils.getInstance("sp_name_login").getString("key_user_uuid").isEmpty());
        // onResume is called directly to stand for returning to the screen, which redraws it with
        // the signed-out state.
        me.onResume();
        assertEquals("登录", me.binding.tvName.getText().toString());
    }
}
