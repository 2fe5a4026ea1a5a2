// Stand-in for ffmpeg-kit (com.arthenica, not served): the progress of a running session,
// read from ffmpeg's -progress output. getTime() is the position reached, in milliseconds.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
