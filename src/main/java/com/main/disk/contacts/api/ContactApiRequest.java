/*
 * Base for contact API calls that maps the base presenter's hooks onto four abstract methods. A
 * subclass supplies an HTTP method, a string resource naming the API, a body parser and a failure
 * builder. getBaseUrl resolves the API name through ApiUrls. errorMessage hands the code and body
 * to parseResult, and parseFailure hands the code and message to createFailureResult. Subclasses
 * put their parameters into the inherited store in their constructors.
 */
package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ObservableRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.melverel.net.model.RequestParams;

public abstract class ContactApiRequest<T extends BaseRxModel> extends ObservableRequestPresenter<T> {


    public ContactApiRequest(Context context) {
        super(context);
    }


    /**
     * Takes ready-made RequestParams instead of filling store afterwards.
     */
    public ContactApiRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        // The URL comes from the resource id, so every subclass must return a valid string
        // resource.
        return ApiUrls.getInstance().joinResources(getApiNameResId());
    }

    /**
     * 接口 api 名字 ResId
     *
     * @return 返回 API ResId
     */
    protected abstract int getApiNameResId();

    protected abstract HttpMethod getRequestMethod();

    /**
     * Parses the body of a successful response.
     */
    protected abstract T parseResult(int code, String json);

    /**
     * Builds the result reported when the request fails.
     */
    protected abstract T createFailureResult(int code, String msg);

    @Override
    protected HttpMethod getHttpMethod() {
        return getRequestMethod();
    }

    @Override
    protected T errorMessage(int code, String json) {
        return parseResult(code, json);
    }

    @Override
    protected T parseFailure(int code, String msg) {
        return createFailureResult(code, msg);
    }

}
