// Stand-in for ffmpeg-kit (com.arthenica, not served): runs the machine's ffmpeg (Debian's) with
// the same arguments in a worker thread, feeds its -progress output to the statistics callback,
// and calls the completion callback on that worker thread, as ffmpeg-kit does.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<Long, FFmpegSession> RUNNING = new ConcurrentHashMap<>();

    private FFmpegKit() {
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(arguments);
        RUNNING.put(session.getSessionId(), session);
        EXECUTOR.execute(() -> {
            session.setReturnCode(new ReturnCode(run(session)));
            RUNNING.remove(session.getSessionId());
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback);
    }

    public static void cancel(long sessionId) {
        FFmpegSession session = RUNNING.get(sessionId);
        if (session != null) {
            session.cancelled = true;
            Process process = session.process;
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static int run(FFmpegSession session) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin",
                "-loglevel", FFmpegKitConfig.logLevel.ffmpegName, "-progress", "pipe:1", "-nostats"));
        command.addAll(Arrays.asList(session.getArguments()));
        ProcessBuilder builder = new ProcessBuilder(command);
        if (FFmpegKitConfig.fontConfigFile != null) {
            builder.environment().put("FONTCONFIG_FILE", FFmpegKitConfig.fontConfigFile);
        }
        try {
            if (session.cancelled) {
                return ReturnCode.CANCEL;
            }
            Process process = builder.start();
            session.process = process;
            Thread log = new Thread(() -> copyLog(process.getErrorStream(), session));
            log.start();
            try (BufferedReader progress = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = progress.readLine()) != null) {
                    if (line.startsWith("out_time_us=") && !line.endsWith("N/A")) {
                        StatisticsCallback callback = FFmpegKitConfig.statisticsCallback;
                        if (callback != null) {
                            long micros = Long.parseLong(line.substring("out_time_us=".length()));
                            // Statistics here carries only the output time in milliseconds, taken
                            // from ffmpeg's -progress stream. ffmpeg-kit also reports frame
                            // number, fps, size, bitrate and speed.
                            callback.apply(new Statistics((int) Math.max(0, micros / 1000)));
                        }
                    }
                }
            }
            int exit = process.waitFor();
            log.join();
            return session.cancelled ? ReturnCode.CANCEL : exit;
        } catch (IOException e) {
            synchronized (session.output) {
                session.output.append(e.getMessage());
            }
            // When ffmpeg cannot be started, this stub returns 1 and puts the exception message in
            // the output. ffmpeg-kit runs ffmpeg in-process through its native library.
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ReturnCode.CANCEL;
        }
    }

    private static void copyLog(InputStream stream, FFmpegSession session) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                synchronized (session.output) {
                    session.output.append(line).append('\n');
                }
            }
        } catch (IOException ignored) {
        }
    }
}
