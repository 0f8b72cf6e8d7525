/*
 * Lists batch clean-up actions for local contacts and shows how many contacts each of five of them
 * would affect. restoreState registers on the event bus, builds a PrivateContactPresenter and asks
 * it for clean info, and the callback writes the counts into the item views. A ContactCountEvent
 * reloads the counts and a ContactsLoadEvent closes the screen. Taps open
 * ContactsCleanNoNumberActivity, or ContactsSelectLocalActivity with an integer code from 8 to 15.
 * onDestroy releases the presenter and unregisters.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactCountEvent;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.main.disk.contacts.model.ContactsBatchCleanInfoModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.view.ContactsManageItemView;
import com.oblefen.androidclient.R;

public class ContactsBatchSmartProcessingActivity extends BaseCommonActivity {
    @BindView(R.id.civ_batch_clean_no_number)
    ContactsManageItemView civBatchCleanNoNumber;
    @BindView(R.id.civ_batch_remove_space)
    ContactsManageItemView civBatchRemoveSpace;
    @BindView(R.id.civ_batch_remove_whippletree)
    ContactsManageItemView civBatchRemoveWhippletree;
    @BindView(R.id.civ_batch_remove_86)
    ContactsManageItemView civBatchRemove86;
    @BindView(R.id.civ_batch_remove_slash)
    ContactsManageItemView civBatchRemoveSlash;
    @BindView(R.id.civ_batch_add_name_prefix)
    ContactsManageItemView civBatchAddNamePrefix;
    @BindView(R.id.civ_batch_add_remark)
    ContactsManageItemView civBatchAddRemark;
    @BindView(R.id.civ_batch_add_company)
    ContactsManageItemView civBatchAddCompany;
    @BindView(R.id.civ_batch_add_number_prefix)
    ContactsManageItemView civBatchAddNumberPrefix;

    private PrivateContactPresenter presenter;

    private PrivateContactViewAdapter callback = new PrivateContactViewAdapter() {
        @Override
        public void showBatchCleanInfo(ContactsBatchCleanInfoModel model) {
            // Only these five items get a number; this callback sets none for the name prefix,
            // remark, company and number prefix items.
            civBatchCleanNoNumber.setNumber(model.getNoNumberCount());
            civBatchRemoveSpace.setNumber(model.getNameSpaceCount());
            civBatchRemove86.setNumber(model.getNumber86Count());
            civBatchRemoveWhippletree.setNumber(model.getNumberWhippletreeCount());
            civBatchRemoveSlash.setNumber(model.getNumberSlashCount());
        }
    };

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Pairs with unregisterIfRegistered in onDestroy; without this, the two onEventMainThread
        // handlers receive no events.
        EventBusUtils.registerIfAbsent(this);
        presenter = new PrivateContactPresenter(callback, new ContactsSettingRepository(
                new ContactsRemoteSource(this),
                new ContactsLocalSource(this)));
        loadData();
    }

    @Override
    protected void initView() {

    }

    public void loadData() {
        presenter.loadCleanInfo();
    }

    /**
     * Any change in the contact count recomputes all five numbers through the presenter rather
     * than adjusting them locally.
     */
    public void onEventMainThread(ContactCountEvent event) {
        loadData();
    }

    /**
     * A ContactsLoadEvent closes this screen instead of refreshing it.
     */
    public void onEventMainThread(ContactsLoadEvent event) {
        finish();
    }

    @Override
    protected void resetToolbarFocus() {
        // The nine items map one to one onto the handlers below. Note that the number prefix item
        // is routed to onCloseClicked, which launches with code 15.
        RxUtils.onThrottledClick(civBatchCleanNoNumber, this::onCleanNoNumberClick);
        RxUtils.onThrottledClick(civBatchRemoveSpace, this::onRemoveSpaceClick);
        RxUtils.onThrottledClick(civBatchRemoveWhippletree, this::onRemoveWhippletreeClick);
        RxUtils.onThrottledClick(civBatchRemove86, this::onRemove86Click);
        RxUtils.onThrottledClick(civBatchRemoveSlash, this::onRemoveSlashClick);
        RxUtils.onThrottledClick(civBatchAddNamePrefix, this::onAddNamePrefixClick);
        RxUtils.onThrottledClick(civBatchAddRemark, this::onAddRemarkClick);
        RxUtils.onThrottledClick(civBatchAddCompany, this::onAddCompanyClick);
        RxUtils.onThrottledClick(civBatchAddNumberPrefix, this::onCloseClicked);
    }

    private void onCleanNoNumberClick(Void ignored) {
        // Cleaning contacts without a number has its own screen. The other eight items share
        // ContactsSelectLocalActivity and differ only in the code passed.
        ContactsCleanNoNumberActivity.launch(this);
    }

    private void onRemoveSpaceClick(Void ignored) {
        // Codes run from 8 through 15 in item order, each used once.
        ContactsSelectLocalActivity.launch(this, 8);
    }

    private void onRemoveWhippletreeClick(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 9);
    }

    private void onRemove86Click(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 10);
    }

    private void onRemoveSlashClick(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 11);
    }

    private void onAddNamePrefixClick(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 12);
    }

    private void onAddRemarkClick(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 13);
    }

    private void onAddCompanyClick(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 14);
    }

    /**
     * Despite its name, this handler serves civBatchAddNumberPrefix and launches with code 15.
     */
    private void onCloseClicked(Void ignored) {
        ContactsSelectLocalActivity.launch(this, 15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_batch_smart_processing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released and unregistered after super.onDestroy, undoing both steps taken in
        // restoreState.
        presenter.release();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Starts the screen with no extras, which matches the empty parseIntent.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ContactsBatchSmartProcessingActivity.class));
    }
}
