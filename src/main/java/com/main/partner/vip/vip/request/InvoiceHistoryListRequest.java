/*
 * POSTs an invoice-list query to a fixed url that is formatted on each call. Paging values, and
 * optionally an id, go into the request store, and the reply is mapped into an
 * InvoiceHistoryListModel.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.UrlUtils2;
import com.main.partner.vip.vip.mvp.model.InvoiceHistoryListModel;

/**
 * @description: 开票信息的列表请求
 */

public final class InvoiceHistoryListRequest extends  RxRequestPresenter {

    protected InvoiceHistoryListModel parseInvoiceHistoryList(int code, String value) {
        // Gson returns null for an empty body and throws on malformed JSON, so callers may get
        // null or an exception.
        Object result = (new Gson()).fromJson(value, InvoiceHistoryListModel.class);
        return (InvoiceHistoryListModel) result;
    }

    /**
     * 失败构建
     */
    protected InvoiceHistoryListModel buildInvoiceHistoryListError(int code, String value) {
        // Unlike a parsed reply, this model carries both the raw text as its message and the code.
        InvoiceHistoryListModel model = new InvoiceHistoryListModel();
        model.setMessage(value);
        model.setCode(code);
        return model;
    }

    @Override
    public Object errorMessage(int code, String response) {
        return this.parseInvoiceHistoryList(code, response);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    @Override
    public Object parseFailure(int code, String response) {
        return this.buildInvoiceHistoryListError(code, response);
    }

    @Override
    public String getBaseUrl() {
        // The url goes through UrlUtils2.formatUrl on each call.
        String url = UrlUtils2.formatUrl("https://pay.vendor.example/?ct=invoice&ac=get_invoice_list");
        return url;
    }

    public InvoiceHistoryListRequest(Context context, int page, int pageSize) {
        super(context);
        // limit_start takes the page argument as given; for example, page 2 with size 20 sends
        // limit_start=2 and limit=20.
        this.store.put("limit_start", page);
        this.store.put("limit",pageSize);
    }

    public InvoiceHistoryListRequest(Context context, String id) {
        // Uses fixed paging of 0 and 115 plus the id; for example, id "7" sends limit_start=0,
        // limit=115 and id=7.
        this(context,0,115);
        this.store.put("id", id);
    }
}
