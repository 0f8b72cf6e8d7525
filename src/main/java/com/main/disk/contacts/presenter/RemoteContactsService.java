package com.main.disk.contacts.presenter;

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
import com.main.disk.contacts.request.ContactImportPreviewRequest;
import com.main.disk.contacts.request.ContactShareImportRequest;
import com.main.disk.contacts.request.ContactShareUploadRequest;
import com.main.disk.contacts.request.ContactsAddTrackRequest;
import com.main.disk.contacts.request.ContactsGetSettingRequest;
import com.main.disk.contacts.request.ContactsSetSettingRequest;
import com.main.disk.contacts.request.FilterOptionsRequest;
import com.main.disk.contacts.request.PrivateContactAvatarUploadRequest;
import com.main.disk.contacts.request.PrivateContactBatchDeleteRequest;
import com.main.disk.contacts.request.PrivateContactCreateRequest;
import com.main.disk.contacts.request.PrivateContactDeleteRequest;
import com.main.disk.contacts.request.PrivateContactDetailRequest;
import com.main.disk.contacts.request.PrivateContactImportRequest;
import com.main.disk.contacts.request.PrivateContactListRequest;
import com.main.disk.contacts.request.PrivateContactSaveRequest;

import java.io.File;

/**
 * Network implementation. Each call builds a new request object with the stored Context and runs
 * it, so no request state is shared between calls.
 */
public class RemoteContactsService implements ContactsApi {
    private Context context;

    public RemoteContactsService(Context context) {
        this.context = context;
    }

    @Override
    public b.a.a.b.c_2<ContactShareUploadResult> uploadShare(ContactShareParams params) {
        return new ContactShareUploadRequest(context, params).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactImportPreviewResult> getImportPreview(String shareId) {
        return new ContactImportPreviewRequest(context, shareId).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactShareImportResult> importShare(String filePath) {
        return new ContactShareImportRequest(context, filePath).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactDetailModel> getPrivateContactDetail(String id) {
        return new PrivateContactDetailRequest(context, id).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactListModel> getPrivateContactList(String query, int limit, int start) {
        // The list request receives limit before start, matching the interface signature for this
        // method.
        return new PrivateContactListRequest(context, query, limit, start).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactImportModel> importPrivateContacts(String vcfContent) {
        return new PrivateContactImportRequest(context, vcfContent).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactDeleteModel> deletePrivateContact(String id) {
        return new PrivateContactDeleteRequest(context, id).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactDeleteModel> deletePrivateContacts(String ids) {
        // The ids go through as a single string. Any splitting or format rule belongs to
        // PrivateContactBatchDeleteRequest.
        return new PrivateContactBatchDeleteRequest(context, ids).execute();
    }

    @Override
    public b.a.a.b.c_2<FilterOptionsModel> getFilterOptions() {
        return new FilterOptionsRequest(context).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactSaveModel> updatePrivateContact(String id, String vcfContent) {
        // This and addPrivateContact use the same request class. An id is passed only when
        // updating an existing contact.
        return new PrivateContactSaveRequest(context, id, vcfContent).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactSaveModel> addPrivateContact(String vcfContent) {
        return new PrivateContactSaveRequest(context, vcfContent).execute();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactSaveModel> createPrivateContact(String qrImagePath) {
        // Sends a path to a QR image, not vCard text, unlike the add and update calls.
        return new PrivateContactCreateRequest(context, qrImagePath).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactPrivateUploadAvatarModel> uploadPrivateContactAvatar(String contactId, File photoFile) {
        return new PrivateContactAvatarUploadRequest(context, contactId, photoFile).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactsAddTractModel> getAddTracks(int start, int limit) {
        // This and getAddTracksByGroup share one request class. The constructor with three ints
        // adds the group id in front of start and limit.
        return new ContactsAddTrackRequest(context, start, limit).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactsAddTractModel> getAddTracksByGroup(int groupId, int start, int limit) {
        return new ContactsAddTrackRequest(context, groupId, start, limit).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactsGetSettingModel> getSettings() {
        return new ContactsGetSettingRequest(context).execute();
    }

    @Override
    public b.a.a.b.c_2<ContactsSetSettingModel> setSettings(String setting) {
        return new ContactsSetSettingRequest(context, setting).execute();
    }
}
