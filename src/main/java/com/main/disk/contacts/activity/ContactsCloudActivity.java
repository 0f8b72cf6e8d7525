/*
 * Runs the cloud contacts screen. A list fragment shows the contacts, and the activity owns the
 * filter bar, the select-mode top bar and the bottom action bar for share, star, copy, move and
 * delete. Every filter change, whether from the attribution or birthday popup, the company
 * fragment or a removed chip, goes through applyFilter, which stores the ContactsFilter and pushes
 * it to the fragment. The presenter loads filter options and performs deletes, and reports back
 * through contactsCallback. EventBus events drive entering and leaving select mode and update the
 * count, the select-all label and the star button, so the registration in restoreState is paired
 * with the unregister in onDestroy.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.contact.activity.YunContactGroupListActivity;
import com.main.disk.contact.event.ContactDataChangedEvent;
import com.main.disk.contact.event.ContactListRefreshEvent;
import com.main.disk.contacts.adapter.ContactsFilterItemsAdapter;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactsListEvent;
import com.main.disk.contacts.event.ContactsSelectEvent;
import com.main.disk.contacts.fragment.ContactsCloudMainListFragment;
import com.main.disk.contacts.fragment.ContactsFilterCompanyFragment;
import com.main.disk.contacts.model.ContactsFilter;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.main.disk.contacts.model.PrivateContactDeleteModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.share.ContactShareHelper;
import com.main.disk.contacts.share.ShareCallback;
import com.main.disk.contacts.view.ContactsAttributionFilterWindow;
import com.main.disk.contacts.view.ContactsBirthdayFilterWindow;
import com.main.life.diary.util.DiaryUtils;
import com.tencent.tauth.Tencent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The views are bound by ButterKnife from activity_contacts_cloud. initView builds the chip
 * adapter from contactsFilter, so it relies on restoreState having created that filter.
 */
