/*
 * Loads the user page list with a GET and returns a UserPageListBaseModel. Success and error
 * replies are parsed from the body into a new model. A transport failure skips parsing and returns
 * a model marked false, with the status code as error code and the raw body as message.
 */
package com.main.partner.settings.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.oblefen.androidclient.R;

public class UserPageListRequest extends RxRequestPresenter {


    public UserPageListRequest(Context context) {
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

    protected UserPageListBaseModel parseResponse(int state, String result) {
        UserPageListBaseModel pageListModel = new UserPageListBaseModel();
        // The model is filled in place, and parseJson's return value is ignored.
        pageListModel.parseJson(result);
        return pageListModel;
    }

    protected UserPageListBaseModel failResponse(int state, String result) {
        UserPageListBaseModel pageListModel = new UserPageListBaseModel();
        pageListModel.setState(false);
        pageListModel.setErrorCode(state);
        pageListModel.setMessage(result);
        return pageListModel;
    }

    @Override
    public String getBaseUrl() {
        // Unlike the other requests here, the URL is built with joinResources from the
        // user_page_job_api resource.
        return ApiUrls.getInstance().joinResources(new int[]{R.string.user_page_job_api});
    }
}
