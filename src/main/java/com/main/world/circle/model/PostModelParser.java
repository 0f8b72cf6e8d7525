/*
 * Maps one topic JSON object onto a PostModel: scalar keys are copied with opt reads, server
 * seconds are scaled to milliseconds, integer flags become booleans where exactly 1 means true,
 * and images fill both a thumbnail array and a MediaItem list. Read state comes from TopicDao
 * keyed by group and topic id, so both ids are set before that lookup.
 */
package com.main.world.circle.model;


import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.network.BaseCipherParams;
import com.main.world.circle.cache.TopicDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子话题的解析器
 */
public class PostModelParser extends BaseCipherParams<PostModel> {
    public PostModel parse(JSONObject jsonObj) throws JSONException {
        PostModel post = new PostModel();

        post.setGid(jsonObj.optString("gid"));
        post.setTid(jsonObj.optString("tid"));
        String subject = jsonObj.optString("subject");
        post.setTimestamp(jsonObj.optLong("timestamp"));
        post.setVisitDate(jsonObj.optString("visit_date"));
        post.setStat(jsonObj.optInt("stat"));
        // The subject is stored trimmed as the title.
        post.setTitle((subject != null) ? subject.trim() : subject);
        post.setCategory(jsonObj.optInt("category"));
        post.setCreatorId(jsonObj.optString("author_uid"));

        post.setCreatorName(jsonObj.optString("author_username"));
        post.setUserFace(jsonObj.optString("user_face"));
        // post_time and last_post_time arrive in seconds, e.g. 1000 becomes 1000000 ms; a missing
        // key stays 0.
        post.setCreateTime(jsonObj.optLong("post_time") * 1000);
        post.setLastReplyTime(jsonObj.optLong("last_post_time") * 1000);

        long realPostTime = jsonObj.optLong("post_time");
        // 判断是否为12小时内新发的话题(时间单位为毫秒)
        post.setNew(System.currentTimeMillis() - (realPostTime * 1000) < (12 * 60 * 60 * 1000));

        post.setViews(jsonObj.optInt("views"));
        post.setReplies(jsonObj.optInt("replies"));
        post.setLikeCount(jsonObj.optInt("supports"));
        post.setAgainsts(jsonObj.optInt("againsts"));
        // Each of these flags is true only for exactly 1, so 0, other numbers or a missing key
        // give false; setActivity below keeps the raw integer instead.
        post.setTop(jsonObj.optInt("is_top") == 1);
        post.setEssence(jsonObj.optInt("is_digest") == 1);
        post.setClosed(jsonObj.optInt("is_locked") == 1);
        post.setHot(jsonObj.optInt("is_hot") == 1); // key guessed after is_top/is_digest
        post.setCanReply(jsonObj.optInt("is_canreply") == 1);
        post.setActivity(jsonObj.optInt("is_activity"));
        post.setHasImage(jsonObj.optInt("has_image") == 1);
        post.setHasPri(jsonObj.optInt("has_pri") == 1);
        post.setDesc(jsonObj.optString("abstract"));
        post.setActivityUsers(jsonObj.optInt("activity_users"));

        post.highlight = jsonObj.optString("highlight");
        // image_thumbs is preferred over pics for the thumbnail array; with neither key, pics100
        // is not set.
        if (jsonObj.has("image_thumbs")) {
            // 兼容话题列表pic的字段
            JSONArray jsonArray = jsonObj.optJSONArray("image_thumbs");
            String[] pics100 = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                pics100[i] = jsonArray.optString(i);
            }
            post.setPics100(pics100);
        } else if (jsonObj.has("pics")) { // 兼容图片字段
            JSONArray jsonArray = jsonObj.optJSONArray("pics");
            String[] pics100 = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                pics100[i] = jsonArray.optString(i);
            }
            post.setPics100(pics100);
        }

        if (jsonObj.has("image_types")) {
            // 图片类型
            JSONArray jsonArray = jsonObj.optJSONArray("image_types");
            String[] imageTypeArr = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                imageTypeArr[i] = jsonArray.optString(i);
            }
            post.setImageType(imageTypeArr);
        }
        // 话题图片列表
        JSONArray jsonArray = jsonObj.optJSONArray("images");
        if (jsonArray != null) {
            int length = jsonArray.length();
            MediaItem item;
            for (int i = 0; i < length; i++) {
                // getJSONObject throws JSONException for a non-object entry, which aborts parsing
                // of the whole post.
                JSONObject imageObj = jsonArray.getJSONObject(i);
                String url = imageObj.optString("src");
                boolean video = imageObj.optInt("is_video") == 1;
                item = new MediaItem(url, video);
                post.getImageList().add(item);
            }
        } else { // 没有images时使用image_thumbs
            // Without images, each image_thumbs URL becomes a MediaItem marked as not a video.
            jsonArray = jsonObj.optJSONArray("image_thumbs");
            if (jsonArray != null) {
                int length = jsonArray.length();
                MediaItem item;
                for (int i = 0; i < length; i++) {
                    String url = jsonArray.optString(i);
                    item = new MediaItem(url, false);
                    post.getImageList().add(item);
                }
            }
        }

        // The lookup runs after gid and tid are set, since those two values form its key.
        post.setReaded(TopicDao.getInstance().containsTopic(post.getGid(), post.getTid()));

        post.setFid(jsonObj.optInt("fid"));
        post.setPostFromIndex(jsonObj.optInt("post_from"));
        post.avatar = jsonObj.optString("avatar");
        // group_name falls back to null rather than an empty string when absent, so callers can
        // tell a missing name apart.
        post.setGidName(jsonObj.optString("group_name", null));
        // 我收藏话题字段
        post.lastPoster = jsonObj.optString("last_poster");
        // fav_time is scaled from seconds to milliseconds like the other times, 0 when absent.
        post.favTime = jsonObj.optLong("fav_time") * 1000;
        post.setAllowCate(jsonObj.optString("allow_cates"));
        post.setAllowUids(jsonObj.optString("allow_uids"));
        return post;
    }
}