public class ContactsCloudActivity extends BaseCommonActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_select_mode_top_buttons)
    FrameLayout selectModeTopButtons;
    @BindView(R.id.tv_close_select_mode)
    TextView tvCloseSelectMode;
    @BindView(R.id.tv_contacts_selected_count)
    TextView tvContactsSelectedCount;
    @BindView(R.id.tv_button_select_all)
    TextView tvButtonSelectAll;

    @BindView(R.id.view_alert_background)
    View viewAlertBackground;

    @BindView(R.id.view_filter_list_shadow)
    View viewFilterListShadow;

    @BindView(R.id.ll_filter_group)
    LinearLayout llFilterGroup;
    @BindView(R.id.ll_filter_clear)
    LinearLayout llFilterClear;
    @BindView(R.id.ll_filter_attribution)
    LinearLayout llFilterAttribution;
    private ContactsAttributionFilterWindow attributionPopup;
    @BindView(R.id.iv_filter_attribution)
    ImageView ivFilterAttribution;
    @BindView(R.id.tv_filter_attribution)
    TextView tvFilterAttribution;
    @BindView(R.id.ll_filter_company)
    LinearLayout llFilterCompany;
    @BindView(R.id.ll_filter_birthday)
    LinearLayout llFilterBirthday;
    private ContactsBirthdayFilterWindow birthdayPopup;
    @BindView(R.id.iv_filter_birthday)
    ImageView ivFilterBirthday;
    @BindView(R.id.tv_filter_birthday)
    TextView tvFilterBirthday;
    @BindView(R.id.rv_filter_list)
    RecyclerView rvFilterList;

    @BindView(R.id.ll_bottom_button_group)
    LinearLayout bottomButtonGroup;
    @BindView(R.id.ll_button_share)
    LinearLayout llButtonShare;
    @BindView(R.id.ll_button_star)
    LinearLayout llButtonStar;
    @BindView(R.id.ll_button_more)
    LinearLayout llButtonMore;
    @BindView(R.id.iv_star_mark)
    ImageView ivStarMark;
    @BindView(R.id.tv_star_mark)
    TextView tvStarMark;

    /**
     * Either created from the intent or found again by tag after recreation. The lookup can return
     * null, which is why the handlers below check it.
     */
    ContactsCloudMainListFragment mainListFragment;
    private ContactsFilterItemsAdapter filterAdapter;
    /**
     * Holds the current filter. The popups and the company fragment receive it, and the filter
     * they return replaces it in applyFilter.
     */
    private ContactsFilter contactsFilter;
    private PrivateContactPresenter contactsPresenter;
    /**
     * Set only when the loaded options have at least one non-empty list. closeListSelectMode
     * checks it for null to decide whether to show the filter bar again.
     */
    FilterOptionsModel filterOptions;
    /**
     * Kept as a field so onDestroy can cancel an upload that is still running.
     */
    private ContactShareHelper vcardExporter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_cloud;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // registerIfAbsent avoids registering twice. The matching unregister is in onDestroy.
        EventBusUtils.registerIfAbsent(this);

        // On first creation the fragment is built from the intent extras, each defaulting to 0
        // when the plain launch method was used, and added under its tag. After recreation the
        // fragment manager has already restored it, so it is looked up by that tag instead of
        // adding a second copy.
        if(savedInstanceState == null){
            mainListFragment=
                    ContactsCloudMainListFragment.newInstance(
                            getIntent().getIntExtra("contact_add_sum", 0),
                            getIntent().getIntExtra("contact_delete_sum", 0),
                            getIntent().getIntExtra("contact_edit_sum", 0),
                            getIntent().getIntExtra("contact_sid", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout,
                    mainListFragment,ContactsCloudMainListFragment.CLASS_NAME).commit();
        }else {
            mainListFragment = (ContactsCloudMainListFragment)
                    getSupportFragmentManager().findFragmentByTag(ContactsCloudMainListFragment.CLASS_NAME);
        }

        // The filter starts empty on every creation, including recreation, and nothing here
        // restores an earlier filter.
        contactsFilter = new ContactsFilter();
        // contactsCallback is a field initializer, so it already exists when this constructor
        // runs. loadFilterOptions reports through showFilterOptions or showFilterError.
        contactsPresenter = new PrivateContactPresenter(contactsCallback, new ContactsSettingRepository(
                new ContactsRemoteSource(this),
                new ContactsLocalSource(this)));
        contactsPresenter.loadFilterOptions();
    }

    @Override
    protected void initView() {
        setTitle(R.string.contact_yun);

        filterAdapter = new ContactsFilterItemsAdapter(this, contactsFilter);
        // A horizontal row of chips, one for each active filter category.
        rvFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFilterList.setAdapter(filterAdapter);
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void resetToolbarFocus() {
        // When a chip is removed, the adapter reports its value and filter type to resetFilter.
        filterAdapter.setListener((itemValue, filterType) -> resetFilter(itemValue, filterType));
    }

    /**
     * Clears one category by type: 0 clears the operator and province/city, 1 clears the company,
     * and 2 sets the birthday month to 0. Any other type changes nothing but still re-applies the
     * filter. itemValue is not read. For example, removing a company chip (type 1) with nothing
     * else set makes hasFilter false, so applyFilter falls through to clearFilterItems.
     */
    private void resetFilter(String itemValue, int filterType) {
        if (contactsFilter == null) {
            return;
        }
        switch (filterType){
            case 0: { // attribution
                contactsFilter.operatorName = null;
                contactsFilter.operatorValue = null;
                contactsFilter.filterProvince = null;
                contactsFilter.filterCity = null;
                break;
            }
            case 1: { // company
                contactsFilter.filterCompany = null;
                break;
            }
            case 2: { // birthday month
                contactsFilter.filterBirthday = 0;
                break;
            }
        }
        applyFilter(contactsFilter);
    }

    @Override
    public void onBackPressed() {
        // While select mode is showing, back only leaves select mode and does not close the
        // screen.
        if (selectModeTopButtons != null && selectModeTopButtons.getVisibility() == View.VISIBLE) {
            closeListSelectMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Replaces the stored filter. If the filter has content, the chips are updated and shown;
     * otherwise the clear path runs so the chips and the list reset together. Both branches end by
     * sending the filter to the fragment.
     */
    private void applyFilter(ContactsFilter filter) {
        contactsFilter = filter;
        if (contactsFilter.hasFilter()) {
            filterAdapter.updateFilter(contactsFilter);
            rvFilterList.setVisibility(View.VISIBLE);
            refreshMainList();
        } else {
            clearFilterItems();
        }
    }

    /**
     * Also bound to the clear button. Empties the current filter object in place, drops the chips
     * and hides the chip row, then refreshes the list with the empty filter.
     */
    @OnClick(R.id.ll_filter_clear)
    public void clearFilterItems() {
        contactsFilter.clearFilter();
        filterAdapter.clear();
        rvFilterList.setVisibility(View.GONE);
        refreshMainList();
    }

    /**
     * Skipped when no fragment is attached, because the filter has nowhere to go.
     */
    private void refreshMainList() {
        if (mainListFragment == null) {
            return;
        }
        mainListFragment.applyFilter(contactsFilter);
    }

    @OnClick(R.id.ll_filter_attribution)
    public void showAttributionFilter() {
        // When AppUtils.isWithinThrottle(500L) is true the tap is ignored, so a quick second tap
        // does not build another popup.
        if (AppUtils.isWithinThrottle(500L)) {
            return;
        }
        // A new popup is built on each tap from the current options and filter. A selection goes
        // through applyFilter, and dismissal restores the header through onAttributionDismiss.
        attributionPopup = new ContactsAttributionFilterWindow(this, filterOptions, contactsFilter);
        attributionPopup.setListener(filter -> {
            applyFilter(filter);
        });
        attributionPopup.setOnDismissListener(() -> {
            onAttributionDismiss();
        });
        // Showing the popup dims the content with viewAlertBackground and switches the header to
        // the dark colour and an up arrow. onAttributionDismiss reverses all three.
        if (!attributionPopup.isShowing()) {
            attributionPopup.showAsDropDown(llFilterAttribution);
            viewAlertBackground.setVisibility(View.VISIBLE);
            tvFilterAttribution.setTextColor(getResources().getColor(R.color.color_1A2734));
            ivFilterAttribution.setImageResource(R.mipmap.note_arrow_up);
        }
    }

    /**
     * Restores the grey header and the down arrow and hides the dim layer, matching what
     * showAttributionFilter set.
     */
    private void onAttributionDismiss() {
        viewAlertBackground.setVisibility(View.GONE);
        tvFilterAttribution.setTextColor(getResources().getColor(R.color.color_8C9399));
        ivFilterAttribution.setImageResource(R.mipmap.note_arrow_down);
    }

    /**
     * The company picker is a fragment added by tag with no container view.
     * commitAllowingStateLoss lets it commit even after state has been saved. showFilterOptions
     * makes this header visible only after storing filterOptions, and organization_opt is read
     * from those options.
     */
    @OnClick(R.id.ll_filter_company)
    public void showCompanyFilter() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ContactsFilterCompanyFragment fragment = ContactsFilterCompanyFragment.newInstance(filterOptions.organization_opt, contactsFilter);
        fragment.setFilterCallback(filter -> applyFilter(filter));
        ft.add(fragment, ContactsFilterCompanyFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.ll_filter_birthday)
    public void showBirthdayFilter() {
        if (AppUtils.isWithinThrottle(500L)) {
            return;
        }
        birthdayPopup = new ContactsBirthdayFilterWindow(this, filterOptions, contactsFilter);
        birthdayPopup.setListener(filter -> {
            applyFilter(filter);
        });
        birthdayPopup.setOnDismissListener(() -> {
            onBirthdayDismiss();
        });
        if (!birthdayPopup.isShowing()) {
            birthdayPopup.showAsDropDown(llFilterBirthday);
            viewAlertBackground.setVisibility(View.VISIBLE);
            tvFilterBirthday.setTextColor(getResources().getColor(R.color.color_1A2734));
            ivFilterBirthday.setImageResource(R.mipmap.note_arrow_up);
        }
    }

    /**
     * Undoes the dim layer and the header highlight that showBirthdayFilter applied.
     */
    private void onBirthdayDismiss() {
        viewAlertBackground.setVisibility(View.GONE);
        tvFilterBirthday.setTextColor(getResources().getColor(R.color.color_8C9399));
        ivFilterBirthday.setImageResource(R.mipmap.note_arrow_down);
    }

    /**
     * Leaves select mode. The fragment exits edit mode, both select bars are hidden and the label
     * goes back to "all checked". Then the filter bar comes back only if options were loaded, and
     * the chip row, clear button and shadow only if a filter is active, undoing what the select
     * event hid.
     */
    @OnClick(R.id.tv_close_select_mode)
    public void closeListSelectMode() {
        if (mainListFragment != null) {
            mainListFragment.exitEditMode();
        }
        selectModeTopButtons.setVisibility(View.GONE);
        bottomButtonGroup.setVisibility(View.GONE);
        tvButtonSelectAll.setText(R.string.all_checked);

        if (filterOptions != null) {
            llFilterGroup.setVisibility(View.VISIBLE);
        }
        if (contactsFilter.hasFilter()) {
            rvFilterList.setVisibility(View.VISIBLE);
            llFilterClear.setVisibility(View.VISIBLE);
            viewFilterListShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The select-all label is not changed here. It follows onEventMainThread(ContactsListEvent).
     */
    @OnClick(R.id.tv_button_select_all)
    public void clickSelectAllOrNone() {
        if (mainListFragment != null) {
            mainListFragment.toggleSelectAll();
        }
    }

    @OnClick(R.id.ll_button_share)
    public void onClickShareButton() {
        if (mainListFragment == null) {
            return;
        }
        // Sharing is capped at 1150 selected contacts, and the same number is formatted into the
        // limit toast.
        if (mainListFragment.getSelectedIds() != null
                && mainListFragment.getSelectedIds().size() > 1150) {
            ToastUtils.show(this, String.format(getString(R.string.contact_share_local_limit),
                    1150), 3);
            return;
        }
        // The network is checked before the progress dialog appears, so a failure leaves no dialog
        // to dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // The helper gets the selection size and the ids to upload. onUploadFinished clears the
        // progress and leaves select mode, and onUploadResult shows the error text or refreshes
        // the list when the text is empty.
        showProgress();
        List<String> list=mainListFragment.getSelectedIds();
        vcardExporter = new ContactShareHelper(this, list.size());
        vcardExporter.uploadSids(list);
        vcardExporter.setCallback(new ShareCallback() {
            @Override
            public void onUploadFinished() {
                dismissProgress();
                closeListSelectMode();
            }

            @Override
            public void onUploadResult(String errorMessage) {
                // Does no UI work once the activity is finishing or the fragment is gone.
                if (isFinishing() || mainListFragment == null) {
                    return;
                }
                dismissProgress();

                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.show(ContactsCloudActivity.this, errorMessage, 2);
                } else {
                    mainListFragment.initRefresh();
                }
            }
        });
    }

    /**
     * The star button does no work of its own here. It only asks the fragment to reload after a
     * delay.
     */
    @OnClick(R.id.ll_button_star)
    public void onClickStarMark() {
        if (mainListFragment != null) {
            mainListFragment.reloadDelayed();
        }
    }

    /**
     * Drops a menu from the "more" button with copy, move and delete entries, each wired to the
     * matching method below.
     */
    @OnClick(R.id.ll_button_more)
    public void onClickMoreButton() {
        new PopupMenuBuilder(this)
                .setAnchor(llButtonMore)
                .setCheckable(false)
                .addItem(getString(R.string.contacts_copy_to_group), R.drawable.contact_more_copy_group, this::onClickCopyButton)
                .addItem(getString(R.string.contacts_move_to_group), R.drawable.contact_more_set_group, this::onClickMoveButton)
                .addItem(getString(R.string.delete), R.drawable.contacts_empty_local, this::onClickDeleteButton)
                .build()
                .show(0);
    }

    public void onClickCopyButton() {
        if (mainListFragment == null) {
            return;
        }
        // The group list screen receives mode 2 for copy (1 is used for move) together with the
        // selected ids.
        YunContactGroupListActivity.launch(this, 2,
                (ArrayList<String>) mainListFragment.getSelectedIds());
    }

    public void onClickMoveButton() {
        if (mainListFragment == null) {
            return;
        }
        // Same as copy, but passes mode 1 to the group list screen.
        YunContactGroupListActivity.launch(this, 1,
                (ArrayList<String>) mainListFragment.getSelectedIds());
    }

    public void onClickDeleteButton() {
        if (mainListFragment == null) {
            return;
        }
        // A null or empty selection stops before any dialog opens. Otherwise the ids are joined
        // with a comma after each one, so ids 7 and 9 give "7,9,". Nothing is deleted until OK is
        // pressed.
        List<String> list = mainListFragment.getSelectedIds();
        if (list == null || list.size() == 0) {
            ToastUtils.show(this, "", 3);
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (String id : list) {
            buffer.append(id);
            buffer.append(",");
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.contacts_delete_select_tips)
                .setPositiveButton(R.string.ok, (dialog, which) -> deleteSelectedContacts(buffer, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Cuts the trailing comma, so "7,9," is sent as "7,9". The buffer is never empty here because
     * the caller returned on an empty list. The outcome arrives in showRemoveResult or
     * showRemoveError, and both dismiss the progress.
     */
    private void deleteSelectedContacts(StringBuffer buffer, DialogInterface dialog, int which) {
        showProgress(getString(R.string.contacts_deleting));
        contactsPresenter.removeContact(buffer.substring(0, buffer.length() - 1));
    }

    /**
     * Reloads the filter options 200 ms later, posted on the filter bar. The activity may be
     * closing by then, which is why reloadContacts checks again.
     */
    public void onEventMainThread(ContactDataChangedEvent event) {
        if (isFinishing() || llFilterGroup == null) {
            return;
        }
        llFilterGroup.postDelayed(() -> reloadContacts(), 200);
    }

    /**
     * Reloads only the filter options. The contact list itself refreshes through
     * ContactListRefreshEvent.
     */
    private void reloadContacts() {
        if (isFinishing()) {
            return;
        }
        if (contactsPresenter != null) {
            contactsPresenter.loadFilterOptions();
        }
    }

    /**
     * Refreshes the list from outside events unless the activity is closing or has no fragment.
     */
    public void onEventMainThread(ContactListRefreshEvent event) {
        if (isFinishing() || mainListFragment == null) {
            return;
        }
        mainListFragment.initRefresh();
    }

    /**
     * selected=true enters select mode: it shows the top bar, hides all filter UI, resets the
     * count label and puts the fragment into edit mode. selected=false closes select mode only
     * when the top bar is visible, so a repeated exit event does nothing.
     */
    public void onEventMainThread(ContactsSelectEvent event) {
        if (event == null) {
            return;
        }
        if (event.selected) {
            selectModeTopButtons.setVisibility(View.VISIBLE);
            llFilterGroup.setVisibility(View.GONE);
            rvFilterList.setVisibility(View.GONE);
            llFilterClear.setVisibility(View.GONE);
            viewFilterListShadow.setVisibility(View.GONE);
            tvContactsSelectedCount.setText(R.string.contacts_select);
            if (mainListFragment != null) {
                mainListFragment.enterEditMode();
            }
        } else {
            if (selectModeTopButtons == null || selectModeTopButtons.getVisibility() == View.GONE) {
                return;
            }
            closeListSelectMode();
        }
    }

    /**
     * selectAll true also forces select mode on and switches the label to "none checked", and
     * false switches it back. A non-empty id list shows the bottom bar and the count; three ids,
     * for example, format contacts_selected_count with 3. fromSoft switches the star button's icon
     * and text to the cancel-star version.
     */
    public void onEventMainThread(ContactsListEvent event) {
        if (event == null) {
            return;
        }
        if (event.selectAll) {
            selectModeTopButtons.setVisibility(View.VISIBLE);
            llFilterGroup.setVisibility(View.GONE);
            rvFilterList.setVisibility(View.GONE);
            llFilterClear.setVisibility(View.GONE);
            viewFilterListShadow.setVisibility(View.GONE);
            tvButtonSelectAll.setText(R.string.none_checked);
        } else {
            tvButtonSelectAll.setText(R.string.all_checked);
        }
        if (event.contactIds != null && event.contactIds.size() > 0) {
            bottomButtonGroup.setVisibility(View.VISIBLE);
            tvContactsSelectedCount.setText(getString(R.string.contacts_selected_count, event.contactIds.size()));
        } else {
            bottomButtonGroup.setVisibility(View.GONE);
            tvContactsSelectedCount.setText(R.string.contacts_select);
        }
        ivStarMark.setImageResource(event.fromSoft ? R.drawable.contact_detail_star_cancel : R.drawable.contact_detail_star);
        tvStarMark.setText(event.fromSoft ? R.string.contacts_out_star : R.string.contacts_star_mark);
    }

    /**
     * Each override calls super first, then updates this screen.
     */
    private PrivateContactViewAdapter contactsCallback = new PrivateContactViewAdapter() {
        @Override
        public void showFilterOptions(FilterOptionsModel model) {
            super.showFilterOptions(model);
            // Null options, or options whose isState() is false, are ignored. The model is stored
            // only if some list is non-empty, and each header is shown only for its own non-empty
            // list. For example, 3 attribution items with no organizations or months stores the
            // model and shows only the attribution header. Headers are not hidden here.
            if (model == null || !model.isState()) {
                return;
            }
            if (model.attribution_opt.size() != 0 || model.organization_opt.size() != 0 || model.month_opt.size() != 0) {
                filterOptions = model;
                llFilterGroup.setVisibility(View.VISIBLE); //筛选
            }
            if (model.attribution_opt.size() != 0) {
                llFilterAttribution.setVisibility(View.VISIBLE); //归属地
            }
            if (model.organization_opt.size() != 0) {
                llFilterCompany.setVisibility(View.VISIBLE); //公司
            }
            if (model.month_opt.size() != 0) {
                llFilterBirthday.setVisibility(View.VISIBLE); //生日
            }
        }

        // When the options fail to load, the whole filter bar is hidden.
        @Override
        public void showFilterError(String errorMessage) {
            super.showFilterError(errorMessage);
            llFilterGroup.setVisibility(View.GONE);
        }

        // After a successful delete: dismiss the progress, show the success toast, leave select
        // mode, and refresh the list.
        @Override
        public void showRemoveResult(PrivateContactDeleteModel data) {
            super.showRemoveResult(data);
            dismissProgress();
            ToastUtils.showResource(ContactsCloudActivity.this, R.string.delete_success, 1);
            closeListSelectMode();
            mainListFragment.initRefresh();
        }

        @Override
        public void showRemoveError(String errorMessage) {
            super.showRemoveError(errorMessage);
            dismissProgress();
            ToastUtils.show(ContactsCloudActivity.this, errorMessage, 2);
        }
    };

    /**
     * Request code 10103 is passed to Tencent.onActivityResultData together with the shared
     * listener from AppConfigManager. Other codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    AppConfigManager.getInstance().uiListener);
        }
    }

    /**
     * Unregisters from the EventBus, cancels any share upload still running and releases the
     * presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusUtils.unregisterIfRegistered(this);

        if (vcardExporter != null) {
            vcardExporter.cancelUpload();
        }
        if (contactsPresenter != null) {
            contactsPresenter.release();
        }
    }

    /**
     * Opens the screen with no extras, so restoreState reads 0 for each count.
     */
    public static void launch(Context context) {
        Intent intent=new Intent(context, ContactsCloudActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does nothing when DiaryUtils.ensureNetwork returns false. The extra keys must match the ones
     * restoreState reads, and remoteContactNum is stored under "contact_sid".
     */
    public static void launch(Context context,int addNum,int deleteNum,int editNum,int remoteContactNum) {
        if (!DiaryUtils.ensureNetwork(context)) {
            return;
        }
        Intent intent=new Intent(context, ContactsCloudActivity.class);
        intent.putExtra("contact_add_sum",addNum);
        intent.putExtra("contact_delete_sum",deleteNum);
        intent.putExtra("contact_edit_sum",editNum);
        intent.putExtra("contact_sid",remoteContactNum);

        context.startActivity(intent);
    }
}
