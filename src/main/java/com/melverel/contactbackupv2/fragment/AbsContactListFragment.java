/*
 * Abstract base fragment that shows a contact list with an alphabetical side index and a search
 * action in the options menu. onActivityCreated reads the add, delete and edit counts from the
 * arguments, using the same keys that putSummaryCounts writes. It builds a ContactRecoveryAdapter
 * from those counts and the subclass's isMultiSelect answer, then attaches the adapter to the
 * list. After data changes, refreshListState ends the pull-to-refresh, switches the empty view,
 * rebuilds the letter index and invalidates the menu, so onPrepareOptionsMenu can show or hide
 * search based on the row count.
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

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.contactbackupv2.adapter.ContactRecoveryAdapter;
import com.melverel.contactbackupv2.model.ContactItemModel;
import com.melverel.contactbackupv2.mvp.view.ContactView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public abstract class AbsContactListFragment extends BaseMvpFragment implements ContactRecoveryAdapter.ContactItemClickListener, ContactView {

    @BindView(R.id.contact_root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(android.R.id.list)
    ListView mIndexListView;
    @BindView(R.id.rightCharacterListView)
    RightCharacterListView mCharListView;
    @BindView(R.id.first_letter_overlay)
    TextView mLetterView;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    protected ContactRecoveryAdapter contactAdapter;

    /**
     * Uses the same three keys that onActivityCreated reads back, so the counts reach the adapter
     * only if this bundle becomes the fragment's arguments before it is attached.
     */
    protected void putSummaryCounts(Bundle bundle, int addCount, int deleteCount, int editCount) {
        bundle.putInt("contact_add_sum", addCount);
        bundle.putInt("contact_delete_sum", deleteCount);
        bundle.putInt("contact_edit_sum", editCount);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_list_contact;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Each missing key falls back to 0; getArguments() is dereferenced directly, so the
        // fragment needs an arguments bundle.
        int addCount = getArguments().getInt("contact_add_sum", 0);
        int deleteCount = getArguments().getInt("contact_delete_sum", 0);
        int editCount = getArguments().getInt("contact_edit_sum", 0);

        mCharListView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        // contactAdapter stays null until this point, which is why onPrepareOptionsMenu and
        // refreshListState check it for null before use.
        contactAdapter = new ContactRecoveryAdapter(getActivity());
        contactAdapter.setItemClickListener(this);
        contactAdapter.setData(getActivity(), isMultiSelect(), addCount, deleteCount, editCount);
        mIndexListView.setAdapter(contactAdapter);

        autoScrollBackLayout.attach();
    }


    /**
     * Read once and passed to setData when the adapter is created, so changing it later has no
     * effect on an existing adapter.
     */
    protected abstract boolean isMultiSelect();

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    /**
     * Empty default click handlers; subclasses override only the ones they react to.
     */
    @Override
    public void onContactItemClick(ContactItemModel contactItemModel, int index) {

    }

    @Override
    public void onContactItemLongClick(ContactItemModel contactItemModel, int index) {

    }

    @Override
    public void onContactItemMenu(ContactItemModel contactItemModel, int index) {

    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // 111 is the id that onCreateOptionsMenu gives the search item, and onOptionsItemSelected
        // matches on the same id, so all three must stay in step.
        MenuItem searchItem = menu.findItem(111);
        // The search item shows only when the adapter exists and holds at least one row; with 0
        // rows or no adapter it is hidden.
        if (null != contactAdapter && contactAdapter.getCount() > 0) {
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(0, 111, 0, getString(R.string.search));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.mipmap.ic_contact_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Search is forwarded to the subclass, yet the method still returns whatever super returns
        // for the item.
        if (id == 111) {
            onSearchClick();
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void onSearchClick();

    /**
     * The order matters: the refresh indicator stops, the empty view follows the row count, the
     * letter bar is rebuilt, and only then is the menu invalidated, so the search item is
     * re-evaluated against the new count.
     */
    protected void refreshListState() {
        mSwipeRefreshLayout.refreshComplete();

        if (null != contactAdapter && contactAdapter.getCount() > 0) {
            hideEmptyView(rootLayout);
        } else {
            showEmptyView(rootLayout, R.string.contact_empty_tip, 0);
        }
        updateCharacterList();

        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * 更新字母表ListView
     */
    protected void updateCharacterList() {
        // Any of three cases (no adapter, a null letter list, or an empty letter list) hides the
        // side bar; otherwise it gets the adapter's letters.
        if (null == contactAdapter || contactAdapter.getCharacters() == null || contactAdapter.getCharacters().size() == 0) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(contactAdapter.getCharacters());
        }
    }

    /**
     * Declared as an inner class so it can reach the fragment's list, overlay and adapter.
     */
    private class LetterTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(int position, String str) {
            mLetterView.setVisibility(View.VISIBLE);
            mLetterView.setText(str);

            // A result of -1 means the letter has no matching row, and the list stays where it is.
            int section = contactAdapter.getPositionForLetter(str);

            if (section != -1) {
                // Adapter positions do not count list headers; for example, with one header,
                // adapter position 4 becomes list row 5. The -10 offset places that row's top 10
                // pixels above the list's top edge.
                section += mIndexListView.getHeaderViewsCount();
                mIndexListView.setSelectionFromTop(section, -10);
            }
        }

        @Override
        public void onTouchOver() {
            // The overlay letter is hidden once the touch on the index ends.
            if (mLetterView != null) {
                mLetterView.setVisibility(View.GONE);
            }
        }
    }

}
