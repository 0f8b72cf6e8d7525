/*
 * Android service that owns the media engine and drives playback from start-command intents,
 * media-button clicks, event-bus events, and callbacks from the engine and the list loader.
 * Starting a track records its list and file ids and resets the engine. The track then plays at
 * once if it has a play URL; if it does not, a delayed handler message requests the URL, loading
 * the list first when MusicCacheManager lacks the track. List loads come back through the
 * onGetMusicList callbacks, where the stateFlags bits choose the next step, and URL replies come
 * back through onSucceed or onFail. Status, progress and errors are forwarded to
 * MusicPlayerManager and to the notification.
 */
package com.main.disk.music.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.music.event.MusicCountEvent;
import com.main.disk.music.event.MusicDeleteEvent;
import com.main.disk.music.event.MusicResetEvent;
import com.main.disk.music.micro.MediaButtonListener;
import com.main.disk.music.micro.MediaButtonManager;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.MusicSilenceResult;
import com.main.disk.music.presenter.BaseMusicPresenter;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.presenter.MusicView;
import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.callback.MusicDownloadCallback;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.main.disk.music.util.MusicPlaybackHelper;
import com.main.disk.music.util.MusicTrace;
import com.main.disk.music.util.NetworkTipCallback;
import com.main.disk.music.util.NetworkTipHelper;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放器服务
 *
 */
