/*
 * Runs music playback as a started Android service. Intents carrying a music_player_cmd integer
 * are dispatched to play, pause, seek, skip, mode and exit actions on a PlaybackController, and
 * MusicPlayerManager is told of every state, progress, error and playlist change. A track without
 * a play URL gets a delayed load: it first consults MusicCacheManager, then asks the
 * MusicDataSource for the album's playlist and the track's file, and the MusicLoadCallback methods
 * finish the play. The bits in stateFlags record what should happen once a playlist answer
 * returns, and currentSourceId/currentSubId decide which answers still matter. Connectivity and
 * screen-off receivers, the micro-control listener callbacks and EventBus stop events feed the
 * same toggle, next and exit paths.
 */
package com.main.disk.music.musicv2.player;


import de.greenrobot.event.EventBus;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.oblefen.androidclient.Base.BaseHandler;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.activity.MusicLockActivity;
import com.main.disk.music.musicv2.c.MusicErrorEvent;
import com.main.disk.music.musicv2.c.MusicExitEvent;
import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.musicv2.d.a.MusicCacheFactory;
import com.main.disk.music.musicv2.d.a.MusicDataSource;
import com.main.disk.music.musicv2.d.a.MusicDataSource.DataSourceType;
import com.main.disk.music.musicv2.d.b.MusicListView;
import com.main.disk.music.musicv2.d.b.MusicLoadCallback;
import com.main.disk.music.musicv2.e.MusicActivityHelper;
import com.main.disk.music.musicv2.f.DownloadOperations;
import com.main.disk.music.musicv2.f.MusicLogger;
import com.main.disk.music.musicv2.f.MusicPluginManager;
import com.main.disk.music.musicv2.micro.MicroServiceManager;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.musicv2.model.MusicOperationResult;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 音乐播放服务 Service。
 */
