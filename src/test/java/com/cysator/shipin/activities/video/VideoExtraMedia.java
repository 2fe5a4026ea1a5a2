package com.cysator.shipin.activities.video;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the add-music, watermark and filter tests read back from their output with ffmpeg. */
final class VideoExtraMedia {
    private VideoExtraMedia() {
    }

    static String run(String... args) throws IOException, InterruptedException {
        // -nostdin keeps ffmpeg from reading the test's input. -hide_banner keeps the log short.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin"));
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout and read fully before waitFor, so a full pipe cannot stall
        // the process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test with the command and its whole log.
        assertEquals("ffmpeg " + command + ": " + log, 0, process.waitFor());
        return log;
    }

    /** The RMS level (dB) of the file's sound in a narrow band around the frequency. */
    static double level(File file, int frequency) throws IOException, InterruptedException {
        // A Q of 20 keeps the band narrow, so the 440 Hz and 1000 Hz tones are measured apart.
        String log = run("-i", file.getAbsolutePath(), "-vn", "-af",
                "bandpass=f=" + frequency + ":width_type=q:w=20,astats=measure_perchannel=none", "-f", "null", "-");
        // -inf is astats' level for silence.
        Matcher m = Pattern.compile("RMS level dB: (-?[0-9.]+|-inf)").matcher(log);
        double level = Double.NEGATIVE_INFINITY;
        // The last match wins. With no match the result stays negative infinity.
        while (m.find()) {
            level = m.group(1).equals("-inf") ? Double.NEGATIVE_INFINITY : Double.parseDouble(m.group(1));
        }
        return level;
    }

    /** One frame at the time (s), as width x height RGB bytes. */
    static byte[] frame(File video, double at, int width, int height) throws IOException, InterruptedException {
        // -y lets ffmpeg overwrite the empty file createTempFile made.
        File out = File.createTempFile("frame", ".rgb");
        run("-y", "-v", "error", "-ss", String.valueOf(at), "-i", video.getAbsolutePath(), "-frames:v", "1",
                "-vf", "scale=" + width + ":" + height, "-f", "rawvideo", "-pix_fmt", "rgb24", out.getAbsolutePath());
        // Holds width × height × 3 bytes.
        return Files.readAllBytes(out.toPath());
    }
}
