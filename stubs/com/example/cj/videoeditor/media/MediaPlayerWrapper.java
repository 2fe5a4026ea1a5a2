// Stand-in for the com.example.cj.videoeditor module (never published): the callback the preview
// reports its playback to.
package com.example.cj.videoeditor.media;

import android.media.MediaPlayer;

public class MediaPlayerWrapper {
    public interface IMediaCallback {
        void onVideoPrepare();

        void onVideoStart();

        void onVideoPause();

        void onCompletion(MediaPlayer mp);

        void onVideoChanged(VideoInfo info);
    }
}
