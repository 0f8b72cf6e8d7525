/*
 * Parses a topic-list response into a PostListResult: header fields, count and total, posts from
 * either data or list, and ad types from ad_list. Before any post is parsed, parsePosts gathers
 * the distinct group ids and passes them to TopicDao.loadGroups, then PostModelParser builds each
 * post, which itself consults TopicDao for read state.
 */
package com.main.world.circle.model;


import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.network.BaseCipherParams;
import com.main.world.circle.cache.TopicDao;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子话题列表解析器
 */
public class PostListParser extends BaseCipherParams<PostListResult> {
    public PostListResult parse(JSONObject json) throws JSONException {
        PostListResult postListResult = new PostListResult();
        boolean state = json.optBoolean("state");
        postListResult.setState(state);
        postListResult.setMessage(json.optString("message"));
        postListResult.setCode3(json.optInt("code"));
        // A false state or a missing data object leaves posts as the result's initial empty list
        // and adList empty.
        if (state && json.optJSONObject("data") != null) {
            JSONObject dataObj = json.optJSONObject("data");
            postListResult.setCount(dataObj.optInt("count"));
            postListResult.setTotalCount(dataObj.optInt("total"));
            JSONArray dataArray;
            // data takes precedence over list; when both are absent, posts is not replaced.
            if (dataObj.optJSONArray("data") != null) {
                dataArray = dataObj.optJSONArray("data");
            } else {
                dataArray = dataObj.optJSONArray("list");
            }

            if (dataArray != null) {
                ArrayList<PostModel> posts = new ArrayList<PostModel>(dataArray.length());
                PostModel[] postArray = parsePosts(dataArray);
                for (PostModel p : postArray)
                    posts.add(p);
                postListResult.setPosts(posts);
            }

            // 解析广告区
            if ((dataArray = dataObj.optJSONArray("ad_list")) != null) {
                for (int index = 0, length = dataArray.length(); index < length; index++) {
                    JSONObject obj = dataArray.optJSONObject(index);
                    // Each ad is reduced to its ad_type integer, 0 when absent.
                    IntValue ad = new IntValue(obj.optInt("ad_type"));
                    postListResult.adList.add(ad);
                }
            }
        }
        return postListResult;
    }

    /**
     * Every element of postArray must be an object, since both passes dereference optJSONObject
     * directly.
     */
    public static PostModel[] parsePosts(JSONArray postArray) throws JSONException {
        PostModel[] result = new PostModel[postArray.length()];
        final PostModelParser parser = new PostModelParser();

        // load groups
        final List<String> ids = new ArrayList<String>();
        // Group ids are de-duplicated in first-seen order, e.g. gids 5, 9, 5 and an empty one give
        // [5, 9]; empty strings are skipped.
        for (int i = 0; i < result.length; i++) {
            String gid = postArray.optJSONObject(i).optString("gid");
            if (!TextUtils.isEmpty(gid) && !ids.contains(gid)) {
                ids.add(gid);
            }
        }

        // The group load runs once for the whole page rather than once per post.
        TopicDao.getInstance().loadGroups(ids);

        for (int i = 0; i < result.length; i++) {
            result[i] = parser.parse(postArray.optJSONObject(i));
        }

        return result;
    }
}
