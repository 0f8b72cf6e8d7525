/*
 * Parses a paged news list. parseList first fills the shared fields through parseInto. It then
 * reads "count" and turns each element of "list" under "data" into a NewsItem with its topic tags
 * and media. The object is made with the implicit no-argument constructor, so count and items stay
 * unset until parseList runs. Until then, getItems returns an empty list instead of null.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListResponse extends ApiResponse {

    private int count;

    private ArrayList<NewsItem> items;

    public ArrayList<NewsItem> getItems() {
        // The empty list is new on each call and is not stored, so adding to it changes nothing in
        // this object.
        return this.items == null ? new ArrayList<>() : this.items;
    }

    public int getCount() {
        return count;
    }

    public void parseList(JSONObject json) throws JSONException {
        parseInto(this, json);

        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // Taken as sent, not from the length of "list", so the two values need not match.
            count = data.optInt("count");

            JSONArray list = data.optJSONArray("list");
            if (list != null) {
                // Each call replaces the earlier list, so parsing twice keeps only the second
                // response's items. When "data" or "list" is absent, the earlier items remain.
                this.items = new ArrayList<>();
                // This loop's count shadows the field, so the field keeps the value read above.
                for (int i = 0, count = list.length(); i < count; i++) {
                    JSONObject obj = list.getJSONObject(i);
                    NewsItem item = new NewsItem();
                    item.setUserId(obj.optString("user_id"));
                    item.setNewsId(obj.optString("news_id"));
                    item.setSubject(obj.optString("subject"));
                    item.setPostTime(obj.optLong("post_time"));
                    item.setFrom(obj.optString("from"));
                    item.setFromUrl(obj.optString("from_url"));

                    JSONArray topics = obj.optJSONArray("toc_data");
                    if (topics != null) {

                        // Each item gets its own tag list, unlike NewsInfoResponse, where the
                        // response keeps the list it hands to the item.
                        ArrayList<TopicTag> topList = new ArrayList<>();
                        topList.clear();
                        for(int j=0;j< topics.length();j++){
                            topList.add(new TopicTag(topics.optJSONObject(j),1));
                        }

                        item.setTopics(topList);


                    }

                    JSONArray pics = obj.optJSONArray("pics");
                    if (pics != null) {
                        for (int k = 0, picCount = pics.length(); k < picCount; k++) {
                            // getJSONObject throws JSONException on an element that is not an
                            // object. The exception leaves parseList with items holding only the
                            // entries completed before it, because an item is added only after its
                            // media loop finishes.
                            JSONObject pic = pics.getJSONObject(k);
                            item.addMedia(
                                    pic.optString("src"),
                                    pic.optInt("type"),
                                    pic.optLong("video_duration"));
                        }
                    }
                    this.items.add(item);
                }
            }
        }
    }
}
