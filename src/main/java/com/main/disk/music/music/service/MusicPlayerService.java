/*
 * Plays music in the background. It owns a player controller and publishes it to the MusicPlayer
 * singleton. It wraps the controller's callbacks so the singleton's position and duration stay
 * current, play stats are reported, an ongoing notification is refreshed and play-state broadcasts
 * go out, and then forwards each callback to the listener taken from the singleton. Commands
 * arrive as Intent actions through onStartCommand, including those fired by the notification's
 * buttons. A phone-state listener pauses playback during a call and resumes it afterwards.
 * onDestroy clears the singleton's references and releases the player.
 */
package com.main.disk.music.music.service;


import de.greenrobot.event.EventBus;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.music.DefaultPlayerController;
import com.melverel.music.MusicInfo;
import com.melverel.music.MusicPlayer;
import com.main.disk.music.music.PlayerController;
import com.main.disk.music.music.PlayerListener;
import com.main.disk.music.activity.MusicNetworkTipActivity;
import com.main.disk.music.music.activity.MusicPlayerActivity;
import com.main.disk.music.music.event.AlbumCoverEvent;
import com.main.disk.music.music.event.ResumePlayEvent;
import com.main.disk.music.music.util.PlayStatsReporter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;

import java.io.File;

public class MusicPlayerService extends Service {
    /**
     * One id is shared by startForeground, notify and cancel, so every update replaces the same
     * notification.
     */
    private final static int NOTIFICATION_CODE = 20111177;

    /**
     * Outer listener fetched from MusicPlayer in onCreate and again on a bind_listener action;
     * every callback null-checks it before forwarding.
     */
    private PlayerListener listener;

    private PlayerController player;

    private TelephonyManager telephonyManager;

    private PhoneStateListener phoneStateListener;
    private NotificationManager notificationManager = null;
    private Notification notification;
    private PlayStatsReporter statsReporter;

    /**
     * Set only when a call interrupts music that was playing, so the idle state resumes playback
     * only if this service did the pausing.
     */
    private boolean resumeAfterCall = false;

    private MusicInfo currentMusic;
    /**
     * True only while a notification button action is handled; updateNotificationText then leaves
     * the timestamp and ticker text unchanged.
     */
    private boolean fromUser = false;

    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onBufferUpdate(int status) {
            if (listener != null) {
                listener.onBufferUpdate(status);
            }
        }

        @Override
        public void onProgress(int status) {
            // Re-read on every progress tick so that later stop and pause reports name the track
            // that was actually playing.
            currentMusic = MusicPlayer.getInstance().getMusicList().getCurrentMusic();

            // Integer division by 1000, e.g. 215500 becomes 215; this value goes to the stats
            // reporter and the singleton, while status is passed on unchanged.
            int duration = player.getDuration() / 1000;

            if (player.isPlaying()) {
                if (statsReporter != null)
                    statsReporter.reportProgress(currentMusic, status, duration);
            }

            MusicPlayer.getInstance().setCurrentPosition(status);
            MusicPlayer.getInstance().setDuration(duration);

            if (listener != null) {
                listener.onProgress(status);
            }
        }

        @Override
        public void onMusicChanged(String musicName) {
            updateNotificationText(musicName);

            if (listener != null) {
                listener.onMusicChanged(musicName);
            }
        }

        @Override
        public void onStop() {

            MusicPlayer.getInstance().setCurrentPosition(0);
            MusicPlayer.getInstance().setDuration(0);

            // A stop removes the notification entirely, while a pause only swaps its button icon.
            notificationManager.cancel(NOTIFICATION_CODE);

            if (listener != null) {
                listener.onStop();
            }

            // The same broadcast action is used by onStart and onPause; only the playState extra
            // differs.
            Intent intentPlayChange = new Intent();
            intentPlayChange.putExtra("playState", false);
            intentPlayChange.setAction("com.melverel.androidclient.music.play.change");
            sendBroadcast(intentPlayChange);

            // Reported as -1 when no controller exists; otherwise it is the current position
            // divided by 1000.
            int duration = 0 - 1;

            if (player != null) {
                duration = player.getCurrentPosition() / 1000;
            }
            if (statsReporter != null)
                statsReporter.reportStop(currentMusic, duration);
        }

        @Override
        public void onReset() {
            MusicPlayer.getInstance().setCurrentPosition(0);
            MusicPlayer.getInstance().setDuration(0);

            if (listener != null) {
                listener.onReset();
            }
        }

