/*
 * Parses a topic response into the shared state/code/message fields, with the topic list filled
 * only through setTopicList.
 */
package com.main.disk.cloudcollect.model;

import org.json.JSONObject;

public class NewsTopicResponse extends ApiResponse {
    private NewsTopicList topicList;

    public void setTopicList(NewsTopicList topicList) {
        this.topicList = topicList;
    }

    public static NewsTopicResponse parse(String response) {
        NewsTopicResponse result = new NewsTopicResponse();
        // Any exception, including malformed JSON, is caught and printed, so the caller gets an
        // object whose fields keep their defaults.
        try {
            JSONObject json = new JSONObject(response);
            parseInto(result, json);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
