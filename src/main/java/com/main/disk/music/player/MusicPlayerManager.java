/*
 * Routes every playback action from the UI to the player service as an Intent carrying a numeric
 * command code, and fans status updates from the player back out to registered listeners. A single
 * lazily created instance holds the controller bound by initPlayback, the last reported play state
 * and mode, a mobile-data permission flag, and two listener lists. Before a track is sent, canPlay
 * and checkPlayPermission check local availability and network state, and may show a one-time
 * mobile-data tip whose answer is stored in the permission flag. Most commands are dropped when no
 * track is current. Package-level notify methods let the player push state changes, progress,
 * errors and list updates to listeners.
 */
package com.main.disk.music.player;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.MusicPlayDetailActivity;
import com.main.disk.music.download.DownloadInfo;
import com.main.disk.music.event.MusicResetEvent;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.preferences.MusicPreferences;
import com.main.disk.music.util.MusicPlaybackHelper;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.NetworkTipCallback;
import com.main.disk.music.util.NetworkTipHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * MusicPlayer manager class used for control {@link MusicPlayerService} play actions.
 */
public class MusicPlayerManager {

    /**
     * Created on first getInstance call. release clears only the controller and the initialized
     * flag, so listeners, playState and playMode stay on this object.
     */
    private static MusicPlayerManager instance;
    private static boolean initialized;

    /**
     * Bound once by initPlayback and set to null by release. Null means no player is bound, and
     * getPlaybackInfo, seekPlayback and the removal methods then do nothing.
     */
    private MusicPlayerController playback;
    /**
     * Last state pushed by notifyPlaybackStatus, 0 until the first push; playMode below is updated
     * the same way by notifyPlayModeChanged.
     */
    private int playState = 0;
    private int playMode = 0;

    /**
     * Both lists reject duplicates on add; the notify methods call listeners in registration
     * order.
     */
    private final List<PlaybackListener> playbackListeners = new ArrayList<>();
    private final List<InfoListener> infoListeners = new ArrayList<>();

    /**
     * Set to true when the user allows the mobile-data tip, or by openDiskDetail. While it is
     * true, canPlay and checkPlayPermission skip the tip and allow playing over mobile data.
     */
    private boolean permissionChecked = false;

    private MusicPlayerManager() {
        // make constructor private
    }

    /**
     * True once a controller is bound, even with no current track. isPlayerActive is stricter and
     * requires a current track.
     */
    public static boolean isPlaybackReady() {
        return initialized && getInstance().playback != null;
    }

    /**
     * The first non-null controller wins and later calls are ignored until release. Because the
     * initialized check comes first, a null controller throws only when nothing is bound yet.
     */
    static void initPlayback(MusicPlayerController controller) {
        if (initialized) {
            return;
        }

        if (controller == null) {
            throw new RuntimeException("playback can't be null.");
        }

        getInstance().playback = controller;
        initialized = true;
    }

    public int getPlayState() {
        return playState;
    }

    /**
     * Unbinds the controller so isPlaybackReady and isPlayerActive report false; calling it twice
     * is harmless.
     */
    public static void release() {
        if (!initialized) {
            return;
        }

        if (null != instance) {
            instance.playback = null;
        }
        initialized = false;
    }

    /**
     * Only posts the reset event; resetIfCurrent pairs this with clearing MusicCacheManager.
     */
    public static void clearCache() {
        MusicResetEvent.post();
    }