        @Override
        public boolean onStart() {
            // Returning false vetoes the start. A path that is not an existing local file is
            // treated as remote, so the network is checked first; a null path or missing
            // controller also vetoes.
            if (player != null && player.getPath() != null) {
                File f = new File(player.getPath());
                if (!f.exists()) {
                    // A network type of -1 is treated as no connection; the toast is posted
                    // through a new Handler rather than shown inline.
                    if (NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showNoNetworkToast(getApplicationContext());
                            }
                        });
                        return false;
                    }

                    // On a non-Wi-Fi connection, when mobile playback has not been allowed and the
                    // tip setting is on, an activity asks the user instead of playing; NEW_TASK is
                    // needed because a Service has no activity task.
                    if (!NetworkUtils.isWifi() && !MusicPlayer.getInstance().isMobileNetworkAllowed()
                            && AppSettings.getInstance().isMobileNetworkTipEnabled()) {
                        Intent intent = new Intent(MusicPlayerService.this, MusicNetworkTipActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return false;
                    }
                }

                // The outer listener can also veto. Only when it accepts, or when there is no
                // listener, does the icon switch to pause and a playState true broadcast go out.
                if (listener == null || listener.onStart()) {
                    updatePlayPauseIcon(true);

                    Intent intentPlayChange = new Intent();
                    intentPlayChange.putExtra("playState", true);
                    intentPlayChange.setAction("com.melverel.androidclient.music.play.change");
                    sendBroadcast(intentPlayChange);
                    return true;
                }
                return false;
            }
            return false;
        }

        @Override
        public void onPause() {
            updatePlayPauseIcon(false);

            if (listener != null) {
                listener.onPause();
            }

            Intent intentPlayChange = new Intent();
            intentPlayChange.putExtra("playState", false);
            intentPlayChange.setAction("com.melverel.androidclient.music.play.change");
            sendBroadcast(intentPlayChange);

            // A pause is reported to the stats reporter like a stop, with the position in whole
            // seconds.
            if (statsReporter != null)
                statsReporter.reportStop(currentMusic, player.getCurrentPosition() / 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        Log.i("PlayerService", "Player Service onCreate");
        // Registration enables the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        statsReporter = new PlayStatsReporter(this);
        player = new DefaultPlayerController();
        // The wrapper is attached before the controller is published to MusicPlayer, so the
        // controller's callbacks go through the wrapper.
        player.setPlayerListener(playerListener);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: {
                        // 电话完了
                        if (player != null && resumeAfterCall) {
                            resumeAfterCall = false;

                            // Only reached when a call paused the music, and the flag is cleared
                            // first so a second idle state does not restart it.
                            player.play();
                        }
                        break;
                    }
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING: {
                        // 打电话了,停止playback
                        if (player != null && player.isPlaying()) {
                            resumeAfterCall = true;
                            // Both an off-hook call and a ringing call pause playback, but only if
                            // music is playing at that moment.
                            player.pause();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        MusicPlayer.getInstance().setPlayer(player);
        listener = MusicPlayer.getInstance().getPlayerListener();

        // Before API 18 (JELLY_BEAN_MR2) this bare notification is passed to startForeground;
        // buildNotification fills in its views, and later updates post it with notify.
        notification = new Notification();
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(NOTIFICATION_CODE, notification);
        }
        buildNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default result is computed first and returned unchanged whatever the action.
        int ret = super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // Cleared on every command, so only the two notification actions below mark the next
            // notification update as user-triggered.
            fromUser = false;
            String action = intent.getAction();
            Log.i("PlayerService", "Player Service onStart - " + action);
            if (action != null) {
                if (action.equals("stop")) {
                    // stopSelfResult stops the service only if startId is the most recent start
                    // request.
                    stopSelfResult(startId);
                } else if (action.equals("bind_listener")) {
                    listener = MusicPlayer.getInstance().getPlayerListener();
                } else {
                    // Every remaining action first copies the singleton's current path into the
                    // controller, so play, next and prev act on whatever path MusicPlayer holds
                    // now.
                    updatePlayPath();
                    if (action.equals("play")) {
                        player.play();
                    } else if (action.equals("next")) {
                        // The isUser extra defaults to false and is handed to the controller's
                        // next and previous calls unchanged.
                        boolean isUser = intent.getBooleanExtra("isUser", false);
                        player.next(isUser);
                    } else if (action.equals("prev")) {
                        boolean isUser = intent.getBooleanExtra("isUser", false);
                        player.previous(isUser);
                    } else if (action.equals("com.main.disk.music.music.service.PLAY_PAUSE")) {
                        fromUser = true;
                        // 来自Notification
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.play();
                        }
                    } else if (action.equals("com.main.disk.music.music.service.NEXT")) {
                        fromUser = true;
                        // 来自Notification
                        player.skipToNext();
                    }
                }
            }
        }

        return ret;
    }

    private void updatePlayPath() {
        String path = MusicPlayer.getInstance().getPlayPath();
        player.setPlayPath(path);
    }

    @Override
    public void onDestroy() {
        Log.i("PlayerService", "Player Service onDestroy");
        EventBus.getDefault().unregister(this);

        // Clears the singleton's path, controller, current track and running flag so that other
        // code stops reaching this player.
        MusicPlayer.getInstance().getPlayRecord().setPath((String) null);
        MusicPlayer.getInstance().setPlayer((PlayerController) null);
        MusicPlayer.getInstance().getMusicList().setCurrentMusic((MusicInfo) null);
        MusicPlayer.getInstance().setRunning(false);
        stopSelf();

        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            stopForeground(true);// remove notification
        }
        // player is set to null after release, so a phone-state callback or a ResumePlayEvent
        // arriving later finds null and does nothing.
        player.release();
        player = null;
        notificationManager.cancel(NOTIFICATION_CODE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    public void onEventMainThread(ResumePlayEvent event) {
        if (player != null) {
            player.play();
        }
    }

    public void onEventMainThread(AlbumCoverEvent event) {
        if (event != null && event.bitmap != null) {
            // Album art replaces the default icon; updateNotificationText sets the default icon
            // back on the next track change.
            notification.contentView.setImageViewBitmap(R.id.music_icon, event.bitmap);
            notificationManager.notify(NOTIFICATION_CODE, notification);
        }
    }

    private void updateNotificationText(String musicName) {
        String text = null;
        // The text comes from the singleton's current track, not from the argument. Any exception
        // along that chain, such as a missing current track, leaves text null, and then no update
        // is posted.
        try {
            text = MusicPlayer.getInstance().getMusicList().getCurrentMusic().getMusicName();
        } catch (Exception e) {
            text = null;
        }
        if (text != null) {
            if (!fromUser) {
                notification.when = System.currentTimeMillis();
                notification.tickerText = text;
            }
            notification.contentView.setTextViewText(R.id.music_name, text);
            notification.contentView.setTextViewText(R.id.music_title, getApplicationContext().getString(R.string.music_115));
            notification.contentView.setImageViewResource(R.id.music_icon, R.drawable.music_album_default_icon);
            notificationManager.notify(NOTIFICATION_CODE, notification);
        }
    }

    private void buildNotification() {
        notification.icon = R.drawable.aphla_icon;
        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_music_layout);

        Intent i1 = new Intent(getApplicationContext(), MusicPlayerService.class);
        i1.setAction("com.main.disk.music.music.service.PLAY_PAUSE");
        // All three button intents target this service with request code 0, but each has a
        // different action, so they stay separate PendingIntents.
        notification.contentView.setOnClickPendingIntent(R.id.play_pause_btn, PendingIntent.getService(getApplicationContext(), 0, i1, 0));

        Intent i2 = new Intent(getApplicationContext(), MusicPlayerService.class);
        i2.setAction("com.main.disk.music.music.service.NEXT");
        notification.contentView.setOnClickPendingIntent(R.id.next_btn, PendingIntent.getService(getApplicationContext(), 0, i2, 0));

        Intent i5 = new Intent(getApplicationContext(), MusicPlayerService.class);
        i5.setAction("stop");
        notification.contentView.setOnClickPendingIntent(R.id.close_btn, PendingIntent.getService(getApplicationContext(), 0, i5, 0));

        // The button starts as the pause icon; updatePlayPauseIcon swaps it as playback starts and
        // pauses.
        notification.contentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_pause_button_selector);

        Intent notificationIntent = new Intent(this, MusicPlayerActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        notification.contentIntent = pendingIntent;
        // The ongoing flag keeps the notification from being swiped away; it is removed by cancel
        // on stop and in onDestroy.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * display true means playback has started, so the button shows pause; false shows play.
     * Nothing happens before the content view exists.
     */
    private void updatePlayPauseIcon(boolean display) {
        if (notification != null && notification.contentView != null) {
            if (display) {
                notification.contentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_pause_button_selector);
            } else {
                notification.contentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_play_button_selector);
            }
            notificationManager.notify(NOTIFICATION_CODE, notification);
        }
    }

}
