/*
 * Runs a folder search screen on top of the file browser. A search view in the action bar, a scope
 * label (all folders or current folder) and a tag bar all drive performSearch, which checks the
 * input, makes the list the search-result root again and asks fileLoader for a page of matches.
 * While rootFlag is true, refresh, pull-to-refresh and paging rerun the search; after a folder is
 * entered they fall back to normal browsing. With no keyword and no tags, a topic search fragment
 * is shown instead of results. Tag changes arrive from the tag fragment, from tag clicks in the
 * list and, over EventBus, from a tag picker screen.
 */
package com.oblefen.androidclient.uidisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MyFileActivity;
import com.main.disk.file.uidisk.adapter.DiskFileAdapter;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.PathSegment;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.event.SearchKeywordEvent2;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.oblefen.androidclient.uidisk.helper.FileHelper;
import com.oblefen.androidclient.uidisk.helper.FileTransferHelper;
import com.oblefen.androidclient.uidisk.helper.RefreshEvent;
import com.oblefen.androidclient.uidisk.fragment.FileAttributeFragmentDialog;
import com.oblefen.androidclient.uidisk.model.DiskSortModel;
import com.oblefen.androidclient.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.uidisk.view.FilterPopupWindow;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.yywHome.event.TopicTagEvent;
import com.oblefen.androidclient.yywHome.fragment.TopicSearchFragment;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.melverel.tag.activity.TagActivityLauncher;
import com.melverel.tag.fragment.SearchTagFragment;

import de.greenrobot.event.EventBus;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹搜索
 */
public class DiskSearchActivity extends MyFileActivity implements DiskFileAdapter.Callback, SearchTagFragment.OnTagToggleListener {


    /**
     * Tag bar, shown only while at least one tag is selected (see setTopTagVisibility).
     */
    @BindView(R.id.top_tag_group_layout)
    View topTagGroupLayout;

    /**
     * Scope label; picking an item from its popup sets both its text and filterCurrentDir.
     */
    @BindView(R.id.tv_filter)
    TextView tviFilter;


    /**
     * Created in onCreateOptionsMenu, so it is null until the menu exists; hideSearchKeyboard and
     * onLoadComplete check for null before using it.
     */
    private YYWSearchView searchView;
    /**
     * Topic search fragment shown in the content area when there is nothing to search; created
     * lazily by showTopicSearchFragment.
     */
    private SearchFragment searchFragment;

    /**
     * Last trimmed query; set only by startSearch and reset to empty when the search text is
     * erased.
     */
    private String keyword = "";
    //要过滤的cid
    private String filterCid;
    //标签
    private ArrayList<TopicTag> topicTags;
    //搜索文件类型
    private int searchType;

    /**
     * Picker mode read from the intent: it turns off checkboxes and makes a folder tap choose a
     * transfer target.
     */
    private boolean toCopyOrMove;

    /**
     * Search scope: true searches the folder from getSearchCid, false sends "0". It must also be
     * true for the star flag to reach the loader.
     */
    private boolean filterCurrentDir = true;

    View searchHeaderLayout;

    private boolean isStarSearch;

    private SearchTagFragment searchTagFragment;

    /**
     * Collects launch options and writes them as intent extras; the keys onCreate reads
     * (search_filter_cid, search_topic_tag_list, search_type, to_copy_or_move, is_star_search)
     * must match the ones written in buildIntent.
     */
    public static class SearchIntentBuilder {
        private Context context;
        private boolean closeToFileRoot;
        private String filterCid;
        private ArrayList<TopicTag> topicTags;
        private int offLine;
        private int searchType;
        private boolean toCopyOrMove;
        private boolean starSearch;

        public SearchIntentBuilder(Context context) {
            this.context = context;
        }

        public SearchIntentBuilder setCloseToFileRoot(boolean isClose) {
            this.closeToFileRoot = isClose;
            return this;
        }

        public SearchIntentBuilder setFilterCid(String cid) {
            this.filterCid = cid;
            return this;
        }

        public SearchIntentBuilder setStarSearch(boolean searchStarFile) {
            this.starSearch = searchStarFile;
            return this;
        }

        public SearchIntentBuilder setToCopyOrMove(boolean toCopyOrMove) {
            this.toCopyOrMove = toCopyOrMove;
            return this;
        }

        public SearchIntentBuilder setSearchType(int searchType) {
            this.searchType = searchType;
            return this;
        }

