/*
 * Parses topic tags from the "list" array inside "data" into TopicTag objects, on top of the
 * shared fields, through the static parse factory.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTagListResponse extends ApiResponse {
    private List<TopicTag> topics = new ArrayList<>();

    public TopicTagListResponse() {
    }

    public List<TopicTag> getTopics() {
        return topics;
    }

    /**
     * Returns null rather than throwing when no tags were parsed.
     */
    public TopicTag getFirstTopic() {
        return this.topics.size() > 0 ? topics.get(0) : null;
    }

    /**
     * Every exception, including malformed JSON, is caught and printed, so the caller always
     * receives an object. Tags added before a failure stay in it. An element that is not an object
     * reaches TopicTag as null through optJSONObject.
     */
    public static TopicTagListResponse parse(String response) {
        TopicTagListResponse result = new TopicTagListResponse();
        try {
            JSONObject json = new JSONObject(response);

            parseInto(result, json);

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0, length = array.length(); i < length; i++) {
                        result.topics.add(new TopicTag(array.optJSONObject(i),1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
