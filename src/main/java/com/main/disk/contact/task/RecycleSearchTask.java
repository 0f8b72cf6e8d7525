/*
 * Searches the recycle bin by keyword. searchRecycle puts the keyword under kw and sends a GET,
 * and the hooks produce a RecycleListModel from response JSON or from a failure state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.RecycleListModel;
import com.oblefen.androidclient.R;

/**
 * Description: 回收站联系人的搜索
 */

public class RecycleSearchTask extends ContactApiBase<RecycleListModel> {

    public RecycleSearchTask(Context context) {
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
        return R.string.contact_api_recycle_getlist;
    }

    public void searchRecycle(String keyword){
        // The keyword is stored as given, with no trimming or empty check here.
        store.put("kw", keyword);
        super.request(HttpMethod.Get);
    }
}
