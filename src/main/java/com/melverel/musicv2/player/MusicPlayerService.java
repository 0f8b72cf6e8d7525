/*
 * Runs music playback as a started Android service: integer commands carried in start intents are
 * dispatched to play, pause, seek, skip or stop, and a PlaybackEngine carries them out. A track
 * without a URL is resolved in steps: a delayed check looks for it in the cached playlist, then
 * the album loader fetches the list (cache first, then network) and finally the stream, whose
 * answer arrives in onSongResolved. A bitmask of state flags is shared between the request methods
 * and the list callbacks. It tells a callback whether to play the current song or start the whole
 * album, and it blocks requests after a network error. Engine callbacks are passed on to
 * MusicPlayerManager, the status notifier and the reporter. Connectivity and screen-off broadcasts
 * pause playback, ask for mobile-data consent or open the lock-screen activity.
 */
package com.melverel.musicv2.player;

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

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.Base.BaseHandler;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import de.greenrobot.event.EventBus;
import com.melverel.musicv2.activity.MusicLockActivity;
import com.main.disk.music.event.MusicRefreshEvent;
import com.melverel.musicv2.event.MusicSessionTracker;
import com.main.disk.music.event.MusicStopEvent;
import com.melverel.musicv2.mvp.presenter.AlbumLoader;
import com.melverel.musicv2.mvp.presenter.AlbumLoader.DataSourceType;
import com.melverel.musicv2.mvp.presenter.AlbumLoaderFactory;
import com.melverel.musicv2.mvp.view.MusicControlCallback;
import com.melverel.musicv2.mvp.view.MusicListCallback;
import com.melverel.musicv2.settings.LastPlayedStore;
import com.melverel.musicv2.util.MobileDataConfirmDialog;
import com.melverel.musicv2.util.MusicLogger;
import com.melverel.musicv2.util.MusicReporter;
import com.melverel.musicv2.micro.MicroManager;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.melverel.musicv2.model.SongResponse;

import java.util.List;

/**
 * Acts as the callback target for the album loader (list and song results), for the remote-control
 * listener and for the playback engine, so all of those results arrive on this object.
 */
