package com.main.disk.contact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.disk.contact.adapter.ContactActionListener;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.model.SelectableContact;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;

/**
 * The contact lists (cloud, local, private, selection, a backup's detail): an index list of
 * contacts by letter with the letter bar, pull to refresh, an empty view and a search menu item.
 * Subclasses fill the adapter and answer the item hooks.
 */
public abstract class BaseContactListFragment extends ContactBaseFragment implements ContactActionListener {

    @BindView(R.id.contact_root_layout)
    ViewGroup rootLayout;

    @BindView(R.id.pull_to_refresh_view)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(android.R.id.list)
    protected ListView mIndexListView;

    @BindView(R.id.rightCharacterListView)
    protected RightCharacterListView mCharListView;

    @BindView(R.id.first_letter_overlay)
    protected TextView mLetterView;

    @BindView(R.id.lde_network)
    protected LegendDefaultEmptyView ldeNetwork;

    @SuppressWarnings("rawtypes")
    protected ContactIndexAdapter adapter;

    /** The view shown over the list while it is empty (made by createEmptyView). */
    protected View emptyView;

    /** Objects handed to a new fragment beside its arguments (too big for a bundle). */
    private static final java.util.Map<String, Object> cache = new java.util.HashMap<>();

    protected static void putCache(String key, Object value) {
        cache.put(key, value);
    }

    /** Takes (and forgets) what putCache left under key. */
    protected static Object getCache(String key) {
        return cache.remove(key);
    }

    /** Puts the list's three int parameters (what each means is the subclass's) into its arguments. */
    protected void initArguments(Bundle bundle, int first, int second, int third) {
        bundle.putInt("contact_arg_first", first);
        bundle.putInt("contact_arg_second", second);
        bundle.putInt("contact_arg_third", third);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_list_contact;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        adapter = createAdapter();
        adapter.setActionListener(this);
        if (hasSelectionMode()) {
            adapter.setSelectMode(true);
        }
        adapter.setHistoryMode(isHistoryMode());
        mIndexListView.setAdapter(adapter);
        mCharListView.setOnTouchingLetterChangedListener(new RightCharacterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int pos, String letter) {
                mLetterView.setVisibility(View.VISIBLE);
                mLetterView.setText(letter);
                int position = adapter.getSectionStart(letter);
                if (position != -1) {
                    mIndexListView.setSelectionFromTop(position + mIndexListView.getHeaderViewsCount(), -10);
                }
            }

            @Override
            public void onTouchOver() {
                if (mLetterView != null) {
                    mLetterView.setVisibility(View.GONE);
                }
            }
        });
        onListReady();
    }

    /** The list's adapter, made once the views stand. */
    @SuppressWarnings("rawtypes")
    public ContactIndexAdapter createAdapter() {
        return new ContactIndexAdapter<>(getActivity());
    }

    /** Whether the list opens with its check boxes shown. */
    protected boolean hasSelectionMode() {
        return false;
    }

    /** Whether the list shows a backup's contacts (rows marked as added / deleted / changed). */
    protected boolean isHistoryMode() {
        return false;
    }

    /** Called once the adapter is set on the list. */
    protected void onListReady() {
        updateEmptyView();
    }

    protected boolean isSearchMode() {
        return false;
    }

    protected boolean isLocal() {
        return false;
    }

    protected boolean isSearchEnabled() {
        return true;
    }

    /** The search menu item was chosen. */
    protected void openSearch() {
    }

    /** Loads the next page; lists that page override it. */
    protected void loadMore() {
    }

    public void setRefreshEnabled(boolean enabled) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // every list has the search item (id 111): the cloud and private lists, whose isSearchEnabled is
        // false, show and hide it themselves in onPrepareOptionsMenu
        MenuItem searchItem = menu.add(0, 111, 0, getString(R.string.search));
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchItem.setIcon(R.mipmap.ic_menu_yyw_search);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(111);
        if (searchItem != null) {
            searchItem.setVisible(adapter != null && adapter.getCount() > 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 111) {
            openSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContactClick(SelectableContact contact, int position) {
        onItemClick(contact, position);
    }

    @Override
    public void onContactSelect(SelectableContact contact, int position) {
        onItemCheck(contact, position);
    }

    @Override
    public void onContactLongClick(SelectableContact contact, int position) {
        onItemClick(contact, position);
    }

    /** A contact's row was tapped outside selection mode. */
    public void onItemClick(SelectableContact contact, int position) {
    }

    /** A contact's check box was toggled in selection mode. */
    public void onItemCheck(SelectableContact contact, int position) {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /** The letter bar shows the adapter's sections; hidden when there are none. */
    protected void updateCharList() {
        if (adapter == null || adapter.getSectionCount() == 0) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(adapter.getCharacters());
        }
    }

    /** Stops the pull-to-refresh spinner. */
    protected void finishRefresh() {
        mSwipeRefreshLayout.refreshComplete();
    }

    /** After the adapter's data changed: stops the refresh, sets the empty view and the letter bar. */
    protected void refreshContent() {
        mSwipeRefreshLayout.refreshComplete();
        updateEmptyView();
        updateCharList();
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    protected int getEmptyMessageRes() {
        return R.string.contact_empty_tip;
    }

    /** The view shown over an empty list; subclasses may dress it up. */
    protected View createEmptyView(String emptyText, int icon) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, rootLayout, false);
        }
        TextView textView = emptyView.findViewById(R.id.text);
        textView.setText(emptyText);
        if (icon != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        return emptyView;
    }

    /** Shows the empty view while the list holds no contact, else hides it. */
    protected void updateEmptyView() {
        if (rootLayout == null) {
            return;
        }
        if (adapter != null && adapter.getCount() > 0) {
            if (emptyView != null) {
                rootLayout.removeView(emptyView);
            }
        } else {
            View view = createEmptyView(getString(getEmptyMessageRes()), 0);
            if (view.getParent() == null) {
                rootLayout.addView(view);
            }
        }
    }

    /** Shows the loading dialog; cancelable: whether Back may close it (the dialog's own rule). */
    protected void showLoading(boolean cancelable) {
        showLoading();
    }
}
