/*
 * Converts local contact models into DeviceContact objects and inserts them through
 * ContactManager.insertContacts, then posts a success ContactGroupListModel. Each contact keeps
 * only its show name, set as given name, and its phone numbers. onError posts state false with the
 * base class failure message.
 */
package com.main.disk.contact.task;

import android.content.Context;

import com.common.log.Logger;
import com.main.disk.contact.backup2.ContactBusinessTask;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.repository.ContactManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.main.disk.contact.task
 */

public class ImportLocalContactsTask extends ContactBusinessTask<ContactGroupListModel> {

    /**
     * Contacts to import, held as given.
     */
    private final ArrayList<ContactLocalModel> localContacts;

    public ImportLocalContactsTask(Context context, ArrayList<ContactLocalModel> localContacts) {
        super(context);
        this.localContacts = localContacts;
    }

    @Override
    public void execute() {
        Logger.log("开始导入本地Sim数据");
        long time = System.currentTimeMillis();
        ContactManager contactManager = ContactManager.getInstance();
        // A missing ContactManager ends execute with no result posted.
        if(contactManager == null){
            return;
        }
        ArrayList<DeviceContact> mContacts = toContactEntities(localContacts);
        // An empty input list skips the insert but still posts success.
        if (mContacts.size() > 0){
            contactManager.insertContacts(mContacts);
        }
        notifyResult(new ContactGroupListModel(true, 0, ""));
        Logger.log("结束导入本地Sim数据，All finish："+(System.currentTimeMillis()-time));
    }

    @Override
    public void onError(Exception e) {
        ContactGroupListModel model = new ContactGroupListModel();
        model.setState(false);
        model.setMessage(getFailMessage());
        notifyResult(model);
    }

    /**
     * Builds one DeviceContact per model in list order, with the show name as given name and one
     * DevicePhoneNumber per number string; other name parts stay unset.
     */
    private ArrayList<DeviceContact> toContactEntities(ArrayList<ContactLocalModel> contactModels) {
        ArrayList<DeviceContact> models = new ArrayList<>();
        for(ContactLocalModel localModel : contactModels){
            DeviceContact contactEntity = new DeviceContact();
            DeviceStructuredName name = new DeviceStructuredName();
            name.setGivenName(localModel.getShowName());
            contactEntity.setStructuredName(name);
            List<String> numbers = localModel.getPhoneNumber();
            for (String number: numbers){
                DevicePhoneNumber phoneNumber = new DevicePhoneNumber();
                phoneNumber.setNumber(number);
                contactEntity.addPhoneNumber(phoneNumber);
            }
            models.add(contactEntity);
        }
        return models;
    }
}
