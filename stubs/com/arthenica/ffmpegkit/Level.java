// Stand-in for ffmpeg-kit (com.arthenica, not served): ffmpeg's log levels.
package com.arthenica.ffmpegkit;

public enum Level {
    AV_LOG_STDERR("error"), AV_LOG_QUIET("quiet"), AV_LOG_PANIC("panic"), AV_LOG_FATAL("fatal"),
    AV_LOG_ERROR("error"), AV_LOG_WARNING("warning"), AV_LOG_INFO("info"), AV_LOG_VERBOSE("verbose"),
    AV_LOG_DEBUG("debug"), AV_LOG_TRACE("trace");

    final String ffmpegName;

    Level(String ffmpegName) {
        this.ffmpegName = ffmpegName;
    }
}