        public SearchIntentBuilder setOffLine(int offLine) {
            this.offLine = offLine;
            return this;
        }

        public SearchIntentBuilder setTopicTags(ArrayList<TopicTag> topicTags) {
            this.topicTags = topicTags;
            return this;
        }

        public Intent buildIntent() {
            Intent intent = new Intent(context, DiskSearchActivity.class);
            intent.putExtra("close_to_file_root", closeToFileRoot);
            intent.putExtra("search_filter_cid", filterCid);
            intent.putExtra("search_topic_tag_list", topicTags);
            intent.putExtra("to_off_line", offLine);
            intent.putExtra("search_type", searchType);
            intent.putExtra("to_copy_or_move", toCopyOrMove);
            intent.putExtra("is_star_search", starSearch);
            return intent;
        }

        /**
         * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
         * flag is added only in that case.
         */
        public void launch() {
            Intent intent = buildIntent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any base setup that reads it already sees long-click
        // turned off.
        longClickEnabled = false;

        super.onCreate(savedInstanceState);

        setupActionBar();

        tviFilter.setVisibility(View.VISIBLE);

        //缓存搜索到的文件结果标题
        dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(), getString(R.string.search_result_title));
        setTitlebarText(getString(R.string.search_result_title));

        // Missing extras fall back to a null cid, no tags, type 0 and both flags false.
        filterCid = getIntent().getStringExtra("search_filter_cid");
        topicTags = getIntent().getParcelableArrayListExtra("search_topic_tag_list");
        searchType = getIntent().getIntExtra("search_type", 0);
        toCopyOrMove = getIntent().getBooleanExtra("to_copy_or_move", false);
        isStarSearch = getIntent().getBooleanExtra("is_star_search", false);

        // Later code calls topicTags.size() without a null check, so a missing extra becomes an
        // empty list.
        if (topicTags == null) {
            topicTags = new ArrayList<>();
        }

        //filterCid为空或为0时显示全部，否则显示当前目录
        tviFilter.setText((TextUtils.isEmpty(filterCid) || filterCid.equals("0")) ? getString(R.string.disk_all) : getString(R.string.disk_current));
        //重置rootFlag和排序
        resetSearchState();

