/*
 * The home screen links each tool button to its own screen and, on startup, fetches remote
 * settings and the user profile into SharedPreferences through SPUtils. Most buttons go through
 * reqReadPermission with a flag. When the whole storage group is granted, goToActivity maps that
 * flag to a screen and a title. The permission path shares two pieces of state: popNotification,
 * which the interceptor shows and both callbacks dismiss, and isReqPermission, which stays set
 * after any denial. The network methods run asynchronously and each writes its own preference key,
 * with an empty string stored on failure, while updateUserInfo also posts a UserInfoUpdate event.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.cysator.shipin.activities.picwaterwork.WatermarkActivity;
import com.cysator.shipin.activities.qrcode.QRCodeActivity;
import com.cysator.shipin.activities.video.VideoAddMusicActivity;
import com.cysator.shipin.activities.video.VideoAddWatermarkActivity;
import com.cysator.shipin.activities.video.VideoChangeSpeedActivity;
import com.cysator.shipin.activities.video.VideoCompressActivity;
import com.cysator.shipin.activities.video.VideoCutActivity;
import com.cysator.shipin.activities.video.VideoExtractSoundActivity;
import com.cysator.shipin.activities.video.VideoFilterActivity;
import com.cysator.shipin.activities.video.VideoFormatActivity;
import com.cysator.shipin.activities.video.VideoMd5Activity;
import com.cysator.shipin.activities.video.VideoMirrorActivity;
import com.cysator.shipin.activities.video.VideoResizeActivity;
import com.cysator.shipin.activities.video.VideoReverseActivity;
import com.cysator.shipin.activities.video.VideoRmWatermarkActivity;
import com.cysator.shipin.activities.video.VideoSplicingActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityMainBinding;
import com.cysator.shipin.event.UserInfoUpdate;
import com.cysator.shipin.http.OkHttpUtils;
import com.cysator.shipin.http.callback.Callback;
import com.cysator.shipin.model.ServerData;
import com.cysator.shipin.model.UserLoginInfo;
import com.cysator.shipin.utils.CommonUtil;
import com.xuanmutech.jiexi.R;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The binding, mActivity and initStatusBar used below are not declared here, so they come from
 * BaseActivity through the ActivityMainBinding type argument.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Each flag carries a tool choice from a click listener through reqReadPermission into
     * goToActivity. The values only need to be distinct. They must stay final and initialised with
     * literals, because the switch in goToActivity needs constant expressions as case labels. The
     * value of this one does not follow its name, which does not matter since only the constant is
     * compared.
     */
    public final String FLAG_TO_PICK_WATERMARK = "flag_to_video_watermark";
    public final String FLAG_TO_VIDEO_RM_WATERMARK = "flag_to_video_rm_watermark";
    public final String FLAG_TO_VIDEO_MD5 = "flag_to_video_md5";
    public final String FLAG_TO_VIDEO_FILTER = "flag_to_video_filter";
    public final String FLAG_TO_VIDEO_EXTRACT_SOUND = "flag_to_video_extract_sound";
    public final String FLAG_TO_VIDEO_ADD_MUSIC = "flag_to_video_add_music";
    public final String FLAG_TO_VIDEO_CUT = "flag_to_video_cut";
    public final String FLAG_TO_VIDEO_RE_SIZE = "flag_to_video_re_size";

    public final String FLAG_TO_VIDEO_CHANGE_SPEED = "flag_to_video_change_speed";

    public final String FLAG_TO_VIDEO_SPLICING = "flag_to_video_splicing";
    public final String FLAG_TO_VIDEO_REVERSE = "flag_to_video_reverse";

    public final String FLAG_TO_VIDEO_MIRROR = "flag_to_video_mirror";
    public final String FLAG_TO_VIDEO_COMPRESS = "flag_to_video_compress";
    public final String FLAG_TO_VIDEO_ADD_WATERMARK = "flag_to_video_add_watermark";
    public final String FLAG_TO_VIDEO_FORMAT = "flag_to_video_format";
    /**
     * Time of the last back press that showed the exit toast, in milliseconds. It starts at 0, so
     * the first press always takes the toast branch.
     */
    public long mTime;
    /**
     * Null until the first permission request passes through the interceptor, which is why both
     * callbacks check it before calling dismiss.
     */
    public PopNotification popNotification;
    /**
     * Set on the first denial and never cleared in this class. After that, any click made while
     * storage is still not granted skips the system dialog and opens the settings page.
     */
    public boolean isReqPermission = false;

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void start(Activity act) {
        act.startActivity(new Intent(act, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        initStatusBar(R.color.main_bg_color, false);

        setBanner();

        // The profile, image-watermark and QR-code entries open directly without a storage check.
        // Every other tile goes through reqReadPermission.
        binding.llMine.setOnClickListener(view -> MeActivity.start(mActivity));
        binding.btnPickWatermark.setOnClickListener(view -> reqReadPermission(FLAG_TO_PICK_WATERMARK));
        binding.btnRmWatermark.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_RM_WATERMARK));
        binding.llVideoFilter.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_FILTER));
        binding.llEditMd5.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_MD5));
        binding.llPicWatermark.setOnClickListener(view -> WatermarkActivity.start(mActivity));

        binding.llVideoCut.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_CUT));
        binding.llVideoSize.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_RE_SIZE));
        binding.llVideoAddWatermark.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_ADD_WATERMARK));
        binding.llExtractSound.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_EXTRACT_SOUND));
        binding.llVideoAddMusic.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_ADD_MUSIC));
        binding.llVideoChangeSpeed.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_CHANGE_SPEED));
        binding.llVideoSplicing.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_SPLICING));
        binding.llVideoBack.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_REVERSE));
        binding.llVideoMirror.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_MIRROR));
        binding.llCreateQrCode.setOnClickListener(view -> QRCodeActivity.start(mActivity));
        binding.llVideoFormat.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_FORMAT));
        binding.llVideoCompress.setOnClickListener(view -> reqReadPermission(FLAG_TO_VIDEO_COMPRESS));

        // These four requests are started together on every initView. Their callbacks arrive later
        // in any order, so nothing here may depend on one finishing before another.
        updateUserInfo();
        getWatermarkUrl();
        getQQUrl();
        getCsInfo();

    }

    public final void setBanner() {

    }

    /**
     * Each known flag starts its screen with a fixed title string. The switch uses String.equals,
     * and an unmatched flag falls through every case and does nothing.
     */
    public final void goToActivity(String goFlag) {
        switch (goFlag) {
            case FLAG_TO_PICK_WATERMARK:
                VideoWaterMarkActivity.start(mActivity, "视频提取水印");
                break;
            case FLAG_TO_VIDEO_RM_WATERMARK:
                VideoRmWatermarkActivity.start(mActivity, "视频抹除水印");
                break;
            case FLAG_TO_VIDEO_FILTER:
                VideoFilterActivity.start(mActivity, "视频滤镜");
                break;
            case FLAG_TO_VIDEO_MD5:
                VideoMd5Activity.start(mActivity, "修改MD5");
                break;
            case FLAG_TO_VIDEO_EXTRACT_SOUND:
                VideoExtractSoundActivity.start(mActivity, "视频提取音频");
                break;
            case FLAG_TO_VIDEO_ADD_MUSIC:
                VideoAddMusicActivity.start(mActivity, "视频添加音频");
                break;
            case FLAG_TO_VIDEO_CUT:
                VideoCutActivity.start(mActivity, "视频时长");
                break;
            case FLAG_TO_VIDEO_RE_SIZE:
                VideoResizeActivity.start(mActivity, "视频尺寸");
                break;
            case FLAG_TO_VIDEO_CHANGE_SPEED:
                VideoChangeSpeedActivity.start(mActivity, "视频调速");
                break;
            case FLAG_TO_VIDEO_SPLICING:
                VideoSplicingActivity.start(mActivity, "视频拼接");
                break;
            case FLAG_TO_VIDEO_REVERSE:
                VideoReverseActivity.start(mActivity, "视频倒放");
                break;
            case FLAG_TO_VIDEO_MIRROR:
                VideoMirrorActivity.start(mActivity, "视频镜像");
                break;
            case FLAG_TO_VIDEO_COMPRESS:
                VideoCompressActivity.start(mActivity, "视频压缩");
                break;
            case FLAG_TO_VIDEO_ADD_WATERMARK:
                VideoAddWatermarkActivity.start(mActivity, "视频加水印");
                break;
            case FLAG_TO_VIDEO_FORMAT:
                VideoFormatActivity.start(mActivity, "视频格式");
                break;
        }
    }

    /**
     * Example of the flow: on the first click the user denies, so onDenied sets isReqPermission.
     * On the next click, if storage is still not granted, the early branch shows a toast and opens
     * the settings page, and no dialog appears. If storage is already granted, the builder runs,
     * and the library's onGranted with all set to true leads to goToActivity.
     */
    public final void reqReadPermission(String goFlag) {
        if (isReqPermission && !XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            ToastUtils.showShort("您已拒绝该权限申请，请给予权限后再继续使用!");
            XXPermissions.startPermissionActivity(mActivity);
            return;
        }
        // The interceptor wraps the system request, and the callback receives the outcome for the
        // whole STORAGE group.
        XXPermissions.with(mActivity)
                .permission(Permission.Group.STORAGE)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String > allPermissions) {
                        // The default implementation starts the real request. The tip is shown
                        // only afterwards, with its spaces removed, and noAutoDismiss keeps it up
                        // until a callback dismisses it.
                        IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                        // Keep an explanation on screen while the system permission dialog is shown
                        popNotification = PopNotification.show(getString(R.string.interceptor_read_permission_tip).replaceAll(" ", "")).noAutoDismiss();
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (popNotification != null)
                            popNotification.dismiss();
                        // all is true only when every permission in the group was granted. With a
                        // partial grant the tip is dismissed but no screen opens.
                        if (all) {
                            goToActivity(goFlag);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (popNotification != null)
                            popNotification.dismiss();
                        isReqPermission = true;
                        // never marks a permanent denial. In that case the library's settings page
                        // is opened for the denied permissions, because a new dialog would not
                        // appear.
                        if (never) {
                            ToastUtils.showShort("请给予读写权限，否则功能将无法正常使用");
                            XXPermissions.startPermissionActivity(mActivity, permissions);
                        }
                    }
                });
    }

    /**
     * Sends a GET with pkg and key query parameters and stores the returned value under
     * key_watermark_url in the default preference file. On error the key is overwritten with an
     * empty string, so readers see an empty value rather than an older one.
     */
    public final void getWatermarkUrl() {
        String getValueUrl = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s",
                "com.cysator.shipin", "NewWatermarkUrl");
        OkHttpUtils
                .get()
                .url(getValueUrl)
                .build()
                .execute(new Callback<ServerData>() {
                    @Override
                    public ServerData parseNetworkResponse(Response response, int id) throws Exception {
                        // The object returned here is what onResponse receives. Because the raw
                        // ServerData type is used, Gson picks the type of the data field from the
                        // JSON. The String cast in onResponse therefore needs the server's data to
                        // be a JSON string.
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SPUtils.getInstance().put("key_watermark_url", "");
                    }

                    @Override
                    public void onResponse(ServerData response, int id) {
                        String url = (String) response.getData();
                        SPUtils.getInstance().put("key_watermark_url", url);

                    }
                });
    }

    /**
     * Same request pattern as getWatermarkUrl, with a different pkg and key. The result is stored
     * under key_qq_info, and an empty string is stored on error.
     */
    public final void getQQUrl() {
        String getValueUrl = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s",
                "com.xuanmutech.common", "qqInfoKey");
        OkHttpUtils
                .get()
                .url(getValueUrl)
                .build()
                .execute(new Callback<ServerData>() {
                    @Override
                    public ServerData parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SPUtils.getInstance().put("key_qq_info", "");
                    }

                    @Override
                    public void onResponse(ServerData response, int id) {
                        String qqinfo = (String) response.getData();
                        SPUtils.getInstance().put("key_qq_info", qqinfo);
                    }
                });
    }

    /**
     * Static and free of instance state, so any code can call it to refresh the profile. It posts
     * the shared user parameters from CommonUtil and writes into the separate sp_name_login
     * preference file.
     */
    public static void updateUserInfo() {
        OkHttpUtils.post()
                .url("https://api.example/8901/Weixin/user_getInfo")
                .params(CommonUtil.getCommonUserMapNoDevice())
                .build()
                .execute(new Callback<ServerData<UserLoginInfo>>() {
                    @Override
                    public ServerData<UserLoginInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData<UserLoginInfo>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ServerData<UserLoginInfo> serverData, int id) {
                        // With code 200, five profile fields are copied into sp_name_login. With
                        // any other code, for example 500, clear removes every entry in that file,
                        // so a rejected session leaves no stale nickname or VIP data.
                        if (serverData.getCode() == 200) {
                            SPUtils spLogin = SPUtils.getInstance("sp_name_login");
                            spLogin.put("key_user_nick_name", serverData.getData().getNickname());
                            spLogin.put("key_user_head_img", serverData.getData().getHeadimgurl());
                            spLogin.put("key_user_uuid", serverData.getData().getUserUUID());
                            spLogin.put("key_user_vip_level", serverData.getData().getVip_level());
                            spLogin.put("key_user_vip_time_left", serverData.getData().getTime_left());
                        } else {
                            SPUtils.getInstance("sp_name_login").clear();
                        }
                        // Posted after either branch, so subscribers can reread sp_name_login. A
                        // transport failure reaches onError instead, which neither posts nor
                        // changes the file.
                        EventBus.getDefault().post(new UserInfoUpdate());
                    }
                });
    }

    /**
     * Two independent GETs for the corpId and corpUrl keys, stored under key_cs_id and key_cs_url.
     * They can finish in either order, and one can fail while the other succeeds, leaving one key
     * empty and the other filled.
     */
    public final void getCsInfo() {
        String getValueUrlById = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s",
                "com.xuanmutech.csinfo", "corpId");
        String getValueUrlByUrl = String.format("https://api.example/8195/settings/getValue?pkg=%s&key=%s",
                "com.xuanmutech.csinfo", "corpUrl");
        OkHttpUtils
                .get()
                .url(getValueUrlById)
                .build()
                .execute(new Callback<ServerData>() {
                    @Override
                    public ServerData parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SPUtils.getInstance().put("key_cs_id", "");
                    }

                    @Override
                    public void onResponse(ServerData response, int id) {
                        String corpId = (String) response.getData();
                        // Logs the received value at warning level before storing it.
                        LogUtils.w(">>>>>getCsId" + corpId);
                        SPUtils.getInstance().put("key_cs_id", corpId);
                    }
                });
        OkHttpUtils
                .get()
                .url(getValueUrlByUrl)
                .build()
                .execute(new Callback<ServerData>() {
                    @Override
                    public ServerData parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        SPUtils.getInstance().put("key_cs_url", "");
                    }

                    @Override
                    public void onResponse(ServerData response, int id) {
                        String corpUrl = (String) response.getData();
                        LogUtils.w(">>>>>getCsUrl" + corpUrl);
                        SPUtils.getInstance().put("key_cs_url", corpUrl);
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Exit only on a second back press within two seconds
        if (System.currentTimeMillis() - mTime > 2000) {
            ToastUtils.showShort("再按一次退出应用");
            mTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
