/*
 * Builds argument arrays for an ffmpeg command runner; nothing is run here, and each method
 * returns the arguments in order with the output path last. changePTS turns one speed factor into
 * a video timestamp filter plus a chain of audio tempo filters. mergeVideo reads each input's
 * metadata on the device and builds one filter graph that normalises and concatenates every input.
 * Numbers are formatted with Locale.US so decimals keep a dot whatever the device language.
 */
package com.cysator.shipin.utils;

import android.media.MediaMetadataRetriever;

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
        // Example: speed 5 gives stages 2.0 and 2.0 with 1.2500 left over, and 2 × 2 × 1.25 = 5.
        // Speed 0.2 gives 0.5 and 0.5 with 0.8000 left over.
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
        // Once the loops end, the remainder lies between 0.5 and 2, so the last stage is in range
        // too.
        atempo.add(String.format(Locale.US, "atempo=%.4f", rest));
        // Dividing PTS by the speed shortens the timestamps. At speed 2 they are halved, so the
        // video plays twice as fast, in step with the audio chain.
        return new String[]{"-i", inPath,
                "-filter:v", String.format(Locale.US, "setpts=PTS/%.4f", speed),
                "-filter:a", String.join(",", atempo),
                "-preset", "superfast", outPath};
    }

    /**
     * 视频拼接：每段缩放并补边到 width x height、统一为 30 帧每秒（帧率不同的段 concat 接不上），
     * 画面和声音按顺序连接；没有声音的一段用同样长的静音代替
     */
    public static String[] mergeVideo(int width, int height, List<String> inPaths, String outPath) {
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < inPaths.size(); i++) {
            args.add("-i");
            args.add(inPaths.get(i));
            // The scale step fits the frame inside width x height and keeps its aspect ratio. pad
            // centres it on a canvas of exactly that size. setsar=1 gives square pixels, so every
            // labelled stream v<i> matches for concat.
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v%d];",
                    i, width, height, width, height, i));
            String audio = "[" + i + ":a]";
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(inPaths.get(i));
                // For a clip without an audio track, a silent stereo 44.1 kHz source is trimmed to
                // the clip's length. The duration metadata is in milliseconds, so "2500" becomes
                // 2.500 s, and a missing duration falls back to 0.001 s.
                if (!"yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))) {
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    filter.append(String.format(Locale.US, "anullsrc=channel_layout=stereo:sample_rate=44100,atrim=duration=%.3f[a%d];",
                            duration == null ? 0.001 : Long.parseLong(duration) / 1000.0, i));
                    audio = "[a" + i + "]";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            // Pairs are appended in input order. For two inputs where the second is silent, this
            // yields "[v0][0:a][v1][a1]".
            concat.append("[v").append(i).append("]").append(audio);
        }
        // concat=n=N:v=1:a=1 expects exactly one video and one audio pad per input, and the loop
        // adds one pair per path.
        filter.append(concat).append("concat=n=").append(inPaths.size()).append(":v=1:a=1[outv][outa]");
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[outv]");
        args.add("-map");
        args.add("[outa]");
        args.add("-preset");
        args.add("superfast");
        args.add(outPath);
        return args.toArray(new String[0]);
    }
}
