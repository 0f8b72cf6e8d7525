/*
 * Loads a tag list with a GET and returns a TagViewList. Success and error replies are parsed from
 * the body. A transport failure skips parsing and returns a list marked false, with the status
 * code as error code and the raw body as message.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.ApiUrls;

public class TagListRequest extends RxRequestPresenter {

    public TagListRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int state, String result) {
        return parseResponse(state, result);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object parseFailure(int state, String result) {
        return failResponse(state, result);
    }

    protected TagViewList parseResponse(int state, String result) {
        TagViewList tagList = new TagViewList();
        // parseJson's return value is discarded. The object returned is this same instance, so the
        // result is whatever parseJson leaves in it.
        tagList.parseJson(result);
        return tagList;
    }

    protected TagViewList failResponse(int state, String result) {
        TagViewList tagList = new TagViewList();
        tagList.setState(false);
        tagList.setErrorCode(state);
        tagList.setMessage(result);
        return tagList;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{
                "https://api.clouddisk.example/proapi/3.0/index.php"
        });
    }
}
