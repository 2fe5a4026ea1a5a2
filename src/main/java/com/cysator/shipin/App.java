/*
 * Sets up app-wide services once when the process starts and keeps a static reference to the
 * Application along with the shared WeChat API handle. onCreate stores the instance first, then
 * configures utilities, dialogs, logging, crash capture, FFmpeg log level, WeChat registration and
 * the video-editor helpers, while Bugly reporting starts only after the user has agreed.
 */
package com.cysator.shipin;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.Level;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialogx.DialogX;
import com.example.cj.videoeditor.Constants;
import com.example.cj.videoeditor.utils.VideoBaseUtils;
import com.cysator.shipin.utils.BaseUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    public IWXAPI wxApi;
    public static App instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call so code run during initialization can already reach
        // App.instance.
        instance=this;
        BaseUtils.init(getApplicationContext());
        DialogX.init(this);
        // Turns off all utility logging output, not just the header and border formatting.
        LogUtils.getConfig().setLogHeadSwitch(false).setBorderSwitch(false).setLogSwitch(false);

        CrashUtils.init(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));

        FFmpegKitConfig.setLogLevel(Level.AV_LOG_QUIET);

        regToWx();

        // If the flag was never saved, getBoolean returns false, so Bugly reporting is skipped on
        // a first launch.
        if(SPUtils.getInstance().getBoolean("key_is_agree_user_agreement") ){
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

        Constants.init(getApplicationContext());
        VideoBaseUtils.init(getApplicationContext());


    }

    /**
     * Registers the app with WeChat now and again whenever WeChat sends its refresh broadcast, so
     * the registration holds after WeChat restarts.
     */
    public final void regToWx() {
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // 将应用的 appId 注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");

        // 监听微信启动广播，重新注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp("YOUR_WX_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
}