        // Touching the list hides the keyboard; returning false leaves scrolling and item clicks
        // to the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideSearchKeyboard();
                        break;
                }
                return false;
            }
        });
        //有关键字，或者有标签
        if (!TextUtils.isEmpty(keyword) || topicTags.size() > 0) {
            performSearch(keyword, false, true, true);
        } else {
            // With neither keyword nor tags there is nothing to query, so the topic search
            // fragment is shown instead of results.
            closeLoadingDialog();
            showTopicSearchFragment();
        }
        setOptionsEnabled(false);

        // Star markers are hidden in search results, and this activity receives the adapter's
        // callbacks.
        if (adapter instanceof DiskFileAdapter) {
            ((DiskFileAdapter) adapter).setShowStar(false);
            ((DiskFileAdapter) adapter).setCallback(this);
        }

        showTagFragment();

        setTopTagVisibility(topicTags);

        // The shared header is hidden; isHeaderVisible also reports false.
        searchHeaderLayout = findViewById(R.id.ll_header);

        if (searchHeaderLayout != null) {
            searchHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checkboxes are offered only outside copy/move mode; this is set again on every result page
     * before the base class renders it.
     */
    @Override
    protected void showFileList(FileListResult fileList, boolean isShowSHA) {
        ((DiskFileAdapter) adapter).setCheckable(!toCopyOrMove);
        super.showFileList(fileList, isShowSHA);
    }

    private void showTagFragment() {
        searchTagFragment = SearchTagFragment.newInstance(topicTags);

        // replace keeps a single tag fragment in tag_list; commitAllowingStateLoss lets this run
        // even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.tag_list, searchTagFragment, "SearchTagFragment").commitAllowingStateLoss();
    }

    private void showTopicSearchFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Each call creates a new fragment and replaces whatever was in content, so searchFragment
        // always refers to the latest one.
        searchFragment = TopicSearchFragment.newInstance(1, 0);

        transaction.replace(R.id.content, searchFragment, SearchFragment.class.getName()).commitAllowingStateLoss();
    }

    /**
     * Brings the topic view back when query and tags are both cleared: it refreshes and shows the
     * existing fragment, or creates one if none exists. Nothing happens while finishing.
     */
    private void showSearchFragment() {
        if (!isFinishing()) {
            if (searchFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                //触发刷新
                searchFragment.refresh();
                transaction.show(searchFragment).commitAllowingStateLoss();
            } else {
                showTopicSearchFragment();
            }
        }
    }

    /**
     * Opens the tag picker with the current tags. The tag string passed here is matched in
     * onEventMainThread(TopicTagEvent) to recognise the picker's result.
     */
    public void openTopicSearchActivity() {
        TagActivityLauncher.launch(this,topicTags,true,false,FragmentTagUtils.getTag("disk_search_event_bus_tag"));
    }

    /**
     * Events tagged for this activity go to the base handler and then hide the topic fragment.
     * Events tagged by the picker replace topicTags (the list must be an ArrayList for the cast),
     * sync the tag fragment and tag bar, then either show the topic fragment (when tags and
     * keyword are both empty) or rerun the search.
     */
    @Override
    public void onEventMainThread(TopicTagEvent event) {
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            super.onEventMainThread(event);

            hideSearchFragment();
        } else if (FragmentTagUtils.getTag("disk_search_event_bus_tag").equals(event.getTag())) {

            // A picker result without a tag list leaves the current tags and results untouched.
            if (event.getTags() == null) {
                return;
            }
            topicTags = (ArrayList<TopicTag>) event.getTags();
            //更新标签
            if (searchTagFragment != null)
                searchTagFragment.updateTags(topicTags, true);

            setTopTagVisibility(topicTags);

            if (topicTags.size() == 0 && TextUtils.isEmpty(keyword)) {
                showSearchFragment();
            } else {

                performSearch(keyword, false, true, true);
                hideSearchFragment();
            }
        }
    }


    /**
     * 文件夹搜索列表项点击事件
     */
    @Override
    protected void onFolderClick(FileItem2 obj) {
        // In picker mode the tapped folder's aid and cid become the target and the screen closes;
        // otherwise the folder opens in a new browser with the current openMode.
        if (toCopyOrMove) {
            FileTransferHelper.setTarget(obj.getAid(), obj.getCid());
            finish();
        } else {
            MyFileActivity.launch(this, obj.getAid(), obj.getCid(), obj.getName(), openMode, false);
        }
    }

    /**
     * 单个item变化后重新搜索
     *
     * @param obj
     */
    @Override
    protected void onItemRemoved(FileItem2 obj) {
        // The whole result set is reloaded from offset 0 rather than the one item being removed
        // from the list.
        performSearch(keyword, false, true, true);
    }


    //发送搜索关键字事件
    private void postSearchEvent(String keyword) {
        // Makes sure the topic fragment exists, hides it so the results stay visible, then
        // broadcasts the keyword.
        if (searchFragment == null) {
            showTopicSearchFragment();
        }
        hideSearchFragment();
        EventBus.getDefault().post(new SearchKeywordEvent2(keyword));

    }

    private void hideSearchFragment() {
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        }
    }

    //获得搜索文件夹的关键字
    public void onEventMainThread(SearchKeywordEvent event) {
        // A keyword chosen elsewhere is copied into the search view and searched with the keyboard
        // hidden and loading shown; searchView must already exist at this point.
        searchView.setText(event.getKeyword());
        startSearch(event.getKeyword(), true, true);
    }

    /**
     * @param keepCurrent   是否保持当前访问，不重置
     */
    private void performSearch(String key, boolean keepCurrent, boolean needFocusHide, boolean isShowLoading) {
        // Nothing is searched while the activity is finishing or when there is no account.
        if (this.isFinishing() || DiskApplication.getInstance().getAccount() == null) {
            return;
        }
        //隐藏搜索历史记录(如果有历史的话)
        hideSearchKeywordsGuard();
        // An empty key is accepted only when tags are selected, which allows a tags-only search.
        if (TextUtils.isEmpty(key)) {
            if (topicTags == null || topicTags.size() <= 0) {
                closeRefreshing();
                ToastUtils.show(this, getString(R.string.search_key_not_null));
                return;
            }
        } else {
            //限制字符不少于两个
            if (!DiskApplication.getInstance().getAccount().isShortKeywordAllowed() && key.trim().length() < 2) {
                closeLoadingDialog();
                closeRefreshing();
                ToastUtils.showResource(this, R.string.input_content_length_error_tip, 0);
                return;
            }
        }

        if (needFocusHide) {
            hideSearchKeyboard();
        }

        // Example: with 40 results already loaded, loading more requests from offset 40; a fresh
        // search clears checkData and starts at 0.
        int offset = 0;
        if (!keepCurrent) {
            //重新查询
            checkData.clear();
        } else {
            //加载更多
            offset = mFileList != null ? mFileList.getLoadedCount() : 0;
        }
        if (isShowLoading) {
            showLoadingDialog();
        }

        // Only non-empty keywords are broadcast; a tags-only search posts no keyword event.
        if (!TextUtils.isEmpty(key)) {
            postSearchEvent(key);
        }

        // Every search, load-more included, marks the list as the result root again and rereads
        // the sort direction.
        resetSearchState();

        // Tags are sent as a comma-joined id string (null when there are none), the folder comes
        // from getSearchCid, and the star flag is sent only when both the scope and star search
        // call for it.
        fileLoader.search(key, offset, 115, keepCurrent, joinTagNames(topicTags), getSearchCid(),
                searchType, filterCurrentDir && isStarSearch);

    }

    //获得搜索cid
    public String getSearchCid() {
        LogUtils.log("cid:" + filterCid);
        LogUtils.log("cid folder:" + getCurrentCid());
        //选中全部
        if (!filterCurrentDir)
            return "0";
        // Example: scope all gives "0". Scope current with a current cid of "0" or empty gives
        // filterCid, e.g. "42". Inside folder "77" it gives "77".
        if ("0".equals(getCurrentCid()) || TextUtils.isEmpty(getCurrentCid())) {
            return filterCid;
        } else {
            return getCurrentCid();
        }
    }

    //将tag id 以,分隔开
    private String joinTagNames(ArrayList<TopicTag> tags) {
        // Returns null for a null or empty list and an empty string when no tag has an id. The
        // lambda appends each non-empty id with a trailing comma, which the substring then drops:
        // "3,8," becomes "3,8".
        String str = null;
        if (tags != null && !tags.isEmpty()) {
            final StringBuilder tagsStr = new StringBuilder();
            Observable.a(tags).c(r -> {
                if (!TextUtils.isEmpty(r.getTagId())) {
                    tagsStr.append(r.getTagId());
                    tagsStr.append(",");
                }
            });

            str = TextUtils.isEmpty(tagsStr.toString()) ? "" :
                    tagsStr.toString().substring(0, tagsStr.toString().length() - 1);
            LogUtils.log("jdoe: 标签拼接" + str);
        }
        return str;
    }

    /**
     * The keyboard is hidden 10 ms after loading ends. View.postDelayed runs the task on the UI
     * thread.
     */
    @Override
    protected void onLoadComplete() {
        if (searchView != null) {
            searchView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSearchKeyboard();

                }
            }, 10);
        }
    }

    /**
     * The message includes the keyword when there is one; otherwise a generic not-found text is
     * shown.
     */
    @Override
    protected void showEmptyResult() {
        if (!TextUtils.isEmpty(keyword)) {
            showEmptyMessage(getString(R.string.search_empty_string, keyword), R.drawable.ic_chat_empty);
        } else {
            showEmptyMessage(getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
        }
    }

    /**
     * Whatever message is passed in is replaced by the same keyword-based text, and the icon comes
     * from getEmptyViewResId.
     */
    @Override
    protected void showEmptyMessage(String message, int icon) {
        if (!TextUtils.isEmpty(keyword)) {
            message = getString(R.string.search_empty_string, keyword);
        } else {
            message = getString(R.string.message_load_no_find_file);
        }
        showEmptyView(emptyView, message, getEmptyViewResId());
    }

    /**
     * At the search root a refresh reruns the search from scratch; inside a folder opened from the
     * results, the base folder refresh applies.
     */
    @Override
    protected void onRefresh() {
        if (isRootDir()) {
            reloadSearch();
        } else {
            super.onRefresh();
        }
    }

    @Override
    protected void onPullRefresh() {
        if (isRootDir()) {
            reloadSearch();
        } else {
            super.onPullRefresh();
        }
    }

    /**
     * At the search root, loading more pages the search from the loaded count, with the footer
     * shown and no loading dialog.
     */
    @Override
    public void loadNext() {
        if (isRootDir()) {
            showFootView(true);
            performSearch(keyword, true, true, false);
        } else {
            super.loadNext();
        }
    }

    //更新当前搜索目录的属性
    @Override
    protected void refreshSortSetting(boolean isForce) {
        // The callback is posted to mHandler. Only type 108 carries a DiskSortModel: its order is
        // cached per cid, and its direction and field become the active sort.
        fileLoader.loadSortSetting((type, args) -> mHandler.post(() -> {
            if (type == 108) {
                DiskSortModel model = (DiskSortModel) args[0];
                DiskApplication.getInstance().getSortCache().put(model.getCid(), model.getOrder());

                sortAscending = model.getAsc();
                sortField = model.getOrderField();
            }
        }));
    }

    /**
     * Only ever sets rootFlag to true, when the parent cid is "0"; it never clears it.
     */
    @Override
    protected void updateRootFlag() {
        if ("0".equals(getParentCid())) {
            rootFlag = true;
        }
    }


    //进入子目录后不再是搜索结果根目录
    @Override
    protected void enterFolder(FileItem2 item) {
        // Cleared after super.enterFolder, so refresh and paging inside the folder use normal
        // browsing.
        super.enterFolder(item);
        rootFlag = false;
    }

    /**
     * 文件夹搜索返回按钮监听，直接返回即可
     */
    @Override
    public void rootDirBack() {
        // At the search root, back closes the screen instead of moving up a level.
        finish();
    }


    /**
     * Makes the current list the search root with the results title and hides dirInfoView. Unlike
     * refreshSortSetting, its sort callback is not posted through mHandler and sets only
     * sortAscending.
     */
    private void resetSearchState() {
        rootFlag = true;    //设置当前目录为文件夹搜索结果集目录
        dirNameCache.put(getCurrentAid() + ":" + getCurrentCid(), getString(R.string.search_result_title));
        setTitlebarText(getCurrentDirName());
        if (dirInfoView != null) dirInfoView.setVisibility(View.GONE);

        //读取当前目录的排序设置
        fileLoader.loadSortSetting((type, args) -> {
            if (type == 108) {
                DiskSortModel model = (DiskSortModel) args[0];
                sortAscending = model.getAsc();
            }
        });
    }


    /**
     * Clears the list first, so the fresh first page replaces the old results.
     */
    private void reloadSearch() {
        resetList();
        performSearch(keyword, false, true, false);
    }

    /**
     * Shows the up arrow but no title or logo; getSupportActionBar must return non-null here.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
    }

    /**
     * Right edge of the filter label in screen pixels; before the label is laid out, both the
     * location and the measured width are 0.
     */
    private int getFilterViewRight() {
        final int[] location = new int[2];
        tviFilter.getLocationOnScreen(location);
        return location[0] + tviFilter.getMeasuredWidth();
    }

    @OnClick({R.id.tv_filter})
    void onFilterClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                FilterPopupWindow popupWindow = new FilterPopupWindow(this);

                // filterCurrentDir becomes true only when the trimmed text equals the
                // current-folder string. The search then reruns without hiding the keyboard.
                popupWindow.setOnItemSelectedListener(text -> {
                    tviFilter.setText(text);

                    filterCurrentDir = text.trim().equals(getString(R.string.disk_current));

                    if (!TextUtils.isEmpty(keyword) || topicTags == null || !topicTags.isEmpty()) {
                        performSearch(keyword, false, false, true);
                    }
                });
                popupWindow.showAsDropDown(view);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // The search view is the menu item's action view, so it exists only after this method has
        // run.
        searchView = (YYWSearchView) MenuItemCompat.getActionView(searchItem);

        // The width is capped at the screen width minus the filter label's right edge and a
        // further amount, so the view stops before the label.
        searchView.setMaxWidth(NetworkUtils2.getScreenWidth(this) - getFilterViewRight()
                - androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 6.0F));

        customizeSearchIcon();

        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startSearch(query.trim(), true, true);
                return true;
            }

            // Only clearing the text has an effect: keyword is reset, then the topic fragment
            // shows if no tags are selected, otherwise a tags-only search runs. Typing alone does
            // not search until submit.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText.trim())) {
                    keyword = "";
                    if (topicTags.size() == 0) {
                        showSearchFragment();
                    } else {
                        performSearch(keyword, false, false, true);
                    }
                }
                return true;
            }
        });

        // A saved keyword is put back into the field without submitting; otherwise the field takes
        // focus for typing.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setQuery(keyword, false);
            hideSearchKeyboard();
        } else {
            searchView.requestFocus();
        }
        showInput();
        return true;
    }

    /**
     * Hides the search_mag_icon image by giving it zero max width and no drawable.
     */
    private void customizeSearchIcon() {
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        icon.setAdjustViewBounds(true);
        icon.setMaxWidth(0);
        icon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setImageDrawable(null);
    }

    /**
     * Null or blank queries are ignored; keyword is stored trimmed before searching.
     */
    private void startSearch(String query, boolean needFocusHide, boolean isShowLoading) {
        if (query != null) {
            if (!TextUtils.isEmpty(query.trim())) {
                keyword = query.trim();
                performSearch(keyword, false, needFocusHide, isShowLoading);
            }
        }
    }


    /**
     * 隐藏ActionBar上的键盘
     */
    private void hideSearchKeyboard() {
        if (searchView != null) {
            searchView.clearFocus();
            hideInput();
        }

    }

    @Override
    protected void reload() {
        // A reload keeps the keyboard as it is and shows no loading dialog.
        performSearch(keyword, false, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("file activity destory");
    }

    /**
     * 显示属性框
     *
     * @param model
     */
    @Override
    protected void showFileAttributes(FileAttributeModel model) {
        FileAttributeFragmentDialog dialog = FileAttributeFragmentDialog.newInstance(model);
        dialog.setPathClickListener(new FileAttributeFragmentDialog.PathClickListener() {
            @Override
            public void onPathChildrenClick(List<PathSegment> segments) {
                dialog.dismiss(); //关闭属性框
                // The last path segment is the folder that opens, so segments must not be empty.
                PathSegment pathSegment = segments.get(segments.size() - 1);
                //打开所选路径的文件夹
                MyFileActivity.launch(DiskSearchActivity.this, pathSegment.getAid(), pathSegment.getCid(), pathSegment.getName(), true);
                FileHelper.notifyPathOpened();
            }
        });
        dialog.show(getSupportFragmentManager(), "FileAttributeFragmentDialog");
    }

    @Override
    protected void onEditModeFinished() {
        super.onEditModeFinished();
        searchView.clearFocus();
    }

    @Override
    protected boolean isHeaderVisible() {
        return false;
    }

    @Override
    public void onToggleTag(View view, Object obj, String tagId, boolean isAdd, List<TopicTag> tags) {
        // Takes the fragment's list as the new topicTags (it must be an ArrayList). It shows the
        // topic fragment when tags and keyword are both empty, and searches otherwise. The
        // RefreshEvent posted afterwards is also handled by this activity, which calls resetList.
        topicTags = (ArrayList<TopicTag>) tags;
        setTopTagVisibility(tags);

        if (topicTags.size() == 0 && TextUtils.isEmpty(keyword)) {
            showSearchFragment();
        } else {
            performSearch(keyword, false, true, true);
        }

        RefreshEvent.post();

    }

    private void setTopTagVisibility(List<TopicTag> tags) {
        if (topTagGroupLayout != null) {
            if (tags != null && tags.size() > 0) {
                topTagGroupLayout.setVisibility(View.VISIBLE);
            } else {
                topTagGroupLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A tapped tag is added only if no selected tag with a non-empty id has the same id. With ids
     * [3], tapping 3 does nothing, while tapping 8 appends it and searches. The tag fragment is
     * updated in every case.
     */
    @Override
    public void onClickTag(View view, View view1, Object obj, String tagId, boolean isAdd) {
        TopicTag tag = (TopicTag) obj;
        if (tag == null) {
            return;
        }


        if (topicTags.size() != 0) {
            boolean isRepeat = true;
            for (TopicTag topicTag : topicTags) {
                if (!TextUtils.isEmpty(topicTag.getTagId())) {
                    if (topicTag.getTagId().equals(tag.getTagId())) {
                        isRepeat = false;
                        break;
                    }
                }
            }
            if (isRepeat) {
                topicTags.add(tag);
                setTopTagVisibility(topicTags);
                performSearch(keyword, false, false, true);
            }
        } else {
            topicTags.add(tag);
            setTopTagVisibility(topicTags);
            performSearch(keyword, false, false, true);
        }

        if (searchTagFragment != null)
            searchTagFragment.updateTags(topicTags, true);

    }

    /**
     * Clears the list whenever a RefreshEvent arrives, including the one posted by onToggleTag.
     */
    public void onEventMainThread(RefreshEvent event) {
        resetList();
    }

    @Override
    public void refreshCopyOrPasteTarget(String name, String cid) {

    }
}
