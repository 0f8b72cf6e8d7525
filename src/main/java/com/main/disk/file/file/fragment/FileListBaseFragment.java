/*
 * Shows one remote directory at a time in a paged list, with a path bar, pull-to-refresh, edit
 * mode with check boxes and a chooser mode used when the host is FileChooseActivity. A first
 * config request (loadFiles → handleLoadResult) leads into loadPage/loadPageInternal, which build
 * a FileQuery for FileOperationPresenter; the replies arrive in handleMessage by message code (121
 * replaces the directory, 122 appends a page, 120 reports an error). Every directory shown is kept
 * in dirCache under "cid:dirId", its title in titleMap and its scroll spot in scrollMap, so going
 * back or tapping the path bar can redraw from memory. Selection lives both in selectedList and in
 * each RemoteFile's checked flag, and each change is reported to a ChoiceChangeListener host that
 * may refuse a check. EventBus registration spans onCreate to onDestroy for the onEventMainThread
 * handlers.
 */
package com.main.disk.file.file.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.FileUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.arcmenu.FloatingActionButtonMenuListView;
import com.main.disk.file.file.activity.FileChooseActivity;
import com.main.disk.file.file.adapter.FileListAdapter;
import com.main.disk.file.file.adapter.FilePathAdapter;
import com.main.disk.file.file.adapter.OnOptEditListener;
import com.main.disk.file.file.event.FileOperationEvent;
import com.main.disk.file.file.listener2.ChoiceChangeListener;
import com.main.disk.file.file.model.FileBridgeParams;
import com.main.disk.file.file.model.FileListState;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.uidisk.BaseFileAdapter;
import com.main.disk.file.uidisk.FileListActivity;
import com.main.disk.file.uidisk.event.FlagEvent;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.fragment.BaseFragment;
import com.main.disk.file.uidisk.fragment.FileAttributeFragmentDialog;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.file.uidisk.model.FileViewConfig;
import com.main.disk.file.uidisk.model.ListPosition;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.world.legend.event.TagListEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import rx.Observable;

/**
 * 文件列表基础类
 */
public class FileListBaseFragment extends BaseFragment {


    /**
     * Set only when the host is FileChooseActivity; it stays null in every other host.
     */
    FileChooseActivity activity;

    /**
     * Retry row above the list: hidden while loadState equals modeDefault, shown otherwise; a tap
     * runs refreshList.
     */
    View headerView;


    /**
     * 文件选择参数
     */
    protected FileListState mFileParams;
    /**
     * Set by loadFolderContent when the opened folder has type 2, and read by reloadData, which
     * then asks for the next pages with "1" as secretAid.
     */
    protected boolean isSpecialFolder;

    /**
     * 文件路径
     */
    private View pathLayout;
    /**
     * Divider under the path bar; hidden in onFooterClicked.
     */
    protected View pathDivider;
    /**
     * Horizontal list of the folder chain, filled by updatePathUI from currentDir.getFolders().
     */
    RecyclerView pathList;
    /**
     * Leading "file" entry of the path bar; a tap opens folder 0 of the chain.
     */
    TextView pathText;
    /**
     * Shown only when the chain has more than one folder.
     */
    ImageView pathArrow;

    /**
     * Horizontal manager, scrolled so that the last entries of the chain stay in view.
     */
    LinearLayoutManager pathLayoutManager;
    protected FilePathAdapter pathAdapter;

    /**
     * 刷新控件
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * 列表
     */
    public FloatingActionButtonMenuListView listView;

    /**
     * 适配器
     */
    protected BaseFileAdapter adapter;

    /**
     * Hidden by default; a tap toggles edit mode through onEditAction.
     */
    protected ImageView editButton;

    protected RelativeLayout rootLayout;

    /**
     * The file whose row edit button was tapped last; the TagListEvent handler saves tags for this
     * file.
     */
    public RemoteFile currentFile;
    /**
     * Title集合 Map[" 目录id ", " 名称 "]
     */
    public HashMap<String, String> titleMap = new HashMap<String, String>();
    /**
     * 缓存树形结构 Map[" 父目录id ", " 目录对象 "]
     */
    public HashMap<String, FileListResult> dirCache = new HashMap<String, FileListResult>();
    /**
     * 位置集合 Map[" 父目录id ", " 首个可见目录id、Y坐标 "]
     */
    public HashMap<String, ListPosition> scrollMap = new HashMap<String, ListPosition>();
    /**
     * 文件列表结合
     */
    protected ArrayList<RemoteFile> mList = new ArrayList<RemoteFile>();

    /**
     * Checked files. Each file's checked flag is kept equal to membership here, and
     * rebuildFileList and refreshSelection restore the flags from this list by contains().
     */
    public ArrayList<RemoteFile> selectedList = new ArrayList<RemoteFile>();
    /**
     * 当前文件目录对象
     */
    public FileListResult currentDir = null;
    /**
     * 当前文件总个数
     */
    protected int totalCount = 0;
    /**
     * 文件加载器
     */
    public FileOperationPresenter fileLoader;
    protected final int titleRes = R.string.file_category_file;
    protected View emptyView2 = null;
    /**
     * Compared with loadState; any value other than these two still shows the retry header.
     */
    protected final int modeDefault = 0;
    protected final int modeSelect = 1;

    /**
     * Taken from the config's row count in handleLoadResult and reset to modeDefault by message
     * 110; refreshList acts only while it equals modeSelect.
     */
    public int loadState = 0;
    /**
     * Taken from the config's column count in handleLoadResult.
     */
    protected int pendingPosition = -1;
    /**
     * The host activity when it implements ChoiceChangeListener; a false answer to a check undoes
     * that check.
     */
    protected ChoiceChangeListener choiceCallback;

    /**
     * Set by selectAll; while true, files arriving in later pages are checked too. prepareFileList
     * clears it before each rebuild.
     */
    protected boolean selectAllMode;
    /**
     * Cleared by the 120, 121 and 122 replies.
     */
    protected boolean loadingFlag = false;


    /**
     * An error reply with code 20020 copies cid into lastCid; a 121 reply copies lastCid back into
     * cid.
     */
    protected String cid = "";
    /**
     * Sent with every query as queryBean.lastCid.
     */
    protected String lastCid = "";

    /**
     * Copied into each query, though chooser mode always forces showHidden to true.
     */
    protected boolean showHidden = false;

    /**
     * When false, onActivityCreated starts no directory load; the subclass loads on its own.
     */
    protected boolean autoLoad = true;

    /**
     * True while the list shows search results rather than a folder opened from them.
     */
    protected boolean isSearchRoot;

    /**
     * How the list was opened; 3 is the chooser, where a file click checks the file.
     */
    protected int openMode;

    /**
     * The tip row above the list; it gives way to the check boxes in edit mode.
     */
    protected View tipView;

    /**
     * True while the rows show check boxes (see enterEditMode).
     */
    protected boolean editMode;

