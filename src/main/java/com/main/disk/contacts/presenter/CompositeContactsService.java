package com.main.disk.contacts.presenter;

import androidx.annotation.NonNull;

import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.ContactShareParams;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.main.disk.contacts.model.ContactPrivateUploadAvatarModel;
import com.main.disk.contacts.model.ContactShareImportResult;
import com.main.disk.contacts.model.ContactShareUploadResult;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.disk.contacts.model.ContactsBatchCleanInfoModel;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.main.disk.contacts.model.ContactsSetSettingModel;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.model.PrivateContactDetailModel;
import com.main.disk.contacts.model.PrivateContactImportModel;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.main.disk.contacts.model.PrivateContactSaveModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes each call to one of two backends. Every ContactsApi method goes to the remote service.
 * The local-only methods are not part of ContactsApi, so callers must hold this concrete type to
 * reach them.
 */
public class CompositeContactsService implements ContactsApi {
    private LocalContactsService localService;
    /**
     * Typed as the interface, so any ContactsApi can be plugged in. The local service's
     * ContactsApi methods all return null, which is why none of them are routed there.
     */
    private ContactsApi remoteService;

    public CompositeContactsService(@NonNull ContactsApi remoteService, @NonNull LocalContactsService localService) {
        this.remoteService = remoteService;
        this.localService = localService;
    }

    @Override
    public b.a.a.b.c_2<ContactShareUploadResult> uploadShare(ContactShareParams params) {
        return remoteService.uploadShare(params);
    }

    @Override
    public b.a.a.b.c_2<ContactImportPreviewResult> getImportPreview(String shareId) {
        return remoteService.getImportPreview(shareId);
    }

    @Override
    public b.a.a.b.c_2<ContactShareImportResult> importShare(String filePath) {
        return remoteService.importShare(filePath);
    }

    @Override
    public b.a.a.b.c_2<PrivateContactDetailModel> getPrivateContactDetail(String id) {
        return remoteService.getPrivateContactDetail(id);
    }

    /**
     * The argument order is query, limit, start. The two track calls below take start before
     * limit, so check the order when switching between them.
     */
    @Override
    public b.a.a.b.c_2<PrivateContactListModel> getPrivateContactList(String query, int limit, int start) {
        return remoteService.getPrivateContactList(query, limit, start);
    }

    @Override
    public b.a.a.b.c_2<PrivateContactImportModel> importPrivateContacts(String vcfContent) {
        return remoteService.importPrivateContacts(vcfContent);
    }

    @Override
    public b.a.a.b.c_2<PrivateContactDeleteModel> deletePrivateContact(String id) {
        return remoteService.deletePrivateContact(id);
    }

    @Override
    public b.a.a.b.c_2<PrivateContactDeleteModel> deletePrivateContacts(String ids) {
        return remoteService.deletePrivateContacts(ids);
    }

    @Override
    public b.a.a.b.c_2<FilterOptionsModel> getFilterOptions() {
        return remoteService.getFilterOptions();
    }

    @Override
    public b.a.a.b.c_2<PrivateContactSaveModel> updatePrivateContact(String id, String vcfContent) {
        return remoteService.updatePrivateContact(id, vcfContent);
    }

    @Override
    public b.a.a.b.c_2<PrivateContactSaveModel> addPrivateContact(String vcfContent) {
        return remoteService.addPrivateContact(vcfContent);
    }

    @Override
    public b.a.a.b.c_2<PrivateContactSaveModel> createPrivateContact(String qrImagePath) {
        return remoteService.createPrivateContact(qrImagePath);
    }

    public b.a.a.b.c_2<Integer> deleteLocalContacts(ArrayList<String> contactIds) {
        return localService.deleteLocalContacts(contactIds);
    }

    @Override
    public b.a.a.b.c_2<ContactPrivateUploadAvatarModel> uploadPrivateContactAvatar(String contactId, File photoFile) {
        return remoteService.uploadPrivateContactAvatar(contactId, photoFile);
    }

    public b.a.a.b.c_2<ContactsBatchCleanInfoModel> getBatchCleanInfo() {
        return localService.getBatchCleanInfo();
    }

    /**
     * Hands the list straight through. Whether it is modified by the local side depends on
     * LocalContactsService.
     */
    public b.a.a.b.c_2<Integer> updateLocalContacts(ArrayList<DeviceContact> deviceContacts) {
        return localService.updateLocalContacts(deviceContacts);
    }

    /**
     * Unlike updateLocalContacts, this deletes and reinserts the contacts, so their device ids
     * change. See LocalContactsService.replaceLocalContacts.
     */
    public b.a.a.b.c_2<Integer> replaceLocalContacts(ArrayList<DeviceContact> deviceContacts) {
        return localService.replaceLocalContacts(deviceContacts);
    }

    @Override
    public b.a.a.b.c_2<ContactsAddTractModel> getAddTracks(int start, int limit) {
        return remoteService.getAddTracks(start, limit);
    }

    @Override
    public b.a.a.b.c_2<ContactsAddTractModel> getAddTracksByGroup(int groupId, int start, int limit) {
        return remoteService.getAddTracksByGroup(groupId, start, limit);
    }

    /**
     * Reads backup records that are flagged as added. Records that fail to parse are skipped
     * rather than failing the whole result.
     */
    public b.a.a.b.c_2<ContactLoadResult> getAddedBackupContacts() {
        return localService.getAddedBackupContacts();
    }

    @Override
    public b.a.a.b.c_2<ContactsGetSettingModel> getSettings() {
        return remoteService.getSettings();
    }

    @Override
    public b.a.a.b.c_2<ContactsSetSettingModel> setSettings(String setting) {
        return remoteService.setSettings(setting);
    }

    /**
     * A malformed backup record makes this fail, unlike getAddedBackupContacts.
     */
    public b.a.a.b.c_2<List<ContactLocalModel>> getBackupContactList() {
        return localService.getBackupContactList();
    }
}
