/*
 * Saves a new tag list for a file or folder with a POST to a v1 endpoint named by a string
 * resource. updateFileTags keeps the target and tags in fields, then builds the params. When the
 * reply's state is true, onSuccess writes the tags onto that same RemoteFile, posts it through
 * ListEvent and reports it with code 134. Otherwise it reports code 120 with an error string.
 * Because onSuccess reads those fields, an instance should serve one update at a time.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.event.ListEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 更新文件标签信息
 */

public class UpdateFileTagsRequest extends BaseDiskApiTask {

    private RemoteFile file;
    private List<TagViewModel> tags;

    public UpdateFileTagsRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public String getBaseUrl() {
        // The URL is the v1 base plus the same path that prepareRequest returns.
        return ApiUrls.getInstance().apiV1Url() + prepareRequest();
    }

    @Override
    public String prepareRequest() {
        return getString(R.string.file_files_update);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject json = new JSONObject(responseString);
                if (json.getBoolean("state")) {
                    // The local RemoteFile changes only after the server accepts the update, so a
                    // failed request leaves its tags as they were.
                    file.setTagList(tags);
                    ListEvent.postFile(file);
                    callback.dispalyResult(134, file);
                } else {
                    callback.dispalyResult(120, json.getString("error"));
                }
            } else {
                // An empty body counts as a failure and gets a fixed update-failed message.
                callback.dispalyResult(120, getString(R.string.message_update_tag_fail));
            }
        } catch (Exception e) {
            callback.dispalyResult(120, getParseErrorMessageAlt());
        }

    }


    @Override
    public void onFailure(int statusCode, String errorString) {
        callback.dispalyResult(120, errorString);
    }

    public void updateFileTags(RemoteFile file, List<TagViewModel> tags) {
        this.file = file;
        this.tags = tags;
        // Tag ids are joined with commas and the trailing comma is cut off, e.g. ids 3 and 7 give
        // "3,7"; a null or empty list sends file_label as an empty string.
        if (tags != null && tags.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TagViewModel tagModel : tags) {
                stringBuilder.append(String.valueOf(tagModel.getTagId()));
                stringBuilder.append(",");
            }
            store.putString("file_label", stringBuilder.toString().substring(0, stringBuilder.length() - 1));
        } else {
            store.putString("file_label", "");
        }

        store.putString("aid", file.getAreaId());
        // Type 1 is sent as a file, with its own id and its category as cid. Type 0 is a folder,
        // whose category id serves as file_id and whose parent id serves as cid. Any other type
        // sends neither key.
        if (file.getType() == 1) {
            //文件
            store.putString("file_id", file.getFileId());
            store.putString("cid", file.getCategoryId());
        } else if (file.getType() == 0) {
            //文件夹
            store.putString("file_id", file.getCategoryId());
            store.putString("cid", file.getParentId());
        }

        request(HttpMethod.Post);
    }
}
