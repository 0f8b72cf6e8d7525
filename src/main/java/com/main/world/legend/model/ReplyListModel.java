/*
 * Parses one page of replies: it settles a total count from up to three fields and turns each list
 * entry into a PostModel2 stamped with the tid and display flags set on this model beforehand.
 */
package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListModel extends BaseResponse {

    private int totalCount;
    private int total;
    private boolean showAuthor;
    private boolean showTime;
    private String tid;
    private boolean locked;
    private List<PostModel2> items;
    /**
     * Only changed through setSelected; parsing leaves it alone.
     */
    private boolean selected = false;

    public List<PostModel2> getItems() {
        return items;
    }

    public void setItems(List<PostModel2> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setShowAuthor(boolean showAuthor) {
        this.showAuthor = showAuthor;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Count resolution starts from count (Integer.MAX_VALUE when missing), raises it to total
        // if total is larger, and lets a positive reply_count override both. For example, count 20
        // and total 35 give 35, and a reply_count of 12 then gives 12.
        totalCount = data.optInt("count", Integer.MAX_VALUE);
        total = data.optInt("total", 0);

        totalCount = Math.max(totalCount, total);

        final int replyCount = data.optInt("reply_count", 0);
        if (replyCount > 0) {
            totalCount = replyCount;
        }

        final JSONArray array = data.optJSONArray("list");
        final List<PostModel2> items = new ArrayList<>();

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); ++i) {
                final JSONObject item = array.optJSONObject(i);
                // setTid, setShowAuthor and setShowTime must be called before parsing, because
                // their values are copied into each new item ahead of its own parseData;
                // showAuthor goes to setSpecialType and showTime to setSelected.
                PostModel2 model = new PostModel2();
                model.setTid(tid);
                model.setSpecialType(showAuthor);
                model.setSelected(showTime);
                model.parseData(item);

                items.add(model);
            }
        }

        setItems(items);
    }
}
