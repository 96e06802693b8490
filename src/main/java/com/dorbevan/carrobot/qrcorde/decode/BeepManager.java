/*
 * Plays a short beep and a vibration on demand, driven by the app's default shared preferences.
 * The constructor and updatePreferences read the play-beep and vibrate flags, and the beep flag is
 * forced off unless the ringer is in normal mode. A MediaPlayer is built the first time beeping is
 * enabled and is kept afterwards, even if beeping is later turned off. playBeepAndVibrate then
 * starts it, and BeepCompletionListener rewinds it after each play.
 */
package com.dorbevan.carrobot.qrcorde.decode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorbevan.carrobot.qrcorde.R;

import java.io.IOException;

/**
 * Manages beeps and vibrations {@link com.dorbevan.carrobot.qrcorde.CaptureActivity}.
 */
public final class BeepManager {

    private static final String logTag = "b";

    private final Activity activity;
    /**
     * Stays null while beeping has never been enabled, or when loading the beep resource failed;
     * playBeepAndVibrate then skips the sound.
     */
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updatePreferences();
    }

    public void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds on every call while the vibrate preference is on.
            vibrator.vibrate(200L);
        }
    }

    /**
     * 刷新声音和震动状态
     */
    public void updatePreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = shouldPlayBeep(prefs, activity);
        vibrate = prefs.getBoolean(activity.getString(R.string.preferences_vibrate), false);
        // The player is built only once, so later calls with beeping on reuse it instead of
        // reloading the resource.
        if (playBeep && mediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream that the beep plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

    /**
     * 根据偏好设置和铃声模式判断是否播放提示音
     *
     * @param shouldPlayBeep 偏好设置，默认开启声音提示
     * @param activity       上下文
     * @return false -> 关闭
     */
    private static boolean shouldPlayBeep(SharedPreferences shouldPlayBeep, Context activity) {
        // Defaults to true when the preference has never been set.
        boolean shouldPlay = shouldPlayBeep.getBoolean(activity.getString(R.string.preferences_play_beep), true);
        if (shouldPlay) {
            // See if sound settings overrides this
            AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // Silent and vibrate ringer modes both turn the beep off, even when the preference is
            // on.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                shouldPlay = false;
            }
        }
        return shouldPlay;
    }

    /**
     * Load the beep sound resource and a {@link MediaPlayer} in advance.
     *
     * @param activity activity
     * @return The loaded {@link MediaPlayer} (or {@code null} on failure), configured
     */
    private static MediaPlayer buildMediaPlayer(Context activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
        AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            file.close();
            // Plays at one tenth of full volume on both channels.
            mediaPlayer.setVolume(0.1f, 0.1f);
            // Prepared synchronously here so that start() can play at once later.
            mediaPlayer.prepare();
        } catch (IOException ioe) {
            Log.w(logTag, ioe);
            // A null result keeps the sound off; the next updatePreferences call with beeping on
            // tries to build the player again.
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

}
