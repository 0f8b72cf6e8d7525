/*
 * Sends a POST to the clear-track endpoint through ContactApiBase and maps the outcome to a
 * ContactDataResult.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactDataResult;
import com.oblefen.androidclient.R;

/**
 * 清除历史痕迹请求
 *
 */
public class HistoryClearTrackRequest extends ContactApiBase<ContactDataResult> {

    public HistoryClearTrackRequest(Context context) {
        super(context);
    }

    @Override
    protected ContactDataResult errorMessage(int stateCode, String resp) {
        return (ContactDataResult) new ContactDataResult().parseJson(resp);
    }

    @Override
    protected ContactDataResult parseFailure(int stateCode, String msg) {
        return new ContactDataResult(false, stateCode, msg);
    }

    public void requestClearTrack() {
        super.request(HttpMethod.Post);
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_history_clear_track;
    }

}
