/*
 * POSTs a paged query for orders that can be invoiced to a formatted fixed url and maps the reply
 * into an InvoiceOrderListModel. Failures become a model holding the raw text and the code.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.UrlUtils2;
import com.main.partner.vip.vip.mvp.model.InvoiceOrderListModel;

public final class InvoiceOrderListRequest extends RxRequestPresenter {

    protected InvoiceOrderListModel parseInvoiceOrderList(int code, String value) {
        // Gson yields null for an empty body and throws on malformed JSON.
        Object result = (new Gson()).fromJson(value, InvoiceOrderListModel.class);
        return (InvoiceOrderListModel) result;
    }

    /**
     * 失败构建
     */
    protected InvoiceOrderListModel buildInvoiceOrderListError(int code, String value) {
        // Both the raw text and the failure code are kept on the model.
        InvoiceOrderListModel model = new InvoiceOrderListModel();
        model.setMessage(value);
        model.setCode(code);
        return model;
    }

    @Override
    public Object errorMessage(int code, String response) {
        return this.parseInvoiceOrderList(code, response);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    @Override
    public Object parseFailure(int code, String response) {
        return this.buildInvoiceOrderListError(code, response);
    }

    @Override
    public String getBaseUrl() {
        // The fixed url goes through UrlUtils2.formatUrl before each request.
        String url = UrlUtils2.formatUrl("https://pay.vendor.example/?ct=invoice&ac=order_invoice_list");
        return url;
    }

    public InvoiceOrderListRequest(Context context, int page, int pageSize) {
        super(context);
        // The paging arguments go out unchanged; for example, page 0 with size 20 sends
        // limit_start=0 and limit=20.
        this.store.put("limit_start", page);
        this.store.put("limit",pageSize);
    }
}
