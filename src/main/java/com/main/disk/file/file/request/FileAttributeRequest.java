/*
 * Fetches a remote file's or folder's attributes with a GET and fills a single FileAttributeModel.
 * That model is created in the constructor from the RemoteFile and its isFolder flag. Both
 * parseBody and buildFailure change and return that same instance.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttributeRequest extends BaseApiRequest {

    @Override
    protected Object parseFailure(int code, String errorString) {
        return buildFailure(code, errorString);
    }

    @Override
    protected Object errorMessage(int code, String errorString) {
        return parseBody(code, errorString);
    }



    @Override
    protected int getUrlResId() {
        return R.string.file_url_attribute;
    }

    protected FileAttributeModel parseBody(int code, String errorString) {
        if (TextUtils.isEmpty(errorString)) {
            // Empty text only sets state to false; nothing else on the model is changed.
            attributeModel.setState(false);
        } else {
            try {
                JSONObject json = new JSONObject(errorString);
                // fillFromJson receives the model as its own target. State becomes true only if no
                // JSONException is thrown; a JSONException is caught and sets state to false
                // instead.
                attributeModel.fillFromJson(attributeModel, json);
                attributeModel.setState(true);
            } catch (JSONException e) {
                e.printStackTrace();
                attributeModel.setState(false);
            }
        }
        return attributeModel;
    }

    protected FileAttributeModel buildFailure(int code, String errorString) {
        attributeModel.setState(false);
        attributeModel.setMessage(errorString);
        return attributeModel;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    private FileAttributeModel attributeModel;

    public FileAttributeRequest(Context context, RemoteFile fileInfo) {
        super(context);
        attributeModel = new FileAttributeModel(fileInfo, fileInfo.isFolder());
    }
}
