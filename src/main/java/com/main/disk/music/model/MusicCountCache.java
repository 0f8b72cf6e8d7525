/*
 * Parses three music and topic counters from a server response and keeps them as a serializable
 * snapshot in the app's private files directory. parseData fills the counters when BaseResponse
 * hands over the data object. save and load then write and read the whole object under one fixed
 * file name, so a later launch can show the last counts before a fresh request completes.
 */
package com.main.disk.music.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.utils.HashUtils;
import com.main.common.utils.FileUtils;
import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * Implements Serializable so that FileUtils can write the whole object to disk and read it back.
 */
public class MusicCountCache extends BaseResponse implements Serializable {
    private int fondMusicCount;
    private int fondTopicCount;
    private int commonTopicCount;

    public MusicCountCache() {
    }

    public MusicCountCache(boolean state, int errorCode, String error) {
        super(state, errorCode, error);
    }

    /**
     * Each optInt call yields 0 when its key is absent, so a partial payload leaves the missing
     * counters at zero instead of failing.
     */
    @Override
    protected void parseData(JSONObject data) {
        setFondMusicCount(data.optInt("fond_music_count"));
        setCommonTopicCount(data.optInt("common_topic_list"));
        setFondTopicCount(data.optInt("fond_topic_count"));
    }

    public int getFondMusicCount() {
        return fondMusicCount;
    }

    public void setFondMusicCount(int fondMusicCount) {
        this.fondMusicCount = fondMusicCount;
    }

    public int getFondTopicCount() {
        return fondTopicCount;
    }

    public void setFondTopicCount(int fondTopicCount) {
        this.fondTopicCount = fondTopicCount;
    }

    public int getCommonTopicCount() {
        return commonTopicCount;
    }

    public void setCommonTopicCount(int commonTopicCount) {
        this.commonTopicCount = commonTopicCount;
    }

    /**
     * The file name is the HashUtils.sha1 hash of a constant, so save and load always resolve the
     * same file. Each call replaces the previous snapshot.
     */
    public static void save(MusicCountCache data) {
        String filePath = DiskApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
        String fileName = HashUtils.sha1("music_count");
        File file = new File(filePath, fileName);
        FileUtils.writeObjectToFile(file, data);
    }

    /**
     * Returns null when the file is absent, is not a regular file, or holds something other than a
     * MusicCountCache. Callers must handle null on first run.
     */
    public static MusicCountCache load() {
        String filePath = DiskApplication.getInstance().getApplicationContext().getFilesDir().getAbsolutePath();
        String fileName = HashUtils.sha1("music_count");
        File file = new File(filePath, fileName);
        if (file.exists() && file.isFile()) {
            Object object = FileUtils.readObjectFromFile(file);
            if (object != null && object instanceof MusicCountCache) {
                return (MusicCountCache) object;
            }
        }
        return null;
    }
}
