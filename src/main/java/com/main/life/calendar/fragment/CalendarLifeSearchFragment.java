/*
 * Searches life calendar entries by keyword and selected tags, adding a child history fragment
 * over the results while no condition is set. onSearch records the keyword and resets paging, and
 * requestList either clears the list or asks the presenter for a page of 30 entries. The tag
 * selector reports back through a TagListEvent. That event is accepted only when its title matches
 * this fragment's signature, and it then replaces the tags and refreshes. updateHistoryFragment is
 * called on start, from showHistory and when a request runs without any condition.
 */
package com.main.life.calendar.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.annimon.stream.Optional;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.view.ListLoadState;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.model.CalendarInviteData;
import com.main.life.calendar.view.SearchInputListener;
import com.main.life.lifetime.event.LifeRefreshEvent;
import com.main.life.lifetime.fragment.LifeSearchHistoryFragment;
import com.main.world.legend.event.TagListEvent;
import com.oblefen.androidclient.R;

public class CalendarLifeSearchFragment extends CalendarSearchWithTagFragment implements SearchInputListener {
    /**
     * Created lazily by updateHistoryFragment and added under the tag
     * "search_for_content_fragment"; it stays null until then.
     */
    private LifeSearchHistoryFragment historyFragment;

    // Shows the search history while there is neither a keyword nor a tag, hides it otherwise.
    private void updateHistoryFragment() {
        try {
            // Traced: on the first call historyFragment is null, so the second branch creates and
            // adds it. On later calls, an empty keyword with no tags shows it, and a keyword hides
            // it. If a child already exists under the tag while the field is null, no branch acts.
            if (historyFragment != null && TextUtils.isEmpty(keyword) && tagList.getTopicTagsList().size() == 0) {
                showHistoryFragment();
            } else if (getChildFragmentManager().findFragmentByTag("search_for_content_fragment") == null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                historyFragment = LifeSearchHistoryFragment.newInstance();
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state.
                transaction.add(R.id.content, historyFragment, "search_for_content_fragment").commitAllowingStateLoss();
            } else if (historyFragment != null && !TextUtils.isEmpty(keyword)) {
                hideHistoryFragment();
            }
            getActivity().getWindow().setSoftInputMode(39);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideHistoryFragment() {
        if (historyFragment != null) {
            getChildFragmentManager().beginTransaction().hide(historyFragment).commitAllowingStateLoss();
            // refreshSearch runs on both hide and show, so the history list is reloaded either
            // way.
            historyFragment.refreshSearch();
        }
    }

    private void showHistoryFragment() {
        if (historyFragment != null) {
            getChildFragmentManager().beginTransaction().show(historyFragment).commitAllowingStateLoss();
            hideEmpty();
            historyFragment.refreshSearch();
        }
    }

    public static CalendarLifeSearchFragment newInstance() {
        return new CalendarLifeSearchFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateHistoryFragment();
    }

    @Override
    protected void openTagSelector() {
        TagMainLauncher.launchFromObjectWithFlag(this, tagList, true);
    }

    // Tags chosen for this fragment; the signature tells which screen the event belongs to.
    public void onEventMainThread(TagListEvent event) {
        // Tag events are also sent for other screens; only an event whose title equals this
        // fragment's signature replaces the tags.
        if (event != null && TextUtils.equals(FragmentUtils.getSignature(this), event.getTitle())) {
            tagList.getTopicTagsList().clear();
            tagList.getTopicTagsList().addAll(event.getTags());
            refreshTagView();
            if (topTagGroupLayout != null) {
                if (tagList.getTopicTagsList().size() > 0) {
                    topTagGroupLayout.setVisibility(View.VISIBLE);
                } else {
                    topTagGroupLayout.setVisibility(View.GONE);
                }
            }
            // The new tag set takes effect only through this refresh.
            onRefresh();
        }
    }

    public void onEventMainThread(LifeRefreshEvent event) {
        if (topTagGroupLayout != null && event.needRefresh()) {
            // The refresh is posted on the tag layout one second later. Without that layout, or
            // when needRefresh is false, nothing is scheduled.
            topTagGroupLayout.postDelayed(this::onRefresh, 1000L);
        }
    }

    @Override
    protected void refreshTagView() {
        if (getActivity() != null && topTagGroupLayout != null) {
            if (hasSelectedTags()) {
                topTagGroupLayout.setVisibility(View.VISIBLE);
                mTRecyclerView.appendTagList(tagList);
            } else {
                topTagGroupLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void requestList() {
        if (presenter != null) {
            String tagIds = tagList.getTagName();
            // With no keyword and no topic tags, the history is shown before the result list is
            // emptied below.
            if (!hasSearchCondition()) {
                updateHistoryFragment();
            }
            // This test uses the tag name string, whereas hasSearchCondition counts topic tags.
            // With both empty, no request is sent: the list is cleared, the pull-to-refresh ends
            // and the count is hidden.
            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(tagIds)) {
                hideProgressLoading();
                adapter.clear();
                hideEmpty();
                mRefreshLayout.refreshComplete();
                if (tvSearchCount != null) {
                    tvSearchCount.setVisibility(View.GONE);
                }
            } else {
                // Pages of 30 starting at loadOffset; the order flag is sent as 1 or 0.
                presenter.showEntry(gid, keyword, loadOffset, 30, tagIds, false, ascending ? 1 : 0);
            }
        }
    }

    @Override
    public void clearResult() {
        adapter.clear();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (tvSearchCount != null) {
            tvSearchCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearch(String keyword) {
        this.keyword = keyword;
        // Each new keyword starts again from the first page.
        loadOffset = 0;
        listViewExtensionFooter.setState(ListLoadState.HIDE);
        // The keyword is stored before the network check, so a later refresh still uses it after
        // an offline attempt.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        String tagIds = tagList.getTagName();
        // With neither a keyword nor tag names, the search is not started.
        if (!TextUtils.isEmpty(this.keyword) || !TextUtils.isEmpty(tagIds)) {
            startSearch(keyword);
        }
    }

    private boolean hasSearchCondition() {
        // && binds tighter than ||, so this is true for any non-empty keyword, or for a non-null
        // tag list with at least one topic tag.
        return !TextUtils.isEmpty(keyword) || tagList != null && tagList.getTopicTagsList().size() > 0;
    }

    @Override
    public void showHistory() {
        updateHistoryFragment();
    }

    @Override
    public void onShareFinish(CalendarInviteData result) {
        super.onShareFinish(result);
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The history fragment is hidden only while the activity is still alive and the
            // history fragment exists.
            Optional.ofNullable(historyFragment).ifPresent(fragment -> hideHistoryFragment());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.calendar_fragment_life_search;
    }
}