public class MusicPlayerService extends Service
        implements MusicListView, MusicLoadCallback,
        MicroServiceManager.MicroControlListener, PlaybackController.PlaybackStateListener {

    // ─── Internal flags ───
    private static final int FLAG_FORCE_NETWORK  = 1;  // 等待播放列表加载后播放当前歌曲
    /**
     * The three flags are distinct bits, so addFlag, removeFlag and hasFlag test each one
     * separately within stateFlags. playAlbum and tryPlayCached each set one of the first two
     * flags and clear the other.
     */
    private static final int FLAG_PLAYLIST_MODE  = 2;  // 等待专辑列表加载后播放第一首
    /**
     * Set by onResumeRequested and cleared by onPauseRequested. While it is set, requestSource
     * does nothing, so no playlist load is issued, including the retries that the loading
     * callbacks make.
     */
    private static final int FLAG_NETWORK_AVAIL  = 4;  // 置位期间不再请求播放列表

    /**
     * This is the only what-code ServiceHandler handles. scheduleLoad posts it with a 500 ms
     * delay, and handleMessage turns it into tryPlayCached.
     */
    private static final int MSG_LOAD_PLAYLIST    = 1;

    // ─── Internal state ───
    private int stateFlags;
    /**
     * Commands 1, 10, 12 and 13 re-read this from the music_pre_play extra, and it is passed to
     * the controller's play call. While it is true, the next state 3 or 4 is turned into an
     * immediate pause reported as state 2, and the flag is cleared.
     */
    private boolean prePlay = false;

    // ─── Collaborators ───
    private MusicPlaybackInfo playbackInfo;
    /**
     * Created by MusicCacheFactory with this service and released through it in onDestroy. Its
     * loadPlaylist and loadMusic calls return nothing here; the outcomes are handled by the
     * loading callbacks.
     */
    private MusicDataSource musicCache;
    /**
     * onDestroy sets this to null. togglePlayback, onNetworkChanged, stopAndExit and
     * notifyPlaylistChanged check for null before using it.
     */
    private PlaybackController playbackController;
    private PlaybackNotifier playbackNotifier;
    private MusicActivityHelper playlistHelper;
    /**
     * ServiceHandler holding this service. It is used only for the delayed playlist-load message.
     */
    private Handler handler;
    /**
     * Read from MusicActivityHelper, or 0 if reading throws. In mode 1, playNext picks a random
     * track and refreshPlaylistCache passes a shuffle key. In mode 2, completion replays the
     * finished track. Any other value plays in list order.
     */
    private int playMode;

    // ─── Current play target ───
    private String currentSourceId;
    /**
     * currentSourceId is the album id and currentSubId the music id. Every loading callback is
     * matched against them through isCurrentSource and isCurrentItem, and answers for another
     * album or track are ignored.
     */
    private String currentSubId;
    /**
     * The last music_player_cmd received. stopAndExit posts MusicExitEvent only when this is 9, so
     * an exit triggered by MusicStopEvent after any other command posts nothing.
     */
    private int command;
    /**
     * Set when a track load fails with 90009 and cleared by the next successful load. If playNext
     * then finds no track, it posts MusicErrorEvent after stopping the service.
     */
    private boolean hasPendingError;

    // ─── Receivers ───
    private ConnectivityReceiver connectivityReceiver;
    private ScreenOffReceiver screenOffReceiver;
    /**
     * Obtained in onCreate, where the keyguard is disabled for the whole life of the service.
     * onDestroy re-enables it and drops the reference.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    // ================================================================
    // Service lifecycle
    // ================================================================

    @Override
    public IBinder onBind(Intent intent) {
        // Clients cannot bind. Every action arrives as an intent through onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        KeyguardManager kgm = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = kgm.newKeyguardLock("");
        keyguardLock.disableKeyguard();
        // Registers the onEventMainThread(MusicStopEvent) handler; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Receivers
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.register();
        screenOffReceiver = new ScreenOffReceiver();
        screenOffReceiver.register();

        // Collaborators
        playbackNotifier = new PlaybackNotifier(this);
        musicCache = MusicCacheFactory.create(this);
        playlistHelper = new MusicActivityHelper(this);
        handler = new ServiceHandler(this);
        playbackController = new PlaybackControllerImpl(this);
        playbackController.setType(0);
        // Controller callbacks land in the PlaybackStateListener methods of this class once this
        // is set.
        playbackController.setPlaybackStateListener(this);

        // 读取播放模式
        MusicActivityHelper helper = new MusicActivityHelper(this);
        // A separate helper instance is used only for this read. Any exception falls back to mode
        // 0, the list-order case.
        try {
            playMode = helper.getPlayMode();
        } catch (Exception e) {
            playMode = 0;
        }

        // Hands the controller to MusicPlayerManager's static setter; MusicPlayerManager.release()
        // in onDestroy is the counterpart.
        MusicPlayerManager.setController(playbackController);
        // Registers this service for the micro-control callbacks handled near the end of the class
        // (onClick, next, previous, resume, pause). onDestroy unregisters it first.
        MicroServiceManager.getInstance().register(getApplicationContext(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, is ignored, so
        // a restart does not resume anything by itself.
        if (intent != null) {
            // Stored in the field before dispatch because stopAndExit later reads it to decide
            // whether to post MusicExitEvent.
            command = intent.getIntExtra("music_player_cmd", 0);
            handleCommand(command, intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: the controller's info is cleared before reset, the notifier
        // is cancelled, then receivers, plugins and the data source are released.
        // MusicPlayerManager is sent state 6 before its own release, and MusicCacheManager is
        // cleared last.
        MicroServiceManager.getInstance().unregister(getApplicationContext());
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        if (playbackController != null) {
            playbackController.setPlaybackInfo(null);
            playbackController.reset();
            playbackController = null;
        }
        if (playbackNotifier != null) {
            playbackNotifier.cancel();
            playbackNotifier = null;
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Each receiver's unregister checks its registered flag, so it only calls
        // unregisterReceiver if register succeeded earlier.
        connectivityReceiver.unregister();
        screenOffReceiver.unregister();
        MusicPluginManager.getInstance().release(this);
        MusicCacheFactory.release(musicCache, this);
        MusicPlayerManager.getInstance().notifyStateChanged(6, null);
        MusicPlayerManager.release();
        MusicCacheManager.getInstance().clear();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    // ================================================================
    // Command dispatch
    // ================================================================

    private void handleCommand(int cmd, Intent intent) {
        // Command values: 1 and 13 both play a MusicInfo (13 only reads the extras in another
        // order), 2 pauses, 3 toggles, 4 stops, 5 seeks, 6 starts the next track, 7 calls
        // skipTrack, 8 sets the play mode, 9 exits, 10 plays an album, 11 reloads the playlist,
        // and 12 plays a ready MusicPlaybackInfo. Unknown values do nothing.
        switch (cmd) {
            case 1:
                prePlay = intent.getBooleanExtra("music_pre_play", false);
                boolean condition = intent.getBooleanExtra("consider_current_playing", false);
                MusicInfo music = intent.getParcelableExtra("music_info");
                // If the music_info extra is missing, every branch of playWithCondition ends
                // without acting.
                playWithCondition(condition, music);
                break;

            case 2:
                playbackController.pause();
                break;

            case 3:
                checkNetworkThenStart(false, true);
                break;

            case 4:
                playbackController.stop();
                break;

            case 5:
                // The default of -1 marks a missing extra. Only non-negative positions reach
                // seekTo.
                long pos = intent.getLongExtra("music_seek_to_position", -1L);
                if (pos >= 0) {
                    playbackController.seekTo(pos);
                }
                break;

            case 6:
                checkNetworkThenStart(true, true);
                break;

            case 7:
                skipTrack(true);
                break;

            case 8:
                int mode = intent.getIntExtra("music_play_mode", 0);
                setPlayMode(mode);
                break;

            case 9:
                stopAndExit();
                break;

            case 10:
                prePlay = intent.getBooleanExtra("music_pre_play", false);
                // playAlbum dereferences the album, so command 10 needs the music_album_info
                // extra.
                MusicAlbum album = intent.getParcelableExtra("music_album_info");
                playAlbum(album);
                break;

            case 11:
                // A missing extra defaults to a network reload.
                boolean fromNetwork = intent.getBooleanExtra("music_update_play_list_from_network", true);
                loadAlbumSource(fromNetwork);
                break;

            case 12:
                prePlay = intent.getBooleanExtra("music_pre_play", false);
                // This local shadows the field of the same name; playPlaybackInfo assigns the
                // field itself.
                MusicPlaybackInfo playbackInfo = intent.getParcelableExtra("music_play_back_info");
                playPlaybackInfo(playbackInfo);
                break;

            case 13:
                boolean considerCurrent = intent.getBooleanExtra("consider_current_playing", false);
                MusicInfo info = intent.getParcelableExtra("music_info");
                prePlay = intent.getBooleanExtra("music_pre_play", false);
                playWithCondition(considerCurrent, info);
                break;

            default:
                break;
        }
    }

    // ================================================================
    // Flag helpers
    // ================================================================

    private void addFlag(int flag) {
        stateFlags |= flag;
    }

    private void removeFlag(int flag) {
        // Example: with stateFlags 3, removeFlag(1) leaves 2, so FLAG_PLAYLIST_MODE stays set.
        stateFlags &= ~flag;
    }

    private boolean hasFlag(int flag) {
        return (stateFlags & flag) != 0;
    }

    // ================================================================
    // Playback helpers
    // ================================================================

    private void playWithCondition(boolean considerCurrent, MusicInfo music) {
        // With considerCurrent set and a track already in the controller, the given music is never
        // compared with the loaded one. State 2 resumes, states 3 and 4 leave playback alone, and
        // any other state restarts the given music from the loaded track's position.
        if (considerCurrent) {
            MusicPlaybackInfo current = playbackController.getPlaybackInfo();
            if (current != null) {
                if (music != null) {
                    int state = playbackController.getState();
                    switch (state) {
                        case 2:
                            playbackController.resume();
                            break;
                        case 3:
                        case 4:
                            break;
                        default:
                            // The loaded track's duration goes into playAt's sleepTime slot, which
                            // buildPlaybackInfo passes straight to the MusicPlaybackInfo
                            // constructor.
                            playAt(music, current.getPosition(), current.getDuration());
                            break;
                    }
                }
            } else {
                play(music);
            }
        } else {
            play(music);
        }
    }

    private void play(MusicInfo music) {
        // Starts from position 0, with 0 as the third constructor value.
        playAt(music, 0, 0);
    }

    private void playAt(MusicInfo music, long equalizerPosition, long sleepTime) {
        if (music != null) {
            MusicPlaybackInfo info = buildPlaybackInfo(music, equalizerPosition, sleepTime);
            playPlaybackInfo(info);
        }
    }

    /**
     * The controller's previous info is read before anything changes, so listeners can receive
     * both old and new. The controller is reset only if it holds a track or is playing, then it is
     * given the new info. A track with a URL starts at once; a track without one waits for the
     * scheduled load.
     */
    private void playPlaybackInfo(MusicPlaybackInfo info) {
        if (info != null) {
            MusicPlaybackInfo prevInfo = playbackController.getPlaybackInfo();
            playbackInfo = info;
            currentSourceId = info.getAlbumId();
            currentSubId = info.getMusicId();

            // The controller still holds prevInfo here, and that is the info the play-mode event
            // carries.
            updateNotificationIfChanged(prevInfo, playbackInfo);

            if (playbackController.getPlaybackInfo() != null || playbackController.isPlaying()) {
                playbackController.reset();
            }
            playbackController.setPlaybackInfo(playbackInfo);

            MusicPlayerManager.getInstance().notifyMusicChanged(prevInfo, playbackInfo);

            if (info.hasPlayUrl()) {
                startPlayback(info);
                // This requests the cached playlist of the new album, unless FLAG_NETWORK_AVAIL
                // blocks the request.
                loadAlbumSource(false);
            } else {
                // Rescheduling collapses a burst of play requests into one tryPlayCached for the
                // last track chosen.
                scheduleLoad();
            }

            playbackNotifier.update(playbackInfo);
        }
    }

    /**
     * The album becomes the current source while currentSubId stays unchanged. With
     * FLAG_PLAYLIST_MODE set, onPlaylistLoaded falls back to the network for an empty cached list,
     * then plays the track that getNextMusic(null, true) returns, or stops the service if it
     * returns none.
     */
    private void playAlbum(MusicAlbum album) {
        if (playbackController.getPlaybackInfo() != null || playbackController.isPlaying()) {
            playbackController.reset();
        }
        addFlag(FLAG_PLAYLIST_MODE);
        removeFlag(FLAG_FORCE_NETWORK);
        currentSourceId = album.getAlbumId();
        requestSource(MusicDataSource.DataSourceType.CACHE);
    }

    /**
     * Acts only when a track is loaded and either a network is available or the file is local.
     * State 3 pauses, state 2 resumes, and any other state is left as it is. A remote track with
     * no network shows a network-error toast instead.
     */
    private void togglePlayback() {
        if (playbackController == null) {
            return;
        }
        MusicPlaybackInfo info = playbackController.getPlaybackInfo();
        if (info == null) {
            return;
        }
        if (NetworkUtils.isAvailable(this) || info.isLocal()) {
            int state = playbackController.getState();
            if (state == 3) {
                playbackController.pause();
            } else if (state == 2) {
                playbackController.resume();
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * The controller receives a new MusicPlaybackInfo built from info. A saved position above zero
     * is applied with seekTo after play starts.
     */
    private void startPlayback(MusicPlaybackInfo info) {
        if (!canPlay(info)) {
            return;
        }
        MusicPlaybackInfo copy = new MusicPlaybackInfo(info);
        playbackController.play(copy, prePlay);
        if (copy.getPosition() > 0) {
            playbackController.seekTo(copy.getPosition());
        }
    }

    /**
     * Checks run in order. A missing URL fails silently, and a local file always passes. No
     * network stops the controller and reports -999 with the network-exception text. Otherwise
     * Wi-Fi passes, and on other connections the stored mobile-data permission decides, e.g. a
     * remote track on mobile data without permission returns false with no error reported.
     */
    private boolean canPlay(MusicPlaybackInfo info) {
        if (info == null || TextUtils.isEmpty(info.getPlayUrl())) {
            return false;
        }
        if (info.isLocal()) {
            return true;
        }
        if (!NetworkUtils.isAvailable(this)) {
            playbackController.stop();
            MusicPlayerManager.getInstance().notifyError(
                    -999,
                    getString(R.string.network_exception_message),
                    info);
            return false;
        }
        return NetworkUtils.isWifi(this) || MusicPlayerManager.getInstance().isMobileDataAllowed();
    }

    // ================================================================
    // Data loading
    // ================================================================

    private boolean isCachedLocally() {
        // True only when MusicCacheManager holds both the album's playlist and the specific track
        // in it.
        return MusicCacheManager.getInstance().hasPlaylist(currentSourceId)
                && MusicCacheManager.getInstance().getMusic(currentSourceId, currentSubId) != null;
    }

    /**
     * Only page 0 is ever requested from here.
     */
    private void requestSource(DataSourceType type) {
        if (!hasFlag(FLAG_NETWORK_AVAIL)) {
            musicCache.loadPlaylist(currentSourceId, type, 0);
        }
    }

    private void scheduleLoad() {
        // Removing the pending message restarts the 500 ms window.
        if (handler.hasMessages(MSG_LOAD_PLAYLIST)) {
            handler.removeMessages(MSG_LOAD_PLAYLIST);
        }
        handler.sendEmptyMessageDelayed(MSG_LOAD_PLAYLIST, 500);
    }

    /**
     * A track already in the cache has its file loaded directly. Otherwise FLAG_FORCE_NETWORK
     * tells onPlaylistLoaded to fetch the playlist (cache first, then the network if the cache
     * lacks the track) and then call playFromSource.
     */
    private void tryPlayCached() {
        if (isCachedLocally()) {
            playFromSource();
        } else {
            addFlag(FLAG_FORCE_NETWORK);
            removeFlag(FLAG_PLAYLIST_MODE);
            requestSource(DataSourceType.CACHE);
        }
    }

    /**
     * Does nothing when playbackInfo is null, which is the case after onLoadComplete has started a
     * track. It prefers the file id on playbackInfo, then the cached entry's file id. If neither
     * exists, that is a failure with code 0, which marks the track failed and moves on to the next
     * track through loadPlaylistError.
     */
    private void playFromSource() {
        if (playbackInfo == null) {
            return;
        }
        String path = playbackInfo.getFileId();
        if (TextUtils.isEmpty(path)) {
            MusicInfoWrapper info = MusicCacheManager.getInstance()
                    .getMusic(currentSourceId, currentSubId);
            path = info != null ? info.getFileId() : null;
        }
        if (TextUtils.isEmpty(path)) {
            loadPlaylistError(0, null, currentSourceId, currentSubId);
        } else {
            musicCache.loadMusic(path, playbackInfo.getFileName(),
                    currentSourceId, currentSubId, 15);
        }
    }

    // ================================================================
    // Navigation
    // ================================================================

    private void advanceAfterCompletion() {
        // Mode 2 replays the finished track from position 0. Other modes go to the next track with
        // preload false, which reaches getNextMusic as fromNetwork false.
        if (playMode == 2) {
            play(playbackController.getPlaybackInfo().getMusicInfo());
        } else {
            checkNetworkThenStart(true, false);
        }
    }

    /**
     * Mode 1 asks the cache for a random track other than the current one; other modes ask for the
     * next track. When none comes back, the service stops itself.
     */
    private void playNext(boolean fromNetwork) {
        MusicInfoWrapper nextInfo;
        if (playMode == 1) {
            nextInfo = MusicCacheManager.getInstance().getRandomMusic(currentSubId);
        } else {
            nextInfo = MusicCacheManager.getInstance().getNextMusic(currentSubId, fromNetwork);
        }
        if (nextInfo != null) {
            LogUtils.debug("HSH_log", "MusicPlayerService_next: playNewMusic ");
            // The condition reduces to: a network is available, or the next track is local. A
            // remote track while offline only shows a toast and keeps the current state.
            if ((!NetworkUtils.isAvailable(this) && nextInfo.isLocal())
                    || NetworkUtils.isAvailable(this)) {
                play(nextInfo.getMusicInfo());
            } else {
                ToastUtils.showNetworkError(this);
            }
        } else {
            LogUtils.debug("HSH_log", "MusicPlayerService_next: stopSelf ");
            this.stopSelf();
            if (hasPendingError) {
                MusicErrorEvent.post();
            }
        }
    }

    /**
     * Both callers pass true, which is forwarded unchanged to getPreviousMusic. A null result
     * stops the service rather than staying on the current track.
     */
    private void skipTrack(boolean forward) {
        MusicInfoWrapper wrapper = MusicCacheManager.getInstance()
                .getPreviousMusic(currentSubId, forward);
        if (wrapper != null) {
            play(wrapper.getMusicInfo());
        } else {
            this.stopSelf();
        }
    }

    // ================================================================
    // PlaybackInfo builder
    // ================================================================

    private MusicPlaybackInfo buildPlaybackInfo(MusicInfo music,
                                                 long equalizerData,
                                                 long sleepTime) {
        // An entry stored by updatePlaylist for the same album and music id replaces the caller's
        // MusicInfo. The caller's object is used only when the cache has no entry.
        MusicInfoWrapper wrapper = MusicCacheManager.getInstance()
                .getMusic(music.getAlbumId(), music.getMusicId());
        if (wrapper != null && wrapper.getMusicInfo() != null) {
            return new MusicPlaybackInfo(wrapper.getMusicInfo(), equalizerData, sleepTime);
        }
        return new MusicPlaybackInfo(music, equalizerData, sleepTime);
    }

    // ================================================================
    // Playback state changes
    // ================================================================

    private void updateNotificationIfChanged(MusicPlaybackInfo prev,
                                              MusicPlaybackInfo current) {
        // Counts as changed when there was no previous track, or when the album ids differ (a null
        // previous album id also counts). A null current after a non-null previous counts as
        // unchanged. Example: album "A" to album "B" sends the event, with playMode repeated as
        // both the old and the new mode.
        boolean changed = false;
        if (prev == null) {
            changed = true;
        } else if (current != null) {
            String prevId = prev.getAlbumId();
            String currentId = current.getAlbumId();
            if (prevId == null || !prevId.equals(currentId)) {
                changed = true;
            }
        }
        if (changed) {
            String userId = getUserId();
            MusicPlayerManager.getInstance().notifyPlayModeChanged(
                    playMode, playMode, userId, playbackController.getPlaybackInfo());
        }
    }

    /**
     * Album id "777" forces mode 0 whatever was requested. A request equal to the current mode
     * does nothing. Otherwise the cache is updated before listeners receive the old and new modes.
     */
    private void setPlayMode(int mode) {
        if (!TextUtils.isEmpty(currentSourceId)
                && currentSourceId.equals("777")) {
            mode = 0;
        }
        if (mode != playMode) {
            int oldMode = playMode;
            playMode = mode;
            String userId = getUserId();
            refreshPlaylistCache();
            MusicPlayerManager.getInstance().notifyPlayModeChanged(
                    oldMode, playMode, userId, playbackController.getPlaybackInfo());
        }
    }

    private String getUserId() {
        return playlistHelper.getUserId();
    }

    /**
     * Closes the controller and posts MusicExitEvent only if the last command was 9. stopSelf then
     * leads to onDestroy, which does the remaining teardown.
     */
    private void stopAndExit() {
        if (playbackController != null) {
            playbackController.close();
        }
        if (this.command == 9) {
            MusicExitEvent.post();
        }
        this.stopSelf();
    }

    // ================================================================
    // Album source loading
    // ================================================================

    private void loadAlbumSource(boolean fromNetwork) {
        requestSource(fromNetwork ? DataSourceType.NETWORK : DataSourceType.CACHE);
    }

    // ================================================================
    // Source data helpers
    // ================================================================

    private boolean isCurrentSource(String sourceId) {
        // An empty or null id never matches, even when currentSourceId is also empty.
        return !TextUtils.isEmpty(sourceId) && sourceId.equals(currentSourceId);
    }

    private boolean isCurrentItem(String sourceId, String subId) {
        return isCurrentSource(sourceId)
                && !TextUtils.isEmpty(subId) && subId.equals(currentSubId);
    }

    /** 将播放列表写入缓存，并同步当前播放的歌曲信息 */
    private void updatePlaylist(List<MusicInfoWrapper> wrappers) {
        MusicCacheManager.getInstance().setPlaylist(currentSourceId, wrappers);
        // The controller's entry is replaced in place only when the new cache has the same album
        // and music id; otherwise it is left as it was.
        MusicPlaybackInfo info = playbackController.getPlaybackInfo();
        if (info != null) {
            MusicInfoWrapper cached = MusicCacheManager.getInstance()
                    .getMusic(info.getAlbumId(), info.getMusicId());
            if (cached != null && cached.getMusicInfo() != null) {
                info.setMusicInfo(cached.getMusicInfo());
            }
        }
    }

    private void setPlaylistPage(int page) {
        MusicCacheManager.getInstance().setPage(page);
    }

    /**
     * The shuffle key is fetched only for mode 1, but the mode itself is always written.
     */
    private void refreshPlaylistCache() {
        if (playMode == 1) {
            MusicCacheManager.getInstance().setShuffleKey(playlistHelper.getShuffleKey());
        }
        MusicCacheManager.getInstance().setPlayMode(playMode);
    }

    private void notifyPlaylistChanged(boolean fromNetwork) {
        // Prefers the service's playbackInfo and falls back to the controller's info, because
        // onLoadComplete sets the field to null after a successful start.
        MusicPlaybackInfo current = playbackInfo;
        MusicPlaybackInfo info = current == null && playbackController != null
                ? playbackController.getPlaybackInfo() : current;
        List<MusicInfoWrapper> wrappers = MusicCacheManager.getInstance()
                .getPlaylist(currentSourceId);
        MusicPlayerManager.getInstance().notifyPlaylistChanged(wrappers, fromNetwork, info);
    }

    /**
     * -999 is the code canPlay pairs with the network-exception text. It does not mark the track
     * failed and does not skip; it only reports the error and state 1. 90008 also removes the
     * track from the cache and announces the removal. Every code other than -999 marks the track
     * failed and moves on to the next track.
     */
    private void loadPlaylistError(int errorCode, String errorMessage,
                                    String sourceId, String subId) {
        if (errorCode != -999) {
            MusicCacheManager.getInstance().markFailed(sourceId, subId);
        }
        if (errorCode == 90008) {
            MusicCacheManager.getInstance().removeMusic(sourceId, subId);
            MusicPlayerManager.getInstance().notifyMusicRemoved(playbackInfo.getMusicInfo());
        }
        MusicPlayerManager.getInstance().notifyError(errorCode, errorMessage, playbackInfo);
        if (errorCode == -999) {
            MusicPlayerManager.getInstance().notifyStateChanged(1, playbackInfo);
        } else {
            checkNetworkThenStart(true, false);
        }
    }

    // ================================================================
    // Loading callbacks
    // ================================================================

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onPlaylistLoaded(MusicInfoListWrapper data) {
        // Playlist answers for any album other than the current one are dropped.
        if (!this.isCurrentSource(data.getAlbumId())) {
            return;
        }
        // A cache answer is retried from the network when FLAG_FORCE_NETWORK waits and the list
        // lacks the current track, or when FLAG_PLAYLIST_MODE waits and the list is empty.
        // Example: with the force flag set, a cached list missing the track triggers the network
        // load, and the network answer then reaches the store-and-play branch.
        if (hasFlag(FLAG_FORCE_NETWORK)
                && !data.contains(currentSourceId, currentSubId)
                && data.getSourceType() == DataSourceType.CACHE) {
            requestSource(DataSourceType.NETWORK);
        } else if (hasFlag(FLAG_PLAYLIST_MODE)
                && data.getList().size() == 0
                && data.getSourceType() == DataSourceType.CACHE) {
            requestSource(DataSourceType.NETWORK);
        } else {
            // The list is stored, paged and refreshed before anything plays, so the play calls
            // below read the updated cache.
            updatePlaylist(data.getList());
            setPlaylistPage(data.getPage());
            refreshPlaylistCache();
            notifyPlaylistChanged(data.getSourceType() == DataSourceType.NETWORK);
            // With the force flag set, the flag is cleared and the track's file loads now. A cache
            // answer is still followed by a network refresh.
            if (hasFlag(FLAG_FORCE_NETWORK)) {
                removeFlag(FLAG_FORCE_NETWORK);
                playFromSource();
                if (data.getSourceType() == DataSourceType.CACHE) {
                    requestSource(DataSourceType.NETWORK);
                }
            } else if (hasFlag(FLAG_PLAYLIST_MODE)) {
                // With the playlist-mode flag set, the flag is cleared and the track that
                // getNextMusic returns for a null current id is played; no track stops the
                // service.
                removeFlag(FLAG_PLAYLIST_MODE);
                MusicInfoWrapper first = MusicCacheManager.getInstance()
                        .getNextMusic(null, true);
                if (first == null) {
                    this.stopSelf();
                } else {
                    play(first.getMusicInfo());
                }
            } else {
                // With no flag pending, a cached list missing the current track asks the network;
                // a network answer ends here.
                if (!data.contains(currentSourceId, currentSubId)
                        && data.getSourceType() == DataSourceType.CACHE) {
                    requestSource(DataSourceType.NETWORK);
                }
            }
        }
    }

    @Override
    public void onPlaylistError(MusicInfoListWrapper data) {
        // Errors for another album are ignored. A cache failure always falls back to the network.
        // A network failure is reported, and the force flag cleared, only when FLAG_FORCE_NETWORK
        // was waiting; otherwise the failure is silent.
        if (!this.isCurrentSource(data.getAlbumId())) {
            return;
        }
        if (data.getSourceType() == DataSourceType.CACHE) {
            requestSource(DataSourceType.NETWORK);
        } else if (hasFlag(FLAG_FORCE_NETWORK)) {
            removeFlag(FLAG_FORCE_NETWORK);
            MusicPlayerManager.getInstance().notifyError(
                    data.getErrorCode(), data.getErrorMessage(), playbackInfo);
        }
    }

    @Override
    public void onLoadComplete(MusicOperationResult result) {
        // Failure marks are cleared for whichever track loaded, current or not. Only the current
        // track gets its URL and starts, after which playbackInfo is set to null.
        MusicCacheManager.getInstance().clearFailed(result.getAlbumId(), result.getMusicId());
        hasPendingError = false;
        if (playbackInfo != null
                && isCurrentItem(result.getAlbumId(), result.getMusicId())) {
            playbackInfo.setPlayUrl(result.getPlayUrl());
            startPlayback(playbackInfo);
            playbackInfo = null;
        }
    }

    @Override
    public void onLoadError(MusicOperationResult result) {
        // Only a failure for the current track is handled. 990020 shows the message, pauses and
        // posts MusicErrorEvent without skipping. 90009 also shows the message, sets
        // hasPendingError and posts its code, then, like every code except 990020, continues
        // through loadPlaylistError.
        if (!isCurrentItem(result.getAlbumId(), result.getMusicId())) {
            return;
        }
        if (result.getErrorCode() == 990020) {
            ToastUtils.show(getApplicationContext(), result.getErrorMessage());
            playbackController.pause();
            MusicErrorEvent.post();
        } else {
            if (result.getErrorCode() == 90009) {
                ToastUtils.show(getApplicationContext(), result.getErrorMessage());
                hasPendingError = true;
                MusicErrorEvent.post(result.getErrorCode());
            }
            loadPlaylistError(result.getErrorCode(), result.getErrorMessage(),
                    result.getAlbumId(), result.getMusicId());
        }
    }

    // ================================================================
    // PlaybackStateListener
    // ================================================================

    @Override
    public void onPlaybackIdle() {
    }

    @Override
    public void onPrepared() {
        // Sends the service's playbackInfo field, not the controller's info.
        MusicPlayerManager.getInstance().notifyStateChanged(4, playbackInfo);
    }

    @Override
    public void onPlayerStateChanged(int state, MusicPlaybackInfo info) {
        if (state == 5) {
            advanceAfterCompletion();
        }
        if (prePlay && (state == 3 || state == 4)) {
            prePlay = false;
            playbackController.pause();
            info.setState(2);
            playbackNotifier.update(info);
            MusicPlayerManager.getInstance().notifyStateChanged(2, info);
        } else {
            if (state != 6) {
                playbackNotifier.update(info);
            }
            MusicPlayerManager.getInstance().notifyStateChanged(state, info);
            MusicPluginManager.getInstance().onStateChanged(this, state, info);
        }
    }

    @Override
    public void onPlaybackError(int errorCode, String message,
                                 MusicPlaybackInfo info) {
        // As in loadPlaylistError, -999 leaves the track unmarked and is shown with the
        // network-exception text instead of the player's message. Unlike there, no next track is
        // started.
        if (errorCode != -999) {
            MusicCacheManager.getInstance().markFailed(info.getAlbumId(), info.getMusicId());
        }
        String displayMsg = errorCode == -999
                ? getString(R.string.network_exception_message) : message;
        MusicPlayerManager.getInstance().notifyError(errorCode, displayMsg, info);
    }

    @Override
    public void onPlayerEvent(int mode, MusicPlaybackInfo info) {
        MusicPlayerManager.getInstance().notifyPlayerEvent(mode, info);
    }

    @Override
    public void onProgressChanged(long position, long duration,
                                   MusicPlaybackInfo info) {
        MusicLogger.debug("MusicService onPlaybackProgressChanged progress:"
                + position + " totla " + duration);
        // Each progress tick reaches the plugins before the manager.
        MusicPluginManager.getInstance().onProgressChanged(this, position, duration, info);
        MusicPlayerManager.getInstance().notifyProgressChanged(position, duration, info);
    }

    // ================================================================
    // Message handling
    // ================================================================

    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_PLAYLIST:
                tryPlayCached();
                break;
            default:
                break;
        }
    }

    // ================================================================
    // Network events
    // ================================================================

    private void onNetworkChanged(boolean connected, boolean wifi) {
        // Ignored when the controller is gone or holds no track.
        if (playbackController == null) {
            return;
        }
        MusicPlaybackInfo info = playbackController.getPlaybackInfo();
        if (info == null) {
            return;
        }
        if (!connected) {
            // Losing the network pauses remote tracks only. Regaining it goes through the same
            // toggle path as a click, unless a track is already playing.
            if (!info.isLocal()) {
                playbackController.pause();
            }
        } else if (playbackController.getState() != 3) {
            // When the new connection is not Wi-Fi, the mobile-data confirmation may appear before
            // the toggle runs.
            checkNetworkThenStart(false, false);
        }
    }

    /**
     * 使用移动网络且尚未允许流量播放时，先弹窗确认，
     * 否则直接执行 {@link #startOrLoad(boolean, boolean)}
     *
     * @param useCurrent true 播放下一首，false 切换当前歌曲的播放/暂停
     */
    private void checkNetworkThenStart(boolean useCurrent, boolean preload) {
        // With no network at all, this also goes straight through and leaves the offline case to
        // togglePlayback or playNext. Only a non-Wi-Fi connection without permission shows the
        // confirmation: confirm stores permission and continues, while cancel stores refusal and
        // does nothing more.
        if (!NetworkUtils.isAvailable(this) || NetworkUtils.isWifi(this)) {
            startOrLoad(useCurrent, preload);
        } else if (!MusicPlayerManager.getInstance().isMobileDataAllowed()) {
            DownloadOperations ops = new DownloadOperations(this);
            ops.setType(1);
            ops.setConfirmListener(new DownloadOperations.ConfirmListener() {
                @Override
                public void onConfirm(int t) {
                    MusicPlayerManager.getInstance().setMobileDataAllowed(true);
                    startOrLoad(useCurrent, preload);
                }

                @Override
                public void onCancel(int t) {
                    MusicPlayerManager.getInstance().setMobileDataAllowed(false);
                }
            });
            ops.show();
        } else {
            startOrLoad(useCurrent, preload);
        }
    }

    /**
     * 播放下一首，或切换当前歌曲的播放/暂停
     *
     * @param useCurrent true 播放下一首，false 切换当前歌曲的播放/暂停
     */
    private void startOrLoad(boolean useCurrent, boolean preload) {
        // preload is used only on the next-track path, where it becomes playNext's fromNetwork.
        if (useCurrent) {
            playNext(preload);
        } else {
            togglePlayback();
        }
    }

    // ================================================================
    // EventBus
    // ================================================================

    public void onEventMainThread(MusicStopEvent event) {
        // Any non-null MusicStopEvent ends the service the same way as command 9, except that
        // MusicExitEvent is posted only if 9 was the last command.
        if (event != null) {
            this.stopAndExit();
        }
    }

    @Override
    public void onClick() {
        // Same toggle path as command 3, but with preload false, which the toggle does not use.
        checkNetworkThenStart(false, false);
    }

    @Override
    public void onNextRequested() {
        // Same path as command 6.
        checkNetworkThenStart(true, true);
    }

    @Override
    public void onPreviousRequested() {
        // Same path as command 7.
        skipTrack(true);
    }

    @Override
    public void onResumeRequested() {
        // Sets FLAG_NETWORK_AVAIL, which blocks requestSource until onPauseRequested. If a forced
        // playlist load is still waiting, state 4 is reported at once.
        addFlag(FLAG_NETWORK_AVAIL);
        if (hasFlag(FLAG_FORCE_NETWORK)) {
            MusicPlayerManager.getInstance().notifyStateChanged(4, playbackInfo);
        }
    }

    @Override
    public void onPauseRequested() {
        // requestSource can issue loads again, but requests dropped in the meantime are not
        // replayed.
        removeFlag(FLAG_NETWORK_AVAIL);
    }

    // ================================================================
    // Handler
    // ================================================================

    private static class ServiceHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message message, Object o) {
            // Casts the object BaseHandler supplies to the service and forwards the message to its
            // handleMessage.
            dispatchMessage(message, (MusicPlayerService) o);
        }

        ServiceHandler(MusicPlayerService service) {
            super(service);
        }

        public void dispatchMessage(Message msg, MusicPlayerService service) {
            service.handleMessage(msg);
        }
    }

    // ================================================================
    // Receivers
    // ================================================================

    /** 监听网络连接状态变更 */
    private class ConnectivityReceiver extends BroadcastReceiver {

        /**
         * register and unregister check this flag, so registerReceiver and unregisterReceiver each
         * run at most once per pairing; unregisterReceiver throws for a receiver that is not
         * registered.
         */
        private boolean registered = false;

        public void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MusicPlayerService.this.registerReceiver(this, filter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                MusicPlayerService.this.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast is classified again through NetworkUtils rather than
            // from the intent's extras.
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtils.isAvailable(context)) {
                    if (!NetworkUtils.isWifi(context)) {
                        onNetworkChanged(true, false);
                    } else {
                        onNetworkChanged(true, true);
                    }
                } else {
                    onNetworkChanged(false, false);
                }
            }
        }
    }

    /** 监听屏幕关闭，播放中时打开锁屏播放界面 */
    private class ScreenOffReceiver extends BroadcastReceiver {

        private boolean registered = false;

        public void register() {
            if (!registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                MusicPlayerService.this.registerReceiver(this, filter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                MusicPlayerService.this.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Launches the lock-screen activity only when MusicPlayerManager's current info
            // reports state 3. No track, or any other state, leaves screen-off alone.
            if (MusicPlayerManager.getInstance().getCurrentPlaybackInfo() != null
                    && MusicPlayerManager.getInstance().getCurrentPlaybackInfo().getState()
                    == 3) {
                MusicLockActivity.launch(MusicPlayerService.this
                        .getApplicationContext());
            }
        }
    }
}
