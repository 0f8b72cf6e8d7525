/*
 * Collects the fields for a share or post-editing screen through chained setters and writes each
 * one into the launch intent as a named extra in configureIntent. The setters only store values,
 * except setShareText, which rebuilds the query string of a link that follows a fixed marker text.
 * A non-empty edit topic id tells the launcher base class that login is required, and the
 * session-expired hook then opens a mobile-binding dialog with the edit fields.
 */
package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.main.common.component.map.event.LocationInfoEvent;
import com.main.disk.file.file.model.FileSendModel;
import com.main.world.legend.menu.AbstractLegendLoader;
import com.main.world.legend.menu.VipDialogs;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShareIntentBuilder extends AbstractLegendLoader {
    private String parentTid;
    private String subjectId;
    private String topicName;
    private String imageUrl;
    private String title;
    private String shareMainUrl;
    private String content;
    private String shareText;
    private String userId;
    private String tid;
    private String reply2Uid;
    private String editTid;
    private String editRepostTid;
    private String editDevice;
    private LocationInfoEvent editLocation;
    private FileSendModel fileSendModel;
    private boolean isShareOnlyText;
    /**
     * Defaults to true, so the is_show_bottom_Edit_menus extra is true unless showLoading(false)
     * is called.
     */
    private boolean showBottomEditMenus = true;

    public boolean isFromCircle;

    public boolean isFromJob;

    /**
     * Only stores its argument as showBottomEditMenus; nothing is shown here.
     */
    public ShareIntentBuilder showLoading(boolean showBottomEditMenus) {
        this.showBottomEditMenus = showBottomEditMenus;
        return this;
    }

    public ShareIntentBuilder(Context context) {
        super(context);
    }

    public ShareIntentBuilder setParentTid(String parentTid) {
        this.parentTid = parentTid;
        return this;
    }

    public ShareIntentBuilder setReply2Uid(String reply2Uid) {
        this.reply2Uid = reply2Uid;
        return this;
    }

    public ShareIntentBuilder setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public ShareIntentBuilder setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public ShareIntentBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareIntentBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareIntentBuilder setShareOnlyText(boolean isShareOnlyText) {
        this.isShareOnlyText = isShareOnlyText;
        return this;
    }

    public ShareIntentBuilder setShareMainUrl(String shareMainUrl) {
        this.shareMainUrl = shareMainUrl;
        return this;
    }

    public ShareIntentBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareIntentBuilder setEditTid(String editTid) {
        this.editTid = editTid;
        return this;
    }

    public ShareIntentBuilder setEditDevice(String editDevice) {
        this.editDevice = editDevice;
        return this;
    }

    public ShareIntentBuilder setEditLocation(LocationInfoEvent editLocation) {
        this.editLocation = editLocation;
        return this;
    }

    public ShareIntentBuilder setEditRepostTid(String editRepostTid) {
        this.editRepostTid = editRepostTid;
        return this;
    }

    public ShareIntentBuilder setShareText(String shareText) {

        String topicShareAppend = context.getString(R.string.topic_share_append);
        // Null or empty text, or text without the topic_share_append marker, is stored unchanged.
        if (!TextUtils.isEmpty(shareText) && shareText.contains(topicShareAppend)) {
            // String.split treats the marker as a regular expression. split[0] is the text before
            // the marker, and split[1] is parsed as the link.
            String[] split = shareText.split(topicShareAppend);
            Uri queryUri = Uri.parse(split[1]);
            Set<String> queryNames = queryUri.getQueryParameterNames();
            // Keys and decoded values are copied out first because clearQuery() below drops them
            // from the builder. Only the first value of a repeated key is kept.
            List<String> keys = new ArrayList<>(queryNames.size());
            List<String> values = new ArrayList<>(queryNames.size());
            for (String queryName : queryNames) {
                keys.add(queryName);
                values.add(queryUri.getQueryParameter(queryName));
            }
            // The builder keeps the original scheme, host and path. Each value is re-added after
            // Uri.encode, in the order the names were read.
            Uri.Builder uriBuilder = queryUri.buildUpon().clearQuery();
            for (int i = 0; i < keys.size(); i++) {
                uriBuilder.appendQueryParameter(keys.get(i), Uri.encode(values.get(i)));
            }
            // The stored text is the prefix, then the marker, then the rebuilt link.
            this.shareText = split[0] + topicShareAppend + uriBuilder.build().toString();
        } else {
            this.shareText = shareText;
        }
        return this;
    }

    public ShareIntentBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ShareIntentBuilder setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public ShareIntentBuilder setFileSendModel(FileSendModel model) {
        this.fileSendModel = model;
        return this;
    }

    public ShareIntentBuilder setFromCircle(boolean isFromCircle) {
        this.isFromCircle = isFromCircle;
        return this;
    }

    public ShareIntentBuilder setFromJob(boolean isFromJob) {
        this.isFromJob = isFromJob;
        return this;
    }

    @Override
    protected boolean isLoginRequired() {
        // Only a non-empty editTid makes the base class require login.
        return !TextUtils.isEmpty(editTid);
    }

    @Override
    protected void onSessionExpired() {
        VipDialogs.showEditBindMobile(context, tid, editTid, editRepostTid, editDevice, editLocation);
    }

    @Override
    protected void configureIntent(Intent intent) {

        // Every field is written even when unset, so unset strings and objects arrive as null
        // extras and unset booleans as false, except is_show_bottom_Edit_menus, which defaults to
        // true.
        intent.putExtra("parent_tid", parentTid);

        intent.putExtra("is_show_bottom_Edit_menus", showBottomEditMenus);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("share_main_url", shareMainUrl);
        intent.putExtra("content", content);
        intent.putExtra("user_id", userId);
        intent.putExtra("share_text", shareText);
        // mode is inherited from AbstractLegendLoader and is sent as post_type; this class never
        // sets it.
        intent.putExtra("post_type", mode);
        intent.putExtra("reply_2_uid", reply2Uid);
        intent.putExtra("t_id", tid);
        intent.putExtra("edit_t_id", editTid);
        intent.putExtra("edit_repost_t_id", editRepostTid);
        intent.putExtra("edit_device", editDevice);
        intent.putExtra("edit_location_model", editLocation);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("topic_name", topicName);

        intent.putExtra("file_share_model", fileSendModel);

        intent.putExtra("is_share_only_text", isShareOnlyText);

        intent.putExtra("is_from_circle", isFromCircle);

        intent.putExtra("is_from_job", isFromJob);
    }
}
