/*
 * Restores recycle-bin contacts by id with a POST and wraps the reply in a ContactSearchModel.
 * recoverByIds stores the ids both in the field and in the request store, and errorMessage passes
 * the field to the model it parses, so recoverByIds must run before a reply is parsed.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contact.model.ContactSearchModel;
import com.oblefen.androidclient.R;

/**
 * Description: 回收站联系人的恢复
 */

public class RecycleRecoverTask extends ContactApiBase<ContactSearchModel> {

    /**
     * Holds the ids passed to the latest recoverByIds call; a later call on the same task replaces
     * them.
     */
    String recoverIds;

    public RecycleRecoverTask(Context context) {
        super(context);
    }

    @Override
    protected ContactSearchModel errorMessage(int state, String result) {
        return (ContactSearchModel) new ContactSearchModel(recoverIds).parseJson(result);
    }

    @Override
    protected ContactSearchModel parseFailure(int state, String msg){
        return new ContactSearchModel(false, state, msg);
    }

    @Override
    int getTitleRes() {
        return R.string.contact_api_recycle_recover;
    }

    public void recoverByIds(String ids){
        this.recoverIds = ids;
        store.put("ids", ids);
        super.request(HttpMethod.Post);
    }
}
