/*
 * Sends a POST for one page of order records and turns the reply into a BuyRecordListModel. The
 * constructor fills the parameter store that the RxRequestPresenter base sends. errorMessage gives
 * its text to the same Gson parse as a normal reply. parseFailure builds a model from the code and
 * text alone.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.UrlUtils2;
import com.main.partner.vip.vip.mvp.model.BuyRecordListModel;

import org.jetbrains.annotations.NotNull;

public final class BuyRecordListRequest extends RxRequestPresenter {

    public BuyRecordListRequest(@NotNull Context context, int orderType, int year, int limitStart, int limit) {
        super(context);
        store.putInt("order_type", orderType);
        // A year of 0 means no year filter, so the key is left out of the store instead of being
        // sent as 0. For example, new BuyRecordListRequest(ctx, 1, 0, 0, 20) sends only
        // order_type, limit_start and limit.
        if (year != 0) {
            store.putInt("year", year);
        }
        // limit_start is the offset and limit is the page size; both are passed through unchanged.
        store.putInt("limit_start", limitStart);
        store.putInt("limit", limit);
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
    protected BuyRecordListModel parseResponse(int errorCode, @NotNull String responseString) {
        // Gson maps JSON fields onto BuyRecordListModel by name, and text that is not valid JSON
        // makes Gson throw.
        Object fromJson = new Gson().fromJson(responseString, BuyRecordListModel.class);
        return (BuyRecordListModel) fromJson;
    }

    @NotNull
    protected BuyRecordListModel parseError(int errorCode, @NotNull String errorString) {
        // The failure model holds the raw error text as its message and the error code as its
        // code, so callers read failures through the same type as replies.
        BuyRecordListModel buyRecordListModel = new BuyRecordListModel();
        buyRecordListModel.setMessage(errorString);
        buyRecordListModel.setCode(errorCode);
        return buyRecordListModel;
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // The fixed address passes through UrlUtils2.formatUrl before it is returned.
        String replaceUrl = UrlUtils2.formatUrl("https://pay.service.example/?ct=invoice&ac=order_list");
        return replaceUrl;
    }
}
