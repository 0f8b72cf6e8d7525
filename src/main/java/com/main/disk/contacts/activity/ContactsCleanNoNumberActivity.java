package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts that have no number, all checked: Delete removes the checked ones from
 * the phone.
 */
public class ContactsCleanNoNumberActivity extends BaseActivity {

    private static final int MENU_DELETE = 1;

    private final List<ContactLocalModel> contacts = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private PrivateContactPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ContactsCleanNoNumberActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        setContentView(listView);

        presenter = new PrivateContactPresenter(callback,
                new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        showProgressLoading();
        presenter.loadLocalContacts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!contacts.isEmpty()) {
            menu.add(0, MENU_DELETE, 0, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE) {
            ArrayList<String> ids = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < contacts.size(); i++) {
                if (checked.get(i)) {
                    ids.add(String.valueOf(contacts.get(i).getContactId()));
                }
            }
            if (!ids.isEmpty()) {
                showProgressLoading(getString(R.string.contacts_deleting));
                presenter.cleanContacts(ids);
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private final PrivateContactViewAdapter callback = new PrivateContactViewAdapter() {
        @Override
        public void showLocalContacts(List<ContactLocalModel> localContacts) {
            hideProgressLoading();
            contacts.clear();
            adapter.clear();
            if (localContacts != null) {
                for (ContactLocalModel contact : localContacts) {
                    if (contact.getPhoneNumber() == null || contact.getPhoneNumber().isEmpty()) {
                        contacts.add(contact);
                        adapter.add(contact.getShowName());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            for (int i = 0; i < contacts.size(); i++) {
                listView.setItemChecked(i, true);
            }
            invalidateOptionsMenu();
        }

        @Override
        public void showCleanDone() {
            hideProgressLoading();
            ToastUtils.showResource(ContactsCleanNoNumberActivity.this, R.string.delete_success, 1);
            ContactsLoadEvent.post();
            showProgressLoading();
            presenter.loadLocalContacts();
        }
    };
}
