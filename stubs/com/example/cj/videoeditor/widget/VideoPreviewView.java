// Stand-in for the com.example.cj.videoeditor module (never published): the filter preview. The real
// one renders the video through OpenGL filters; this plain view keeps the videos, the chosen filter
// and the play state, and reports them to its listeners.
package com.example.cj.videoeditor.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.View;

import com.example.cj.videoeditor.gpufilter.SlideGpuFilterGroup;
import com.example.cj.videoeditor.gpufilter.helper.MagicFilterType;
import com.example.cj.videoeditor.media.MediaPlayerWrapper;
import com.example.cj.videoeditor.media.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewView extends View {
    private final List<VideoInfo> videos = new ArrayList<>();
    private MediaPlayerWrapper.IMediaCallback mediaCallback;
    private SlideGpuFilterGroup.OnFilterChangeListener filterChangeListener;
    private boolean playing;
    private int position;

    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    /** Takes the videos and, once the caller has set its callback, reports them prepared and starts. */
    public void setVideoPath(List<String> paths) {
        videos.clear();
        for (String path : paths) {
            VideoInfo info = new VideoInfo();
            info.path = path;
            info.duration = readDuration(path);
            videos.add(info);
        }
        position = 0;
        post(() -> {
            if (videos.isEmpty()) {
                return;
            }
            if (mediaCallback != null) {
                mediaCallback.onVideoChanged(videos.get(0));
                mediaCallback.onVideoPrepare();
            }
            start();
        });
    }

    private static int readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setIMediaCallback(MediaPlayerWrapper.IMediaCallback callback) {
        mediaCallback = callback;
    }

    public void setOnFilterChangeListener(SlideGpuFilterGroup.OnFilterChangeListener listener) {
        filterChangeListener = listener;
    }

    /** Chooses the filter by its place in MagicFilterType. */
    public void setFilter(int index) {
        MagicFilterType[] types = MagicFilterType.values();
        if (index < 0 || index >= types.length) {
            return;
        }
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChange(types[index]);
        }
    }

    public void start() {
        if (videos.isEmpty()) {
            return;
        }
        playing = true;
        if (mediaCallback != null) {
            mediaCallback.onVideoStart();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (mediaCallback != null) {
            mediaCallback.onVideoPause();
        }
    }

    /** Milliseconds, kept within the video. */
    public void seekTo(int time) {
        position = Math.max(0, Math.min(time, getVideoDuration()));
    }

    /** The duration of the first video in milliseconds, read from the file. */
    public int getVideoDuration() {
        return videos.isEmpty() ? 0 : videos.get(0).duration;
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        pause();
        videos.clear();
        mediaCallback = null;
        filterChangeListener = null;
    }
}
