/*
 * Shows the search history of one module and reacts to taps on it. onActivityCreated reads the
 * module and search_tag arguments and registers for bus events. It builds the list through the
 * overridable createAdapter, getLayoutResource and setupItemDecoration, then starts loading
 * history through SearchTaskStarter. A SearchResultEvent fills the adapter and switches between
 * content and empty state. A tapped entry is reposted as a SearchKeywordEvent, and the clear
 * button asks for confirmation, clears the stored history and posts HistoryClearEvent, whose
 * handler empties the list.
 */
package com.main.common.component.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.AbsSearchActivity;
import com.main.common.component.search.AbsSearchActivityWithTag;
import com.main.common.component.search.adapter.HistoryAdapter;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.HistoryClearEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.event.SearchResultEvent;
import com.main.common.component.search.model.SearchHistoryModel;
import com.main.common.component.search.task2.SearchTaskStarter;
import com.main.common.component.search.view.CustomItemDecoration;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.component.tag.utils.FlowLayoutManager;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.DiskSearchActivity;
import com.main.life.note.activity.NoteSearchActivity;
import com.main.world.circle.activity.SearchCircleActivity;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;


public class SearchFragment extends BaseFragment {

    @BindView(android.R.id.content)
    protected RelativeLayout content;

    @BindView(R.id.empty)
    ViewStubCompat empty;

    @BindView(R.id.tv_tip)
    protected TextView tip;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_clear_history)
    ImageView mIvClear;

    @BindView(R.id.tv_topic)
    TextView topic;

    /**
     * Module id from the "module" argument; it selects which history is loaded, cleared and saved.
     */
    public int module;

    public SearchTaskStarter taskStarter;

    public HistoryAdapter adapter;

    private List<SearchHistoryModel> results;

    /**
     * From the "search_tag" argument; when true the topic entry is shown and the content area
     * stays visible even with no history.
     */
    private boolean searchTag;

    public static SearchFragment newInstance(int module) {
        return newInstance(module, false);
    }

    public static SearchFragment newInstance(int module, boolean searchTag) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        args.putBoolean("search_tag", searchTag);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before any history load is started; undone in onDestroyView.
        EventBusUtils.registerIfAbsent(this);
        module = getArguments().getInt("module");
        searchTag = getArguments().getBoolean("search_tag", false);

        initViews();

        if (searchTag) {
            topic.setVisibility(View.VISIBLE);
            // throttleFirst lets through only the first tap in each 500 ms window, so a quick
            // double tap opens the tag search once.
            RxView.clicks(topic).
                    throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(this::onTopicClick, Throwable::printStackTrace);
        }

        // Created only after initViews, so subclass hooks called from there must not rely on
        // taskStarter.
        taskStarter = new SearchTaskStarter(getActivity());
        taskStarter.loadHistory(module);
    }

    private void onTopicClick(Void avoid) {
        openTagSearch2();
    }

    private void openTagSearch2() {
        // Picks the tag or topic entry point by the concrete type of the host activity; any other
        // host ignores the tap.
        if (getActivity() instanceof AbsSearchActivity) {
            ((AbsSearchActivity) getActivity()).openTagSearch();
        } else if (getActivity() instanceof NoteSearchActivity) {
            ((NoteSearchActivity) getActivity()).onTagClick();
        } else if (getActivity() instanceof DiskSearchActivity) {
            ((DiskSearchActivity) getActivity()).openTopicSearchActivity();
        } else if (getActivity() instanceof AbsSearchActivityWithTag) {
            ((AbsSearchActivityWithTag) getActivity()).setTopicListener();
        }
    }


    public void createAdapter() {
        adapter = new HistoryAdapter(getActivity());
    }


    private void initViews() {
        // createAdapter must assign adapter before it is attached to the RecyclerView and given
        // the listener below.
        createAdapter();

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(false);
        setupItemDecoration();
        mRecyclerView.setLayoutManager(flowLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(item -> onHistoryItemClick(item));

        mIvClear.setOnClickListener(view -> showClearDialog(view));
    }

    private void onHistoryItemClick(SearchHistoryModel item) {
        // 网络判断
        if(!NetworkUtils.isNetworkAvailable(getActivity())  && item.getModule()!= 8){
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // The event's int gets the SearchCircleActivity's search type when hosted there and 0 in
        // any other activity.
        int search_type = getActivity() instanceof SearchCircleActivity ? ((SearchCircleActivity) getActivity()).getSearchType() : 0;
        SearchKeywordEvent event = new SearchKeywordEvent(item.getKeyword(),  search_type);
        EventBus.getDefault().post(event);
        ((BaseActivity) getActivity()).hideInput();
    }

    private void showClearDialog(View view) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.search_clean_history)
                .setPositiveButton(R.string.ok, (dialog, which) -> onClearConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show()
                .setCanceledOnTouchOutside(true);
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        // clearHistory runs on the calling thread, so the stored history is already cleared when
        // the clear event empties the list.
        taskStarter.clearHistory(module);

        HistoryClearEvent.post();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.search_fragment_of_layout_new;
    }

    @Optional
    @OnClick({R.id.cf_search})
    public void clickSearch() {

    }


    public void setupItemDecoration() {
        //每间隔item间隔10dp
        mRecyclerView.addItemDecoration(new CustomItemDecoration(DensityUtils.dpToPx(getActivity(), 10.0F)));
    }

    public void refresh() {
        if (taskStarter != null) {
            taskStarter.loadHistory(module);
        }
    }

    public void onEventMainThread(HistoryAddEvent event) {
        SearchHistoryModel item = new SearchHistoryModel();
        item.setModule(module);
        item.setText(event.getKeyword());
        // Builds an entry from the keyword and this fragment's module and hands it to
        // deleteHistoryItem, which starts the same save task as addHistory.
        taskStarter.deleteHistoryItem(item);
    }

    public void onEventMainThread(SearchResultEvent event) {
        // Kept in a field so the delayed check below sees the list this event delivered; a null
        // list leaves the adapter unchanged and shows the empty state.
        results = event.getResults();
        adapter.replaceItems(results);
        // About 100 ms later the list is redrawn once more if it holds exactly one entry.
        content.postDelayed(() -> notifyIfSingleResult() , 100);

        if (results == null || results.isEmpty()) {
            showEmptyState();
        } else {
            showContent();
        }
    }

    private void notifyIfSingleResult() {
        // The delayed call can run after the fragment has left its activity, so it stops then.
        if(getActivity() ==null || adapter == null) return;
        if (results != null && results.size() == 1) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(HistoryClearEvent event) {
        adapter.clearItems();
        showEmptyState();
    }

    protected void showContent() {
        empty.setVisibility(View.GONE);
        tip.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        mIvClear.setVisibility(View.VISIBLE);
    }

    protected void showEmptyState() {
        // In tag mode the content area stays visible even with no history.
        content.setVisibility(searchTag ? View.VISIBLE : View.GONE);
        tip.setVisibility(View.GONE);
        mIvClear.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        // This last assignment decides the clear icon: hidden when the adapter has no rows, as
        // right after HistoryClearEvent, shown otherwise.
        mIvClear.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick(android.R.id.content)
    public void onClick() {
        // Tapping the content area closes the activity only when the list is empty; with three
        // entries, for example, the tap does nothing.
        if(adapter.getItemCount()> 0 ) return;
        if(getActivity() instanceof BaseActivity){
            ((BaseActivity)getActivity()).hideInput();
        }
        getActivity().finish();
    }

}
