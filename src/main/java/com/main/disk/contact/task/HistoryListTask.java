/*
 * Requests the contact history record list from the server and turns the reply into a
 * RecordListModel. requestList fills the query parameters, and the ContactApiBase hooks below
 * build the model from the response text or from a failure state.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.RecordListModel;
import com.oblefen.androidclient.R;

public class HistoryListTask extends ContactApiBase<RecordListModel> {

    public HistoryListTask(Context context) {
        super(context);
    }

    @Override
    protected RecordListModel errorMessage(int state, String result) {
        // Builds the model by parsing the response text as JSON; the state argument is not used.
        return (RecordListModel) new RecordListModel().parseJson(result);
    }

    @Override
    protected RecordListModel parseFailure(int state, String msg){
        // A failure yields a model marked unsuccessful that keeps the state code and message.
        return new RecordListModel(false, state, msg);
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_history_getlist_new;
    }

    public void requestList(){
        // Parameters go into the inherited store before request is called: group_by_day 0, get_raw
        // 1 and a limit of 1150 records.
        store.put("group_by_day", 0);
        store.put("get_raw", 1);
        store.put("limit", 1150);
        super.request(HttpMethod.Get);
    }

}
