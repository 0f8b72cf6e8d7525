/*
 * Fetches share information with a parameterless GET on the 2.0 API and yields a FileSendModel.
 * Unlike its siblings, it declares errorMessage and parseFailure public and omits @Override. Reply
 * text is parsed via parseJson and cast back; failure text becomes a model holding the code, the
 * message and state false.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.FileSendModel;
import com.oblefen.androidclient.R;

public final class ShareInfoRequest extends BaseApiRequest {
    public ShareInfoRequest(Context context) {
        super(context);
    }
    
    protected int getUrlResId() {
        return R.string.url_get_share_info;
    }
    
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    public Object errorMessage(int code, String errorString) {
        return this.parseBody(code, errorString);
    }

    public Object parseFailure(int code, String errorString) {
        return this.buildFailure(code, errorString);
    }
    


    protected FileSendModel parseBody(int code, String errorString) {
        FileSendModel model = (FileSendModel)(new FileSendModel()).parseJson(errorString);
        return model;
    }

    protected FileSendModel buildFailure(int code, String errorString) {
        FileSendModel model = new FileSendModel();
        model.setCode(code);
        model.setMessage(errorString);
        model.setState(false);
        return model;
    }
}
