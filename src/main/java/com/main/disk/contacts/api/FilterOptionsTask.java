/*
 * GET request with no parameters to the filter-options API. The body is parsed into
 * FilterOptionsModel, and a failure gives a model with state false, the code and the message.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.oblefen.androidclient.R;

public class FilterOptionsTask extends ContactApiRequest<FilterOptionsModel> {

    public FilterOptionsTask(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected FilterOptionsModel parseResult(int code, String json) {
        // A fresh model parses the body, and its return value is cast back to the concrete type.
        FilterOptionsModel model = new FilterOptionsModel();
        return (FilterOptionsModel) model.parseJson(json);
    }

    @Override
    protected FilterOptionsModel createFailureResult(int code, String msg) {
        return new FilterOptionsModel(false, code, msg);
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_api_filter_options;
    }
}
