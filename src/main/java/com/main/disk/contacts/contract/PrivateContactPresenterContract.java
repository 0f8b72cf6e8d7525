/*
 * Callbacks through which PrivateContactPresenter reports results to the private contact screen.
 * Success methods take the loaded model, the three done methods take nothing, and error methods
 * take a message string that may be null when it comes from a throwable without a message. Several
 * error methods are shared by more than one operation, as the notes below show, so the view cannot
 * always tell which call failed.
 */
package com.main.disk.contacts.contract;

import com.main.common.component.base.PresenterView;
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
 * Rendering contact results
 */
public interface PrivateContactPresenterContract extends PresenterView<PrivateContactView> {

    /**
     * Called only when the list result has isState true; otherwise the model's message goes to
     * showMessage.
     */
    void showContactList(PrivateContactListModel data);

    void showFilterOptions(FilterOptionsModel data);

    void showContactDetail(PrivateContactDetailModel data);

    void showImportResult(PrivateContactImportModel data);

    void showRemoveResult(PrivateContactDeleteModel data);

    void showDeleteResult(PrivateContactDeleteModel data);

    /**
     * Reached only from modifyPrivateContact; successful saves and updates arrive through
     * showUpdateResult.
     */
    void showSaveResult(PrivateContactSaveModel data);

    void showUpdateResult(PrivateContactSaveModel data);

    void showShareUploadResult(ContactShareUploadResult data);

    void showLocalContacts(List<ContactLocalModel> localContacts);

    void showImportPreview(ContactImportPreviewResult data);

    void showShareImportResult(ContactShareImportResult data);

    void showAvatarUploaded(ContactPrivateUploadAvatarModel data);

    /**
     * Signals that a clean finished, without the cleaned count.
     */
    void showCleanDone();

    void showDeleteDone();

    void showMergeDone();

    void showBatchCleanInfo(ContactsBatchCleanInfoModel data);

    void showContactsSummary(ContactLoadResult result);

    /**
     * Receives contact-list failures, both those reported in the model and stream errors.
     */
    void showMessage(String message);

    /**
     * Receives modifyPrivateContact failures of both kinds.
     */
    void showBatchError(String message);

    /**
     * Shared by save, update and clean failures.
     */
    void showSaveError(String message);

    void showAvatarError(String message);

    void showDetailError(String message);

    /**
     * Receives importPrivateContact failures; import preview failures go to showImportError
     * instead.
     */
    void showImportResultError(String message);

    void showRemoveError(String message);

    void showDeleteError(String message);

    void showFilterError(String message);

    void showImportError(String message);

    void showAddTractResult(ContactsAddTractModel data);

    void showShareImportError(String message);

    void showShareUploadError(String message);

    void showSettings(ContactsGetSettingModel data);

    void showSetSettingResult(ContactsSetSettingModel data);
}
