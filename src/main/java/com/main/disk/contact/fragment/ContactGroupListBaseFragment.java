/*
 * Abstract contact list screen that shows contacts under pinned letter headers, with a side letter
 * index and a search action. onViewCreated takes the "contact_list" argument and hands it to a
 * PinnedGroupAdapter in plain mode, with check and edit modes off. It then wires the side index,
 * switches off pull-to-refresh and shows or hides the index from the adapter's letters. Subclasses
 * supply onSearchClick, which the search menu item calls.
 */
package com.main.disk.contact.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.disk.contact.adapter.ContactActionListener;
import com.main.disk.contact.adapter.PinnedGroupAdapter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 个人通讯录/分组列表
 *
 */

public abstract class ContactGroupListBaseFragment extends ContactBaseFragment implements ContactActionListener {
    /**
     * Created in onViewCreated; it is null before then, which onPrepareOptionsMenu and
     * updateLetterList check for.
     */
    PinnedGroupAdapter adapter;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(android.R.id.list)
    ListView mIndexListView;

    @BindView(R.id.rightCharacterListView)
    RightCharacterListView mCharListView;

    @BindView(R.id.first_letter_overlay)
    TextView mLetterView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The argument list is handed to the adapter unchanged; a missing argument reaches setData
        // as null.
        ArrayList list = (ArrayList) getArgument("contact_list");
        adapter = new PinnedGroupAdapter<>(getActivity());
        adapter.setCheckMode(false);
        adapter.setEditMode(false);
        adapter.setActionListener(this);
        adapter.setData(list, false);
        // Letter touches on the side index are handled by GroupIndexTouchListener, bound to this
        // fragment.
        mCharListView.setOnTouchingLetterChangedListener(new GroupIndexTouchListener(this));
        // Refreshing is switched off and the handler is empty, so pulling the list never starts a
        // load.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        mIndexListView.setAdapter(adapter);
        autoScrollBackLayout.init();
        updateLetterList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The id 0x6f is also looked up in onPrepareOptionsMenu and matched in
        // onOptionsItemSelected, so all three must stay in step.
        MenuItem item = menu.add(0, 0x6f, 0, getString(R.string.search));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.mipmap.ic_contact_search);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(0x6f);
        // Search is shown only when the adapter has at least one row; an empty list hides it.
        if (adapter != null && adapter.getCount() > 0) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0x6f) {
            onSearchClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void onSearchClick();

    /**
     * 更新字母列表
     */
    public void updateLetterList() {
        // The index is hidden when there is no adapter or its letter list is null or empty.
        if (adapter == null || adapter.getLetters() == null || adapter.getLetters().size() == 0) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(adapter.getLetters());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_of_group_contact;
    }
}
