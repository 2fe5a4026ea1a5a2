// Stand-in for ffmpeg-kit (com.arthenica, not served).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
