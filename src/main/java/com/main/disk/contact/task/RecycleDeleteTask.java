/*
 * Deletes recycle-bin contacts by id through ContactApiBase. deleteByIds puts the ids into the
 * store and issues a POST, and the two hooks build a ContactDataResult from response JSON or from
 * a failure state and message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactDataResult;
import com.oblefen.androidclient.R;

/**
 * Description: 删除垃圾箱中的联系人
 */

public class RecycleDeleteTask extends ContactApiBase<ContactDataResult> {

    public RecycleDeleteTask(Context context) {
        super(context);
    }

    @Override
    protected ContactDataResult errorMessage(int state, String result) {
        return (ContactDataResult) new ContactDataResult().parseJson(result);
    }

    @Override
    protected ContactDataResult parseFailure(int state, String msg){
        return new ContactDataResult(false, state, msg);
    }

    @Override
    int getTitleRes() {
        // Uses the same string resource as RecycleClearTask, but sends only ids, without the from
        // field.
        return R.string.contact_api_recycle_clear;
    }

    public void deleteByIds(String ids){
        store.put("ids", ids);
        super.request(HttpMethod.Post);
    }
}
