package com.main.disk.contacts.presenter;

import b.a.a.b.c_2;

import com.main.disk.contact.model.ContactShareParams;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.main.disk.contacts.model.ContactPrivateUploadAvatarModel;
import com.main.disk.contacts.model.ContactShareImportResult;
import com.main.disk.contacts.model.ContactShareUploadResult;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.main.disk.contacts.model.ContactsSetSettingModel;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.model.PrivateContactDetailModel;
import com.main.disk.contacts.model.PrivateContactImportModel;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.main.disk.contacts.model.PrivateContactSaveModel;

import java.io.File;

/**
 * Source of private contact data and operations.
 */
public interface ContactsApi {

    c_2<FilterOptionsModel> fetchFilterOptions();

    c_2<ContactShareUploadResult> uploadShareContacts(ContactShareParams params);

    /**
     * Takes a page number and a limit; the presenter passes its arguments straight through in this
     * order.
     */
    c_2<ContactsAddTractModel> fetchAddTract(int pageNumber, int limit);

    c_2<PrivateContactDetailModel> fetchContactDetail(String detailKey);

    c_2<PrivateContactSaveModel> updateContact(String params);

    /**
     * The detail key comes first and the save parameters second.
     */
    c_2<PrivateContactSaveModel> saveContact(String detailKey, String params);

    c_2<ContactShareImportResult> importShareContacts(String importKey);

    /**
     * Order and sort are forwarded as given, with no range check here.
     */
    c_2<PrivateContactListModel> fetchContactList(String filterKey, int order, int sort);

    /**
     * Takes a start offset instead of a page number, plus a group id.
     */
    c_2<ContactsAddTractModel> fetchAddTractWithGroup(int start, int limit, int groupId);

    c_2<ContactsGetSettingModel> fetchSettings();

    c_2<PrivateContactImportModel> importContacts(String extra);

    /**
     * Uploads the file as the avatar of the contact with the given id.
     */
    c_2<ContactPrivateUploadAvatarModel> uploadAvatar(String id, File file);

    /**
     * Delete and remove both return PrivateContactDeleteModel and take a contact id.
     */
    c_2<PrivateContactDeleteModel> deleteContact(String contactId);

    /**
     * The parameter is passed through as given.
     */
    c_2<ContactImportPreviewResult> fetchImportPreview(String filterKey);

    c_2<ContactsSetSettingModel> setSetting(String settingKey);

    c_2<PrivateContactDeleteModel> removeContact(String contactId);

    c_2<PrivateContactSaveModel> modifyContact(String contactId);
}
