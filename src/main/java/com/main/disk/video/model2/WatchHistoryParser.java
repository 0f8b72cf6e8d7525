/*
 * Maps a history JSON object onto a new WatchHistory and returns null for null input. Missing keys
 * give "" through optString or 0 through optInt, so a record without "mid" gets movieId "" and
 * hashes to 0.
 */
package com.main.disk.video.model2;

import org.json.JSONObject;

public class WatchHistoryParser {
    public WatchHistory parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        WatchHistory history = new WatchHistory();
        history.setHistoryId(json.optString("hid"));
        history.setMovieId(json.optString("mid"));
        history.setUserId(json.optString("user_id"));
        history.setViewTime(json.optString("view_time"));
        history.setViewLong(json.optInt("view_long"));
        history.setPickCode(json.optString("pick_code"));
        history.setEpisodeId(json.optString("episode_id"));
        history.setTitle(json.optString("title"));
        history.setDefinition(json.optString("definition"));

        return history;
    }
}
