// Stand-in for ffmpeg-kit (com.arthenica, not served): ffmpeg's log levels.
package com.arthenica.ffmpegkit;

public enum Level {
    AV_LOG_QUIET("quiet"), AV_LOG_INFO("info"), AV_LOG_VERBOSE("verbose");

    final String ffmpegName;

    Level(String ffmpegName) {
        this.ffmpegName = ffmpegName;
    }
}
