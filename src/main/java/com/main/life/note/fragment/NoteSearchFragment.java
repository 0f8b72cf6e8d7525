/*
 * Drives a note search screen. A keyword from onSelect and a set of topic tags (from the tag
 * picker, the tag strip or the list adapter) are sent to the presenter together with the current
 * category id. The searchNoteFinish callback then fills or extends the list and updates the empty
 * view and the result-count footer. The offset field is shared between request and callback: it is
 * 0 for a fresh search, so results replace the list, and equals the adapter count when paging, so
 * results are appended. A child history fragment is shown when there is neither keyword nor tag.
 * toggleCategoryList adds a category picker to the activity's fragment manager or removes it
 * again. Event handlers registered in onActivityCreated react to category picks, tag results and
 * note flag changes.
 */
package com.main.life.note.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.calendar.view.ActionCallback;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.lifetime.fragment.LifeSearchHistoryFragment;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.note.activity.NoteChatLogIntentBuilder;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteEditIntentBuilder;
import com.main.life.note.activity.NoteMultiMergeMsgDetailActivity;
import com.main.life.note.adapter.NoteTagAdapter;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.ClearEvent;
import com.main.life.note.event.FlagEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.model.NoteCategoryListModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NoteSearchFragment extends BaseFragment implements LoadNextListener, ActionCallback {

    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.list_view)
    ListViewExtensionFooter mListView;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mScrollLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;
    @BindView(R.id.tv_search_count)
    TextView mFooterCount;
    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;
    @BindView(R.id.recycler_view_layout)
    View mRecyclerViewLayout;

    private boolean pending = false;

    /**
     * Start index of the next page. reloadSearch and onSelect reset it to 0, and onLoadNext sets
     * it to the adapter's row count. searchNoteFinish reads it again when results arrive to choose
     * between replacing and appending.
     */
    int offset;
    /**
     * Tags that narrow the search. An empty topic tag list together with an empty keyword means no
     * request is sent.
     */
    TagViewList tagList = new TagViewList();

    String keyword;
    /**
     * Category filter sent with every search; the value "0" turns on the adapter's filter display
     * (see the CategoryPostEvent handler).
     */
    private String categoryId = "0";

    private LifeSearchHistoryFragment searchHistoryFragment;
    private DiaryActionHandler helper;


    /**
     * Total hit count last reported by the server, or as lowered by dropLastResult, kept so a
     * local removal can adjust the footer without a new request.
     */
    private int resultCount;
    NoteTagAdapter adapter;
    /**
     * Loaded lazily, either from the saved setting or from the presenter; it stays null until one
     * of them supplies a list.
     */
    NoteCategoryListModel categoryList;
    private NoteView presenter;


    public static NoteSearchFragment newInstance() {
        NoteSearchFragment fragment = new NoteSearchFragment();
        return fragment;
    }

    /**
     * Chooses what the search area shows. With no keyword and no tags, an existing history
     * fragment is shown and both footers are hidden. If no fragment is registered under the
     * history tag, one is created and added, which is what the first call from onActivityCreated
     * does. Otherwise a non-empty keyword hides the history. Exceptions, including a null
     * activity, are caught and printed.
     */
    private void refreshSearchView() {
        try {
            if (searchHistoryFragment != null && TextUtils.isEmpty(keyword) && tagList.getTopicTagsList().size() == 0) {
                //如果查询框内没有数据，并且标签列表也没有任何数据
                getChildFragmentManager()
                        .beginTransaction()
                        .show(searchHistoryFragment)
                        .commitAllowingStateLoss();
                mFooterCount.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                searchHistoryFragment.refreshSearch();
            } else if (searchHistoryFragment != null && TextUtils.isEmpty(keyword) && tagList.getTopicTagsList().size() == 0 && categoryFragment != null) {
                //如果查询框内没有数据，并且标签列表也没有任何数据,分类界面显示
                getChildFragmentManager()
                        .beginTransaction()
                        .hide(searchHistoryFragment)
                        .commitAllowingStateLoss();
            } else if (getChildFragmentManager().findFragmentByTag("search_for_content_fragment") == null) {
                FragmentTransaction ft = getChildFragmentManager()
                        .beginTransaction();
                // Stored in the field so later calls take the show or hide branches instead of
                // adding another instance.
                searchHistoryFragment = LifeSearchHistoryFragment.newInstance();
                ft.add(R.id.content, searchHistoryFragment, "search_for_content_fragment")
                        .commitAllowingStateLoss();
            } else if (searchHistoryFragment != null) {
                if (!TextUtils.isEmpty(keyword)) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .hide(searchHistoryFragment)
                            .commitAllowingStateLoss();
                    searchHistoryFragment.refreshSearch();
                }
            }
            // Runs after whichever branch was taken, so the soft input mode is reapplied on every
            // refresh.
            getActivity().getWindow().setSoftInputMode(39);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_tag)
    public void onClick() {
        TagMainLauncher.launchForResult(this, tagList);
    }

    @OnClick(R.id.tv_category)
    public void onClickCategory() {
        // Offline, the category list cannot be fetched, so the click only shows an error toast.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        KeyboardUtils.hideSoftInput(mTvCategory);
        toggleCategoryList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.note_fragment_search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The event handlers below run only between this registration and the unregister call in
        // onDestroyView.
        EventBusUtils.registerIfAbsent(this);

        mTRecyclerView.setOnItemClickListener((tagItem, view, position, selected) -> onTagItemClick(tagItem, view, position, selected));

        // The label starts as the default action text. isCategorySelected compares against this
        // exact string, so it reports no selection until a CategoryPostEvent replaces the label.
        mTvCategory.setVisibility(View.VISIBLE);
        mTvCategory.setText(R.string.action_category);

        NoteApiImpl api = new NoteApiImpl(getActivity());
        // searchListener receives both search results and category-list results from this
        // presenter.
        presenter = new NotePresenterImpl(api, searchListener);

        helper = new DiaryActionHandler(getActivity(), getFragmentManager());
        adapter = new NoteTagAdapter(getActivity(), helper);
        adapter.setTagClickListener((tagItem, selected) -> onTagSelected(tagItem, selected));
        mListView.setAdapter(adapter);
        // The load-more footer starts hidden. showResultCount switches it to RESET only when the
        // server total exceeds the loaded rows.
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(this);
        mScrollLayout.reset();
        // Runs before any search. With the keyword and tags still empty, this creates and adds the
        // history fragment.
        refreshSearchView();
        adapter.setItemClickListener((model, pos) -> openNote(model, pos));

        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshComplete is still called on the offline path, so the pull indicator ends
                // even though no request is sent.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    mSwipeRefreshLayout.refreshComplete();
                    return;
                }

                reloadSearch();
            }
        });
    }

    /**
     * Removes the tapped tag from both the strip and tagList, hides the strip if it was the last
     * tag, and restarts the search at offset 0.
     */
    private void onTagItemClick(TagViewModel TagViewModel, View view, int position, boolean selected) {
        mTRecyclerView.removeTagAt(position);
        tagList.getTopicTagsList().remove(TagViewModel);
        updateTagLayoutVisibility();
        reloadSearch();
    }

    /**
     * The selected flag is ignored; toggleTag decides between adding and removing by whether a tag
     * with that name is already in tagList.
     */
    private void onTagSelected(TagItem tagItem, boolean selected) {
        toggleTag(tagItem);
    }

    private void openNote(NoteModel note, int pos) {
        // Ignores taps that follow each other too quickly, so a double tap does not open two
        // screens.
        if (AppUtils.isRapidRepeat()) {
            return;
        }

        if (note != null) {
            // Notes in category "-15" that report a new message open the merged-message screen
            // with id, content, user and title. Every other note opens the detail screen with the
            // whole model.
            if (note.getCategoryId().equals("-15") && note.isNewMsg()) {
                NoteChatLogIntentBuilder mNoteChatLogIntentBuilder = (NoteChatLogIntentBuilder) new NoteChatLogIntentBuilder(getActivity())
                        .setNid(note.getNoteId())
                        .setChatLogContent(note.getContent())
                        .setUid(note.getUserId())
                        .setChatLogTitle(note.getTitle())
                        .setTargetClass(NoteMultiMergeMsgDetailActivity.class);
                mNoteChatLogIntentBuilder.launch();
            } else {
                NoteEditIntentBuilder noteEditIntentBuilder = (NoteEditIntentBuilder) new NoteEditIntentBuilder(getActivity())
                        .setNoteModel(note)
                        .setTargetClass(NoteDetailActivity.class);
                noteEditIntentBuilder.launch();
            }
        }
    }

    /**
     * Asks the presenter for the category list. The result arrives in getNoteCategoryListFinish,
     * which stores it and opens the panel if no list existed before.
     */
    private void cancelRequest() {
        if (presenter != null) {
            presenter.loadCategoryList();
        }

    }

    /**
     * Called after every search result. A null field means the history fragment was never added,
     * so there is nothing to hide.
     */
    final void hideSearchHistory() {
        if (searchHistoryFragment != null)

            getChildFragmentManager()
                    .beginTransaction()
                    .hide(searchHistoryFragment)
                    .commitAllowingStateLoss();
    }

    /**
     * Arrow state. toggleCategoryList flips it, and a FlagEvent can set it directly.
     */
    private boolean categoryExpanded;

    private void setCategoryArrow(boolean showUp) {
        categoryExpanded = showUp;
        if (showUp) {
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getActivity(), R.mipmap.life_note_arrow_up), null);
        } else {
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getActivity(), R.mipmap.life_note_arrow_down), null);
        }
    }

    /**
     * On first use, the list is parsed from the saved setting. If the setting is empty, the list
     * is requested instead and the method returns; getNoteCategoryListFinish calls back here once
     * the list exists. After that, the arrow flips and the panel is removed if present, otherwise
     * added. For example, a first tap with an empty setting sends the request, and the callback
     * then opens the panel with the arrow up.
     */
    final void toggleCategoryList() {
        if (categoryList == null) {
            if (TextUtils.isEmpty(SettingUtil.getInstance2().getNoteCategory())) {
                cancelRequest();
                return;
            }
            categoryList = NoteCategoryListModel.parseJson2(SettingUtil.getInstance2().getNoteCategory());
        }
        setCategoryArrow(!categoryExpanded);
        if (hideCategoryFragment()) {
            return;
        }
        showCategoryFragment();
    }

    private NoteCategoryFragment categoryFragment;

    private void showCategoryFragment() {
        if (categoryList == null) {
            return;
        }

        // Builds a separate model holding the same categories and count, so the picker gets its
        // own list object rather than categoryList itself.
        NoteCategoryListModel categoryListModel = new NoteCategoryListModel();
        categoryListModel.getCategories().addAll(categoryList.getCategories());
        categoryListModel.setCategoryNumber(categoryList.getCategoryNumber());
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Passes the current categoryId, position 1 and this fragment's key. The
            // CategoryPostEvent handler accepts only events that carry position 1 and a matching
            // key.
            categoryFragment = NoteCategoryFragment.newInstance(categoryListModel, categoryId, 1, FragmentUtils.getFragmentKey(this), true);
            // Added to the activity's fragment manager rather than the child manager;
            // hideCategoryFragment finds it there again by the same tag.
            fm.beginTransaction()
                    .setCustomAnimations(R.anim.filter_slide_enter, 0)
                    .add(R.id.ll_category_layout, categoryFragment, "note_fragment_category")
                    .commit();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a panel was found and removed, which toggleCategoryList treats as the
     * closing half of the toggle. It returns false when detached, when no panel exists, or after a
     * caught exception.
     */
    public boolean hideCategoryFragment() {
        if (getActivity() == null) {
            return false;
        }
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag("note_fragment_category");
            if (fragment != null) {
                fm.beginTransaction().setCustomAnimations(0, R.anim.filter_silde_exit).remove(fragment).commitAllowingStateLoss();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the total and sets the load-more footer. A total of 45 with 20 rows loaded keeps
     * paging available, while 20 of 20 hides it. With no rows, the empty view is shown (its text
     * names the keyword when there is one) and the count footer is hidden. Otherwise the count
     * footer shows the total.
     */
    private void showResultCount(int dataCount) {
        this.resultCount = dataCount;

        if (dataCount > adapter.getCount())
            mListView.setState(ListLoadState.RESET);
        else
            mListView.setState(ListLoadState.HIDE);

        if (adapter.getCount() == 0) {
            if (TextUtils.isEmpty(keyword))
                mEmptyView.setText(getString(R.string.note_empty));
            else
                mEmptyView.setText(getString(R.string.calendar_search_empty_tip, keyword));
            mEmptyView.setVisibility(View.VISIBLE);
            mFooterCount.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mFooterCount.setVisibility(View.VISIBLE);
            mFooterCount.setText(getString(R.string.life_search_footer_text, dataCount));
        }
    }

    /**
     * Restarts from the first page without the loading indicator. Pull-to-refresh, tag changes and
     * category changes all use this path.
     */
    final void reloadSearch() {
        offset = 0;
        doSearch(false);
    }

    private void doSearch(boolean showLoading) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // With neither keyword nor tags, no request is sent. The list is cleared, the refresh
        // indicator and footers are reset, and the history view is shown again.
        if (TextUtils.isEmpty(keyword) && tagList.getTopicTagsList().size() <= 0) {
            adapter.clear();
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.refreshComplete();
            mFooterCount.setVisibility(View.GONE);
            refreshSearchView();
            return;
        }

        if (showLoading) {
            showLoading12();
        }

        // The fifth argument is 1 when the category label no longer shows the default text,
        // otherwise 0.
        presenter.searchNotes(offset, categoryId, keyword, tagList.getTopicTagsList(), isCategorySelected() ? 1 : 0, true);
    }

    /**
     * True once a CategoryPostEvent has set a category name that differs from the default label
     * text.
     */
    private boolean isCategorySelected() {
        return !TextUtils.equals(getString(R.string.action_category),
                mTvCategory.getText().toString());
    }

    /**
     * Clears earlier results and hides the footers. adapter is used without a null check, so this
     * must run after onActivityCreated.
     */
    @Override
    public void onShow2() {
        adapter.clear();
        mListView.setState(ListLoadState.HIDE);
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);

        if (mFooterCount != null)
            mFooterCount.setVisibility(View.GONE);
    }

    @Override
    public void onSelect(String keyword) {
        this.keyword = keyword;
        refreshSearchView();
        offset = 0;
        ListScrollUtils.scrollListToTop(mListView);
        doSearch(true);
    }

    @Override
    public void onHide2() {
        refreshSearchView();
    }

    /**
     * The next page starts at the number of loaded rows: with 20 rows loaded the offset is 20, and
     * searchNoteFinish then appends instead of replacing.
     */
    @Override
    public void onLoadNext() {
        offset = adapter.getCount();
        doSearch(false);
    }

    /**
     * Sets the arrow direction from the event; events arriving after the fragment is detached are
     * ignored.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event != null && !isDetached())
            setCategoryArrow(event.isFlag());
    }

    public void onEventMainThread(com.main.life.lifetime.event.FlagEvent event) {
        // For a marked note that is locked while at least five rows are loaded, the row is removed
        // locally and the total is lowered by one. Any other marked note instead schedules the
        // callback after 1500 ms.
        if (event.isMarked()) {
            if (event.isLocked() && adapter.getCount() >= 5) {
                adapter.removeNoteById(event.getTag());
                dropLastResult();
            } else {
                mListView.postDelayed(new NoteSearchFragmentCallback(this), 1500);
            }
        }
    }

    public void onEventMainThread(ClearEvent event) {
        if (mListView != null) {
            // The null check skips posting once unbind has cleared the list view.
            mListView.postDelayed(new NoteSearchFragmentCallback(this), 800);
        }
    }

    public void onEventMainThread(NoteCategoryEvent event) {
        if (event != null) {
            // Any category change event makes the category list load again.
            cancelRequest();
        }
    }

    /**
     * Lowers the stored total by one and reapplies the footers, so 12 becomes 11 without a new
     * request.
     */
    private void dropLastResult() {
        showResultCount(resultCount - 1);
    }

    public void onEventMainThread(CategoryPostEvent event) {
        // Accepts only events with position 1 whose tag matches this fragment's key, as passed in
        // showCategoryFragment.
        if (event == null || event.position != 1) {
            return;
        }

        if (!FragmentUtils.isSameFragment(this, event.getTag())) {
            return;
        }

        // Runs first so the open panel is closed and the arrow flips. After that the id and label
        // are updated and the search restarts at the top.
        toggleCategoryList();
        categoryId = event.category.getCategoryId();
        if (adapter != null) {
            adapter.setShowFilter("0".equals(categoryId));
        }
        mTvCategory.setText(event.category.getCategoryName());
        ListScrollUtils.scrollListToTop(mListView);
        reloadSearch();
    }

    public void onEventMainThread(TagListEvent event) {
        // Tag results are accepted only when the event title equals this fragment's key.
        if (event == null || !TextUtils.equals(FragmentUtils.getFragmentKey(this), event.getTitle())) {
            return;
        }

        hideCategoryFragment();

        // Replaces the whole tag list with the event's copy, then restarts the search.
        tagList = new TagViewList(event.getTagsCopy());
        mTRecyclerView.appendTagList(tagList);

        updateTagLayoutVisibility();

        reloadSearch();
    }

    private void updateTagLayoutVisibility() {
        if (tagList.getTopicTagsList().size() > 0)
            mRecyclerViewLayout.setVisibility(View.VISIBLE);
        else
            mRecyclerViewLayout.setVisibility(View.GONE);
    }

    public void toggleTag(TagItem tagItem) {
        // Adds the tag as selected when no tag with its name is present; otherwise it marks the
        // tag unselected and removes it. In both cases the strip is refreshed and the search
        // restarts.
        if (!tagList.containsTagName(tagItem.getName())) {
            tagItem.setSelected(true);
            tagList.getTopicTagsList().add(tagItem);
        } else {
            tagItem.setSelected(false);
            tagList.getTopicTagsList().remove(tagItem);
        }
        mTRecyclerView.appendTagList(tagList);

        updateTagLayoutVisibility();

        reloadSearch();
    }

    /**
     * Presenter callbacks. Both read the fragment's fields, including offset as it stands when the
     * result arrives.
     */
    private NotePresenter searchListener = new NotePresenterDelegate() {

        @Override
        public void searchNoteFinish(NoteListModel model) {
            super.searchNoteFinish(model);
            hideLoading();
            mSwipeRefreshLayout.refreshComplete();
            adapter.setKeyword(keyword);
            adapter.setTagViewList(tagList);

            // On success, offset 0 replaces the rows and any other offset appends, and the server
            // count then drives the footers. On failure only a toast is shown. The history panel
            // is hidden in both cases.
            if (model.isState()) {
                if (offset == 0) {
                    adapter.replaceItems(model.getNotes());
                } else {
                    adapter.addItems(model.getNotes());
                }

                showResultCount(model.getCount());
            } else {
                ToastUtils.show(getActivity(), model.getMessage());
            }
            hideSearchHistory();
        }

        @Override
        public void getNoteCategoryListFinish(NoteCategoryListModel listModel) {
            super.getNoteCategoryListFinish(listModel);

            if (listModel.isState()) {

                // Records whether this is the first list loaded, so only that first load opens the
                // panel automatically; later loads just replace the data.
                boolean categoryEmpty = (categoryList == null);
                categoryList = listModel;

                if (categoryEmpty)
                    toggleCategoryList();
            } else {
                ToastUtils.show(getActivity(), listModel.getMessage());
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the setup in onActivityCreated by releasing the presenter and leaving the
        // event bus.
        presenter.release();
        EventBusUtils.unregisterIfRegistered(this);
    }


}
