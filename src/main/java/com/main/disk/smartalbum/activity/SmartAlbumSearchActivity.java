/*
 * Lets the user search the smart album by keyword or by a saved history entry, show the matching
 * photos in a grid, and act on a multi-selection of them. Typed text fetches keyword hints through
 * SearchHintPresenter, and a submitted or chosen query goes through searchPhotos, which stores it
 * in the LRU-backed history and calls loadPhotos. Results come back through operationCallback,
 * which fills the adapter and switches between the result view and the history/empty view.
 * Selection mode is driven by the adapter listener and onCheckState, which rebuilds
 * selectedPhotos. The delete, share, download, add-to-album and encrypt actions all read that
 * list. EventBus events and presenter callbacks then close select mode, reload the results or
 * route sharing.
 */
package com.main.disk.smartalbum.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;
import com.main.common.component.shot.mvp.view.DelShotFileOnlyCloudView;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.YYWSearchViewV1;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.photo.backup.AlbumPhotoPresenter;
import com.main.disk.photo.callback2.AlbumListView;
import com.main.disk.photo.event.DownloadFloatWindowEvent;
import com.main.disk.photo.event.ProgressUpdateEvent;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumItem;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.utils.PhotoDownloadFloatWindowUtils;
import com.main.disk.photo.utils.PhotoFileHelper;
import com.main.disk.smartalbum.action.CloudPhotoPreparer;
import com.main.disk.smartalbum.action.DownloadHandler;
import com.main.disk.smartalbum.action.ShareHandler;
import com.main.disk.smartalbum.adapter.AlbumSearchHistoryTagAdapter;
import com.main.disk.smartalbum.adapter.SmartAlbumPhotoListAdapter;
import com.main.disk.smartalbum.adapter.SmartPhotoSelectListener;
import com.main.disk.smartalbum.contract.DownloadContract;
import com.main.disk.smartalbum.contract.PhotoPreparer;
import com.main.disk.smartalbum.contract.ShareContract;
import com.main.disk.smartalbum.dialog.DeletePhotoCallback;
import com.main.disk.smartalbum.dialog.DeletePhotoDialog;
import com.main.disk.smartalbum.event.AlbumChangeEvent;
import com.main.disk.smartalbum.event.SmartAlbumClearEvent;
import com.main.disk.smartalbum.fragment.AlbumSearchHistoryTagFragment;
import com.main.disk.smartalbum.mvp.presenter.SearchHintPresenter;
import com.main.disk.smartalbum.mvp.view.SearchHintView;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.main.disk.smartalbum.model.GroupedAlbumModel;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.SimpleName;
import com.main.disk.smartalbum.model.SmartAlbumItem;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.life.calendar.util.IntParser;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.tracking.PageTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 智能相册搜索
 */
public class SmartAlbumSearchActivity extends BaseCommonActivity implements DelShotFileOnlyCloudView, AlbumListView, SearchHintView {

