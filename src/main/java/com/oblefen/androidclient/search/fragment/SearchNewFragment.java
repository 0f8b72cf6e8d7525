/*
 * Behaves like SearchFragment, showing one module's search-history tags with a clear button and an
 * optional empty layout, but it uses a different layout and has no factory method, refresh method
 * or cf_search handler. Whoever creates it must supply the arguments "module", "isShowEmpty" and
 * "layoutResource". It registers directly on the default EventBus and unregisters only in
 * onDestroy, so it stays subscribed while its view is torn down and rebuilt. SearchKeywordEvent2
 * adds keywords, HistoryTagsEvent refreshes the tags and tag taps post SearchKeywordEvent.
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

import java.util.List;

public class SearchNewFragment extends BaseFragment {

    @BindView(R.id.tv_tip)
    TextView tip;
    @BindView(R.id.history_listview)
    TagGroup history_list_view;
    @BindView(R.id.tv_clear_history)
    ImageView tv_clear_history;

    @BindView(android.R.id.content)
    RelativeLayout content;
    @BindView(R.id.empty)
    ViewStubCompat empty;

    /**
     * Created in onActivityCreated; every handler below that uses it assumes that has already run.
     */
    private SearchHistoryManager historyManager;
    private boolean showEmpty;
    private int layoutResId;
    private int module;    //搜索模块类型

    @Override
    public int getLayoutResource() {
        return R.layout.search_fragment_of_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for a new view while the fragment is still registered,
        // and registering the same subscriber twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be set before the fragment is attached; a missing "layoutResource"
        // reads as 0 and disables the empty layout.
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
                    // The search type stays 0 unless the host is a SearchCircleActivity.
                    int searchType = 0;
                    if (getActivity() instanceof SearchCircleActivity){
                        searchType = ((SearchCircleActivity) getActivity()).getSearchType();
                    }
                    EventBus.getDefault().post(new SearchKeywordEvent(item.getKeyword(),searchType));
                    ((BaseActivity) getActivity()).hideInput();
            }
        });

        // Clearing needs confirmation: OK wipes this module's stored history and the tags, then
        // shows the empty state, while cancelling changes nothing.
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

    /**
     * 点击搜索控件 要往历史关键词里面添加关键词
     */
    public void onEventMainThread(SearchKeywordEvent2 event) {
        // Each searched keyword is stored with the current module as its type.
        addHistory(event.getKeyword());
    }

    private void addHistory(String keyword) {
        SearchHistoryItem item = new SearchHistoryItem();
        item.setType(module);
        item.setKeyword(keyword);
        historyManager.add(item);
    }

    /**
     * 初始化显示历史关键词
     */
    public void onEventMainThread(HistoryTagsEvent event) {
        List<SearchHistoryItem> list = event.getList();
        // Tags are replaced first, and the visibility switch follows from whether the list is null
        // or empty.
        history_list_view.setTags(list);
        if (list == null || list.isEmpty()) {
            // Empty view
            updateEmptyView();
        } else {
            empty.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            tv_clear_history.setVisibility(View.VISIBLE);
            history_list_view.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyView() {
        content.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        tv_clear_history.setVisibility(View.GONE);
        history_list_view.setVisibility(View.GONE);
        // The empty stub appears only when showEmpty is true and layoutResId is above 0.
        if (!showEmpty || layoutResId <= 0) {
            empty.setVisibility(View.GONE);
        } else {
            // A layout already on the stub takes precedence over the argument.
            if (empty.getLayoutResource() <= 0) {
                empty.setLayoutResource(layoutResId);
            }
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not when the view is destroyed, matches the one-time registration
        // guarded above.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(android.R.id.content)
    public void onClick() {
        // Background taps close the activity only when there are no tags, hiding the keyboard
        // first if the host is a BaseActivity.
        if (history_list_view.getTagCount() <= 0){
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideInput();
            }
            getActivity().finish();
        }
    }
}
