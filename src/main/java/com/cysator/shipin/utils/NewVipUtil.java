/*
 * Gates paid features using two SPUtils stores. The "sp_name_login" store holds the VIP level and
 * the user id. The default store holds one boolean per feature that records whether its free use
 * is spent. Callers combine isNotLogin, isNotVip and an isUseX check, mark the use with the
 * matching setSpIsUseX, and show showVipDialog when access is refused. Flags are only ever set to
 * true here, and they live outside the login store, so they belong to the install and not to an
 * account.
 */
package com.cysator.shipin.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.activities.VipActivity;
import com.cysator.shipin.activities.mine.LoginActivity;
import com.cysator.shipin.widget.CenterDialog;
import com.xuanmutech.jiexi.R;

/**
 * 会员与试用：非会员每个功能可免费使用一次，之后需开通VIP
 */
public class NewVipUtil {

    public static boolean isNotVip(Activity activity) {
        // A level of zero or below counts as not VIP. A missing key reads as SPUtils' default of
        // -1, so it also counts as not VIP.
        return SPUtils.getInstance("sp_name_login").getInt("key_user_vip_level") <= 0;
    }

    /**
     * 未登录时跳转登录页并返回true
     */
    public static boolean isNotLogin(Activity activity) {
        // A missing or empty user id counts as logged out. The login screen opens as a side
        // effect, so a true result only tells the caller to stop.
        if (TextUtils.isEmpty(SPUtils.getInstance("sp_name_login").getString("key_user_uuid"))) {
            ToastUtils.showShort("请先登录");
            LoginActivity.start(activity);
            return true;
        }
        return false;
    }

    public static void showVipDialog(Activity activity) {
        // Both buttons are listened ids, so either click dismisses the dialog, and only the OK
        // button goes on to open the VIP page.
        int[] ids = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog dialog = new CenterDialog(activity, R.layout.dialog_show_tip, ids, false);
        dialog.setOnCenterClickListener((centerDialog, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                VipActivity.start(activity);
            }
        });
        // show() has to come before setText. CenterDialog sets its layout in onCreate, which
        // show() triggers, so the text view can't be found any earlier.
        dialog.show();
        dialog.setText(R.id.dialog_tv_text, "试用次数已用完，开通VIP后可无限使用");
    }

    /**
     * 是否弹出了好评弹窗（本应用没有好评弹窗）
     */
    public static boolean isShowLike(Activity activity) {
        // Always returns false.
        return false;
    }

    private static boolean isUse(String key) {
        // Reads from the default store, where a key that was never written reads as false.
        return SPUtils.getInstance().getBoolean(key);
    }

    private static void setUse(String key) {
        // Writes true. No method here ever clears a flag, so a spent free use stays spent.
        SPUtils.getInstance().put(key, true);
    }

    //提取水印
    public static boolean isUseWaterMark() {
        return isUse("key_is_use_watermark");
    }

    /**
     * Writes the same key that isUseWaterMark reads. Every getter and setter pair below must share
     * its key string, or the free use is never seen as spent.
     */
    public static void setSpIsUseWaterMark() {
        setUse("key_is_use_watermark");
    }

    //抹除水印
    public static boolean isUseRmWatermark() {
        return isUse("key_is_use_rmwatermark");
    }

    public static void setSpIsUseRmWatermark() {
        setUse("key_is_use_rmwatermark");
    }

    //修改MD5
    public static boolean isUseVideoMD5() {
        return isUse("key_is_use_videomd5");
    }

    public static void setSpIsUseVideoMd5() {
        setUse("key_is_use_videomd5");
    }

    //视频尺寸
    public static boolean isUseResize() {
        return isUse("key_is_use_resize");
    }

    public static void setSpIsUseResize() {
        setUse("key_is_use_resize");
    }

    //视频镜像
    public static boolean isUseVideoMirror() {
        return isUse("key_is_use_videomirror");
    }

    public static void setSpIsUseVideoMirror() {
        setUse("key_is_use_videomirror");
    }

    //视频倒放
    public static boolean isUseVideoReverse() {
        return isUse("key_is_use_videoreverse");
    }

    public static void setSpIsUseVideoReverse() {
        setUse("key_is_use_videoreverse");
    }

    //视频压缩
    public static boolean isUseCompress() {
        return isUse("key_is_use_compress");
    }

    public static void setSpIsUseCompress() {
        setUse("key_is_use_compress");
    }

    //制作二维码
    public static boolean isUseMakeQrCode() {
        return isUse("key_is_use_makeqrcode");
    }

    public static void setSpIsUseMakeQrCode() {
        setUse("key_is_use_makeqrcode");
    }

    //图片水印
    public static boolean isUsePicWatermark() {
        return isUse("key_is_use_picwatermark");
    }

    public static void setSpIsUsePicWatermark() {
        setUse("key_is_use_picwatermark");
    }

    //视频添加音频
    public static boolean isUseVideoAddMusic() {
        return isUse("key_is_use_videoaddmusic");
    }

    public static void setSpIsUseVideoAddMusic() {
        setUse("key_is_use_videoaddmusic");
    }

    //视频加水印
    public static boolean isUseVideoAddWatermark() {
        return isUse("key_is_use_videoaddwatermark");
    }

    public static void setSpIsUseVideoAddWatermark() {
        setUse("key_is_use_videoaddwatermark");
    }

    //视频调速
    public static boolean isUseVideoChangeSpeed() {
        return isUse("key_is_use_videochangespeed");
    }

    public static void setSpIsUseVideoChangeSpeed() {
        setUse("key_is_use_videochangespeed");
    }

    //视频时长
    public static boolean isUseVideoCut() {
        return isUse("key_is_use_videocut");
    }

    public static void setSpIsUseVideoCut() {
        setUse("key_is_use_videocut");
    }

    //视频提取音频
    public static boolean isUseVideoExtractSound() {
        return isUse("key_is_use_videoextractsound");
    }

    public static void setSpIsUseVideoExtractSound() {
        setUse("key_is_use_videoextractsound");
    }

    //视频滤镜
    public static boolean isUseVideoFilter() {
        return isUse("key_is_use_videofilter");
    }

    public static void setSpIsUseVideoFilter() {
        setUse("key_is_use_videofilter");
    }

    //视频格式
    public static boolean isUseVideoFormat() {
        return isUse("key_is_use_videoformat");
    }

    public static void setSpIsUseVideoFormat() {
        setUse("key_is_use_videoformat");
    }

    //视频拼接
    public static boolean isUseVideoSplicing() {
        return isUse("key_is_use_videosplicing");
    }

    public static void setSpIsUseVideoSplicing() {
        // The key strings are persisted, so renaming one makes existing installs read false again
        // under the new key.
        setUse("key_is_use_videosplicing");
    }
}
