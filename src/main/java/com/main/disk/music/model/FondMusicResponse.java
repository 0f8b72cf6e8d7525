/*
 * Holds what a user has marked as favourite: one favourite-songs album plus a count and list of
 * favourite playlists, all filled from a response's data object by parseData. Getters return
 * whatever parseData or the setters last stored, so any field can still be null or zero when its
 * JSON key was absent.
 */
package com.main.disk.music.model;

import com.main.common.component.base.MVP.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌曲、歌单收藏信息
 *
 */
public class FondMusicResponse extends BaseResponse {

    private MusicAlbum fondMusic;
    private int topicCount;
    private List<MusicAlbum> fondTopics;

    @Override
    protected void parseData(JSONObject data) {
        // An absent or non-object "fond_music" leaves fondMusic null rather than an empty album.
        JSONObject music = data.optJSONObject("fond_music");
        if (music != null) {
            setFondMusic(new MusicAlbum(music));
        }
        JSONObject topic = data.optJSONObject("fond_topic");
        if (topic != null) {
            // topicCount is taken from the server field, not from the list size, so it can differ
            // from getFondTopics().size().
            setTopicCount(topic.optInt("topic_count"));
            List<MusicAlbum> albums = new ArrayList<>();
            JSONArray array = topic.optJSONArray("fond_topic_list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject album = array.optJSONObject(i);
                    if (album != null) {
                        albums.add(new MusicAlbum(album));
                    }
                }
            }
            // The list is stored even when "fond_topic_list" is missing, giving an empty list;
            // only a missing "fond_topic" object leaves fondTopics null.
            setFondTopics(albums);
        }
    }

    public MusicAlbum getFondMusic() {
        return fondMusic;
    }

    public void setFondMusic(MusicAlbum fondMusic) {
        this.fondMusic = fondMusic;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public List<MusicAlbum> getFondTopics() {
        return fondTopics;
    }

    public void setFondTopics(List<MusicAlbum> fondTopics) {
        this.fondTopics = fondTopics;
    }

}
