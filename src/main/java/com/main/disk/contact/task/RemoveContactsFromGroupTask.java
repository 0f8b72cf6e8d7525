/*
 * For each group id, calls ContactManager.getContactDetailByIdList with the same contact ids, all
 * inside one ActiveAndroid transaction, then posts a success ContactGroupListModel. onError posts
 * state false with error code 55 for a SecurityException, or with the base class failure message
 * otherwise.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.repository.ContactManager;

/**
 * @Package com.main.disk.contact.task
 * @Description: 将联系人从组中删除
 */
public class RemoveContactsFromGroupTask extends ContactBusinessTask<ContactGroupListModel> {

    private final long[] contactIds;
    private final long[] groupIds;

    public RemoveContactsFromGroupTask(Context context, long[] contactIds, long[] groupIds) {
        super(context);
        this.contactIds = contactIds;
        this.groupIds = groupIds;
    }

    @Override
    public void execute() {

        ContactManager contactManager = ContactManager.getInstance();
        // A missing ContactManager ends execute with no result posted.
        if(contactManager == null){
            return;
        }
        // Every per-group call runs in one ActiveAndroid transaction. If any call throws,
        // endTransaction runs without the success mark and onError reports the failure.
        ActiveAndroid.beginTransaction();
        try {
            // An empty groupIds array commits an empty transaction and still posts success.
            for(long groupId : groupIds){
                contactManager.getContactDetailByIdList(groupId, contactIds);
            }
            ActiveAndroid.setTransactionSuccessful();
        }finally {
            ActiveAndroid.endTransaction();
        }
        // Reached only when every per-group call returned normally.
        notifyResult(new ContactGroupListModel(true, 0, ""));
    }

    @Override
    public void onError(Exception e) {
        ContactGroupListModel model = new ContactGroupListModel();
        model.setState(false);
        if(e instanceof SecurityException){
            model.setErrorCode(55);
        }else{
            model.setMessage(getFailMessage());
        }
        notifyResult(model);
    }
}
