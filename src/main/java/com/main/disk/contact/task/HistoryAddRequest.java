/*
 * Posts history data to the history-add endpoint and parses the reply into an
 * EmptyContactListModel.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactUploadRequest;
import com.main.disk.contact.model.EmptyContactListModel;
import com.oblefen.androidclient.R;

/**
 * 上传历史数据接口
 */
public class HistoryAddRequest extends BaseContactApi {

    public HistoryAddRequest(ContactUploadRequest model, Context context) {
        // The request's parameters are taken from model.toParams() at construction, so a null
        // model throws here.
        super(model.toParams(), context);
    }

    @Override
    ContactBaseModel parseBody(String body) {
        return parseResult(body);
    }

    EmptyContactListModel parseResult(String body) {
        return (EmptyContactListModel) new EmptyContactListModel().parseJson(body);
    }

    public EmptyContactListModel submitHistory() {
        // Sent as a POST with the parameters built in the constructor, and the cast matches what
        // parseBody returns.
        return (EmptyContactListModel) super.execute(HttpMethod.Post);
    }

    @Override
    int getApiUrlRes() {
        return R.string.contact_api_history_add;
    }

}
