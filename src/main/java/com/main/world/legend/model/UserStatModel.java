/*
 * Holds a user's counts for topics, following, followers, likes and recommendations plus a
 * back_url string parsed from a response body, and offers formatCount for compact display.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

public class UserStatModel extends BaseResponse {

    public int topicsCount;
    public int following;
    public int follower;
    public int likeNum;
    public int recCount;
    public String backUrl;

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getRecCount() {
        return recCount;
    }

    /**
     * Counts under 10000 print as is; larger ones are divided by 10000 and shown with one decimal
     * and the 万 unit, so 12345 becomes "1.2万". String.format uses the default locale, so the
     * decimal mark may differ.
     */
    public String formatCount(int count) {

        if (count < 10000) {
            return String.valueOf(count);
        }

        final double factor = count;

        return String.format("%.1f", factor / 10000) + "万";
    }

    public int getTopicsCount() {
        return topicsCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    @Override
    protected void parseData(JSONObject data) {

        // A null body leaves all fields at their previous values; missing keys become 0 or an
        // empty back_url.
        if (data != null) {

            topicsCount = data.optInt("topics_count", 0);
            following = data.optInt("following", 0);
            follower = data.optInt("follower", 0);
            likeNum = data.optInt("like_num", 0);
            recCount = data.optInt("rec_count", 0);
            backUrl = data.optString("back_url", "");
        }
    }
}
