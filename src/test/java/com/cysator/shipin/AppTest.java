/*
 * Robolectric test that the application finishes its startup: it checks that the singleton and the
 * utility context both point at the app, that wxApi is set, that FFmpegKit logging is quiet and
 * that a receiver is registered for the refresh broadcast action.
 */
package com.cysator.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Level;
import com.cysator.shipin.utils.BaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpTheApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);
        assertSame(app, BaseUtils.getContext());
        assertNotNull(app.wxApi);
        assertEquals(Level.AV_LOG_QUIET, FFmpegKitConfig.getLogLevel());
        // Only asserts that at least one receiver matches the action, not which one.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        assertTrue("WeChat refresh receiver registered", !receivers.isEmpty());
    }
}
