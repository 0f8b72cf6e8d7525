/*
 * Parses topic tags from the "list" array inside "data" through the static parse factory, on top
 * of the shared fields. name is not read from the response and is set only through setName.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicTagNamedResponse extends ApiResponse {
    private String name;
    private List<TopicTag> topics = new ArrayList<>();

    public TopicTagNamedResponse() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopicTag> getTopics() {
        return topics;
    }

    /**
     * Every exception is caught and printed, so the result holds whatever was parsed before a
     * failure.
     */
    public static TopicTagNamedResponse parse(String response) {
        TopicTagNamedResponse result = new TopicTagNamedResponse();
        try {
            JSONObject json = new JSONObject(response);

            parseInto(result, json);

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject topicJson = array.optJSONObject(i);
                        // Elements that are not objects are skipped here, so the tag list can be
                        // shorter than the array. Example: an array of three whose middle element
                        // is a number gives two tags.
                        if (topicJson != null) {
                            result.topics.add(new TopicTag(topicJson, 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
