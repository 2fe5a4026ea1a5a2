// Stand-in for ffmpeg-kit (com.arthenica, not served): the progress of a running session,
// read from ffmpeg's -progress output. getTime() is the position reached, in milliseconds.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long sessionId;
    private final int time;

    public Statistics(long sessionId, int time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getTime() {
        return time;
    }
}
