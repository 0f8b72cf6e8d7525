/*
 * Base for the main contact list screens: it adds a choose button to the toolbar, switches the
 * adapter in and out of select mode, drives pull-to-refresh and reloads on bus events, while
 * subclasses do the actual fetch in loadData. The fragment registers with the event bus once the
 * activity exists and unregisters in onDestroy, so the onEventMainThread handlers only run between
 * those two calls. Entering edit mode collapses the star group and disables refresh. exitEditMode
 * restores rows from showAll, hasMore and the search hooks, then re-enables refresh.
 * toggleSelectAll flips the whole selection and reports the result in a ContactsListEvent.
 */
package com.main.disk.contacts.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.main.common.utils.EventBusUtils;
import com.main.disk.contact.event.ContactsDelayedReloadEvent;
import com.main.disk.contact.event.ContactsReloadEvent;
import com.main.disk.contact.fragment.BaseContactListFragment;
import com.main.disk.contacts.event.ContactsListEvent;
import com.main.disk.contacts.event.ContactsSelectEvent;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     主页加载列表数据
 * </p>
 */
public abstract class BaseContactsMainListFragment extends BaseContactListFragment {

    /**
     * showAll and hasMore decide which entry rows (group, star) come back when edit mode is left.
     */
    protected boolean showAll = false;
    protected boolean hasMore = false;
    /**
     * Last value from computeCheckedState. It is only recomputed outside search mode, so in search
     * mode the earlier value is reused and sent as the fromSoft flag.
     */
    protected boolean lastResult = false;
    /**
     * Paging cursor; pull-to-refresh resets it to 0 outside search mode before reloading.
     */
    protected int pageIndex = 0;

    /**
     * Subclasses fetch and bind the list here; pull-to-refresh passes false, and bus-driven
     * reloads pass true.
     */
    public abstract void loadData(boolean show);

    /**
     * 是否选中状态
     */
    protected boolean computeCheckedState(boolean selectAll) {
        // Default reports unchecked; subclasses may override it to derive the fromSoft flag from
        // the select-all state before the toggle.
        return false;
    }

    protected boolean isSelectable() {
        return false;
    }

    protected boolean isSearchActive() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregisterIfRegistered in onDestroy; reload events only reach this fragment
        // between the two calls.
        EventBusUtils.registerIfAbsent(this);
        initRefresh();
    }

    /**
     * 导航栏按钮
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 222 is the same constant onOptionsItemSelected matches to enter edit mode.
        MenuItem menuItem = menu.add(0, 222, 0, getString(R.string.choose));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.contacts_navbar_choice);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass still receives every item, including 222, after edit mode is entered.
        if (item != null && item.getItemId() == 222) {
            enterEditMode();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initRefresh() {
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network the refresh spinner is ended at once, because no load is started
                // that would end it.
                if (!DiaryUtils.ensureNetwork(getActivity())) {
                    mSwipeRefreshLayout.refreshComplete();
                } else {
                    // Outside search mode paging restarts from page 0; in search mode pageIndex is
                    // left as it is.
                    if (!isSearchMode()) {
                        pageIndex = 0;
                    }
                    loadData(false);
                }
            }
        });
    }

    /**
     * 进入编辑状态
     */
    private void enterEditMode() {
        try {
            if (adapter != null) {
                adapter.setSelectMode(true);
                // Collapsed here and expanded again in exitEditMode only when hasMore is set and
                // no search is active.
                adapter.collapseStarGroup();
                adapter.notifyDataSetChanged();
                updateEmptyView();
                // Posted only when an adapter exists, after the list has been redrawn in select
                // mode.
                ContactsSelectEvent.post(true);
            }

            if (mSwipeRefreshLayout != null) {
                // Pull-to-refresh stays off during selection and is switched back on in
                // exitEditMode.
                mSwipeRefreshLayout.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void exitEditMode() {
        if (adapter != null) {
            adapter.setSelectMode(false);
            // Selection is cleared, so the next edit session and the next toggleSelectAll start
            // from zero selected.
            adapter.clearSelectedIds();
            // The star entry returns only outside search and while star members exist.
            if(!isSearchActive() && !isSearchMode() && hasMore) {
                adapter.expandStarGroup();
            }
            if(!isSearchActive() && showAll) {
                // isLocal decides which entry row is added back: the local one or the Yun one.
                if (isLocal()) {
                    adapter.addLocalContact();
                } else {
                    adapter.addYunContact();
                }
            }
            // The letter bar is rebuilt because the entry rows were hidden and shown again.
            updateCharList();
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
        // Re-enabled even when there is no adapter, undoing the disable done in enterEditMode.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 全选或者全不选
     */
    public void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // True when every item is already selected. An empty list also counts as fully selected,
        // because 0 == 0.
        boolean selectAll = getSelectedIds().size() == adapter.getTotalCount();
        // Passes the inverse flag. With 5 of 5 selected, selectAll is true, so false is passed and
        // all are cleared. With 3 of 5 selected, true is passed and the rest are selected.
        adapter.selectAllUpTo(115115, !selectAll, 20);

        if (!isSearchMode()) {
            // computeCheckedState sees the state from before the toggle.
            lastResult = computeCheckedState(selectAll);
        }

        // Ids are read after the toggle, so the event carries the new selection, with !selectAll
        // as its select-all flag.
        ContactsListEvent.post(getSelectedIds(), !selectAll, lastResult);
    }

    public List<String> getSelectedIds() {
        // Returns a fresh empty list when there is no adapter, so callers never get null.
        return adapter != null ? adapter.getSelectedIds() : new ArrayList<>();
    }


    public void onEventMainThread(ContactsReloadEvent event) {
        // Reloads are ignored once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loadData(true);
    }

    public void onEventMainThread(ContactsDelayedReloadEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Defers the reload by 750 ms on the index list view's message queue instead of loading at
        // once.
        mIndexListView.postDelayed(this::reloadDelayed, 750L);
    }

    private void reloadDelayed() {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onActivityCreated.
        EventBusUtils.unregisterIfRegistered(this);
    }
}
