/*
 * Shows saved search keywords for one search module in a two-column grid, with a hint text in its
 * place when there are none. The module comes from the arguments, defaults to 119, and keys every
 * history load through SearchTaskStarter. The list shown is whatever the latest SearchResultEvent
 * carries, received on the EventBus registered in onActivityCreated and unregistered in onDestroy.
 * Picking an item posts a HistoryAddEvent with its keyword, and deselecting one drops it from the
 * shown list. showIn and hideIn add, show or hide this fragment in a host activity's container.
 */
package com.main.disk.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchResultEvent;
import com.main.common.component.search.model.SearchHistoryModel;
import com.main.common.component.search.task2.SearchTaskStarter;
import com.main.common.utils.EventBusUtils;
import com.main.disk.contacts.adapter.OnSearchItemChangeListener;
import com.main.disk.contacts.adapter.SearchHistoryAdapter;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ContactsSearchHistoryFragment extends BaseFragment {
    @BindView(R.id.rv_search_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;

    /**
     * Used when no module argument is set.
     */
    int searchModule = 119;
    SearchTaskStarter historyManager;
    SearchHistoryAdapter historyAdapter;
    List<SearchHistoryModel> historyItems;

    public static ContactsSearchHistoryFragment newInstance() {
        ContactsSearchHistoryFragment historyFragment = new ContactsSearchHistoryFragment();
        Bundle args = new Bundle();
        historyFragment.setArguments(args);
        return historyFragment;
    }

    public static ContactsSearchHistoryFragment newInstanceForModule(int module) {
        ContactsSearchHistoryFragment historyFragment = new ContactsSearchHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("search_module", module);
        historyFragment.setArguments(args);
        return historyFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

        // Read again on each onActivityCreated, so a missing argument or bundle falls back to the
        // same 119 as the field's starting value.
        searchModule = getArguments() != null ? getArguments().getInt("search_module", 119) : 119;
        historyAdapter = new SearchHistoryAdapter(getActivity());
        historyAdapter.setListener(new OnSearchItemChangeListener() {
            @Override
            public void onItemSelected(SearchHistoryModel data) {
                EventBus.getDefault().post(new HistoryAddEvent(data.getKeyword()));
            }

            @Override
            public void onItemDeselected(SearchHistoryModel data) {
                if (historyManager != null) {
                    historyManager.searchKeyword(searchModule, data.getKeyword());
                }
                // Removes the item only from the in-memory list the adapter shows, then refreshes
                // the grid. When that empties the list, the grid is hidden and the hint shown.
                if (historyItems != null && historyItems.size() > 0) {
                    historyItems.remove(data);

                    historyAdapter.notifyDataSetChanged();

                    mRecyclerView.setVisibility(historyItems.size() == 0 ? View.GONE : View.VISIBLE);
                    tvSearchHint.setVisibility(historyItems.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(historyAdapter);

        historyManager = new SearchTaskStarter(getActivity());
        historyManager.loadHistory(searchModule);
        if (historyManager != null) {
            historyManager.loadHistory(searchModule);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the history again each time the fragment resumes, so the shown list is refreshed
        // whenever it returns to the foreground.
        if (historyManager != null) {
            historyManager.loadHistory(searchModule);
        }
    }

    public void saveKeyword(String keyword) {
        // Null or empty keywords are ignored. Otherwise the keyword is wrapped with this
        // fragment's module and type 10. This must run after onActivityCreated, which creates
        // historyManager.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchHistoryModel history = new SearchHistoryModel();
        history.setModule(searchModule);
        history.setType(10);
        history.setText(keyword);
        historyManager.deleteHistoryItem(history);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_contacts_search_history;
    }

    public void onEventMainThread(SearchResultEvent event) {
        // The latest results replace the list outright; null and empty both show the hint instead
        // of the grid.
        historyItems = event.getResults();
        historyAdapter.setHistories(historyItems);

        if (historyItems == null || historyItems.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            tvSearchHint.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            tvSearchHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    public void showIn(FragmentActivity activity, @IdRes int contentResId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reuses a fragment already added under this class's name by showing it; otherwise it adds
        // this instance to contentResId under that tag. commitAllowingStateLoss commits even after
        // the activity has saved its state, and such a change is not kept in that saved state.
        Fragment historyFragment = manager.findFragmentByTag(ContactsSearchHistoryFragment.class.getName());
        FragmentTransaction transaction = manager.beginTransaction();
        if (historyFragment != null) {
            transaction.show(historyFragment);
        } else {
            transaction.add(contentResId, this, ContactsSearchHistoryFragment.class.getName());
        }
        transaction.commitAllowingStateLoss();
    }

    public void hideIn(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides this instance, not one found by tag, and does nothing for a missing or finishing
        // activity.
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }
}
