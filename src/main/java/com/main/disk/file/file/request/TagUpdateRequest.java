/*
 * POSTs a file's or folder's new tag list to the files-update endpoint and, on success, applies
 * the tags to the local RemoteFile. applyTags has to be called before the request runs. It fills
 * the parameters and keeps the file and tags that parseAndApply later writes back, posts through
 * ListEvent, and attaches to the returned ExpireTimeModel.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.tag.model.TagViewModel;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.uidisk.event.ListEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

public class TagUpdateRequest extends BaseFileV1Request {
    private RemoteFile fileInfo;
    private List<TagViewModel> tags;

    @Override
    protected Object parseFailure(int code, String responseString) {
        return buildFailure(code, responseString);
    }

    protected ExpireTimeModel buildFailure(int code, String responseString) {
        ExpireTimeModel model = new ExpireTimeModel();
        // Empty or null failure text is replaced by the localized tag-update failure string, so
        // the model from this method always carries a message.
        model.setMessage(TextUtils.isEmpty(responseString) ?
                context.getString(R.string.message_update_tag_fail) :
                responseString);
        return model;
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseAndApply(code, errorString);
    }

    protected ExpireTimeModel parseAndApply(int code, String errorString) {
        ExpireTimeModel model = new ExpireTimeModel();
        try {
            model.parseJson(errorString);
            // Only a true state changes local data: the file gets the sent tags and the returned
            // expire time, is posted with ListEvent.postFile, and is returned on the model.
            if (model.isState()) {
                fileInfo.setTagList(tags);
                fileInfo.setUserPtimeMillis(model.getExpireTime());
                ListEvent.postFile(fileInfo);
                model.setFile(fileInfo);
            } else {
                model.setMessage(context.getString(R.string.message_update_tag_fail));
            }
        } catch (Exception e) {
            // Any exception, including one caused by a null fileInfo when applyTags was never
            // called, becomes the unknown-error message.
            model.setMessage(context.getString(R.string.unkown_error));
        }
        return model;
    }

    public TagUpdateRequest(Context context) {
        super(context);
    }

    @Override
    protected int getUrlResId() {
        return R.string.file_files_update;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    public void applyTags(RemoteFile fileInfo, List<TagViewModel> tags) {
        this.fileInfo = fileInfo;
        this.tags = tags;

        // 设置标签列表
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (TagViewModel tagContent : tags) {
                sb.append(tagContent.getTagId()).append(",");
            }
            // Each id is followed by a comma and the last comma is cut off, so ids 3 and 7 give
            // "3,7". Null or empty tags send an empty file_label.
            String labelStrings = sb.toString().substring(0, sb.length() - 1);
            store.put("file_label", labelStrings);
        } else {
            store.put("file_label", "");
        }

        // 设置文件或文件夹信息
        store.put("aid", fileInfo.getAreaId());
        // Same type mapping as the description update: type 1 sends the file and category ids,
        // type 0 sends the category and parent ids, and other types send neither.
        if (fileInfo.getType() == 1) {
            store.put("file_id", fileInfo.getFileId());
            store.put("cid", fileInfo.getCategoryId());
        } else if (fileInfo.getType() == 0) {
            store.put("file_id", fileInfo.getCategoryId());
            store.put("cid", fileInfo.getParentId());
        }
    }
}
