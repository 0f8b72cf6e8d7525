/*
 * Fetches account info with a GET and parses it into a FengCoinsModel. The Context kept at
 * construction is read each time getBaseUrl runs, to append the get_feng_coin_info string resource
 * to the fixed pay host. Reply text and errorMessage text both go through the model's parseJson.
 * parseFailure builds a model from false, the code and the text.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
import com.oblefen.androidclient.R;

import org.jetbrains.annotations.NotNull;

public final class FengCoinsRequest extends RxRequestPresenter {

    /**
     * getBaseUrl needs this to resolve the path string resource.
     */
    private final Context context;

    public FengCoinsRequest(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @NotNull
    @Override
    public Object errorMessage(int errorCode, @NotNull String errorString) {
        return this.parseResponse(errorCode, errorString);
    }

    @NotNull
    @Override
    public Object parseFailure(int errorCode, @NotNull String errorString) {
        return this.parseError(errorCode, errorString);
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // The resource is joined to the host with no separator, so its value has to begin with the
        // path.
        return "https://pay.service.example" + this.context.getString(R.string.get_feng_coin_info);
    }

    @NotNull
    protected FengCoinsModel parseResponse(int errorCode, @NotNull String responseString) {
        // The cast requires parseJson to return a FengCoinsModel; any other type throws
        // ClassCastException.
        BaseResponse parseJson = new FengCoinsModel().parseJson(responseString);
        return (FengCoinsModel) parseJson;
    }

    @NotNull
    protected FengCoinsModel parseError(int errorCode, @NotNull String errorString) {
        // The model is built from false, the code and the text instead of by parsing, so failure
        // text that is not JSON is still safe to pass here.
        return new FengCoinsModel(false, errorCode, errorString);
    }
}
