/*
 * POSTs a query for one invoice's orders to a formatted fixed url and maps the reply into an
 * InvoiceOrderDetailModel. Failures become a model holding the raw text and the code.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.UrlUtils2;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderDetailModel;

public final class InvoiceOrderDetailRequest extends RxRequestPresenter {

    @Override
    public String getBaseUrl() {
        // The url is formatted again on every call rather than cached.
        String url = UrlUtils2.formatUrl("https://pay.vendor.example/?ct=invoice&ac=get_invoice_order");
        return url;
    }

    protected InvoiceOrderDetailModel parseInvoiceOrderDetail(int code, String value) {
        // Gson yields null for an empty body and throws on malformed JSON.
        Object result = (new Gson()).fromJson(value, InvoiceOrderDetailModel.class);
        return (InvoiceOrderDetailModel) result;

    }

    /**
     * 失败构建
     */
    protected InvoiceOrderDetailModel buildInvoiceOrderDetailError(int code, String value) {
        InvoiceOrderDetailModel model = new InvoiceOrderDetailModel();
        model.setMessage(value);
        model.setCode(code);
        return model;
    }

    @Override
    public Object errorMessage(int code, String response) {
        return this.parseInvoiceOrderDetail(code, response);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    @Override
    public Object parseFailure(int code, String response) {
        return this.buildInvoiceOrderDetailError(code, response);
    }

    public InvoiceOrderDetailRequest(Context context, String id, int page, int pageSize) {
        super(context);
        this.store.put("id", id);
        // type is always sent as 1; the caller cannot change it.
        this.store.put("type", 1);
        // The page and pageSize arguments go out as given; for example, 1 and 10 become
        // limit_start=1 and limit=10.
        this.store.put("limit_start", page);
        this.store.put("limit", pageSize);
    }

}
