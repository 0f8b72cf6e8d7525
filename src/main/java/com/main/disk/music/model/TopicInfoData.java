/*
 * Holds a topic ID read from a response's data object by parseData, plus a caller-supplied value
 * string that the no-argument constructor sets to "".
 */
package com.main.disk.music.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class TopicInfoData extends BaseResponse {

    public TopicInfoData() {
        this("");
    }

    public TopicInfoData(String value) {
        this.value = value;
    }

    public String topicId;
    public String value;

    @Override
    protected void parseData(JSONObject data) {
        topicId = data.optString("topic_id");
    }
}
