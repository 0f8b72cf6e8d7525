/*
 * Implements ContactsApi against the server. Each method builds one request task from the context
 * and its arguments and returns that task's createRequest() Flowable. No caching or state is kept
 * between calls. What each request sends, and how its response is parsed, is handled by the task
 * classes.
 */
package com.main.disk.contacts.presenter;

import io.reactivex.rxjava3.core.Flowable;

import android.content.Context;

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
import com.main.disk.contacts.api.PreviewImportTask;
import com.main.disk.contacts.api.ShareImportTask;
import com.main.disk.contacts.api.ShareUploadTask;
import com.main.disk.contacts.api.AddTractTask;
import com.main.disk.contacts.api.GetSettingTask;
import com.main.disk.contacts.api.SetSettingTask;
import com.main.disk.contacts.api.FilterOptionsTask;
import com.main.disk.contacts.api.UploadAvatarTask;
import com.main.disk.contacts.api.RemoveContactTask;
import com.main.disk.contacts.api.SaveContactCopyTask;
import com.main.disk.contacts.api.DeleteContactTask;
import com.main.disk.contacts.api.GetContactDetailTask;
import com.main.disk.contacts.api.ImportContactsTask;
import com.main.disk.contacts.api.ListContactsTask;
import com.main.disk.contacts.api.SaveContactTask;

import java.io.File;

public class ContactsRemoteSource implements ContactsApi {
    /**
     * Passed to every task this class creates; nothing else reads it.
     */
    private Context context;

    public ContactsRemoteSource(Context context) {
        this.context = context;
    }

    @Override
    public Flowable<ContactShareUploadResult> uploadShareContacts(ContactShareParams params) {
        return new ShareUploadTask(context, params).createRequest();
    }

    @Override
    public Flowable<ContactImportPreviewResult> fetchImportPreview(String shareId) {
        return new PreviewImportTask(context, shareId).createRequest();
    }

    @Override
    public Flowable<ContactShareImportResult> importShareContacts(String filePath) {
        return new ShareImportTask(context, filePath).createRequest();
    }

    @Override
    public Flowable<PrivateContactDetailModel> fetchContactDetail(String id) {
        return new GetContactDetailTask(context, id).createRequest();
    }

    @Override
    public Flowable<PrivateContactListModel> fetchContactList(String query, int limit, int start) {
        // The arguments go to ListContactsTask in the same query, limit, start order as this
        // method's parameters.
        return new ListContactsTask(context, query, limit, start).createRequest();
    }

    @Override
    public Flowable<PrivateContactImportModel> importContacts(String vcfContent) {
        return new ImportContactsTask(context, vcfContent).createRequest();
    }

    @Override
    public Flowable<PrivateContactDeleteModel> deleteContact(String id) {
        return new DeleteContactTask(context, id).createRequest();
    }

    @Override
    public Flowable<PrivateContactDeleteModel> removeContact(String ids) {
        return new RemoveContactTask(context, ids).createRequest();
    }

    @Override
    public Flowable<FilterOptionsModel> fetchFilterOptions() {
        return new FilterOptionsTask(context).createRequest();
    }

    @Override
    public Flowable<PrivateContactSaveModel> saveContact(String id, String vcfContent) {
        // Builds SaveContactTask with the contact id. updateContact below uses the constructor
        // that takes no id.
        return new SaveContactTask(context, id, vcfContent).createRequest();
    }

    @Override
    public Flowable<PrivateContactSaveModel> updateContact(String vcfContent) {
        // Uses the same task type and result model as saveContact, but the task is built from the
        // vCard content alone.
        return new SaveContactTask(context, vcfContent).createRequest();
    }

    @Override
    public Flowable<PrivateContactSaveModel> modifyContact(String qrImagePath) {
        // The path given here goes to SaveContactCopyTask rather than SaveContactTask, even though
        // the result type matches saveContact.
        return new SaveContactCopyTask(context, qrImagePath).createRequest();
    }

    @Override
    public Flowable<ContactPrivateUploadAvatarModel> uploadAvatar(String contactId, File photoFile) {
        return new UploadAvatarTask(context, contactId, photoFile).createRequest();
    }

    @Override
    public Flowable<ContactsAddTractModel> fetchAddTract(int start, int limit) {
        // start and limit go to AddTractTask in that order. The grouped variant below uses a
        // different constructor.
        return new AddTractTask(context, start, limit).createRequest();
    }

    @Override
    public Flowable<ContactsAddTractModel> fetchAddTractWithGroup(int start, int limit, int groupId) {
        // This constructor takes groupId first, then start and limit, which differs from this
        // method's parameter order. Keep that order when changing either signature.
        return new AddTractTask(context, groupId, start, limit).createRequest();
    }

    @Override
    public Flowable<ContactsGetSettingModel> fetchSettings() {
        return new GetSettingTask(context).createRequest();
    }

    @Override
    public Flowable<ContactsSetSettingModel> setSetting(String setting) {
        return new SetSettingTask(context, setting).createRequest();
    }
}
