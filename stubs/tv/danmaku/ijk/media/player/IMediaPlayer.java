/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which is not served: only
 * the listener types, the constant and the two player calls the app uses. IjkMediaPlayer
 * implements it on top of android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

/**
 * Unlike ijkplayer's interface, this declares only stop and release; the other player calls exist
 * only on IjkMediaPlayer.
 */
public interface IMediaPlayer {

    /**
     * Same value as android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END.
     */
    int MEDIA_INFO_BUFFERING_END = 702;

    void stop();

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
