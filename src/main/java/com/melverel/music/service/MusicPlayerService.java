/*
 * Plays music in a service: it creates a MusicPlaybackEngine, registers it with the MusicPlayer
 * singleton, and turns start-intent actions, from app code and from the notification's buttons,
 * into play, pause, next, previous and stop calls. Engine events pass through playbackCallback,
 * which updates a custom ongoing notification, the singleton's progress state, play-state
 * broadcasts and progress reports, then forwards each event to the listener taken from
 * MusicPlayer. A phone-state listener pauses playback during calls and resumes it afterwards.
 * onDestroy clears the singleton's state and releases the engine.
 */
package com.melverel.music.service;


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

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.music.MusicInfo;
import com.melverel.music.MusicPlayer;
import com.melverel.music.PlaybackControl;
import com.main.disk.music.player.PlaybackListener;
import com.melverel.music.MusicPlaybackEngine;
import com.melverel.music.activity.MusicNetworkTipActivity;
import com.melverel.music.activity.MusicPlayerActivity;
import com.melverel.music.event.AlbumArtEvent;
import com.melverel.music.event.MusicEvent;
import com.melverel.music.util.MusicProgressReporter;

import java.io.File;

/**
 * 播放音乐的服务
 */
public class MusicPlayerService extends Service {
    /**
     * Registered in onCreate and unregistered in onDestroy by listening with 0, the LISTEN_NONE
     * value.
     */
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;

    private Notification notification;
    private NotificationManager notificationManager = null;
    /**
     * True only when a call paused music that was playing, so an idle phone resumes only what the
     * call interrupted and leaves music the user had stopped alone.
     */
    private boolean resumeAfterCall = false;

    private MusicProgressReporter progressReporter; //音乐播放进度上报器

    private PlaybackControl playbackControl;
    private MusicInfo currentMusic;
    /**
     * Set only by the notification's play/pause and next actions and cleared on every other start
     * intent. While true, updateNotificationTitle keeps the ticker text and timestamp unchanged.
     */
    private boolean fromNotification = false;

    /**
     * Outside listener that playbackCallback forwards to. It may be null, and it is fetched again
     * on the bind_listener action so that a listener set on MusicPlayer later takes effect.
     */
    private PlaybackListener playbackListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("PlayerService", "Player Service onCreate");
        EventBus.getDefault().register(this);

