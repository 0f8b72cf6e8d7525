/*
 * Tag group entry with an id, key, value, name, timestamps and remark, plus a list of tag view
 * models that can be searched by name. Lookup matches exact names, and findTagValue reduces a
 * match to its color.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.main.common.component.map.model.SearchHignlightModel;
import com.main.common.component.tag.model.TagViewModel;

import java.util.ArrayList;

/**
 * 标签模型
 */
public class CalendarTagItem extends SearchHignlightModel {
    private String groupId;
    private String tagKey;
    private String tagValue;
    private String tagName;
    private long createTime;
    private long updateTime;
    private String remark;

    /**
     * Returned live by getTags, so callers add tags to this list directly.
     */
    private ArrayList<TagViewModel> tags = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<TagViewModel> getTags() {
        return tags;
    }

    public boolean isUnassigned() {
        // The group id "-1" marks an entry with no group. The comparison is exact string equality,
        // so a null id does not count as unassigned.
        return "-1".equals(groupId);
    }

    /**
     * Returns the first tag whose name equals the argument exactly, case-sensitive. It returns
     * null for an empty name or when nothing matches.
     */
    public TagViewModel findTag(String name) {
        if (TextUtils.isEmpty(name) || tags == null) {
            return null;
        }
        for (TagViewModel tag : tags) {
            if (name.equals(tag.getName())) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Returns the matched tag's color, or an empty string when no tag matches.
     */
    public String findTagValue(String name) {
        TagViewModel tag = findTag(name);
        if (tag != null) {
            return tag.getColor();
        }
        return "";
    }
}
