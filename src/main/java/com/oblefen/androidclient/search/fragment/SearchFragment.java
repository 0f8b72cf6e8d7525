/*
 * Shows the saved search keywords for one search module as tappable tags, with a button that
 * clears them and an optional empty-state layout. newInstance stores the module, the empty-state
 * flag and the empty layout id in the arguments, and onActivityCreated reads them back, wires the
 * listeners and asks SearchHistoryManager to load that module's history. The lists arrive as
 * HistoryTagsEvent and decide whether the tags or the empty state are shown. Tapping a tag posts
 * SearchKeywordEvent, and SearchKeywordEvent2 adds a keyword to the history. The fragment is
 * subscribed from onActivityCreated until onDestroyView.
 */
package com.oblefen.androidclient.search.fragment;

import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import de.greenrobot.event.EventBus;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.activity.SearchCircleActivity;
import com.oblefen.androidclient.search.b.SearchHistoryManager;
import com.oblefen.androidclient.search.c.HistoryTagsEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.event.SearchKeywordEvent2;
import com.oblefen.androidclient.search.d.SearchHistoryItem;
import com.main.common.component.search.view.TagGroup;
import com.main.common.utils.EventBusHelper;

import java.util.List;

public class SearchFragment extends BaseFragment {

    protected @BindView(R.id.tv_tip)
    TextView tip;
    @BindView(R.id.history_listview)
    TagGroup history_list_view;
    @BindView(R.id.tv_clear_history)
    ImageView tv_clear_history;

    @BindView(android.R.id.content)
    protected RelativeLayout content;
    @BindView(R.id.empty)
    ViewStubCompat empty;

    /**
     * Null until onActivityCreated runs, which is why refresh checks it.
     */
    private SearchHistoryManager historyManager;
    private boolean showEmpty;
    private int layoutResId;
    private int module;    //搜索模块类型

    public static SearchFragment newInstance(int module) {
        // With false and -1, updateEmptyView always hides the empty stub: newInstance(3) gives
        // showEmpty false and layoutResId -1, so it takes the hide branch.
        return newInstance(module, false, -1);
    }

    /**
     * These keys must match the ones read in onActivityCreated; a mismatch silently yields false
     * or 0 there.
     */
    public static SearchFragment newInstance(int module, boolean showEmpty, int layoutResId) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("module", module);
        args.putBoolean("isShowEmpty", showEmpty);
        args.putInt("layoutResource", layoutResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.search_fragment_of_layout_new;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with EventBusHelper.unregister in onDestroyView, so events reach the fragment
        // only while its view exists.
        EventBusHelper.register(this);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance; a missing key gives 0, which updateEmptyView treats as having no empty
        // layout.
        module = getArguments().getInt("module");
        showEmpty = getArguments().getBoolean("isShowEmpty");
        layoutResId = getArguments().getInt("layoutResource");
        initListeners();
        historyManager = new SearchHistoryManager(getActivity());
        historyManager.load(module);
    }

    private void initListeners() {
        history_list_view.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(View view, View controller, Object object, String text, boolean isDelete) {
                //搜索Tag
                SearchHistoryItem item = (SearchHistoryItem) object;
                // Defaults to 0 unless the host activity is a SearchCircleActivity, which supplies
                // its own search type.
                int searchType = 0;
                if (getActivity() instanceof SearchCircleActivity) {
                    searchType = ((SearchCircleActivity) getActivity()).getSearchType();
                }
                EventBus.getDefault().post(new SearchKeywordEvent(item.getKeyword(), searchType));
                ((BaseActivity) getActivity()).hideInput();
            }
        });

        // Clearing asks for confirmation first. OK clears the stored history for this module,
        // removes the tags and switches to the empty state. Cancel, back or a touch outside the
        // dialog leave everything unchanged.
        tv_clear_history.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
            .setMessage(R.string.search_clean_history)
            .setPositiveButton(R.string.ok, (dialog, which) -> {
                historyManager.clear(module);
                history_list_view.clearTags();
                updateEmptyView();
            })
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(true)
            .show().setCanceledOnTouchOutside(true));
    }

    //手动触发刷新
    public void refresh() {
        // refresh may be called before onActivityCreated has created the manager; in that case it
        // does nothing.
        if (historyManager != null) {
            historyManager.load(module);
        }
    }

    /**
     * 点击搜索控件 要往历史关键词里面添加关键词
     */
    public void onEventMainThread(SearchKeywordEvent2 event) {
        // EventBus delivers onEventMainThread on the main thread, so the keyword is recorded under
        // the current module without switching threads.
        addHistory(event.getKeyword());
    }

    private void addHistory(String keyword) {
        SearchHistoryItem item = new SearchHistoryItem();
        // Tagging the item with the module keeps each module's history separate.
        item.setType(module);
        item.setKeyword(keyword);
        historyManager.add(item);
    }

    /**
     * 初始化显示历史关键词
     */
    public void onEventMainThread(HistoryTagsEvent event) {
        List<SearchHistoryItem> list = event.getList();
        // The list is handed to the tag view as is, even when it is null or empty, before the
        // visibility is chosen.
        history_list_view.setTags(list);
        if (list == null || list.isEmpty()) {
            // Empty view
            updateEmptyView();
        } else {
            // A non-empty list hides the empty stub and shows the tip, clear button and tags.
            empty.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            tv_clear_history.setVisibility(View.VISIBLE);
            history_list_view.setVisibility(View.VISIBLE);
        }
    }

    protected void updateEmptyView() {
        content.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        tv_clear_history.setVisibility(View.GONE);
        history_list_view.setVisibility(View.GONE);
        // The stub is shown only when showEmpty is true and the layout id is positive; for
        // example, true with -1 still hides it.
        if (!showEmpty || layoutResId <= 0) {
            empty.setVisibility(View.GONE);
        } else {
            // A layout already set on the stub wins, so layoutResId is applied only when the stub
            // has none.
            if (empty.getLayoutResource() <= 0) {
                empty.setLayoutResource(layoutResId);
            }
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout may lack cf_search, and the handler is empty, so clicks on it do nothing.
     */
    @Optional
    @OnClick(R.id.cf_search)
    public void clickSearch() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(android.R.id.content)
    public void onClick() {
        // With no tags, tapping the background hides the keyboard and closes the host activity;
        // while tags exist the tap is ignored.
        if (history_list_view.getTagCount() <= 0) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideInput();
            }
            getActivity().finish();
        }
    }
}
