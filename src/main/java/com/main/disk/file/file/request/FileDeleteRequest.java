/*
 * Posts a delete for the given file ids. errorMessage parses the reply; on success it posts an
 * archived FlagEvent for the same ids, and on a false state with no message it fills in the
 * localized delete-failure text. parseFailure builds a model with the error string, or with that
 * same text when the string is empty.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.life.lifetime.event.FlagEvent;
import com.oblefen.androidclient.R;

public class FileDeleteRequest extends BaseFileV1Request {
    /**
     * Kept so that the success event names the same ids that were sent in file_ids.
     */
    private String fileIds;

    public FileDeleteRequest(Context context, String fids) {
        super(context);
        putString("file_ids", fids);
        fileIds = fids;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return buildSuccessModel(errorCode, message);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorString) {
        return buildFailureModel(statusCode, errorString);
    }

    @Override
    protected int getUrlResId() {
        return R.string.url_file_life_delete;
    }

    protected BaseRxModel buildSuccessModel(int errorCode, String message) {
        BaseRxModel model = new BaseRxModel();
        try {
            model.parseJson(message);
            if (model.isState()) {
                FlagEvent.postArchived(fileIds);
            } else if (TextUtils.isEmpty(model.getMessage())) {
                model.setMessage(context.getString(R.string.message_del_file_fail));
            }
        } catch (Exception e) {
            model.setState(false);
            model.setMessage(context.getString(R.string.parse_exception_message));
        }
        return model;
    }

    protected BaseRxModel buildFailureModel(int statusCode, String errorString) {
        BaseRxModel model = new BaseRxModel();
        model.setMessage(TextUtils.isEmpty(errorString) ? context.getString(R.string.message_del_file_fail) : errorString);
        return model;
    }
}
