/*
 * Search variant of the parent user list. It swaps in a search adapter, takes the keywords from
 * the "tag_key" argument or from saved state, and loads results through presenter.searchUsers and
 * loadMoreUsers. Several parent event handlers are overridden with empty bodies, so those events
 * leave this list alone. It re-runs the search on FolderEvent and sets the first item's text on
 * SettingsTextEvent. search() clears the list and starts a new query.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.event.FolderEvent;
import com.main.partner.settings.event.SettingsTextEvent;
import com.main.world.legend.adapter.HomeSearchUserAdapter;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.TitleRangeEvent;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.MessageFlagEvent;
import com.oblefen.androidclient.R;

public class HomeSearchUserFragment extends HomeMyStarUsersFragment {


    private String keywords;

    /**
     * onActivityCreated reads the keywords back from "tag_key". arg_type is set to 3.
     */
    public static HomeSearchUserFragment newInstance(String keywords) {
        HomeSearchUserFragment fragment = new HomeSearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_key", keywords);
        bundle.putInt("arg_type", 3);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onEventMainThread(TitleRangeEvent event) {

    }

    @Override
    public void initAdapter() {
        adapter = new HomeSearchUserAdapter(getContext());
    }

    @Override
    public void onEventMainThread(ModelPositionEvent event) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over the arguments, and it is stored under "keywords" rather
        // than "tag_key".
        if(savedInstanceState == null){
            if(getArguments() != null){
                keywords = getArguments().getString("tag_key");
            }
        }else{
            keywords = savedInstanceState.getString("keywords");
        }
        // Registers the onEventMainThread handlers below, and onDestroy unregisters them.
        EventBusUtils.registerIfAbsent(this);
        // Pull-to-refresh is off, so results reload only through search() or FolderEvent.
        swipeRefreshLayout.setEnabled(false);
        adapter.setSelectable(true);
        isSelfPage = false;
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(MessageFlagEvent event) {

    }

    @Override
    protected void refreshList() {
        if(!TextUtils.isEmpty(keywords)){
            resetListState();
            if(presenter != null){
                showLoading12();
                adapter.setKeyword(keywords);
                presenter.searchUsers(keywords);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keywords",keywords);
    }

    public void onEventMainThread(FolderEvent event) {
        if (event == null) return;
        refreshList();
    }

    public void onEventMainThread(SettingsTextEvent event) {
        // Skips when there is no event, no adapter or an empty list, because item 0 is what gets
        // updated.
        if (event == null || adapter == null || adapter.getCount() <= 0) {
            return;
        }
        adapter.getItem(0).setText(event.getText());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {
        emptyView.setEmptyViewText(getString(R.string.search_empty_string,keywords));
    }

    @Override
    protected void loadNextPage() {
        if(!TextUtils.isEmpty(keywords)&& presenter != null){
            presenter.loadMoreUsers(adapter != null ? adapter.getCount():0,keywords);
        }
    }

    /**
     * The list is cleared before the network check, so going offline leaves an empty list and
     * keeps the old keywords.
     */
    public void search(String keywords){
        clearResults();
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        this.keywords = keywords;
        refreshList();
    }

    public void clearResults(){
        if(adapter == null){
            return;
        }
        adapter.clear();
        resetListState();
    }

    @Override
    protected boolean shouldDeferLoad() {
        return true;
    }
}
