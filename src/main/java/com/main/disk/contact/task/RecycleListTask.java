/*
 * Fetches the recycle-bin contact list with a parameterless GET and returns it as a
 * RecycleListModel. The model is parsed from response JSON, or built as a failed model from the
 * state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.RecycleListModel;
import com.oblefen.androidclient.R;

/**
 * Description: 垃圾箱列表查询
 */

public class RecycleListTask extends ContactApiBase<RecycleListModel> {

    public RecycleListTask(Context context) {
        super(context);
    }

    @Override
    protected RecycleListModel errorMessage(int state, String result) {
        return (RecycleListModel) new RecycleListModel().parseJson(result);
    }

    @Override
    protected RecycleListModel parseFailure(int state, String msg){
        return new RecycleListModel(false, state, msg);
    }

    @Override
    int getTitleRes() {
        // RecycleSearchTask shares this resource id and differs only by the kw parameter.
        return R.string.contact_api_recycle_getlist;
    }

    public void requestList(){
        super.request(HttpMethod.Get);
    }
}
