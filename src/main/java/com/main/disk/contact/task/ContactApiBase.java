/*
 * Base presenter for contact-service calls: the endpoint URL comes from ApiUrls using a string
 * resource that each subclass supplies, and device parameters are added to the shared store before
 * the request is handed on to TaggedPresenter.
 */
package com.main.disk.contact.task;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactBaseModel;
import com.melverel.net.model.RequestParams;

public abstract class ContactApiBase<T extends ContactBaseModel> extends TaggedPresenter<T> {
    public ContactApiBase(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // Subclasses choose their endpoint only through the resource they return from getTitleRes.
        return ApiUrls.getInstance().contactApiUrl(getTitleRes());
    }

    @Override
    public void request(HttpMethod method) {
        // Device parameters go into store before super.request, so every normal request carries
        // them.
        ContactUtils.addDeviceParams(context, store);
        super.request(method);
    }

    public void prepareImeiRequest(HttpMethod method) {
        ContactUtils.addDeviceParams(context, (RequestParams) null);
        // The device IMEI is put into store before the request is sent.
        store.put("imei", ContactUtils.getImei(context));
        super.request(method);
    }

    @StringRes
    abstract int getTitleRes();
}
