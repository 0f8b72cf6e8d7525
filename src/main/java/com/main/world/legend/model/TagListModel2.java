/*
 * Parses a tag list response into TagItem2 objects, one for each object in the "list" array, each
 * pointing back to this model as its owner.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.MVP.JsonObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TagListModel2 extends BaseResponse {

    /**
     * {
         "network_error": 0,
         "last_id": "1537498507",
         "count": 1,
         "list": [
         {
         "sid": "31142386",
         "tag_name": "你好啊",
         "topic_count": "9"
         }
         ],
         "code": 0
     * }
     */

    public List<TagItem2> tags;
    public int count;

    @Override
    protected void parseData(JSONObject jsonObject) {
        // tags is rebuilt on every parse, so a second parseData call drops the earlier tags. count
        // comes from the "count" key, not from the list size.
        tags = new ArrayList<>();
        count = jsonObject.optInt("count");
        parseJsonArray(jsonObject.optJSONArray("list") , new JsonObjectParser(){

            @Override
            public void parseJsonObject(JSONObject object) {
                // The "sid" value is stored as the tag's subjectId.
                tags.add(new TagItem2(TagListModel2.this, object.optString("tag_name"), object.optString("topic_count"), object.optString("sid")));
            }
        });
    }

    public List<TagItem2> getTags() {
        return tags;
    }






}
