/*
 * Lets the user browse device folders below a root path supplied by the hosting FileChooseActivity
 * and pick local files. Each folder scan runs on an RxJava IO thread; entries are filtered by type
 * and size, sorted, then delivered on the main thread, where they are cached per path in dirCache
 * and shown. A horizontal breadcrumb row is rebuilt from currentPath below rootPath after every
 * move. Taps either descend into a folder or toggle a file's selection, and back walks up using
 * cached lists. The activity's fileDirs, localFileSelect and fileChoiceParams objects are held by
 * reference, so selection changes made here are visible to the activity without copying.
 */
package com.main.disk.file.file.fragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.reactivestreams.Subscription;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.file.activity.FileChooseActivity;
import com.main.disk.file.file.activity.UploadDirTree;
import com.main.disk.file.file.adapter.FilePathAdapter;
import com.main.disk.file.file.model.FileLocalFilterParams;
import com.main.disk.file.file.model.FileListState;
import com.main.disk.file.file.model.LocalFileParams;
import com.main.disk.file.uidisk.model.FileDirectoryModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.FileOption;
import com.melverel.config.glide.YYWGlideModule;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate must run first: it sets rootPath, currentPath, choiceParams and the filter.
 * onViewCreated then calls initViews, whose initToolbar step starts the first scan.
 */
