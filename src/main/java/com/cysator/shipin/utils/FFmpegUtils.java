package com.cysator.shipin.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ffmpeg 命令参数
 */
public class FFmpegUtils {

    /**
     * 视频调速：画面用 setpts，声音用 atempo（每一级只能在 0.5 到 2 倍之间，超出时串联多级）
     */
    public static String[] changePTS(String inPath, String outPath, float speed) {
        List<String> atempo = new ArrayList<>();
        float rest = speed;
        while (rest > 2f) {
            atempo.add("atempo=2.0");
            rest /= 2f;
        }
        while (rest < 0.5f) {
            atempo.add("atempo=0.5");
            rest /= 0.5f;
        }
        atempo.add(String.format(Locale.US, "atempo=%.4f", rest));
        return new String[]{"-i", inPath,
                "-filter:v", String.format(Locale.US, "setpts=PTS/%.4f", speed),
                "-filter:a", String.join(",", atempo),
                "-preset", "superfast", outPath};
    }
}
