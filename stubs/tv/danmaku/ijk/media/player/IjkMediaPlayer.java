/*
 * Stand-in for ijkplayer's IjkMediaPlayer, which is not served: the members the app calls, each
 * handed on to an android.media.MediaPlayer. Listeners get this player as their IMediaPlayer.
 * http(s) sources go through URLBuilder.resolve, so aibase.host.map applies to them.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.dorbevan.aibase.http.http.URLBuilder;

import java.io.IOException;

/**
 * Playback and its errors come from android.media.MediaPlayer, not ijkplayer's FFmpeg engine, so
 * only formats that the platform player supports will play.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Unlike ijkplayer, which opens the URI as given, http and https URIs are rewritten by
            // URLBuilder.resolve before MediaPlayer gets them; other schemes pass unchanged.
            uri = Uri.parse(URLBuilder.resolve(uri.toString()));
        }
        player.setDataSource(context, uri);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void release() {
        player.release();
    }

    /**
     * Position in ms.
     */
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    /**
     * In ms.
     */
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * In ms.
     */
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * A null listener removes the current one.
     */
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }
}
