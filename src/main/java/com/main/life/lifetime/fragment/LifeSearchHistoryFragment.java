/*
 * Shows the search history page: a record-search child fragment in the container, with a
 * three-column grid of history entries below it. Grid clicks are passed by position to
 * LifeSearchActivity, and refreshSearch lets the host reload the child.
 */
package com.main.life.lifetime.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.fragment.RecordSearchFragment;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.life.lifetime.adapter.LifeSearchHistoryAdapter;
import com.main.life.lifetime.adapter.OnPositionClickListener;
import com.oblefen.androidclient.R;

public class LifeSearchHistoryFragment extends BaseFragment implements OnPositionClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Null until onActivityCreated runs, which is why refreshSearch checks it.
     */
    private SearchFragment searchFragment;

    public static LifeSearchHistoryFragment newInstance() {
        return new LifeSearchHistoryFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the child manager has already restored the child, so it is looked up
        // here; adding it again would stack a second copy.
        if (savedInstanceState != null) {
            searchFragment = (RecordSearchFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        } else {
            searchFragment = RecordSearchFragment.newRecordInstance(19);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, searchFragment).commit();
        }

        LifeSearchHistoryAdapter adapter = new LifeSearchHistoryAdapter(getActivity());
        // Grid clicks reach this fragment's onClick.
        adapter.setClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragment_search_history;
    }

    /**
     * Has no body, but binding a click listener to it makes the root layout clickable.
     */
    @OnClick(R.id.root_layout)
    void onClickRoot() {

    }

    public void refreshSearch() {
        if (searchFragment != null) {
            searchFragment.refresh();
        }
    }

    @Override
    public void onClick(int position) {
        // Clicks are ignored when any other activity hosts this fragment.
        if (getActivity() instanceof LifeSearchActivity) {
            ((LifeSearchActivity) getActivity()).onClickSearchForContentFragment(position);
        }
    }
}
