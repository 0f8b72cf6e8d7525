/*
 * Posts a new description for a file or folder to the files-update endpoint. The constructor
 * copies the target's area id, the description content and the ids into the request parameters
 * before anything is sent. The reply is parsed straight into a BaseRxModel, and failures keep only
 * the raw text as the message.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDescUpdateRequest extends BaseFileV1Request {
    @Override
    protected Object parseFailure(int code, String responseString) {
        return buildFailure(code, responseString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }



    @Override
    protected int getUrlResId() {
        return R.string.file_files_update;
    }

    protected BaseRxModel parseBody(int code, String errorString) {
        BaseRxModel model = new BaseRxModel();
        model.parseJson(errorString);
        return model;
    }

    private void applyFileDesc(RemoteFile fileInfo, String desc) {
        String areaId = fileInfo.getAreaId();
        // Area "14" is rewritten to "1" on the caller's own RemoteFile before aid is read, so the
        // change is visible outside this request.
        if ("14".equals(areaId)) {
            fileInfo.setAreaId("1");
        }
        // 设置文件或文件夹信息
        store.put("aid", fileInfo.getAreaId());

        try {
            // desc must be JSON, and only its content field is sent. If desc does not parse, the
            // stack trace is printed and file_desc is left out, but the request is still built.
            JSONObject jsonObject = new JSONObject(desc);
            store.put("file_desc", jsonObject.optString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Type 1 sends the file's own id with its category id; type 0 sends the category id as
        // file_id and the parent id as cid; any other type sends neither.
        if (fileInfo.getType() == 1) {
            store.put("file_id", fileInfo.getFileId());
            store.put("cid", fileInfo.getCategoryId());
        } else if (fileInfo.getType() == 0) {
            store.put("file_id", fileInfo.getCategoryId());
            store.put("cid", fileInfo.getParentId());
        }
    }


    protected BaseRxModel buildFailure(int code, String responseString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(responseString);
        return model;
    }


    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    public FileDescUpdateRequest(Context context, RemoteFile fileInfo, String desc) {
        super(context);
        applyFileDesc(fileInfo, desc);
    }
}
