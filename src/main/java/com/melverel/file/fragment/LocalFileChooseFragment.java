/*
 * Lets the user browse folders under a root path on external storage and pick files from them,
 * either one file or several up to a limit. onCreate copies setup from the hosting
 * FileChooseActivity (root path, earlier selections, choice limits) and builds a FileFilter.
 * onViewCreated then wires the list, a horizontal bar of path segments and the click handlers, and
 * starts the first load. Folder listings are scanned on an AsyncTask, sorted with folders first,
 * cached per path and shown through FileListAdapter, which reads the shared files field. Picked
 * files go into checkedFiles and into localSelected, which is the activity's own list, and
 * navigateUp walks back through the cached listings.
 */
package com.melverel.file.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.YYWGlideModule;
import com.oblefen.androidclient.adapter.PathAdapter;
import com.oblefen.androidclient.domain.CloudFile;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.PathSegment;
import com.oblefen.androidclient.uidisk.model.PathModel;
import com.oblefen.androidclient.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.ToastUtils;
import com.melverel.file.activity.FileChooseActivity;
import com.melverel.file.model.FileChoiceParams;
import com.melverel.file.model.FileLocalFilterParams;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalFileChooseFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView mListView;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.header_info)
    TextView pathInfo;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;


    @BindView(R.id.toolbar)
    Toolbar bar;

    @BindView(R.id.tv_file)
    TextView tvFile;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;

    private LayoutInflater inflater;

    /**
     * This is the listing currently shown. Each load or cache hit replaces it with a new list
     * rather than changing it, so it is often the same list object stored in fileCache.
     */
    private List<FileItem> files = new ArrayList<FileItem>();

    /**
     * After onCreate this is the same list as activity.fileDirs, so clearing it in onDestroy also
     * empties the activity's list.
     */
    private ArrayList<FileItem> selectedDirs = new ArrayList<FileItem>();

    private FileListAdapter listAdapter;

    private FileOrderComparator comparator;

    private String rootPath = "/";

    private String currentPath = "";

    /**
     * Listings keyed by absolute folder path and filled by loadCallback. A folder click reuses a
     * non-empty entry instead of rescanning, and navigateUp reads the parent's entry directly.
     */
    private Map<String, List<FileItem>> fileCache = new HashMap<String, List<FileItem>>();

    /**
     * Stores the first visible row of a folder when the user descends into a child; navigateUp
     * restores that row and then removes the entry.
     */
    private Map<String, Integer> scrollPositions = new HashMap<String, Integer>();

    /**
     * Updated only when scrolling comes to rest, so it holds the last settled position and never a
     * row passed mid-fling.
     */
    private int firstVisible = 0;

    FileChooseActivity activity;

    /**
     * Holds the files picked here plus the preselected entries copied in onCreate; getCheckedFiles
     * returns this same list.
     */
    private ArrayList<FileItem> checkedFiles;

    CloudFile.ImageShape avatarShape = CloudFile.ImageShape.CIRCLE;

    private FileSortComparator sortComparator;

    private FileLocalFilterParams filterParams;

    private FileChoiceParams choiceParams;

    private FileFilter fileFilter = null;

    private PathAdapter pathAdapter;

    private PathModel pathModel;

    LinearLayoutManager layoutManager;

    /**
     * onCreate reassigns this to the activity's localFileSelect list, so every add or remove here
     * changes the activity's list. isFileSelected checks each scanned row against it.
     */
    protected ArrayList<FileItem> localSelected = new ArrayList<FileItem>();

    /**
     * Only one scan runs at a time, because loadFiles cancels the previous task before starting
     * another.
     */
    private AsyncTask<Void, Void, List<FileItem>> loadTask;

    /**
     * Makes a finished listing the current one, caches it under currentPath as it stands at
     * delivery, and shows or hides the empty view. The folder click handler also calls it directly
     * with a cached list.
     */
    private FileListCallback loadCallback = new FileListCallback() {
        @Override
        public void onFilesLoaded(List<FileItem> fileItems) {
            files = fileItems;
            fileCache.put(currentPath, files);
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.local_file_choose_activity_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unless storage is mounted (read-write or read-only), the fragment only shows a message
        // and returns, leaving the rest of the setup undone.
        if (!isSdCardMounted()) {
            ToastUtils.showMessage(getActivity(), R.string.login_no_sd_prompty);
            return;
        }
        sortComparator = new FileSortComparator();
        checkedFiles = new ArrayList<FileItem>();
        filterParams = new FileLocalFilterParams();
        activity = (FileChooseActivity) getActivity();

        // Creates empty containers on the activity the first time, so the assignments below never
        // read null.
        if (activity.fileDirs == null) {
            activity.fileDirs = new ArrayList<FileItem>();
        }
        if (activity.fileChoiceParams == null) {
            activity.fileChoiceParams = new FileChoiceParams();
        }
        // The root comes from the activity through filterParams, and browsing starts there.
        filterParams.setRootPath(activity.rootPath);
        rootPath = filterParams.getRootPath();
        currentPath = rootPath;
        comparator = new FileOrderComparator();
        // The filters read choiceParams when a file is tested, not when they are built. Assigning
        // choiceParams a few lines later is therefore enough, because scanning starts only from
        // onViewCreated.
        initFileFilter();
        selectedDirs = activity.fileDirs;
        // Preselected entries go to the front of both selection lists and count toward the limit
        // checked on each multi-select click.
        checkedFiles.addAll(0, selectedDirs);// 此处为已选
        LogUtils.debug("fileDirs init:" + activity.fileDirs);
        localSelected = activity.localFileSelect;
        localSelected.addAll(0, selectedDirs);
        choiceParams = activity.fileChoiceParams;
        // The click handler reads the limit from choiceParams directly; this copy only feeds
        // filterParams.
        filterParams.setMaxCount(choiceParams.getMaxCount());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.init();
    }

    /**
     * The adapter must exist before initPathInfo starts the first load, because that load's result
     * goes through listAdapter.
     */
    public void init() {
        initAdapter();
        initPathInfo();
        bindListeners();
        setupPathBar();
    }

    /**
     * Rebuilds the segment list from currentPath relative to rootPath and redraws the bar. For
     * example, root /sdcard and current /sdcard/Download/Docs give the substring Download/Docs,
     * which splits into the segments Download and Docs. Needs pathModel, pathAdapter and
     * layoutManager from setupPathBar.
     */
    void refreshPathBar() {
        tvFile.setText(getString(R.string.file));
        ivArrow.setVisibility(View.VISIBLE);
        pathModel.getSegments().clear();
        if (!currentPath.equals(rootPath)) {
            String[] pathSegemnt = currentPath.substring(rootPath.length() + 1, currentPath.length()).split("/");
            if (pathSegemnt.length > 0) {
                for (int j = 0; j < pathSegemnt.length; j++) {
                    PathSegment segment = new PathSegment();
                    segment.setName(pathSegemnt[j]);
                    pathModel.getSegments().add(segment);
                }
            }
        }

        // With one segment or none, the bar does not scroll.
        if (pathModel.getSegments().size() > 1) {
            layoutManager.scrollToPosition(pathModel.getSegments().size() - 1);
        }

        pathAdapter.notifyDataSetChanged();

    }

    /**
     * Creates the path model, adapter and horizontal layout manager once and attaches the clicks.
     * Unlike refreshPathBar, it also treats a current path no longer than the root as having no
     * segments.
     */
    void setupPathBar() {
        tvFile.setText(getString(R.string.file));
        ivArrow.setVisibility(View.VISIBLE);
        if (ivArrow != null) {
            ivArrow.setImageDrawable(getResources().getDrawable(R.drawable.cloud_file_arrow));
        }

        if (pathModel == null) {
            pathModel = new PathModel();
            ArrayList<PathSegment> segmentList = new ArrayList<PathSegment>();
            pathModel.setSegments(segmentList);
        } else {
            pathModel.getSegments().clear();
        }

        if (currentPath.equals(rootPath) || currentPath.length() <= rootPath.length()) {
            pathModel.getSegments().clear();
        } else {
            String[] pathSegemnt = currentPath.substring(rootPath.length() + 1, currentPath.length()).split("/");
            if (pathSegemnt.length > 0) {
                for (int j = 0; j < pathSegemnt.length; j++) {
                    PathSegment segment = new PathSegment();
                    segment.setName(pathSegemnt[j]);
                    pathModel.getSegments().add(segment);
                }
            }
        }

        // Tapping the leading label jumps back to the root and always rescans it, even when a
        // cached listing exists.
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPath = rootPath;
                refreshPathBar();
                loadFiles(loadCallback);
            }
        });
        pathAdapter = new PathAdapter(getActivity(), pathModel.getSegments());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(pathAdapter);

        // Rebuilds the absolute path from the root plus segments 0 through position. For example,
        // root /sdcard with segments Download and Docs at position 0 gives /sdcard/Download/, and
        // the trailing slash is then cut to /sdcard/Download.
        pathAdapter.setOnPathClickListener(new PathAdapter.OnPathClickListener() {
            @Override
            public void onPathClick(View paramView, int position) {
                String path;
                path = rootPath + "/";
                for (int index = 0; index <= position; index++) {
                    path += ((PathSegment) pathModel.getSegments().get(index)).getName() + "/";
                }

                path = path.substring(0, path.length() - 1);

                // currentPath must be set before loadFiles, because the scan reads it when it
                // runs.
                currentPath = path;
                loadFiles(loadCallback);

                // This rebuild is repeated inside refreshPathBar, which clears the list first, so
                // the final segments come from refreshPathBar.
                pathModel.getSegments().clear();
                if (!currentPath.equals(rootPath)) {
                    String[] pathSegemnt = currentPath.substring(rootPath.length() + 1, currentPath.length()).split("/");
                    if (pathSegemnt.length > 0) {
                        for (int j = 0; j < pathSegemnt.length; j++) {
                            PathSegment segment = new PathSegment();
                            segment.setName(pathSegemnt[j]);
                            pathModel.getSegments().add(segment);
                        }
                    }
                }

                refreshPathBar();

            }
        });
        if (pathModel.getSegments().size() > 0) {
            layoutManager.scrollToPosition(pathModel.getSegments().size() - 1);
        }
    }

    /**
     * Under every type, only readable, non-hidden entries pass. Such folders are always kept,
     * while files must be non-empty and at most choiceParams.getMaxFileSize() bytes. Type 1
     * further limits files to documents and type 2 to images, as FileTypeUtils judges by name.
     */
    private void initFileFilter() {
        if (filterParams.getFilterType() == 1) {
            fileFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.exists() && file.canRead() && !file.isHidden()
                            && (file.isDirectory() || (file.isFile() && file.length() > 0 && file.length() <= choiceParams.getMaxFileSize() && FileTypeUtils.isDocumentFile(file.getName())));
                }
            };
        } else if (filterParams.getFilterType() == 2) {
            fileFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.exists() && file.canRead() && !file.isHidden()
                            && (file.isDirectory() || (file.isFile() && file.length() > 0 && file.length() <= choiceParams.getMaxFileSize() && FileTypeUtils.isImageFile(file.getName())));
                }
            };
        } else {
            fileFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.exists() && file.canRead() && !file.isHidden()
                            && (file.isDirectory() || (file.isFile() && file.length() > 0 && file.length() <= choiceParams.getMaxFileSize()));
                }
            };
        }
    }

    /**
     * Scans currentPath off the main thread, then hands the sorted result to callback on the main
     * thread. The path is read when the task runs, not when it is created.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadFiles(final FileListCallback callback) {
        cancelLoad();
        loadTask = new AsyncTask<Void, Void, List<FileItem>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoading();
            };

            @Override
            protected List<FileItem> doInBackground(Void... unused) {
                return scanFiles(unused);
            }

            protected List<FileItem> scanFiles(Void... unused) {
                // A folder with this exact trailing name also clears YYWGlideModule's cache before
                // the scan.
                if (currentPath.endsWith("/115yun")) {
                    YYWGlideModule.clearCache();
                }
                List<FileItem> fileList = new ArrayList<FileItem>();
                FileItem item = null;
                File f = new File(currentPath);
                // listFiles returns null when the path cannot be listed as a folder, and that case
                // yields an empty list.
                File[] files = f.listFiles(fileFilter);
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        f = files[i];
                        if (f == null) {
                            continue;
                        }
                        item = new FileItem();
                        item.setName(f.getName());

                        if (f.isDirectory()) {
                            item.setType(0);
                            item.setIconResId(R.drawable.ic_parttern_icon_folder);

                            // The child count uses the same filter, so it counts only entries this
                            // screen would show. It costs one extra directory read per folder.
                            File[] tempFiles = f.listFiles(fileFilter);
                            if (tempFiles != null) {
                                item.setChildCount(tempFiles.length);
                            } else {
                                item.setChildCount(0);
                            }
                        } else {
                            item.setType(1);
                            // Type 0 marks folders and type 1 marks files; the adapter, the click
                            // handler and the comparators all test these two values.
                            item.setIconResId(NetworkUtils3.getFileIcon(1, FileTypeUtils.getExtension(f.getName()), 1));
                            item.setSizeText(NetworkUtils3.formatFileSize(f.length()));
                        }
                        item.setPath(f.getAbsolutePath());
                        // Rows already in localSelected come back checked, matched by absolute
                        // path, so selections survive moving between folders.
                        if (isFileSelected(item)) {
                            item.setChecked(true);
                        }
                        fileList.add(item);
                    }
                    // Sorting runs here in the background: folders before files, then by name
                    // ignoring case.
                    Collections.sort(fileList, sortComparator);
                }
                return fileList;
            }

            @Override
            protected void onPostExecute(List<FileItem> result) {
                showResult(result);
            }

            // Runs only when the task was not cancelled. It tells the hook whether going up is
            // possible, delivers the list and scrolls back to the top.
            protected void showResult(List<FileItem> result) {
                if (currentPath.equals(rootPath)) {
                    onNavigationChanged(false);
                } else {
                    onNavigationChanged(true);
                }
                callback.onFilesLoaded(result);
                hideLoading();
                mListView.setSelection(0);
            }

        }.execute();
    }

    /**
     * cancel(false) lets a running scan finish, but AsyncTask then skips onPostExecute, so a stale
     * listing never reaches the callback or the cache. The spinner is hidden here because
     * showResult will not run.
     */
    private void cancelLoad() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(false);
            hideLoading();
        }
    }

    private void initAdapter() {
        inflater = LayoutInflater.from(getActivity());
        listAdapter = new FileListAdapter();
        mListView.setAdapter(listAdapter);
    }

    /**
     * Hides the toolbar and starts the first scan, of the root.
     */
    private void initPathInfo() {
        pathInfo.setText(currentPath);
        bar.setVisibility(View.GONE);
        loadFiles(loadCallback);
    }

    /**
     * Hook that receives true when the listing is below the root; it is empty here and can be
     * overridden.
     */
    public void onNavigationChanged(boolean canGoUp) {
        // do nothing
    }

    private void bindListeners() {
        // Folder rows (type 0) navigate into the folder; file rows change the selection.
        mListView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            if (files.get(position).getType() == 0) {
                // Saves the settled scroll row of the folder being left, so navigateUp can restore
                // it.
                scrollPositions.put(currentPath, firstVisible);
                currentPath = files.get(position).getPath();
                pathInfo.setText(currentPath);
                List<FileItem> cacheList = fileCache.get(currentPath);
                refreshPathBar();
                // A cached non-empty listing is shown at once, after any scan in progress is
                // cancelled. A missing or empty entry is rescanned, so empty folders are read
                // again on each visit.
                if (cacheList != null && cacheList.size() != 0) {
                    cancelLoad();
                    loadCallback.onFilesLoaded(cacheList);
                    onNavigationChanged(true);
                } else {
                    loadFiles(loadCallback);
                }
            } else {
                FileItem item = files.get(position);
                // Modes 0 and 1 take a single file: the selection is replaced by this item and the
                // activity ends selection at once.
                if (filterParams.getSelectMode() == 1 || filterParams.getSelectMode() == 0) {
                    if (getActivity() instanceof FileChooseActivity) {
                        FileChooseActivity fileChooseActivity = (FileChooseActivity) getActivity();
                        checkedFiles.clear();
                        checkedFiles.add(item);
                        fileChooseActivity.endSelect();
                    }
                } else {
                    // 判断是不是已选中的达到数量
                    if (!item.isChecked() && ((checkedFiles.size() + 1 + activity.selectedList.size()) > choiceParams.getMaxCount())) {
                        // Reached only when checking a new item would exceed the limit. For
                        // example, with a maximum of 9, 3 items chosen elsewhere and 5 here,
                        // 5+1+3=9 is allowed, but a sixth item here gives 6+1+3=10 and shows this
                        // message. Unchecking is never blocked.
                        ToastUtils.showText(getActivity(), getString(R.string.file_select_max_limit, choiceParams.getMaxCount()));
                    } else {
                        // 文件多选 赋值选中
                        item.setChecked(!item.isChecked());
                        // Checking adds the item to both lists. Unchecking drops the first entry
                        // with the same path from each list, which also removes a matching
                        // preselected entry.
                        if (item.isChecked()) {
                            checkedFiles.add(item);

                            localSelected.add(item);

                        } else {
                            LogUtils.debug("checkedData:" + checkedFiles);
                            removeByPath(checkedFiles, item.getPath());
                            LogUtils.debug("checkedData remove:" + checkedFiles);
                            removeByPath(localSelected, item.getPath());
                        }
                        // Redraws the rows so the checkboxes match the new state.
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                // The position is sampled only once scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    firstVisible = view.getFirstVisiblePosition();
                }
            }
        });
    }

    /**
     * 从列表中移除路径相同的第一项
     */
    public void removeByPath(List<FileItem> list, String path) {
        int position = -1;
        // A null list is ignored. Paths must match exactly, and only the first match is removed.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPath().equals(path)) {
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                list.remove(position);
            }
        }
    }

    /**
     * Returns true after moving to the parent folder, or false at the root, where it only forgets
     * the saved scroll rows. The parent comes from File.getParent; for example, /sdcard/Download
     * becomes /sdcard.
     */
    public boolean navigateUp() {
        boolean result = false;
        if (currentPath.equals(rootPath)) {
            scrollPositions.clear();
        } else {
            cancelLoad();
            currentPath = new File(currentPath).getParent();
            refreshPathBar();
            if (currentPath.equals(rootPath)) {
                onNavigationChanged(false);
            } else {
                onNavigationChanged(true);
            }
            pathInfo.setText(currentPath);

            // Shows the parent's cached listing without rescanning. When no entry exists, files
            // becomes null, and getCount then reports an empty folder.
            files = fileCache.get(currentPath);
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                hideEmptyView();
                // A saved row is applied once and then removed.
                if (scrollPositions.containsKey(currentPath)) {
                    int position = scrollPositions.get(currentPath);
                    scrollPositions.remove(currentPath);
                    mListView.setSelection(position);
                }
            } else {
                showEmptyView();
            }
            result = true;
        }
        return result;
    }

    public boolean onBackPressed() {
        return navigateUp();
    }

    public ArrayList<FileItem> getCheckedFiles() {
        return checkedFiles;
    }

    @Override
    public void onDestroy() {
        // Clearing files also empties the cached list it refers to. Clearing selectedDirs empties
        // the activity's fileDirs, since they are the same list.
        if (fileCache != null) {
            fileCache.clear();
        }
        if (files != null) {
            files.clear();
        }
        if (checkedFiles != null) {
            checkedFiles.clear();
        }
        if (selectedDirs != null) {
            selectedDirs.clear();
        }
        super.onDestroy();
    }

    /**
     * 显示空目录
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 列表有图标或标题时，隐藏空目录view
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    interface FileListCallback {
        void onFilesLoaded(List<FileItem> fileItems);
    }

    /**
     * Puts folders (type 0) before files (type 1) because 0 - 1 is negative, then orders by name
     * ignoring case.
     */
    class FileOrderComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((FileItem) lhs, (FileItem) rhs);
        }

        public int compareItems(FileItem lhs, FileItem rhs) {
            if (lhs.getType() == rhs.getType()) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            } else {
                return lhs.getType() - rhs.getType();
            }
        }
    }

    /**
     * Reads the fragment's files field directly, so a new listing is shown by replacing that field
     * and calling notifyDataSetChanged.
     */
    class FileListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files == null ? 0 : files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each row is inflated once and its child views are cached in a ViewHolder tag, so
            // recycled rows skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.filemangage_item, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.info = (TextView) convertView.findViewById(R.id.info);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                viewHolder.arrow = (ImageView) convertView.findViewById(R.id.right_arrows);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FileItem item = files.get(position);
            viewHolder.icon.setImageResource(item.getIconResId());
            viewHolder.title.setText(item.getName());
            // File rows show their size and a checkbox that mirrors isChecked. Folder rows hide
            // the checkbox and show the filtered child count.
            if (item.getType() == 1) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.info.setText(item.getSizeText());
                viewHolder.checkBox.setChecked(item.isChecked());
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.info.setText(item.getChildCount() + " " + getString(R.string.include_file_num_tip));
            }
            // The arrow is hidden on every row.
            viewHolder.arrow.setVisibility(View.GONE);
            return convertView;
        }
    }

    public final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView info;
        public CheckBox checkBox;
        public ImageView arrow;
    }

    /**
     * Same ordering as FileOrderComparator; this is the instance that loadFiles sorts with.
     */
    class FileSortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((FileItem) lhs, (FileItem) rhs);
        }

        public int compareItems(FileItem lhs, FileItem rhs) {
            if (lhs.getType() == rhs.getType()) {
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            } else {
                return lhs.getType() - rhs.getType();
            }
        }

    }

    ArrayList<CloudFile> displayItems = new ArrayList<CloudFile>();

    /**
     * MEDIA_MOUNTED gives 1 and MEDIA_MOUNTED_READ_ONLY gives 0, both of which return true.
     * MEDIA_UNMOUNTED, and any other state, leaves -1 and returns false.
     */
    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        int status = -1;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            status = 1;
        } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            status = 0;
        } else if (state.equals(Environment.MEDIA_UNMOUNTED)) {
            status = -1;
        }
        return status > -1;
    }

    /**
     * @description 判断当前文件是否是选中文件
     */
    public boolean isFileSelected(FileItem file) {
        // Compares exact absolute paths one by one. It is called once per row during each scan,
        // off the main thread.
        if (localSelected != null) {
            Iterator<FileItem> iterator = localSelected.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPath().equals(file.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

}