public class LocalFileChooseFragment extends BaseFragment  {
    /**
     * Entries of the folder now on screen. Each load replaces this list, and the same object is
     * stored in dirCache under its path.
     */
    List<FileOption> files = new ArrayList<>();
    /**
     * Files picked in this fragment. The activity's preset fileDirs entries are put at its front
     * in onCreate.
     */
    private ArrayList<FileOption> checkedFiles;
    private ArrayList<FileOption> fileDirs = new ArrayList<>();
    //根路径
    private String rootPath = "/";
    /**
     * Absolute path of the shown folder. It is the dirCache and scrollPositions key, and
     * breadcrumbs are derived from it relative to rootPath.
     */
    String currentPath = "";
    /**
     * Folder path to its loaded entries. Going up reads the parent's list from here instead of
     * rescanning, and tapping an already cached folder skips the scan.
     */
    Map<String, List<FileOption>> dirCache = new HashMap<>();
    //目录滚到位置
    private Map<String, Integer> scrollPositions = new HashMap<>();
    /**
     * First visible row, updated only when scrolling stops. onItemClick saves it under the folder
     * being left.
     */
    int firstVisiblePosition = 0;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.header_info)
    TextView pathInfo;
    FileChooseActivity activity;
    @BindView(R.id.toolbar)
   Toolbar bar;
    private FileLocalFilterParams filterParams;
    private FileListState choiceParams;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;
    FilePathAdapter pathAdapter;
    private FileDirectoryModel pathModel;
    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.cl_select_dir)
    View clSelectDir;
    @BindView(R.id.tv_select_dir)
    TextView tvSelectDir;
    @BindView(R.id.tv_upload)
    RoundedButton tvUpload;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    LinearLayoutManager layoutManager;
    /**
     * Chosen once in initFileFilter. It is applied both to a folder's entries and to each
     * subfolder's entries when counting them.
     */
    private FileFilter fileFilter = null;
    private FileChooseComparator sortComparator;
    /**
     * Set in onCreate to the activity's localFileSelect list itself, so adds and removes here
     * change the activity's list. isSelected uses it to re-mark entries after a load.
     */
    protected ArrayList<FileOption> localSelectFiles = new ArrayList<>();
    /************************menu****************************/
    private MenuItem menuItem = null;
    private TextView menuTextView = null;
    /**
     * The running folder scan. cancelLoad disposes it before any new load or navigation, so a late
     * result cannot overwrite a newer folder.
     */
    private Disposable loadSubscription;
    LayoutInflater inflater;
    FileChooseAdapter2 listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without mounted or read-only external storage, only the toast is shown, and the setup
        // below never runs.
        if (!isSdCardMounted()) {
            ToastUtils.showResource(getActivity(), R.string.login_no_sd_prompty, 3);
            return;
        }
        sortComparator = new FileChooseComparator(this);
        checkedFiles = new ArrayList<>();
        filterParams = new FileLocalFilterParams();
        activity = (FileChooseActivity) getActivity();
        if (activity.fileDirs == null) {
            activity.fileDirs = new ArrayList<>();
        }
        if(activity.fileChoiceParams==null){
            activity.fileChoiceParams = new FileListState();
        }
        // rootPath is read back through filterParams after being set from the activity's rootPath.
        // currentPath therefore starts at the same value.
        filterParams.setTimeRange(activity.rootPath);
        rootPath = filterParams.getTimeRange();
        currentPath = rootPath;
        // Runs before setFilterType below, so the filter is picked from whatever getSortOrder
        // returns at this point.
        initFileFilter();
        fileDirs = activity.fileDirs;
        // Both lists get the activity's fileDirs entries at index 0, so earlier picks count toward
        // limits and show as selected.
        checkedFiles.addAll(0, fileDirs);
        com.common.log.Logger.b("fileDirs init:" + activity.fileDirs);
        localSelectFiles = activity.localFileSelect;
        localSelectFiles.addAll(0, fileDirs);
        choiceParams = activity.fileChoiceParams;
        filterParams.setFilterType(choiceParams.getCount());
        getActivity().setTitle(getString(R.string.choose_file));
    }

    private void bindClickListeners() {
        tvUpload.setOnClickListener(this::onUploadClick);
        clSelectDir.setOnClickListener(this::onSelectDirClick);
    }

    private void onUploadClick(View v) {
        if (getActivity() instanceof FileChooseActivity) {
            ((FileChooseActivity) getActivity()).uploadSubmit();
        }
    }

    private void onSelectDirClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // Request code 1 is the one onActivityResult checks to read the chosen cloud folder.
        UploadDirTree.launch(this, "upload_file_choose_path", 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Stores the returned aid and cid on the shared local params, and shows the returned
        // folder name through displayName.
        if (requestCode==1){
            String dirStr=data.getStringExtra("save_dir");
            tvSelectDir.setText(displayName(dirStr));
            LocalFileParams params = choiceParams.getLocalParams();
            String aid=data.getStringExtra("aid");
            String cid=data.getStringExtra("cid");
            params.setAid(aid);
            params.setCid(cid);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListeners();
        // The bottom upload bar appears only when the activity's choice state carries local
        // params.
        if (choiceParams == null || choiceParams.getLocalParams() == null) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            String dirStr = choiceParams.getLocalParams().getExtraDir();
            tvSelectDir.setText(displayName(dirStr));
        }
    }

    // 目录名为空或为“文件”时显示默认名称
    private String displayName(String dirStr) {
        if (TextUtils.isEmpty(dirStr) || dirStr.equals(getString(R.string.file))) {
            dirStr = getString(R.string.yyw_file);
        }
        return dirStr;
    }


    public void initViews() {
        initListAdapter();
        initToolbar();
        bindListListeners();
        setupPathView();
    }

    /**
     * Rebuilds breadcrumbs from currentPath. For example, rootPath "/sdcard" and currentPath
     * "/sdcard/DCIM/Camera" give the text after "/sdcard/", which is "DCIM/Camera", so the crumbs
     * are DCIM and Camera. At the root the list is emptied and the arrow is hidden.
     */
    void refreshPathView() {
        if (!isAdded()) {
            return;
        }

        tvFile.setText(getString(R.string.file));
        pathModel.getPaths().clear();
        if (currentPath.equals(rootPath)) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
            String layerName = currentPath.substring(rootPath.length() + 1);
            String[] nameSplit = layerName.split("/");
            if (nameSplit.length > 0) {
                for (int i = 0; i < nameSplit.length; i++) {
                    CategoryItem item = new CategoryItem();
                    item.setName(nameSplit[i]);
                    pathModel.getPaths().add(item);
                }
            }
        }
        if (pathModel.getPaths().size() > 1) {
            layoutManager.scrollToPosition(pathModel.getPaths().size() - 1);//滚动到当前
        }
        // The activity's close control is shown only when at least one crumb exists, that is, when
        // below the root.
        if (getActivity() instanceof FileChooseActivity)
            ((FileChooseActivity) getActivity()).showClose(!pathModel.getPaths().isEmpty());
        pathAdapter.notifyDataSetChanged();
    }

    /**
     * One-time setup of the crumb RecyclerView. It reuses pathModel if it already exists, fills
     * crumbs like refreshPathView, and attaches the label and item click handlers.
     */
    void setupPathView() {
        tvFile.setText(getString(R.string.file));
        if (ivArrow != null) {//默认箭头
            Drawable dr = getResources().getDrawable(R.mipmap.file_position_arrow);
            ivArrow.setImageDrawable(dr);
        }
        if (pathModel == null) {
            pathModel = new FileDirectoryModel();
            pathModel.setPaths(new ArrayList<>());
        } else {
            pathModel.getPaths().clear();
        }

        if (currentPath.equals(rootPath)) {
            pathModel.getPaths().clear();
        } else {
            // Skips splitting when currentPath is not longer than rootPath plus a separator, so
            // substring never goes past the end.
            if (currentPath.length() > rootPath.length() + 1) {
                String s = currentPath.substring(rootPath.length() + 1);
                String[] nameSplit = s.split("/");
                if (nameSplit.length > 0) {
                    for (int i = 0; i < nameSplit.length; i++) {
                        CategoryItem item = new CategoryItem();
                        item.setName(nameSplit[i]);
                        pathModel.getPaths().add(item);
                    }
                }
            }
        }
        tvFile.setOnClickListener(this::onPathLabelClick);
        pathAdapter = new FilePathAdapter(getActivity(), pathModel.getPaths());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(pathAdapter);
        pathAdapter.setListener(this::onPathItemClick);
        if (pathModel.getPaths().size() > 0) {
            layoutManager.scrollToPosition(pathModel.getPaths().size() - 1);
        }
    }

    private void onPathLabelClick(View view) {
        currentPath = rootPath;
        refreshPathView();
        loadFiles(loadCallback);
    }

    /**
     * Rebuilds the target path from crumbs 0..position. With rootPath "/sdcard", crumbs DCIM,
     * Camera, Edits and position 1, the loop gives "/sdcard/DCIM/Camera/", and the trailing slash
     * is then cut.
     */
    private void onPathItemClick(View view, int position) {
        String path = rootPath + "/";
        for (int i = 0; i <= position; i++) {
            if (pathModel != null && pathModel.getPaths() != null && i < pathModel.getPaths().size())
                path += pathModel.getPaths().get(i).getName() + "/";
        }
        // The path must be built from the old crumbs before they are cleared below. Clearing first
        // would leave only rootPath.
        currentPath = path.substring(0, path.length() - 1);
        loadFiles(loadCallback);
        pathModel.getPaths().clear();
        if (!currentPath.equals(rootPath)) {
            String s = currentPath.substring(rootPath.length() + 1);
            String[] nameSplit = s.split("/");
            if (nameSplit.length > 0) {
                for (int i = 0; i < nameSplit.length; i++) {
                    CategoryItem item = new CategoryItem();
                    item.setName(nameSplit[i]);
                    pathModel.getPaths().add(item);
                }
            }
        }
        refreshPathView();
    }

    /**
     * Sort order 1 keeps folders plus image files, sort order 2 keeps folders plus video files,
     * and any other value keeps folders plus all files, all within the size limit.
     */
    private void initFileFilter() {
        if (filterParams.getSortOrder() == 1) {
            fileFilter = this::acceptDocumentFile;
        } else if (filterParams.getSortOrder() == 2) {
            fileFilter = this::acceptImageFile;
        } else {
            fileFilter = this::acceptAnyFile;
        }
    }

    /**
     * Keeps readable, non-hidden folders unconditionally. A regular file is kept only if it is
     * non-empty, within the choiceParams size limit, and its name counts as an image for
     * FileTypeUtils.
     */
    private boolean acceptDocumentFile(File f) {
        if (f.exists() && f.canRead() && !f.isHidden()) {
            if (f.isDirectory()) {
                return true;
            }
            // A getSize of 0 or less means no limit. With a limit of 1000 bytes, a 1500-byte file
            // is dropped and a 900-byte file passes.
            return f.isFile() && f.length() > 0
                    && (choiceParams.getSize() <= 0 || f.length() <= choiceParams.getSize())
                    && FileTypeUtils.isImageFile(f.getName());
        }

        return false;
    }

    /**
     * Same rules as acceptDocumentFile, except that a file's name must count as a video for
     * FileTypeUtils.
     */
    private boolean acceptImageFile(File f) {
        if (f.exists() && f.canRead() && !f.isHidden()) {
            if (f.isDirectory()) {
                return true;
            }
            return f.isFile() && f.length() > 0
                    && (choiceParams.getSize() <= 0 || f.length() <= choiceParams.getSize())
                    && FileTypeUtils.isVideoFile(f.getName());
        }
        return false;
    }

    private boolean acceptAnyFile(File f) {
        if (f.exists() && f.canRead() && !f.isHidden()) {
            // Because && binds tighter than ||, a readable folder passes regardless of size. Only
            // regular files must be non-empty and within the size limit.
            return f.isDirectory() || f.isFile()
                    && f.length() > 0
                    && (choiceParams.getSize() <= 0 || f.length() <= choiceParams.getSize());
        }
        return false;
    }

    /**
     * Shared by every load path. It makes the result the visible list, caches it under currentPath
     * as it stands when the result arrives, toggles the empty view, and refreshes menu and title
     * state.
     */
    private FileListCallback loadCallback = new FileListCallback() {
        @Override
        public void onFilesLoaded(List<FileOption> data) {
            files = data;
            dirCache.put(currentPath, files);
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
            updateSelectionState();
        }
    };

    @SuppressLint("StaticFieldLeak")
    private void loadFiles(FileListCallback callback) {
        cancelLoad();
        loadSubscription = Flowable.create(this::scanFiles, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Subscription>) subscription -> {
                    showLoading(subscription);
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                    onFilesLoaded(callback, data);
                });
    }

    /**
     * Lists currentPath as it is when the background task runs. It emits exactly one sorted list,
     * then completes.
     */
    private void scanFiles(FlowableEmitter<List<FileOption>> onSubscribe) {
        // For one specific folder name, the image cache module's old cache is cleared before
        // listing.
        if(currentPath.endsWith("/115yun")){
            YYWGlideModule.clearOldCache();//清除缓存
        }
        List<FileOption> list = new ArrayList<>();
        // listFiles returns null for unreadable or non-folder paths. In that case an empty list is
        // emitted, and the empty view shows.
        File[] listFiles = new File(currentPath).listFiles(fileFilter);
        if (null != listFiles) {
            int length = listFiles.length;
            for (int i = 0; i < length; i++) {
                File file = listFiles[i];
                if (null != file) {
                    FileOption option = new FileOption();
                    option.setKey(file.getName());
                    if (file.isDirectory()) {
                        option.setMode(0);
                        option.setType(R.drawable.ic_parttern_icon_folder);
                        // For folders, level holds how many filtered entries they contain, or 0 if
                        // they cannot be listed.
                        File[] dirs = file.listFiles(fileFilter);
                        if (dirs != null) {
                            option.setLevel(dirs.length);
                        } else {
                            option.setLevel(0);
                        }
                    } else {
                        option.setMode(1);
                        option.setType(CommonUtils.getFileIconRes(1, FileTypeUtils.getExtension(file.getName()), 1));
                        // For files, the path field holds the formatted size text, and value
                        // always holds the absolute path used for matching.
                        option.setPath(CommonUtils.formatSize(file.length()));
                    }
                    option.setValue(file.getAbsolutePath());
                    list.add(option);
                }
            }
            Collections.sort(list, sortComparator);
        }
        onSubscribe.onNext(list);
        onSubscribe.onComplete();
    }

    private void showLoading(Subscription subscription) {
        showLoading();
    }

    /**
     * Hides the spinner only when a still-running scan is disposed.
     */
    private void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
            hideLoading();
        }
    }

    /**
     * Dropped if the fragment has lost its activity or view. Entries whose path is in
     * localSelectFiles are flagged before the callback, so earlier picks stay ticked.
     */
    private void onFilesLoaded(FileListCallback callback, List<FileOption> data) {
        if (getActivity() == null || mListView == null) {
            return;
        }
        if (currentPath.equals(rootPath)) {
            setBackVisible(false);
        } else {
            setBackVisible(true);
        }
        for (FileOption item : data) {
            if (isSelected(item)) {
                item.setSelected(true);
            }
        }
        callback.onFilesLoaded(data);
        // The list is scrolled to the top after every fresh scan; cached returns in
        // navigateToParent restore a saved position instead.
        hideLoading();
        // 滚动到最顶部
        mListView.setSelection(0);
    }

    private void initListAdapter() {
        inflater = LayoutInflater.from(getActivity());
        listAdapter = new FileChooseAdapter2(this);
        mListView.setAdapter(listAdapter);
    }

    /**
     * When this is true, a file tap replaces the selection with that one file and ends the choice
     * at once.
     */
    final boolean isMultiSelectMode() {
        return choiceParams.isSortable();
    }

    /**
     * Shows the start path, hides the toolbar, and kicks off the first scan of currentPath.
     */
    private void initToolbar() {
        pathInfo.setText(currentPath);
        bar.setVisibility(View.GONE);
        loadFiles(loadCallback);
    }

    /**
     * When choiceParams reports isHasMore, only files with a subtitle extension can be picked;
     * otherwise every file can.
     */
    private boolean isVisibleToUser(FileOption file) {
        return choiceParams == null || !choiceParams.isHasMore()
                || FileUtils.isSubtitleFile(FileTypeUtils.getExtension(file.getValue()));
    }

    private void bindListListeners() {
        mListView.setOnItemClickListener(this::onItemClick);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only idle states are recorded, so the saved value is where the user stopped
                // rather than a mid-fling row.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Mode 0 means folder and mode 1 means file, as set in scanFiles.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (files.get(position).getMode() == 0) {
            // Saves the scroll row of the folder being left, so navigateToParent can restore it.
            scrollPositions.put(currentPath, firstVisiblePosition);
            currentPath = files.get(position).getValue();
            pathInfo.setText(currentPath);
            List<FileOption> cache = dirCache.get(currentPath);
            refreshPathView();
            clearSelectionIfNeeded();
            // A cached non-empty list is shown directly after cancelling any scan. Its entries
            // keep the selected flags they already had, and an empty cached list is rescanned.
            if (cache == null || cache.size() == 0) {
                loadFiles(loadCallback);
            } else {
                cancelLoad();
                loadCallback.onFilesLoaded(cache);
                setBackVisible(true);
            }
        } else {
            FileOption file = files.get(position);
            if (isMultiSelectMode()) {
                if (getActivity() instanceof FileChooseActivity) {
                    FileChooseActivity chooseActivity = (FileChooseActivity) getActivity();
                    checkedFiles.clear();
                    checkedFiles.add(file);//单选文件
                    localSelectFiles.add(file);
                    chooseActivity.endSelect();
                }

            } else {
                if (!isVisibleToUser(file)) {
                    return;
                }
                // Limit check counts this fragment's picks, this tap, and the activity's
                // selectedList. With a limit of 9, 5 picked here and 3 elsewhere give 9, which is
                // allowed; 6 picked here give 10, which is refused.
                if (!file.isSelected() && choiceParams.getCount() > 0
                        && checkedFiles.size() + 1 + activity.selectedList.size() > choiceParams.getCount()) {
                    ToastUtils.show(getActivity(), getString(R.string.file_select_max_limit, choiceParams.getCount()));
                } else {
                    file.setSelected(!file.isSelected());
                    if (file.isSelected()) {
                        checkedFiles.add(file);
                        localSelectFiles.add(file);
                    } else {
                        com.common.log.Logger.b("checkedData:" + checkedFiles);
                        // Removal is by absolute path, not by object, because the list may hold a
                        // different FileOption for the same file.
                        removeFileByPath(checkedFiles, file.getValue());
                        com.common.log.Logger.b("checkedData remove:" + checkedFiles);
                        removeFileByPath(localSelectFiles, file.getValue());
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
            updateSelectionState();
        }
    }

    /**
     * Removes only the first entry whose value equals path. No match or a null list leaves
     * everything unchanged.
     */
    public void removeFileByPath(List<FileOption> fileDataList, String path) {
        if (fileDataList != null) {
            int pos = -1;
            for (int i = 0; i < fileDataList.size(); i++) {
                if (fileDataList.get(i).getValue().equals(path)) {
                    pos = i;
                    break;
                }

            }
            if (pos > -1) {
                fileDataList.remove(pos);
            }
        }
    }

    /**
     * 返回上级目录
     */
    public boolean navigateToParent() {
        // Returns true after moving up one folder. At the root it clears saved scroll positions
        // and returns false, so the caller can handle back itself; it also returns false if the
        // activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (currentPath != null && !rootPath.equals(currentPath)) {
                cancelLoad();
                // The parent is found with File.getParent, and its entries are taken from
                // dirCache, not rescanned.
                currentPath = new File(currentPath).getParent();
                refreshPathView();
                if (rootPath.equals(currentPath)) {
                    setBackVisible(false);
                } else {
                    setBackVisible(true);
                }
                pathInfo.setText(currentPath);
                files = dirCache.get(currentPath);
                listAdapter.notifyDataSetChanged();
                if (listAdapter.getCount() > 0) {
                    hideEmptyView();
                    // A restored position is removed once used, so a later visit starts from the
                    // top or from a newly saved row.
                    if (scrollPositions.containsKey(currentPath)) {
                        int last = scrollPositions.get(currentPath);
                        scrollPositions.remove(currentPath);
                        mListView.setSelection(last);
                    }
                } else {
                    showEmptyView();
                }
                clearSelectionIfNeeded();
                updateSelectionState();
                return true;
            }
            scrollPositions.clear();
            return false;
        }
        return false;
    }

    /**
     * Only in the recent-files flow, leaving a folder drops every pick. Flags are reset before the
     * lists are emptied, so no entry stays ticked.
     */
    protected void clearSelectionIfNeeded() {
        if (choiceParams != null && choiceParams.isFromRecent()) {
            for (FileOption fileData : checkedFiles) {
                fileData.setSelected(false);
            }
            checkedFiles.clear();
            localSelectFiles.clear();
        }
    }

    public void setBackVisible(boolean back) {

    }

    /**
     * Back handling is the same as navigating to the parent folder.
     */
    public boolean handleBackPressed() {
        return navigateToParent();
    }

    public ArrayList<FileOption> getCheckedFiles() {

        return checkedFiles;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.local_file_choose_activity_layout;
    }

    /**
     * fileDirs is the activity's own list, so clearing it here empties it for the activity as
     * well. localSelectFiles is left untouched.
     */
    @Override
    public void onDestroy() {
        if (dirCache != null) {
            dirCache.clear();
        }
        if (files != null) {
            files.clear();
        }
        if (checkedFiles != null) {
            checkedFiles.clear();
        }
        if (fileDirs != null) {
            fileDirs.clear();
        }
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        super.onDestroy();
    }

    final void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Read-only media also counts as available, since picking only needs to read files.
     */
    public boolean isSdCardMounted() {
        String sExternalStorageState = Environment.getExternalStorageState();

        boolean mExternalStorageAvailable;

        if (Environment.MEDIA_MOUNTED.equals(sExternalStorageState)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(sExternalStorageState)) {
            // We can only read the media
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_UNMOUNTED.equals(sExternalStorageState)) {
            // Something else is wrong. It may be one of many other states, but
            // all we need to know is we can neither read nor write

            mExternalStorageAvailable = false;
        } else {
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }


    /**
     * Linear scan comparing absolute paths, so cost grows with the number of picks.
     */
    public boolean isSelected(FileOption item) {

        if (localSelectFiles != null) {
            for (FileOption data : localSelectFiles) {
                if (data.getValue().equals(item.getValue())) {
                    return true;
                }
            }

            return false;
        }

        return false;
    }

    /**
     * These references are what updateSelectionState and updateMenuState later enable, retitle or
     * hide.
     */
    public void setSelectMenu(MenuItem item, TextView title) {

        this.menuItem = item;
        this.menuTextView = title;
    }

    /**
     * The title flips only when the action succeeded. A failed select-all, for example in an empty
     * folder, leaves it unchanged.
     */
    public void updateSelectAllTitle(MenuItem item) {
        if (listAdapter != null && listAdapter.getCount() > 0) {
            if (item.getTitle().equals(getString(R.string.all_checked)) && selectAllFiles()) {
                item.setTitle(R.string.none_checked);
            } else if (item.getTitle().equals(getString(R.string.none_checked)) && deselectAllFiles()) {
                item.setTitle(R.string.all_checked);
            }
        }
    }

    /**
     * Replaces all picks, including those from other folders, with every file (mode 1) in the
     * current folder. Folders are skipped.
     */
    private boolean selectAllFiles() {
        if (files != null && files.size() > 0) {
            checkedFiles.clear();
            localSelectFiles.clear();
            for (FileOption data : files) {
                if (data.getMode() == 1) {
                    data.setSelected(true);
                    checkedFiles.add(data);
                    localSelectFiles.add(data);
                }
            }

            listAdapter.notifyDataSetChanged();
            updateSelectionState();
            return true;
        } else {
            ToastUtils.show(getActivity(), getString(R.string.folder_has_no_file), 3);
            return false;
        }

    }

    /**
     * Clears only entries in checkedFiles. It returns false when nothing was picked, so the menu
     * title stays.
     */
    private boolean deselectAllFiles() {
        if (checkedFiles.size() > 0) {
            for (FileOption data : checkedFiles) {
                data.setSelected(false);
            }
            checkedFiles.clear();
            localSelectFiles.clear();
            listAdapter.notifyDataSetChanged();
            updateSelectionState();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The recent-files flow updates the menu and shows the pick count in the title. Other flows
     * just ask the activity to rebuild its options menu.
     */
    final void updateSelectionState() {
        if (choiceParams != null && choiceParams.isFromRecent()) {
            if (menuItem != null && files != null) {
                // Counts file entries, not folders, in the current folder. With no schedulers
                // given, the count is delivered on the calling thread before the lines below run.
                rx.Observable.from(files).filter(data -> isFileItem(data)).count().subscribe(selectCount -> {
                    updateMenuState(selectCount);
                });
            }

            if (null != menuItem && null != menuTextView) {
                if (files == null || files.isEmpty()) {
                    menuItem.setEnabled(false);
                } else {
                    menuItem.setEnabled(true);
                }

                if (localSelectFiles.size() > 0) {
                    menuTextView.setEnabled(true);
                } else {
                    menuTextView.setEnabled(false);
                }
            }
            //标题显示已选数目

            if (localSelectFiles.size() > 0) {
                getActivity().setTitle(getString(R.string.hotspot_selected_count, localSelectFiles.size()));
            } else {
                getActivity().setTitle(getString(R.string.choose_file));
            }
        } else {
            if (getActivity() != null) {
                //刷新菜单
                getActivity().invalidateOptionsMenu();
            }
        }

    }

    /**
     * Returns Boolean so it can be used directly as the filter predicate above.
     */
    private static Boolean isFileItem(FileOption data) {
        return data.getMode() == 1;
    }

    /**
     * With 4 files and 2 picks, the title offers select all; with 4 picks, it offers select none.
     * A folder with no files hides the item.
     */
    private void updateMenuState(Integer selectCount) {
        int totalCount = selectCount;
        if (totalCount <= 0) {
            menuItem.setVisible(false);
        } else {
            menuItem.setVisible(true);
        }

        if (localSelectFiles.size() < totalCount) {
            menuItem.setTitle(R.string.all_checked);
        } else {
            menuItem.setTitle(R.string.none_checked);
        }

    }


}
