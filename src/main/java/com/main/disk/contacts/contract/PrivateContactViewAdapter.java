/*
 * Implements every PrivateContactPresenterContract callback as a no-op, so a screen or test can
 * subclass it and override only the results it cares about. Any call from PrivateContactPresenter
 * that reaches a method left as is has no effect, error callbacks included. A subclass that skips
 * an error method therefore shows nothing for that failure.
 */
package com.main.disk.contacts.contract;

import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.ContactLoadResult;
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

import java.util.List;

/**
 * Empty implementation of {@link PrivateContactPresenterContract}
 */
public class PrivateContactViewAdapter implements PrivateContactPresenterContract {

    /**
     * Receives the results of both addContactTract and addContactTractWithGroup.
     */
    @Override
    public void showAddTractResult(ContactsAddTractModel data) {
    }

    @Override
    public void showSettings(ContactsGetSettingModel data) {
    }

    @Override
    public void showSetSettingResult(ContactsSetSettingModel data) {
    }

    @Override
    public void showContactList(PrivateContactListModel data) {
    }

    @Override
    public void showFilterOptions(FilterOptionsModel data) {
    }

    @Override
    public void showContactDetail(PrivateContactDetailModel data) {
    }

    @Override
    public void showImportResult(PrivateContactImportModel data) {
    }

    @Override
    public void showRemoveResult(PrivateContactDeleteModel data) {
    }

    @Override
    public void showDeleteResult(PrivateContactDeleteModel data) {
    }

    /**
     * Reached only from modifyPrivateContact; ordinary saves and updates arrive through
     * showUpdateResult.
     */
    @Override
    public void showSaveResult(PrivateContactSaveModel data) {
    }

    @Override
    public void showUpdateResult(PrivateContactSaveModel data) {
    }

    @Override
    public void showShareUploadResult(ContactShareUploadResult data) {
    }

    @Override
    public void showLocalContacts(List<ContactLocalModel> localContacts) {
    }

    @Override
    public void showImportPreview(ContactImportPreviewResult data) {
    }

    @Override
    public void showShareImportResult(ContactShareImportResult data) {
    }

    @Override
    public void showAvatarUploaded(ContactPrivateUploadAvatarModel data) {
    }

    /**
     * The three done callbacks carry no data, because the counts emitted for clean, delete and
     * merge are dropped before they reach here.
     */
    @Override
    public void showCleanDone() {
    }

    @Override
    public void showDeleteDone() {
    }

    @Override
    public void showMergeDone() {
    }

    @Override
    public void showBatchCleanInfo(ContactsBatchCleanInfoModel data) {
    }

    @Override
    public void showContactsSummary(ContactLoadResult result) {
    }

    /**
     * Receives contact-list failures, both those reported in the model and stream errors.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showBatchError(String message) {
    }

    /**
     * Receives failures from save, update and clean alike.
     */
    @Override
    public void showSaveError(String message) {
    }

    @Override
    public void showAvatarError(String message) {
    }

    @Override
    public void showDetailError(String message) {
    }

    @Override
    public void showImportResultError(String message) {
    }

    @Override
    public void showRemoveError(String message) {
    }

    @Override
    public void showDeleteError(String message) {
    }

    @Override
    public void showFilterError(String message) {
    }

    /**
     * Receives import preview failures, not failures of importPrivateContact.
     */
    @Override
    public void showImportError(String message) {
    }

    @Override
    public void showShareImportError(String message) {
    }

    @Override
    public void showShareUploadError(String message) {
    }

    /**
     * Discards the presenter, so a subclass that must call back into it has to override this and
     * keep the reference.
     */
    @Override
    public void setPresenter(PrivateContactView presenter) {
    }
}
