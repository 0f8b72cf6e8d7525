/*
 * Plays a notification sound and/or vibration for an alert, following the device ringer mode and
 * the app's voice and vibration settings. playAlert does nothing during quiet hours.
 * playAlertSilentMode ignores quiet hours and the app settings and follows only the ringer mode
 * and the system vibrate setting. Both paths call playRingtone, which builds a new MediaPlayer per
 * call, and vibrate; their boolean arguments act as the final gates.
 */
package com.main.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.oblefen.androidclient.network.SettingUtil;

import java.io.IOException;

/**
 * 铃声 + 振动 工具类
 */

public class NotificationHelper2 {
    public NotificationHelper2() {
    }

    public static void playAlert(Context context, boolean ringtone, boolean vibrate) {
        if (!CommonUtils.isInQuietHours()) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Silent mode produces nothing, and vibrate mode vibrates only when the app's
            // vibration setting allows it.
            switch (audio.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL: // everything on
                    // When no vibration preference is stored, both sound and vibration fire, gated
                    // only by the method arguments.
                    if (SettingUtil.getInstance2().hasVibrationSetting()) {
                        if (SettingUtil.getInstance2().isVoice()) {
                            playRingtone(context,audio, ringtone);
                        }
                        if (SettingUtil.getInstance2().isVibration()) {
                            // Vibration happens unless the system ringer vibrate setting is off;
                            // the two other outcomes call vibrate in the same way.
                            if (audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
                            } else {
                                if (audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
                                    vibrate(context, vibrate);
                                } else {
                                    vibrate(context, vibrate);
                                }
                            }
                        }
                    } else {
                        playRingtoneAndVibrate(context, audio, vibrate, ringtone);
                    }
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    if (SettingUtil.getInstance2().isVibration()) {
                        vibrate(context, vibrate);
                    }
                    break;
            }

        }
    }

    /**
     * The pattern array waits 100 ms, vibrates 200 ms, waits 250 ms and vibrates 200 ms, and -1
     * means the pattern does not repeat.
     */
    private static void vibrate(Context mContext, boolean vibrate) {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500); //震动500毫秒
            vibrator.vibrate(new long[]{100, 200, 250, 200}, -1);
        }
    }

    /**
     * Plays the default notification sound URI; nothing plays when ringtone is false.
     */
    private static void playRingtone(Context context, AudioManager audio, boolean ringtone) {
        if (ringtone) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The player is released when playback completes or fails.
            MediaPlayer mp = new MediaPlayer();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer p) {
                    p.release();
                }
            });
            try {
                mp.setDataSource(context, notification);
                // When the ring stream is muted, its volume is first raised to half of the
                // maximum, for example a maximum of 7 becomes 3 by integer division, and that
                // volume is not restored here.
                if (audio.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                    mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    mp.prepare();
                    mp.setLooping(false);
                    mp.start();
                } else {
                    mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                    audio.setStreamVolume(AudioManager.STREAM_RING,
                            audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 2,
                            AudioManager.FLAG_PLAY_SOUND);
                    mp.prepare();
                    mp.setLooping(false);
                    mp.start();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                mp.release();
            } catch (SecurityException e) {
                e.printStackTrace();
                mp.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mp.release();
            } catch (IOException e) {
                e.printStackTrace();
                mp.release();
            } catch (NullPointerException e) {
                e.printStackTrace();
                mp.release();
            }
        }
    }

    private static void playRingtoneAndVibrate(Context mContext, AudioManager audio, boolean vibrate, boolean ringtone) {
        vibrate(mContext, vibrate);
        playRingtone(mContext,audio, ringtone);
    }

    /**
     * Unlike playAlert, this method ignores quiet hours and the app's voice and vibration
     * settings.
     */
    public static void playAlertSilentMode(Context context, boolean ringtone, boolean vibrate) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrate(context, vibrate);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (ringtone) {
                    playRingtone(context, audio, ringtone);
                }
                if (audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_OFF) {
                } else if (audio.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ONLY_SILENT) {
                    vibrate(context, vibrate);
                } else {
                    vibrate(context, vibrate);
                }
                break;
        }
    }
}
