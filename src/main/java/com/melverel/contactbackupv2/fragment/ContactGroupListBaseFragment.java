/*
 * Abstract base fragment that shows a read-only list of a group's contacts with an alphabetical
 * side index. onViewCreated takes the contacts from the "contact_list" parcelable argument and
 * loads them into a ContactGroupAdapter with check and edit modes turned off. It then disables
 * pull-to-refresh, attaches the list and builds the letter bar once. A search item with id 111 is
 * added to the menu, shown only when the adapter has rows, and forwarded to the subclass's
 * onSearchClick.
 */
package com.melverel.contactbackupv2.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.contactbackupv2.adapter.ContactGroupAdapter;
import com.melverel.contactbackupv2.adapter.ContactRecoveryAdapter;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;

public abstract class ContactGroupListBaseFragment extends BaseMvpFragment implements ContactRecoveryAdapter.ContactItemClickListener {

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

    private ContactGroupAdapter groupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_of_group_contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The options menu is requested here so that onCreateOptionsMenu runs and adds the search
        // item.
        setHasOptionsMenu(true);
        // getParcelableArrayList returns null when the key is absent, and that value goes straight
        // to setContacts.
        ArrayList contacts = getArguments().getParcelableArrayList("contact_list");
        groupAdapter = new ContactGroupAdapter(getActivity());
        groupAdapter.setCheckMode(false);
        groupAdapter.setEditMode(false);
        groupAdapter.setItemClickListener(this);
        groupAdapter.setContacts(contacts, false);
        //初始化滚动条
        mCharListView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        // Refresh is stopped and disabled, and the handler does nothing, so pulling the list never
        // reloads data.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        mIndexListView.setAdapter(groupAdapter);
        autoScrollBackLayout.attach();

        // Runs after the adapter has its contacts, so the letter bar reflects them.
        refreshCharacterList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // 111 is the same id that onPrepareOptionsMenu and onOptionsItemSelected look for.
        MenuItem item = menu.add(0, 111, 0, getString(R.string.search));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.mipmap.ic_contact_search);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem searchItem = menu.findItem(111);
        // With 0 rows, or before the adapter exists, the search item is hidden.
        if (null != groupAdapter && groupAdapter.getCount() > 0) {
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        int id = item.getItemId();
        // A search selection is consumed by returning true; any other item is left to super.
        if (id == 111) {
            onSearchClick();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected abstract void onSearchClick();

    /**
     * 更新字母表ListView
     */
    public void refreshCharacterList() {
        // The side bar is hidden when there is no adapter or no letters; otherwise it is filled
        // with the adapter's letters.
        if (null == groupAdapter || groupAdapter.getCharacters() == null || groupAdapter.getCharacters().size() == 0) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(groupAdapter.getCharacters());
        }
    }

    public class LetterTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(int position, String str) {

            mLetterView.setVisibility(View.VISIBLE);
            mLetterView.setText(str);

            // A result of -1 means no row has that letter, and the list does not move.
            int section = groupAdapter.getPositionForLetter(str);

            if (section != -1) {
                // The header count is added because adapter positions exclude headers; for
                // example, position 3 with one header becomes row 4. On API 21 and up the row is
                // placed 10 pixels above the top edge, and on older versions setSelection is used
                // instead.
                section += mIndexListView.getHeaderViewsCount();
                if (Build.VERSION.SDK_INT >= 21) {
                    mIndexListView.setSelectionFromTop(section, -10);
                } else {
                    mIndexListView.setSelection(section);
                }
            }
        }

        @Override
        public void onTouchOver() {
            // The overlay letter is hidden when the touch on the index ends.
            mLetterView.setVisibility(View.GONE);
        }
    }
}
