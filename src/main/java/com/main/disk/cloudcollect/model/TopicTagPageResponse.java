/*
 * Parses topic tags that arrive directly as the "data" array, on top of the shared fields, through
 * the static parse factory. The tags are appended by appendTopics, and total is then set from the
 * array. page and pageSize have setters only, so parsing leaves them at 0.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTagPageResponse extends ApiResponse {

    private int total;
    private int pageSize;
    private int page;
    private List<TopicTag> topics = new ArrayList<>();

    public TopicTagPageResponse() {
        // simple constructor
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<TopicTag> getTopics() {
        return topics;
    }

    /**
     * Replaces the list object itself. parse adds to the field directly, so tags added before a
     * setTopics call are dropped along with the old list.
     */
    public void setTopics(List<TopicTag> topics) {
        this.topics = topics;
    }

    public static TopicTagPageResponse parse(String response) {
        TopicTagPageResponse result = new TopicTagPageResponse();
        try {
            JSONObject json = new JSONObject(response);

            parseInto(result, json);

            JSONArray data = json.optJSONArray("data");
            // An empty or missing array leaves total at 0 and the tag list empty.
            if (data != null && data.length() > 0) {
                appendTopics(result.topics, data);
                // total counts every array element, including the ones appendTopics skipped for
                // not being objects. It can therefore exceed the number of tags: an array of four
                // with one string gives total 4 and three tags.
                result.setTotal(data.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void appendTopics(List<TopicTag> topics, JSONArray array) {
        // Repeats the caller's null check, so the helper also accepts an array that may be absent.
        if (array != null) {
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject topicJson = array.optJSONObject(i);
                if (topicJson != null) {
                    topics.add(new TopicTag(topicJson, 1));
                }
            }
        }
    }
}
