/*
 * Shows a circle's members as a sectioned list, loaded in pages of up to 150 through a presenter
 * built in initViews. CirclePresenter2 gets viewCallback, and viewCallback stores presenter2 when
 * setPresenter or setView is called on it. The order is fixed: onCreate reads the group id,
 * onCreateView builds the widgets, and onActivityCreated attaches them to the list and asks for
 * the first page. Each response arrives in showContacts, which moves offset forward and sets the
 * footer. Clicks and long clicks go to the host activity, which must implement
 * ListItemEventListener.
 */
package com.main.world.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.circle.adapter.ContactSectionAdapter;
import com.main.world.circle.model.Contact;
import com.main.world.circle.model.ContactListResponse;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.oblefen.androidclient.R;

/**
 * 圈子成员
 */

public class CircleContactsFragment extends ListFragment implements View.OnClickListener
        , AdapterView.OnItemLongClickListener {

    /**
     * Number of contacts received so far. It is the start index of the next request, and it is
     * compared with total to decide whether more pages remain.
     */
    int offset = 0;
    private int pageSize = 150;

    /**
     * Taken from response.count on each successful response. It stays 0 until the first success,
     * so the scroll listener cannot load more before then.
     */
    int total = 0;
    private ListItemEventListener callback;
    private String groupId;
    private View headerView;
    TextView letterView;
    LoadDialogFragment loadDialog;
    com.main.world.circle.mvp.CircleDetailView presenter2;
    CommonFooterView footerView;
    RightCharacterListView quickSearchList;

    ContactSectionAdapter contactsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments groupId stays null, and that null is passed on to the query.
        if (getArguments() != null) {
            groupId = getArguments().getString("gid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_list, container, false);
        initViews(view);
        return view;
    }

    /**
     * View-side callback given to the presenter. Its overrides update this fragment's fields and
     * widgets.
     */
    private com.main.world.circle.mvp.CirclePresenter viewCallback = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView((com.main.world.circle.mvp.CircleDetailView) presenter);
        }

        @Override
        public void showContacts(ContactListResponse response) {
            // On success offset grows by the size of this page. Example with total 320: pages of
            // 150 give offsets 150 and 300, both below 320, so the footer resets. A last page of
            // 20 gives 320, so the footer hides.
            if (response.isSuccess()) {
                total = response.count;
                offset += response.contacts.size();
                contactsAdapter.addSections(response);
                quickSearchList.setVisibility(View.VISIBLE);
                if (offset < total) {
                    footerView.showReset();

                } else {
                    footerView.hide();
                }
            } else {
                // The footer is reset for a retry only when earlier pages exist. A failed first
                // page shows only the toast.
                if (offset > 0) {
                    footerView.showReset();
                }
                ToastUtils.show(getActivity(), response.getMessage());
            }
            // The blocking dialog is closed whether the request succeeded or not.
            loadDialog.dismissAllowingStateLoss();
        }

        @Override
        public void setLoading(boolean loading) {
            super.setLoading(loading);
            if (loading) {
                loadDialog.showInFragment(CircleContactsFragment.this);
            } else {
                loadDialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void showError(int errno, String error) {
            super.showError(errno, error);
            ToastUtils.show(getContext(), error, 2);
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);
            // loadData calls presenter2, so this assignment must happen before onActivityCreated.
            presenter2 = presenter;
        }
    };


    /**
     * Header and footer are created here but attached in onActivityCreated, once getListView can
     * return the list. The loading dialog cannot be cancelled by the user.
     */
    private void initViews(View view) {

        new CirclePresenter2(viewCallback, new CircleDataSourceImpl(getContext()));
        contactsAdapter = new ContactSectionAdapter(getActivity());
        quickSearchList = view.findViewById(R.id.quick_search_list);
        letterView = view.findViewById(R.id.tv_letter_show);
        quickSearchList.setOnTouchingLetterChangedListener(new ContactsLetterListener(this));
        loadDialog = new LoadDialogBuilder(this)
                .setAllCancelable(false)
                .build();
        footerView = new CommonFooterView(getActivity());
        headerView = View.inflate(getActivity(), R.layout.header_circle_contact_list, null);
        headerView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is added before the adapter, so it takes position 0. That is why
        // onListItemClick subtracts one.
        getListView().addHeaderView(headerView);
        getListView().addFooterView(footerView);
        getListView().setAdapter(contactsAdapter);
        getListView().setOnScrollListener(scrollListener);
        getListView().setOnItemLongClickListener(this);
        loadData();
    }

    /**
     * Asks for the page starting at offset. The first page shows the blocking dialog. Later pages
     * put the footer into its loading state, which also stops the scroll listener from firing a
     * second request.
     */
    final void loadData() {
        presenter2.queryCircle(groupId, null, null,offset, pageSize);
        if (offset == 0) {
            loadDialog.showInFragment(this);
        } else {
            footerView.showLoading();
        }
    }


    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // More is loaded only when the last row is visible, scrolling has stopped, the footer
            // is not already loading, and offset is below total.
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                    && scrollState == SCROLL_STATE_IDLE
                    && footerView.isLoadingState() == false) {
                // 加载更多
                if (offset < total) {
                    loadData();
                }

            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstItem, int visibleCount, int totalItem) {
        }
    };

    @Override
    public void onClick(View view) {
        if (view == headerView) {
            if (callback != null) {
                callback.onGroupHeaderClick();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The raw item at this position goes to the callback, whatever its type. Returning true
        // consumes the long click.
        Object object = adapterView.getItemAtPosition(i);
        if (callback != null) {
            callback.onListItemLongClick(object);
        }
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // position counts the header row, so subtracting one gives the adapter index. A header tap
        // gives -1 and is skipped, because onClick handles the header. Only Contact items are
        // forwarded.
        int pos = position - 1;
        if (pos >= 0) {
            Object object = contactsAdapter.getItem(pos);
            if (object != null) {
                if (object instanceof Contact) {
                    Contact contact = (Contact) object;
                    callback.onListItemClick(contact);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ListItemEventListener fails here with a
            // ClassCastException.
            callback = (ListItemEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. onClick and onItemLongClick check for null before using it.
        callback = null;
    }

    @Override
    public void setEmptyText(CharSequence emptyText) {
        // The text is set only when the list's empty view is a TextView. Otherwise nothing
        // happens.
        View emptyView = getListView().getEmptyView();
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(emptyText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