    /**
     * Loads a file's attributes for the attribute dialog (row edit button).
     */
    protected FilePresenter filePresenter;

    /**
     * Supplies the root area and directory while currentDir is null, plus the star, position and
     * custom-order query options; setBridgeParams replaces it.
     */
    protected FileBridgeParams listConfig = new FileBridgeParams();

    /**
     * Passed to FileOperationPresenter so its replies reach this fragment as messages; onDestroy
     * drops anything still queued on it.
     */
    public Handler handler = new FileListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // events for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base result is discarded and this class's own layout is returned.
        return inflateView(inflater);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Chooser mode: the choice parameters, the choice listener and openMode 3 all come from
        // the host activity.
        if (getActivity() instanceof FileChooseActivity) {
            activity = (FileChooseActivity) getActivity();
            // mFileParams is assigned only here in this class, so throughout the class a non-null
            // value means chooser mode (or parameters set later by a search page).
            mFileParams = activity.fileChoiceParams;
            if (getActivity() instanceof ChoiceChangeListener) {
                choiceCallback = (ChoiceChangeListener) getActivity();
            }
            openMode = 3;
            // The path bar is shown only for multi-select choosing.
            setPathVisible(mFileParams.isMultiSelect());
            // Pull-to-refresh is off while choosing.
            refreshLayout.setEnabled(false);

            // setTitleText skips chooser hosts, so this title is kept while browsing folders.
            getActivity().setTitle(getString(R.string.choose_file));
        }
        // Created here rather than in onCreate because it needs the activity; the views from
        // onCreateView already exist at this point.
        fileLoader = new FileOperationPresenter(getActivity(), handler);
        // Both callbacks close the load dialog that itemListener opened before asking for a file's
        // attributes.
        filePresenter = new FilePresenter(new FileActionForwarder() {
            @Override
            public void onFileEvent(FileAttributeModel model) {
                dismissLoadDialog();
                showFileAttribute(model);
            }

            @Override
            public void onActionDone() {
                dismissLoadDialog();
            }
        }, new FileRemoteRepository(getActivity()));

