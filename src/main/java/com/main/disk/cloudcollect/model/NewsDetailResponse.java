/*
 * Parses a news detail response. It reads the shared state/code/message fields first. Only when
 * state is true and a "data" object is present does it go on to read the article's ids, URLs,
 * content, subject, picture, status, category and table-of-contents fields. Topic tags listed
 * under "toc_list" are appended to a NewsTopicList that is created together with the object, so
 * getToc returns an empty list rather than null when that parsing is skipped.
 */
package com.main.disk.cloudcollect.model;

import com.main.world.legend.model.TopicTag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailResponse extends ApiResponse {

    private String newsGid;
    private String userId;
    private String newsId;
    private String contentUrl;
    private String url;
    private boolean favorite;
    private NewsExtra extra = new NewsExtra();
    private String content;
    private String subject;
    private String pic;
    private int status;
    private String cateName;
    private String tocName;
    private int cateId;
    private NewsTopicList toc = new NewsTopicList();

    public NewsDetailResponse(boolean success, int code, String message) {
        super(success, code, message);
    }

    /**
     * This constructor reads the shared fields itself instead of going through the superclass
     * String constructor. A response whose state is false leaves every article field null or zero.
     */
    public NewsDetailResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        success = json.optBoolean("state");
        message = json.optString("message");
        code = json.optInt("code");
        if (success) {
            JSONObject node = json.optJSONObject("data");
            if (node != null) {
                this.newsGid = node.optString("gid");
                this.userId = node.optString("user_id");
                this.newsId = node.optString("news_id");
                this.contentUrl = node.optString("content_url");
                this.url = node.optString("url");
                // The favourite flag arrives as an integer, and only exactly 1 counts as true. A
                // value of 0 or 2, or a missing key, all give false.
                this.favorite = node.optInt("is_fav") == 1;

                this.content = node.optString("content");
                this.subject = node.optString("subject");
                this.pic = node.optString("pic");
                this.status = node.optInt("status");
                this.cateName = node.optString("cate_name");
                this.tocName = node.optString("toc_name");
                this.cateId = node.optInt("cate_id");
                JSONArray array = node.optJSONArray("toc_list");
                if (array != null) {
                    for (int i = 0, length = array.length(); i < length; i++) {
                        // Each tag is built with the second argument 1, the same value every
                        // parser in this package passes to TopicTag. optJSONObject returns null
                        // for an element that is not an object, and that null is handed to the
                        // TopicTag constructor unchanged.
                        toc.addTopic(new TopicTag(array.optJSONObject(i), 1));
                    }
                }
            }
        }
    }

    public String getNewsId() {
        return newsId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    public NewsTopicList getToc() {
        return toc;
    }
}
