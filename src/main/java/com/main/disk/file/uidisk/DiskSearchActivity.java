/*
 * Searches the user's disk files by keyword and by topic tags, showing results in the file list
 * inherited from MyFileActivity and a suggestion fragment while no query is active. Intent extras
 * set the scope folder, starting tags, search type and mode flags, and onCreate either shows the
 * suggestion fragment or starts a tag search. Every request goes through searchKeyword, which
 * clears or pages the list, installs the result callback through prepareSearchList and calls
 * fileApi.search with the scope from getSearchCid and the tags joined by buildTagsParam. Query
 * edits, filter clicks, tag changes and EventBus events all feed back into searchKeyword or
 * resetSearchFragment. The nested Builder writes the same extras and picks this class or
 * FileSelectSearchActivity.
 */
package com.main.disk.file.uidisk;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.event.SearchKeywordEvent2;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.component.tag.activity.TopicTagLauncher;
import com.main.common.component.tag.fragment.SearchTagFragment;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.main.disk.file.file.adapter.FileSelectAdapter;
import com.main.disk.file.file.activity.FileChooseActivity;
import com.main.disk.file.file.activity.FileSelectSearchActivity;
import com.main.disk.file.file.activity.MyFileActivity;
import com.main.disk.file.file.event.FileRefreshEvent;
import com.main.disk.file.file.model.FileChoiceParams;
import com.main.disk.file.uidisk.event.CopyOrMoveTargetEvent;
import com.main.disk.file.uidisk.event.FileAttributeHelper;
import com.main.disk.file.uidisk.event.FileChangeEvent;
import com.main.disk.file.uidisk.fragment.FileAttributeFragmentDialog;
import com.main.disk.file.uidisk.model.DiskLoadResult;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.view.SearchFilterPopup;
import com.main.world.legend.event.TagSelectEvent;
import com.main.world.legend.fragment.TopicSearchFragment;
import com.main.world.legend.model.TopicTag;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.DirPath;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.domain.LocalFileDir;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen built on the parent file browser. At the "root" level the list holds search
 * results, and deeper levels fall back to the parent's folder browsing.
 */
public class DiskSearchActivity extends MyFileActivity implements SearchTagFragment.OnTagClickListener, FileSelectAdapter.Callback {
    private YYWSearchView searchView;
    /**
     * Current trimmed query. Empty means either a tag-only search or no search at all.
     * searchFromInput sets it and onQueryTextChange clears it.
     */
    private String keyword = "";
    /**
     * Scope flag, true by default and toggled by the filter controls. It is read by getSearchCid,
     * by applyListFilter and by the last argument of fileApi.search.
     */
    private boolean currentDirOnly = true;
    /**
     * Folder id from the intent. Null, empty and "0" are all treated as the whole disk for the
     * initial filter labels and in applyListFilter.
     */
    private String filterCid;
    /**
     * Replaced in onCreate by an empty list when the extra is absent. Later it is reassigned from
     * tag events and callbacks.
     */
    private ArrayList<TopicTag> topicTags;

    /**
     * When set and not in select mode, clicking a result reports that entry as the copy/move
     * target and closes the screen, and onItemLoaded makes files unclickable.
     */
    private boolean toCopyOrMove;
    /**
     * Sent to the search only when currentDirOnly is also true.
     */
    private boolean starSearch;
    protected boolean selectMode;
    private int searchType;
    @BindView(R.id.tv_filter)
    TextView tviFilter;

