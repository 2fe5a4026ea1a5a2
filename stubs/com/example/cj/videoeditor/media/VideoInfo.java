// Stand-in for the com.example.cj.videoeditor module (never published): a video the preview plays.
package com.example.cj.videoeditor.media;

public class VideoInfo {
    public String path;
    // milliseconds
    public int duration;
}
