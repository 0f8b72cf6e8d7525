/*
 * GETs the get_my_money address on the union host and turns the reply into an InvitationCodeModel.
 * Reply text and errorMessage text share parseResponse, which runs the model's parseJson and casts
 * the result. parseFailure skips parsing and builds a model from false, the code and the message.
 * No parameters are put in the store.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.vip.vip.mvp.model.InvitationCodeModel;

import org.jetbrains.annotations.NotNull;

public final class InvitationCodeRequest extends RxRequestPresenter {

    private final Context context;

    public InvitationCodeRequest(@NotNull Context context) {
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
    protected InvitationCodeModel parseResponse(int errorCode, @NotNull String responseString) {
        // The cast requires parseJson to return an InvitationCodeModel; any other type throws
        // ClassCastException.
        BaseResponse parseJson = new InvitationCodeModel().parseJson(responseString);
        return (InvitationCodeModel) parseJson;
    }

    @NotNull
    protected InvitationCodeModel parseError(int errorCode, @NotNull String errorString) {
        // Nothing is parsed here, so failure text that is not JSON still ends up in the model's
        // message.
        return new InvitationCodeModel(false, errorCode, errorString);
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // This is a fixed address; unlike some related requests, it is neither passed through
        // UrlUtils2.formatUrl nor switched by SettingUtil.
        return "https://union.service.example/?ac=get_my_money";
    }
}
