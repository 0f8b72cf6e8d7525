/*
 * Shows a read-only list of contacts with a side letter index, taken either from local contacts,
 * which the presenter loads and returns through dataListener, or from the cloud list kept in the
 * backup settings. restoreState picks the source from the is_local flag, which comes from the
 * saved state or else from the arguments, and onSaveInstanceState writes it back. showContacts
 * fills the adapter and the letter bar, or shows the empty view when there is nothing to list.
 */
package com.main.disk.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.settings.ContactsBackupSettings;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.List;

public class ContactsExceptionFragment extends BaseCommonFragment {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(android.R.id.list)
    protected ListView mIndexListView;
    @BindView(R.id.rightCharacterListView)
    protected RightCharacterListView mCharListView;
    @BindView(R.id.first_letter_overlay)
    protected TextView mLetterView;
    @BindView(android.R.id.empty)
    CommonEmptyView commonEmptyView;
    protected ContactIndexAdapter<ContactLocalModel> adapter;
    private boolean isLocal;
    private PrivateContactPresenter presenter;
    /**
     * Only the local-contacts callback is overridden; it feeds the same display path as the cloud
     * list.
     */
    private PrivateContactViewAdapter dataListener = new PrivateContactViewAdapter() {
        @Override
        public void showLocalContacts(List<ContactLocalModel> contactList) {
            showContacts(contactList);
        }
    };

    @Override
    protected void parseArguments(Bundle argsData, Bundle savedInstanceState) {

    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_contacts_exception;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Touches on the letter bar go to IndexTouchListener, which gets this fragment.
        mCharListView.setOnTouchingLetterChangedListener(new IndexTouchListener(this));
        scrollBackLayout.setup();
    }

    public static ContactsExceptionFragment newInstance(boolean isLocal) {
        ContactsExceptionFragment fragment = new ContactsExceptionFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_local", isLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void restoreState(Bundle data) {
        if (data == null) {
            this.isLocal = this.getArguments().getBoolean("is_local");
        } else {
            this.isLocal = data.getBoolean("is_local");
        }

        adapter = new ContactIndexAdapter<>(getActivity());
        adapter.setCircleAvatar(false);
        mIndexListView.setAdapter(adapter);
        if (isLocal) {
            presenter = new PrivateContactPresenter(dataListener,
                    new ContactsSettingRepository(new ContactsRemoteSource(getActivity()),
                            new ContactsLocalSource(getActivity())));
            presenter.loadLocalContacts();
        } else {
            showContacts(ContactsBackupSettings.getInstance().getCloudList());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_local", isLocal);
    }

    /**
     * A null or empty list shows the empty view and leaves the adapter and letter bar unchanged.
     */
    private void showContacts(List<ContactLocalModel> contactList) {
        if (contactList == null || contactList.isEmpty()) {
            commonEmptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(contactList);
            updateCharacterList();
        }
    }

    protected void updateCharacterList() {
        // The letter bar is hidden when the adapter has no index characters.
        if ((this.adapter == null) || (adapter.getCharacters() == null) ||
                (adapter.getCharacters().size() == 0)) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(adapter.getCharacters());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

}
