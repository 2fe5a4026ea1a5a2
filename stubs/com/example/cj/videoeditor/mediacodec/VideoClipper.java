// Stand-in for the com.example.cj.videoeditor module (never published): the clipper that writes a
// stretch of the video through the chosen filter. The real one decodes and re-encodes with MediaCodec
// and OpenGL; this one hands the same work to ffmpeg (through ffmpeg-kit) with a colour filter per
// MagicFilterType, copying the streams for NONE, and reports the end on ffmpeg's thread.
package com.example.cj.videoeditor.mediacodec;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.example.cj.videoeditor.gpufilter.helper.MagicFilterType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VideoClipper {
    private String inputVideoPath;
    private String outputVideoPath;
    private MagicFilterType filterType = MagicFilterType.NONE;
    private OnVideoCutFinishListener listener;

    public void setInputVideoPath(String path) {
        inputVideoPath = path;
    }

    public void setOutputVideoPath(String path) {
        outputVideoPath = path;
    }

    public void setFilterType(MagicFilterType type) {
        filterType = type;
    }

    public void setOnVideoCutFinishListener(OnVideoCutFinishListener listener) {
        this.listener = listener;
    }

    /** Writes durUs microseconds from startUs on; the listener hears of it once the file is written. */
    public void clipVideo(long startUs, long durUs) throws IOException {
        if (inputVideoPath == null || !new File(inputVideoPath).isFile()) {
            throw new FileNotFoundException(String.valueOf(inputVideoPath));
        }
        List<String> args = new ArrayList<>(Arrays.asList("-y",
                "-ss", String.format(Locale.US, "%.3f", startUs / 1e6),
                "-t", String.format(Locale.US, "%.3f", durUs / 1e6),
                "-i", inputVideoPath));
        String filter = filter(filterType);
        if (filter == null) {
            args.addAll(Arrays.asList("-c", "copy"));
        } else {
            args.addAll(Arrays.asList("-vf", filter + ",format=yuv420p", "-c:a", "copy", "-preset", "superfast"));
        }
        args.add(outputVideoPath);
        FFmpegKit.executeWithArgumentsAsync(args.toArray(new String[0]), session -> {
            if (session.getReturnCode().isValueSuccess() && listener != null) {
                listener.onFinish();
            }
        });
    }

    // ffmpeg's counterpart of each GPU filter's look; null for NONE
    private static String filter(MagicFilterType type) {
        switch (type) {
            case ANTIQUE: // sepia
                return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
            case COOL:
                return "colortemperature=temperature=10000";
            case BRANNAN: // harder, faded, warm mids
                return "eq=contrast=1.3:saturation=0.7,colorbalance=rm=0.15:bm=-0.1";
            case FREUD: // dark and dull
                return "eq=brightness=-0.1:saturation=0.4";
            case HEFE: // vivid and warm
                return "eq=contrast=1.2:saturation=1.5,colortemperature=temperature=4500";
            case HUDSON: // bright and blue
                return "eq=brightness=0.1:contrast=1.2,colorbalance=bs=0.3:bm=0.2";
            case INKWELL: // black and white
                return "hue=s=0";
            case N1977:
                return "curves=preset=vintage";
            case NASHVILLE: // pink and washed
                return "colorbalance=rs=0.2:bs=-0.1:rh=0.1,eq=saturation=0.8";
            default:
                return null;
        }
    }

    public interface OnVideoCutFinishListener {
        void onFinish();
    }
}
