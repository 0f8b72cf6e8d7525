/*
 * Abstract contact-list screen: once the activity is created it reads add, delete and edit counts
 * from the arguments, builds a ContactListAdapter from them, and attaches it to the indexed
 * ListView alongside a side letter bar. Touching a letter on the bar jumps the list to the first
 * row for that letter. A search menu item with id 111 calls the subclass's openSearch. Subclasses
 * call refreshContent after data changes; it ends the pull-to-refresh, toggles the empty view,
 * rebuilds the letter bar and re-runs menu preparation, so search is visible only when the adapter
 * has rows.
 */
package com.main.disk.contact.fragment;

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

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.disk.contact.adapter.ContactListAdapter;
import com.main.disk.contact.listener.ContactDataListener;
import com.main.disk.contact.model.ContactInfo;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 *   这是通讯录模块 抽象的Fragment
 */

public abstract class AbsContactListFragment extends ContactBaseFragment
        implements ContactListAdapter.ContactAdapterListener,ContactDataListener {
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

    @BindView(R.id.lde_network)
    LegendDefaultEmptyView lde_network;

    protected ContactListAdapter adapter;

    /**
     * Writes the three counts under the same keys that onActivityCreated reads back, so a subclass
     * can fill the arguments Bundle before the fragment is attached; keys never written read back
     * as 0.
     */
    protected void saveSumArguments(Bundle bundle,int add_sum,int delete_sum,int edit_sum){
        bundle.putInt("contact_delete_sum",delete_sum);
        bundle.putInt("contact_add_sum",add_sum);
        bundle.putInt("contact_edit_sum",edit_sum);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // getArguments must not be null here, so the fragment has to be created with an arguments
        // Bundle, for example one filled by saveSumArguments.
        int contact_delete_sum =getArguments().getInt("contact_delete_sum",0);
        int contact_add_sum =getArguments().getInt("contact_add_sum",0);
        int contact_edit_sum=getArguments().getInt("contact_edit_sum",0);

        mCharListView.setOnTouchingLetterChangedListener(new TouchingLetterListener());

        // A new adapter is built on every call, replacing any earlier one; the subclass's
        // isCheckable answer and the three counts are passed to initData only at this point.
        adapter = new ContactListAdapter(getActivity());
        adapter.setContactAdapterListener(this);
        adapter.initData(getActivity(),isCheckable(),contact_add_sum,contact_delete_sum,contact_edit_sum);
        mIndexListView.setAdapter(adapter);
        autoScrollBackLayout.setup();
    }

    @Override
    protected boolean isCharIndexEnabled() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Item 111 is the one added in onCreateOptionsMenu; it stays hidden while the adapter is
        // missing or empty, and refreshContent triggers this check again after data changes.
        MenuItem refreshItem = menu.findItem(111);

        if (adapter != null && adapter.getCount() > 0) {
            refreshItem.setVisible(true);
        } else {
            refreshItem.setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The literal 111 ties this item to onPrepareOptionsMenu and onOptionsItemSelected, so it
        // must match in all three places.
        MenuItem searchItem = menu.add(0, 111, 0, getString(R.string.search));
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchItem.setIcon(R.mipmap.ic_menu_yyw_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 111) {
            openSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_of_list_contact;
    }




    @Override
    public void onContactClick(ContactInfo data, int position) {

    }

    @Override
    public void onContactLongClick(ContactInfo data, int position) {

    }

    @Override
    public void onContactChecked(ContactInfo data, int position) {

    }



    /**
     * Subclasses decide what search opens and whether rows are checkable; isCheckable is read
     * once, when the adapter is initialised.
     */
    protected abstract void openSearch();
    protected abstract boolean isCheckable();

    private class TouchingLetterListener implements RightCharacterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(int num, String letter) {
            mLetterView.setVisibility(View.VISIBLE);
            mLetterView.setText(letter);
            // getPositionForLetter returns -1 when no row matches, and then the list does not
            // move; otherwise the adapter position is shifted by the header count because ListView
            // positions include headers, e.g. adapter row 5 with 1 header becomes list position 6,
            // placed 10 pixels above the top edge.
            int postion = adapter.getPositionForLetter(letter);
            if (postion != -1) {
                postion += mIndexListView.getHeaderViewsCount();
                mIndexListView.setSelectionFromTop(postion, -10);
            }

        }

        @Override
        public void onTouchOver() {
            // The overlay letter is hidden once the touch on the letter bar ends; the null check
            // covers the field being cleared on unbind.
            if (mLetterView != null) {
                mLetterView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Expects the fragment to be attached, since getActivity() is used at the end to invalidate
     * the options menu.
     */
    protected void refreshContent(){
        mSwipeRefreshLayout.refreshComplete();
        if (adapter != null && adapter.getCount() > 0){
            hideEmptyView(rootLayout);
        } else {
            showEmptyView(rootLayout, R.string.contact_empty_tip, 0);
        }
        updateCharacterList();


        // Re-runs onPrepareOptionsMenu so the search item's visibility matches the new row count.
        getActivity().supportInvalidateOptionsMenu();
    }

    protected void updateCharacterList(){
        // The letter bar is hidden when there is no adapter or its letter list is null or empty;
        // otherwise it is shown with the adapter's letters.
        if (adapter == null || adapter.getLetters() == null || adapter.getLetters().size() == 0){
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(adapter.getLetters());
        }
    }


}