    @BindView(R.id.iv_current)
    View ivCurrent;
    @BindView(R.id.iv_all)
    View ivAll;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.top_tag_group_layout)
    View topTagGroupLayout;

    @BindView(R.id.ll_search_type)
    View llSearchType;

    /**
     * Looked up by id after super.onCreate and hidden when the layout contains it.
     */
    View headerLayout;

    private SearchTagFragment tagFragment;
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both assignments happen before super.onCreate, so the values are already in place while
        // the parent's creation runs.
        loadOnCreate = false;
        selectMode = getIntent().getBooleanExtra("is_select", false);
        super.onCreate(savedInstanceState);
        setupActionBar();
        tviFilter.setVisibility(View.GONE);

        // Caching the title under the "aid:cid" key makes getCurrentDirName return the
        // search-result title for the current level. prepareSearchList repeats this before each
        // search.
        dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(), getString(R.string.search_result_title));
        setTitlebarText(getString(R.string.search_result_title));

        filterCid = getIntent().getStringExtra("search_filter_cid");
        topicTags = getIntent().getParcelableArrayListExtra("search_topic_tag_list");
        searchType = getIntent().getIntExtra("search_type", 0);

        toCopyOrMove = getIntent().getBooleanExtra("to_copy_or_move", false);
        starSearch = getIntent().getBooleanExtra("is_star_search", false);

        if (topicTags == null) {
            topicTags = new ArrayList<>();
        }

        // A null, empty or "0" filterCid selects the "all" label, check mark and colours. For
        // example, "0" shows the all check and greys the current label. Any other value keeps the
        // layout defaults.
        tviFilter.setText(getString(TextUtils.isEmpty(filterCid) || "0".equals(filterCid) ? R.string.disk_all : R.string.disk_current));
        if (TextUtils.isEmpty(filterCid) || "0".equals(filterCid)) {
            ivCurrent.setVisibility(View.GONE);
            ivAll.setVisibility(View.VISIBLE);
            tvCurrent.setTextColor(getResources().getColor(R.color.disk_path));
            tvAll.setTextColor(getResources().getColor(R.color.new_blue));
        }

        // Marks the level as root and installs the result callback before any search can run.
        prepareSearchList();
        // A touch-down on the list drops search focus and the keyboard. Returning false lets the
        // list still handle the scroll or click.
        mListView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearSearchFocus();
            }
            return false;
        });


        // keyword is still its initial empty string here, so the branch depends only on the
        // incoming tags. With no tags the suggestion fragment shows; otherwise a tag-only search
        // starts.
        if (TextUtils.isEmpty(keyword) && topicTags.size() <= 0) {
            closeLoadingDialog();
            showSearchFragment();
        } else {
            searchKeyword(keyword, false, true, true);
        }
        setEditMode(false);

        // Result rows are shown without checkboxes and report back through this activity's
        // callback.
        if (fileAdapter instanceof FileSelectAdapter) {
            ((FileSelectAdapter) fileAdapter).setCheckable(false);
            ((FileSelectAdapter) fileAdapter).setCallback(this);
            ((FileSelectAdapter) fileAdapter).searchMode = true;
        }
        showTagFragment();
        updateTagLayout(topicTags);
        headerLayout = findViewById(R.id.ll_header);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }

        llSearchType.setVisibility(View.VISIBLE);
        if (toolbar != null) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.home_title_back_ground_of_drawable));
        }

    }

    @Override
    protected void onItemLoaded(FileList fileList, boolean doProcess) {
        // In select mode the parent's click handling is left untouched.
        if (!selectMode) {
            if (fileAdapter instanceof FileSelectAdapter) {
                ((FileSelectAdapter) fileAdapter).setFileClickable(!toCopyOrMove);
            }
        }
        super.onItemLoaded(fileList, doProcess);
    }


    private void showTagFragment() {
        tagFragment = SearchTagFragment.newInstance(topicTags);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.tag_list, tagFragment, "SearchTagFragment").commitAllowingStateLoss();
    }

    private void showSearchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The new fragment is kept in searchFragment so later calls can hide, reset or re-show it
        // rather than adding another.
        searchFragment = TopicSearchFragment.newInstance(1, 0);
        transaction.replace(R.id.content, searchFragment, SearchFragment.class.getName()).commitAllowingStateLoss();
    }

    private void resetSearchFragment() {
        // Skipped while finishing so no fragment transaction is started on a closing activity.
        if (isFinishing()) {
            return;
        }
        // Clears old results so the suggestion fragment does not sit over a stale list.
        if (fileAdapter != null) {
            fileAdapter.clear();
            fileAdapter.notifyDataSetChanged();
        }

        if (searchFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            searchFragment.reset();
            transaction.show(searchFragment).commitAllowingStateLoss();
        } else {
            showSearchFragment();
        }
        getWindow().setSoftInputMode(23);
    }

    /**
     * Tag picks made on the launched screen come back as a TagSelectEvent carrying the
     * "disk_search_event_bus_tag" tag, handled in onEventMainThread below.
     */
    public void openTopicSearchActivity() {
        TopicTagLauncher.launch(this, topicTags, true, false, FragmentUtils.tagOf("disk_search_event_bus_tag"));
    }

    @Override
    public void onEventMainThread(TagSelectEvent event) {
        // Events tagged with this activity's own tag go to the parent handler. Events tagged with
        // the picker tag replace the tag list. Any other tag is ignored.
        if (FragmentUtils.tagOf(this).equals(event.getTag())) {
            super.onEventMainThread(event);
            hideSearchFragment();
        } else if (FragmentUtils.tagOf("disk_search_event_bus_tag").equals(event.getTag())) {
            if (event.getTags() != null) {
                // The cast requires the event to carry an ArrayList, otherwise it throws.
                topicTags = (ArrayList<TopicTag>) event.getTags();
                if (tagFragment != null) {
                    tagFragment.setTags(topicTags, true);
                }
                updateTagLayout(topicTags);
                // With no tags and no keyword left there is nothing to search, so the suggestion
                // fragment returns instead.
                if (topicTags.size() == 0 && TextUtils.isEmpty(keyword)) {
                    resetSearchFragment();
                } else {
                    searchKeyword(keyword, false, true, true);
                    hideSearchFragment();
                }
            }
        }
    }

    @Override
    protected void onFileClick(DiskFile file) {
        if (selectMode) {
            super.onFileClick(file);
        } else {
            // The target is reported as the clicked entry's aid and cid.
            if (toCopyOrMove) {
                CopyOrMoveTargetEvent.post(file.getAid(), file.getCid());
                finish();
            } else {
                launch(this, file.getAid(), file.getCid(), file.getName(), closeToFileRoot, false);
            }
        }
    }

    @Override
    protected void onFileChanged(DiskFile file) {
        // Any change to a file reruns the current search from the first page.
        searchKeyword(keyword, false, true, true);
    }

    private void postSearchKeyword(String text) {
        // The fragment is created if needed, then hidden, before SearchKeywordEvent2 is posted
        // with the text. Only keyword searches post it, not tag-only ones.
        if (searchFragment == null) {
            showSearchFragment();
        }

        hideSearchFragment();

        EventBus.getDefault().post(new SearchKeywordEvent2(text));
    }

    private void hideSearchFragment() {
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        }
        getWindow().setSoftInputMode(39);
    }

    public void onEventMainThread(SearchKeywordEvent event) {
        // The text goes into the view first. searchFromInput ignores blank text, so a blank event
        // leaves keyword unchanged.
        searchView.setText(event.getKeyword());
        searchFromInput(event.getKeyword(), true, true);
    }


    private void searchKeyword(String keyword, boolean isLoadMore, boolean hideInput, boolean showLoading) {
        // No request is made while finishing or without a signed-in account.
        if (isFinishing()) {
            return;
        }

        if (DiskApplication.getInstance().getAccount() == null) {
            return;
        }

        hideEmptyView();

        if (!TextUtils.isEmpty(keyword)) {
            // Accounts without short-keyword search need at least two characters after trimming.
            // For example, " a " trims to "a" (length 1), so a toast is shown and no request is
            // sent.
            if (!DiskApplication.getInstance().getAccount().canSearchShortKeyword() && keyword.trim().length() < 2) {
                closeLoadingDialog();
                closeRefreshing();
                ToastUtils.showRes(this, R.string.input_content_length_error_tip);
                return;
            }

            if (hideInput) {
                clearSearchFocus();
            }

            // A fresh search clears the list and starts at offset 0. A load-more starts after the
            // rows already loaded, so with 40 loaded the next request asks from offset 40.
            int offset = 0;
            if (!isLoadMore) {
                clearFileList();
            } else {
                offset = mFileList != null ? mFileList.getLoadedCount() : 0;
            }

            if (showLoading)
                showLoadingDialog();

            // prepareSearchList must run before fileApi.search because it installs the callback
            // that receives the result counts.
            postSearchKeyword(keyword);
            prepareSearchList();
            // The last argument is true only when both currentDirOnly and starSearch are set.
            fileApi.search(keyword,
                    offset,
                    115,
                    isLoadMore,
                    buildTagsParam(topicTags),
                    getSearchCid(),
                    searchType,
                    currentDirOnly && starSearch);

        } else if (topicTags != null && topicTags.size() > 0) {
            // This tag-only branch is the same as the keyword branch except that it skips the
            // length check and postSearchKeyword.
            if (hideInput) {
                clearSearchFocus();
            }

            int offset = 0;
            if (!isLoadMore) {
                clearFileList();
            } else {
                offset = mFileList != null ? mFileList.getLoadedCount() : 0;
            }

            if (showLoading)
                showLoadingDialog();

            prepareSearchList();
            fileApi.search(keyword,
                    offset,
                    115,
                    isLoadMore,
                    buildTagsParam(topicTags),
                    getSearchCid(),
                    searchType,
                    currentDirOnly && starSearch);


        } else {
            // With neither a keyword nor tags, only a toast is shown.
            closeRefreshing();
            ToastUtils.show(this, getString(R.string.search_key_not_null));

        }
    }

    public String getSearchCid() {
        LogUtils.log("cid:" + filterCid);
        LogUtils.log("cid folder:" + getCurrentCid());


        // The whole-disk scope always sends "0", whatever folder is open.
        if (!currentDirOnly) {
            return "0";
        }
        
        // At the top level the intent's folder stands in for the current one. For example, current
        // "0" with filterCid "123" gives "123", while current "55" gives "55".
        if ("0".equals(getCurrentCid()) || TextUtils.isEmpty(getCurrentCid())) {
            return filterCid;
        }

        return getCurrentCid();
    }


    private String buildTagsParam(ArrayList<TopicTag> topicTags) {
        // Null or empty lists give null. If every tag name is empty, the result is "" instead.
        if (topicTags == null || topicTags.isEmpty())
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        // Names are joined with commas and tags with empty names are skipped. For example, tags
        // "a", "" and "b" build "a,b," and the trailing comma is removed to give "a,b".
        rx.Observable.from(topicTags).forEach(topicTag -> {
            if (!TextUtils.isEmpty(topicTag.getName())) {
                stringBuilder.append(topicTag.getName());
                stringBuilder.append(",");
            }
        });

        String tagParam = !TextUtils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1) : "";
        LogUtils.log("sampleuser: 标签拼接" + tagParam);
        return tagParam;
    }

    @Override
    protected void hideInputLater() {
        if (searchView != null) {
            // Runs 10 ms later on the search view's queue. Nothing happens while the menu, and so
            // the view, does not exist yet.
            searchView.postDelayed(() -> clearSearchFocus(), 10);
        }
    }


    @Override
    protected void showSearchEmpty() {
        // The keyword version names the query in the message; otherwise a generic not-found text
        // is shown.
        if (!TextUtils.isEmpty(keyword)) {
            showEmptyState(getString(R.string.search_empty_string, keyword), R.drawable.ic_chat_empty);
        } else {
            showEmptyState(getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
        }
    }


    @Override
    protected void showEmptyState(String text, int resId) {
        // Builds its own message from keyword and uses getEmptyViewResId for the image, so both
        // empty paths show the same view.
        if (!TextUtils.isEmpty(keyword)) {
            showEmptyView(emptyLayout, getString(R.string.search_empty_string, keyword), getEmptyViewResId());
        } else {
            showEmptyView(emptyLayout, getString(R.string.message_load_no_find_file), getEmptyViewResId());
        }
    }

    @Override
    protected void onRefreshAction() {
        // At the results level a refresh reruns the search. Inside a folder it reloads that folder
        // through the parent.
        if (isRootDir()) {
            reloadRootDir();
        } else {
            super.onRefreshAction();
        }
    }

    @Override
    public void handlerRefresh() {
        if (isRootDir()) {
            reloadRootDir();
        } else {
            super.handlerRefresh();
        }
    }

    @Override
    public void loadNext() {
        // At the results level the next page comes from searchKeyword with isLoadMore set and no
        // loading dialog, with the footer shown.
        if (isRootDir()) {
            showFootView(true);
            searchKeyword(keyword, true, true, false);
        } else {
            super.loadNext();
        }
    }

    @Override
    protected void loadDirInfo(boolean isRefresh) {
        // Installs a callback instead of loading. On code 108 it updates space info and file and
        // folder counts, posted to mHandler so the writes happen on its thread.
        fileApi.setCallback((code, data) -> {
            mHandler.post(() -> {
                if (code == 108) {
                    DiskLoadResult result = (DiskLoadResult) data[0];
                    DiskApplication.getInstance().getSpaceInfo().update(result.getUsedSpace(), result.getTotalSpace());
                    fileCount = result.getFileCount();
                    folderCount = result.getFolderCount();
                }
            });
        });
    }

    @Override
    protected void checkRootParent() {
        // A parent cid of "0" marks the level as root, so refresh and paging go back to searching.
        if ("0".equals(getParentCid())) {
            rootFlag = true;
        }
    }

    @Override
    protected void resetRootFlag(DiskFile file) {
        super.resetRootFlag(file);
        // The flag is forced to false after the parent's reset, so opening an entry always leaves
        // the results level.
        rootFlag = false;
    }

    @Override
    public void rootDirBack() {
        // Backing out of the results level closes the screen instead of moving to a parent folder.
        finish();
    }

    private void prepareSearchList() {
        // Setting rootFlag routes refresh and loadNext to searchKeyword. The callback here
        // replaces any set by loadDirInfo and only updates fileCount on code 108.
        rootFlag = true;
        dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(), getString(R.string.search_result_title));
        setTitlebarText(getCurrentDirName());
        fileApi.setCallback((code, data) -> {
            if (code == 108) {
                DiskLoadResult result = (DiskLoadResult) data[0];
                fileCount = result.getFileCount();
            }
        });
    }

    private void reloadRootDir() {
        // The type bar is restored before re-running the search without a loading dialog.
        showSearchTypeBar();
        searchKeyword(keyword, false, true, false);
    }

    private void setupActionBar() {
        // Assumes the theme supplies an action bar, since the result is used without a null check.
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayUseLogoEnabled(false);
    }

    private int getFilterRightEdge() {
        // Returns the screen x of the filter label's right edge, and 0 without the view. For
        // example, left 20 plus width 80 gives 100. Before layout the measured width is 0.
        if (tviFilter == null)
            return 0;
        int[] location = new int[2];
        tviFilter.getLocationOnScreen(location);
        return location[0] + tviFilter.getMeasuredWidth();
    }

    @OnClick(R.id.tv_filter)
    void onFilterClick(View v) {
        if (v.getId() == R.id.tv_filter) {
            SearchFilterPopup filterWindow = new SearchFilterPopup(this);
            filterWindow.setOnItemSelectListener(text -> {
                tviFilter.setText(text);
                // The trimmed selection is compared with the "current" label, so any other entry
                // means the whole disk.
                currentDirOnly = text.trim().equals(getString(R.string.disk_current));
                // A search runs unless there is no keyword and the tag list is empty.
                if (!(TextUtils.isEmpty(keyword) && (topicTags != null && topicTags.isEmpty()))) {
                    searchKeyword(keyword, false, false, true);
                }
            });
            filterWindow.showAsDropDown(v);
        }
    }

    @OnClick(R.id.iv_current)
    void onFilterCurrentClick(View v) {
        ivCurrent.setVisibility(View.VISIBLE);
        ivAll.setVisibility(View.GONE);
        tvCurrent.setTextColor(getResources().getColor(R.color.new_blue));
        tvAll.setTextColor(getResources().getColor(R.color.disk_path));

        // This handler and the "all" one below set the same UI state as onCreate, then rerun the
        // search under the same condition as the popup.
        currentDirOnly = true;

        if (!(TextUtils.isEmpty(keyword) && (topicTags != null && topicTags.isEmpty()))) {
            searchKeyword(keyword, false, false, true);
        }
    }

    @OnClick(R.id.iv_all)
    void onFilterAllClick(View v) {
        ivCurrent.setVisibility(View.GONE);
        ivAll.setVisibility(View.VISIBLE);
        tvCurrent.setTextColor(getResources().getColor(R.color.disk_path));
        tvAll.setTextColor(getResources().getColor(R.color.new_blue));

        currentDirOnly = false;

        if (!(TextUtils.isEmpty(keyword) && (topicTags != null && topicTags.isEmpty()))) {
            searchKeyword(keyword, false, false, true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        // searchView exists only after this point, which is why the other helpers check it for
        // null.
        searchView = (YYWSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        if (selectMode) {
            menu.findItem(R.id.action_ok).setVisible(true);
            // The width left is the screen width minus the filter's right edge and a margin.
            // Select mode passes 50.0F so room remains beside the visible ok item.
            searchView.setMaxWidth(NetworkUtils2.getScreenWidth(this) - getFilterRightEdge() - androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 50.0F));
        } else { //没有确定按钮时右侧只留 6dp
            searchView.setMaxWidth(NetworkUtils2.getScreenWidth(this) - getFilterRightEdge() - androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 6.0F));
        }
        searchView.setOnQueryTextListener(new YYWSearchView.OnSearchQueryListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a change to blank text acts here. Non-blank typing waits for submit.
                if (TextUtils.isEmpty(newText.trim())) {    //输入框被清空时
                    keyword = "";
                    if (topicTags.size() == 0) {
                        // With tags still selected, clearing the text turns the search into a
                        // tag-only search instead of resetting.
                        resetSearchFragment();
                    } else {
                        searchKeyword(keyword, false, false, true);
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchFromInput(query.trim(), true, true);
                return true;
            }
        });

        // When the menu is rebuilt with a keyword, the text is restored without submitting and
        // focus is dropped. Otherwise the field takes focus for typing.
        if (!TextUtils.isEmpty(keyword)) {
            this.searchView.setQuery(keyword, false);
            clearSearchFocus();
        } else {
            searchView.requestFocus();
        }
        showInput();

        return true;
    }

    private void searchFromInput(String key, boolean hideInput, boolean showLoading) {
        if (key == null || TextUtils.isEmpty(key.trim()))
            return;
        // Blank input returns early, so it never clears keyword. Only onQueryTextChange does that.
        this.keyword = key.trim();
        searchKeyword(keyword, false, hideInput, showLoading);
    }

    private void clearSearchFocus() {

        // Nothing happens before the menu has created the view.
        if (searchView != null) {
            searchView.clearFocus();
            hideInput();
        }
    }

    @Override
    protected void reloadWithoutFocus() {
        // Reruns the search with no loading dialog and no change to focus.
        searchKeyword(keyword, false, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("file activity destory");
    }

    @Override
    protected void showAttributeDialog(FileAttributeModel model) {
        FileAttributeFragmentDialog dialog = FileAttributeFragmentDialog.newInstance(model);
        // Opens the last entry of the clicked path list, then notifies FileAttributeHelper. An
        // empty list would make the index -1 and throw.
        dialog.setOnPathClickListener(files -> {
            dialog.dismiss();
            DirPath file = files.get(files.size() - 1);
            launch(this, file.getAid(), file.getCid(), file.getName(), true);
            FileAttributeHelper.notifyChanged();
        });

        dialog.show(getSupportFragmentManager(), "FileAttributeFragmentDialog");
    }

    @Override
    protected void onHideKeyboard() {
        super.onHideKeyboard();
        searchView.clearFocus();
    }

    @Override
    public void onToggleTag(View view, Object o, String tagName, boolean selected, List<TopicTag> tags) {
        // The cast requires the fragment to pass an ArrayList.
        topicTags = (ArrayList<TopicTag>) tags;
        updateTagLayout(tags);
        if (topicTags.size() == 0 && TextUtils.isEmpty(keyword)) {
            resetSearchFragment();
        } else {
            searchKeyword(keyword, false, true, true);
        }

        // FileChangeEvent is also handled in this class, by showing the search type bar.
        FileChangeEvent.post();
    }

    private void updateTagLayout(List<TopicTag> tags) {
        if (topTagGroupLayout == null) {
            return;
        }

        // The tag row is shown only when at least one tag exists. Null and empty lists hide it.
        if (tags != null && tags.size() > 0) {
            topTagGroupLayout.setVisibility(View.VISIBLE);
        } else {
            topTagGroupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickTag(View view, View view1, Object o, String tagName, boolean selected) {
        TopicTag currentTopicTag = (TopicTag) o;
        if (currentTopicTag != null) {
            // A tag is added only when no existing tag has the same non-empty name, and only an
            // addition triggers a search. For example, with [a], clicking a changes nothing, while
            // clicking b gives [a, b] and searches.
            if (topicTags.size() != 0) {
                boolean isExist = false;
                for (TopicTag topicTag : topicTags) {
                    if (!TextUtils.isEmpty(topicTag.getName()) && topicTag.getName().equals(currentTopicTag.getName())) {

                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    topicTags.add(currentTopicTag);
                    updateTagLayout(topicTags);
                    searchKeyword(keyword, false, false, true);
                }
            } else {
                topicTags.add(currentTopicTag);
                updateTagLayout(topicTags);
                searchKeyword(keyword, false, false, true);
            }
            // The fragment is synced even when nothing was added.
            if (tagFragment != null) {
                tagFragment.setTags(topicTags, true);
            }
        }
    }

    @Override
    public void refreshCopyOrPasteTarget(String o, String tagName) {

    }

    public void onEventMainThread(FileChangeEvent event) {
        showSearchTypeBar();
    }

    @Override
    public boolean showTransferFloat() {
        return false;
    }

    @Override
    public void setVisibleUploadBar(boolean hidden) {

    }

    public void onEventMainThread(FileRefreshEvent event) {
        if (mListView != null) {
            // Waits 1000 ms before searching and checks mListView again, because the view may be
            // gone by then.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        searchKeyword(keyword, false, false, true);
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void showSearchTypeBar() {
        super.showSearchTypeBar();
        // Keeps this screen's own type row in step with the parent's bar.
        llSearchType.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideSearchTypeBar() {
        super.hideSearchTypeBar();
        llSearchType.setVisibility(View.GONE);
    }

    @Override
    protected void applyListFilter(ArrayList<DiskFile> list) {
        // Only filtered when searching the current dir and a specific folder was given
        boolean currentDir = !TextUtils.isEmpty(filterCid) && !"0".equals(filterCid);
        // Otherwise the list is kept exactly as the search returned it. For example, filterCid "0"
        // never filters.
        if (currentDirOnly && currentDir) {
            super.applyListFilter(list);
        }
    }


    /**
     * Collects launch options and turns them into an intent whose extras use the keys onCreate
     * reads.
     */
    public static class Builder {
        private Context context;

        private boolean closeToFileRoot;

        private String filterCid;
        private boolean toCopyOrMove;
        private boolean starSearch;
        private int offline;
        private int searchType;
        private ArrayList<TopicTag> topicTags;
        private boolean select;  // 选择模式
        private FileChoiceParams params; // 选择文件的参数
        private ArrayList<LocalFileDir> localFiles;

        public Builder(Context context) {
            this.context = context;
            // The setParams methods write into this one object, which buildIntent then puts into
            // the intent.
            params = new FileChoiceParams();
        }

        /**
         * 关闭时回到文件根目录
         *
         * @param closeToFileRoot 是否回到文件根目录
         * @return Builder
         */
        public Builder setCloseToFileRoot(boolean closeToFileRoot) {
            this.closeToFileRoot = closeToFileRoot;
            return this;
        }

        public Builder setFilterCid(String filterCid) {
            this.filterCid = filterCid;
            return this;
        }

        public Builder setStarSearch(boolean search) {
            this.starSearch = search;
            return this;
        }

        public Builder setToCopyOrMove(boolean toCopyOrMove) {
            this.toCopyOrMove = toCopyOrMove;
            return this;
        }

        public Builder setSearchType(int searchType) {
            this.searchType = searchType;
            return this;
        }

        public Builder setOffline(int offline) {
            this.offline = offline;
            return this;
        }

        public Builder setTopicTags(ArrayList<TopicTag> topicTags) {
            this.topicTags = topicTags;
            return this;
        }

        public Builder setSelect(boolean select) {
            this.select = select;
            return this;
        }

        public Builder setParamsId(long paramsId) {
            params.setId(paramsId);
            return this;
        }

        public Builder setParamsType(int paramsType) {
            params.setType(paramsType);
            return this;
        }

        public Builder setParamsName(String paramsName) {
            params.setName(paramsName);
            return this;
        }

        public Builder setParamsFiles(List<DiskFile> files) {
            params.setFiles(files);
            return this;
        }

        public Builder setLocalFiles(ArrayList<LocalFileDir> localFiles) {
            this.localFiles = localFiles;
            return this;
        }

        public Intent buildIntent() {

            Intent intent;
            // Select mode opens FileSelectSearchActivity instead of this class, with the same
            // extras.
            if (select) {
                intent = new Intent(context, FileSelectSearchActivity.class);
            } else {
                intent = new Intent(context, DiskSearchActivity.class);
            }

            // Every extra is written, including null fields, so readers get their defaults or
            // null.
            intent.putExtra("close_to_file_root", closeToFileRoot);
            intent.putExtra("search_filter_cid", filterCid);
            intent.putExtra("search_topic_tag_list", topicTags);
            intent.putExtra("to_off_line", offline);
            intent.putExtra("search_type", searchType);
            intent.putExtra("to_copy_or_move", toCopyOrMove);
            intent.putExtra("is_star_search", starSearch);
            intent.putExtra("is_select", select);
            intent.putExtra(FileChooseActivity.KEY_FILE_CHOICE_PARAMS, params);
            intent.putExtra(FileChooseActivity.KEY_FILE_LOCAL, localFiles);
            return intent;
        }

        public void start() {
            Intent intent = buildIntent();

            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. setFlags
            // also replaces any other flags.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }
}
