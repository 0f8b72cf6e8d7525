/*
 * Drives the private contact screen: each public method asks ContactsSettingRepository for a
 * stream, composes it with ioTransformer, registers the subscription through addSubscription and
 * hands the outcome to the view. Many server models carry an isState flag. Their handler shows the
 * model when the flag is true and passes its getMessage text to an error callback when it is
 * false, and a stream error sends the throwable's message to that same callback. Clean-info,
 * device delete and merge, tract, summary, settings and local-contact calls only print the stack
 * trace on failure, so the view hears nothing of those errors. The constructor hands this
 * presenter to the view.
 */
package com.main.disk.contacts.presenter;

import androidx.annotation.NonNull;

import com.main.common.component.base.ExecutorPresenter;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.model.ContactShareParams;
import com.main.disk.contacts.contract.PrivateContactPresenterContract;
import com.main.disk.contacts.contract.PrivateContactView;
import com.main.disk.contacts.model.ContactPrivateUploadAvatarModel;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.model.PrivateContactDetailModel;
import com.main.disk.contacts.model.PrivateContactImportModel;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.main.disk.contacts.model.PrivateContactSaveModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter that loads private contact data and forwards the results to the view.
 */
public class PrivateContactPresenter
    extends ExecutorPresenter implements PrivateContactView {
    @NonNull
    private final PrivateContactPresenterContract view;
    @NonNull
    private final ContactsSettingRepository repository;

    public PrivateContactPresenter(@NonNull PrivateContactPresenterContract view,
                                   @NonNull ContactsSettingRepository repository) {
        this.view = view;
        this.repository = repository;
        // Fields are assigned first, so a view that calls back into the presenter from
        // setPresenter sees them set.
        view.setPresenter(this);
    }

    /**
     * The upload result is forwarded as is, with no isState check; only a stream error reaches
     * showShareUploadError.
     */
    public void uploadShareContacts(ContactShareParams params) {
        addSubscription(
            repository.uploadShareContacts(params)
                .compose(ioTransformer())
                .subscribe(view::showShareUploadResult, this::onShareUploadError));
    }

    private void onShareUploadError(Throwable throwable) {
        view.showShareUploadError(throwable.getMessage());
    }

    /**
     * Preview failures go to showImportError rather than a preview-specific callback, and a
     * successful preview is shown without an isState check.
     */
    public void previewImport(String filterKey) {
        addSubscription(
            repository.fetchImportPreview(filterKey)
                .compose(ioTransformer())
                .subscribe(view::showImportPreview, this::onPreviewError));
    }

    private void onPreviewError(Throwable throwable) {
        view.showImportError(throwable.getMessage());
    }

    /**
     * As with the share upload, the result is shown without an isState check.
     */
    public void importShareContacts(String importKey) {
        addSubscription(
            repository.importShareContacts(importKey)
                .compose(ioTransformer())
                .subscribe(view::showShareImportResult, this::onShareImportError));
    }

    private void onShareImportError(Throwable throwable) {
        view.showShareImportError(throwable.getMessage());
    }

    public void loadContactDetail(String detailKey) {
        addSubscription(
            repository.fetchContactDetail(detailKey)
                .compose(ioTransformer())
                .subscribe(this::onDetailLoaded, this::onDetailError));
    }

    /**
     * A result that arrives without a stream error can still be a server-side failure. With
     * isState false, the model's own message goes to showDetailError, the same callback a stream
     * error uses, so the view has one error path.
     */
    private void onDetailLoaded(PrivateContactDetailModel privateContactDetailModel) {
        if (privateContactDetailModel.isState()) {
            view.showContactDetail(privateContactDetailModel);
        } else {
            view.showDetailError(privateContactDetailModel.getMessage());
        }
    }

    private void onDetailError(Throwable throwable) {
        view.showDetailError(throwable.getMessage());
    }

    /**
     * filterKey, order and sort are passed to the repository unchanged.
     */
    public void loadContactList(String filterKey, int order, int sort) {
        addSubscription(
            repository.fetchContactList(filterKey, order, sort)
                .compose(ioTransformer())
                .subscribe(this::onListLoaded, this::onListError));
    }

    /**
     * Unlike the other handlers, list failures of both kinds land on the general showMessage
     * rather than on a dedicated error callback.
     */
    private void onListLoaded(PrivateContactListModel privateContactListModel) {
        if (privateContactListModel.isState()) {
            view.showContactList(privateContactListModel);
        } else {
            view.showMessage(privateContactListModel.getMessage());
        }
    }

    private void onListError(Throwable throwable) {
        view.showMessage(throwable.getMessage());
    }

    /**
     * Success needs isState true; otherwise showImportResultError gets the message, which is
     * separate from the showImportError used by preview.
     */
    public void importPrivateContact(String importKey) {
        addSubscription(
            repository.importContacts(importKey)
                .compose(ioTransformer())
                .subscribe(this::onImportLoaded, this::onImportError));
    }

    private void onImportLoaded(PrivateContactImportModel privateContactImportModel) {
        if (privateContactImportModel.isState()) {
            view.showImportResult(privateContactImportModel);
        } else {
            view.showImportResultError(privateContactImportModel.getMessage());
        }
    }

    private void onImportError(Throwable throwable) {
        view.showImportResultError(throwable.getMessage());
    }

    /**
     * Shares the PrivateContactDeleteModel type with removeContact but reports through its own
     * delete callbacks, so the view can tell the two operations apart.
     */
    public void deletePrivateContact(String contactId) {
        addSubscription(
            repository.deleteContact(contactId)
                .compose(ioTransformer())
                .subscribe(this::onDeleteLoaded, this::onDeleteError));
    }

    private void onDeleteLoaded(PrivateContactDeleteModel privateContactDeleteModel) {
        if (privateContactDeleteModel.isState()) {
            view.showDeleteResult(privateContactDeleteModel);
        } else {
            view.showDeleteError(privateContactDeleteModel.getMessage());
        }
    }

    private void onDeleteError(Throwable throwable) {
        view.showDeleteError(throwable.getMessage());
    }

    /**
     * Mirrors deletePrivateContact, but both outcomes are routed to the remove callbacks.
     */
    public void removeContact(String removeKey) {
        addSubscription(
            repository.removeContact(removeKey)
                .compose(ioTransformer())
                .subscribe(this::onRemoveLoaded, this::onRemoveError));
    }

    private void onRemoveLoaded(PrivateContactDeleteModel privateContactDeleteModel) {
        if (privateContactDeleteModel.isState()) {
            view.showRemoveResult(privateContactDeleteModel);
        } else {
            view.showRemoveError(privateContactDeleteModel.getMessage());
        }
    }

    private void onRemoveError(Throwable throwable) {
        view.showRemoveError(throwable.getMessage());
    }

    public void loadFilterOptions() {
        addSubscription(
            repository.fetchFilterOptions()
                .compose(ioTransformer())
                .subscribe(this::onFilterOptionsLoaded, this::onFilterError));
    }

    private void onFilterOptionsLoaded(FilterOptionsModel filterOptions) {
        if (filterOptions.isState()) {
            view.showFilterOptions(filterOptions);
        } else {
           view.showFilterError(filterOptions.getMessage());
        }
    }

    private void onFilterError(Throwable throwable) {
        view.showFilterError(throwable.getMessage());
    }

    /**
     * Both keys go to saveContact. A successful save is reported through showUpdateResult, the
     * same callback updatePrivateContact uses, so showSaveResult is never reached from here.
     */
    public void savePrivateContact(String detailKey, String saveKey) {
        addSubscription(
            repository.saveContact(detailKey, saveKey)
                .compose(ioTransformer())
                .subscribe(this::onSaveLoaded, this::onSaveError));
    }

    private void onSaveLoaded(PrivateContactSaveModel save) {
        if (save.isState()) {
            view.showUpdateResult(save);
        } else {
            view.showSaveError(save.getMessage());
        }
    }

    private void onSaveError(Throwable throwable) {
        view.showSaveError(throwable.getMessage());
    }

    /**
     * Takes a single key; success and both kinds of failure follow the same callbacks as
     * savePrivateContact.
     */
    public void updatePrivateContact(String saveKey) {
        addSubscription(
            repository.updateContact(saveKey)
                .compose(ioTransformer())
                .subscribe(this::onUpdateLoaded, this::onUpdateError));
    }

    private void onUpdateLoaded(PrivateContactSaveModel save) {
        if (save.isState()) {
            view.showUpdateResult(save);
        } else {
            view.showSaveError(save.getMessage());
        }
    }

    private void onUpdateError(Throwable throwable) {
        view.showSaveError(throwable.getMessage());
    }

    /**
     * The only path to showSaveResult; its failures go to showBatchError instead of showSaveError.
     */
    public void modifyPrivateContact(String saveKey) {
        addSubscription(
                repository.modifyContact(saveKey)
                        .compose(ioTransformer())
                        .subscribe(this::onModifyLoaded, this::onModifyError));
    }

    private void onModifyLoaded(PrivateContactSaveModel save) {
        if (save.isState()) {
            view.showSaveResult(save);
        } else {
            view.showBatchError(save.getMessage());
        }
    }

    private void onModifyError(Throwable throwable) {
        view.showBatchError(throwable.getMessage());
    }

    /**
     * A clean failure shares showSaveError with save and update.
     */
    public void cleanContacts(ArrayList<String> ids) {
        addSubscription(
            repository.cleanContacts(ids)
                .compose(ioTransformer())
                .subscribe(this::onCleanDone, this::onCleanError));
    }

    private void onCleanError(Throwable throwable) {
        view.showSaveError(throwable.getMessage());
    }

    /**
     * The count emitted by the repository is dropped; the view is only told that the clean
     * finished.
     */
    private void onCleanDone(Integer cleanedCount) {
        view.showCleanDone();
    }

    /**
     * The file is passed to the repository untouched; a model with isState false and a stream
     * error both end in showAvatarError.
     */
    public void uploadAvatar(String contactId, File avatarFile) {
        addSubscription(
            repository.uploadAvatar(contactId, avatarFile)
                .compose(ioTransformer())
                .subscribe(this::onAvatarUploaded, this::onAvatarError));
    }

    private void onAvatarUploaded(ContactPrivateUploadAvatarModel result) {
        if (result.isState()) {
            view.showAvatarUploaded(result);
        } else {
            view.showAvatarError(result.getMessage());
        }
    }

    private void onAvatarError(Throwable throwable) {
        view.showAvatarError(throwable.getMessage());
    }

    /**
     * Here and in every method below, errors go only to printStackTrace, so a view waiting on one
     * of these calls gets no callback when it fails.
     */
    public void loadCleanInfo() {
        addSubscription(
            repository.fetchBatchCleanInfo()
                .compose(ioTransformer())
                .subscribe(view::showBatchCleanInfo, Throwable::printStackTrace));
    }

    /**
     * As in mergeContacts, the returned count is discarded and the view receives only the done
     * signal.
     */
    public void deleteContacts(ArrayList<DeviceContact> contacts) {
        addSubscription(
            repository.deleteDeviceContacts(contacts)
                .compose(ioTransformer())
                .subscribe(this::onDeleteDone, Throwable::printStackTrace));
    }

    private void onDeleteDone(Integer count) {
        view.showDeleteDone();
    }

    public void mergeContacts(ArrayList<DeviceContact> contacts) {
        addSubscription(
            repository.mergeDeviceContacts(contacts)
                .compose(ioTransformer())
                .subscribe(this::onMergeDone, Throwable::printStackTrace));
    }

    private void onMergeDone(Integer count) {
        view.showMergeDone();
    }

    /**
     * type and type2 are passed to fetchAddTract in that order, and the result is shown without an
     * isState check.
     */
    public void addContactTract(int type, int type2) {
        addSubscription(
            repository.fetchAddTract(type, type2)
                .compose(ioTransformer())
                .subscribe(view::showAddTractResult, Throwable::printStackTrace));
    }

    /**
     * start, end and group are passed, in that order, as the repository's three arguments.
     */
    public void addContactTractWithGroup(int start, int end, int group) {
        addSubscription(
            repository.fetchAddTractWithGroup(start, end, group)
                .compose(ioTransformer())
                .subscribe(view::showAddTractResult, Throwable::printStackTrace));
    }

    public void loadSummary() {
        addSubscription(
            repository.loadContactSummary()
                .compose(ioTransformer())
                .subscribe(view::showContactsSummary, Throwable::printStackTrace));
    }

    /**
     * Settings results, read here and written in setSetting, are forwarded without an isState
     * check.
     */
    public void loadSettings() {
        addSubscription(
            repository.fetchSettings()
                .compose(ioTransformer())
                .subscribe(view::showSettings, Throwable::printStackTrace));
    }

    public void setSetting(String settingKey) {
        addSubscription(
            repository.setSetting(settingKey)
                .compose(ioTransformer())
                .subscribe(view::showSetSettingResult, Throwable::printStackTrace));
    }

    /**
     * The loaded list goes to showLocalContacts unchanged.
     */
    public void loadLocalContacts() {
        addSubscription(
            repository.loadLocalContacts()
                .compose(ioTransformer())
                .subscribe(view::showLocalContacts, Throwable::printStackTrace));
    }
}
