/*
 * Checks a file for violations by POSTing its file_id to the check_violation endpoint on the 2.0
 * API and returns a FileInfoModel. Reply text goes through parseJson and the result is cast back.
 * Failure text becomes a model with that message, state false and the code.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileInfoModel;
import com.oblefen.androidclient.R;

public class ViolationCheckRequest extends BaseApiRequest {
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
        return R.string.check_violation;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    protected FileInfoModel parseBody(int code, String errorString) {
        // Unlike the share and appeal checks, there is no empty-text branch here; the text goes
        // straight to parseJson.
        return (FileInfoModel) new FileInfoModel().parseJson(errorString);
    }

    protected FileInfoModel buildFailure(int code, String responseString) {
        FileInfoModel fileInfoModel = new FileInfoModel();
        fileInfoModel.setMessage(responseString);
        fileInfoModel.setState(false);
        fileInfoModel.setCode(code);
        return fileInfoModel;
    }

    public ViolationCheckRequest(Context context, String fileId) {
        super(context);
        store.put("file_id", fileId);
    }
}
