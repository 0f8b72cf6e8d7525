/*
 * Fetches a details listing with a GET and parses it into a BrowseListModel tagged with the detail
 * key. setDetailKey has to be called before the reply is parsed, because parseBody reads detailKey
 * at that moment; if it was never set, the category is null.
 */
package com.main.disk.file.file.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.BrowseListModel;
import com.oblefen.androidclient.R;

public class LifeDetailsRequest extends BaseFileV1Request {
    private String detailKey;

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
        return R.string.life_more_details;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    protected BrowseListModel parseBody(int code, String errorString) {
        BrowseListModel model = new BrowseListModel();
        // The category is set before parsing, and the result of parseJson is cast back; the key
        // labels the result and is not added to the request parameters here.
        model.setCategory(detailKey);
        return (BrowseListModel) model.parseJson(errorString);
    }

    protected BrowseListModel buildFailure(int code, String responseString) {
        BrowseListModel model = new BrowseListModel();
        model.setState(false);
        model.setMessage(responseString);
        model.setCode(code);
        return model;
    }



    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    public LifeDetailsRequest(Context context) {
        super(context);
    }
}
