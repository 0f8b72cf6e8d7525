/*
 * Runs one contact-group operation for a group id and an array of contact ids through the
 * ContactManager singleton, then posts a ContactGroupListModel. On success it posts state true.
 * onError posts state false with error code 55 for a SecurityException, or with the base class
 * failure message for any other exception.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.repository.ContactManager;

/**
 * @Package com.main.disk.contact.task
 * @Description: 将联系人添加到组
 */
public class AddContactsToGroupTask extends ContactBusinessTask<ContactGroupListModel> {

    private final long groupId;
    private final long[] contactIds;

    public AddContactsToGroupTask(Context context, long groupId, long[] contactIds) {
        super(context);
        this.groupId = groupId;
        this.contactIds = contactIds;
    }

    @Override
    public void execute() {
        ContactManager contactManager = ContactManager.getInstance();
        // If no ContactManager instance exists, execute returns without posting any result, so the
        // caller gets no callback.
        if(contactManager == null){
            return;
        }
        contactManager.getContactDetailsByIdsAndPivot(contactIds,groupId);
        // Reached only when the manager call returns normally; a throw from it skips this success
        // post.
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
