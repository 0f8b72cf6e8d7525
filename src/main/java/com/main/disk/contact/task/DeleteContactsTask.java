/*
 * Runs contact changes for a set of contact ids inside one ActiveAndroid transaction, then posts a
 * success ContactGroupListModel. The manager call that takes only the contact ids runs once,
 * before the loop that calls getContactDetailByIdList for each group id. onError posts state false
 * with error code 55 for a SecurityException, or with the base class failure message otherwise.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.repository.ContactManager;

/**
 * @Package com.main.disk.contact.task
 */

public class DeleteContactsTask extends ContactBusinessTask<ContactGroupListModel> {

    private final long[] groupIds;
    private final long[] contactIds;

    public DeleteContactsTask(Context context, long[] contactIds, long[] groupIds) {
        super(context);
        this.groupIds = groupIds;
        this.contactIds = contactIds;
    }

    @Override
    public void execute() {
        ContactManager contactManager = ContactManager.getInstance();
        // A missing ContactManager ends execute with no result posted.
        if(contactManager == null){
            return;
        }
        // The contacts leave all their groups before the per-group adds, inside the same
        // transaction. A throw in either one rolls back both.
        ActiveAndroid.beginTransaction();
        try {
            contactManager.getContactDetailsByIds(contactIds);
            // An empty groupIds array skips the loop, and the transaction still commits the first
            // call.
            for(long id : groupIds){
                contactManager.getContactDetailByIdList(id, contactIds);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // Reached only when every manager call returned; an exception leaves execute after
        // endTransaction and skips this post.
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