    /**
     * Capacity of historyCache, so at most five distinct history names are kept and written back
     * to settings.
     */
    private final static int CLEAR_CACHE_MAX_SIZE = 5;
    @BindView(R.id.img)
    ImageView ivEmptyView;
    @BindView(R.id.text)
    TextView tvEmptyView;
    @BindView(R.id.rv_search_match_hint)
    RecyclerView rvSearchMatchHint;
    private AlbumSearchHistoryTagAdapter searchHintAdapter;
    /**
     * Created in restoreState and read by most handlers, including the select listener wired in
     * resetToolbarFocus.
     */
    SmartAlbumPhotoListAdapter photoListAdapter;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.rv_photo_list)
    RecyclerView mPhotoRecyclerView;
    @BindView(R.id.layout_empty_view)
    FrameLayout mEmptyLayout;
    @BindView(R.id.tv_photo_video_count)
    TextView tvPhotoVideoCount;
    @BindView(R.id.yyw_search_view)
    YYWSearchViewV1 mSearchView;
    /**
     * Set in onCreateOptionsMenu and stays null until the menu is built. Its label also records
     * the current mode: onSearchMenuClick compares it with the search and multiple-choice strings
     * to decide what a click does.
     */
    TextView menuSearchText;
    @BindView(R.id.layout_select_bottom)
    LinearLayout layoutSelectBottom;
    @BindView(R.id.layout_select_top)
    FrameLayout layoutSelectTop;
    // 取消，全选按钮
    @BindView(R.id.tv_btn_select_cancel)
    TextView tvBtnSelectCancel;
    @BindView(R.id.tv_btn_selected_all)
    TextView tvBtnSelectedAll;
    // 选中的个数
    @BindView(R.id.tv_selected_count)
    TextView tvSelectedCount;
    @BindView(R.id.action_delete)
    TextView actionDelete;
    @BindView(R.id.action_share)
    TextView actionShare;
    @BindView(R.id.action_download)
    TextView actionDownload;
    @BindView(R.id.action_add)
    TextView actionAdd;
    @BindView(R.id.action_encrypt)
    TextView actionEncrypt;
    @BindView(R.id.view_foreground_bottom_button_unable)
    View viewForegroundBottomButtonUnable;
    /**
     * Delete type picked in the dialog and passed to searchPresenter.addPhotos once the cloud
     * delete succeeds.
     */
    int deleteType;
    private SmartAlbumPresenter searchPresenter;
    private ShotFilePresenter cloudDeletePresenter;
    private AlbumPhotoPresenter albumPresenter;
    private PhotoFileHelper photoDownloadHelper;
    // 要分享的文件列表
    private ArrayList<RemoteFile> shareFiles = new ArrayList<>();

    /**
     * Snapshot of the adapter's selected models, rebuilt only by onCheckState. exitSelectMode does
     * not clear it, so startDownImage after onActivityResult still sees the earlier selection.
     */
    private List<SmartAlbumPhotoModel> selectedPhotos = new ArrayList<>();

    /**
     * Last text sent for hints. onSearchFocusChanged refetches only when the box text differs from
     * it.
     */
    private String lastQuery = "";
    /**
     * Name of the last history entry chosen. onQueryTextChange keeps hasRestoredSearch set while
     * the box still holds exactly this text.
     */
    String lastSearchKeyword = "";
    /**
     * Mirror of the adapter's all-selected state. onSelectAllClick toggles it and onCheckState
     * re-reads it from the adapter.
     */
    private boolean allSelected = false;
    private DownloadContract albumPhotoManager = new DownloadHandler();
    private ShareContract shareManager = new ShareHandler();
    private PhotoPreparer photoHelper = new CloudPhotoPreparer();
    // 从历史记录选择关键字时为true，此时不请求联想
    boolean fromHistory;
    // 搜索的关键字
    String searchKeyword;
    // 相册的id
    String searchSourceId;
    //搜索类型
    private int searchType;
    /**
     * True after a history entry carrying an album id or type value is chosen. While set,
     * loadPhotos sends an empty keyword, and searchPhotos keeps the previous searchType when given
     * 0.
     */
    boolean hasRestoredSearch;

    /**
     * Keyed by entry name, so saving an existing name replaces that entry and marks it most
     * recently used.
     */
    private LruCache<String, SmartAlbumItem> historyCache;
    SearchHintPresenter searchHintPresenter;

    /**
     * Receives search results and the post-delete notice from searchPresenter. Only these two
     * callbacks are overridden.
     */
    private SmartAlbumView operationCallback = new SmartAlbumEmptyView() {
        @Override
        public void showAlbumDetail(PhotoPage pageResult) {
            // Hides the loading dialog shown by loadPhotos. It then replaces the list and picks
            // the result or empty layout from whether the page has photos.
            dismissProgress();
            List<SmartAlbumPhotoModel> photos = pageResult.getPhotos();
            photoListAdapter.replaceAll(photos);
            updateSearchMode(photos.isEmpty());
            tvPhotoVideoCount.setText(buildCountText(pageResult.getTotal(), pageResult.getOffset()));
        }

        @Override
        public void showLoading() {
            dismissProgress();
            // Despite its name, this callback reports a finished delete: it toasts success, leaves
            // select mode and reloads, so removed photos disappear from the grid.
            ToastUtils.showResource(SmartAlbumSearchActivity.this, R.string.delete_success, 1);
            exitSelectMode();
            loadPhotos();
        }
    };

    public static void launch(Context context) {
        Intent photoIntent = new Intent(context, SmartAlbumSearchActivity.class);
        context.startActivity(photoIntent);
    }

    /**
     * Merges the stored JSON history into historyCache, adds or refreshes the entry for query,
     * then writes the cache back as JSON ordered from least to most recently used. With five
     * entries stored, a sixth new name evicts the least recent one. Empty queries are skipped, and
     * so is every call made before restoreState creates the cache. Any parse or write exception is
     * printed and dropped, which leaves the stored history unchanged.
     */
    private void saveSearchHistory(String albumId, int type, int count, String query) {
        if (TextUtils.isEmpty(query) || historyCache == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            String json = SettingUtil.getInstance().getPhotoSearchHistory();
            // Stored entries with a null or empty name are skipped. Duplicate names collapse to
            // the last one read.
            if (!TextUtils.isEmpty(json)) {
                List<SmartAlbumItem> history = gson.fromJson(json, new TypeToken<List<SmartAlbumItem>>() {
                }.getType());
                if (history != null) {
                    for (SmartAlbumItem her : history) {
                        if (her == null || TextUtils.isEmpty(her.name)) {
                            continue;
                        }
                        historyCache.put(her.name, her);
                    }
                }
            } else {
                // With nothing stored, the cache is emptied so entries removed elsewhere are not
                // written back.
                historyCache.evictAll();
            }

            SmartAlbumItem her = new SmartAlbumItem(query);
            // The type and count are recorded only when both are positive. For example, (3, 12)
            // stores "3" and "12", while (3, 0) stores neither.
            if (type > 0 && count > 0) {
                her.trValue = String.valueOf(type);
                her.count = String.valueOf(count);
            }

            if (!TextUtils.isEmpty(albumId)) {
                her.albumId = albumId;
            }

            historyCache.put(query, her);

            List<SmartAlbumItem> data = new ArrayList<>(historyCache.snapshot().values());
            SettingUtil.getInstance().setPhotoSearchHistory(gson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the tagged history fragment when it is already added, showing it and reloading its
     * data. Otherwise it adds a new one to fl_container. The showEmpty flag only reaches an
     * existing fragment.
     */
    private void showSearchHistory(boolean showEmpty) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AlbumSearchHistoryTagFragment.class.getName());
        if (fragment != null && fragment.isAdded()) {
            // Commits allowing state loss because this also runs from result callbacks that can
            // arrive after state is saved.
            transaction.show(fragment).commitAllowingStateLoss();
            if (fragment instanceof AlbumSearchHistoryTagFragment) {
                AlbumSearchHistoryTagFragment historyTagFragment = (AlbumSearchHistoryTagFragment) fragment;
                historyTagFragment.loadSearchHistory();
                historyTagFragment.showEmptyHint(showEmpty);
            }
        } else {
            fragment = new AlbumSearchHistoryTagFragment();
            transaction.add(R.id.fl_container, fragment, AlbumSearchHistoryTagFragment.class.getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing if the history fragment was never added.
     */
    private void hideSearchHistory() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AlbumSearchHistoryTagFragment.class.getName());
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the onEventMainThread handlers below receive events for the whole
        // lifetime. onDestroy unregisters it.
        EventBusUtils.registerIfAbsent(this);
        showSearchHistory(false);

        // The repository combines the remote requests with the local data source. Results and
        // delete notices come back through operationCallback.
        searchPresenter = new SmartAlbumPresenter(operationCallback, new SmartAlbumRepository(new SmartAlbumRequests(this), new SmartAlbumLocalDataSource(this)));
        searchHintPresenter = new SearchHintPresenter();
        searchHintPresenter.attach(this);
        cloudDeletePresenter = new ShotFilePresenter();
        cloudDeletePresenter.attach(this);
        albumPresenter = new AlbumPhotoPresenter();
        albumPresenter.attach(this);
        photoDownloadHelper = new PhotoFileHelper(this);
    }

    /**
     * Shows a loading dialog that operationCallback dismisses. When hasRestoredSearch is set, the
     * keyword is replaced by "" so that only searchSourceId and searchType select the results. The
     * 0 and 5000 arguments are fixed.
     */
    final void loadPhotos() {
        showProgress(R.string.loading_tip);
        String emptyKeyword = hasRestoredSearch ? "" : searchKeyword;
        searchPresenter.loadSearchResult(searchSourceId, emptyKeyword, 0, 5000, searchType);
    }

    /**
     * Non-empty results hide the history and switch the menu label to multiple choice. Empty
     * results restore the search label and show history with its empty hint.
     */
    private void updateSearchMode(boolean isEmpty) {
        if (!isEmpty) {
            tvPhotoVideoCount.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            hideSearchHistory();
            if (menuSearchText != null) {
                menuSearchText.setText(R.string.photo_multiple_choice);
            }
        } else {
            if (menuSearchText != null) {
                menuSearchText.setText(R.string.photo_search_action);
            }
            mEmptyLayout.setVisibility(View.VISIBLE);
            showSearchHistory(true);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's action view is a text label instead of an icon. Its text doubles as the mode
        // flag.
        MenuItem menuItem = menu.add(Menu.NONE, 2220, 0, getString(R.string.photo_search_action));
        menuItem.setTitle(getString(R.string.photo_search_action));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setActionView(R.layout.menu_text_search_layout);

        menuSearchText = (TextView) menuItem.getActionView().findViewById(R.id.menu_search_action);
        // Disabled until onQueryTextChange sees non-blank text.
        menuSearchText.setEnabled(false);
        // Clicks reach onSearchMenuClick through this RxView chain with a one-second argument.
        RxView.a(menuSearchText)
                .e(1L, TimeUnit.SECONDS)
                .d(this::onSearchMenuClick);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Ignores clicks while finishing or before the menu exists. With the search label it runs a
     * plain search with type and count 0. With the multiple-choice label it enters select mode and
     * shows the selection bars.
     */
    private void onSearchMenuClick(Void v) {
        if (isFinishing() || menuSearchText == null) {
            return;
        }

        if (getString(R.string.photo_search_action).equals(menuSearchText.getText().toString())) {
            searchPhotos(0, 0);
        } else if (getString(R.string.photo_multiple_choice).equals(menuSearchText.getText().toString())) {
            photoListAdapter.setSelectMode(true);
            onCheckState();
        }
    }

    @Override
    public void initView() {
        mSearchView.setSearchBackgroundResource(R.drawable.shape_bg_f1f1f1_radius_4);
        mSearchView.setHintAppearance(R.string.photo_search_hint, R.color.color_B21A2734, 16.0f);
        mSearchView.setSearchFrontIcon(R.mipmap.icon_search);
        mSearchView.setQueryTextChangeDelay(false);
        tvEmptyView.setText(getString(R.string.photo_no_data));
        actionEncrypt.setText(R.string.smart_album_delete_encrypt);
        // setCompoundDrawables draws nothing unless bounds are set, so the lock icon gets its
        // minimum size here before being placed above the text.
        Drawable drawable = getResources().getDrawable(R.drawable.encrypt_icon_lock);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        actionEncrypt.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Created here and not in a field initializer. saveSearchHistory checks for null in case
        // it runs before this.
        this.historyCache = new LruCache<>(CLEAR_CACHE_MAX_SIZE);
        searchHintAdapter = new AlbumSearchHistoryTagAdapter(this);
        rvSearchMatchHint.setLayoutManager(new LinearLayoutManager(this));
        rvSearchMatchHint.setAdapter(searchHintAdapter);
        // 相册的列表
        photoListAdapter = new SmartAlbumPhotoListAdapter(this);
        GridLayoutManager grid = new GridLayoutManager(this, 3);
        // Items with view type 1 span the full row of 3 columns. Every other item takes a single
        // cell.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return photoListAdapter.getItemViewType(position) == 1
                        ? grid.getSpanCount() : 1;
            }
        });
        mPhotoRecyclerView.setLayoutManager(grid);
        mPhotoRecyclerView.setAdapter(photoListAdapter);
    }

    @Override
    protected void resetToolbarFocus() {
        mSearchView.setOnQueryTextListener(new YYWSearchViewV1.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (isFinishing()) {
                    return false;
                }
                // Typing detaches the query from any album chosen through history. The history
                // handler assigns searchSourceId after setting the text for this reason.
                searchSourceId = "";
                if (!lastSearchKeyword.equals(newText)) {
                    hasRestoredSearch = false;
                }
                if (TextUtils.isEmpty(newText.trim())) {
                    menuSearchText.setEnabled(false);
                    searchKeyword = "";
                    showSearchHistory(false);
                    // The hint list is hidden after 100 ms instead of at once, which leaves the
                    // history fragment a moment to appear first.
                    rvSearchMatchHint.postDelayed(() -> hideHintView(), 100);
                } else {
                    if (menuSearchText != null) {
                        menuSearchText.setEnabled(true);
                    }
                    searchKeyword = newText.trim();
                }
                if (!TextUtils.isEmpty(searchKeyword)) {
                    //开始联想搜索
                    if (searchHintPresenter != null && !fromHistory) {
                        fetchSearchHints(searchKeyword);
                    }
                }
                return super.onQueryTextChange(newText);
            }

            private void hideHintView() {
                if (rvSearchMatchHint != null) {
                    rvSearchMatchHint.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query always uses type 0 and count 0, the same as a menu search.
                searchKeyword = query.trim();
                searchPhotos(0, 0);
                return super.onQueryTextSubmit(query);
            }
        });

        photoListAdapter.setListener(new SmartPhotoSelectListener() {
            @Override
            public void onAllSelected(boolean selectedAll) {
                // A false value means the selection became empty, which leaves select mode instead
                // of showing an empty bar.
                if (selectedAll) {
                    onCheckState();
                } else {
                    exitSelectMode();
                }
            }

            @Override
            public void onPhotoSelected(boolean select, int position, SmartAlbumPhotoModel photo) {
                // A tap that does not select opens the preview with the whole result list, so the
                // user can page through it.
                if (select) {
                    onCheckState();
                } else {
                    SmartAlbumNavigator.launchPreview(SmartAlbumSearchActivity.this, photo, AlbumActionType.SWITCH_LOCAL.getCode(), photoListAdapter.getItems());
                }
            }
        });
        mSearchView.getEditText().setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
        RxView.a(tvBtnSelectCancel).e(800L, TimeUnit.MILLISECONDS)
                .d(this::onCancelSelectClick);

        RxView.a(tvBtnSelectedAll).e(800L, TimeUnit.MILLISECONDS)
                .d(this::onSelectAllClick);

        RxUtils.onThrottledClick(actionDelete, this::onDeleteClick);
        RxUtils.onThrottledClick(actionShare, this::onShareClick);
        RxUtils.onThrottledClick(actionDownload, this::onDownloadClick);
        RxUtils.onThrottledClick(actionAdd, this::onAddClick);
        RxUtils.onThrottledClick(actionEncrypt, this::onCloseClicked);
        scrollBackLayout.init();
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (rvSearchMatchHint == null || searchHintAdapter == null || photoListAdapter == null) {
            return;
        }

        // Hints show only when the box gains focus, is not in select mode and holds text. The old
        // tags are cleared and refetched only when the text changed since the last request, so
        // refocusing on the same text keeps the list.
        if (hasFocus && !photoListAdapter.isSelectMode() && !TextUtils.isEmpty(mSearchView.getText())
                && searchHintPresenter != null && searchHintAdapter != null) {
            rvSearchMatchHint.setVisibility(View.VISIBLE);
            if (!mSearchView.getText().equals(lastQuery)) {
                searchHintAdapter.getTags().clear();
                searchHintAdapter.notifyDataSetChanged();
                fetchSearchHints(mSearchView.getText());
            }
        } else {
            rvSearchMatchHint.setVisibility(View.GONE);
        }

        // Focusing the box always puts the menu back to search mode unless a selection is in
        // progress.
        if (hasFocus && !photoListAdapter.isSelectMode() && menuSearchText != null) {
            menuSearchText.setText(R.string.photo_search_action);
        }
    }

    // 取消
    private void onCancelSelectClick(Void v) {
        exitSelectMode();
    }

    private void onSelectAllClick(Void v) {
        // Toggles from the cached value. onCheckState then re-reads the adapter, so the button
        // label follows the real state.
        allSelected = !allSelected;
        this.photoListAdapter.checkAll(allSelected);
        this.onCheckState();
    }

    private void onDeleteClick(Void v) {
        // Only the cloud delete type is offered from this screen.
        this.showDeleteDialog(AlbumActionType.SWITCH_CLOUD.getCode());
    }

    private void onShareClick(Void v) {
        shareSelected();
    }

    // 下载已选中的图片
    private void onDownloadClick(Void v) {
        downloadSelected();
    }

    // 加入指定相册
    private void onAddClick(Void v) {
        addToAlbum();
    }

    private void onCloseClicked(Void v) {
        onEncrypt();
    }

    /**
     * Needs a network connection. The encrypt button is wired to this through onCloseClicked.
     */
    public void onEncrypt() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        photoHelper.encryptPhotos(this, this.selectedPhotos, photoDownloadHelper);
    }

    private void addToAlbum() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (albumPresenter != null) {
            // The album list comes back in getAlbumPhotoListFinish, which opens the picker.
            albumPresenter.loadAlbumPhotos(1);
        }
    }

    /**
     * Select mode is left at once. The download itself keeps using selectedPhotos, which
     * exitSelectMode does not clear.
     */
    private void downloadSelected() {
        albumPhotoManager.confirmAndDownload(this, selectedPhotos);
        exitSelectMode();
    }

    /**
     * Runs after onActivityResult gets request code 33, using the selection captured before select
     * mode was left.
     */
    public void startDownImage() {
        albumPhotoManager.download(this, selectedPhotos);
        exitSelectMode();
    }

    private void shareSelected() {
        // A cancelled share leaves select mode. A completed share arrives later as a
        // SendModelEvent.
        shareManager.setCancelListener(() -> SmartAlbumSearchActivity.this.exitSelectMode());
        shareManager.shareFiles(this, selectedPhotos, shareFiles, false, true);
    }

    private void showDeleteDialog(int type) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        DeletePhotoDialog dialog = new DeletePhotoDialog(this, type, selectedPhotos.size());
        dialog.setListener(new DeletePhotoCallback() {
            @Override
            public void onConfirm(int type) {
                showProgress();
                deleteType = type;
                if (deleteType == AlbumActionType.SWITCH_CLOUD.getCode()) {
                    deleteSelectedFromCloud();
                }
            }

            @Override
            public void onCancel() {
            }

        });
        dialog.show();
    }

    /**
     * Joins the file ids of the selected cloud photos with commas and strips the trailing one. For
     * example, ids a1 and b2 give "a1,b2," and then "a1,b2". If no selected photo is in the cloud,
     * the progress from the dialog is dismissed and nothing is sent. On success
     * onDelShotFileOnlyCloudFinish continues with deleteSelected.
     */
    final void deleteSelectedFromCloud() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (SmartAlbumPhotoModel m : selectedPhotos) {
            if (m.isCloud()) {
                builder.append(m.getFileId());
                builder.append(",");
            }
        }
        String del = builder.toString();
        if (del.isEmpty()) {
            dismissProgress();
            return;
        }
        cloudDeletePresenter.deleteShotFilesFrom(del.substring(0, del.length() - 1), true);
    }

    /**
     * Second step of a delete, run after the cloud delete succeeds. It passes the same selection
     * and the type chosen in the dialog.
     */
    private void deleteSelected() {
        showProgress();
        searchPresenter.addPhotos(this.selectedPhotos, deleteType);
    }

    public void onEventMainThread(SmartAlbumClearEvent event) {
        loadPhotos();
    }

    /**
     * Shows both selection bars and rebuilds selectedPhotos from the adapter. It then sets every
     * action button from the counts: add, delete, encrypt and share follow the number of non-null
     * selected items, and download follows how many of them have no local path. For example, four
     * selected photos of which three have paths give count 4 and noPathCount 1, so download stays
     * enabled.
     */
    public void onCheckState() {
        layoutSelectTop.setVisibility(View.VISIBLE);
        layoutSelectBottom.setVisibility(View.VISIBLE);
        tvPhotoVideoCount.setVisibility(View.GONE);
        this.selectedPhotos.clear();
        allSelected = this.photoListAdapter.isAllSelected();
        tvBtnSelectedAll.setText(allSelected ? R.string.none_checked_en : R.string.all_checked_en);
        int count = 0;
        int noPathCount = 0;
        for (SmartAlbumPhotoModel m : photoListAdapter.getSelectedModels()) {
            if (m != null) {
                count++;
                if (TextUtils.isEmpty(m.getPath())) {
                    noPathCount++;
                }
            }
        }

        this.selectedPhotos.addAll(photoListAdapter.getSelectedModels());
        if (count == 0) {
            tvSelectedCount.setText(R.string.please_select_count);
        } else {
            tvSelectedCount.setText(getString(R.string.pic_preview_selected_count, count));
        }

        setOnTextStatus(actionAdd, count);
        setOnTextStatus(actionDelete, count);
        setOnTextStatus(actionEncrypt, count);
        setOnTextStatus(actionShare, count);
        setOnTextStatus(actionDownload, noPathCount);
    }

    /**
     * Zero or negative counts disable the view and dim it to half opacity. A null view is ignored.
     */
    public void setOnTextStatus(TextView textView, int count) {
        if (textView == null) {
            return;
        }

        if (count > 0) {
            textView.setEnabled(true);
        } else {
            textView.setEnabled(false);
        }

        if (count > 0) {
            textView.setAlpha(1.0f);
        } else {
            textView.setAlpha(0.5f);
        }
    }

    /**
     * Restores the search box and the count line and hides both bars. The adapter and select-mode
     * state are reset, but selectedPhotos is left as it was.
     */
    final void exitSelectMode() {
        mSearchView.setEnabled(true);
        mSearchView.getEditText().setEnabled(true);
        photoListAdapter.setSelectMode(false);
        layoutSelectTop.setVisibility(View.GONE);
        layoutSelectBottom.setVisibility(View.GONE);
        tvPhotoVideoCount.setVisibility(View.VISIBLE);
        viewForegroundBottomButtonUnable.setVisibility(View.GONE);
    }

    /**
     * Without a network it toasts and returns before touching lastQuery, so the next focus change
     * retries the same text.
     */
    private void fetchSearchHints(String text) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.lastQuery = text;
        searchHintPresenter.loadSearchHints(text);
    }

    /**
     * Handles a history tag being chosen. lastSearchKeyword and fromHistory are set before the
     * text, so the resulting text change neither requests hints nor clears hasRestoredSearch.
     * searchSourceId is assigned after setText, so a text-change callback that clears it does not
     * wipe the album id. fromHistory is reset 500 ms later.
     */
    public void onEventMainThread(SmartAlbumItem event) {
        if (event == null || TextUtils.isEmpty(event.name)) {
            return;
        }
        // 搜索信息
        if (!TextUtils.isEmpty(event.name)) {
            searchKeyword = event.name;
        }
        lastSearchKeyword = event.name;
        fromHistory = true;
        mSearchView.setText(searchKeyword);
        searchSourceId = event.albumId;
        // A plain keyword entry with no album id or type value leaves hasRestoredSearch unchanged.
        if (!TextUtils.isEmpty(searchSourceId) || !TextUtils.isEmpty(event.trValue)) {
            hasRestoredSearch = true;
        }
        mSearchView.postDelayed(this::resetFromHistory, 500);
        // 开始直接搜索
        searchPhotos(IntParser.parseIntSafely(event.trValue), IntParser.parseIntSafely(event.count));
    }

    private void resetFromHistory() {
        fromHistory = false;
    }

    // 开始搜索相册
    private void searchPhotos(int tr, int count) {
        // Checks the network and a non-empty keyword first, and both failures only toast. A valid
        // search clears focus, hides the keyboard, saves history and reloads.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtils.showResource(this, R.string.search_key_not_null, 3);
            return;
        }

        PageTracker.getInstance().track(SmartAlbumSearchActivity.class.getName());
        mSearchView.clearFocus();
        hideInput(mSearchView);
        // The type is updated unless a restored search is repeated with 0. For example, after a
        // history entry with type 3, a later menu search passes 0 once fromHistory has reset, so
        // searchType stays 3. A call from a history entry always takes the entry's type.
        if (!hasRestoredSearch || tr != 0) {
            searchType = tr;
        }
        if (fromHistory) {
            searchType = tr;
        }
        saveSearchHistory(searchSourceId, tr, count, searchKeyword);
        loadPhotos();
    }

    // 获取联想搜索数据
    @Override
    public void getSearchHintDataFinish(GroupedAlbumModel model) {
        if (isFinishing() || model == null) {
            return;
        }
        // On success the hint list is the server entries plus the current keyword as a final tag.
        // On failure only the server message is shown.
        if (model.isState() && model.getEntries() != null) {
            searchHintAdapter.replaceTags(model.getEntries());
            searchHintAdapter.addTag(new SimpleName(searchKeyword));
            rvSearchMatchHint.setVisibility(searchHintAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            ToastUtils.show(this, model.getMessage());
        }
    }

    /**
     * Called with the page's total and offset as the photo and video counts. Zero or negative
     * parts are left out, and a full-width comma joins the two when both are present. For example,
     * 12 and 3 give both texts joined, 0 and 3 give only the video text, and 0 and 0 give "".
     */
    private String buildCountText(int photoCount, int videoCount) {
        StringBuilder builder = new StringBuilder();
        if (photoCount > 0) {
            builder.append(getString(R.string.photo_count_photo, photoCount));
            if (videoCount > 0) {
                builder.append("，");
                builder.append(getString(R.string.photo_count_video, videoCount));
            }
        } else {
            if (videoCount > 0) {
                builder.append(getString(R.string.photo_count_video, videoCount));
            }
        }
        return builder.toString();
    }

    @Override
    public void getAlbumPhotoListFinish(AlbumListModel model) {
        // The picker opens only when the model's count is 1. A special item with value 100 is
        // inserted at the front of the album list before it is shown.
        if (model != null && 1 == model.getCount()) {
            AlbumItem album = new AlbumItem();
            album.setSpecial(100);
            model.getAlbums().add(0, album);
            showAlbumPicker(model);
        }
    }

    private void showAlbumPicker(AlbumListModel model) {
        // Passes a new list holding the currently selected models, so later changes to the
        // adapter's selection do not alter it.
        new AlbumChoiceIntentBuilder(this)
                .setTitle(R.string.music_manage_add)
                .setPhotoList(model.getAlbums())
                .setSmartPhotoList(new ArrayList<>(photoListAdapter.getSelectedModels()))
                .build();
    }

    @Override
    public void createAlbumFinish(AlbumIdModel o) {
    }

    /**
     * An album change from elsewhere ends any selection in progress.
     */
    public void onEventMainThread(AlbumChangeEvent event) {
        exitSelectMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isFinishing()) {
            // Forwarded only while not finishing. Request code 33 then starts the download
            // whatever the result code.
            PhotoDownloadFloatWindowUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        if (requestCode == 33) {
            startDownImage();
        }
    }

    public void onEventMainThread(DownloadFloatWindowEvent event) {
        PhotoDownloadFloatWindowUtils.getInstance().updateContext(this);
    }

    /**
     * Position 139 hides loading, toasts the message, leaves select mode and reloads. Position 140
     * does the same without reloading. Position 1 shows the encrypt progress, and position 2 only
     * leaves select mode.
     */
    public void onEventMainThread(ProgressUpdateEvent event) {
        if (null == event) return;
        if (event.getPosition() == 139) {
            hideProgressLoading();
            ToastUtils.show(this, event.getMessage(), 1);
            exitSelectMode();
            loadPhotos();
        } else if (event.getPosition() == 140) {
            hideProgressLoading();
            ToastUtils.show(this, event.getMessage(), 1);
            exitSelectMode();
        } else if (event.getPosition() == 1) {
            showProgressLoading(getString(R.string.encrypt_dialog_progress));
        } else if (event.getPosition() == 2) {
            exitSelectMode();
        }
    }

    // 文件需要处理事件
    public void onEventMainThread(SendModelEvent event) {
        // Handled only while this activity is on top of the task, so other open screens do not
        // react to the same event.
        if (!isAction(SmartAlbumSearchActivity.this)) {
            return;
        }
        if (event.getSendModel() == null) {
            // 展示的列表界面
            FileShareGuideActivity.launchFile(this, shareFiles, false);
        } else {
            new FileShareUtils().showSendModel(this, event.getSendModel());
        }
        mSearchView.clearFocus();
    }

    /**
     * Compares the top activity of the most recent task with this component. An empty task list
     * counts as not on top.
     */
    public boolean isAction(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (!taskList.isEmpty()) {
            return taskList.get(0).topActivity.equals(activity.getComponentName());
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        // While selecting, back leaves select mode instead of closing the screen.
        if (photoListAdapter == null || !photoListAdapter.isSelectMode()) {
            super.onBackPressed();
        } else {
            exitSelectMode();
        }
    }

    @Override
    protected void onDestroy() {
        // Each attached presenter is detached and nulled. searchPresenter is only released, and
        // EventBus is unregistered before the base teardown.
        if (searchHintPresenter != null) {
            searchHintPresenter.detach(this);
            searchHintPresenter = null;
        }

        if (cloudDeletePresenter != null) {
            cloudDeletePresenter.detach(this);
            cloudDeletePresenter = null;
        }

        if (albumPresenter != null) {
            albumPresenter.detach(this);
            albumPresenter = null;
        }

        if (searchPresenter != null) {
            searchPresenter.release();
        }

        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    protected void parseIntent(Intent intent, Bundle bundle) {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_smart_album_search;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_album_search;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onDelShotFileOnlyCloudFinish(DeleteFileResponse result) {
        // The cloud delete succeeded. The local step runs next, and its result is reported through
        // operationCallback.showLoading.
        deleteSelected();
    }

    @Override
    public void onDelShotFileOnlyCloudFail(int code, String error) {
        // Closes the progress shown since the dialog was confirmed. The selection and select mode
        // stay as they were.
        dismissProgress();
        ToastUtils.show(this, getString(R.string.delete_fail_server));
    }
}
