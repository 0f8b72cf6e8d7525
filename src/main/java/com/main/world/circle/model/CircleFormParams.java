/*
 * Collects the fields of a circle form and turns them into request parameters named form[...]. A
 * field is skipped while unset: a string when null or empty, an int while it keeps -1.
 * customCategory is the one exception, because an empty value is still sent. toFormParams builds a
 * fresh RequestParams on each call.
 */
package com.main.world.circle.model;

import android.text.TextUtils;

import com.melverel.net.model.RequestParams;

/**
 * 表单参数
 */
public class CircleFormParams {

    private String name; //名称
    private String description; //描述
    /**
     * -1 here and in the other int fields means not set, and toFormParams then leaves the key out.
     */
    private int parentCid = -1; //父圈子分类Id
    private String cid = null; //圈子分类Id
    private String sid = null; //圈子子分类Id
    private String areaId; //地区Id
    private int accessType = -1; //加入方式
    private int allowViewMembers = -1; //成员可见性
    private String topicAllowCates;  //允许发帖的分类
    private String topicsCategory; //发帖分类
    private int allowTopic = -1;//发帖权限
    // 点赞权限
    private int allowCommend = -1;
    private String customCategory = null; //自定义分类，null 为不修改，"" 为清除

    /**
     * 组装为请求参数
     *
     * @return 参数
     */
    public RequestParams toFormParams() {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(name)) {
            params.put("form[name]", name);
        }
        if (!TextUtils.isEmpty(description)) {
            params.put("form[desc]", description);
        }
        if (parentCid != -1) {
            params.put("form[parent_cid]", String.valueOf(parentCid));
        }
        if (!TextUtils.isEmpty(cid)) {
            params.put("form[cid]", cid);
        }
        if (!TextUtils.isEmpty(sid)) {
            params.put("form[sid]", sid);
        }
        if (!TextUtils.isEmpty(areaId)) {
            // "100000" is sent as an empty form[area_id]. The field itself is overwritten, so
            // getAreaId then returns "". A second toFormParams call skips area_id entirely,
            // because "" now counts as empty.
            if ("100000".equals(areaId)) {
                areaId = "";
            }
            params.put("form[area_id]", areaId);
        }
        if (accessType != -1) {
            params.put("form[access_type]", String.valueOf(accessType));
        }
        if (allowViewMembers != -1) {
            params.put("form[allow_view_members]", String.valueOf(allowViewMembers));
        }
        if (!TextUtils.isEmpty(topicAllowCates)) {
            params.put("form[topic_allow_cates]", topicAllowCates);
        }
        if (!TextUtils.isEmpty(topicsCategory)) {
            params.put("form[topics_category]", topicsCategory);
        }
        if (allowTopic != -1) {
            params.put("form[allow_topic]", String.valueOf(allowTopic));
        }
        if (allowCommend != -1) {
            params.put("form[allow_commend]", String.valueOf(allowCommend));
        }
        // Only null skips this key, so "" is still put into the params.
        if (customCategory != null) {
            params.put("form[custom_category]", customCategory);
        }

        return params;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCustomCategory(String customCategory) {
        this.customCategory = customCategory;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
