/*
 * Builds the server requests behind the certificate presenter. Each method creates a new request
 * object bound to the stored Context, puts its parameters by key and returns the Flowable from
 * createRequest. No state besides the Context is kept between calls, so the methods can be called
 * in any order.
 */
package com.main.disk.certificate.presenter;

import android.content.Context;

import io.reactivex.rxjava3.core.Flowable;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.certificate.model.CertCardListHolder;
import com.main.disk.certificate.model.CertCountInfo;
import com.main.disk.certificate.model.CertRecord;
import com.main.disk.certificate.model.CertUrlListModel;
import com.main.disk.certificate.request.CertAddRequest;
import com.main.disk.certificate.request.CertDeleteRequest;
import com.main.disk.certificate.request.CertDownloadRequest;
import com.main.disk.certificate.request.CertEditRequest;
import com.main.disk.certificate.request.CertEnterRequest;
import com.main.disk.certificate.request.CertGetRequest;
import com.main.disk.certificate.request.CertListRequest;

public class CertRemoteSource {

    private Context context;

    public CertRemoteSource(Context context) {
        this.context = context;
    }

    /**
     * Neither the summary nor the list request carries parameters. The summary comes from
     * CertListRequest and the list from CertEnterRequest.
     */
    public Flowable<CertCardListHolder> fetchSummary() {
        CertListRequest request = new CertListRequest(context);
        return request.createRequest();
    }

    /**
     * The type code goes under "type" and the name text under "fields".
     */
    public Flowable<BaseRxModel> addCert(int type, String name) {
        CertAddRequest request = new CertAddRequest(context);
        request.putInt("type", type);
        request.putString("fields", name);
        return request.createRequest();
    }

    /**
     * Editing addresses the record by "id" and sends the new text under "fields", the same key
     * that addCert uses.
     */
    public Flowable<BaseRxModel> updateCert(int id, String name) {
        CertEditRequest request = new CertEditRequest(context);
        request.putInt("id", id);
        request.putString("fields", name);
        return request.createRequest();
    }

    public Flowable<BaseRxModel> deleteCert(int ids) {
        CertDeleteRequest request = new CertDeleteRequest(context);
        // The single id is sent as decimal text under "ids", so 42 becomes "42".
        request.putString("ids", String.valueOf(ids));
        return request.createRequest();
    }

    public Flowable<CertRecord> fetchDetail(int id) {
        CertGetRequest request = new CertGetRequest(context);
        request.putInt("id", id);
        return request.createRequest();
    }

    public Flowable<CertUrlListModel> fetchInfo(int id) {
        CertDownloadRequest request = new CertDownloadRequest(context);
        request.putInt("id", id);
        return request.createRequest();
    }

    public Flowable<CertCountInfo> fetchList() {
        CertEnterRequest request = new CertEnterRequest(context);
        return request.createRequest();
    }

}
