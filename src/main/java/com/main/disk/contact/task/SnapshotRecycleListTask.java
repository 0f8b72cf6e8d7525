/*
 * Fetches the recycle-bin list of restore points with a parameterless GET and returns a
 * ContactRecordListModel. The model is parsed from response JSON, or built as a failed model with
 * the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactRecordListModel;
import com.oblefen.androidclient.R;

/**
 * Description: 恢复点垃圾箱列表查询
 */

public class SnapshotRecycleListTask extends ContactApiBase<ContactRecordListModel> {

    public SnapshotRecycleListTask(Context context) {
        super(context);
    }

    @Override
    protected ContactRecordListModel errorMessage(int state, String result) {
        // The state argument is ignored; only the response text is parsed.
        return (ContactRecordListModel) new ContactRecordListModel().parseJson(result);
    }

    @Override
    protected ContactRecordListModel parseFailure(int state, String msg){
        return new ContactRecordListModel(false, state, msg);
    }

    @Override
    int getTitleRes() {
        return R.string.contact_snapshot_recycle_list;
    }

    public void requestList(){
        super.request(HttpMethod.Get);
    }
}
