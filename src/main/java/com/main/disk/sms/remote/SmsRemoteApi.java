/*
 * Builds Flowables for sms server calls. Each method creates one request object on the stored
 * context, puts the given parameters and returns its createRequest result. status and start are
 * always sent, while optional values are added only when they are set.
 */
package com.main.disk.sms.remote;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.Flowable;

import com.main.disk.sms.model.SmsGroupedSearchModel;
import com.main.disk.sms.model.SmsPageModel;
import com.main.disk.sms.model.SmsResultModel;
import com.main.disk.sms.model.SmsStatsModel;
import com.main.disk.sms.model.SmsTimeModel;
import com.main.disk.sms.request.BackupSmsRequest;
import com.main.disk.sms.request.ConversationSmsRequest;
import com.main.disk.sms.request.DeleteSmsRequest;
import com.main.disk.sms.request.OperationListRequest;
import com.main.disk.sms.request.SmsListRequest;

public class SmsRemoteApi {
    private Context context;

    public SmsRemoteApi(Context context) {
        this.context = context;
    }

    public Flowable<SmsGroupedSearchModel> createPageRequest(int status, int start, int limit, String keyword) {
        SmsListRequest request = new SmsListRequest(context);
        request.putInt("status", status);
        request.putInt("start", start);
        // A limit of 0 or below is left out, so limit 0 sends only status, start and any keyword.
        if (limit > 0) request.putInt("limit", limit);
        // Null or empty keywords are omitted, as TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(keyword)) request.putString("keyword", keyword);
        return request.createRequest();
    }

    public Flowable<SmsPageModel> createContactPageRequest(int status, int start, int limit, long contactId, String keyword) {
        ConversationSmsRequest request = new ConversationSmsRequest(context);
        request.putInt("status", status);
        request.putInt("start", start);
        if (limit > 0) request.putInt("limit", limit);
        // contact_id is sent as a long and only when positive, so 0 or a negative id leaves it
        // out.
        if (contactId > 0) request.putLong("contact_id", contactId);
        if (!TextUtils.isEmpty(keyword)) request.putString("keyword", keyword);
        return request.createRequest();
    }

    public Flowable<SmsStatsModel> createStartPageRequest(int start, int limit) {
        OperationListRequest request = new OperationListRequest(context);
        request.putInt("start", start);
        if (limit > 0) request.putInt("limit", limit);
        return request.createRequest();
    }

    public Flowable<SmsResultModel> createIdsRequest(String ids) {
        DeleteSmsRequest request = new DeleteSmsRequest(context);
        // Null or empty ids leave the request without an ids parameter.
        if (!TextUtils.isEmpty(ids)) request.putString("ids", ids);
        return request.createRequest();
    }

    public Flowable<SmsTimeModel> createSummaryRequest() {
        // The summary request carries no extra parameters.
        BackupSmsRequest request = new BackupSmsRequest(context);
        return request.createRequest();
    }
}
