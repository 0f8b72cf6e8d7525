/*
 * Runs file searches over the user's disk by keyword, by tag, or by both, and shows the results in
 * the inherited file list, with a search-history child fragment shown whenever there is nothing to
 * search. Every search path ends in search(), which checks the account, network and keyword length
 * and then passes the keyword, joined tag ids, scope cid, type, filter and suffix to fileLoader.
 * The shared state is keyword, tagList, searchCurrent, filterType and suffix; the toolbar
 * listeners, tag picker events, scope tabs and EventBus handlers each change part of it and then
 * rerun search(). Opening a result goes through FileSecurityVerifier unless the screen was started
 * to select files, in which case the base behaviour is used.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.common.log.Logger;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.RecordSearchFragment;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.fragment.SearchTagFragment;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FileSearchView;
import com.main.common.view.YYWSearchView;
import com.main.disk.file.file.activity.BridgeFileListActivity;
import com.main.disk.file.file.adapter.FileListAdapter;
import com.main.disk.file.file.adapter.OnTagClickListener;
import com.main.disk.file.file.event.FileOperationEvent;
import com.main.disk.file.file.event.ReloadEvent;
import com.main.disk.file.file.event.FileSearchEvent;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.uidisk.event.BackupEvent;
import com.main.disk.file.uidisk.event.DeleteEvent;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.event.TwoStringEvent;
import com.main.disk.file.uidisk.fragment.FileAttributeFragmentDialog;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileViewConfig;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;

/**
 * 文件搜索
 *
 */
public class DiskSearchFragment extends FileListBaseFragment implements OnTagClickListener {

    /**
     * Assigned only in setupToolbar; methods that touch it check it for null, so they do nothing
     * before the toolbar is bound.
     */
    private FileSearchView searchView;
    /**
     * Passed on to BridgeFileListActivity when a folder result is opened.
     */
    protected int fileMode = 0;
    /**
     * Read from the "is_select" intent extra; when true, clicks use the base handlers, the cancel
     * view becomes an OK button and no security verifier is made.
     */
    protected boolean isSelect;
    /*标签名字*/
    ArrayList<TagViewModel> tagList;
    View loadingView;
    View searchTypeLayout;
    TextView currentText;
    View currentIcon;
    TextView allText;
    View allIcon;
    View tagGroupLayout;
    /**
     * True scopes the search to the current folder or filter cid, false to the whole disk (cid
     * "0"); see getSearchCid.
     */
    private boolean searchCurrent = true;

    /*搜索过滤cid*/
    private String searchFilterCid;
    /**
     * When true, the screen picks a copy or move target: rows are not editable and opening a
     * folder returns its ids and closes the activity.
     */
    private boolean toCopyOrMove;
    /**
     * Sent to the loader only while searchCurrent is true, as searchCurrent && starSearch.
     */
    private boolean starSearch;
    /**
     * Set only by onFilterSelected: the given suffix when the filter type is 8, otherwise "".
     */
    private String suffix;
    private SearchFragment searchFragment;
    private TextView cancelView;
    /**
     * The trimmed last submitted keyword; empty means either a tag-only search or no search at
     * all.
     */
    String keyword = "";
    protected int searchType;
    /**
     * Set to 0 when the suffix filter (type 8) is chosen, otherwise to the chosen type.
     */
    private int filterType;
    private SearchTagFragment searchTagFragment;
    /**
     * Null in select mode; its callback is onResultPicked, it is stopped in onPause and released
     * in onDestroy.
     */
    private FileSecurityVerifier<Pair<Integer, RemoteFile>> securityVerifier;

    /**
     * Binds the scope tabs and tag row on top of the base layout; the two tab rows call
     * selectCurrentTab and selectAllTab.
     */
    @Override
    public View inflateView(LayoutInflater inflater) {
        View view = super.inflateView(inflater);
        searchTypeLayout = view.findViewById(R.id.ll_search_type);
        currentText = view.findViewById(R.id.tv_current);
        currentIcon = view.findViewById(R.id.iv_current);
        allText = view.findViewById(R.id.tv_all);
        allIcon = view.findViewById(R.id.iv_all);
        tagGroupLayout = view.findViewById(R.id.top_tag_group_layout);
        view.findViewById(R.id.ll_current).setOnClickListener(this::onCurrentClicked);
        view.findViewById(R.id.ll_all).setOnClickListener(this::onAllClicked);
        // Has no visible effect in this class beyond hiding, because the override below always
        // sets the tip to GONE.
        setTipVisibility(View.GONE);
        return view;
    }

