/*
 * Drives a screen where the user picks local contacts and applies one bulk action chosen by the
 * integer type passed at launch: import, SIM or SD-card transfer, export, delete, restore,
 * stripping characters from numbers or names, or adding a prefix, remark or company. A
 * ContactSelectLocalFragment shows the list and pushes the checked ISearchId values and counts
 * back through setSelectText, which updates the operate button. Pressing that button branches on
 * the type to confirm dialogs, input dialogs or edit routines. These mutate the selected
 * DeviceContact objects and hand them to PrivateContactPresenter, or pass models to
 * ContactDiskPresenter for SIM and SD transfers. Results return through the fragmentCallback
 * adapter or the three listener interfaces, which dismiss the progress indicator, toast, post
 * events and then refresh the list or close the screen.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.disk.contact.activity.ContactMainActivity;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.InputDialog;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceNote;
import com.main.disk.contact.device.DeviceOrganization;
import com.main.disk.contact.device.DevicePhoneNumber;
import com.main.disk.contact.device.DeviceStructuredName;
import com.main.disk.contact.event.ContactRefreshEvent;
import com.main.disk.contact.fragment.ContactSelectLocalFragment;
import com.main.disk.contact.listener.ContactConvertToLocalListener;
import com.main.disk.contact.listener.ExportLocalToSdListener;
import com.main.disk.contact.listener.SdImportToLocalListener;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactCountEvent;
import com.main.disk.contacts.event.ContactsDoneEvent;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.main.disk.contacts.event.ContactsResetEvent;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.disk.contacts.model.ContactsPhoneCheckModel;
import com.main.disk.contacts.model.PrivateContactImportModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.view.CleanOrSyncDialog;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsSelectLocalActivity extends BaseCommonActivity implements MvpView
        , ContactConvertToLocalListener, ExportLocalToSdListener, SdImportToLocalListener {

    private static final String TAG = "ContactsSelectLocalActivity";
    /**
     * ISearchId values of the currently checked contacts; every bulk action filters
     * fragment.getLocalModels() against this list, and setSelectText(boolean, List) replaces its
     * contents wholesale.
     */
    private ArrayList<String> selectedIds = new ArrayList<String>();
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Handles SIM conversion and SD import/export, reporting back through the listener methods
     * this activity implements; attached in restoreState and detached and nulled in onDestroy.
     */
    private ContactDiskPresenter localPresenter;
    PrivateContactPresenter syncPresenter;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    // 操作
    int selectLocalType;
    /**
     * Name of the SD contact file to act on; when non-empty, restoreState builds the fragment with
     * the two-argument newInstance so the list comes from that file.
     */
    private String sdContactFileName;
    // 操作名字
    private String operateText;
    // 数量
    int selectCount;
    // 是否勾选了全选
    boolean isAllChecked;
    /**
     * Either created and added fresh, or looked up by TAG after recreation; most actions
     * dereference it directly, so they rely on restoreState having run first.
     */
    private ContactSelectLocalFragment fragment;

    /**
     * Starts the screen for one action type only; with no file name, parseIntent leaves
     * sdContactFileName null.
     */
    public static void launch(Context context, int type) {
        Intent i = new Intent(context, ContactsSelectLocalActivity.class);
        i.putExtra("select_local_type", type);
        context.startActivity(i);
    }

    /**
     * Used when the list should come from an SD file; the name travels under
     * "sd_contact_file_name" and is saved again in onSaveInstanceState.
     */
    public static void launch(Context context, int type, String sdContactFileName) {
        Intent i = new Intent(context, ContactsSelectLocalActivity.class);
        i.putExtra("select_local_type", type);
        i.putExtra("sd_contact_file_name", sdContactFileName);
        context.startActivity(i);
    }


    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // On a fresh start the type comes from the intent, defaulting to 1 (plain multi-select
        // import) when the extra is missing; after recreation both values come back from the
        // bundle written below.
        if (savedInstanceState == null) {
            selectLocalType = intent.getIntExtra("select_local_type", 1);
            sdContactFileName = intent.getStringExtra("sd_contact_file_name");
        } else {
            selectLocalType = savedInstanceState.getInt("select_local_type");
            sdContactFileName = savedInstanceState.getString("sd_contact_file_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values must be stored here, otherwise the else branch of parseIntent would read
        // type 0 and a null file name after a process restore.
        outState.putInt("select_local_type", selectLocalType);
        outState.putString("sd_contact_file_name",sdContactFileName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_select_local;
    }

    @Override
    protected void initView() {
        // The button starts visible but disabled; the default branch below reverses both, because
        // type 1 shows its button through the toolbar edit flow instead.
        tvOperate.setVisibility(View.VISIBLE);
        updateOperateButton(false);
        int titleRes ;
        // Each type picks a title and the base label that setSelectText later suffixes with the
        // count, e.g. type 2 gives the delete label, which becomes "label(3)" once three contacts
        // are checked.
        switch (selectLocalType) {
            case 5:
                titleRes = R.string.contacts_import_to_phone;
                operateText = getString(R.string.contacts_import_to_phone);
                break;
            case 6:
                titleRes = R.string.contacts_import_sim;
                operateText = getString(R.string.contacts_import_to_phone);
                break;
            case 3:
                titleRes = R.string.contacts_export;
                operateText = getString(R.string.next_step);
                break;
            case 2:
                titleRes = R.string.contacts_batch_delete;
                operateText = getString(R.string.delete);
                break;
            case 16:
                titleRes = R.string.contacts_mistaken_delete_back;
                operateText = getString(R.string.recycle_reverse);
                break;
            case 8:
                titleRes = R.string.contacts_batch_remove_space;
                operateText = getString(R.string.contacts_remove_space);
                break;
            case 9:
                titleRes = R.string.contacts_batch_remove_whippletree;
                operateText = getString(R.string.contacts_remove_whippletree);
                break;
            case 10:
                titleRes = R.string.contacts_batch_remove_86;
                operateText = getString(R.string.contacts_remove_86);
                break;
            case 11:
                titleRes = R.string.contacts_batch_remove_slash;
                operateText = getString(R.string.contacts_remove_slash);
                break;
            case 12:
                titleRes = R.string.contacts_batch_add_name_prefix;
                operateText = getString(R.string.contacts_to_add);
                break;
            case 13:
                titleRes = R.string.contacts_batch_add_remark;
                operateText = getString(R.string.contacts_to_add);
                break;
            case 14:
                titleRes = R.string.contacts_batch_add_company;
                operateText = getString(R.string.contacts_to_add);
                break;
            case 15:
                titleRes = R.string.contacts_batch_add_number_prefix;
                operateText = getString(R.string.contacts_to_add);
                break;

            case 4:
                titleRes = R.string.contacts_export_sd;
                operateText = getString(R.string.contacts_export_sd);
                break;
            default:
                // 显示多选
                titleRes = R.string.contact_select_local;
                operateText = getString(R.string.contact_import_select);
                // Type 1 and any type without a case land here: the operate button is hidden and
                // visibility is later driven by setSelectText(boolean, List), which shows it once
                // something is checked.
                tvOperate.setVisibility(View.GONE);
                updateOperateButton(true);
                break;
        }
        setTitle(titleRes);
        tvOperate.setText(operateText);
    }

    /**
     * Enabled uses the merge-button selectors for background and text; disabled forces a flat grey
     * background and faded text, so the look always follows the enabled state.
     */
    private void updateOperateButton(boolean isChecked) {
        if (isChecked) {
            tvOperate.setEnabled(true);
            tvOperate.setBackgroundResource(R.drawable.selector_of_contact_merge_btn_bg);
            tvOperate.setTextColor(ContextCompat.getColor(this, R.color.selector_of_contact_merge_btn_text_color));
        } else {
            tvOperate.setEnabled(false);
            tvOperate.setTextColor(ContextCompat.getColor(this, R.color.color_70_1a2734));
            tvOperate.setBackgroundColor(ContextCompat.getColor(this, R.color.color_EBEDF2));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // A fragment is only added on a fresh start; after recreation the fragment manager already
        // holds the old one, so it is looked up by TAG to avoid stacking a duplicate list.
        if (savedInstanceState == null) {
            if(!TextUtils.isEmpty(sdContactFileName)){
                fragment = ContactSelectLocalFragment.newInstance(selectLocalType,sdContactFileName);
            } else {
                fragment = ContactSelectLocalFragment.newInstance(selectLocalType);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment, TAG).commitAllowingStateLoss();
        } else {
            fragment = (ContactSelectLocalFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        }
        // Presenters are rebuilt on every creation, recreation included; fragmentCallback is a
        // field initialised at construction, so it already exists here.
        syncPresenter= new PrivateContactPresenter(fragmentCallback, new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        localPresenter = new ContactDiskPresenter();
        localPresenter.attachView((MvpView) this);
    }

    /**
     * Builds a JSON-style array from the getContent() text of each selected contact, in fragment
     * order. The argument is only checked for emptiness; the selection itself is read from
     * selectedIds. Contents "A" and "B" give "[A,B]", and an empty selection, a null fragment or
     * all-empty contents give "[]".
     */
    private String buildSelectedArray(final List<String> data) {
        if (data == null || data.size() == 0 || fragment == null)
            return "[]";
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (ContactLocalModel contact : fragment.getLocalModels()) {
            if (!selectedIds.contains(contact.getISearchId())) {//是否是勾选中的联系人
                continue;
            }
            if (!TextUtils.isEmpty(contact.getContent())) {
                sb.append(contact.getContent()).append(",");
            }
        }
        // Drops the trailing comma; a length of 1 means only "[" was written, so nothing is
        // removed.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    /*请求操作*/
    final void requestOperate() {
        // Translates the action type into the tab code sent to addContactTractWithGroup: 8→1, 9→2,
        // 10→3, 11→12, 12→8, 13→9, 14→10, 15→7. Every other type maps to 0 and sends nothing.
        int tabType;
        switch (selectLocalType) {
            case 8:
                tabType = 1;
                break;
            case 9:
                tabType = 2;
                break;
            case 10:
                tabType = 3;
                break;
            case 11:
                tabType = 12;
                break;
            case 12:
                tabType = 8;
                break;
            case 13:
                tabType = 9;
                break;
            case 14:
                tabType = 10;
                break;
            case 15:
                tabType = 7;
                break;
            default:
                tabType = 0;
        }
        if (tabType > 0) {
            syncPresenter.addContactTractWithGroup(16, selectCount, tabType);
        }
    }

    /*刷新Fragment*/
    final void refreshFragment() {
        // 刷新联系人
        if (fragment != null) {
            // Runs toggleCheckAll before refreshData, then reloads the list from the fragment's
            // source; skipped when no fragment exists.
            fragment.toggleCheckAll();
            fragment.refreshData();
        }
    }

    /**
     * Only type 1 uses the toggled edit mode with the all/none toolbar; every other type keeps
     * checkboxes shown permanently.
     */
    public boolean isFixedShowCheck() {
        return selectLocalType != 1;
    }

    /**
     * True for the types that act on individual phone numbers (hyphen, +86, slash removal and
     * number prefix), which read the per-number check map instead of selectedIds.
     */
    public boolean isMultipleNumber() {
        switch (selectLocalType) {
            case 9:
            case 10:
            case 11:
            case 15:
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // In type 1 the back press is swallowed unless fragment.isValid() returns true; every
        // other type always goes back normally.
        if (isFixedShowCheck() || fragment.isValid()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void resetToolbarFocus() {
        // The operate button goes through RxUtils.onThrottledClick, while cancel and edit use
        // plain listeners; tvEdit confirms the fragment selection and tvCancel leaves edit mode.
        RxUtils.onThrottledClick(tvOperate, v -> {
           onCloseClicked(v);
        });
        tvCancel.setOnClickListener(v -> {
           onCancelClicked(v);
        });
        tvEdit.setOnClickListener(v -> {
           onHomeClicked(v);
        });
    }

    private void onCloseClicked(Void v) {
        // Every action, including the SD-card ones, is blocked when no network is available.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        switch (selectLocalType) {
            case 1:
                showProgress(R.string.importing);
                // Type 1 sends the JSON-style array of selected contents; the outcome arrives in
                // showImportResult or showImportResultError.
                syncPresenter.importPrivateContact(buildSelectedArray(selectedIds));
                break;
            case 5:
                showImportConfirm();
                break;
            case 6:
                showProgress(R.string.importing);
                // Progress is shown before the call; onContactCovertToLocalFinish or
                // onContactCovertToLocalFail dismisses it.
                ArrayList<ContactLocalModel> convertModels = fragment.getModelsByPositions(selectedIds);
                localPresenter.convertToLocal(convertModels);
                break;
            case 2:
                // Batch delete requires confirmation; cancelling the dialog leaves the selection
                // untouched.
                new AlertDialog.Builder(this).setMessage(R.string.contacts_batch_delete_tips).setPositiveButton(R.string.ok, (dialog, which) -> deleteSelected(dialog, which)).setNegativeButton(R.string.cancel, null).create().show();
                break;
            case 16:
                reduceSelected();
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                showCleanOrSyncDialog();
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                showAddTextDialog();
                break;
            case 4:
                showExportConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the selected ISearchId values; showCleanDone handles the success path.
     */
    private void deleteSelected(DialogInterface dialog, int which) {
        showProgress(getString(R.string.contacts_deleting));
        syncPresenter.cleanContacts(selectedIds);
    }

    private void onCancelClicked(View v) {
        showNormalList();
    }

    private void onHomeClicked(View view) {
        setCheck();
    }

    private void showExportConfirm() {
        // Returns early when isWithinThrottle(1000L) is true, so that call shows no second dialog;
        // the same check guards showImportConfirm.
        if(AppUtils.isWithinThrottle(1000L)){
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.contacts_sd_export_confirm)
                .setPositiveButton(R.string.ok, (dialog, which) -> exportSelected(dialog, which))
                .setNegativeButton(R.string.cancel, null).setCancelable(true).show()
                .setCanceledOnTouchOutside(true);
    }
    private void exportSelected(DialogInterface dialog, int which) {
        showProgress(R.string.exporting);
        // Resolves models by ISearchId and hands them to the SD export; completion arrives in
        // onContactExportLocalToSDFinish or onContactExportLocalToSDFail.
        ArrayList<ContactLocalModel> convertModels = fragment.getModelsByIds(selectedIds);
        localPresenter.exportLocalToSd(convertModels);
    }

    private void showImportConfirm() {
        if(AppUtils.isWithinThrottle(1000L)){
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.contacts_sd_import_confirm)
                .setPositiveButton(R.string.ok, (dialog, which) -> importSelected(dialog, which))
                .setNegativeButton(R.string.cancel, null).setCancelable(true).show()
                .setCanceledOnTouchOutside(true);
    }

    /**
     * Same as export but in the other direction; completion arrives in
     * onContactSDImportToLocalFinish or onContactSDImportToLocalFail.
     */
    private void importSelected(DialogInterface dialog, int which) {
        showProgress(R.string.importing);
        ArrayList<ContactLocalModel> convertModels = fragment.getModelsByIds(selectedIds);
        localPresenter.importSdToLocal(convertModels);
    }

    /*恢复操作*/
    protected void reduceSelected() {
        showProgress(R.string.contacts_is_reducing);
        ArrayList<DeviceContact> contacts = new ArrayList<DeviceContact>();
        // Gathers the DeviceContact of each selected model in fragment order and passes them to
        // mergeContacts; showMergeDone below shows the restore-success toast.
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (selectedIds.contains(model.getISearchId())) {
                contacts.add(model.getDeviceContact());
            }
        }
        syncPresenter.mergeContacts(contacts);
    }

    private void showCleanOrSyncDialog() {
        // The dialog receives the field selectCount, so it reports the number of checked contacts,
        // or checked numbers in multi-number types.
        new CleanOrSyncDialog(this, selectCount, selectLocalType, (s) -> onCleanOrSyncConfirmed(s));
    }

    private void onCleanOrSyncConfirmed(String s) {
        // Types 9, 10 and 11 edit individual numbers; type 8 falls to the single path, which
        // strips spaces from name parts.
        if (isMultipleNumber()) {
            applyMultiNumberCheck();
        } else {
            applySingleNumberCheck();
        }
    }

    /**
     * For each contact with at least one checked number, every checked number is cleaned in the
     * first DevicePhoneNumber whose text matches exactly. The contact is submitted even if no
     * number matched, so the submitted list always equals the contacts that have checks.
     */
    private void applyMultiNumberCheck() {
        ArrayList<DeviceContact> contacts = new ArrayList<>();
        Map<String, List<ContactsPhoneCheckModel>> checkedPhoneMap = getCheckedPhoneMap();
        Set<String> checkedContactIds = checkedPhoneMap.keySet();
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (!checkedContactIds.contains(model.getISearchId())) {
                continue;
            }
            DeviceContact deviceContact = model.getDeviceContact();
            List<ContactsPhoneCheckModel> phoneNumbers = checkedPhoneMap.get(model.getISearchId());
            if (phoneNumbers != null) {
                for (ContactsPhoneCheckModel checkModel : phoneNumbers) {
                    if (!checkModel.isCheck()) {
                        continue;
                    }
                    // The break stops after the first equal number, so two identical numbers on
                    // one contact are cleaned once per checked entry.
                    for (DevicePhoneNumber phone : deviceContact.getPhoneNumbers()) {
                        if (phone.getNumber().equals(checkModel.getPhone())) {
                            phone.setNumber(cleanPhoneNumber(checkModel.getPhone()));
                            break;
                        }
                    }
                }
            }
            contacts.add(deviceContact);
        }
        submitContacts(contacts);
    }

    /**
     * Removes every space from the given, family and middle names of each selected contact. A null
     * or empty part becomes "" rather than staying null, and a contact with no structured name is
     * submitted unchanged.
     */
    private void applySingleNumberCheck() {
        ArrayList<DeviceContact> contacts = new ArrayList<>();
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (!selectedIds.contains(model.getISearchId())) {
                continue;
            }
            DeviceContact deviceContact = model.getDeviceContact();
            DeviceStructuredName nameData = deviceContact.getStructuredName();
            if (nameData != null) {
                nameData.setGivenName(removeSpaces(nameData.getGivenName()));
                nameData.setFamilyName(removeSpaces(nameData.getFamilyName()));
                nameData.setMiddleName(removeSpaces(nameData.getMiddleName()));
            }
            contacts.add(deviceContact);
        }
        submitContacts(contacts);
    }

    private String removeSpaces(String str) {
        // Only the plain space character is removed; "Li Ming" gives "LiMing", while tabs and
        // other whitespace stay.
        return !TextUtils.isEmpty(str) ? str.replaceAll(" ", "") : "";
    }

    /**
     * Type 9 drops every hyphen ("138-0000-0000" → "13800000000"), type 10 drops every "+86"
     * occurrence, and type 11 drops only the first slash ("12/34/5" → "1234/5"). Any other type
     * returns the number unchanged.
     */
    private String cleanPhoneNumber(String num) {
        switch (selectLocalType) {

            case 9:
                num = num.replaceAll("-", "");
                break;
            case 10:
                num = num.replace("+86", "");
                break;
            case 11:
                num = num.replaceFirst("/", "");
                break;
        }
        return num;
    }

    private void showAddTextDialog() {
        String title = "";
        String hint = "";
        // 115 is the limit for the remark (type 13), which sets no value of its own; name and
        // number prefixes are capped at 15 and company at 20.
        int maxLength = 115;
        DigitsKeyListener digitsKeyListener = null;
        switch (selectLocalType) {
            case 12:
                title = getString(R.string.contacts_add_name_prefix_title);
                hint = getString(R.string.contacts_add_name_prefix_hint);
                maxLength = 15;
                break;
            case 13:
                title = getString(R.string.contacts_add_remark_title);
                hint = getString(R.string.contacts_add_remark_hint);
                break;
            case 14:
                title = getString(R.string.contacts_add_company_title);
                hint = getString(R.string.contacts_add_company_hint);
                maxLength = 20;
                break;
            case 15:
                title = getString(R.string.contacts_add_number_prefix_title);
                hint = getString(R.string.contacts_add_number_prefix_hint);
                maxLength = 15;
                // Number prefixes accept only digits, space, plus, hyphen and slash; the other
                // types pass a null listener.
                String digits = "1234567890 +-/";
                digitsKeyListener = DigitsKeyListener.getInstance(digits);
                break;
        }
        // Cancelling is disabled, so the dialog closes only through its two buttons; both
        // listeners receive the entered text as their second argument.
        new InputDialog(this)
                .setTitle(title).setHint(hint).setMultiLine(false).setCancelable(false).setKeyListener(digitsKeyListener).setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)})
                .setPositiveButton(R.string.ok, (dialog, which) -> onAddTextConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onAddTextCancelled(dialog, which)).create().show();
    }

    /**
     * Edits are applied before the keyboard is hidden and the dialog dismissed; an empty string is
     * applied as given, since nothing here checks it.
     */
    private void onAddTextConfirmed(DialogInterface dialog, String text) {

        applyAddText(text);
        hideInput();
        dialog.dismiss();
    }

    private static void onAddTextCancelled(DialogInterface dialog, String text) {
        dialog.dismiss();
    }

    /**
     * Routes the entered text to the edit for the current type; types outside 12–15 do nothing.
     */
    private void applyAddText(final String text) {
        switch (selectLocalType) {
            case 12:
                addNamePrefix(text);
                break;
            case 13:
                addRemark(text);
                break;
            case 14:
                addCompany(text);
                break;
            case 15:
                addNumberPrefix(text);
                break;
        }
    }

    /**
     * Prefixes each checked number by the index stored in its check model. The size test skips
     * indexes past the end of the list, and the equality test skips a number that no longer
     * matches, so "0" and "12345" give "012345" only when the number is still "12345".
     */
    private void addNumberPrefix(final String text) {
        ArrayList<DeviceContact> contacts = new ArrayList<>();
        Map<String, List<ContactsPhoneCheckModel>> checkedPhoneMap = getCheckedPhoneMap();
        Set<String> checkedContactIds = checkedPhoneMap.keySet();
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (!checkedContactIds.contains(model.getISearchId())) {
                continue;
            }
            DeviceContact deviceContact = model.getDeviceContact();
            List<ContactsPhoneCheckModel> phoneNumbers = checkedPhoneMap.get(model.getISearchId());
            if (phoneNumbers != null) {
                for (ContactsPhoneCheckModel checkModel : phoneNumbers) {
                    if (!checkModel.isCheck()) {
                        continue;
                    }
                    List<DevicePhoneNumber> devicePhoneNumberList = deviceContact.getPhoneNumbers();
                    int index = checkModel.getIndex();
                    if (devicePhoneNumberList.size() > index) {
                        DevicePhoneNumber phone = devicePhoneNumberList.get(index);
                        if (phone.getNumber().equals(checkModel.getPhone())) {
                            phone.setNumber(text + phone.getNumber());
                        }
                    }
                }
            }
            contacts.add(deviceContact);
        }
        submitContacts(contacts);
    }

    /**
     * Keeps only contacts with at least one checked number, but copies each whole list, unchecked
     * entries included, which is why callers test isCheck again. With nothing checked the result
     * is empty and no contact is edited.
     */
    private Map<String, List<ContactsPhoneCheckModel>> getCheckedPhoneMap() {
        Map<String, List<ContactsPhoneCheckModel>> checkMap = fragment.getPhoneCheckMap();
        Map<String, List<ContactsPhoneCheckModel>> checkedMap = new HashMap<>();
        for (Map.Entry<String, List<ContactsPhoneCheckModel>> entry : checkMap.entrySet()) {
            for (ContactsPhoneCheckModel model : entry.getValue()) {
                if (model.isCheck()) {
                    checkedMap.put(entry.getKey(), entry.getValue());
                    break;
                }
            }
        }
        return checkedMap;
    }

    /**
     * Replaces all organizations of each selected contact with a single one carrying the given
     * company. Existing entries are cleared at once, before any confirmation.
     */
    private void addCompany(final String company) {
        ArrayList<DeviceContact> contacts = new ArrayList<DeviceContact>();
        boolean isAddCount = false;
        // This local count shadows the field: it counts only contacts that already had an
        // organization, e.g. 5 selected with 2 holding a company gives 2, and that number is what
        // the confirm dialog shows.
        int selectCount = 0;
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (!selectedIds.contains(model.getISearchId())) {
                continue;
            }
            DeviceContact deviceContact = model.getDeviceContact();
            List<DeviceOrganization> organizationData = deviceContact.getOrganizations();
            DeviceOrganization organization = new DeviceOrganization();
            organization.setOrganization(company);
            if (organizationData != null && !organizationData.isEmpty()) {
                organizationData.clear();
                isAddCount = true;
                selectCount++;
            }
            deviceContact.addOrganization(organization);
            contacts.add(deviceContact);
        }
        // When any existing value would be overwritten, submission waits for the dialog's confirm;
        // otherwise the edits are submitted straight away.
        if (isAddCount) {
            new CleanOrSyncDialog(this, selectCount, selectLocalType, (s) -> onCompanyDialogConfirmed(contacts, s));
        } else {
            submitContacts(contacts);
        }
    }

    private void onCompanyDialogConfirmed(ArrayList contacts, String s) {
        submitContacts(contacts);
    }

    /**
     * Overwrites the note of each selected contact with the given remark, creating a note when
     * none exists. The local count covers only contacts whose note was non-empty, and it decides
     * whether a confirm dialog comes first.
     */
    private void addRemark(final String remark) {
        ArrayList<DeviceContact> contacts = new ArrayList<DeviceContact>();
        boolean isAddCount = false;
        int selectCount = 0;
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (!selectedIds.contains(model.getISearchId())) {
                continue;
            }
            DeviceContact deviceContact = model.getDeviceContact();
            DeviceNote noteData = deviceContact.getNote();
            if (noteData != null && !TextUtils.isEmpty(noteData.getNote())) {
                isAddCount = true;
                selectCount++;
            } else {
                noteData = new DeviceNote();
            }
            // The note is attached before its text is set, so a newly created DeviceNote also ends
            // up holding the remark.
            deviceContact.setNote(noteData);
            noteData.setNote(remark);
            contacts.add(deviceContact);
        }
        if (isAddCount) {
            new CleanOrSyncDialog(this, selectCount, selectLocalType, (s) -> onRemarkDialogConfirmed(contacts, s));
        } else {
            submitContacts(contacts);
        }
    }

    private void onRemarkDialogConfirmed(ArrayList contacts, String s) {
        submitContacts(contacts);
    }

    /**
     * All edit types finish here: progress is shown and the edited contacts go to
     * syncPresenter.deleteContacts; showDeleteDone carries the follow-up for types 8–15.
     */
    private void submitContacts(final ArrayList<DeviceContact> contacts) {
        showProgress();
        syncPresenter.deleteContacts(contacts);
    }

    /**
     * Prefixes the name of each selected contact, creating an empty structured name when none
     * exists. If the joined family, middle and given names contain Chinese, the prefix goes before
     * the family name ("张" + prefix "A" → "A张"); otherwise it goes before the given name ("John" →
     * "AJohn").
     */
    private void addNamePrefix(final String prefix) {
        ArrayList<DeviceContact> contacts = new ArrayList<DeviceContact>();
        for (ContactLocalModel model : fragment.getLocalModels()) {
            if (!selectedIds.contains(model.getISearchId())) {
                continue;
            }
            DeviceContact deviceContact = model.getDeviceContact();
            DeviceStructuredName nameData = deviceContact.getStructuredName();
            if (nameData == null) {
                nameData = new DeviceStructuredName();
                deviceContact.setStructuredName(nameData);
            }
            // 含中文的姓名加在姓前，否则加在名前
            final String fullName = nameData.getFamilyName() + nameData.getMiddleName() + nameData.getGivenName();
            if (ContactUtils.containsChinese(fullName)) {
                String lastName = nameData.getFamilyName();
                nameData.setFamilyName(prefix + (TextUtils.isEmpty(lastName) ? "" : lastName));
            } else {
                String firstName = nameData.getGivenName();
                nameData.setGivenName(prefix + (TextUtils.isEmpty(firstName) ? "" : firstName));
            }
            contacts.add(deviceContact);
        }
        submitContacts(contacts);
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public TextView getTvEdit() {
        return tvEdit;
    }


    /**
     * Updates only the count and the all-checked flag, not selectedIds; 3 selected gives
     * "label(3)" with the button enabled, and 0 gives the bare label with the button disabled.
     */
    public void setSelectText(int selectCount, boolean isAll) {
        this.selectCount = selectCount;
        this.isAllChecked = isAll;
        tvOperate.setText(String.format("%s%s", operateText, selectCount > 0 ? "(" + selectCount + ")" : ""));
        updateOperateButton(selectCount > 0);
    }

    /**
     * Replaces selectedIds with the list the fragment reports. In fixed-check types it refreshes
     * the button label; in type 1 it updates the toolbar instead, flipping tvEdit between none and
     * all checked and showing the count title and operate button only when the count is above
     * zero.
     */
    public void setSelectText(boolean isEdit, List<String> selectedList) {
        this.selectCount = selectedList.size();
        selectedIds.clear();
        selectedIds.addAll(selectedList);
        this.isAllChecked = isEdit;
        if (isFixedShowCheck()) {
            tvOperate.setText(String.format("%s%s", operateText, selectCount > 0 ? "(" + selectCount + ")" : ""));
            updateOperateButton(selectCount > 0);
        } else {
            tvEdit.setText(isEdit ? R.string.none_checked : R.string.all_checked);
            if (selectCount > 0) {
                tvTitle.setText(getString(R.string.hotspot_selected_count, selectCount));
                tvOperate.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText("");
                tvOperate.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Receives PrivateContactPresenter results; each handler dismisses progress before deciding
     * whether to refresh the list or close the screen.
     */
    private PrivateContactViewAdapter fragmentCallback = new PrivateContactViewAdapter() {

        @Override
        public void showImportResult(PrivateContactImportModel privateContactImportModel) {
            dismissProgress();
            ToastUtils.showResource(ContactsSelectLocalActivity.this, R.string.import_success, Toast.LENGTH_LONG);
            ContactRefreshEvent.post();
            finish();
        }

        @Override
        public void showImportResultError(String errorMessage) {
            dismissProgress();
            ToastUtils.showResource(ContactsSelectLocalActivity.this, R.string.import_fail, Toast.LENGTH_LONG);
        }

        @Override
        public void showCleanDone() {
            dismissProgress();

            ToastUtils.showResource(ContactsSelectLocalActivity.this, R.string.delete_success, Toast.LENGTH_LONG);
            syncPresenter.addContactTract(5, selectCount);
            ContactsResetEvent.post();
            refreshFragment();


        }

        @Override
        public void showMergeDone() {
            ToastUtils.showResource(ContactsSelectLocalActivity.this, R.string.recycle_revert_ok, Toast.LENGTH_LONG);
            dismissProgress();
            ContactsDoneEvent.post();
            // When everything was selected, nothing remains to show, so the screen closes;
            // otherwise the list reloads.
            if (isAllChecked) {
                finish();
            } else {
                refreshFragment();
            }
        }

        @Override
        public void showDeleteDone() {
            dismissProgress();
            ContactCountEvent.post(selectLocalType);
            requestOperate();
            // Cleaning every contact with types 8–11 moves on to ContactsCleanAllActivity and
            // closes this screen; all other cases stay and reload the list.
            if (isAllChecked && (selectLocalType == 9
                    || selectLocalType == 10
                    || selectLocalType == 11
                    || selectLocalType == 8)) {


                ContactsCleanAllActivity.launch(ContactsSelectLocalActivity.this, selectLocalType);
                finish();

            } else {
                switch (selectLocalType) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        // For types 8–15 a follow-up dialog is shown with the extra true flag;
                        // confirming it runs onCleanDialogConfirmed below.
                        new CleanOrSyncDialog(ContactsSelectLocalActivity.this, selectCount, selectLocalType, true, (s) -> onCleanDialogConfirmed(s));
                        break;
                }
                refreshFragment();
            }
        }

        // Posts a load event, opens ContactMainActivity with true and closes this screen.
        private void onCleanDialogConfirmed(String s) {


            ContactsLoadEvent.post();
            ContactMainActivity.launch(ContactsSelectLocalActivity.this, true);
            finish();
        }

        @Override
        public void showAddTractResult(ContactsAddTractModel data) {
            // Only type 6 closes when a tract result arrives; other types ignore it.
            if (selectLocalType == 6) {
                finish();
            }
        }
    };

    /**
     * Leaves edit mode in the fragment; does nothing if the fragment is missing.
     */
    public void showNormalList() {
        if (fragment != null) {
            fragment.cancelEdit();
        }
    }

    /**
     * Asks the fragment to confirm its selection; tied to tvEdit.
     */
    public void setCheck() {
        if (fragment != null) {
            fragment.confirmSelection();
        }
    }


    /**
     * Swaps the selection bar (rlTop) and the regular toolbar, so exactly one of them is visible.
     */
    public void setEdit(boolean editing) {
        if (editing) {
            rlTop.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
        } else {
            rlTop.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }


    public void setOperateVisible(boolean visible) {
        // Ignored in type 1, whose button visibility is managed by setSelectText(boolean, List).
        if (isFixedShowCheck() && tvOperate != null) {
            tvOperate.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The sync presenter is released and the local presenter detached, so late results are not
        // delivered to a finished activity.
        super.onDestroy();
        if (syncPresenter != null) {
            syncPresenter.release();
        }
        if(localPresenter!=null){
            localPresenter.detachView(this);
            localPresenter = null;
        }
    }

    @Override
    public void onContactCovertToLocalFinish(ContactGroupListModel groupModel) {
        dismissProgress();
        if (groupModel.isState()) {
            syncPresenter.addContactTract(13, selectCount);
            ToastUtils.showResource(this, R.string.import_success, Toast.LENGTH_LONG);
        } else {
            ToastUtils.showResource(this, R.string.import_fail, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onContactCovertToLocalFail(ContactGroupListModel groupModel) {
        dismissProgress();
        ToastUtils.showResource(this, R.string.import_fail, Toast.LENGTH_LONG);
    }

    @Override
    public void onContactExportLocalToSDFinish(ContactGroupListModel groupModel) {
        dismissProgress();
        if (groupModel.isState()) {
            syncPresenter.addContactTractWithGroup(8, selectCount, 2);
            fragment.toggleCheckAll();
            View contentView = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
            ((TextView) contentView.findViewById(R.id.message)).setText(R.string.contacts_export_sd_success );
            new AlertDialog.Builder(this).setView(contentView).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.contacts_view_records, (dialog, which) -> openExportHistory(dialog, which)).setCancelable(false).show();
        } else {
            ToastUtils.showResource(this, R.string.export_fail, Toast.LENGTH_LONG);
        }
    }

    private void openExportHistory(DialogInterface dialog, int which) {
        // Opens the export history and closes this screen, so back from the history does not
        // return to the selection.
        ContactsExportSDHistoryActivity.launch(this);
        finish();
    }

    @Override
    public void onContactExportLocalToSDFail(ContactGroupListModel groupModel) {
        dismissProgress();
        ToastUtils.showResource(this, R.string.export_fail, Toast.LENGTH_LONG);
    }

    @Override
    public void onContactSDImportToLocalFinish(ContactGroupListModel groupModel) {
        dismissProgress();
        if (groupModel.isState()) {
            syncPresenter.addContactTractWithGroup(8, selectCount, 1);
            fragment.toggleCheckAll();
            View contentView = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
            ((TextView) contentView.findViewById(R.id.message)).setText(R.string.contacts_import_mobile_success );
            new AlertDialog.Builder(this).setView(contentView).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppManager.finishMatching(ContactsExportSDHistoryActivity.class);
                    finish();
                }
            }).setCancelable(false).show();
        } else {
            ToastUtils.showResource(this, R.string.import_fail, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onContactSDImportToLocalFail(ContactGroupListModel groupModel) {
        dismissProgress();
        ToastUtils.showResource(this, R.string.import_fail, Toast.LENGTH_LONG);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
