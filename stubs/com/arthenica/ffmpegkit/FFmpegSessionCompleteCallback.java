// Stand-in for ffmpeg-kit (com.arthenica, not served): called on the worker thread when a run ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
