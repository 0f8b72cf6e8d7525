/*
 * Abstract base for contact list screens: a pull-to-refresh ListView backed by a non-checkable
 * ContactListAdapter, a side letter index that scrolls the list, an empty-state view and a search
 * menu item. onActivityCreated builds the adapter from the add, delete and edit counts in the
 * fragment arguments. Subclasses load the data, call onDataLoaded to refresh the index, the empty
 * view and the menu, and supply openSearch and isReadOnly.
 */
package com.melverel.contactbackupv2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.melverel.contactbackupv2.adapter.ContactListAdapter;
import com.melverel.contactbackupv2.model.ContactModel;
import com.melverel.contactbackupv2.mvp.view.ContactListView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public abstract class ContactListFragment extends
        BaseContactFragment implements ContactListAdapter.ContactListAdapterListener,
        ContactListView {

    @InjectView(R.id.contact_root_layout)
    RelativeLayout rootLayout;

    @InjectView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(android.R.id.list)
    ListView mIndexListView;

    @InjectView(R.id.rightCharacterListView)
    RightCharacterListView mCharListView;

    @InjectView(R.id.first_letter_overlay)
    TextView mLetterView;

    protected ContactListAdapter contactAdapter;

    /**
     * Writes the counts under the keys that onActivityCreated reads back from the fragment
     * arguments.
     */
    protected void putContactCounts(Bundle bundle, int add, int delete, int edit) {
        bundle.putInt("contact_add_sum", add);
        bundle.putInt("contact_delete_sum", delete);
        bundle.putInt("contact_edit_sum", edit);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_list_contact;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments to be set on the fragment; any count that is missing defaults to 0.
        int add = getArguments().getInt("contact_add_sum", 0);
        int delete = getArguments().getInt("contact_delete_sum", 0);
        int edit = getArguments().getInt("contact_edit_sum", 0);
        mCharListView.setOnTouchingLetterChangedListener(new LetterIndexListener());
        contactAdapter = new ContactListAdapter.ContactListAdapterBuilder(getActivity())
                .setCheckable(false)
                .setListener(this)
                .build();
        // Passes the read-only flag and the three counts to the adapter before the list is given
        // its adapter.
        contactAdapter.setup(getActivity(),isReadOnly(),add,delete,edit);
        mIndexListView.setAdapter(contactAdapter);

    }


    @Override
    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onContactItemClick(ContactModel contact, int position) {

    }

    @Override
    public void onContactItemLongClick(ContactModel contact, int position) {

    }

    @Override
    public void onContactItemChecked(ContactModel contact, int position) {

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Id 111 is the search item added in onCreateOptionsMenu; it is shown only while the
        // adapter has at least one row.
        MenuItem item = menu.findItem(111);
        if (contactAdapter != null && contactAdapter.getCount() > 0) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses the hard-coded id 111, which onPrepareOptionsMenu and onOptionsItemSelected match
        // against.
        MenuItem item = menu.add(Menu.NONE, 111, 0, getString(R.string.search));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.mipmap.ic_contact_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 111) {
            //search
            openSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the refresh spinner and shows the empty tip when there are no rows. It then rebuilds
     * the letter index and invalidates the menu so onPrepareOptionsMenu re-checks whether search
     * should be visible.
     */
    protected void onDataLoaded() {
        mSwipeRefreshLayout.finishRefresh();
        if (contactAdapter != null && contactAdapter.getCount() > 0) {
            hideEmptyView(rootLayout);
        } else {
            showEmptyView(rootLayout, R.string.contact_empty_tip, 0);
        }
        updateCharacterIndex();
        getActivity().supportInvalidateOptionsMenu();
    }


    protected void updateCharacterIndex() {
        // The index bar is hidden when there is no adapter or no index characters, and shown with
        // the adapter's characters otherwise.
        if (contactAdapter == null || contactAdapter.getIndexCharacters() == null || contactAdapter.getIndexCharacters().size() == 0) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(contactAdapter.getIndexCharacters());
        }
    }

    /**
     * Shows the touched letter in the overlay and scrolls the list to the first contact filed
     * under it; the overlay is hidden when the touch ends.
     */
    private class LetterIndexListener implements RightCharacterListView.OnTouchingLetterChangedListener {

        @Override
        public void onLetterChanged(int touchType, String letter) {
            mLetterView.setVisibility(View.VISIBLE);
            mLetterView.setText(letter);
            // A result of -1 means no contact falls under the letter, so the list stays put.
            // Otherwise the position is shifted past the header rows, e.g. adapter position 5 with
            // one header becomes list position 6, and that row is placed 10 pixels above the top.
            int index = contactAdapter.getPositionForLetter(letter);
            if (index != -1) {
                index += mIndexListView.getHeaderViewsCount();//调整header 所占的偏移量
                mIndexListView.setSelectionFromTop(index, -10);
            }
        }

        @Override
        public void onTouchingLetterFinished() {
            mLetterView.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the search menu item is selected; super.onOptionsItemSelected still runs
     * afterwards.
     */
    protected abstract void openSearch();

    /**
     * Its value is passed to the adapter's setup.
     */
    protected abstract boolean isReadOnly();
}