    private void onCurrentClicked(View view) {
        selectCurrentTab();
    }

    private void onAllClicked(View view) {
        selectAllTab();
    }

    /**
     * 始终隐藏提示视图
     *
     * @param visibility
     */
    @Override
    protected void setTipVisibility(int visibility) {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the search setup from the intent, shows either history or results, and wires the
     * adapter and tag views; autoLoad is cleared before super so the base class does not load a
     * plain folder listing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        autoLoad = false;
        // isSelect is read before super runs, because applyDirectory and the adapter setup use
        // it.
        isSelect = getActivity().getIntent().getBooleanExtra("is_select", false);
        super.onActivityCreated(savedInstanceState);
        // Stores the search title under the "cid:dirId" key so the title map resolves the search
        // root to this text.
        titleMap.put(getCid() + ":" + getDirId(), getString(R.string.search_result_title));
        setTitleText(getString(R.string.search_result_title));
        // 过滤搜索目录
        searchFilterCid = getActivity().getIntent().getStringExtra("search_filter_cid");
        //标签
        tagList = getActivity().getIntent().getParcelableArrayListExtra("search_topic_tag_list");
        searchType = getActivity().getIntent().getIntExtra("search_type", 0);
        toCopyOrMove = getActivity().getIntent().getBooleanExtra("to_copy_or_move", false);
        starSearch = getActivity().getIntent().getBooleanExtra("is_star_search", false);
        // Guarantees tagList is non-null from here on; later code calls tagList.size() without a
        // null check.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        // With no filter cid (empty or "0") only the tab's look is switched to the all tab;
        // searchCurrent keeps its value.
        if (TextUtils.isEmpty(searchFilterCid) || "0".equals(searchFilterCid)) {
            currentIcon.setVisibility(View.GONE);
            allIcon.setVisibility(View.VISIBLE);
            currentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_b3_1a2734));
            allText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff_1a2734));
        }
        refreshSearchState();
        listView.setOnTouchListener(this::onListTouch);
        // On a fresh instance keyword is still empty, so a search runs at start only when the
        // intent carried tags; otherwise history is shown.
        if (TextUtils.isEmpty(keyword) && tagList.size() <= 0) {
            dismissLoadDialog();
            initRecordFragment();
        } else {
            search(keyword, false, true, true);
        }
        // Sub-lists are shown, tag taps come back to onTagClick and alternate names are displayed
        // for search rows.
        if (adapter instanceof FileListAdapter) {
            ((FileListAdapter) adapter).setHideSubList(false);
            ((FileListAdapter) adapter).setTagListener(this);
            ((FileListAdapter) adapter).showAlternateName = true;
        }
        initTagFragment();
        updateTagLayout(tagList);
        searchTypeLayout.setVisibility(View.VISIBLE);
        // Only created outside select mode, matching onFileClicked and onOpenFolder, which use the
        // verifier only in that case.
        if (!isSelect) {
            securityVerifier = new FileSecurityVerifier<>(getActivity(), pair -> onResultPicked(pair));
        }
    }

    /**
     * Drops focus and the keyboard on the first touch; returning false leaves the event to the
     * list so scrolling still works.
     */
    private boolean onListTouch(View common, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            clearSearchFocus();
        }
        return false;
    }

    /**
     * pair.first is the code set by the caller: 1 comes from onFileClicked and opens the file
     * through the base handler. Any other value, 2 from onOpenFolder, opens the folder in a new
     * list screen.
     */
    private void onResultPicked(Pair pair) {
        // The cast requires pair.second to be a RemoteFile, as both callers pass one.
        RemoteFile file = (RemoteFile) pair.second;
        if (file != null) {
            if ((int) pair.first == 1) {
                DiskSearchFragment.super.onFileClicked(file);
            } else {
                BridgeFileListActivity.launch(getActivity(), file.getAreaId(), file.getCategoryId(), file.getFileNameForDisplay(), fileMode, false, true);
            }
        }
    }

    /**
     * In select mode or open mode 3 the base click is used directly; otherwise a connection is
     * required and the file goes through the verifier with code 1, which ends in onResultPicked.
     */
    @Override
    protected void onFileClicked(RemoteFile file) {
        if ((isSelect || openMode == 3)) {
            super.onFileClicked(file);
        } else {
            if (!NetworkUtils.isConnected(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            // The verifier is null only in select mode, which the first branch already handles.
            if (securityVerifier != null) {
                securityVerifier.verifyHidden(Pair.create(1, file));
            }
        }
    }

    /**
     * Runs before super fills the list so the adapter's editable flag and the cancel button state
     * are set for the new result.
     */
    @Override
    protected void applyDirectory(final FileListResult result, final boolean isOpenLock) {

        if (!isSelect && adapter instanceof FileListAdapter) {
            ((FileListAdapter) adapter).setEditable(!toCopyOrMove);
        }

        updateCancelEnabled();

        super.applyDirectory(result, isOpenLock);
    }

    private void initTagFragment() {
        // Replaces any tag fragment in R.id.tag_list, so a second call does not stack views;
        // commitAllowingStateLoss avoids a crash if state was already saved.
        searchTagFragment = SearchTagFragment.newInstance(tagList);
        getChildFragmentManager().beginTransaction().replace(R.id.tag_list, searchTagFragment, "SearchTagFragment").commitAllowingStateLoss();
    }

    /**
     * Puts a new history fragment into R.id.content and keeps a reference so later calls can show,
     * hide or refresh it.
     */
    private void initRecordFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        searchFragment = RecordSearchFragment.newRecordInstance(0, true);
        transaction.replace(R.id.content, searchFragment, SearchFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * 显示搜索记录
     */
    final void showRecordSearch() {
        // Returns early when the activity is gone, since fragment transactions and the window need
        // it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Clears the current results so old rows do not stay under the history view.
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter.notifyDataSetChanged();
        }
        // Reuses the existing history fragment, refreshing it before showing it; it is created
        // only when none exists.
        if (searchFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            searchFragment.refresh();
            transaction.show(searchFragment).commitAllowingStateLoss();
        } else {
            initRecordFragment();
        }
        // Sets the window's soft-input mode; hideRecordSearch sets a different value when history
        // is hidden.
        getActivity().getWindow().setSoftInputMode(23);
    }

    /**
     * 打开标签的控制器
     */
    public void openTagPicker() {
        // Uses the "disk_search_event_bus_tag" event tag so the chosen tags come back through the
        // second branch of onEventMainThread(TagListEvent).
        TagMainLauncher.launchWithTagsAndEvent(getActivity(), tagList, FragmentUtils.getEventTag("disk_search_event_bus_tag"));
    }

    /**
     * Tells apart two sources by event title: this fragment's own tag goes to the base handler,
     * while the picker tag replaces tagList and either shows history (no tags and no keyword) or
     * reruns the search.
     */
    @Override
    public void onEventMainThread(TagListEvent event) {
        if (FragmentUtils.getEventTag(this).equals(event.getTitle())) {
            super.onEventMainThread(event);
            hideRecordSearch();
        } else if (FragmentUtils.getEventTag("disk_search_event_bus_tag").equals(event.getTitle())) {
            // The cast requires the event to carry an ArrayList.
            tagList = (ArrayList<TagViewModel>) event.getTags();
            if (searchTagFragment != null) {
                searchTagFragment.showTags(tagList);
            }
            updateTagLayout(tagList);
            if (tagList.size() == 0 && TextUtils.isEmpty(keyword)) {
                showRecordSearch();
            } else {
                search(keyword, false, true, true);
                hideRecordSearch();
            }
        }
    }

    /**
     * In select mode the base class opens the folder; when choosing a copy or move target the
     * folder's area and category ids are posted and the screen closes; otherwise the verifier gets
     * code 2, which opens the folder in a new list screen.
     */
    @Override
    protected void onOpenFolder(RemoteFile file) {
        if (isSelect) {
            super.onOpenFolder(file);
        } else {
            if (toCopyOrMove) {
                TwoStringEvent.post(file.getAreaId(), file.getCategoryId());
                getActivity().finish();
            } else {
                if (securityVerifier != null) {
                    securityVerifier.verifyHidden(Pair.create(2, file));
                }
            }
        }
    }

    /**
     * Any changed file reruns the current search from the first page instead of patching the row.
     */
    @Override
    protected void onFileChanged(RemoteFile file) {
        search(keyword, false, true, true);
    }

    /**
     * 保存搜索记录
     *
     * @param searchKey 搜索关键字
     */
    private void postSearchKeyword(String searchKey) {
        // Makes sure a history fragment exists, hides it for the results, then posts the keyword
        // so history can record it.
        if (searchFragment == null) {
            initRecordFragment();
        }
        hideRecordSearch();
        EventBus.getDefault().post(new HistoryAddEvent(searchKey));
    }

    /**隐藏搜索历史**/
    private void hideRecordSearch() {
        // Hiding keeps the fragment and its reference, so showRecordSearch can show it again
        // without rebuilding it.
        if (searchFragment != null) {
            getChildFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        }
        getActivity().getWindow().setSoftInputMode(39);
    }

    /**
     * 点击搜索历史进行搜索
     *
     * @param event
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        // Puts the tapped history keyword in the box and submits it as a normal search.
        searchView.setText(event.getKeyword());
        submitKeyword(event.getKeyword(), true, true);
    }

    /**
     * 提交搜索关键词进行搜索
     *
     * @param keyword 搜索关键字
     */
    private void submitKeyword(String keyword, boolean isAutoSearch, boolean hasAnimation) {
        // Blank or null input is ignored, so a whitespace query never clears the current results;
        // the stored keyword is trimmed.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        this.keyword = keyword.trim();
        search(this.keyword, false, isAutoSearch, hasAnimation);
    }

    /**
     * Shared entry point for every search. With a keyword it checks length, saves history and
     * queries; with only tags it queries without saving history; with neither it shows a toast.
     * nextPageFlag false resets paging to page 0, true requests the index held in currentDir.
     */
    private void search(String keyword, boolean nextPageFlag, boolean autoSearch, boolean hasAnimation) {
        // Stops when the activity is gone or no account is signed in; there is no toast in either
        // case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (DiskApplication.getInstance().getAccount() == null) {
            return;
        }
        hideEmptyView();
        if (!TextUtils.isEmpty(keyword)) {
            //如果不是VIP用户并且小于两个字符提示用户
            if (!DiskApplication.getInstance().getAccount().isVip() && keyword.trim().length() < 2) {
                dismissLoadDialog();
                stopRefresh();
                ToastUtils.showResource(getActivity(), R.string.input_content_length_error_tip, 2);
                return;
            }
            if (autoSearch) {
                clearSearchFocus();
            }
            int page = 0;
            if (!nextPageFlag) {
                resetPaging();
            } else {
                page = currentDir != null ? currentDir.getPageIndex() : 0;
            }
            int pageSize = 115;
            // History is saved before the network check, so a keyword is recorded even when the
            // search itself is stopped by a missing connection.
            postSearchKeyword(keyword);
            if (!NetworkUtils.isConnected(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                return;
            }
            if (hasAnimation) {
                showLoadDialog();
            }
            // Resets the root flag and title before each query.
            refreshSearchState();
            fileLoader.uploadFile(keyword, page, pageSize, nextPageFlag, buildTagString(this.tagList), getSearchCid(), searchType, searchCurrent && starSearch, isSelect, filterType, suffix);
        } else {
            // Empty keyword with tags: the same query runs without a keyword and without a history
            // entry.
            if (tagList != null && tagList.size() > 0) {
                //如果输入框为空但是标签列表大于0，也进行搜索
                if (autoSearch) {
                    clearSearchFocus();
                }
                int page = 0;
                if (!nextPageFlag) {
                    resetPaging();
                } else {
                    page = currentDir != null ? currentDir.getPageIndex() : 0;
                }
                int pageSize = 115;
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                    return;
                }
                if (hasAnimation) {
                    showLoadDialog();
                }
                refreshSearchState();
                fileLoader.uploadFile(keyword, page, pageSize, nextPageFlag, buildTagString(this.tagList), getSearchCid(), searchType, searchCurrent && starSearch, isSelect, filterType, suffix);
            } else {
                // Neither keyword nor tags: only the refresh indicator is stopped and a toast asks
                // for input.
                stopRefresh();
                ToastUtils.show(getActivity(), getActivity().getString(R.string.search_key_not_null), 3);
            }
        }
    }


    /**
     * 搜索全部时，cid为0，其他情况，优先使用当前目录Id，否则使用过滤cid
     */
    public String getSearchCid() {
        Logger.debug("cid:" + searchFilterCid);
        Logger.debug("cid folder:" + getDirId());
        // Example: with searchCurrent false the result is "0"; with dir id "0" or empty it is
        // searchFilterCid, which may be null; with dir id "42" it is "42".
        if (!searchCurrent) {
            return "0";
        }
        if ("0".equals(getDirId()) || TextUtils.isEmpty(getDirId())) {
            return searchFilterCid;
        } else {
            return getDirId();
        }
    }

    /**
     * Joins the tag ids with commas for the loader. Example: ids "a", "", "b" give "a,b," then
     * "a,b". A null or empty list gives null, while a list whose ids are all empty gives "".
     */
    private String buildTagString(ArrayList<TagViewModel> tagList) {
        String tagString = null;
        if (tagList == null || tagList.isEmpty()) {
            return tagString;
        }
        StringBuilder builder = new StringBuilder();
        Observable.from(tagList).forEach(tagViewModel -> appendTagName(builder, tagViewModel));
        String str = "";
        if (!TextUtils.isEmpty(builder.toString())) {

            // Drops the trailing comma that appendTagName leaves after the last id.
            str = builder.toString().substring(0, builder.toString().length() - 1);
        }
        Logger.debug("searchdev: 标签拼接" + str);
        tagString = str;
        return tagString;
    }

    /**
     * Skips tags with an empty id, so they never add a stray comma.
     */
    private static void appendTagName(StringBuilder builder, TagViewModel tagViewModel) {
        if (!TextUtils.isEmpty(tagViewModel.getTagId())) {
            builder.append(tagViewModel.getTagId());
            builder.append(",");
        }
    }

    /**
     * Clears focus after a 10 ms delay.
     */
    @Override
    protected void onSearchCancel() {
        if (searchView != null) {
            this.searchView.postDelayed(this::clearSearchFocus, 10);
        }
    }

    /**
     * The message names the keyword when there is one; for a tag-only search a generic no-file
     * text is shown.
     */
    @Override
    protected void showNoFileEmpty() {
        if (!TextUtils.isEmpty(keyword))
            setEmptyMessage(getString(R.string.search_empty_string, keyword), R.drawable.ic_chat_empty);
        else
            setEmptyMessage(getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
    }

    /**
     * The message is chosen from keyword alone, the same way as in showNoFileEmpty, and shown in
     * rootLayout with the base empty hint.
     */
    @Override
    protected void setEmptyMessage(String str, int imgId) {
        if (!TextUtils.isEmpty(keyword))
            showEmptyLayout(rootLayout, getString(R.string.search_empty_string, keyword), getEmptyHint(""));
        else
            showEmptyLayout(rootLayout, getString(R.string.message_load_no_find_file), getEmptyHint(""));
    }

    /**
     * At the search root a reload reruns the search from page 0 after leaving edit mode; inside an
     * opened folder the base reload is used.
     */
    @Override
    public void reloadData2() {
        if (isRootDir()) {
            reloadSearch();
        } else {
            super.reloadData2();
        }
    }

    @Override
    public void refreshData() {
        if (isRootDir()) {
            reloadSearch();
        } else {
            super.refreshData();
        }
    }

    /**
     * At the search root this requests the next page with the footer spinner and no load dialog,
     * by calling search with nextPageFlag true.
     */
    @Override
    public void reloadData() {
        if (isRootDir()) {
            setFooterLoading(true);
            search(keyword, true, true, false);
        } else {
            super.reloadData();
        }
    }

    @Override
    public void loadFiles(boolean onRefresh) {
        // Loads the view settings with a callback of its own. Only result id 108 is handled, by
        // saving the view settings and restoring row and column state on the handler thread.
        fileLoader.refreshListWithCallback((loaderId, args) -> {
            // Skips the update when the activity is gone, since the callback can arrive late.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            handler.post(() -> {
                if (loaderId == 108) {
                    FileViewConfig config = (FileViewConfig) args[0];
                    DiskApplication.getInstance().getSettingUtil().setDiskSort(config.getSortField(), config.getPageSize());
                    loadState = config.getRowCount();
                    pendingPosition = config.getColumnCount();
                }
            });
        });
    }

    /**
     * Returning to a parent whose id is "0" marks the view as the search root again, so refresh
     * and paging go back to search().
     */
    @Override
    protected void onBackToParent() {
        if ("0".equals(getPrevDirId())) {
            isSearchRoot = true;
        }
    }

    /**
     * After entering a folder the list is a plain folder listing, so refresh and paging use the
     * base loaders.
     */
    @Override
    protected void loadFolderContent(RemoteFile folder) {
        super.loadFolderContent(folder);
        isSearchRoot = false;
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    /**
     * Marks the list as the search root, restores the search title for the current key and
     * refreshes the view settings; run before each query and once at start.
     */
    private void refreshSearchState() {
        isSearchRoot = true;
        titleMap.put(getCid() + ":" + getDirId(), getString(R.string.search_result_title));
        setTitleText(getDirTitle());
        // Loads the view settings with a callback of its own, which updates only loadState for id
        // 108; the search's results reach the handler.
        fileLoader.refreshListWithCallback((loaderId, args) -> {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            if (loaderId == 108) {
                FileViewConfig config = (FileViewConfig) args[0];
                loadState = config.getRowCount();
            }
        });
    }

    /**
     * Leaves edit mode before the rerun so selection state does not carry over to the new rows.
     */
    private void reloadSearch() {
        exitEditMode();
        search(keyword, false, true, false);
    }

    /**
     * Switches to current-folder scope and reruns the search without clearing focus; with no
     * keyword and no tags only the tab look changes.
     */
    void selectCurrentTab() {
        currentIcon.setVisibility(View.VISIBLE);
        allIcon.setVisibility(View.GONE);
        currentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff_1a2734));
        allText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_b3_1a2734));
        searchCurrent = true;
        if (TextUtils.isEmpty(keyword) && tagList != null && tagList.isEmpty()) {
            return;
        }
        search(keyword, false, false, true);
    }

    /**
     * Switches to whole-disk scope, so getSearchCid returns "0", and reruns the search under the
     * same empty-input rule as selectCurrentTab.
     */
    void selectAllTab() {
        currentIcon.setVisibility(View.GONE);
        allIcon.setVisibility(View.VISIBLE);
        currentText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_b3_1a2734));
        allText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff_1a2734));
        searchCurrent = false;
        if (TextUtils.isEmpty(keyword) && tagList != null && tagList.isEmpty()) {
            return;
        }
        search(keyword, false, false, true);
    }

    /**
     * Keeps the OK button in select mode in step with the selection after each toggle.
     */
    @Override
    protected void toggleFileCheck(RemoteFile file) {
        super.toggleFileCheck(file);
        updateCancelEnabled();
    }

    /**
     * Enabled only when at least one file is selected, and only while the view is visible in
     * select mode.
     */
    private void updateCancelEnabled() {
        if (isSelect && cancelView != null && cancelView.getVisibility() == View.VISIBLE) {
            cancelView.setEnabled(!selectedList.isEmpty());
        }
    }

    /**
     * The options menu stays off on the search screen.
     */
    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    /**
     * Binds the search box and cancel view from the host toolbar; keyword and tagList are read
     * here, so it expects onActivityCreated to have run. In select mode the cancel view becomes a
     * disabled OK button and the box's right button confirms the selection.
     */
    public boolean setupToolbar(Toolbar toolbar) {
        cancelView = toolbar.findViewById(R.id.tv_cancel);
        searchView = toolbar.findViewById(R.id.search_view);
        if (isSelect) {
            cancelView.setText(R.string.ok);
            searchView.setRightButtonListener(this::onSearchConfirmed);
            cancelView.setEnabled(false);
        }
        searchView.setFilterTypeListener(this::onFilterSelected);
        searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a cleared box reacts here: it empties keyword and shows history, or reruns
                // a tag-only search if tags remain. Typed text waits for submit.
                if (TextUtils.isEmpty(newText.trim())) {
                    keyword = "";
                    if (tagList.size() == 0) {
                        showRecordSearch();
                    } else {
                        search(keyword, false, false, true);
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // 提交搜索内容
                submitKeyword(query.trim(), true, true);
                return true;
            }

        });
        // A restored keyword is shown without focus; an empty box gets focus so typing can start.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
            clearSearchFocus();
        } else {
            searchView.requestFocus();
        }
        showKeyboard();
        return true;
    }

    /**
     * Posts the selected files under this fragment's event tag and closes the screen; the text
     * argument is not read.
     */
    private void onSearchConfirmed(String newText) {
        FileSearchEvent.post(FragmentUtils.getEventTag(this), selectedList);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Type 8 means a suffix filter: the suffix is kept and filterType becomes 0. Any other type
     * keeps the type and clears the suffix. The search reruns only when there is a keyword or a
     * tag.
     */
    private void onFilterSelected(Integer type, String suffix) {
        if (type == 8) {
            this.filterType = 0;
            this.suffix = suffix;
        } else {
            this.filterType = type;
            this.suffix = "";
        }
        boolean canSearchTag = (!TextUtils.isEmpty(keyword) || (tagList != null && !tagList.isEmpty()));
        if (canSearchTag) {
            search(keyword, false, false, true);
        }
    }


    /**
     * Opens the keyboard on the focused view after a 100 ms delay.
     */
    public void showKeyboard() {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.showSoftInput(getActivity().getCurrentFocus(), 100L);
    }


    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(getActivity().getCurrentFocus());
    }

    /**
     * Does nothing until setupToolbar has set searchView; otherwise it also hides the keyboard.
     */
    private void clearSearchFocus() {
        if (searchView != null) {
            searchView.clearFocus();
            hideKeyboard();
        }
    }

    /**
     * Reruns the current search from page 0 with no load dialog.
     */
    @Override
    public void refreshList() {
        search(keyword, false, false, false);
    }

    /**
     * Releases the verifier before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (securityVerifier != null) {
            securityVerifier.release();
        }
        super.onDestroy();
    }

    /**
     * Stops any pending verification when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        if (securityVerifier != null) {
            securityVerifier.stopVerify();
        }
        super.onPause();
    }

    /**
     * Shows the attribute dialog as a child fragment; choosing a location closes it and opens that
     * folder.
     */
    @Override
    protected void showFileAttribute(FileAttributeModel fileAttributeModel) {
        FileAttributeFragmentDialog fragment = FileAttributeFragmentDialog.newInstance(fileAttributeModel);
        fragment.setListener((categoryList) -> onCategoryChosen(fragment, categoryList));
        fragment.show(getChildFragmentManager(), "FileAttributeFragmentDialog");
    }

    /**
     * The last entry of the chosen path is opened, so the list must not be empty; a DeleteEvent is
     * then posted.
     */
    private void onCategoryChosen(FileAttributeFragmentDialog fragment, List categoryList) {
        fragment.dismiss();
        CategoryItem categoryItem = (CategoryItem) categoryList.get(categoryList.size() - 1);
        BridgeFileListActivity.launch(getActivity(), categoryItem.getAid(), categoryItem.getCid(), categoryItem.getName(), true);
        DeleteEvent.post();
    }

    /**
     * 按标签搜索
     *
     * @param v
     * @param tagList
     */
    public void onTagsSelected(View v, List<TagViewModel> tagList) {
        // Replaces tagList, so the passed list must be an ArrayList because of the cast; no tags
        // and no keyword shows history, otherwise the search reruns.
        this.tagList = (ArrayList<TagViewModel>) tagList;
        updateTagLayout(tagList);
        if (this.tagList.size() == 0 && TextUtils.isEmpty(keyword)) {
            showRecordSearch();
        } else {
            search(keyword, false, true, true);
        }
        // Posts a BackupEvent, whose handler in this class exits edit mode.
        BackupEvent.post();
    }

    /**
     * The tag row is shown only while at least one tag is set; before inflation the view is null
     * and nothing happens.
     */
    private void updateTagLayout(List<TagViewModel> tagList) {
        if (tagGroupLayout == null) {
            return;
        }
        if (tagList != null && tagList.size() > 0) {
            tagGroupLayout.setVisibility(View.VISIBLE);
        } else {
            tagGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the tapped tag unless one with the same non-empty id is already listed, then reruns the
     * search; the tag fragment is refreshed in every case.
     */
    @Override
    public void onTagClick(View v, TagViewModel tagViewModel, boolean remove) {
        if (tagList.size() == 0) {
            tagList.add(tagViewModel);
            updateTagLayout(tagList);
            search(keyword, false, false, true);
        } else {
            boolean flag = true;
            // Tags with an empty id never count as a match, so such a tag is always added again.
            for (TagViewModel tagView : tagList) {
                if (!TextUtils.isEmpty(tagView.getTagId()) && tagView.getTagId().equals(tagViewModel.getTagId())) {
                    flag = false;
                }
            }
            if (flag) {
                tagList.add(tagViewModel);
                updateTagLayout(tagList);
                search(keyword, false, false, true);
            }
        }
        if (searchTagFragment != null) {
            searchTagFragment.showTags(tagList);
        }
    }


    public void onEventMainThread(BackupEvent event) {
        exitEditMode();
    }

    /**
     * Reruns the search after one second, checking listView again because the view may be gone by
     * then.
     */
    public void onEventMainThread(ReloadEvent event) {
        if (listView != null) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        search(keyword, false, false, true);
                    }
                }
            }, 1000);
        }
    }

    /**
     * The scope tabs are shown outside edit mode and hidden inside it, so the scope cannot change
     * during a selection.
     */
    @Override
    protected void exitEditMode() {
        super.exitEditMode();
        searchTypeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void enterEditMode() {
        super.enterEditMode();
        searchTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Files are added to the list only when the scope is the current folder and a real filter cid
     * (non-empty, not "0") was given; otherwise they are dropped.
     */
    @Override
    protected void addFiles(ArrayList<RemoteFile> filesToAdd) {
        boolean flag = !TextUtils.isEmpty(searchFilterCid) && !"0".equals(searchFilterCid);
        if (searchCurrent && flag) {
            super.addFiles(filesToAdd);
        }
    }

    /**
     * Always hides the loading view when it exists, whatever isShow is.
     */
    @Override
    protected void showLoadingView(boolean isShow) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    /**
     * For type 4 a changed file stays only if its display name still contains one of the
     * space-separated keyword parts. Example: keyword "q1 report" keeps "report.pdf" and
     * highlights it again, but removes "notes.txt". Type 8 schedules a pull refresh.
     */
    @Override
    public void onEventMainThread(ListEvent event) {
        super.onEventMainThread(event);
        if (event.getType() == 4) {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            RemoteFile removeFile = event.getFile();
            String name = removeFile.getFileNameForDisplay();
            // Each word is matched on its own, so one matching word is enough to keep the row.
            String[] split = keyword.split(" ");
            boolean contain = false;
            for (String spl : split) {
                if (name.contains(spl)) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                mList.remove(removeFile);
                adapter.notifyDataSetChanged();
            } else {
                // The plain name is set first so highlightInto starts from unmarked text.
                removeFile.setHighlightString(new SpannableString(removeFile.getFileNameForDisplay()));
                removeFile.setHighlightString(HighlightHelper.getInstance().highlightInto(keyword, removeFile.getHighlightString(), removeFile.getFileNameForDisplay()));
                adapter.updateItem(removeFile);
            }
            // The empty view follows the list after the removal.
            if (mList.isEmpty()) {
                DiskSearchFragment.this.showNoFileEmpty();
            } else {
                DiskSearchFragment.this.hideEmptyView();
            }
        } else if (event.getType() == 8 && listView != null) {
            listView.postDelayed(() -> triggerPullRefresh(), 800);
        }
    }

    /**
     * Checked again because it runs 800 ms after the event and the view may be gone by then.
     */
    private void triggerPullRefresh() {
        if (getActivity() == null || getActivity().isFinishing() || refreshLayout == null || listView == null) {
            return;
        }
        onPullRefresh(null);
    }

    /**
     * Has no effect on this screen.
     */
    @Override
    public void onDirSelected(String cid, String name) {

    }

    /**
     * Left empty, so file operation events do nothing here.
     */
    @Override
    public void onEventMainThread(FileOperationEvent event) {

    }

}
