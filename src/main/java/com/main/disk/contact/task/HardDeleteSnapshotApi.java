package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.CommonUtils;
import com.main.disk.contact.model.ContactDataModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * @description 硬删除快照
 */

public class HardDeleteSnapshotApi extends ContactApiBase<ContactDataModel> {

    public HardDeleteSnapshotApi(Context context){
        super(context);
    }

    @Override
    protected ContactDataModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected ContactDataModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected ContactDataModel parseModel(int state, String body) {
        ContactDataModel model = new ContactDataModel();
        return (ContactDataModel) model.parseJson(body);
    }

    protected ContactDataModel newResponse(int state, String errorMessage) {
        ContactDataModel response = new ContactDataModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_del_snapshot_hard;
    }

    public void hardDeleteSnapshot(List<String>ids){
        // Uses the same sid key and joining as the soft delete and undo requests; only the URL
        // resource tells the three apart.
        store.put("sid", CommonUtils.joinList(ids));
        super.request(HttpMethod.Post);
    }
}