        // Seeds the title of the starting directory. currentDir is normally still null here, so
        // the key comes from listConfig's root ids.
        titleMap.put(getCid() + ":" + getDirId(), getString(R.string.file_category_file));
        // Must run after mFileParams is assigned above, because the adapter reads its size limit
        // and filter from those parameters.
        initListView();
        if (autoLoad) {
            onFirstLoad();
            // Asks for the view config first; handleLoadResult then starts the real page load
            // through reloadData2.
            loadFiles(false);
        }
        // Sets up the path bar after the list, since the path click handlers use the list's
        // refresh layout.
        initPathList();
    }

    /**
     * The presenter's callback is moved onto the handler's thread before any view is touched.
     */
    private void postLoadResult(int i, Object[] objects) {
        handler.post(() -> handleLoadResult(i, objects));
    }

    public void loadFiles(boolean isRefresh) {
        // isRefresh is not passed on; every call makes the same config request.
        fileLoader.refreshListWithCallback((i, objects) -> postLoadResult(i, objects));
    }

    private void handleLoadResult(int i, Object[] objects) {
        // The fragment may have been detached while the request was running.
        if (getActivity() == null || isDetached()) {
            return;
        }
        // Code 108 carries a FileViewConfig in objects[0]; any other code carries a message string
        // there.
        if (i == 108) {

            FileViewConfig config = (FileViewConfig) objects[0];
            // Saves the sort field and page size into the app settings before the list is loaded.
            DiskApplication.getInstance().getSettingUtil().setDiskSort(config.getSortField(), config.getPageSize());
            // The row count becomes loadState and the column count becomes pendingPosition; both
            // are read later by refreshList, updateListView and isSelectableItem.
            loadState = config.getRowCount();
            pendingPosition = config.getColumnCount();

            // Starts the first page of the current directory, with no append and offset 0.
            reloadData2();
        } else {

            String message = (String) objects[0];
            ToastUtils.show(getActivity(), message);
            // On failure the dialog is closed and the empty view or footer is shown based on what
            // is already in the adapter.
            dismissLoadDialog();
            refreshEmptyState();
        }
    }

    public void refreshList() {
        // Acts only in modeSelect; in any other state a tap on the retry header does nothing.
        if (loadState == modeSelect) {
            showLoadDialog();
            fileLoader.setFileAttribute(0, null);
        }
    }

    public View inflateView(LayoutInflater inflater) {
        // Inflated without a parent, so the caller attaches the root.
        View v = inflater.inflate(R.layout.file_fragment_layout, null, false);
        rootLayout = (RelativeLayout) v.findViewById(R.id.root);
        tipView = v.findViewById(R.id.tv_tip);
        // initViews binds the refresh layout, the list and the header that initListView uses
        // later.
        initViews(v);

        emptyView2 = v.findViewById(R.id.empty_layout);

        // Despite its name, this binds the path bar views and the edit button; it does not react
        // to a click.
        onFooterClicked(v);

        return v;
    }

    protected void onFooterClicked(View v) {
        pathLayout = v.findViewById(R.id.ll_path);
        pathList = (RecyclerView) v.findViewById(R.id.id_recyclerview);
        pathText = (TextView) v.findViewById(R.id.tv_file);
        pathArrow = (ImageView) v.findViewById(R.id.iv_arrow);
        editButton = (ImageView) v.findViewById(R.id.iv_edit);
        editButton.setOnClickListener(this::onEditClicked);
        pathDivider = v.findViewById(R.id.v_path_divider);

        // Edit button and divider start hidden; a subclass has to make them visible.
        editButton.setVisibility(View.GONE);
        pathDivider.setVisibility(View.GONE);
    }

    private void onEditClicked(View view) {
        onEditAction();
    }

    protected void setPathVisible(boolean visible) {
        pathLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //点击父目录跳转
    protected void openPath(int position, boolean isItem) {
        if (isItem) {
            position = position + 1;
        }
        // When the index is out of range, currentDir is left as it is and only redrawn below.
        if (currentDir != null && currentDir.getFolders() != null && currentDir.getFolders().size() > position) {


            CategoryItem item =  currentDir.getFolders().get(position);
            // The target folder is looked up in the cache by "aid:cid"; on a miss it is fetched
            // from the server instead.
            FileListResult result =dirCache.get(item.getAid() + ":" + item.getCid());
            if (result == null) {

                showLoadDialog();
                CategoryItem folderItem =  currentDir.getFolders().get(position);
                RemoteFile folder = new RemoteFile();
                folder.setAreaId(folderItem.getAid());
                folder.setCategoryId(folderItem.getCid());
                folder.setFileName(folderItem.getName());
                // onOpenFolder also records the current scroll spot and title before the request
                // is sent.
                onOpenFolder(folder);
                return;
            }
            // Cache hit: the cached object replaces the current directory with no request to the
            // server.
            currentDir = dirCache.get(item.getAid() + ":" + item.getCid());
        }
        if (currentDir != null) {
            // mList is cleared before updateListView rebuilds it, so no rows from the previous
            // directory remain.
            mList.clear();
            adapter.notifyDataSetChanged();
            resetFooter();
            setTitleText(getDirTitle());
            updateListView();
            restoreScrollPosition();
        }
    }

    protected void createAdapter() {
        // Subclasses may override this, but initListView casts the result to FileListAdapter, so
        // any override must still return that type.
        adapter = new FileListAdapter(getActivity(), mList, itemListener);
    }

    /**
     * 初始化ListView
     */
    public void initListView() {

        // A pull runs onPullRefresh, which reloads the first page.
        refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                onPullRefresh(refreshLayout);
            }
        });
        createAdapter();
        // Added before setAdapter and not selectable; the base class drives its loading and error
        // states.
        listView.addFooterView(footerView, null, false);
        ((FileListAdapter) adapter).editable = false;
        // Choose parameters exist only in the chooser (or once a search page has set them).
        if (mFileParams != null) {
            ((FileListAdapter) adapter).sizeLimit = mFileParams.getSize();
        }
        ((FileListAdapter) adapter).setFilter(mFileParams);
        // Flags and limits are set on the adapter before it is attached, so the first draw already
        // uses them.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        // When scrolling stops at the footer while the footer is in its error state, the next page
        // is requested again; with no network only a toast is shown.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.showNetworkError(getContext());
                        return;
                    }
                    // getCount includes the footer, so this checks whether the footer is the last
                    // visible row.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (isFooterError()) {
                            reloadData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        // Check-box taps go through the same onFileClicked path as row taps on files.
        if (adapter instanceof FileListAdapter) {
            ((FileListAdapter) adapter).setFileCheckListener(this::onFileClicked);
        }
        headerView.setOnClickListener(this::onRetryClicked);
    }

    private void onRetryClicked(View view) {
        refreshList();
    }

    public void initViews(View root) {
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.pullToRefreshLayout);
        listView = (FloatingActionButtonMenuListView) root.findViewById(R.id.list);
        headerView = root.findViewById(R.id.ll_header);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void restoreScrollPosition() {
        // The saved spot is used once: getScrollPosition removes it from the map, so a later
        // restore falls back to the top.
        ListPosition p = getScrollPosition();
        if (p != null) {
            // Restores the first visible row and its top offset as recorded by onOpenFolder.
            listView.setSelectionFromTop(p.getPosition(), p.getTop());
        } else {
            listView.setSelection(0);
        }
    }

    protected ListPosition getScrollPosition() {
        // scrollMap is keyed by the directory id alone; the category id is not part of the key.
        ListPosition p = scrollMap.get(getDirId());
        if (p != null) {
            scrollMap.remove(getDirId()); //使用一次后删除键值对。 ListPosition 保存了上次看的位置和顶部距离。
        }
        Logger.log("scroll", "================mScrollPositionMap=get=========[" + getDirId() + "," + p + "]");
        return p;
    }


    protected void showNoFileEmpty() {
        setEmptyMessage(getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
    }

    protected void setEmptyMessage(String str, int imgId) {
        showEmptyView(rootLayout, str, imgId);
    }

    /**
     * The empty view with its message and, when there is one, a hint on the line below.
     */
    protected void showEmptyLayout(RelativeLayout root, String message, String hint) {
        // An empty hint leaves only the message, with no trailing line break.
        showEmptyView(root, TextUtils.isEmpty(hint) ? message : message + "\n" + hint, R.drawable.ic_chat_empty);
    }

    /**
     * The hint under the empty message: for a keyword, that nothing matched it; else none.
     */
    protected String getEmptyHint(String keyword) {
        // With an empty keyword this returns "", which showEmptyLayout then leaves out.
        return TextUtils.isEmpty(keyword) ? "" : getString(R.string.search_empty_string, keyword);
    }

    protected void hideEmptyView() {
        removeEmptyView(rootLayout);
    }

    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not RemoteFile (such as the footer) are ignored. Type 0 opens as a folder,
        // type 1 toggles as a file, and other types do nothing.
        Object object = parent.getItemAtPosition(position);
        if (null != object && object instanceof RemoteFile) {
            RemoteFile file = (RemoteFile) object;
            if (file.getType() == 0) {
                onOpenFolder(file);
            } else if (file.getType() == 1) {
                onFileClicked(file);
            }
        }
    }

    protected void refreshAdapter() {
        // Redraws the rows and puts the footer back in its idle state.
        adapter.notifyDataSetChanged();
        resetFooter();
    }

    protected void onFileClicked(RemoteFile rf) {
        // Subclasses can override this to change what a file tap does; by default it toggles the
        // check.
        toggleFileCheck(rf);
    }

    /**
     * Three guards run in order before any toggle. Example: with a size limit of 100 a file of 150
     * is ignored, while a limit of 0 means no limit at all.
     */
    protected void toggleFileCheck(RemoteFile rf) {

        if (mFileParams != null && rf.getFileSize() > mFileParams.getSize() && mFileParams.getSize() > 0) {
            return;
        }
        if (!canSelectFile(rf)) {
            return;
        }

        if (isCurrentPathLocked()) {
            return;
        }

        // Unchecking always goes through; the listener's answer is not read.
        if (rf.isChecked()) {
            rf.setChecked(false);
            selectedList.remove(rf);
            if (null != choiceCallback) {
                choiceCallback.onChoiceChange(selectedList, rf, false);
            }
        } else {
            // The file is added before the listener is asked, so the listener sees the new list; a
            // false answer takes the file back out.
            rf.setChecked(true);
            selectedList.add(rf);
            if (null != choiceCallback) {
                if (!choiceCallback.onChoiceChange(selectedList, rf, true)) {
                    rf.setChecked(false);
                    selectedList.remove(rf);
                }
            }
        }
        // The whole list is redrawn so that the check box and any counts stay in step.
        adapter.notifyDataSetChanged();
    }

    private boolean canSelectFile(RemoteFile rf) {
        // When the choice parameters set the has-more flag, only subtitle files can be checked.
        return mFileParams == null || !mFileParams.isHasMore() ||
                FileUtils.isSubtitleFile(rf.getFileName());
    }


    //不准点击当前文件夹
    private boolean isCurrentPathLocked() {
        // With no choice parameters, no directory or an empty sort order, nothing is locked.
        if (mFileParams == null || currentDir == null || TextUtils.isEmpty(mFileParams.getSortOrder())) {
            return false;
        }
        // Files cannot be checked while the current directory's area id equals the parameters'
        // sort order.
        return TextUtils.equals(mFileParams.getSortOrder(), currentDir.getAreaId());
    }

    //判断当前是否在文件根目录
    public boolean isRootDir() {
        // Root means category "1" and directory "0"; the same pair forms the "1:0" cache key used
        // by goBackDirectory and loadRootDirectory.
        return "1".equals(getCid()) && "0".equals(getDirId());
    }

    /**
     * Every reply first closes the dialog, stops the pull indicator and runs onLoadEnd, before the
     * code is looked at and even for codes that are not handled.
     */
    public void handleMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        dismissLoadDialog();
        stopRefresh();
        onLoadEnd();
        switch (msg.what) {
            // Error reply: msg.obj is the message text.
            case 120:
                if (getActivity() == null) {
                    return;
                }

                // Code 20020 in the bundle keeps the current cid as lastCid for the next query and
                // the next 121 reply.
                if (msg.getData() != null && msg.getData().getInt("code") == 20020) {
                    lastCid = cid;
                }

                String error = (String) msg.obj;
                // With no rows the empty view is shown; otherwise the footer stops loading so the
                // rows already shown stay usable.
                if (adapter == null || adapter.getCount() <= 0) {
                    resetFooter();
                    showNoFileEmpty();
                } else {
                    setFooterLoading(false);
                }
                // The toast is skipped when the network type is -1.
                if (NetworkUtils.getNetworkType(getActivity().getApplicationContext()) != -1) {
                    ToastUtils.show(getActivity(), error, 2);
                }
                // An error text that contains the re-login phrase logs the account out.
                if (error != null && error.contains("重新登录")) {
                    AccountManager2.getInstance().logout(getActivity(), error);
                }
                loadingFlag = false;
                break;

            // Marks every cached directory stale except the current one and starts the
            // pull-to-refresh indicator.
            case 110:
                FlagEvent.post();
                loadState = modeDefault;
                PtrRefreshUtils.setRefreshingWhenReady(true, refreshLayout);
                markCachedDirectories();
                break;

            // First page of a directory. ignoreResult drops exactly one such reply and is then
            // cleared.
            case 121:
                if (ignoreResult) {
                    ignoreResult = false;
                    return;
                }
                // Restores the cid saved by a 20020 error.
                cid = lastCid;
                applyDirectory((FileListResult) msg.obj, false);
                loadingFlag = false;
                updatePathUI();
                break;

            // Next page: appended to the current directory and to the rows.
            case 122:
                setFooterLoading(false);
                appendFileList((FileListResult) msg.obj);// 追加数据
                if (currentDir != null && currentDir.getFiles().size() > 0) {
                    hideEmptyView();
                }
                loadingFlag = false;
                break;

            // A single RemoteFile is wrapped in a list so it goes through addFiles and lands at
            // the top.
            case 125:
                // A folder was created in this directory.
                ArrayList<RemoteFile> created = new ArrayList<>();
                created.add((RemoteFile) msg.obj);
                addFiles(created);
                break;

            case 131:
                showFileAttribute((FileAttributeModel) msg.obj);
                break;

            case 134:
                // A file's tags were saved (see onEventMainThread(TagListEvent)).
                onFileChanged((RemoteFile) msg.obj);
                break;
        }
    }

    /**
     * Cleared by every loadPageInternal call; while it is true, the next 121 reply is dropped.
     */
    protected boolean ignoreResult = false;

    void initPathList() {
        // 初始化路径列表

        pathText.setOnClickListener(this::onBackPathClicked);
        // Starts empty; updatePathUI fills it with the folder chain.
        pathAdapter = new FilePathAdapter(getActivity(), new ArrayList<CategoryItem>());
        pathLayoutManager = new LinearLayoutManager(getActivity());
        pathLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pathList.setLayoutManager(pathLayoutManager);
        pathList.setAdapter(pathAdapter);
        pathAdapter.setListener(this::onPathItemClicked);
        // Before the first load currentDir is null and the list is not scrolled.
        if (currentDir != null && currentDir.getFolders().size() > 0) {
            pathLayoutManager.scrollToPosition(currentDir.getFolders().size() - 1);
        }


    }

    private void onBackPathClicked(View view) {
        // openPath is given isItem false, so folder 0 is opened.
        openPath(0, false);
        updatePathUI();
        // Ends any pull-to-refresh that is still showing, since the directory was switched from
        // memory.
        refreshLayout.refreshComplete();

    }

    private void onPathItemClicked(View view, int position) {
        openPath(position, true);
        updatePathUI();
        refreshLayout.refreshComplete();
    }

    /**
     * Nothing is drawn until a directory exists; the path bar always reflects currentDir.
     */
    protected void updatePathUI() {
        if (getActivity() == null || getActivity().isFinishing() || currentDir == null) {
            return;
        }

        pathText.setText(getActivity().getString(R.string.file));

        if (adapter != null && adapter instanceof FileListAdapter) {
            ((FileListAdapter) adapter).setQuery(currentDir.getAreaId());
        }

        // Every call rebuilds the path bar from the current chain.
        pathAdapter.replaceItems(currentDir.getFolders());
        // Example: with 4 folders in the chain the arrow is shown and the list scrolls to index 2,
        // so the last two entries are in view; with one folder the arrow and the close button are
        // hidden.
        if (currentDir.getFolders() != null && currentDir.getFolders().size() > 1) {
            pathArrow.setVisibility(View.VISIBLE);
            pathLayoutManager.scrollToPosition(currentDir.getFolders().size() - 2);

            if (getActivity() instanceof FileChooseActivity) {
                ((FileChooseActivity) getActivity()).showClose(true);
            }
        } else {
            pathArrow.setVisibility(View.GONE);

            if (getActivity() instanceof FileChooseActivity) {
                ((FileChooseActivity) getActivity()).showClose(false);
            }
        }

        pathAdapter.notifyDataSetChanged();
    }


    /**
     * Same outcome as the 120 error branch: the empty view when there are no rows, else an idle
     * footer.
     */
    protected void refreshEmptyState() {
        if (adapter == null || adapter.getCount() <= 0) {
            resetFooter();
            showNoFileEmpty();
        } else {
            setFooterLoading(false);
        }
    }

    protected void goBack() {
        goBackDirectory();
    }

    public String getCid() {
        // Before any directory has loaded, the area and directory ids come from listConfig's entry
        // root.
        return currentDir != null ? currentDir.getCategoryId() : (listConfig.getEnterRootAid());
    }

    public String getParentId() {
        return currentDir != null ? currentDir.getParentId() : (listConfig.getEnterRootAid());
    }

    public String getDirId() {
        return currentDir != null ? currentDir.getAreaId() : listConfig.getEnterRootDir();
    }

    public String getPrevDirId() {
        // The folder name of the directory is used together with getParentId as the key of the
        // parent in dirCache.
        return currentDir != null ? currentDir.getFolderName() : (listConfig.getEnterRootDir());
    }


    public void onPullRefresh(View view) {
        // Checked against the application context, so it still works while the activity is going
        // away.
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
            ToastUtils.showNetworkError(getActivity());
            refreshLayout.refreshComplete();
            return;
        }
        // A pull reloads only the first page of the current directory.
        reloadData2();
    }

    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void showEmptyView(RelativeLayout root, String message, int imgRes) {
        // Overrides the base behaviour: the root argument is ignored and the fragment's own empty
        // layout is used.
        if (emptyView2 == null) {
            return;
        }
        emptyView2.setVisibility(View.VISIBLE);
        ((TextView) emptyView2.findViewById(R.id.text)).setText(message);
        ((ImageView) emptyView2.findViewById(R.id.img)).setImageResource(imgRes);
    }

    @Override
    public void removeEmptyView(RelativeLayout root) {
        if (emptyView2 != null) {
            emptyView2.setVisibility(View.GONE);
        }
    }

    protected void applyDirectory(FileListResult dir, boolean fromJsonTree) {
        // Looks up the title before switching directories, using the new directory's
        // "categoryId:areaId" key.
        setTitleText(titleMap.get(dir.getCategoryId() + ":" + dir.getAreaId()));
        setCurrentDir(dir);
        invalidateMenu();
    }

    protected void scrollToTopIfRoot(FileListResult dir) {
        // Jumps to the top first; for a directory whose folder name is "0", FileListTask is also
        // posted 15 ms later.
        listView.setSelection(0);
        if ("0".equals(dir.getFolderName())) {
            listView.postDelayed(new FileListTask(this), 15);
        }
    }

    protected void scrollToTop() {
        listView.setSelection(0);
    }

    protected void setCurrentDir(FileListResult currentDir) {
        // The field changes first, because updateListView and the id getters read it.
        this.currentDir = currentDir;
        updateListView();
        scrollToTopIfRoot(currentDir);
    }

    public void reloadData2() {
        // reloadData2 passes a null secretAid, which makes loadPageInternal send the directory's
        // search text; page 0 is loaded without appending.
        refreshAdapter();
        loadPage(null, false, 0);
    }

    /**
     * 刷新当前目录列表
     */
    protected void updateListView() {
        if (currentDir != null) {
            // Re-caches the directory under the current getter key each time it is drawn.
            putDirCache(currentDir);
            // Example: 115 rows loaded with a start of 300 leaves the footer ready for more pages;
            // once 300 rows are shown the footer is reset.
            totalCount = currentDir.getStart();
            if (currentDir.getFiles().size() > 0) {
                hideEmptyView();
                rebuildFileList();
                adapter.notifyDataSetChanged();
                // The footer shows more pages only while fewer rows are shown than the total.
                if (mList.size() >= totalCount) {
                    resetFooter();
                } else {
                    setFooterLoading(false);
                }
            } else {
                mList.clear();
                adapter.notifyDataSetChanged();
                showNoFileEmpty();
            }
        } else {
            // A null directory here is treated as a failed load.
            ToastUtils.showNetworkError(getActivity());
        }
        // The host's close button is shown only off root and with more than two folders in the
        // chain.
        if (isRootDir()) {
            if (getActivity() instanceof FileListActivity) {
                ((FileListActivity) getActivity()).showToolbarCloseBtn(false);
            }
        } else if (currentDir.getFolders() != null && currentDir.getFolders().size() > 2) {
            if (getActivity() instanceof FileListActivity) {
                ((FileListActivity) getActivity()).showToolbarCloseBtn(true);
            }
        } else if (getActivity() instanceof FileListActivity) {
            ((FileListActivity) getActivity()).showToolbarCloseBtn(false);
        }
        // The retry header tracks loadState each time the list is drawn.
        if (loadState == modeDefault) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        // Both calls are made so the indicator stops whichever way the refresh was started.
        refreshLayout.setRefreshing(false);
        refreshLayout.refreshComplete();
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reloadData() {
        // Nothing is paged before the first directory has loaded.
        if (currentDir == null) {
            return;
        }
        setFooterLoading(true);
        // The directory's total count is used as the offset of the next page, and add is true, so
        // the reply is appended.
        int offset = currentDir.getTotalCount();
        // secretAid is never null here, so the search text is not sent; special folders pass "1".
        loadPage(isSpecialFolder ? "1" : "", true, offset);
    }

    /**
     * 打开目录，记录scroll
     */
    protected void onOpenFolder(RemoteFile folder) {
        // The scroll spot of the directory being left is saved under its id, and
        // restoreScrollPosition uses it when the user comes back.
        ListPosition position = new ListPosition(listView);

        scrollMap.put(getDirId(), position);

        Logger.log("scroll", "======mScrollPositionMap=put======[" + getDirId() + "," + position + "]");


        // The folder's name is stored as the title under "areaId:categoryId" for when its page
        // arrives.
        titleMap.put(folder.getAreaId() + ":" + folder.getCategoryId(), folder.getFileName());//记录进入文件夹时的名称
        onLoadStart();
        loadFolderContent(folder);
        // Opening folders from the recent list starts the selection over in each folder.
        if (mFileParams != null && mFileParams.isFromRecent()) {
            selectedList.clear();
        }
    }


    //回退
    public void goBackDirectory() {
        // At root, back clears the saved scroll spots and closes the activity.
        if (isRootDir()) {
            scrollMap.clear();
           finishActivity();
        } else {

            // The directory being left is taken out of both caches, so reopening it asks the
            // server again.
            removeCachedDirectory(getCid(), getDirId());
            titleMap.remove(getCid() + ":" + getDirId());
            // The parent is looked up by "parentId:prevDirId"; on a miss currentDir is null, so
            // getDirId falls back to listConfig's entry directory, and then to the area root
            // "1:0".
            currentDir = loadCachedDirectory();
            if (currentDir == null) {
                currentDir = dirCache.get("1:" + getDirId());
            }
            if (currentDir == null) {
                currentDir = dirCache.get("1:0");
            }
            // The hook runs even when no parent was found in the cache.
            onBackToParent();
            if (currentDir != null) {
                //显示本地
                mList.clear();
                adapter.notifyDataSetChanged();
                resetFooter();
                updateListView();
                restoreScrollPosition();
                // A stale parent is drawn from the cache first, then refreshed on a later handler
                // turn.
                if (currentDir.isNeedRefresh()) {
                    currentDir.setNeedRefresh(false);
                    //刷新服务器
                    handler.post(this::reloadData2);
                }
                updatePathUI();
            }
            setTitleText(getDirTitle());
            if (mFileParams != null && mFileParams.isFromRecent()) {
                selectedList.clear();
            }
        }
        // The menu is rebuilt at root as well, before the activity finishes.
        invalidateMenu();
    }

    /**
     * Only called after a directory has loaded: each new file is added both to currentDir's files
     * and to mList.
     */
    protected void appendFileList(FileListResult fl) {
        if (fl == null) {
            return;
        }
        // The reply's start replaces the total that decides whether the footer offers more pages.
        totalCount = fl.getStart();

        List<RemoteFile> more = fl.getFiles();
        if (more != null && !more.isEmpty()) {
            for (RemoteFile file : more) {
                currentDir.getFiles().add(file);
                file.setVisible(shouldShowFile(file));
                file.setEdit(isFileEditable(file));
                mList.add(file);
                // In select-all mode each new page is checked as it arrives; the listener's answer
                // is not read here.
                if (!file.isChecked() && selectAllMode) {
                    file.setChecked(true);
                    selectedList.add(file);
                    if (choiceCallback != null) {
                        choiceCallback.onChoiceChange(selectedList, file, true);
                    }
                }
            }
            // Writes the new counts back into the cached directory, so returning to it keeps every
            // page loaded so far.
            currentDir.setStart(totalCount);
            currentDir.setFileCount(fl.getFileCount());
            currentDir.setFolderCount(fl.getFolderCount());
            putDirCache(currentDir);

            adapter.notifyDataSetChanged();
            // Same rule as updateListView: the footer is reset once every row has loaded.
            if (mList.size() >= totalCount) {
                resetFooter();
            } else {
                setFooterLoading(false);
            }
        }
    }

    protected boolean shouldShowFile(RemoteFile file) {
        // Private files are hidden unless the choice parameters allow editing.
        if (mFileParams != null && mFileParams.isEditable()) {
            return true;
        } else {
            return !file.isPrivate();
        }
    }

    protected void loadPage(String secretAid, boolean add, int offset) {
        String keyword;
        // The directory's search text fills the sortOrder argument of loadPageSimple.
        keyword = currentDir == null ? "" : currentDir.getSearchText();
        loadPageSimple(getParentId(), getPrevDirId(), getCid(), getDirId(), secretAid, add, offset, keyword);
    }

    protected void loadPageWithKeys(String enterRootAid, String enterRootDir, String secretAid, boolean add, int offset, boolean queryFlag) {
        String keyword;
        keyword = currentDir == null ? "" : currentDir.getSearchText();
        // Same as loadPage, but with caller-given ids and the query flag.
        loadPageWithOptions(getParentId(), getPrevDirId(), enterRootAid, enterRootDir, secretAid, add, offset, keyword, queryFlag);
    }

    protected void loadPageWithSortOrder(String secretAid, boolean add, int offset, String sortOrder) {
        String keyword;
        // The given sort order takes the keyword slot that loadPage fills with the search text.
        keyword = sortOrder;
        loadPageSimple(getParentId(), getPrevDirId(), getCid(), getDirId(), secretAid, add, offset, keyword);
    }

    //进入文件夹之后的处理
    protected void loadFolderContent(RemoteFile folder) {
        String secretAid;
        String sortOrder = "";
        // Type 2 folders are loaded with secretAid "1" and mark isSpecialFolder, so later pages
        // keep that value.
        if (folder.getFolderType() == 2) {
            isSpecialFolder = true;
            secretAid = "1";
        } else {
            isSpecialFolder = false;
            secretAid = "";
        }
        loadPageInternal(
                getCid(),
                getDirId(),
                folder.getAreaId(),
                folder.getCategoryId(),
                secretAid,
                false,
                0,
                sortOrder,
                false,
                true
        );
    }

    /**
     * Both wrappers call loadPageInternal with clearCache false.
     */
    protected void loadPageWithOptions(String parentId, String prevId, String enterRootAid, String enterRootDir, String secretAid, boolean add, int offset, String sortOrder, boolean queryFlag) {
        loadPageInternal(parentId, prevId, enterRootAid, enterRootDir, secretAid, add, offset, sortOrder, queryFlag, false);
    }

    protected void loadPageSimple(String parentId, String prevId, String enterRootAid, String enterRootDir, String secretAid, boolean add, int offset, String sortOrder) {
        loadPageInternal(parentId, prevId, enterRootAid, enterRootDir, secretAid, add, offset, sortOrder, false, false);
    }

    protected void loadPageInternal(String parentId, String prevId, String enterRootAid,
                                    String enterRootDir,
                                    String secretAid, boolean add, int offset, String sortOrder, boolean queryFlag, boolean clearCache) {
        // Each new request re-enables handling of the 121 reply.
        ignoreResult = false;

        String searchText = "";
        // Only a null secretAid (the reloadData2 path) sends the search text; "" and "1" send an
        // empty one.
        if (secretAid == null) {
            searchText = currentDir == null ? "" : currentDir.getSearchText();
        }

        String title = currentDir == null ? "" : currentDir.getTitle();
        String shareCode = currentDir == null ? "" : currentDir.getShareCode();
        FileQuery queryBean = new FileQuery();
        // The target's area id, directory id, parent id and previous id go into fileType, sortBy,
        // keyword and folderId, in that order.
        queryBean.fileType = enterRootAid;
        queryBean.sortBy = enterRootDir;
        queryBean.showHidden = showHidden;
        queryBean.page = offset;
        // Every page asks for 115 items.
        queryBean.pageSize = 115;
        queryBean.title = title;
        queryBean.shareCode = shareCode;
        queryBean.searchText = searchText;
        queryBean.keyword = parentId;
        queryBean.folderId = prevId;
        queryBean.queryFlag = queryFlag;
        if (clearCache) {
            queryBean.setSearchAll(true);
        }
        // The star filter applies only to ordinary root loads, not when a folder is being opened.
        if (!clearCache && isRootDir()) {
            queryBean.refreshing = listConfig.isStar();
        }


        // A position of 0 or more forces the "user_ptime" sort with path "0".
        if (listConfig.getPosition() > -1) {
            queryBean.owner = "user_ptime";
            queryBean.path = "0";
            queryBean.parentId = "2";
        }

        //自定义排序
        if (listConfig.isCustomOrder() && isRootDir() && !clearCache && currentDir != null &&
                (currentDir.getOrderBy() == null || currentDir.getOrderBy().equals("user_ptime"))) {
            queryBean.owner = "user_ptime";
            queryBean.path = currentDir.getPageIndex() + "";
            queryBean.parentId = "2";
        }

        queryBean.lastCid = lastCid;
        // The subclass hook runs after the defaults but before the chooser settings, so in chooser
        // mode its owner, path and showHidden values are overwritten.
        customizeQuery(queryBean);

        // Chooser mode always sorts by file name with path "1", shows hidden files and uses the
        // parameters' keyword.
        if (mFileParams != null) {
            queryBean.sortOrder = mFileParams.getKeyword();
            queryBean.owner = "file_name";
            queryBean.path = "1";
            queryBean.showHidden = true;
        } else {
            queryBean.sortOrder = sortOrder;
        }

        queryBean.setChooseMode(getActivity() instanceof FileChooseActivity);
        // The presenter runs the query; handleMessage takes the reply, where 121 replaces the
        // directory and 122 appends a page.
        fileLoader.starFile(queryBean, add);

    }
    public void setBridgeParams(FileBridgeParams params) {
        // Should be set before the first load, because the getters fall back to these ids while
        // currentDir is null.
        listConfig = params;
    }

    /**
     * The floating transfer view has no place while the list is opened to choose files.
     */
    public boolean canShowFloatTransfer() {
        // True only when no choice parameters are set.
        return mFileParams == null;
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public String getDirTitle() {
        // Same "cid:dirId" key as the seed in onActivityCreated.
        return titleMap.get(getCid() + ":" + getDirId());
    }

    //加载根目录
    public void loadRootDirectory() {
        // Only the cached root is used; if it is not cached, nothing changes.
        currentDir = dirCache.get("1:0");
        if (currentDir != null) {
            mList.clear();
            adapter.notifyDataSetChanged();
            resetFooter();
            updateListView();
            restoreScrollPosition();
        }
    }

    protected void rebuildFileList() {
        mList.clear();
        // Select-all is reset before the rows are filled again.
        prepareFileList();
        for (int i = 0, size = currentDir.getFiles().size(); i < size; i++) {

            RemoteFile file = currentDir.getFiles().get(i);
            file.setVisible(shouldShowFile(file));
            file.setEdit(isFileEditable(file));
            // Checks are restored from selectedList, so a choice made in one folder still shows
            // after moving away and back.
            if (selectedList.contains(file)) {
                file.setChecked(true);
            } else {
                file.setChecked(false);
            }
            mList.add(file);
        }
    }

    /**
     * Starts paging over: the total is forgotten and the current directory goes back to page 0.
     */
    protected void resetPaging() {
        // Page index 0 also applies to the custom-order path in loadPageInternal.
        totalCount = 0;
        if (currentDir != null) {
            currentDir.setPageIndex(0);
        }
    }

    protected void putDirCache(FileListResult dir) {
        // The key comes from the getters, so currentDir must already be the directory being
        // cached.
        dirCache.put(getCid() + ":" + getDirId(), dir);
    }

    protected FileListResult loadCachedDirectory() {
        Logger.log("auto:" + getParentId() + ":" + getPrevDirId());

        // Parent key: parent id and previous id of the current directory.
        return dirCache.get(getParentId() + ":" + getPrevDirId());//缓存加载到的目录
    }

    protected void removeCachedDirectory(String enterRootAid, String enterRootDir) {
        dirCache.remove(enterRootAid + ":" + enterRootDir);
    }


    @Override
    public void onBackPressed() {
        // The search hook runs before the list goes up a level.
        onSearchCancel();
        goBack();
    }

    public void refreshSelection() {
        // Checks are redrawn from selectedList without touching the server.
        for (RemoteFile file : mList) {
            if (selectedList.contains(file)) {
                file.setChecked(true);
            } else {
                file.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    protected void markCachedDirectories() {
        if (dirCache != null && !dirCache.isEmpty()) {
            for (Map.Entry<String, FileListResult> entry : dirCache.entrySet()) {
                FileListResult cachedDir = entry.getValue();
                // Every cached directory is marked stale, so goBackDirectory reloads it when shown
                // again.
                cachedDir.setNeedRefresh(true);
            }
            FileListResult currentDir = getCurrentDirectory();
            if (currentDir != null) {
                // The directory on screen is about to reload, so it is not marked.
                currentDir.setNeedRefresh(false);
            }
        }
    }

    protected FileListResult getCurrentDirectory() {
        return dirCache.get(getCid() + ":" + getDirId());
    }

    public void setTitleText(String title) {
        // Chooser hosts keep the title set in onActivityCreated.
        if (getActivity() != null && (getActivity() instanceof FileChooseActivity)) {
            return;
        }
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * 全选或全不选
     */
    public void onToggleSelectAll(MenuItem item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // The menu title says which way to go. It flips only when selectAll touched at least one
        // file; for example, a list of only folders leaves it unchanged.
        if (item.getTitle().equals(getString(R.string.all_checked)) && selectAll(true)) {
            item.setTitle(R.string.none_checked);
        } else if (item.getTitle().equals(getString(R.string.none_checked)) && selectAll(false)) {
            item.setTitle(R.string.all_checked);
        }
    }

    private boolean selectAll(boolean checked) {
        // The mode stays set after the call, so pages appended later follow the same choice.
        selectAllMode = checked;
        boolean selected = false;
        if (currentDir != null && currentDir.getFiles() != null) {
            int size = currentDir.getFiles().size();
            // The selection is rebuilt from the current directory alone; checks made in other
            // folders are dropped.
            selectedList.clear();
            for (int i = 0; i < size; i++) {
                RemoteFile file = currentDir.getFiles().get(i);
                // Only type 1 files take part; folders keep their state.
                if (file.getType() != 1) {
                    continue;
                }
                file.setChecked(checked);

                if (file.isChecked()) {
                    selectedList.add(file);
                } else {
                    selectedList.remove(file);
                }

                if (choiceCallback != null) {
                    if (checked) {
                        // The listener may refuse a file, such as one past a limit; that file is
                        // then unchecked again.
                        if (!choiceCallback.onChoiceChange(selectedList, file, true)) {
                            file.setChecked(false);
                            selectedList.remove(file);
                        }
                    } else {
                        choiceCallback.onChoiceChange(selectedList, file, false);
                    }
                }
                // True once any file was processed, even if the listener refused it.
                selected = true;
            }
            adapter.notifyDataSetChanged();
        }
        return selected;
    }

    public Observable<Integer> selectAllObservable() {
        Observable<Integer> result;
        if (currentDir == null || currentDir.getFiles() == null ||
                currentDir.getFiles().size() == 0) {
            result = Observable.just(0);
        } else {
            // Counts the files select-all could touch, as a single emitted value.
            result = Observable.from(currentDir.getFiles())
                    .filter((remoteFile) -> isSelectableItem(remoteFile))
                    .count();
        }
        return result;
    }

    private Boolean isSelectableItem(RemoteFile remoteFile) {
        // In modeSelect, disabled files count as well.
        if (loadState == modeSelect) {
            return remoteFile.getType() == 1;
        } else {
            return !remoteFile.isDisabled() &&
                    remoteFile.getType() == 1;
        }
    }

    private void invalidateMenu() {
        // Skipped once detached, or when the subclass has no menu.
        if (getActivity() != null && isMenuEnabled()) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Caches and lists are cleared and pending handler work removed before unregistering,
            // so late replies or posts do not reach a destroyed fragment.
            adapter.release();
        }
        if (mList != null){
            mList.clear();
        }
        if (currentDir != null) {
            currentDir.clearLists();
        }
        if (dirCache != null) {
            dirCache.clear();
        }
        if (titleMap != null) {
            titleMap.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (filePresenter != null) {
            filePresenter.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empty by default; a subclass can add query fields here before the chooser overrides apply.
     */
    protected void customizeQuery(FileQuery queryBean) {
    }


    /**
     * 编辑
     */
    protected void onEditAction() {
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }


    /**
     * A row's edit button loads that file's attributes for the attribute dialog.
     */
    protected OnOptEditListener itemListener = new OnOptEditListener() {
        @Override
        public void optOnEdit(int position, RemoteFile data) {
            // Remembered so the TagListEvent handler knows which file the tags belong to.
            currentFile = data;
            showLoadDialog();
            // The reply arrives through the FileActionForwarder set up in onActivityCreated, which
            // closes the dialog.
            filePresenter.showFile(data);
        }
    };

    protected void setTipVisibility(int visibility) {
        if (tipView != null) {
            tipView.setVisibility(visibility);
        }
    }

    /**
     * Whether the list may enter edit mode (rows with check boxes).
     */
    public boolean isSelectable() {
        return true;
    }

    /**
     * Whether a row shows a check box: every row in edit mode; in the chooser, files but not
     * folders (a folder opens).
     */
    protected boolean isFileEditable(RemoteFile file) {
        // Example: in chooser mode with edit mode off, a file (type 1) shows a check box and a
        // folder (type 0) does not.
        return editMode || (mFileParams != null && file.getType() == 1);
    }

    /**
     * Runs before the rows are filled again from the current directory: a new fill starts without
     * select-all, which covered only the list it was chosen on.
     */
    protected void prepareFileList() {
        // Subclasses can override this to reset their own state before a rebuild.
        selectAllMode = false;
    }

    protected void enterEditMode() {
        // Does nothing when already in edit mode or when the subclass disallows selection.
        if (editMode || !isSelectable()) {
            return;
        }
        editMode = true;
        setTipVisibility(View.GONE);
        for (RemoteFile file : mList) {
            // Flags are refreshed in place; existing check marks are kept.
            file.setEdit(isFileEditable(file));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaves edit mode; the check marks of edit mode are cleared with it.
     */
    protected void exitEditMode() {
        if (!editMode) {
            return;
        }
        editMode = false;
        // The tip comes back as the check boxes go away.
        setTipVisibility(View.VISIBLE);
        for (RemoteFile file : mList) {
            file.setEdit(isFileEditable(file));
            // Check marks and selectedList are both cleared, so they stay equal.
            file.setChecked(false);
        }
        selectedList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * New files (e.g. a folder just created) go to the top of the current directory.
     */
    protected void addFiles(ArrayList<RemoteFile> filesToAdd) {
        if (currentDir == null || filesToAdd == null || filesToAdd.isEmpty()) {
            return;
        }
        // Both lists get the files at index 0, keeping mList in the same order as the directory's
        // files.
        currentDir.getFiles().addAll(0, filesToAdd);
        for (RemoteFile file : filesToAdd) {
            file.setVisible(shouldShowFile(file));
            file.setEdit(isFileEditable(file));
        }
        mList.addAll(0, filesToAdd);
        // Re-caches the directory so the new files survive leaving it and coming back.
        putDirCache(currentDir);
        hideEmptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes files that left this directory off the list.
     */
    protected void removeFiles(List<RemoteFile> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        // Removed by equals from the rows, the selection and the directory, so all three stay in
        // step.
        mList.removeAll(files);
        selectedList.removeAll(files);
        if (currentDir != null) {
            currentDir.getFiles().removeAll(files);
        }
        adapter.notifyDataSetChanged();
        // The footer is left as it is; only the empty view is shown.
        if (mList.isEmpty()) {
            showNoFileEmpty();
        }
    }

    /**
     * Reloads the current directory from the server, leaving edit mode first.
     */
    public void refreshData() {
        // Leaving edit mode first clears the selection before the reload.
        exitEditMode();
        onLoadStart();
        reloadData2();
    }

    protected void onFirstLoad() {
        // First load, start and end of loading all map to the load dialog by default; subclasses
        // can show something else.
        showLoadingView(true);
    }

    protected void onLoadStart() {
        showLoadingView(true);
    }

    protected void onLoadEnd() {
        showLoadingView(false);
    }

    protected void showLoadingView(boolean isShow) {
        if (isShow) {
            showLoadDialog();
        } else {
            dismissLoadDialog();
        }
    }

    /**
     * Hook for the back key, before the list goes back a level.
     */
    protected void onSearchCancel() {
    }

    /**
     * Hook: the list has gone back to the parent directory.
     */
    protected void onBackToParent() {
    }

    /**
     * A file of the list changed on the server; its row is redrawn.
     */
    protected void onFileChanged(RemoteFile file) {
        // Redraws only this file's row.
        adapter.updateItem(file);
    }

    /**
     * The attribute dialog; tapping its path opens the chosen folder.
     */
    protected void showFileAttribute(FileAttributeModel fileAttributeModel) {
        FileAttributeFragmentDialog fragment = FileAttributeFragmentDialog.newInstance(fileAttributeModel);
        // The listener gets the folder chain; its last entry is the folder to open.
        fragment.setListener((categoryList) -> {
            fragment.dismiss();
            CategoryItem item = categoryList.get(categoryList.size() - 1);
            onDirSelected(item.getCid(), item.getName());
        });
        fragment.show(getChildFragmentManager(), "FileAttributeFragmentDialog");
    }

    /**
     * Opens a folder of the current area in this list.
     */
    public void onDirSelected(String cid, String name) {
        RemoteFile folder = new RemoteFile();
        // The folder is taken to be in the current area, since getCid() becomes its area id.
        folder.setAreaId(getCid());
        folder.setCategoryId(cid);
        folder.setFileName(name);
        onOpenFolder(folder);
    }

    /**
     * The fragment contributes to the host's menu; the menu is rebuilt as the list changes.
     */
    public boolean isMenuEnabled() {
        return true;
    }

    /**
     * Tags chosen for the current file (title = this list's event tag) are saved; the answer comes
     * back as 134.
     */
    public void onEventMainThread(TagListEvent event) {
        // Acts only on events whose title matches this fragment's event tag, and only after a
        // row's edit button has been tapped.
        if (!FragmentUtils.getEventTag(this).equals(event.getTitle()) || currentFile == null) {
            return;
        }
        showLoadDialog();
        // Saves a copy of the tags; the reply is handled as message 134.
        fileLoader.setFileTags(currentFile, event.getTagsCopy());
    }

    /**
     * Deleted files (a list) leave the list; a single changed file is redrawn.
     */
    public void onEventMainThread(ListEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        // A list event removes its files; otherwise the single file's row is redrawn.
        if (event.isAll()) {
            removeFiles(event.getFiles());
        } else {
            adapter.updateItem(event.getFile());
        }
    }

    /**
     * Files moved away by a file operation leave the list.
     */
    public void onEventMainThread(FileOperationEvent event) {
        // Files moved away by an operation leave the list, the selection and the cached directory.
        if (adapter != null) {
            removeFiles(event.getFiles());
        }
    }
}