        progressReporter = new MusicProgressReporter(this);
        playbackControl = new MusicPlaybackEngine();
        playbackControl.setPlaybackListener(playbackCallback);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Pause while a call is active and resume once the phone is idle again
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (playbackControl != null && resumeAfterCall) {
                        resumeAfterCall = false;
                        playbackControl.play();
                    }
                } else {
                    if (playbackControl != null && playbackControl.isPlaying()) {
                        resumeAfterCall = true;
                        playbackControl.pause();
                    }
                }
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Lets other code drive playback through the singleton; onDestroy sets this back to null.
        MusicPlayer.getInstance().setPlaybackControl(playbackControl);
        playbackListener = MusicPlayer.getInstance().getPlaybackListener();

        notification = new Notification();

        // Below API 18 the service enters the foreground with a blank notification under id
        // 20111177, which buildNotification then fills in. On newer versions the notification is
        // only posted through notify under the same id.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(20111177, notification);
        }

        buildNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base result decides how the system restarts the service, and it is returned
        // unchanged.
        int res = super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            fromNotification = false;
            String action = intent.getAction();
            Log.i("PlayerService", "Player Service onStart - " + action);

            if (action != null) {
                if (action.equals("stop")) {
                    stopSelfResult(startId);
                } else if (action.equals("bind_listener")) {
                    playbackListener = MusicPlayer.getInstance().getPlaybackListener();
                } else {
                    // Every action except stop and bind_listener first reloads the path from
                    // MusicPlayer, so a track chosen elsewhere becomes the engine's data source.
                    // Example: "play" calls setDataSource(current path) and then play(); an
                    // unknown action still resets the source but does nothing else.
                    applyCurrentPath();
                    if (action.equals("play")) {
                        playbackControl.play();
                    } else if (action.equals("next")) {
                        boolean isUser = intent.getBooleanExtra("isUser", false);
                        playbackControl.moveToNext(isUser);
                    } else if (action.equals("prev")) {
                        boolean isUser = intent.getBooleanExtra("isUser", false);
                        playbackControl.moveToPrevious(isUser);
                    } else if (action.equals("com.melverel.music.service.PLAY_PAUSE")) {
                        fromNotification = true;
                        if (playbackControl.isPlaying()) {
                            playbackControl.pause();
                        } else {
                            playbackControl.play();
                        }
                    } else if (action.equals("com.melverel.music.service.NEXT")) {
                        fromNotification = true;
                        playbackControl.skipToNext();
                    }
                }
            }
        }

        return res;
    }

    private void applyCurrentPath() {
        String path = MusicPlayer.getInstance().getCurrentPath();
        playbackControl.setDataSource(path);
    }

    @Override
    public void onDestroy() {
        Log.i("PlayerService", "Player Service onDestroy");
        EventBus.getDefault().unregister(this);

        //清除状态数据
        MusicPlayer.getInstance().getPlayingState().setPlayingPath(null);
        MusicPlayer.getInstance().setPlaybackControl((PlaybackControl) null);
        MusicPlayer.getInstance().getPlaylist().setCurrentMusic((MusicInfo) null);
        MusicPlayer.getInstance().setServiceStarted(false);

        stopSelf();

        // Mirrors onCreate: below API 18 the service leaves the foreground and drops the
        // notification; otherwise the posted notification is cancelled by its id.
        if (Build.VERSION.SDK_INT < 18) {
            stopForeground(true);
        } else {
            notificationManager.cancel(20111177);
        }

        playbackControl.release();
        playbackControl = null;

        telephonyManager.listen(phoneStateListener, 0);

        super.onDestroy();
    }

    /**
     * Each engine callback first updates this service's own state or notification, then forwards
     * to playbackListener when one is set.
     */
    private PlaybackListener playbackCallback = new PlaybackListener() {
        @Override
        public void onBuffering(int pos) {
            if (playbackListener != null) {
                playbackListener.onBuffering(pos);
            }
        }

        public void onTrackChanged(String title) {
            updateNotificationTitle(title);

            if (playbackListener != null) {
                playbackListener.onTrackChanged(title);
            }
        }

        public void onProgress(int percent) {
            // Refreshed on every progress tick, so onPause and onCompletion report against the
            // latest track.
            currentMusic = MusicPlayer.getInstance().getPlaylist().getCurrentMusic();
            // Integer division by 1000; for example, 215400 becomes 215.
            int duration = playbackControl.getDuration() / 1000;
            // Progress is reported only while playing, but the shared progress and duration are
            // updated on every tick.
            if (playbackControl.isPlaying() && progressReporter != null) {
                progressReporter.reportProgress(currentMusic, percent, duration);//上报音乐播放进度
            }
            MusicPlayer.getInstance().setProgress(percent);
            MusicPlayer.getInstance().setDuration(duration);
            if (playbackListener != null) {
                playbackListener.onProgress(percent);
            }
        }

        public void onCompletion() {
            MusicPlayer.getInstance().setProgress(0);
            MusicPlayer.getInstance().setDuration(0);
            // The notification is removed when a track ends; the next track change posts it again
            // through updateNotificationTitle.
            notificationManager.cancel(20111177);
            if (playbackListener != null) {
                playbackListener.onCompletion();
            }

            Intent intent = new Intent();
            intent.putExtra("playState", false);
            intent.setAction("com.melverel.androidclient.music.play.change");
            sendBroadcast(intent);

            // Stays -1 when no engine remains to ask.
            int pos = -1;
            if (playbackControl != null) {
                pos = playbackControl.getCurrentPosition() / 1000;
            }
            if (progressReporter != null) {
                progressReporter.reportPosition(currentMusic, pos);
            }
        }

        // Returns false to refuse a start. A data source that is not an existing file needs the
        // network: with no network (type -1) a toast is shown; on a non-Wi-Fi network, if mobile
        // playback has not been confirmed and the tip setting is on, MusicNetworkTipActivity
        // opens. After that the outside listener may still refuse. An approved start switches the
        // button to pause and broadcasts playState true.
        @Override
        public boolean onStartRequested() {
            if (playbackControl != null && playbackControl.getDataSource() != null) {
                File file = new File(playbackControl.getDataSource());
                if (!file.exists()) {
                    if (NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
                        // The toast is posted through a Handler on the calling thread's looper
                        // rather than shown inline.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showNetworkError(getApplicationContext());
                            }
                        });
                        return false;
                    } else if (!NetworkUtils.isWifiConnected() && !MusicPlayer.getInstance().isMobilePlayConfirmed() && AppSettings.getInstance().isMobileNetworkTipEnabled()) {
                        Intent sty = new Intent(MusicPlayerService.this, MusicNetworkTipActivity.class);
                        sty.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(sty);
                        return false;
                    }
                }
                // A missing listener counts as approval.
                if (playbackListener == null || playbackListener.onStartRequested()) {
                    updatePlayPauseIcon(true);
                    Intent intent = new Intent();
                    intent.putExtra("playState", true);
                    intent.setAction("com.melverel.androidclient.music.play.change");
                    sendBroadcast(intent);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPause() {
            updatePlayPauseIcon(false);
            if (playbackListener != null) {
                playbackListener.onPause();
            }

            Intent intent = new Intent();
            intent.putExtra("playState", false);
            intent.setAction("com.melverel.androidclient.music.play.change");
            sendBroadcast(intent);
            if (progressReporter != null) {
                progressReporter.reportPosition(currentMusic, playbackControl.getCurrentPosition() / 1000);
            }
        }

        @Override
        public void onStop() {
            MusicPlayer.getInstance().setProgress(0);
            MusicPlayer.getInstance().setDuration(0);
            if (playbackListener != null) {
                playbackListener.onStop();
            }
        }
    };

    /**
     * Any MusicEvent starts playback if the engine still exists.
     */
    public void onEventMainThread(MusicEvent event) {
        if (playbackControl != null) {
            playbackControl.play();
        }
    }

    /**
     * Puts the received bitmap into the existing notification view and posts it again under the
     * same id.
     */
    public void onEventMainThread(AlbumArtEvent event) {
        if (event != null && event.bitmap != null) {
            notification.contentView.setImageViewBitmap(R.id.music_icon, event.bitmap);
            notificationManager.notify(20111177, notification);
        }
    }

    /**
     * Takes the name from the playlist's current track. Any exception, such as when there is no
     * current track, leaves name null, and the notification is left untouched.
     */
    private void updateNotificationTitle(String albumArt) {
        String name = null;
        try {
            name = MusicPlayer.getInstance().getPlaylist().getCurrentMusic().getName();
        } catch (Exception e) {
        }

        if (name != null) {
            if (!fromNotification) {
                notification.when = System.currentTimeMillis();
                notification.tickerText = name;
            }

            //            设置专辑图片
            notification.contentView.setTextViewText(R.id.music_name, name);
            notification.contentView.setTextViewText(R.id.music_title, getApplicationContext().getString(R.string.music_115));
            // Resets the icon to the default on each track change; a later AlbumArtEvent replaces
            // it with the cover.
            notification.contentView.setImageViewResource(R.id.music_icon, R.drawable.music_album_default_icon);
            notificationManager.notify(20111177, notification);
        }
    }

    /**
     * All three buttons target this service with request code 0. Their actions differ, so
     * PendingIntent keeps them as separate intents. Tapping the notification body opens
     * MusicPlayerActivity, and FLAG_ONGOING_EVENT keeps the notification from being swiped away.
     */
    private void buildNotification() {
        notification.icon = R.drawable.aphla_icon;
        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_music_layout);

        //        通知播放和暂停
        Intent i = new Intent(getApplicationContext(), MusicPlayerService.class);
        i.setAction("com.melverel.music.service.PLAY_PAUSE");
        PendingIntent pi = PendingIntent.getService(getApplicationContext(), 0, i, 0);
        notification.contentView.setOnClickPendingIntent(R.id.play_pause_btn, pi);

        //        通知下一首
        i = new Intent(getApplicationContext(), MusicPlayerService.class);
        i.setAction("com.melverel.music.service.NEXT");
        pi = PendingIntent.getService(getApplicationContext(), 0, i, 0);
        notification.contentView.setOnClickPendingIntent(R.id.next_btn, pi);

        i = new Intent(getApplicationContext(), MusicPlayerService.class);
        i.setAction("stop");
        pi = PendingIntent.getService(getApplicationContext(), 0, i, 0);
        notification.contentView.setOnClickPendingIntent(R.id.close_btn, pi);

        // Starts with the pause icon; updatePlayPauseIcon switches it as playback state changes.
        notification.contentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_pause_button_selector);

        Intent i1 = new Intent(this, MusicPlayerActivity.class);
        PendingIntent pintent = PendingIntent.getActivity(this, 0, i1, 0);
        notification.contentIntent = pintent;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * true shows the pause button because playback is running, false shows the play button. Either
     * way the notification is posted again.
     */
    private void updatePlayPauseIcon(boolean isPlay) {
        if (notification != null && notification.contentView != null) {
            if (isPlay) {
                notification.contentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_pause_button_selector);
            } else {
                notification.contentView.setImageViewResource(R.id.play_pause_btn, R.drawable.music_controller_play_button_selector);
            }
            notificationManager.notify(20111177, notification);
        }
    }
}
