/*
 * Parses a page of users into FeedItemModel rows, storing each user's fields in FeedItemModel's
 * general-purpose setters and, when a search keyword was set, in a highlighted display title. The
 * total count is kept alongside the rows.
 */
package com.main.world.legend.model;

import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.disk.cloudcollect.utils.ColorHighlighter;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListModel extends BaseResponse {

    private List<FeedItemModel> users;
    private int count;
    private String keyword;

    /**
     * The list starts empty and parseData only appends to it, so getUsers never returns null and a
     * second parse adds to the earlier rows.
     */
    public UserListModel() {
        users = new ArrayList<>();
    }

    @Override
    protected void parseData(JSONObject data) {

        // count is read before the list checks, so it is kept even when list is missing or not an
        // array.
        count = data.optInt("count", 0);

        if (!data.has("list")) {
            return;
        }

        final JSONArray array = data.optJSONArray("list");

        if (array == null) {
            return;
        }

        for (int index = 0; index < array.length(); ++index) {
            final JSONObject item = array.optJSONObject(index);

            // Entries that are not JSON objects are skipped rather than failing the page.
            if (item == null) {
                continue;
            }

            FeedItemModel model = new FeedItemModel();
            model.setText(item.optString("user_id"));
            model.setSummary(item.optString("user_name"));
            // setKeyword must be called before parsing for highlighting to happen; the highlight
            // is built from model.text using the red_ff4b30 color resource.
            if(!TextUtils.isEmpty(keyword)) {
                model.displayTitle = ColorHighlighter.highlight(model.text,
                        keyword, DiskApplication.getInstance().getResources().getColor(R.color.red_ff4b30));
            }
            model.setLink(item.optString("face"));
            model.setSelected(item.optInt("banned", 0) == 1);
            model.setTime(item.optLong("last_post_time", 0));
            model.setCount(item.optInt("topic_count", 0));
            model.setLevel(item.optInt("is_star", 0));
            model.setState(item.optInt("gender", 0));
            model.setFlags(item.optInt("vip_status", 0));
            model.setHidden(item.optInt("is_privilege") == 1);
            model.setPosition(item.optInt("privilege_mark"));
            model.setType(item.optInt("fans_count", 0));
            model.setOrder(item.optInt("type", 0));
            model.setUnread(item.optInt("is_my_fans", 0) == 1);

            // index and rank are only set when their keys exist, so rows without them keep
            // FeedItemModel's own defaults; is_star also fills level unconditionally.
            if (item.has("is_mutual")) {
                model.setIndex(item.optInt("is_mutual", 0));
            }

            if (item.has("is_star")) {
                model.setRank(item.optInt("is_star", 0));
            }
            model.setExtra(item.optInt("level"));
            model.setIcon(item.optString("last_post_content"));
            users.add(model);
        }
    }

    public List<FeedItemModel> getUsers() {
        return users;
    }

    public int getCount() {
        return count;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
