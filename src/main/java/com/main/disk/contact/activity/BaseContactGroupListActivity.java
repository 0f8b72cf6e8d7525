package com.main.disk.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.event.ContactGroupChangedEvent;
import com.main.disk.contact.event.ContactListChangedEvent;
import com.main.disk.contact.model.ContactGroupListModel;
import com.main.disk.contact.model.ContactGroupModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of contact groups (cloud or local), opened in one of four modes: MODE_BROWSE opens a
 * group's members, MODE_MOVE and MODE_COPY put the contacts chosen before into the group tapped,
 * MODE_SET checks the groups one contact is in and saves the checked ones on OK.
 */
public abstract class BaseContactGroupListActivity extends BaseActivity implements MvpView {

    public static final int MODE_BROWSE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_COPY = 2;
    public static final int MODE_SET = 3;

    protected static final String EXTRA_MODE = "arg_mode";

    private static final int MENU_OK = 1;

    protected int mode;
    protected ContactDiskPresenter presenter;
    protected final List<ContactGroupModel> groups = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_BROWSE);
        readArguments();
        setTitle(mode == MODE_MOVE ? R.string.contacts_move_to_group
                : mode == MODE_COPY ? R.string.contacts_copy_to_group
                : mode == MODE_SET ? R.string.contacts_set_group : R.string.contact_group);

        listView = new ListView(this);
        listView.setChoiceMode(mode == MODE_SET ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        adapter = new ArrayAdapter<>(this, mode == MODE_SET
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onGroupClick(groups.get(position)));
        setContentView(listView);

        presenter = new ContactDiskPresenter();
        presenter.attach(this);
        showProgressLoading();
        loadGroups();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach(this);
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mode == MODE_SET) {
            menu.add(0, MENU_OK, 0, R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OK) {
            List<ContactGroupModel> checked = new ArrayList<>();
            SparseBooleanArray positions = listView.getCheckedItemPositions();
            for (int i = 0; i < groups.size(); i++) {
                if (positions.get(i)) {
                    checked.add(groups.get(i));
                }
            }
            showProgressLoading();
            saveGroups(checked);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onGroupClick(ContactGroupModel group) {
        if (mode == MODE_BROWSE) {
            openGroup(group);
        } else if (mode == MODE_MOVE || mode == MODE_COPY) {
            showProgressLoading();
            putIntoGroup(group, mode == MODE_MOVE);
        }
    }

    /** Shows the groups of the model; in MODE_SET the ones isInGroup names come checked. */
    protected void showGroups(ContactGroupListModel model) {
        hideProgressLoading();
        groups.clear();
        if (model.getGroups() != null) {
            groups.addAll(model.getGroups());
        }
        adapter.clear();
        for (ContactGroupModel group : groups) {
            adapter.add(group.getName());
        }
        adapter.notifyDataSetChanged();
        if (mode == MODE_SET) {
            for (int i = 0; i < groups.size(); i++) {
                listView.setItemChecked(i, isInGroup(groups.get(i)));
            }
        }
    }

    /** A load or change failed: its message, or the network error. */
    protected void showFailure(ContactGroupListModel model) {
        hideProgressLoading();
        if (model == null || TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.showNetworkError(this);
        } else {
            ToastUtils.show(this, model.getMessage(), 2);
        }
    }

    /** A change was saved: the lists are told and this screen closes. */
    protected void onChangeDone() {
        hideProgressLoading();
        ContactGroupChangedEvent.post();
        ContactListChangedEvent.post();
        finish();
    }

    /** Reads the launch extras besides the mode. */
    protected abstract void readArguments();

    protected abstract void loadGroups();

    protected abstract void openGroup(ContactGroupModel group);

    /** Puts the chosen contacts into the group; move takes them out of their other groups. */
    protected abstract void putIntoGroup(ContactGroupModel group, boolean move);

    /** MODE_SET: the contact is to be in exactly the checked groups. */
    protected abstract void saveGroups(List<ContactGroupModel> checked);

    /** MODE_SET: whether the contact is in the group now. */
    protected abstract boolean isInGroup(ContactGroupModel group);
}
