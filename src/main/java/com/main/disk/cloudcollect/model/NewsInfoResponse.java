/*
 * Parses a single news item response into one NewsItem with its topic tags and its picture or
 * video media. The constructor reads the shared fields and then builds the item from the "data"
 * object. Tags from "toc_data" go into a list that the item keeps a reference to, and each element
 * of "pics" adds one media entry. JSONException is caught and printed instead of thrown, so
 * callers must check news for null.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class helps for parsing
 */
public class NewsInfoResponse extends ApiResponse {

    public NewsItem news;
    private ArrayList<TopicTag> topics;

    public NewsInfoResponse(boolean success, int code, String message) {
        super(success, code, message);
    }

    public NewsInfoResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            success = json.optBoolean("state");
            message = json.optString("message");
            code = json.optInt("code");

            // Unlike NewsDetailResponse, this builds the item whether or not state is true, as
            // long as "data" is an object.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                NewsItem item = new NewsItem();
                item.setUserId(data.optString("user_id"));
                item.setNewsId(data.optString("news_id"));
                item.setSubject(data.optString("subject"));
                item.setPostTime(data.optLong("post_time"));
                item.setFromUrl(data.optString("from_url"));
                item.setFrom(data.optString("from"));

                JSONArray topics = data.optJSONArray("toc_data");
                if (topics != null) {
                    // The list is created only here, so when "toc_data" is missing the item's
                    // topics stay null rather than empty.
                    if (this.topics == null) {
                        this.topics = new ArrayList<>();
                    }
                    for (int j = 0; j < topics.length(); j++) {
                        this.topics.add(new TopicTag(topics.optJSONObject(j), 1));
                    }
                }
                // The item receives this same list object, not a copy, so a change made through
                // either reference is seen through both.
                item.setTopics(this.topics);
                JSONArray pics = data.optJSONArray("pics");
                if (pics != null) {
                    for (int k = 0, count = pics.length(); k < count; k++) {
                        // getJSONObject throws on an element that is not an object. news is
                        // assigned only after this loop, so it then stays null even though the
                        // shared fields were already read.
                        JSONObject pic = pics.getJSONObject(k);
                        item.addMedia(
                                pic.optString("src"),
                                pic.optInt("type"),
                                pic.optLong("video_duration"));
                    }
                }
                this.news = item;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public NewsItem getNews() {
        return news;
    }
}