public class MusicPlayerService extends Service implements GetMusicListCallback, MusicDownloadCallback,
        MediaButtonListener, PlaybackStatusCallback {

    /**
     * 播放发出预加载请求
     */
    private boolean prePlay = false;
    /**
     * Message 1 on this handler leads to playOrLoad; it is created in onCreate and has all its
     * messages removed in releaseResources.
     */
    Handler handler;

    /**
     * Last command code read in onStartCommand; stopAndExit posts MusicDeleteEvent only when this
     * is 9.
     */
    private int command;

    private MediaPlaybackEngine playbackEngine;

    /**
     * Loads lists and requests play URLs; the results come back to this service through its
     * GetMusicListCallback and MusicDownloadCallback methods.
     */
    private MusicView cacheManager;
    private MusicPreferences playlistManager;
    private ScreenOffReceiver widgetController;
    private MusicNotifier notificationController;
    private ForegroundLifecycleCallbacks lifecycleCallbacks;

    /**
     * Bits tested by hasFlag. Bit 1 is set by playOrLoad when the track is not in the cached list,
     * bit 2 is set by playAlbum, and bit 4 is held from onGetMusicListStart to onGetMusicListEnd
     * while a load runs. For example, playAlbum sets 2 and clears 1, turning a value of 1 into 2.
     */
    private int stateFlags;


    /**
     * Track waiting for its URL; it is set to null once onSucceed hands it to the
     * engine, so a later reply for the same track is ignored.
     */
    private MusicPlaybackInfo currentPlaybackInfo;
    /**
     * The playback info's album name and source name act as list and file id; callbacks compare
     * incoming ids with these to drop replies meant for other tracks.
     */
    private String currentListId;
    private String currentFileId;
    /**
     * In mode 2 a finished track replays, in mode 1 the next track is picked at random, and other
     * modes take the next track in order; the value is read from preferences in onCreate.
     */
    private int playMode;

    /**
     * Set by pausePlayback; while true, onFlagChanged does not restart a streaming track.
     */
    private boolean paused;
    /**
     * Set by onFail code 90009 and cleared by onSucceed; if the queue runs out while it is set, a
     * MusicCountEvent is posted after stopping.
     */
    private boolean networkErrorPending;

    @Override
    public void onCreate() {
        // Runs before super.onCreate and before the other fields are set up, so a placeholder
        // notification with a default title exists from the start.
        setupDefaultInfo();
        super.onCreate();

        EventBus.getDefault().register(this);
        widgetController = new ScreenOffReceiver(this);
        widgetController.register();

        cacheManager = BaseMusicPresenter.create(this);
        playlistManager = new MusicPreferences(this);
        handler = new MusicPlayerHandler(this);
        playbackEngine = new MediaPlaybackEngine(this);
        playbackEngine.setPlayerType(0);
        // Engine events arrive in onPlaybackStatusChanged, onPlaybackProgressChanged,
        // onPlaybackBuffering and onPlaybackError below.
        playbackEngine.setPlaybackCallback(this);
        // A failing preference read falls back to mode 0, sequential play.
        try {
            playMode = playlistManager.getPlayMode();
        } catch (Exception e) {
            playMode = 0;
        }
        MusicPlayerManager.initPlayback(playbackEngine);

        MediaButtonManager.getInstance().open(getApplicationContext(), this);

        lifecycleCallbacks = new ForegroundLifecycleCallbacks(this);
        DiskApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);

        ListenFloatWindowUtils.getInstance().show(this);
    }


    /**
     * Builds the notifier itself, because this runs before anything else in onCreate, and shows a
     * MusicInfo that has only a file name set.
     */
    private void setupDefaultInfo() {
        if (notificationController == null) {
            notificationController = new MusicNotifier(this, this);
        }
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setFileName(getString(R.string.music_115));
        MusicPlaybackInfo playbackInfo = new MusicPlaybackInfo(musicInfo);
        updateNotification(playbackInfo);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // releaseResources sets the engine to null, for example after onTaskRemoved; a sticky
        // restart then rebuilds it with the same setup as onCreate.
        if (playbackEngine == null) {
            playbackEngine = new MediaPlaybackEngine(this);
            playbackEngine.setPlayerType(0);
            playbackEngine.setPlaybackCallback(this);
        }
        // A sticky restart may deliver a null intent, and in that case no command runs.
        if (intent != null) {
            command = intent.getIntExtra("music_player_cmd", 0);

            handleCommand(command, intent);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        releaseResources();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Stops the foreground state, then the engine, the notification, the lifecycle callbacks, the
     * float view and pending handler messages. Both onTaskRemoved and onDestroy call this, so the
     * engine and the notifier are null-checked before use.
     */
    private void releaseResources() {
        stopForeground(true);
        if (playbackEngine != null) {
            playbackEngine.setPlaybackInfo((MusicPlaybackInfo) null);
            playbackEngine.reset();
            playbackEngine = null;
        }
        if (notificationController != null) {
            notificationController.cancelNotification();
            notificationController = null;
        }
        DiskApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        if (getPresenterContext() != null) {
            ListenFloatWindowUtils.getInstance().removeFloatView();
        }
        // 清空所有的消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // After releaseResources this detaches the event bus, the screen-off receiver and the
        // presenter, and sends status 6 to listeners. It then releases the manager and empties the
        // shared queue, so a later service instance starts with no cached list.
        MediaButtonManager.getInstance().close(getApplicationContext());
        releaseResources();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        widgetController.unregister();
        MusicPlaybackHelper.getInstance().release(this);
        BaseMusicPresenter.detach(cacheManager, this);
        MusicPlayerManager.getInstance().notifyPlaybackStatus(6, null);
        MusicPlayerManager.release();
        MusicCacheManager.getInstance().clear();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * 处理控制播放命令
     *
     * @param command 待处理的命令
     * @param intent  intent，带有命令参数
     */
    private void handleCommand(int command, Intent intent) {
        // Every command resets prePlay from the intent. While it is true, onPlaybackStatusChanged
        // turns statuses 3 and 4 into a pause.
        prePlay = intent.getBooleanExtra("music_pre_play", false);
        // Commands 1 and 13 are handled the same way. Command 5 seeks only to a non-negative
        // position, since -1 is the default when the extra is absent. Commands 4 and 10 use the
        // engine without a null check.
        switch (command) {
            case 1:
                playWithCheck(intent.getBooleanExtra("consider_current_playing", false),
                        intent.getParcelableExtra("music_info"));

                break;
            case 2:
                pausePlayback();
                break;
            case 7:
                playPrevious(true);
                break;
            case 6:
                checkNetworkAndPlay(true, true);
                break;
            case 3:
                checkNetworkAndPlay(false, true);
                break;
            case 4:
                playbackEngine.stop();
                break;
            case 8:
                setPlayMode(intent.getIntExtra("music_play_mode", 0));
                break;
            case 10:
                playAlbum((MusicAlbum) intent.getParcelableExtra("music_album_info"));
                break;
            case 11:
                loadFromNetwork(intent.getBooleanExtra("music_update_play_list_from_network", true));
                break;
            case 9:
                stopAndExit();
                break;
            case 5:
                long seekTo = intent.getLongExtra("music_seek_to_position", -1);
                if (seekTo >= 0) {
                    playbackEngine.seekTo(seekTo);
                }
                break;
            case 12:
                startPlayback((MusicPlaybackInfo) intent.getParcelableExtra("music_play_back_info"));
                break;
            case 13:
                playWithCheck(intent.getBooleanExtra("consider_current_playing", false),
                        intent.getParcelableExtra("music_info"));
                break;
            case 15:
                float speed = intent.getFloatExtra("music_play_speed", 1.0f);
                if (playbackEngine != null) {
                    playbackEngine.setSpeed(speed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bit helpers on stateFlags; clearFlag keeps the other bits, so clearing 1 from 3 gives 2.
     */
    private void setFlag(int flag) {
        stateFlags = stateFlags | flag;
    }

    private void clearFlag(int flag) {
        stateFlags = (~flag) & stateFlags;
    }

    private boolean hasFlag(int flag) {
        return (flag & stateFlags) != 0;
    }

    /**
     * paused changes only when an engine exists.
     */
    private void pausePlayback() {
        if (playbackEngine != null) {
            playbackEngine.pause();
            paused = true;
        }
    }

    private void resumePlayback() {
        if (playbackEngine != null) {
            playbackEngine.pause();
            paused = false;
        }
    }

    /**
     * With needCheck set and a track already in the engine, states 3 and 4 leave playback alone,
     * state 2 resumes, and any other state restarts the given track at the old track's position
     * and duration; a null info then does nothing. Without needCheck, or with no track loaded, the
     * given track starts from zero.
     */
    private void playWithCheck(boolean needCheck, MusicInfo info) {
        if (needCheck) {
            MusicPlaybackInfo musicPlaybackInfo = playbackEngine.getPlaybackInfo();
            if (musicPlaybackInfo != null) {
                if (info != null) {
                    switch (playbackEngine.getState()) {
                        case 3:
                        case 4:
                            break;
                        case 2:
                            playbackEngine.resume();
                            break;
                        default:
                            playMusicAt(info, musicPlaybackInfo.getCurrentPosition(), musicPlaybackInfo.getDuration());
                            break;
                    }
                }
            } else {
                playMusic(info);
            }
        } else {
            playMusic(info);
        }
    }

    private void playMusic(MusicInfo music) {
        playMusicAt(music, 0, 0);
    }

    /**
     * A null track returns here; otherwise the cached copy of the track is preferred when building
     * the playback info.
     */
    private void playMusicAt(MusicInfo music, long filterStart, long cost) {
        if (music == null) {
            return;
        }
        startPlayback(createPlaybackInfo(music, filterStart, cost));
    }

    /**
     * The previous info is read before the new one is stored, so listeners get both old and new.
     * The engine is reset before it takes the new info. The list and file ids are saved to
     * preferences first.
     */
    private void startPlayback(MusicPlaybackInfo webResponseData) {
        if (webResponseData == null) {
            return;
        }
        if (playbackEngine == null) {
            return;
        }
        playlistManager.saveMusicInfo(webResponseData.getSourceName(), webResponseData.getAlbumName());
        MusicPlaybackInfo prev = playbackEngine.getPlaybackInfo();
        currentPlaybackInfo = webResponseData;
        currentListId = currentPlaybackInfo.getAlbumName();
        currentFileId = currentPlaybackInfo.getSourceName();
        notifyTrackChanged(prev, currentPlaybackInfo);
        if (playbackEngine.getPlaybackInfo() != null || playbackEngine.isActive()) {
            playbackEngine.reset();
        }
        playbackEngine.setPlaybackInfo(currentPlaybackInfo);
        MusicPlayerManager.getInstance().notifyCurrentChanged(prev, currentPlaybackInfo);
        // With a URL, playback is prepared now and the list is reloaded from the cache source;
        // without one, message 1 is posted 500 ms later and reaches playOrLoad.
        if (webResponseData.hasPlayUrl()) {
            prepareAndPlay(currentPlaybackInfo);
            loadFromNetwork(false);
        } else {
            scheduleProgressUpdate();
        }
        updateNotification(currentPlaybackInfo);
    }

    /**
     * Sets flag 2 and clears 1, so once the album's list arrives onGetMusicListFinish plays the
     * track returned by getNext with a null id, or stops if there is none.
     */
    private void playAlbum(MusicAlbum album) {
        if (playbackEngine.getPlaybackInfo() != null || playbackEngine.isActive()) {
            playbackEngine.reset();
        }
        setFlag(2);
        clearFlag(1);
        currentListId = album.getId();
        loadFromSource(MusicSource.CACHE);
    }

    /**
     * The network is required unless the track is downloaded. State 2 resumes whatever force is.
     * In state 3, force true pauses; with force false, resumePlayback runs only when mobile data
     * has not been allowed and WiFi is off.
     */
    private void togglePlayback(boolean force) {
        if (playbackEngine != null) {
            MusicPlaybackInfo data = playbackEngine.getPlaybackInfo();
            if (data == null) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(this) && !data.isDownloaded()) {
                ToastUtils.showNetworkError(this);
                return;
            }
            int state = playbackEngine.getState();
            switch (state) {
                case 2:
                    playbackEngine.resume();
                    paused = false;
                    break;
                case 3:
                    if (force) {
                        pausePlayback();
                    } else {
                        if (!MusicPlayerManager.getInstance().isPermissionChecked() && !NetworkUtils.isWifiConnected()) {
                            resumePlayback();
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * A failed network check reports status 2. Otherwise the engine prepares a new
     * MusicPlaybackInfo built from the given one and seeks to its saved position when that is
     * above zero.
     */
    private void prepareAndPlay(MusicPlaybackInfo webResponseData) {
        boolean error = !checkNetworkForPlay(webResponseData);
        if (error) {
            MusicPlayerManager.getInstance().notifyPlaybackStatus(2, webResponseData);
        } else {
            MusicPlaybackInfo info = new MusicPlaybackInfo(webResponseData);
            playbackEngine.prepare(info, prePlay);
            if (info.getCurrentPosition() > 0) {
                playbackEngine.seekTo(info.getCurrentPosition());
            }
        }
    }

    /**
     * 播放场景网络状态判断
     */
    private boolean checkNetworkForPlay(MusicPlaybackInfo webResponseData) {

        // A missing URL fails the check. A downloaded track passes without a network. For a
        // streamed track, no network stops the engine and reports -999, and a non-WiFi connection
        // passes only after mobile data has been allowed.
        if (webResponseData == null || TextUtils.isEmpty(webResponseData.getPlayUrl())) {
            return false;
        }

        //没有网络情况下播放处理
        if (!webResponseData.isDownloaded()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                playbackEngine.stop();
                MusicPlayerManager.getInstance().notifyError(-999,
                        getString(R.string.network_exception_message), webResponseData);
                return false;
            } else {//网络存在但是移动网络情况下播放处理
                // The empty branch is the allowed case and falls through to return true.
                if (NetworkUtils.isWifi(this) || MusicPlayerManager.getInstance().isPermissionChecked()) {

                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when the cached list belongs to currentListId and also holds currentFileId.
     */
    private boolean isCachedMusic() {
        return MusicCacheManager.getInstance().hasList(currentListId)
                && MusicCacheManager.getInstance().findMusic(currentListId, currentFileId) != null;
    }

    /**
     * Skipped while flag 4 marks a load in progress, so loads never overlap; 0 is passed through
     * as the last argument.
     */
    private void loadFromSource(MusicSource source) {
        if (hasFlag(4)) {
            return;
        }
        cacheManager.loadMusicList(currentListId, source, 0);
    }

    /**
     * A pending message 1 is removed first, so quick track changes lead to a single URL request
     * 500 ms after the last change.
     */
    private void scheduleProgressUpdate() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * A cached track goes straight to its URL request. Otherwise flag 1 is set and flag 2 cleared,
     * so onGetMusicListFinish requests the URL once the list is loaded.
     */
    private void playOrLoad() {
        if (isCachedMusic()) {
            playFromUrl();
        } else {
            setFlag(1);
            clearFlag(2);
            loadFromSource(MusicSource.CACHE);
        }
    }

    /**
     * The pick code comes from the playback info, or from the cached wrapper when that is empty.
     * With neither, the track fails through handlePlayError with code 0. The value 15 is passed to
     * the presenter as is.
     */
    private void playFromUrl() {
        if (currentPlaybackInfo == null) {
            return;
        }
        String url = currentPlaybackInfo.getPickCode();
        if (TextUtils.isEmpty(url)) {
            MusicInfoWrapper wrapper = MusicCacheManager.getInstance().findMusic(currentListId, currentFileId);
            if (wrapper != null) {
                url = wrapper.getPickCode();
            }
        }
        if (TextUtils.isEmpty(url)) {
            handlePlayError(0, null, currentListId, currentFileId);
        } else {
            cacheManager.onMusicUpdated(url, currentPlaybackInfo.getFileHash(), currentListId, currentFileId,
                    15
            );
        }
    }

    /**
     * Mode 2 replays the finished track from position zero; other modes advance as if next were
     * pressed, with false as getNext's second argument.
     */
    private void playAfterCompletion() {
        if (playMode == 2) {
            playMusic(playbackEngine.getPlaybackInfo().getMusicInfo());
        } else {
            checkNetworkAndPlay(true, false);
        }
    }

    /**
     * Mode 1 draws a random track; other modes take the next one, passing isCrossAlbum to the
     * queue. When the queue returns null, a message is shown and the service stops.
     */
    private void playNext(boolean isCrossAlbum) {
        MusicInfoWrapper wrapper;

        if (playMode == 1) {
            wrapper = MusicCacheManager.getInstance().getRandomNext(currentFileId);
        } else {
            wrapper = MusicCacheManager.getInstance().getNext(currentFileId, isCrossAlbum);
        }

        if (wrapper != null) {
            Logger.debug("HSH_log", "MusicPlayerService_next: playNewMusic ");
            // Reduces to network available or wrapper.isAvailable(); offline, only tracks that
            // report isAvailable are played.
            if ((!NetworkUtils.isNetworkAvailable(this) && wrapper.isAvailable()) || NetworkUtils.isNetworkAvailable(this)) {
                playMusic(wrapper.getMusicInfo());
            } else {
                ToastUtils.showNetworkError(this);
            }

        } else {
            Logger.debug("HSH_log", "MusicPlayerService_next: stopSelf ");
            ToastUtils.show(this, getString(R.string.no_songs_playing));
            stopAndExit();
            if(networkErrorPending) {
                MusicCountEvent.post();
            }

        }
    }

    /**
     * With no previous track from the queue, the service stops.
     */
    private void playPrevious(boolean isSameAlbum) {
        MusicInfoWrapper wrapper = MusicCacheManager.getInstance().getPrevious(currentFileId, isSameAlbum);
        if (wrapper != null) {
            playMusic(wrapper.getMusicInfo());
        } else {
            stopAndExit();
        }
    }

    /**
     * Looks the track up by virtual topic id and music id so the cached MusicInfo, which list
     * updates refresh, is used when present; the start position and duration are kept in both
     * cases.
     */
    private MusicPlaybackInfo createPlaybackInfo(MusicInfo music, long filterStart, long cost) {
        MusicPlaybackInfo result;
        MusicInfoWrapper wrapper = MusicCacheManager.getInstance().findMusic(music.getVirtualTopicId(), music.getMusicId());
        if (wrapper != null && wrapper.getMusicInfo() != null) {
            result = new MusicPlaybackInfo(wrapper.getMusicInfo(), filterStart, cost);
        } else {
            result = new MusicPlaybackInfo(music, filterStart, cost);
        }
        return result;
    }

    /**
     * Listeners are told of a list change when there was no previous track, or when the previous
     * album id was null or differs. The current playMode is passed as both the old and the new
     * mode.
     */
    private void notifyTrackChanged(MusicPlaybackInfo prev, MusicPlaybackInfo current) {
        boolean listChanged = false;

        if (prev != null) {
            if (current != null) {
                String lastId = prev.getAlbumName();
                String currentId = current.getAlbumName();
                listChanged = lastId == null || !lastId.equals(currentId);
            }
        } else {
            listChanged = true;
        }
        if (listChanged) {
            String playlistName = getPlaylistName();
            MusicPlayerManager.getInstance().notifyPlayModeChanged(playMode, playMode, playlistName, playbackEngine.getPlaybackInfo());
        }
    }

    /**
     * The list id "777" always gets mode 0. An unchanged mode does nothing; otherwise the mode is
     * applied to the queue and listeners get the old and new modes. Example: going from 0 to 1 on
     * list "a" shuffles with the stored key and notifies (0, 1).
     */
    private void setPlayMode(int newMode) {
        if (!TextUtils.isEmpty(currentListId) && currentListId.equals("777")) {
            newMode = 0;
        }
        if (newMode != playMode) {
            int oldMode = playMode;
            playMode = newMode;
            String playlistName = getPlaylistName();
            persistPlayState();
            MusicPlayerManager.getInstance().notifyPlayModeChanged(oldMode, playMode, playlistName, playbackEngine.getPlaybackInfo());
        }
    }

    private String getPlaylistName() {
        return playlistManager.getMusicName();
    }

    /**
     * Shuts the engine down and stops the service; MusicDeleteEvent is posted only when the last
     * start command was 9.
     */
    private void stopAndExit() {
        if (playbackEngine != null) {
            playbackEngine.shutdown();
        }
        if (command == 9) {
            MusicDeleteEvent.post();
        }
        stopSelf();
    }


    /**
     * byUser true loads from the network source and false from the cache source.
     */
    private void loadFromNetwork(boolean byUser) {
        loadFromSource(byUser ? MusicSource.NETWORK : MusicSource.CACHE);
    }

    private boolean isCurrentList(String listId) {
        return !TextUtils.isEmpty(listId) && listId.equals(currentListId);
    }

    private boolean isCurrentMusic(String listId, String fileId) {
        return isCurrentList(listId) && !TextUtils.isEmpty(fileId) && fileId.equals(currentFileId);
    }

    /**
     * Replaces the shared queue's list for currentListId, then gives the engine's info the cached
     * MusicInfo, so the playing track's details follow the new list.
     */
    private void updateCachedList(List<MusicInfoWrapper> list) {
        MusicCacheManager.getInstance().setList(currentListId, list);

        MusicPlaybackInfo info = playbackEngine.getPlaybackInfo();
        if (info != null) {
            MusicInfoWrapper wrapper = MusicCacheManager.getInstance().findMusic(info.getAlbumName(), info.getSourceName());
            if (wrapper != null && wrapper.getMusicInfo() != null) {
                info.setMusicInfo(wrapper.getMusicInfo());
            }
        }
    }

    private void setCacheMode(int code) {
        MusicCacheManager.getInstance().setCacheMode(code);
    }

    /**
     * In mode 1 the stored shuffle key goes to setRandomOrder before applyPlayMode shuffles; the
     * other modes only rebuild the sequence.
     */
    private void persistPlayState() {
        if (playMode == 1) {
            MusicCacheManager.getInstance().setRandomOrder(playlistManager.getShuffleKey());
        }
        MusicCacheManager.getInstance().applyPlayMode(playMode);
    }

    /**
     * Prefers the track still waiting for its URL, then the engine's track; byUser is true for
     * lists that came from the network source.
     */
    private void notifyListChanged(boolean byUser) {
        MusicPlaybackInfo info;

        if (currentPlaybackInfo != null) {
            info = currentPlaybackInfo;
        } else {
            if (playbackEngine != null) {
                info = playbackEngine.getPlaybackInfo();
            } else {
                info = null;
            }
        }

        List<MusicInfoWrapper> list = MusicCacheManager.getInstance().getMusicList(currentListId);

        MusicPlayerManager.getInstance().notifyPlayListChanged(list, byUser, info);
    }

    /**
     * Every code except -999 marks the track failed, and 90008 also removes it from the queue and
     * tells info listeners. -999 reports status 1 and stays on the track. Otherwise, if the queue
     * has another track (a random one in mode 1), playback moves on through the network check; if
     * not, the error text is shown and the service stops.
     */
    private void handlePlayError(final int errCode, final String errMsg, final String listId, final String fileId) {
        if (errCode != -999) {
            MusicCacheManager.getInstance().markFailed(listId, fileId);
        }

        if (errCode == 90008) {
            MusicCacheManager.getInstance().removeMusic(listId, fileId);
            MusicPlayerManager.getInstance().notifyInfoListeners(currentPlaybackInfo.getMusicInfo());
        }

        MusicPlayerManager.getInstance().notifyError(errCode, errMsg, currentPlaybackInfo);
        if (errCode == -999) {
            MusicPlayerManager.getInstance().notifyPlaybackStatus(1, currentPlaybackInfo);
            return;
        }

        MusicInfoWrapper wrapper;
        if (playMode == 1) {
            wrapper = MusicCacheManager.getInstance().getRandomNext(currentFileId);
        } else {
            wrapper = MusicCacheManager.getInstance().getNext(currentFileId, false);
        }
        if (wrapper != null) {
            checkNetworkAndPlay(true, false);
        } else {
            Logger.debug("HSH_log", "MusicPlayerService_next: stopSelf ");
            ToastUtils.show(this, errMsg);
            stopAndExit();
            if(networkErrorPending) {
                MusicCountEvent.post();
            }
        }
    }

    /**
     * Status 5 first moves on to the next track. While prePlay is set, statuses 3 and 4 become a
     * pause: the engine pauses, the info gets state 2, listeners see status 2, and prePlay is
     * cleared so only the first such status is caught. Status 6 is forwarded without a
     * notification update.
     */
    @Override
    public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
        if (status == 5) {
            playAfterCompletion();
        }
        boolean failed = ((status == 3) || (status == 4)) && prePlay;
        if (failed) {
            updateNotification(info);
            prePlay = false;
            playbackEngine.pause();
            info.setState(2);
            MusicPlayerManager.getInstance().notifyPlaybackStatus(2, info);
        } else {
            if (status != 6) {
                updateNotification(info);
            }
            MusicPlayerManager.getInstance().notifyPlaybackStatus(status, info);
            MusicPlaybackHelper.getInstance().onStateChanged(this, status, info);
        }
    }

    /**
     * Rebuilds the notifier if releaseResources cleared it; a null info leaves the notification as
     * it is.
     */
    private void updateNotification(MusicPlaybackInfo info) {
        if (notificationController == null) {
            notificationController = new MusicNotifier(this, this);
        }
        if (info != null) {
            notificationController.showNotification(info);
        }
    }

    @Override
    public void onPlaybackProgressChanged(long position, long duration, MusicPlaybackInfo info) {
        MusicTrace.debug("MusicService onPlaybackProgressChanged progress:" + position + " totla " + duration);
        MusicPlaybackHelper.getInstance().onProgressChanged(this, position, duration, info);
        MusicPlayerManager.getInstance().notifyProgress(position, duration, info);
        // Runs on every progress report, so the notification stays in step with the position.
        refreshNotification();
    }

    final void refreshNotification() {
        if (notificationController != null) {
            notificationController.refreshNotification();
        }
    }

    @Override
    public void onPlaybackBuffering(int percent, MusicPlaybackInfo info) {
        MusicPlayerManager.getInstance().notifyBuffering(percent, info);
    }

    @Override
    public void onPlaybackError(int code, String msg, MusicPlaybackInfo info) {
        // Code -999 does not mark the track and shows the network exception text in place of msg;
        // code 1 is handled as completion and moves on through status 5.
        if (code != -999) {
            MusicCacheManager.getInstance().markFailed(info.getAlbumName(), info.getSourceName());
        }
        String errMsg = code == -999 ?
                getString(R.string.network_exception_message) : msg;
        MusicPlayerManager.getInstance().notifyError(code, errMsg, info);
        if (code == 1) {
            onPlaybackStatusChanged(5, info);
        }
    }

    @Override
    public void onEnd() {

    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onStart() {
        // Listeners see status 4 for the track waiting on its URL.
        MusicPlayerManager.getInstance().notifyPlaybackStatus(4, currentPlaybackInfo);
    }

    @Override
    public void onSucceed(MusicSilenceResult data) {
        // The mark and the saved result apply to any reply; playback starts only when the reply's
        // album and artist match the current list and file ids.
        MusicCacheManager.getInstance().markSucceeded(data.getAlbum(), data.getArtist());
        MusicCacheManager.getInstance().saveResult(data);
        networkErrorPending = false;
        if (currentPlaybackInfo != null && isCurrentMusic(data.getAlbum(), data.getArtist())) {
            currentPlaybackInfo.setPlayUrl(data.getUrl());
            prepareAndPlay(currentPlaybackInfo);
            currentPlaybackInfo = null;
        }
    }

    @Override
    public void onFail(MusicSilenceResult result) {
        // Replies for other tracks are dropped. Code 990020 shows the error, pauses and returns
        // without moving on. Code 90009 shows the error, sets networkErrorPending and then
        // continues into the shared error handling.
        if (!isCurrentMusic(result.getAlbum(), result.getArtist())) {
            return;
        }
        if (result.getCode() == 990020) {
            ToastUtils.show(getApplicationContext(), result.getError());
            playbackEngine.pause();
            MusicCountEvent.post();
            return;
        } else if (result.getCode() == 90009) {
            ToastUtils.show(getApplicationContext(), result.getError());
            networkErrorPending = true;
            MusicCountEvent.postCount(result.getCode());
        }

        handlePlayError(result.getCode(), result.getError(), result.getAlbum(), result.getArtist());
    }

    @Override
    public void onGetMusicListStart() {
        // Flag 4 blocks new loads until onGetMusicListEnd; if a track is waiting on this load
        // (flag 1), listeners see status 4.
        setFlag(4);
        if (hasFlag(1)) {
            MusicPlayerManager.getInstance().notifyPlaybackStatus(4, currentPlaybackInfo);
        }
    }

    @Override
    public void onGetMusicListEnd() {
        clearFlag(4);
    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper wrapper) {
        // Replies for another list are ignored. A cache result that lacks the waiting track (flag
        // 1) or is empty for an album start (flag 2) is replaced by a network load. Otherwise the
        // list, its order and the play mode are applied and listeners are told. Then flag 1
        // requests the waiting URL and also refreshes from the network after a cache result. Flag
        // 2 plays the first track, or stops on an empty list. With neither flag, a cache list
        // missing the current track triggers a network load.
        if (!isCurrentList(wrapper.getTopicId())) {
            return;
        }
        if (hasFlag(1) && (!wrapper.containsMusic(currentListId, currentFileId))
                && wrapper.getFrom() == MusicSource.CACHE) {
            loadFromSource(MusicSource.NETWORK);
            return;
        }

        //缓存数据但本地缓存查询为空,就要查询网络
        if (hasFlag(2) && wrapper.getMusicList().size() == 0
                && wrapper.getFrom() == MusicSource.CACHE) {
            loadFromSource(MusicSource.NETWORK);
            return;
        }

        updateCachedList(wrapper.getMusicList());
        setCacheMode(wrapper.getListOrder());
        persistPlayState();
        notifyListChanged(wrapper.getFrom() == MusicSource.NETWORK);

        if (hasFlag(1)) {
            clearFlag(1);
            playFromUrl();
            if (wrapper.getFrom() == MusicSource.CACHE) {
                loadFromSource(MusicSource.NETWORK);
            }
        } else if (hasFlag(2)) {
            clearFlag(2);
            MusicInfoWrapper infoWrapper = MusicCacheManager.getInstance().getNext(null, true);
            if (infoWrapper == null) {
                stopAndExit();
            } else {
                playMusic(infoWrapper.getMusicInfo());
            }
        } else {
            if (!wrapper.containsMusic(currentListId, currentFileId)) {
                if (wrapper.getFrom() == MusicSource.CACHE) {
                    loadFromSource(MusicSource.NETWORK);
                }
            }
        }
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper wrapper) {
        // A failed cache load falls back to the network; a failed network load reports an error
        // only when a track was waiting on it (flag 1), and clears that flag.
        if (!isCurrentList(wrapper.getTopicId())) {
            return;
        }
        if (wrapper.getFrom() == MusicSource.CACHE) {
            loadFromSource(MusicSource.NETWORK);
        } else if (hasFlag(1)) {
            clearFlag(1);
            MusicPlayerManager.getInstance().notifyError(wrapper.getCode(), wrapper.getMessage(), currentPlaybackInfo);
        }
    }

    void handleMessage(Message msg) {
        // Message 1, posted by scheduleProgressUpdate, leads to playOrLoad.
        if (msg.what == 1) {
            playOrLoad();
        }
    }

    private void onFlagChanged(boolean newFlag) {
        if (playbackEngine == null) {
            return;
        }
        MusicPlaybackInfo info = playbackEngine.getPlaybackInfo();
        if (info == null) {
            return;
        }
        // Downloaded tracks ignore the flag. false pauses a streaming track; true continues it
        // through the network check unless the user paused it.
        if (info.isDownloaded()) {
            //已缓存,不响应网络改变
            return;
        }
        if (!newFlag) {
            playbackEngine.pause();
        } else {
            if (!paused) {
                checkNetworkAndPlay(false, false);
            }
        }
    }

    /**
     * 播放前确保网络状况
     *
     * @param isNext   下一首
     */
    private void checkNetworkAndPlay(final boolean isNext, final boolean needLoad) {
        // Only a connected non-WiFi network needs permission. If mobile data has not been allowed,
        // a tip is shown and the engine paused, and the action runs only from onAllowed, which
        // also records the choice. Offline or on WiFi the action runs at once, and the play paths
        // handle the offline cases.
        if (NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this)) {
            if (!MusicPlayerManager.getInstance().isPermissionChecked()) {
                NetworkTipHelper helper = new NetworkTipHelper(this);
                helper.setTipType(1);
                helper.setListener(new NetworkTipCallback() {
                    @Override
                    public void onAllowed(int type) {
                        MusicPlayerManager.getInstance().setPermissionChecked(true);
                        playWithOption(isNext, needLoad);
                    }

                    @Override
                    public void onDenied(int type) {
                        MusicPlayerManager.getInstance().setPermissionChecked(false);
                    }
                });
                helper.showTip();
                if (playbackEngine != null) {
                    playbackEngine.pause();
                }
            } else {
                playWithOption(isNext, needLoad);
            }
        } else {
            playWithOption(isNext, needLoad);
        }
    }

    /**
     * 网络正常,播放下一首或切换播放状态
     *
     * @param isNext   下一首
     */
    private void playWithOption(boolean isNext, boolean needLoad) {
        // isNext true clears paused and advances, passing needLoad as playNext's isCrossAlbum;
        // false toggles the play state with needLoad as force.
        if (isNext) {
            paused = false;
            playNext(needLoad);
        } else {
            togglePlayback(needLoad);
        }
    }

    public void onEventMainThread(MusicResetEvent event) {
        if (event != null) {
            stopAndExit();
        }
    }

    /**
     * Does nothing when no playback info exists; otherwise assumes a non-null album id; album "-1"
     * is passed as a special flag.
     */
    public void onEventMainThread(FileSelectionEvent event) {
        // For mode 5 events, the first selected file whose SHA-1 matches the playing track's hash
        // makes the manager remove that track and refresh the play list; the loop stops there.
        if (event.getMode() == 5) {
            MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (info == null) {
                return;
            }
            for (RemoteFile file : event.getFiles()) {
                if (TextUtils.equals(file.getSha1(), info.getFileHash())) {
                    List<String> ids = new ArrayList<>();
                    ids.add(info.getSourceName());
                    MusicPlayerManager.getInstance().removeIfPlaying(info.getAlbumName(), ids, true, info.getAlbumName().equals("-1"));
                    MusicPlayerManager.getInstance().refreshPlayList(false);
                    break;
                }
            }
        }
    }

    public void onEventMainThread(FlagEvent event) {
        if (event != null) {
            boolean flag = event.getFlag();
            onFlagChanged(flag);
        }
    }

    /**
     * One media-button click toggles play and pause with force, two clicks go to the next track,
     * and three go to the previous one.
     */
    @Override
    public void onClick() {
        checkNetworkAndPlay(false, true);
    }

    @Override
    public void onDoubleClick() {
        checkNetworkAndPlay(true, true);
    }

    @Override
    public void onTripleClick() {
        playPrevious(true);
    }
}
