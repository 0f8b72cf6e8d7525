/*
 * Collects the options for a post composition screen through chained setters and writes them into
 * a Bundle. Each setter stores one field and returns this, so several calls can be chained on one
 * builder. The activity goes to the FragmentLauncher base, and putArguments overrides that base's
 * hook by copying every field under a fixed string key. Fields that were never set go in as null,
 * 0 or false. The receiving code must read the same keys, so renaming a key here breaks the link
 * between the two.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.main.common.component.base1.FragmentLauncher;
import com.main.disk.file.file.model.FileSendModel;

public class PostComposeBuilder extends FragmentLauncher {
    private String imageUrl, postTitle, shareMainUrl, content, userId, parentTid;
    private String replyUid, tid, editTid, editDevice, subjectId, topicName;
    private String shareText; //分享的文案
    private boolean shareOnlyText;
    private boolean fromCircle, fromJob;
    private int postType;
    private FileSendModel fileShareModel;

    public PostComposeBuilder(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Stores the value as imageUrl, which putArguments writes under "image_url"; the "title" key
     * is filled only from setPostTitle.
     */
    public PostComposeBuilder setTitle(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public PostComposeBuilder setPostTitle(String postTitle) {
        this.postTitle = postTitle;
        return this;
    }

    public PostComposeBuilder setShareMainUrl(String shareMainUrl) {
        this.shareMainUrl = shareMainUrl;
        return this;
    }

    public PostComposeBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public PostComposeBuilder setPostType(int postType) {
        this.postType = postType;
        return this;
    }

    public PostComposeBuilder setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        return this;
    }

    public PostComposeBuilder setTopicName(String topicName) {
        this.topicName = topicName;
        return this;
    }

    public PostComposeBuilder setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public PostComposeBuilder setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public PostComposeBuilder setEditTid(String editTid) {
        this.editTid = editTid;
        return this;
    }

    public PostComposeBuilder setEditDevice(String editDevice) {
        this.editDevice = editDevice;
        return this;
    }

    public PostComposeBuilder setReplyUid(String replyUid) {
        this.replyUid = replyUid;
        return this;
    }

    public PostComposeBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PostComposeBuilder setParentTid(String parentTid) {
        this.parentTid = parentTid;
        return this;
    }

    public PostComposeBuilder setShareOnlyText(boolean shareOnlyText) {
        this.shareOnlyText = shareOnlyText;
        return this;
    }

    /**
     * Kept as given and later stored in the Bundle as a Parcelable.
     */
    public PostComposeBuilder setFileShareModel(FileSendModel fileShareModel) {
        this.fileShareModel = fileShareModel;
        return this;
    }

    public PostComposeBuilder setFromCircle(boolean fromCircle) {
        this.fromCircle = fromCircle;
        return this;
    }

    public PostComposeBuilder setFromJob(boolean fromJob) {
        this.fromJob = fromJob;
        return this;
    }

    @Override
    protected void putArguments(Bundle arg) {
        // The key names differ from the field names in places: replyUid goes under "reply_2_uid"
        // and tid goes under "t_id".
        arg.putString("title", postTitle);
        arg.putString("image_url", imageUrl);
        arg.putString("share_main_url", shareMainUrl);
        arg.putString("content", content);
        arg.putString("reply_2_uid", replyUid);
        arg.putString("t_id", tid);
        arg.putString("edit_t_id", editTid);
        arg.putString("edit_device", editDevice);
        arg.putString("subject_id", subjectId);
        arg.putString("topic_name", topicName);
        arg.putString("share_text", shareText);
        arg.putString("user_id", userId);
        arg.putString("parent_tid", parentTid);
        // postType stays 0 when setPostType was never called.
        arg.putInt("post_type", postType);
        // putParcelable only compiles because FileSendModel is Parcelable; a null model is stored
        // as null.
        arg.putParcelable("file_share_model", fileShareModel);
        // The three flags default to false unless their setters ran.
        arg.putBoolean("is_share_only_text", shareOnlyText);
        arg.putBoolean("is_from_circle", fromCircle);
        arg.putBoolean("is_from_job", fromJob);
    }

}
