/*
 * Small helpers for formatting times and sizes, picking a link out of shared text, copying a raw
 * resource to a file, and building the user parameter map for requests.
 */
package com.cysator.shipin.utils;

import android.content.res.Resources;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * 秒数转为 [时:]分:秒，可直接作为ffmpeg的 -ss/-to 参数
     */
    public static String convertSecondsToTime(long seconds) {
        // For example, 3725 seconds gives hour 1, minute 2 and second 5, so "01:02:05". 125
        // seconds has no hour and gives "02:05".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 毫秒时长转为 [时:]分:秒
     */
    public static String formatDurationTime(long millis) {
        // Integer division drops the leftover milliseconds, so 59999 ms shows as "00:59".
        return convertSecondsToTime(millis / 1000);
    }

    public static String getReadableFileSize(int size) {
        if (size <= 0) {
            return "0B";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB"};
        // digitGroups is the floor of log base 1024 of size. Since size is an int, it stays at
        // most 3, which is within the units array. For example, 1536 gives 1, and 1536/1024 = 1.5
        // prints "1.5KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + units[digitGroups];
    }

    /**
     * 从分享文本中找出链接，没有则返回空字符串
     */
    public static String findUrlByStr(String text) {
        Matcher matcher = Pattern.compile("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]").matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    public static boolean rawResourceToFile(Resources resources, int rawId, File file) {
        // The target's folder is not created here, so it must already exist, or the IOException
        // path returns false.
        try (InputStream in = resources.openRawResource(rawId); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 用户接口的公共参数：登录用户的uuid和设备
     */
    public static Map<String, String> getCommonUserMap() {
        // Starts from the uuid-only map and adds the device's Android ID under "device".
        Map<String, String> map = getCommonUserMapNoDevice();
        map.put("device", DeviceUtils.getAndroidID());
        return map;
    }

    public static Map<String, String> getCommonUserMapNoDevice() {
        Map<String, String> map = new HashMap<>();
        // The uuid is read from the "sp_name_login" preferences under "key_user_uuid", so it is
        // whatever was last stored there.
        map.put("userUUID", SPUtils.getInstance("sp_name_login").getString("key_user_uuid"));
        return map;
    }
}
