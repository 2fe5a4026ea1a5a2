// Stand-in for ffmpeg-kit (com.arthenica, not served): the settings every run takes, the
// statistics callback, and the font directories handed to ffmpeg's fontconfig.
package com.arthenica.ffmpegkit;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FFmpegKitConfig {
    static volatile Level logLevel = Level.AV_LOG_INFO;
    static volatile StatisticsCallback statisticsCallback;
    static volatile String fontConfigFile;

    private FFmpegKitConfig() {
    }

    public static void setLogLevel(Level level) {
        if (level != null) {
            logLevel = level;
        }
    }

    public static Level getLogLevel() {
        return logLevel;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Writes a fontconfig file naming the directories and the family aliases, as ffmpeg reads it. */
    public static void setFontDirectoryList(Context context, List<String> fontDirectoryList,
            Map<String, String> fontNameMapping) {
        StringBuilder conf = new StringBuilder("<?xml version=\"1.0\"?>\n<fontconfig>\n");
        for (String dir : fontDirectoryList) {
            conf.append("  <dir>").append(dir).append("</dir>\n");
        }
        if (fontNameMapping != null) {
            for (Map.Entry<String, String> entry : fontNameMapping.entrySet()) {
                conf.append("  <match target=\"pattern\"><test qual=\"any\" name=\"family\"><string>")
                        .append(entry.getKey()).append("</string></test><edit name=\"family\" mode=\"assign\" binding=\"same\"><string>")
                        .append(entry.getValue()).append("</string></edit></match>\n");
            }
        }
        conf.append("</fontconfig>\n");
        File file = new File(context.getCacheDir(), "fontconfig/fonts.conf");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(conf.toString());
            fontConfigFile = file.getAbsolutePath();
        } catch (IOException e) {
            fontConfigFile = null;
        }
    }

    /** Splits a command line as ffmpeg-kit does: on spaces, keeping quoted parts together. */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        // Unlike ffmpeg-kit, which leaves a quote mark preceded by a backslash in place as text,
        // this stub takes every quote mark as opening or closing a quoted part.
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == ' ') {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