    public static MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }

        return instance;
    }

    /**
     * Checks whether the music can be played and starts {@link MusicPlayerService} to play it.
     *
     * @param andUpdatePosition whether to consider the currently playing music.
     * @param info              music item waiting to play.
     * @return true if the play command was sent.
     * @see #tryPlay(boolean, boolean, MusicInfo)
     */
    public boolean playMusic(boolean andUpdatePosition, MusicInfo info) {
        return tryPlay(andUpdatePosition, true, info);
    }

    /**
     * Checks whether the music can be played and starts {@link MusicPlayerService} to play it.
     *
     * @param andUpdatePosition whether to consider the currently playing music.
     * @param checkRights       whether a failed check stops playing.
     * @param info              music item waiting to play.
     * @return true if the play command was sent.
     */
    public boolean tryPlay(boolean andUpdatePosition, boolean checkRights, MusicInfo info) {
        // canPlay runs only for a non-null info, and always with checkOnly false, so it may show a
        // toast or the tip even when checkRights is false. Its result stops the play only when
        // checkRights is true.
        Context context = DiskApplication.getInstance().getApplicationContext();
        // first check
        if (info == null || (!canPlay(context, info, andUpdatePosition, false) && checkRights)) {
            return false;
        }

        // Command code 1 carries the item and the andUpdatePosition flag; the service decides how
        // to use them.
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 1);
        intent.putExtra("consider_current_playing", andUpdatePosition);
        intent.putExtra("music_info", info);
        startPlayerService(context, intent);
        return true;
    }

    /**
     * Sends a pre-play command for this music to {@link MusicPlayerService}.
     *
     * @param andUpdatePosition whether to consider the currently playing music.
     * @param info              music item waiting to play.
     * @return true if the command was sent.
     */
    public boolean prePlayMusic(boolean andUpdatePosition, MusicInfo info) {
        Context context = DiskApplication.getInstance().getApplicationContext();

        // checkOnly is true here, so on mobile data no tip is shown and the command is still sent.
        // With no network, canPlay shows a toast and this returns false.
        if (info != null && canPlay(context, info, andUpdatePosition, true)) {
            Intent intent = new Intent(context, MusicPlayerService.class);
            intent.putExtra("music_player_cmd", 13);
            intent.putExtra("consider_current_playing", andUpdatePosition);
            intent.putExtra("music_info", info);
            intent.putExtra("music_pre_play", true);
            startPlayerService(context, intent);
            return true;
        }

        return false;
    }

    /**
     * On API 26 and later Android expects a service started with startForegroundService to call
     * startForeground soon after; earlier versions use plain startService.
     */
    private void startPlayerService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Play music and jump to {@link MusicPlayDetailActivity}.
     *
     * @param context Context that used to jump to another page.
     * @param info    music that will playing.
     */
    public void openPlayDetail(Context context, MusicInfo info) {
        // The detail page opens only when the play command was sent. If canPlay shows the tip
        // instead, nothing opens here, and allowing the tip later only sends the play command.
        if (playMusic(false, info)) {
            MusicPlayDetailActivity.launch(context, info.getVirtualTopicId(), info.getMusicId());
        }
    }

    /**
     * Play music, considering whether it is the current one, and jump to {@link MusicPlayDetailActivity}.
     *
     * @param context Context that used to jump to another page.
     * @param info    music that will playing.
     */
    public void openPlayDetailIfPlaying(Context context, MusicInfo info) {
        // info must be non-null here because it is read before playMusic's null check. autoListen
        // is true only when this item is already current: the album name is compared with the
        // topic id, and the source name with the music id.
        MusicPlaybackInfo playbackInfo = getInstance().getPlaybackInfo();
        boolean autoListen = playbackInfo != null
                && info.getVirtualTopicId().equals(playbackInfo.getAlbumName())
                && info.getMusicId().equals(playbackInfo.getSourceName());

        if (playMusic(autoListen, info)) {
            MusicPlayDetailActivity.launch(context, info.getVirtualTopicId(), info.getMusicId());
        }
    }

    public void openRadarDetail(Context context, MusicInfo info) {
        if (playMusic(false, info)) {
            MusicPlayDetailActivity.launchForRadarMusic(context, info.getVirtualTopicId(), info.getMusicId(), true);
        }
    }

    public void openDiskDetail(Context context, MusicInfo info) {
        // Setting the flag before playing makes canPlay skip the mobile-data tip for this play and
        // for later ones until the flag is reset.
        setPermissionChecked(true);
        if (playMusic(false, info)) {
            MusicPlayDetailActivity.launchByDisk(context, info.getVirtualTopicId(), info.getMusicId());
        }
    }

    public void playCurrent() {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        playMusic(true, null);
    }

    public void pause() {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 2);
        startPlayerService(context, intent);
    }

    public void play() {
        Context context = DiskApplication.getInstance().getApplicationContext();

        // handle running state
        if (!isPlayerActive()) {
            // With no current track, the cached list is reloaded and flattened into single items.
            // Only the item whose id matches the last played id in SettingUtil is played. If none
            // matches, nothing happens, and errors are only printed.
            MusicPlaybackHelper.getInstance()
                    .loadCachedMusic(context)
                    .flatMap(MusicPlayerManager::loadMusicList)
                    .filter(MusicPlayerManager::isCurrentUserMusic)
                    .subscribe(MusicPlayerManager::playInfo, Throwable::printStackTrace, MusicPlayerManager::noop);
            return;
        }

        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 3);
        startPlayerService(context, intent);
    }

    private static Observable<MusicInfo> loadMusicList(MusicInfoListWrapper listWrapper) {
        return Observable.from(listWrapper.toMusicInfoList());
    }

    private static Boolean isCurrentUserMusic(MusicInfo musicInfo) {
        SettingUtil settingUtil = SettingUtil.getInstance2();
        String lastMusicId = settingUtil.getLastMusicId();
        return musicInfo.getMusicId().equals(lastMusicId);
    }

    private static void playInfo(MusicInfo info) {
        getInstance().playMusic(true, info);
    }

    public float getPlaySpeed() {
        // A controller speed of 0 is treated as unset. For example, a bound controller reporting
        // 0f makes this return the speed stored in SettingUtil, and so does an unbound one.
        if (isPlaybackReady() && playback.getSpeed() != 0f) {
            return playback.getSpeed();
        }
        return SettingUtil.getInstance2().getMusicPlaySpeed();
    }

    public void setPlaySpeed(float speed) {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        // The speed is stored only after the active check passes, so calls made with no current
        // track leave both the stored and the live speed unchanged.
        SettingUtil.getInstance2().setMusicPlaySpeed(speed);

        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 15);
        intent.putExtra("music_play_speed", speed);
        startPlayerService(context, intent);
    }

    public void stop() {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 4);
        startPlayerService(context, intent);
    }

    /**
     * Unlike playNext, this method, playFromStart and setPlayModeValue have no active check, so
     * they start the service even when nothing is playing.
     */
    public void playPrevious() {
        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 7);
        startPlayerService(context, intent);
    }

    public void playFromStart() {
        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 9);
        startPlayerService(context, intent);
    }

    public void playNext() {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 6);
        startPlayerService(context, intent);
    }

    /**
     * With no current track, the cached list is loaded and playFromList picks the item, and errors
     * are swallowed. Otherwise the call is handed to playNext or playPrevious as chosen by
     * isPrevious.
     */
    public void playOrResume(boolean isPrevious) {
        Context context = DiskApplication.getInstance().getApplicationContext();
        // handle running state
        if (!isPlayerActive()) {
            MusicPlaybackHelper.getInstance()
                    .loadCachedMusic(context)
                    .subscribe(wrapper -> playFromList(isPrevious, wrapper), MusicPlayerManager::ignoreError);
        } else {
            if (isPrevious) {
                playNext();
            } else {
                playPrevious();
            }
        }
    }

    /**
     * An empty list does nothing, and a single item is played whatever the last id is. Otherwise a
     * stored last id is required, and the cache neighbour is found with ignoreError true, so items
     * with errors are not skipped. For example, with a cached list [a, b, c], last id b and
     * isPrevious true, a is played.
     */
    private void playFromList(boolean isPrevious, MusicInfoListWrapper wrapper) {
        if (wrapper.getMusicList().size() > 0) {
            List<MusicInfoWrapper> list = wrapper.getMusicList();
            if (list.size() == 1) {
                MusicInfo info = list.get(0).getMusicInfo();
                playMusic(true, info);
            } else {
                SettingUtil viper = SettingUtil.getInstance2();
                String lastMusicId = viper.getLastMusicId();
                if (TextUtils.isEmpty(lastMusicId)) {
                    return;
                }
                MusicInfo info;
                if (isPrevious) {
                    MusicInfoWrapper previous = MusicCacheManager.getInstance()
                            .getPrevious(lastMusicId, true);
                    // getPrevious and getNext results are used without a null check.
                    info = previous.getMusicInfo();
                } else {
                    MusicInfoWrapper next = MusicCacheManager.getInstance()
                            .getNext(lastMusicId, true);
                    info = next.getMusicInfo();
                }

                playMusic(true, info);
            }
        }
    }

    /**
     * Goes through the service with command 5 and needs a current track. seekPlayback instead sets
     * progress on the controller directly and needs only a bound controller.
     */
    public void seekTo(long position) {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 5);
        intent.putExtra("music_seek_to_position", position);
        startPlayerService(context, intent);
    }

    public void setPlayModeValue(int value) {
        Context context = DiskApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 8);
        intent.putExtra("music_play_mode", value);
        startPlayerService(context, intent);
    }

    /**
     * The flag tells the service whether to reload the list from the network or reuse what it has.
     */
    public void refreshPlayList(boolean isRefreshFromNetwork) {
        // handle running state
        if (!isPlayerActive()) {
            return;
        }

        Context context = DiskApplication.getInstance().getApplicationContext();

        Intent intent = new Intent(context, MusicPlayerService.class);
        intent.putExtra("music_player_cmd", 11);
        intent.putExtra("music_update_play_list_from_network", isRefreshFromNetwork);
        startPlayerService(context, intent);
    }

    /**
     * Returns null when no controller is bound or nothing is current; isPlayerActive and most
     * guards depend on this.
     */
    public MusicPlaybackInfo getPlaybackInfo() {
        return playback != null ? playback.getCurrentMusic() : null;
    }

    /**
     * Restart play to head.
     */
    public void restart() {
        // Uses the direct controller path, so it works without the active check but does nothing
        // when no controller is bound.
        seekPlayback(0L);
    }

    public void seekPlayback(long progress) {
        if (playback != null) {
            playback.setProgress(progress);
        }
    }

    /**
     * Acts only when the playing topic equals virtualTopicId; removeMusicsForce drops the topic
     * match and removes immediately.
     */
    public void removeFromPlayList(String virtualTopicId, List<String> deleteIds) {
        removeMusics(virtualTopicId, deleteIds, false);
    }

    public void removeMusicsForce(String virtualTopicId, List<String> deleteIds) {
        removeIfPlaying(virtualTopicId, deleteIds, false, true);
    }

    public void removeMusics(String virtualTopicId, List<String> deleteIds, boolean checkPlaying) {
        removeIfPlaying(virtualTopicId, deleteIds, checkPlaying, false);
    }

    public void removeIfPlaying(String virtualTopicId, List<String> deleteIds,
                                boolean checkPlaying, boolean byForce) {
        // Each early return leaves the cache untouched: a missing controller or current track, an
        // empty topic or id list, and a current item without topic or music id all stop here.
        if (playback == null) {
            return;
        }

        MusicPlaybackInfo info = playback.getCurrentMusic();
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(virtualTopicId) || deleteIds == null || deleteIds.isEmpty()) {
            return;
        }

        String currentTopicId = info.getAlbumName();
        String currentMusicId = info.getSourceName();
        if (TextUtils.isEmpty(currentTopicId) || TextUtils.isEmpty(currentMusicId)) {
            return;
        }

        // checkPlaying ignores the topic and acts whenever the current music id is being deleted.
        // For example, with "m2" of topic A playing, removeMusics("B", [m2], false) does nothing,
        // while removeMusicsForce("B", [m2]) reaches removeAndRefresh.
        if (checkPlaying) {
            if (deleteIds.contains(currentMusicId)) {
                removeAndRefresh(deleteIds, currentTopicId, byForce);
            }
        } else {
            if ((byForce || currentTopicId.equals(virtualTopicId))
                    && deleteIds.contains(currentMusicId)) {
                removeAndRefresh(deleteIds, currentTopicId, byForce);
            }
        }
    }

    private void removeAndRefresh(List<String> ids, String topicId, boolean byForce) {
        List<MusicInfoWrapper> list = MusicCacheManager.getInstance().getMusicList(topicId);
        // Counts are compared, not ids. A cached list of 3 with 3 ids, or a list of 1, counts as
        // all deleted, and so does a list [a, b, c] with ids [x, y, z].
        boolean allDeleted = list != null && (list.size() == 1 || list.size() == ids.size());
        boolean removed = false;
        // When everything is going, or byForce is set, the items leave the cache before the next
        // command is sent.
        if (allDeleted || byForce) {
            MusicCacheManager.getInstance().removeMusics(topicId, ids);
            removed = true;
        }
        // playNext is sent in both cases. It has its own active check, which passes here because a
        // current track was found.
        playNext();

        if (!removed) {
            // Otherwise the removal waits 10 ms. In RxJava 1, Observable.timer emits on the
            // computation scheduler, so the removal runs on another thread after the next command
            // has been sent.
            Observable.timer(10L, TimeUnit.MILLISECONDS)
                    .subscribe(delay -> removeMusicsDelayed(topicId, ids, delay));
        }
    }

    /**
     * The timer subscription has no error handler, so failures are caught and printed here rather
     * than passed back through Rx.
     */
    private static void removeMusicsDelayed(String topicId, List ids, Long delay) {
        try {
            MusicCacheManager.getInstance().removeMusics(topicId, ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the whole MusicCacheManager and posts the reset event only when topicId equals the
     * playing album name. An empty id on either side, or no current track, does nothing.
     */
    public void resetIfCurrent(String topicId) {
        if (playback == null) {
            return;
        }

        MusicPlaybackInfo info = playback.getCurrentMusic();
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        String currentTopicId = info.getAlbumName();
        if (TextUtils.isEmpty(currentTopicId)) {
            return;
        }

        if (topicId.equals(currentTopicId)) {
            MusicCacheManager.getInstance().clear();
            clearCache();
        }
    }

    public void setPermissionChecked(boolean permissionChecked) {
        this.permissionChecked = permissionChecked;
    }

    public boolean isPermissionChecked() {
        return permissionChecked;
    }

    /**
     * A new listener is called back at once with the current info, which may be null, so it can
     * sync without waiting for the next change. Info listeners get no such call.
     */
    public void addPlaybackListener(PlaybackListener l) {
        if (l != null && !containsPlaybackListener(l)) {
            playbackListeners.add(l);
            l.onPlayCallbackRegister(getInstance().getPlaybackInfo());
        }
    }

    public void addInfoListener(InfoListener l) {
        if (l != null && !containsInfoListener(l)) {
            infoListeners.add(l);
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void removePlaybackListener(PlaybackListener l) {
        if (l != null) {
            playbackListeners.remove(l);
        }
    }

    public void removeInfoListener(InfoListener l) {
        if (l != null) {
            infoListeners.remove(l);
        }
    }

    private boolean containsPlaybackListener(PlaybackListener l) {
        return playbackListeners.contains(l);
    }

    private boolean containsInfoListener(InfoListener l) {
        return infoListeners.contains(l);
    }

    /**
     * Splits the stored string on underscores; for example "a_b_c" gives three parts. Returns null
     * when nothing is stored.
     */
    public String[] getSavedParts(Context context) {
        MusicPreferences pref = new MusicPreferences(context);
        String infoString = pref.getMusicInfo();
        return TextUtils.isEmpty(infoString) ? null : infoString.split("_");
    }

    /**
     * Writes empty values instead of removing keys, so getSavedParts afterwards returns null.
     */
    public void clearSaved(Context context) {
        MusicPreferences pref = new MusicPreferences(context);
        pref.savePickCode("");
        pref.saveMusicInfo("", "");
    }

    /**
     * True only with a bound controller and a current track.
     */
    private boolean isPlayerActive() {
        return getPlaybackInfo() != null;
    }

    public void checkPlayPermission(Context context, boolean andUpdatePosition, MusicInfo info,
                                    Action1<Boolean> callback) {
        // With a current track, the neighbour checked is the cache item before it when
        // andUpdatePosition is true and after it otherwise, found with ignoreError true. With no
        // current track, wrapper stays null and the network checks below decide.
        MusicInfoWrapper wrapper = null;
        MusicPlaybackInfo playbackInfo = getInstance().getPlaybackInfo();
        if (playbackInfo != null) {
            if (andUpdatePosition) {
                wrapper = MusicCacheManager.getInstance().getPrevious(playbackInfo.getSourceName(), true);
            } else {
                wrapper = MusicCacheManager.getInstance().getNext(playbackInfo.getSourceName(), true);
            }
        } else if (info != null) {
            String virtualTopicId = info.getVirtualTopicId();
            // For this topic id the item is played directly and play mode 0 is sent. The method
            // then returns without ever calling callback.
            if (!TextUtils.isEmpty(virtualTopicId) && "777".equals(virtualTopicId)) {
                getInstance().playMusic(true, info);
                getInstance().setPlayModeValue(0);
                return;
            }
        }
        // An available neighbour needs no network check, so callback gets true. A missing or
        // unavailable one needs a network: with none, a toast is shown and false is sent; on Wi-Fi
        // or after an earlier allowance, true is sent; otherwise the tip decides.
        if (wrapper == null || !wrapper.isAvailable()) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                callback.call(false);
            } else {
                if (!NetworkUtils.isWifi(context)) {
                    if (!isPermissionChecked()) {
                        NetworkTipHelper helper = new NetworkTipHelper(context);
                        helper.setTipType(1);
                        // The answer arrives later through the tip. The flag is updated before
                        // callback so the caller sees the new permission state.
                        helper.setListener(new NetworkTipCallback() {
                            @Override
                            public void onAllowed(int tipType) {
                                MusicPlayerManager.this.setPermissionChecked(true);
                                callback.call(true);
                            }

                            @Override
                            public void onDenied(int tipType) {
                                MusicPlayerManager.this.setPermissionChecked(false);
                                callback.call(false);
                            }
                        });
                        helper.showTip();
                    } else {
                        callback.call(true);
                    }
                } else {
                    callback.call(true);
                }
            }
        } else {
            callback.call(true);
        }
    }

    private boolean canPlay(Context context, MusicInfo info, boolean isNext, boolean checkOnly) {
        // A downloaded item, or one whose local download task has finished, is playable with no
        // network checks.
        boolean canPlay = info.isDownloaded();
        if (!canPlay) {
            // check download task is exists
            DownloadInfo local = MusicShareUtils.createLocalDownloadTask(info.getUserId(),
                    info.getFileSha1(),
                    7);
            canPlay = local != null && local.isFinished();
        }

        if (!canPlay) {
            // With no network this shows a toast and returns false in both modes.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return false;
            } else {
                // checkOnly skips the tip, so a pre-play on mobile data passes. Wi-Fi, or an
                // earlier allowance, also passes straight to true.
                if (!NetworkUtils.isWifi(context) && !checkOnly) {
                    if (!isPermissionChecked()) {
                        NetworkTipHelper helper = new NetworkTipHelper(context);
                        helper.setTipType(1);
                        helper.setListener(new NetworkTipCallback() {
                            @Override
                            public void onAllowed(int tipType) {
                                MusicPlayerManager.this.setPermissionChecked(true);
                                // The flag is set before the retry so the retried canPlay skips
                                // the tip instead of showing it again. checkRights false keeps the
                                // retry from depending on that second check.
                                tryPlay(isNext, false, info);
                            }

                            @Override
                            public void onDenied(int tipType) {
                                MusicPlayerManager.this.setPermissionChecked(false);
                            }
                        });
                        helper.showTip();
                        // false stops the current play; the real play command is sent only from
                        // onAllowed.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static void ignoreError(Throwable throwable) {
        // nothing to do
    }

    private static void noop() {
        // nothing to do
    }

    /**
     * Called by package code on the player side. playState is stored before the empty check, so
     * getPlayState stays current even with no listeners.
     */
    void notifyPlaybackStatus(int state, MusicPlaybackInfo info) {
        playState = state;

        if (playbackListeners.isEmpty()) {
            return;
        }

        for (PlaybackListener listener : playbackListeners) {
            listener.onPlaybackStatusChanged(state, info);
        }
    }

    void notifyProgress(long completed, long duration, MusicPlaybackInfo info) {
        if (playbackListeners.isEmpty()) {
            return;
        }

        for (PlaybackListener listener : playbackListeners) {
            listener.onPlaybackProgressChanged(completed, duration, info);
        }
    }

    void notifyBuffering(int buffered, MusicPlaybackInfo info) {
        if (playbackListeners.isEmpty()) {
            return;
        }

        for (PlaybackListener listener : playbackListeners) {
            listener.onPlaybackBuffering(buffered, info);
        }
    }

    void notifyError(int errId, String msg, MusicPlaybackInfo info) {
        if (playbackListeners.isEmpty()) {
            return;
        }

        for (PlaybackListener listener : playbackListeners) {
            listener.onPlaybackError(errId, msg, info);
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    void notifyPlayModeChanged(int prev, int mode, String sourceName, MusicPlaybackInfo info) {
        // The mode is stored before the empty check, so getPlayMode is current even with no
        // listeners.
        this.playMode = mode;
        if (playbackListeners.isEmpty()) {
            return;
        }

        // Iterates over a copy, so listeners may register or unregister during this callback.
        for (PlaybackListener listener : new ArrayList<>(playbackListeners)) {
            listener.onPlayModeInfoChanged(prev, mode, sourceName, info);
        }
    }

    void notifyCurrentChanged(MusicPlaybackInfo prev, MusicPlaybackInfo current) {
        if (playbackListeners.isEmpty()) {
            return;
        }

        // Also iterates over a copy, so a listener may change the list while the current-track
        // change is delivered.
        for (PlaybackListener listener : new ArrayList<>(playbackListeners)) {
            listener.onCurrentPlaybackChanged(prev, current);
        }
    }

    void notifyPlayListChanged(List<MusicInfoWrapper> list, boolean loading,
                               MusicPlaybackInfo info) {
        if (playbackListeners.isEmpty()) {
            return;
        }

        for (PlaybackListener listener : playbackListeners) {
            listener.onPlayListChanged(list, loading, info);
        }
    }

    /**
     * Info listeners are told only through this method; addInfoListener does not replay the last
     * info.
     */
    void notifyInfoListeners(MusicInfo info) {
        if (infoListeners.isEmpty()) {
            return;
        }

        for (InfoListener l : infoListeners) {
            l.onInfoChanged(info);
        }
    }
}
