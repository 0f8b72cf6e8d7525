/*
 * Process-wide player state behind one eagerly created instance: the play queue, position, play
 * mode and playing path. Playback commands go through a ServiceController, which calls the
 * attached engine directly once setEngine has supplied one and otherwise sends intent actions to
 * MusicPlayerService. A seek requested before an engine exists is held and replayed by setEngine.
 * saveState and restoreState carry the current song, list, album, path and position through a
 * Bundle under one key.
 */
package com.melverel.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bugly.crashreport.CrashReport;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.db.TaskRecordDb;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.NotificationHelper;
import com.melverel.music.service.MusicPlayerService;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class MusicPlayer {
    private PlayQueue playQueue;
    private int position;
    private int playMode;
    private boolean playing = false;
    private PlaybackControl engine;
    private PlaybackControl defaultController;
    private PlaybackListener listener;
    private AtomicInteger pendingPosition;
    /**
     * Built during class initialization, so the constructor's DiskApplication.getInstance() call
     * happens the first time MusicPlayer is used.
     */
    private static MusicPlayer instance = new MusicPlayer();
    private TaskRecordDb localStore;
    private String playingPath;
    private boolean mobilePlayConfirmed;

    private MusicPlayer() {
        playQueue = new PlayQueue();
        localStore = new TaskRecordDb(DiskApplication.getInstance());
    }

    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    public void resetPlayer(Context c) {
        // The steps run in order inside one try, so if stop throws, the queue is not cleared and
        // playing keeps its value. Exceptions are reported to Bugly and swallowed.
        try {
            NotificationHelper.cancelNotification(c, 20111177);
            getController().stop();
            getPlayQueue().clear();
            playing = false;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    /** The user's answer to the mobile-data tip: true lets music play off Wi-Fi. */
    public void setPlayOnMobileNetwork(boolean allowed) {
        this.mobilePlayConfirmed = allowed;
    }

    public boolean isMobilePlayConfirmed() {
        return mobilePlayConfirmed;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void saveState(Bundle out) {
        if (out == null) {
            return;
        }
        // Nothing is saved without a current song. The position stored is this player's own
        // position field, not the controller's playback position.
        MusicInfo item = getPlayQueue().getCurrentMusic();
        if (item != null) {
            MusicSavedState savedState = new MusicSavedState();
            savedState.info = item;
            savedState.path = getController().getPlayingPath();
            savedState.listName = getPlayQueue().getListName();
            savedState.album = getPlayQueue().getAlbum();
            savedState.position = getPosition();
            savedState.saveToBundle(out);
        }
    }

    public MusicSavedState getSavedState(Bundle savedStated) {
        if (savedStated == null) {
            return null;
        }
        // This is the key that saveToBundle writes.
        return savedStated.getParcelable("MusicSavedState");
    }

    public void restoreState(MusicSavedState savedState) {
        if (savedState == null) {
            return;
        }
        MusicInfo item = savedState.info;
        if (item != null) {
            // List, song, album and path are set before play() is issued. seekTo comes last, and
            // with no engine it is only held until setEngine runs.
            getPlayQueue().setListName(savedState.listName);
            getPlayQueue().setCurrentMusic(item);
            getPlayQueue().putAlbum(savedState.listName, savedState.album);
            getController().setPlayingPath(savedState.path);
            getController().play();
            getController().seekTo(savedState.position);
        }
    }

    /**
     * Prefers the engine and falls back to the service. Without an engine, play, next, previous,
     * stop and listener binding still reach the service as intents, pause, reset and release do
     * nothing, and the status getters return false or 0.
     */
    private class ServiceController implements PlaybackControl {

        @Override
        public boolean isPlaying() {
            return engine == null ? false : engine.isPlaying();
        }

        @Override
        public void playNext() {
            playNext(false);
        }

        @Override
        public void playNext(boolean isUserClick) {
            if (engine != null) {
                engine.playNext(isUserClick);
                return;
            }
            sendActionForUser("next", isUserClick);
        }

        @Override
        public void pause() {
            if (engine != null) {
                engine.pause();
            }
        }

        @Override
        public void play() {
            if (engine != null) {
                engine.play();
                return;
            }
            sendAction("play");
        }

        @Override
        public void playPrevious(boolean isUserClick) {
            if (engine != null) {
                engine.playPrevious(isUserClick);
                return;
            }
            sendActionForUser("prev", isUserClick);
        }

        @Override
        public void setListener(PlaybackListener playerListener) {
            listener = playerListener;
            // The change goes to the service when there is an engine or a non-null listener;
            // clearing the listener with no engine sends nothing.
            if (engine != null || listener != null) {
                sendAction("bind_listener");
            }
        }

        @Override
        public void stop() {
            // Unlike the other commands, stop always goes through the service, even with an engine
            // attached.
            sendAction("stop");
        }

        private void sendAction(String action) {
            Intent i = new Intent(DiskApplication.getInstance(), MusicPlayerService.class);
            i.setAction(action);
            DiskApplication.getInstance().startService(i);
        }

        private void sendActionForUser(String action, boolean isUserClick) {
            Intent i = new Intent(DiskApplication.getInstance(), MusicPlayerService.class);
            i.setAction(action);
            // Tells the service whether the user asked for this skip.
            i.putExtra("isUser", isUserClick);
            DiskApplication.getInstance().startService(i);
        }

        @Override
        public void setPlayingPath(String playingPath) {
            // The path is kept here even without an engine, so getPlayingPath and saveState still
            // see it.
            MusicPlayer.this.playingPath = playingPath;
            if (engine != null) {
                engine.setPlayingPath(playingPath);
            }
        }

        @Override
        public String getPlayingPath() {
            return MusicPlayer.this.playingPath;
        }

        @Override
        public int getDuration() {
            return engine != null ? engine.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return engine != null ? engine.getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(int msec) {
            // With an engine, any held position is cleared. Without one, the held position is
            // replaced, so only the latest early seek survives.
            if (engine != null) {
                engine.seekTo(msec);
                pendingPosition = null;
            } else {
                pendingPosition = new AtomicInteger(msec);
            }
        }

        @Override
        public void reset() {
            if (engine != null) {
                engine.reset();
            }
        }

        @Override
        public void release() {
            if (engine != null) {
                engine.release();
            }
        }
    }

    public static MusicPlayer getInstance() {
        return instance;
    }

    public void setEngine(PlaybackControl engine) {
        this.engine = engine;
        // Replays a held seek through the controller: a non-null engine applies and clears it,
        // while setEngine(null) just holds it again.
        if (pendingPosition != null) {
            getController().seekTo(pendingPosition.get());
        }
    }

    public PlaybackControl getController() {
        // Created on first use and reused after that, so every caller shares one controller.
        if (defaultController == null) {
            defaultController = new ServiceController();
        }
        return defaultController;
    }

    public void setListener(PlaybackListener l) {
        getController().setListener(l);
    }

    public PlaybackListener getListener() {
        return listener;
    }

    public String getPlayingPath() {
        return playingPath;
    }

    public boolean hasLocalFile(String gcId, String fileName) {
        return resolveLocalPath(gcId, fileName) != null;
    }

    /**
     * Resolve a playable local file path for the given song.
     * If no locally saved file is recorded, fall back to
     * NetworkUtils3.getMusicDir()/fileName.
     *
     * @return absolute path of an existing local file, or null
     */
    public String resolveLocalPath(String gcId, String fileName) {
        String path = null;
        // A recorded path (with "0" as the second key) comes first. Only when there is none does
        // the path fall back to the music directory plus "/" plus fileName, e.g. "a.mp3" gives
        // "<music dir>/a.mp3". A recorded path whose file is gone yields null without trying the
        // fallback. A path is returned only for an existing regular file.
        if (localStore.hasRecord(gcId, "0")) {
            path = localStore.getRecordPath(gcId, "0");
        }
        if (path == null) {
            path = NetworkUtils3.getMusicDir() + "/" + fileName;
        }
        if (path != null) {
            File f = new File(path);
            if (f.exists() && f.isFile()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Check if the file format is supported by the local music player.
     */
    public static boolean isSupportedFormat(String fileFormat) {
        // Exact, case-sensitive match: "mp3" passes, but "MP3" and null do not.
        return "mp3".equals(fileFormat) || "flac".equals(fileFormat)
                || "ape".equals(fileFormat) || "wav".equals(fileFormat)
                || "m4a".equals(fileFormat);
    }

    public static final class MusicSavedState implements Parcelable {
        public String path;
        public MusicInfo info;
        public MusicAlbum album;
        public String listName;
        public int position;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order info, path, listName, album, position must match the Parcel constructor
            // below.
            dest.writeParcelable(this.info, 0);
            dest.writeString(this.path);
            dest.writeString(this.listName);
            dest.writeParcelable(this.album, 0);
            dest.writeInt(this.position);
        }

        protected MusicSavedState(Parcel in) {
            this.info = in.readParcelable(MusicInfo.class.getClassLoader());
            this.path = in.readString();
            this.listName = in.readString();
            this.album = in.readParcelable(MusicAlbum.class.getClassLoader());
            this.position = in.readInt();
        }

        public static final Creator<MusicSavedState> CREATOR = new Creator<MusicSavedState>() {
            @Override
            public MusicSavedState createFromParcel(Parcel source) {
                return new MusicSavedState(source);
            }

            @Override
            public MusicSavedState[] newArray(int size) {
                return new MusicSavedState[size];
            }
        };

        public MusicSavedState() {
        }

        public void saveToBundle(Bundle out) {
            if (out != null) {
                // Stored under the key that getSavedState reads.
                out.putParcelable("MusicSavedState", this);
            }
        }
    }
}
