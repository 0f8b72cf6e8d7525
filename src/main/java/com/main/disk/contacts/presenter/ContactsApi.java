/*
 * Declares the private contact operations as RxJava 3 Flowable streams. These cover reads of
 * lists, details, filter options, settings, import previews and tract pages, and writes that save,
 * update, modify, delete, remove, import and upload. Arguments are plain strings, ints or a File;
 * the interface sets no format for them.
 */
package com.main.disk.contacts.presenter;

import io.reactivex.rxjava3.core.Flowable;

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

    Flowable<FilterOptionsModel> fetchFilterOptions();

    Flowable<ContactShareUploadResult> uploadShareContacts(ContactShareParams params);

    /**
     * Takes a page number and a limit, while fetchAddTractWithGroup takes start, limit and a group
     * id.
     */
    Flowable<ContactsAddTractModel> fetchAddTract(int pageNumber, int limit);

    Flowable<PrivateContactDetailModel> fetchContactDetail(String detailKey);

    Flowable<PrivateContactSaveModel> updateContact(String params);

    /**
     * Takes a detail key together with the params, whereas updateContact and modifyContact each
     * take a single string.
     */
    Flowable<PrivateContactSaveModel> saveContact(String detailKey, String params);

    Flowable<ContactShareImportResult> importShareContacts(String importKey);

    Flowable<PrivateContactListModel> fetchContactList(String filterKey, int order, int sort);

    Flowable<ContactsAddTractModel> fetchAddTractWithGroup(int start, int limit, int groupId);

    Flowable<ContactsGetSettingModel> fetchSettings();

    Flowable<PrivateContactImportModel> importContacts(String extra);

    Flowable<ContactPrivateUploadAvatarModel> uploadAvatar(String id, File file);

    /**
     * deleteContact and removeContact both yield PrivateContactDeleteModel, so the return type
     * alone does not tell the two operations apart.
     */
    Flowable<PrivateContactDeleteModel> deleteContact(String contactId);

    Flowable<ContactImportPreviewResult> fetchImportPreview(String filterKey);

    Flowable<ContactsSetSettingModel> setSetting(String settingKey);

    Flowable<PrivateContactDeleteModel> removeContact(String contactId);

    Flowable<PrivateContactSaveModel> modifyContact(String contactId);
}
