/*
 * Shows contact search results in a list, with an empty-state message that quotes the keyword, and
 * handles row taps according to a search type taken from the arguments. The owner feeds pages of
 * results through showResults and can wipe them with clearResults. Both calls must come after
 * onActivityCreated, which creates the adapter. Tapping a row either posts the contact's id as a
 * ContactTextEvent and closes the activity, or opens ContactDetailActivity in one of three launch
 * modes.
 */
package com.main.disk.contact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.common.log.Logger;
import com.main.common.utils.KeyboardUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.adapter.ContactSearchAdapter;
import com.main.disk.contact.event.ContactTextEvent;
import com.main.disk.contact.model.SearchableContact;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.List;

public class ContactSearchFragment extends BaseListFragment {

    private ContactSearchAdapter adapter;
    /**
     * Hidden in onCreateView and shown by updateEmptyView only when the adapter has no rows.
     */
    CommonEmptyView emptyView;
    private AutoScrollBackLayout scrollBackLayout;
    /**
     * onActivityCreated sets this from the arguments, with 8 as the default, so a value given to
     * setSearchType before then is overwritten.
     */
    private int searchType;

    public static ContactSearchFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ContactSearchFragment fragment = new ContactSearchFragment();
        // Stored under the same key that onActivityCreated reads back.
        bundle.putInt("search_history_model", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_of_contact_search_result, container, false);
        this.emptyView = (CommonEmptyView) root.findViewById(R.id.tv_empty_view);
        this.scrollBackLayout = (AutoScrollBackLayout) root.findViewById(R.id.scroll_back_layout);
        // Starts hidden so that no empty message appears before the first search returns.
        this.emptyView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Type 10 posts the tapped contact's id and then finishes the activity, even when getModel
        // returned null.
        if (searchType == 10) {
            SearchableContact contact = adapter.getModel(position);
            if (contact != null) {
                ContactTextEvent.post(contact.getISearchId());
            }
            getActivity().finish();
        } else if (searchType == 9) {
            SearchableContact contact = adapter.getModel(position);
            ContactDetailActivity.launchYun(getActivity(), contact.getISearchId());
        } else if (searchType == 8) {
            SearchableContact contact = adapter.getModel(position);
            // Type 8 parses the id as a long, so a non-numeric id throws NumberFormatException
            // here.
            ContactDetailActivity.launchLocal(getActivity(), Long.parseLong(contact.getISearchId()));
        } else if (searchType == 23) {
            SearchableContact contact = adapter.getModel(position);
            ContactDetailActivity.launchPrivate(getActivity(), contact.getISearchId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchType = getArguments().getInt("search_history_model", 8);
        adapter = new ContactSearchAdapter<>(getActivity());
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The soft keyboard is hidden only when a finger-driven scroll starts, not on
                // fling or idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyboardUtils.hideSoftInput(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        scrollBackLayout.init();
        setListAdapter(adapter);
    }

    public void showResults(boolean isFirstPage, String mCurKeyWord, List<? extends SearchableContact> results) {
        Logger.log("result:" + results);
        // The first page replaces the current rows; later pages are appended to them.
        if (isFirstPage) {
            adapter.clear();
        }
        if (results != null) {
            adapter.addItems(results);
        }
        // The keyword is set on every call, even when results is null.
        adapter.setKeyword(mCurKeyWord);
        adapter.notifyDataSetChanged();
        if (isFirstPage) {
            // Jumps back to the top so a new search does not open partway down the previous list.
            setSelection(0);
        }
        updateEmptyView(adapter, mCurKeyWord);
    }

    private void updateEmptyView(ContactSearchAdapter adapter, String keyWord) {
        // keyWord is dereferenced on this path, so it must be non-null whenever the list is empty.
        if (adapter == null || adapter.getCount() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            String key = keyWord;
            // Example: a 20-character keyword becomes its first 14 characters plus "...", which is
            // 17 characters; a 15-character keyword is shown whole.
            if (keyWord.length() > 15) {
                key = keyWord.substring(0, 14) + "...";
            }
            this.emptyView.setText(getString(R.string.search_empty_string, key));
            return;
        }
        this.emptyView.setVisibility(View.GONE);
    }

    /**
     * The empty view is left untouched, so it keeps whatever visibility the last showResults gave
     * it.
     */
    public void clearResults() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }
}
