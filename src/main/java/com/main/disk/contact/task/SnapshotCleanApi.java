/*
 * Asks the server to clean snapshots through a GET with no parameters of its own and returns a
 * YunContactClearModel. Reply text is parsed as JSON into a new model, while a failure becomes a
 * model flagged false with the state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.YunContactClearModel;
import com.oblefen.androidclient.R;

/**
 * @description 删除快照
 */

public class SnapshotCleanApi extends ContactApiBase<YunContactClearModel> {

    public SnapshotCleanApi(Context context){
        super(context);
    }

    @Override
    protected YunContactClearModel errorMessage(int state, String errorMessage) {
        return parseModel(state, errorMessage);
    }

    @Override
    protected YunContactClearModel parseFailure(int state, String errorMessage) {
        return newResponse(state, errorMessage);
    }

    protected YunContactClearModel parseModel(int state, String body) {
        YunContactClearModel model = new YunContactClearModel();
        // The state argument is not used; only the text decides the model's content.
        return (YunContactClearModel) model.parseJson(body);
    }

    protected YunContactClearModel newResponse(int state, String errorMessage) {
        YunContactClearModel response = new YunContactClearModel(false, state, errorMessage);
        return response;
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_snapshot_clean;
    }

    public void cleanSnapshot(){
        super.request(HttpMethod.Get);
    }
}
