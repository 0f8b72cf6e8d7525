/*
 * Routes each contacts call to one of two sources. Sharing, private-contact, avatar, add-tract and
 * settings requests go to the remote source. Cleanup, merge, delete and load work on device
 * contacts goes to the local source. The class holds only these two references and adds no logic
 * of its own, so each Flowable it returns is the one the chosen source built, with that source's
 * threading and error behaviour.
 */
package com.main.disk.contacts.presenter;

import io.reactivex.rxjava3.core.Flowable;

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

public class ContactsSettingRepository implements ContactsApi {
    /**
     * Declared as the concrete ContactsLocalSource because cleanContacts, fetchBatchCleanInfo and
     * the other device-side methods called on it are declared on that class.
     */
    private ContactsLocalSource localService;
    /**
     * Typed as the interface, so any ContactsApi, such as ContactsRemoteSource, can be passed in.
     */
    private ContactsApi remoteService;

    public ContactsSettingRepository(@NonNull ContactsApi remoteService, @NonNull ContactsLocalSource localService) {
        this.remoteService = remoteService;
        this.localService = localService;
    }

    @Override
    public Flowable<ContactShareUploadResult> uploadShareContacts(ContactShareParams params) {
        return remoteService.uploadShareContacts(params);
    }

    @Override
    public Flowable<ContactImportPreviewResult> fetchImportPreview(String shareId) {
        return remoteService.fetchImportPreview(shareId);
    }

    @Override
    public Flowable<ContactShareImportResult> importShareContacts(String filePath) {
        return remoteService.importShareContacts(filePath);
    }

    @Override
    public Flowable<PrivateContactDetailModel> fetchContactDetail(String id) {
        return remoteService.fetchContactDetail(id);
    }

    @Override
    public Flowable<PrivateContactListModel> fetchContactList(String query, int limit, int start) {
        return remoteService.fetchContactList(query, limit, start);
    }

    @Override
    public Flowable<PrivateContactImportModel> importContacts(String vcfContent) {
        return remoteService.importContacts(vcfContent);
    }

    @Override
    public Flowable<PrivateContactDeleteModel> deleteContact(String id) {
        return remoteService.deleteContact(id);
    }

    @Override
    public Flowable<PrivateContactDeleteModel> removeContact(String ids) {
        return remoteService.removeContact(ids);
    }

    @Override
    public Flowable<FilterOptionsModel> fetchFilterOptions() {
        return remoteService.fetchFilterOptions();
    }

    @Override
    public Flowable<PrivateContactSaveModel> saveContact(String id, String vcfContent) {
        return remoteService.saveContact(id, vcfContent);
    }

    @Override
    public Flowable<PrivateContactSaveModel> updateContact(String vcfContent) {
        return remoteService.updateContact(vcfContent);
    }

    @Override
    public Flowable<PrivateContactSaveModel> modifyContact(String qrImagePath) {
        return remoteService.modifyContact(qrImagePath);
    }

    /**
     * Handled locally: the ids must be numeric strings, because ContactsLocalSource parses each
     * one with Long.valueOf.
     */
    public Flowable<Integer> cleanContacts(ArrayList<String> contactIds) {
        return localService.cleanContacts(contactIds);
    }

    @Override
    public Flowable<ContactPrivateUploadAvatarModel> uploadAvatar(String contactId, File photoFile) {
        return remoteService.uploadAvatar(contactId, photoFile);
    }

    /**
     * Computed on the device from the current contacts, with no server call.
     */
    public Flowable<ContactsBatchCleanInfoModel> fetchBatchCleanInfo() {
        return localService.fetchBatchCleanInfo();
    }

    /**
     * Hands the list straight through. Whether it is modified by the local side depends on
     * ContactsLocalSource.
     */
    public Flowable<Integer> deleteDeviceContacts(ArrayList<DeviceContact> deviceContacts) {
        return localService.deleteDeviceContacts(deviceContacts);
    }

    /**
     * Unlike updateLocalContacts, this deletes and reinserts the contacts, so their device ids
     * change. See ContactsLocalSource.replaceLocalContacts.
     */
    public Flowable<Integer> mergeDeviceContacts(ArrayList<DeviceContact> deviceContacts) {
        return localService.mergeDeviceContacts(deviceContacts);
    }

    @Override
    public Flowable<ContactsAddTractModel> fetchAddTract(int start, int limit) {
        return remoteService.fetchAddTract(start, limit);
    }

    @Override
    public Flowable<ContactsAddTractModel> fetchAddTractWithGroup(int start, int limit, int groupId) {
        // The order here stays start, limit, groupId. The reordering for AddTractTask happens
        // inside ContactsRemoteSource.
        return remoteService.fetchAddTractWithGroup(start, limit, groupId);
    }

    /**
     * Read from stored backup data rather than the server; only entries marked added are included.
     */
    public Flowable<ContactLoadResult> loadContactSummary() {
        return localService.loadContactSummary();
    }

    @Override
    public Flowable<ContactsGetSettingModel> fetchSettings() {
        return remoteService.fetchSettings();
    }

    @Override
    public Flowable<ContactsSetSettingModel> setSetting(String setting) {
        return remoteService.setSetting(setting);
    }

    /**
     * Also read from local backup data. One malformed entry fails the whole stream, unlike
     * loadContactSummary.
     */
    public Flowable<List<ContactLocalModel>> loadLocalContacts() {
        return localService.loadLocalContacts();
    }
}