public class MusicPlayerService extends Service implements MusicListCallback, MusicControlCallback, MicroManager.Listener,
        PlaybackEngine.Listener {

    /**
     * Holds the last command read in onStartCommand; stopAndExit finishes the session tracker only
     * when this is 9.
     */
    private int command;
    /**
     * When true, the first engine state of 3 or 4 is turned into a pause reported as state 2, and
     * the flag is then cleared. Commands 1, 10, 12 and 13 set it from the intent.
     */
    private boolean prePlayEnabled = false;
    private AlbumLoader requestManager;
    private PlaybackEngine playbackEngine;
    /**
     * Together with currentListId, decides whether a song or list callback belongs to the track
     * being played; taken from the playback info's getArtist.
     */
    private String currentMusicId; //ar
    /**
     * Set from the playback info's getAlbum or from an album's topic id; the list id "777" forces
     * play mode 0.
     */
    private String currentListId; //fid
    /**
     * Mode 1 picks the next song in list order, and mode 2 replays the engine's track on
     * completion. It is loaded from settings at creation and falls back to 0 if reading fails.
     */
    private int playMode;
    private LastPlayedStore playerSettings;
    /**
     * The track waiting for its stream URL; onSongResolved starts it and then sets it to null, so
     * a second response for the same song does not restart it. Error and state notifications pass
     * it along even when null.
     */
    private MusicPlaybackInfo currentPlaybackInfo;

    /**
     * Set by song error 90009 and cleared by any resolved song; if still set when playNextMusic
     * runs out of songs, a refresh event is posted after stopping.
     */
    private boolean playlistExpired;

    /**
     * Carries only message 1, the delayed load check.
     */
    private Handler handler;

    /**
     * The keyguard is disabled while this service exists and re-enabled in onDestroy.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    private ConnectivityReceiver connectivityReceiver;
    private ScreenOffReceiver screenOffReceiver;


    /**
     * Shows the current track's status and is cleared in stopAndExit.
     */
    private StatusNotifier statusNotifier;

    // 状态位：1 按命令加载当前音频，2 加载整个列表，4 暂停列表请求
    private int stateFlags;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //隐藏锁屏提示
        KeyguardManager keyguardManager = ((KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE));
        keyguardLock = keyguardManager.newKeyguardLock("");
        keyguardLock.disableKeyguard();

        //注册EventBus
        EventBus.getDefault().register(this);
        // Both receivers are registered for the service lifetime and unregistered in onDestroy;
        // each keeps a flag so a second register or unregister does nothing.
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.register();
        this.screenOffReceiver = new ScreenOffReceiver();
        this.screenOffReceiver.register();

        statusNotifier = new StatusNotifier(this);
        requestManager = AlbumLoaderFactory.create(this);
        playerSettings = new LastPlayedStore(this);
        handler = new MessageHandler(this);
        // The engine gets its mode and listener before MusicPlayerManager.setEngine publishes it
        // to other code.
        playbackEngine = new DefaultPlaybackEngine(this);
        playbackEngine.setMode(0);

        playbackEngine.setListener(this);
        LastPlayedStore playerSettings = new LastPlayedStore(this);
        try {
            // Reading the stored mode may throw; any exception leaves mode 0.
            playMode = playerSettings.getPlayMode();
        } catch (Exception e) {
            playMode = 0;
        }
        MusicPlayerManager.setEngine(playbackEngine);
        //注册事件监听
        MicroManager.getInstance().register(this.getApplicationContext(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, in which case nothing is dispatched. A
        // missing command extra gives 0, which falls to the default branch.
        if (intent != null) {
            command = intent.getIntExtra("music_player_cmd", 0);
            dispatchCommand(command, intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Teardown stops event sources first, then releases the engine, broadcasts state 6 and
        // clears the engine from MusicPlayerManager.
        MicroManager.getInstance().unregister(this.getApplicationContext());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.connectivityReceiver.unregister();
        this.screenOffReceiver.unregister();
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        MusicReporter.getInstance().detach(this);
        AlbumLoaderFactory.release(requestManager, this);
        //停止播放
        if (playbackEngine != null) {
            // The playback info is cleared before release, so the engine no longer holds the last
            // track.
            playbackEngine.setPlaybackInfo(null);
            playbackEngine.release();
            playbackEngine = null;
        }
        MusicPlayerManager.getInstance().notifyState(6, null);
        MusicPlayerManager.clearEngine();
        MusicPlaylistManager.getInstance().release();
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * Commands 1 and 13 both go to playMusicInfo. 6 skips forward and 3 toggles play/pause, both
     * through the mobile-data check. A seek (5) with no position extra reads -1 and is ignored.
     * Command 11 reads from the network unless the extra says otherwise.
     */
    private void dispatchCommand(int cmd, Intent intent) {
        switch (cmd) {
            case 1:
                prePlayEnabled = intent.getBooleanExtra("music_pre_play", false);
                playMusicInfo(intent.getBooleanExtra("consider_current_playing", false),
                        intent.<MusicInfo>getParcelableExtra("music_info"));
                break;

            case 2:
                playbackEngine.pause();
                break;

            case 6:
                playWithNetworkCheck(true, true);
                break;

            case 4:
                playbackEngine.stop();
                break;

            case 12:
                prePlayEnabled = intent.getBooleanExtra("music_pre_play", false);
                playPlaybackInfo(intent.<MusicPlaybackInfo>getParcelableExtra("music_play_back_info"));
                break;

            case 3:
                playWithNetworkCheck(false, true);
                break;

            case 5:
                long pos = intent.getLongExtra("music_seek_to_position", -1);
                if (pos >= 0) {
                    playbackEngine.seekTo(pos);
                }
                break;

            case 7:
                playAdjacentMusic(true);
                break;

            case 8:
                setPlayMode(intent.getIntExtra("music_play_mode", 0));
                break;

            case 9:
                stopAndExit();
                break;

            case 10:
                MusicAlbum album = intent.getParcelableExtra("music_album_info");
                prePlayEnabled = intent.getBooleanExtra("music_pre_play", false);
                playAlbum(album);
                break;

            case 11:
                playFromSource(intent.getBooleanExtra("music_update_play_list_from_network", true));
                break;

            case 13:
                boolean useCurrent = intent.getBooleanExtra("consider_current_playing", false);
                MusicInfo mi = intent.getParcelableExtra("music_info");
                prePlayEnabled = intent.getBooleanExtra("music_pre_play", false);
                playMusicInfo(useCurrent, mi);
                break;

            default:
                break;
        }
    }

    // 判断当前状态是否包含某个(些)状态
    private void addStateFlag(int state) {
        // Flags 1, 2 and 4 are separate bits; for example, starting from 0, adding 2 and then 4
        // gives 6, and removing 2 leaves 4.
        stateFlags |= state;
    }

    private void removeStateFlag(int state) {
        stateFlags &= ~state;
    }

    private boolean hasStateFlag(int state) {
        return (stateFlags & state) != 0;
    }

    /**
     * With considerCurrentState and a track already in the engine, state 2 resumes and states 3
     * and 4 do nothing. Any other state restarts the given song at the engine's saved position and
     * duration. In that case a null musicInfo does nothing; without a current track the song plays
     * from the start.
     */
    private void playMusicInfo(boolean considerCurrentState, MusicInfo musicInfo) {
        if (considerCurrentState) {
            MusicPlaybackInfo currentInfo = playbackEngine.getPlaybackInfo();
            if (currentInfo != null) {
                if (musicInfo != null) {
                    switch (playbackEngine.getState()) {
                        // 已暂停则恢复播放
                        case 2:
                            playbackEngine.resume();
                            break;

                        // 播放中则不处理
                        case 3:
                        case 4:
                            break;

                        // 其他状态则切换到该url进行播放
                        default:
                            playMusicAt(musicInfo, currentInfo.getPosition(), currentInfo.getDuration());
                            break;
                    }
                }
            } else {
                playMusic(musicInfo);
            }
        } else {
            playMusic(musicInfo);
        }
    }

    private void playMusic(MusicInfo musicInfo) {
        playMusicAt(musicInfo, 0, 0);
    }

    /**
     * A null song is ignored.
     */
    private void playMusicAt(MusicInfo musicInfo, long position, long duration) {
        if (musicInfo != null) {
            MusicPlaybackInfo info = buildPlaybackInfo(musicInfo, position, duration);
            playPlaybackInfo(info);
        }
    }

    private void playPlaybackInfo(MusicPlaybackInfo info) {
        if (info != null) {
            // The previous info is read before anything is replaced, so the change notifications
            // can compare old and new.
            MusicPlaybackInfo prevPlaybackInfo = playbackEngine.getPlaybackInfo();
            this.currentPlaybackInfo = info;
            currentListId = this.currentPlaybackInfo.getAlbum();
            currentMusicId = this.currentPlaybackInfo.getArtist();
            notifyIfSongChanged(prevPlaybackInfo, this.currentPlaybackInfo);
            // The engine is released before it takes the new track whenever it holds one or is
            // busy.
            if (playbackEngine.getPlaybackInfo() != null || playbackEngine.isBusy()) {
                playbackEngine.release();
            }

            playbackEngine.setPlaybackInfo(this.currentPlaybackInfo);
            MusicPlayerManager.getInstance().notifyTrackChanged(prevPlaybackInfo, this.currentPlaybackInfo);
            // With a URL the track starts at once and the list is refreshed from cache. Without
            // one, playback waits for the 500 ms load check and the URL lookup.
            if (info.hasUrl()) {
                startPlayback(info);
                // 从缓存中获取列表
                playFromSource(false);
            } else {
                scheduleLoadCheck();
            }
            statusNotifier.update(this.currentPlaybackInfo);
        }
    }


    /**
     * Sets flag 2 and clears flag 1, so the list callback starts the first song of the album
     * instead of resolving one particular song.
     */
    private void playAlbum(MusicAlbum album) {
        if (playbackEngine.getPlaybackInfo() != null || playbackEngine.isBusy()) {
            playbackEngine.release();
        }
        addStateFlag(2);
        removeStateFlag(1);
        currentListId = album.getTopicId();
        requestSource(DataSourceType.CACHE);
    }


    /**
     * Acts only on states 3 (pause) and 2 (resume); other states and a missing track do nothing. A
     * remote file without a network connection only shows a toast.
     */
    private void togglePlayback() {
        if (playbackEngine != null) {
            MusicPlaybackInfo info = playbackEngine.getPlaybackInfo();
            if (info != null) {
                Context ctx = MusicPlayerService.this;
                if (!NetworkUtils.isConnected(ctx) && !info.isLocalFile()) {
                    ToastUtils.showNetworkError(ctx);
                } else {
                    int state = playbackEngine.getState();
                    if (state == 3) {
                        playbackEngine.pause();
                    } else if (state == 2) {
                        playbackEngine.resume();
                    }
                }
            }
        }
    }

    //准备并播放音乐
    private void startPlayback(MusicPlaybackInfo info) {
        if (canPlay(info)) {
            // The engine gets a new MusicPlaybackInfo built from info, not the caller's object. A
            // saved position above 0 is sought after play starts.
            info = new MusicPlaybackInfo(info);
            playbackEngine.play(info, prePlayEnabled);
            if (info.getPosition() > 0) {
                playbackEngine.seekTo(info.getPosition());
            }
        }
    }

    //判断当前条件是否可播放
    private boolean canPlay(MusicPlaybackInfo info) {
        // An empty URL never plays. Local files skip the network rules. A remote file with no
        // connection stops the engine and reports error -999 with the network message. On mobile
        // data without consent it returns false with no message.
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return false;
        }
        //网络播放音频,没有网络时,通知网络异常
        if (!info.isLocalFile()) {
            if (!NetworkUtils.isConnected(this)) {
                playbackEngine.stop();
                MusicPlayerManager.getInstance().notifyError(-999, getString(R.string.network_exception_message), info);
                return false;
            }
            // 非wifi且未允许使用手机网络时不播放
            if (!NetworkUtils.isWifi(this) && !MusicPlayerManager.getInstance().isAllowMobile()) {
                return false;
            }
        }
        return true;
    }

    // 判断是否本地
    private boolean isCachedLocally() {
        // True only when the list is held and the current song is found in it.
        return MusicPlaylistManager.getInstance().hasList(currentListId)
                && MusicPlaylistManager.getInstance().findWrapper(currentListId, currentMusicId) != null;
    }

    // 从cache获得列表或单项和网络加载所有列表或单项
    private void requestSource(DataSourceType sourceType) {
        // No request is made while flag 4 is set; onNetworkError sets it and onNetworkRecovered
        // clears it.
        if (!hasStateFlag(4)) {
            requestManager.loadAlbum(currentListId, sourceType, 0);
        }
    }

    // 请求播放，但检查本地是否存在，不存在则进行下载
    private void scheduleLoadCheck() {
        // Debounces the check: calls at 0 ms and 300 ms leave a single check running at 800 ms.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 500L);
    }

    private void handleLoadCheck() {
        // A song already in the held list goes straight to the stream request. Otherwise flag 1
        // asks the list callback to play this song, flag 2 is cleared, and the cached list is
        // requested.
        if (isCachedLocally()) {
            playCurrentMusic();
        } else {
            // 添加flag，告诉列表回调到来时，检查后进行播放而不是请求下一首播放
            addStateFlag(1);
            removeStateFlag(2);
            requestSource(DataSourceType.CACHE);
        }
    }


    private void playCurrentMusic() {
        if (currentPlaybackInfo != null) {
            // The cover URL is tried first as the pick code, then the list entry's pick code. With
            // neither, onPlayError with code 0 marks the song unplayable and moves on.
            String picCode = currentPlaybackInfo.getCoverUrl();
            if (TextUtils.isEmpty(picCode)) {
                MusicInfoWrapper wrapper = MusicPlaylistManager.getInstance().findWrapper(currentListId, currentMusicId);
                picCode = wrapper != null ? wrapper.getPickCode() : null;
            }
            if (TextUtils.isEmpty(picCode)) {
                onPlayError(0, null, currentListId, currentMusicId);
            } else {
                requestManager.loadStream(picCode, currentPlaybackInfo.getSource(), currentListId, currentMusicId, 15);
            }
        }
    }


    private void playNextOnComplete() {
        // Mode 2 replays the engine's track from position 0; any other mode skips to the next song
        // through the mobile-data check.
        if (playMode == 2) {
            MusicInfo info = playbackEngine.getPlaybackInfo().getMusicInfo();
            playMusic(info);
        } else {
            playWithNetworkCheck(true, false);
        }
    }


    //  点击有网络 && 是否存在上一首或下一首
    private void playNextMusic(boolean isNext) {
        //播放模式为顺序  取下一首
        MusicInfoWrapper info;
        // Mode 1 follows list order and ignores the direction. A found song plays when connected
        // or when its entry reports it playable; otherwise a network toast shows. No next song
        // stops the service, and a refresh event follows if the playlist expired.
        if (playMode == 1) {
            info = MusicPlaylistManager.getInstance().getNextInOrder(currentMusicId);
        } else {
            info = MusicPlaylistManager.getInstance().getNext(currentMusicId, isNext);
        }
        //如果存在上一首,下一首
        boolean have = info != null;
        if (have) {
            LogUtils.log("HSH_log", "MusicPlayerService_next: playNewMusic ");
            if (NetworkUtils.isConnected(this) || info.isPlayable()) {
                playMusic(info.getInfo());
            }else {
                ToastUtils.showNetworkError(this);
            }

        } else {
            LogUtils.log("HSH_log", "MusicPlayerService_next: stopSelf ");
            stopSelf();
            if (playlistExpired) {
                MusicRefreshEvent.post();
            }
        }
    }

    private void playAdjacentMusic(boolean isNext) {
        // Unlike playNextMusic, this has no network check, and it stops the service when no
        // neighbour exists.
        MusicInfoWrapper info = MusicPlaylistManager.getInstance().getAdjacent(currentMusicId, isNext);
        if (info != null) {
            playMusic(info.getInfo());
        } else {
            stopSelf();
        }
    }

    private MusicPlaybackInfo buildPlaybackInfo(MusicInfo info, long pos, long duration) {
        // An entry found in the held list by folder and id is used in place of the song passed in,
        // so a refreshed list entry wins over the copy in the intent.
        MusicInfoWrapper wrapper = MusicPlaylistManager.getInstance().findWrapper(info.getFolderId(), info.getId());
        if (wrapper != null && wrapper.getInfo() != null) {
            //有最新音频
            return new MusicPlaybackInfo(wrapper.getInfo(), pos, duration);
        } else {
            //使用当前播放音频
            return new MusicPlaybackInfo(info, pos, duration);
        }
    }

    //判断noti是否改变
    private void notifyIfSongChanged(MusicPlaybackInfo pre, MusicPlaybackInfo cur) {
        // Counts as changed when there was no previous track, or when the album ids differ,
        // including a null previous album. A null current track with a previous one is not a
        // change. It then sends a mode change with the same old and new mode.
        boolean changed = false;
        if (pre == null) {
            changed = true;
        } else {
            if (cur != null) {
                String preAId = pre.getAlbum();
                String curAId = cur.getAlbum();
                if (!(preAId != null && preAId.equals(curAId))) {
                    changed = true;
                }
            }
        }
        //通知更新noti
        if (changed) {
            String key = getPlayerKey();
            MusicPlayerManager.getInstance().notifyModeChanged(playMode, playMode, key, playbackEngine.getPlaybackInfo());
        }
    }


    //播放模式变化
    private void setPlayMode(int mode) {
        // The list "777" always forces mode 0, whatever mode was requested.
        if (!TextUtils.isEmpty(currentListId) && currentListId.equals("777")) {
            mode = 0;
        }

        // Acts only on a real change. The key is read before syncing, and the old and new modes
        // are both sent.
        if (mode != playMode) {
            int prevMode = playMode;
            playMode = mode;
            String last = getPlayerKey();
            //设置歌曲排序
            syncPlayMode();
            //通知采集上下文更换
            MusicPlayerManager.getInstance().notifyModeChanged(prevMode, playMode, last, playbackEngine.getPlaybackInfo());
        }
    }

    private String getPlayerKey() {
        return playerSettings.getLastKey();
    }

    /**
     * Resets rather than releases the engine. The session tracker finishes only when the last
     * start command was 9, not when a stop event alone triggered this.
     */
    private void stopAndExit() {
        if (playbackEngine != null) {
            playbackEngine.reset();
        }
        if (command == 9) {
            MusicSessionTracker.finish();
        }
        statusNotifier.clear();
        stopSelf();
    }


    private void playFromSource(boolean refresh) {
        requestSource(refresh ? DataSourceType.NETWORK : DataSourceType.CACHE);
    }


    /**
     * An empty id never matches, even when currentListId is also empty.
     */
    private boolean isCurrentList(String listId) {
        return !TextUtils.isEmpty(listId) && listId.equals(currentListId);
    }

    private boolean isCurrentMusic(String listId, String musicPickCode) {
        return isCurrentList(listId) && !TextUtils.isEmpty(musicPickCode) && musicPickCode.equals(currentMusicId);
    }


    private void updateWrappers(List<MusicInfoWrapper> wrappers) {
        // Stores the list under currentListId, then updates the engine's track from the matching
        // new entry so later reads see the refreshed song data.
        MusicPlaylistManager.getInstance().updateList(currentListId, wrappers);
        MusicPlaybackInfo info = playbackEngine.getPlaybackInfo();
        if (info != null) {
            MusicInfoWrapper wrapper = MusicPlaylistManager.getInstance().findWrapper(info.getAlbum(), info.getArtist());
            if (wrapper != null && wrapper.getInfo() != null) {
                info.setMusicInfo(wrapper.getInfo());
            }
        }
    }

    private void setSortMode(int mode) {
        MusicPlaylistManager.getInstance().setSortMode(mode);
    }


    private void syncPlayMode() {
        // In mode 1 the list saved under the last list id in settings is restored before the mode
        // is applied.
        if (playMode == 1) {
            String id = playerSettings.getLastListId();
            MusicPlaylistManager.getInstance().restoreList(id);
        }
        MusicPlaylistManager.getInstance().setPlayMode(playMode);
    }

    //获取到列表发送消息
    private void notifyPlaylistUpdate(boolean fromNetwork) {
        // Prefers the track waiting for its URL and falls back to the engine's track.
        MusicPlaybackInfo info = currentPlaybackInfo;
        if (info == null && playbackEngine != null) {
            info = playbackEngine.getPlaybackInfo();
        }
        List<MusicInfoWrapper> wrapperList = MusicPlaylistManager.getInstance().getMusicInfos(currentListId);
        MusicPlayerManager.getInstance().notifyPlaylist(wrapperList, fromNetwork, info);
    }

    //播放错误
    private void onPlayError(int i, String s, String fid, String ar) {
        // Code -999 leaves the song playable and only reports state 1. Any other code marks it
        // unplayable and skips to the next song. Code 90008 also removes the entry and sends the
        // song info.
        if (i != -999) {
            MusicPlaylistManager.getInstance().markUnplayable(fid, ar);
        }

        if (i == 90008) {
            MusicPlaylistManager.getInstance().removeWrapper(fid, ar);
            MusicPlayerManager.getInstance().notifyMusicInfo(currentPlaybackInfo.getMusicInfo());
        }
        MusicPlayerManager.getInstance().notifyError(i, s, currentPlaybackInfo);

        //无网络
        if (i == -999) {
            MusicPlayerManager.getInstance().notifyState(1, currentPlaybackInfo);
        } else {
            playWithNetworkCheck(true, false);
        }
    }


    @Override
    public void onPlayStateChanged(int state, MusicPlaybackInfo info) {
        // State 5 moves to the next song and is still reported below. During pre-play, the first
        // state 3 or 4 is paused and reported as state 2, and the reporter is not told.
        if (state == 5) {
            playNextOnComplete();
        }
        if (prePlayEnabled && (state == 3 || state == 4)) {
            prePlayEnabled = false;
            playbackEngine.pause();
            info.setMode(2);
            statusNotifier.update(info);
            MusicPlayerManager.getInstance().notifyState(2, info);
        } else {
            statusNotifier.update(info);
            MusicPlayerManager.getInstance().notifyState(state, info);
            MusicReporter.getInstance().reportState(this, state, info);
        }
    }

    @Override
    public void onProgressChanged(long progress, long total, MusicPlaybackInfo info) {
        MusicLogger.log("MusicService onPlaybackProgressChanged progress:" + progress + " totla " + total);
        // Each progress tick goes to both the reporter and the manager.
        MusicReporter.getInstance().reportProgress(this, progress, total, info);
        MusicPlayerManager.getInstance().notifyProgress(progress, total, info);
    }

    @Override
    public void onPlaybackEvent(int what, MusicPlaybackInfo info) {
        MusicPlayerManager.getInstance().notifyPlaybackEvent(what, info);
    }

    @Override
    public void onPlayFailed(int what, String error, MusicPlaybackInfo info) {
        // Code -999 keeps the song playable and replaces the message with the network text. Unlike
        // onPlayError, this does not skip to another song.
        if (what != -999) {
            MusicPlaylistManager.getInstance().markUnplayable(info.getAlbum(), info.getArtist());
        }
        error = what == -999 ? getString(R.string.network_exception_message) : error;
        MusicPlayerManager.getInstance().notifyError(what, error, info);
    }

    @Override
    public void onPlayPaused() {
        MusicPlayerManager.getInstance().notifyState(4, currentPlaybackInfo);
    }

    @Override
    public void onPlayReset() {

    }

    //收到音频url地址
    @Override
    public void onSongResolved(SongResponse songResponse) {
        // Any resolved song is marked in the list and clears the expired flag, but only the
        // current waiting song is started.
        MusicPlaylistManager.getInstance().markResolved(songResponse.getListId(), songResponse.getMusicId());
        playlistExpired = false;
        //判断返回id是获取当前列表id
        if (currentPlaybackInfo != null && isCurrentMusic(songResponse.getListId(), songResponse.getMusicId())) {
            currentPlaybackInfo.setUrl(songResponse.getUrl());
            startPlayback(currentPlaybackInfo);
            currentPlaybackInfo = null;
        }
    }

    @Override
    public void onSongError(SongResponse songResponse) {
        // Errors for other songs are ignored. Code 990020 shows the message, pauses and posts a
        // refresh, without skipping. Code 90009 also marks the list expired before the usual error
        // handling skips to the next song.
        if (isCurrentMusic(songResponse.getListId(), songResponse.getMusicId())) {
            if (songResponse.getErrno() == 990020) {
                ToastUtils.showMessage(getApplicationContext(), songResponse.getError());
                playbackEngine.pause();
                MusicRefreshEvent.post();
            } else {
                if (songResponse.getErrno() == 90009) {
                    ToastUtils.showMessage(getApplicationContext(), songResponse.getError());
                    playlistExpired = true;
                    MusicRefreshEvent.postWithCode(songResponse.getErrno());
                }
                onPlayError(songResponse.getErrno(), songResponse.getError(), songResponse.getListId(), songResponse.getMusicId());
            }
        }
    }

    @Override
    public void onNetworkError() {
        // Blocks further list and song requests. If a song was waiting for its list (flag 1),
        // state 4 is reported.
        addStateFlag(4);
        if (hasStateFlag(1)) {
            MusicPlayerManager.getInstance().notifyState(4, currentPlaybackInfo);
        }
    }

    @Override
    public void onNetworkRecovered() {
        removeStateFlag(4);
    }

    //播放列表请求完成
    @Override
    public void onMusicListLoaded(MusicInfoListWrapper data) {
        // Lists for other folders are ignored. If the cached list lacks the wanted song (flag 1),
        // or is empty while loading an album (flag 2), the network list is requested and this
        // cached result is dropped.
        if (!isCurrentList(data.getFolderId())) {
            return;
        }
        //缓存的列表中没有当前音频，再从网络获取
        if (hasStateFlag(1) && !data.containsMusic(currentListId, currentMusicId)) {
            if (data.getSourceType() == DataSourceType.CACHE) {
                requestSource(DataSourceType.NETWORK);
                return;
            }

            // 加载整个列表时缓存列表为空，再从网络获取
        } else if (hasStateFlag(2) && data.getMusicList().size() == 0) {
            if (data.getSourceType() == DataSourceType.CACHE) {
                requestSource(DataSourceType.NETWORK);
                return;
            }
        }
        //更新list
        updateWrappers(data.getMusicList());
        //设置排序模式
        int sortMode = data.getPosition();
        setSortMode(sortMode);
        // 更新播放列表的playMode及sortMode
        syncPlayMode();
        //通知采集器播放列表
        notifyPlaylistUpdate(data.getSourceType() == DataSourceType.NETWORK);

        // With flag 1 clear: flag 2 plays the list's first song or stops the service, and a cached
        // list without the current song asks the network. With flag 1 set: the stream is requested
        // even if the network list also lacks the song, and a cached list is then refreshed from
        // the network.
        if (!hasStateFlag(1)) {
            if (hasStateFlag(2)) {
                removeStateFlag(2);
                MusicInfoWrapper next = MusicPlaylistManager.getInstance().getNext(null, true);
                if (next == null) {
                    stopSelf();
                } else {
                    playMusic(next.getInfo());
                }
            } else if (!data.containsMusic(currentListId, currentMusicId) && data.getSourceType() == DataSourceType.CACHE) {
                requestSource(DataSourceType.NETWORK);
            }
        } else {
            removeStateFlag(1);
            playCurrentMusic();
            if (data.getSourceType() == DataSourceType.CACHE) {
                requestSource(DataSourceType.NETWORK);
            }
        }
    }

    @Override
    public void onMusicListError(MusicInfoListWrapper data) {
        // A cache failure falls back to the network. A network failure reports an error only when
        // a song was waiting for the list, and clears that wait.
        if (isCurrentList(data.getFolderId())) {
            if (data.getSourceType() == DataSourceType.CACHE) {
                requestSource(DataSourceType.NETWORK);
            } else if (hasStateFlag(1)) {
                removeStateFlag(1);
                MusicPlayerManager.getInstance().notifyError(data.getErrno(), data.getError(), currentPlaybackInfo);
            }
        }
    }


    @Override
    public Context getPresenterContext() {
        // Gives the loader this service as its Android context.
        return MusicPlayerService.this;
    }


    /**
     * Static so it holds no implicit reference to the service; BaseHandler supplies the target it
     * was built with.
     */
    private static class MessageHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object target) {
            handleServiceMessage(msg, (MusicPlayerService) target);
        }

        MessageHandler(MusicPlayerService target) {
            super(target);
        }

        public void handleServiceMessage(Message msg, MusicPlayerService target) {
            target.dispatchMessage(msg);
        }
    }

    private void dispatchMessage(Message msg) {
        // Only message 1, the load check, is handled.
        switch (msg.what) {
            case 1:
                handleLoadCheck();
                break;
            default:
                break;
        }
    }

    //监听网络变化
    private class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Unregistering a receiver that is not registered throws, so this flag keeps register and
         * unregister paired.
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
            String action = intent.getAction();
            // Reduces the broadcast to two booleans: connected, and connected over Wi-Fi.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (NetworkUtils.isConnected(context)) {
                    if (!NetworkUtils.isWifi(context)) {
                        handleConnectionChange(true, false);
                    } else {
                        handleConnectionChange(true, true);
                    }
                } else {
                    handleConnectionChange(false, false);
                }
            }
        }
    }

    //网络变化事件
    private void handleConnectionChange(boolean connected, boolean isWifi) {
        // Acts only when the engine holds a track. Losing the network pauses remote files only.
        // Regaining it in any state but 3 toggles playback through the mobile-data check, which
        // resumes a paused track.
        if (playbackEngine != null) {
            MusicPlaybackInfo info = playbackEngine.getPlaybackInfo();
            if (info != null) {
                if (!connected) {
                    // 非本地文件则进行暂停
                    if (!info.isLocalFile()) {
                        playbackEngine.pause();
                    }
                } else if (playbackEngine.getState() != 3) {
                    // 尝试播放，如果有网络要求确认
                    playWithNetworkCheck(false, false);
                }
            }
        }
    }

    private void playWithNetworkCheck(boolean isCommandNext, boolean isNext) {
        Context ctx = MusicPlayerService.this;
        // 已有网络但非wifi且没有4G确认过
        if (NetworkUtils.isConnected(ctx) && !NetworkUtils.isWifi(ctx)) {
            if (!MusicPlayerManager.getInstance().isAllowMobile()) {
                // 显示确认提醒对话框
                MobileDataConfirmDialog mobileConfirmDialog = new MobileDataConfirmDialog(MusicPlayerService.this);
                mobileConfirmDialog.setType(1);
                mobileConfirmDialog.setListener(new MobileDataConfirmDialog.MobileDataConfirmListener() {
                    @Override
                    public void onConfirm(int what) {
                        MusicPlayerManager.getInstance().setAllowMobile(true);
                        MusicPlayerService.this.routePlayback(isCommandNext, isNext);
                    }

                    @Override
                    public void onCancel(int what) {
                        MusicPlayerManager.getInstance().setAllowMobile(false);
                    }
                });
                mobileConfirmDialog.show();
            } else {
                routePlayback(isCommandNext, isNext);
            }
        } else {
            routePlayback(isCommandNext, isNext);
        }
    }

    //播放下一首 or 播放/暂停
    private void routePlayback(boolean isCommandNext, boolean isNext) {
        // isCommandNext picks the next or previous song; otherwise play and pause are toggled.
        if (isCommandNext) {
            //播放
            playNextMusic(isNext);
        } else {
            //播放/暂停
            togglePlayback();
        }
    }

    @Override
    public void onClick() {
        // Toggles play and pause through the mobile-data check.
        playWithNetworkCheck(false, false);
    }


    @Override
    public void onSkipTrack() {
        // Always skips forward through the mobile-data check.
        playWithNetworkCheck(true, true);
    }

    @Override
    public void onSkipAdjacent() {
        // Moves to the adjacent song without any network check.
        playAdjacentMusic(true);
    }


    //EventBus监听退出事件
    public void onEventMainThread(MusicStopEvent event) {
        // A stop event shuts the service down the same way as command 9, except that the session
        // tracker is finished only if 9 was the last command.
        if (event != null) {
            stopAndExit();
        }
    }

    //锁屏广播
    private class ScreenOffReceiver extends BroadcastReceiver {
        private boolean registered = false;

        public void register() {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                MusicPlayerService.this.registerReceiver(this, intentFilter);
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
            // Opens the lock-screen activity only when the manager's current track has mode 3.
            if (MusicPlayerManager.getInstance().getCurrentInfo() != null && MusicPlayerManager.getInstance()
                    .getCurrentInfo().getMode() == 3) {
                MusicLockActivity.launch(MusicPlayerService.this.getApplicationContext());
            }
        }
    }


}
