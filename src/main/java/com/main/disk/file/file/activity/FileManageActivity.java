/*
 * Lets the user browse local storage from a root directory, pick files and queue them for upload
 * to a target read from the launching intent. loadFiles reads the current directory on a
 * background thread, filters it with a filter chosen from the target, sorts it and hands it to
 * loadCallback. loadCallback replaces currentFiles, caches the list under currentPath and
 * refreshes the list, the empty view and the menu. currentPath is the shared state: list taps,
 * breadcrumb taps, the title click and navigateUp all change it and then reload or reuse the
 * cache. Selection lives in selectedFiles, and confirmUpload checks the network before uploadFiles
 * queues the files and closes the screen.
 */
package com.main.disk.file.file.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.adapter.FilePathAdapter;
import com.main.disk.file.file.adapter.OnItemClickListener2;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.main.disk.file.transfer.download2.TransferBroadcaster;
import com.main.disk.file.uidisk.model.FileDirectoryModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.FileOption;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;
import com.melverel.config.glide.YYWGlideModule;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManageActivity extends BaseActivity {

    /**
     * Maps the external storage state to three levels and returns true for the writable and
     * read-only mounted states. Any other state, unmounted included, falls to -1 and yields false,
     * and onCreate then closes the screen.
     */
    public boolean isSDCardMounted() {
        final String state = Environment.getExternalStorageState();
        int STATE_WRITEABLE = 1;
        int STATE_READONLY = 0;
        int STATE_UNKNOWN = -1;
        int accessType = (state.equals(Environment.MEDIA_MOUNTED) ? STATE_WRITEABLE : (state
                .equals(Environment.MEDIA_MOUNTED_READ_ONLY) ? STATE_READONLY : (state
                        .equals(Environment.MEDIA_UNMOUNTED) ? STATE_UNKNOWN : STATE_UNKNOWN)));
        return accessType > STATE_UNKNOWN;
    }

    ImageView arrowView;
    private RecyclerView recyclerView;
    private AutoScrollBackLayout scrollBackLayout;
    TextView titleView;
    LinearLayoutManager layoutManager;
    FilePathAdapter pathAdapter;
    /**
     * Holds the breadcrumb segments. pathAdapter is given this same list object, so initPath
     * clears and refills it in place instead of replacing it.
     */
    FileDirectoryModel pathModel;
    /**
     * Rebuilds the crumbs from the part of currentPath below rootPath, which assumes currentPath
     * starts with rootPath. Example: root "/sdcard" and current "/sdcard/a/b" give start 8 (length
     * 7 plus the separator), substring "a/b", and crumbs "a" and "b".
     */
    private void initPath() {
        titleView.setText(getString(R.string.file));
        arrowView.setVisibility(View.VISIBLE);
        pathModel.getPaths().clear();
        // At the root the crumb list stays empty, so only the title is shown.
        if (currentPath.equals(rootPath))
            return;
        // When rootPath already ends with a slash, the separator is inside its length. For root
        // "/", start is 1, so "/x/y" becomes "x/y".
        int start = rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1;
        String str = currentPath.substring(start, currentPath.length());
        String[] list = str.split("/");
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                CategoryItem model = new CategoryItem();
                model.setName(list[i]);
                pathModel.getPaths().add(model);
            }
        }
    }

    /**
     * Rebuilds the crumbs and scrolls the horizontal row to the deepest one so it stays in view.
     * With a single crumb no scroll is needed.
     */
    void refreshPath() {
        initPath();
        if (pathModel.getPaths().size() > 1) {
            layoutManager.scrollToPosition(pathModel.getPaths().size() - 1);
        }
        pathAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the breadcrumb model on first use, builds the crumbs and wires the title and crumb
     * clicks. It also attaches a horizontal layout manager and the adapter to recyclerView. It
     * needs titleView and recyclerView, so it must run after findViews, and onCreate calls it
     * last.
     */
    void resetToolbarFocus() {
        if (pathModel == null) {
            pathModel = new FileDirectoryModel();
            pathModel.setPaths(new ArrayList<>());
        }
        initPath();
        // Tapping the title drops the selection and jumps back to rootPath, which is read again
        // from disk rather than from the cache.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
                currentPath = rootPath;
                refreshPath();
                loadFiles(loadCallback);
            }
        });
        pathAdapter = new FilePathAdapter(this, pathModel.getPaths());
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pathAdapter);
        pathAdapter.setListener(new OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Rebuilds the absolute path of the tapped crumb by joining the root with every
                // segment up to position. Example: root "/sdcard", crumbs "a", "b", "c", tap
                // position 1 gives "/sdcard/a/b/", and the trailing slash is trimmed to
                // "/sdcard/a/b".
                String str = rootPath.endsWith("/") ? rootPath : rootPath + "/";
                for (int k = 0; k <= position; k++) {
                    str += pathModel.getPaths().get(k).getName() + "/";
                }
                str = str.substring(0, str.length() - 1);
                resetSelection();
                currentPath = str;
                loadFiles(loadCallback);
                // refreshPath rebuilds the crumbs from currentPath.
                refreshPath();
            }
        });
        // On first display, shows the last crumb when the screen opens below the root.
        if (pathModel.getPaths().size() > 0) {
            layoutManager.scrollToPosition(pathModel.getPaths().size() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without mounted storage, a prompt is shown and the screen closes before any layout is
        // inflated.
        super.onCreate(savedInstanceState);
        if (!isSDCardMounted()) {
            ToastUtils.showResource(this, R.string.login_no_sd_prompty, 3);
            finish();
            return;
        }

        setContentView(R.layout.filemangage);
        setTitle(getString(R.string.choose_file_upload));
        // Order matters: the intent extras set rootPath and target before the filter is chosen and
        // before setupViews starts the first load. The first load sorts with fileSorter, so the
        // sorter must exist before that as well.
        readIntentExtras();
        fileSorter = new FileManageComparator(this);
        initFileFilter();
        setupViews();
        resetToolbarFocus();
    }

    // Sorts the file list
    FileManageComparator fileSorter;

    // The file filter will be used everywhere.
    FileFilter fileFilter = null;

    /**
     * Entries of the directory on screen. List click positions are used as indexes into it, and
     * the options menu counts its files.
     */
    List<FileOption> currentFiles = new ArrayList<FileOption>();

    /**
     * Holds the same FileOption objects as currentFiles, so clearing their selected flag here also
     * changes what the list shows. It is emptied whenever the directory changes.
     */
    ArrayList<FileOption> selectedFiles = new ArrayList<FileOption>();

    /**
     * Defaults to "/" and is replaced by a non-empty "root_path" extra. navigateUp closes the
     * screen when currentPath equals it.
     */
    String rootPath = "/";

    // Directory currently shown
    String currentPath = "";

    // Cached file lists by directory path
    Map<String, List<FileOption>> filesByPath = new HashMap<String, List<FileOption>>();

    /**
     * Keeps the first visible row of a folder, saved when a subfolder is entered. navigateUp reads
     * and removes it on the way back.
     */
    Map<String, Integer> scrollPositions = new HashMap<String, Integer>();

    /**
     * Updated only when scrolling comes to rest, so it holds the last settled first visible row.
     */
    int scrollPosition = 0;

    /**
     * Runs on the main thread with each finished directory load. It makes the new list current,
     * caches it and redraws.
     */
    FileListCallback loadCallback = new FileListCallback() {

        @Override
        public void onFilesLoaded(List<FileOption> files) {
            currentFiles = files;
            // Cache the list for the current path.
            filesByPath.put(currentPath, currentFiles);

            // The adapter is notified before its count is checked, so the empty view reflects the
            // new list.
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                // There are records in the directory.
                hideEmptyView();
            } else {
                // The empty catalog prompts.
                showEmptyView();
            }

            // The directory list view scroll to the top.
            if (listView != null) {
                listView.setSelection(0);
            }
            // Invalidates the menu so that the select-all item is enabled or disabled to match the
            // new list.
            updateMenu();
        }
    };


    // Upload target
    UploadTarget target;

    // Target circle
    String circleId;

    // Target album
    String albumId;

    /**
     * Read the data back from the intent.
     */
    private void readIntentExtras() {
        target = (UploadTarget) getIntent().getSerializableExtra("target");
        circleId = getIntent().getStringExtra("cid");
        albumId = getIntent().getStringExtra("aid");

        // A missing or empty "root_path" keeps the default "/". Either way, browsing starts at the
        // root.
        String temp = getIntent().getStringExtra("root_path");
        if (!TextUtils.isEmpty(temp)) {
            rootPath = temp;
        }
        currentPath = rootPath;
    }

    private void initFileFilter() {
        // For the CIRCLE target, only readable, visible folders and regular files that are
        // documents or images are listed. For any other target, every existing, readable,
        // non-hidden entry is listed.
        if (target == UploadTarget.CIRCLE) {
            fileFilter = new FileFilter() {

                @Override
                public boolean accept(File pathname) {

                    if (!pathname.exists() || !pathname.canRead() || pathname.isHidden()) {
                        return false;
                    }

                    if (pathname.isDirectory()) {
                        return true; // 显示处理目录
                    }

                    if (!pathname.isFile()) {
                        return false;
                    }

                    // The limit is 15 * 1024 * 1024 = 15,728,640 bytes. A file of exactly that
                    // size is still accepted.
                    if (pathname.length() > 15 * 1024 * 1024) {
                        return false;// The file exceeds 15MB.
                    }

                    if (!FileTypeUtils.isDocFile(pathname.getName())
                            && !"image".equals(FileTypeUtils.getCategory(pathname.getName()))) {
                        return false; // Show only documents and images.
                    }

                    return true;
                }
            };
        } else {
            fileFilter = new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    return pathname.exists() && pathname.canRead() && !pathname.isHidden();
                }
            };
        }
    }

    /**
     * Read the files under the current folder.
     */
    private void loadFiles(final FileListCallback callback) {
        // currentPath is read inside doInBackground, not at the call, so callers set currentPath
        // before calling. Results come back on the main thread through the given callback, after
        // the close button is updated.
        new AsyncTask<Void, Void, List<FileOption>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressLoading();
            }

            protected List<FileOption> doInBackground(Void... params) {
                // When the directory path ends with this segment, the Glide module's old cache is
                // cleared before listing.
                if (currentPath.endsWith("/115yun")) {
                    YYWGlideModule.clearOldCache();
                }
                List<FileOption> list = new ArrayList<FileOption>();
                File file = new File(currentPath);
                // listFiles returns null when the path cannot be listed. Then the empty list is
                // returned unsorted, and the callback shows the empty view.
                File[] children = file.listFiles(fileFilter);
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        File child = children[i];
                        if (child != null) {
                            FileOption op = new FileOption();
                            op.setKey(child.getName());
                            if (child.isDirectory()) {
                                // Mode 0 marks folders and mode 1 marks files, and the click
                                // handler, select-all and the menu all rely on this. Level carries
                                // a folder's filtered entry count, and for files the path field
                                // carries the formatted size.
                                op.setMode(0);
                                op.setType(R.drawable.ic_parttern_icon_folder);
                                // Counting a folder's entries lists that folder too, with the same
                                // filter, so each subfolder costs one more directory read.
                                File[] subFiles = child.listFiles(fileFilter);
                                if (subFiles != null) {
                                    op.setLevel(subFiles.length);// Number of entries
                                } else {
                                    op.setLevel(0);
                                }
                            } else {
                                op.setMode(1);
                                op.setType(CommonUtils.getFileIconRes(1, FileTypeUtils.getExtension(child.getName()), 1));
                                op.setPath(CommonUtils.formatSize(child.length()));// File size
                            }

                            // The absolute path kept in value is what the click handler navigates
                            // to and what uploads use.
                            op.setValue(child.getAbsolutePath());
                            list.add(op);
                        }
                    }

                    Collections.sort(list, fileSorter);
                }
                return list;
            }

            protected void onPostExecute(List<FileOption> files) {
                // The close button hides at the root, unless showToolbarCloseBtn keeps it for more
                // than two open activities.
                if (currentPath.equals(rootPath)) {
                    showToolbarCloseBtn(false);
                } else {
                    showToolbarCloseBtn(true);
                }
                callback.onFilesLoaded(files);
                hideProgressLoading();
            }

        }.execute();
    }

    LayoutInflater inflater;

    ListView listView;

    FileManageAdapter listAdapter;

    private View emptyView;// Empty directory view.

    TextView headerInfo;// The current directory that is displayed under the title bar.

    private void setupViews() {

        // Set before the first load shows the progress indicator.
        showProgressCancelable = false;

        // Views must be found before loadCurrentDir, because the load callback uses listAdapter,
        // listView and the empty view.
        findViews();
        loadCurrentDir();
        bindListeners();
    }

    private void findViews() {
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.list);
        listAdapter = new FileManageAdapter(this);
        listView.setAdapter(listAdapter);

        emptyView = findViewById(R.id.empty_view);
        headerInfo = (TextView) findViewById(R.id.header_info);
        // The toolbar navigation icon goes up one level, the same as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateUp();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        scrollBackLayout = (AutoScrollBackLayout) findViewById(R.id.scroll_back_layout);
        titleView = (TextView) findViewById(R.id.tv_file);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }

    private void loadCurrentDir() {
        headerInfo.setText(currentPath);
        loadFiles(loadCallback);
    }

    private void bindListeners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a folder saves this folder's scroll row, clears the selection and enters
                // it. Tapping a file toggles its selection.
                if (currentFiles.get(position).getMode() == 0) {
                    scrollPositions.put(currentPath, scrollPosition);
                    resetSelection();
                    currentPath = currentFiles.get(position).getValue();
                    headerInfo.setText(currentPath);
                    loadFiles(loadCallback);
                    // loadFiles is asynchronous, so the crumbs update at once while the list fills
                    // in later.
                    refreshPath();
                } else {
                    FileOption fi = currentFiles.get(position);
                    fi.setSelected(!fi.isSelected());// Toggle the selection of the file.

                    if (fi.isSelected()) {
                        selectedFiles.add(fi);
                    } else {
                        selectedFiles.remove(fi);
                    }

                    listAdapter.notifyDataSetChanged();

                    updateMenu();// Refresh title .
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the resting position is recorded, so partial flings do not overwrite it.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollPosition = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        scrollBackLayout.init();
    }

    /**
     * At the root, the saved scroll rows are cleared and the screen closes. Otherwise the cached
     * list of the folder being left is dropped and the parent's cached list is shown without
     * reading the disk. Example: "/sdcard/a/b" becomes "/sdcard/a", and its saved row is restored.
     */
    protected void navigateUp() {

        if (currentPath.equals(rootPath)) {
            scrollPositions.clear();
            this.finish();
        } else {
            // Drop the selection made in this folder.
            resetSelection();

            // Clean cached files list
            if (filesByPath.containsKey(currentPath)) {
                filesByPath.remove(currentPath);
            }
            currentPath = new File(currentPath).getParent();
            if (currentPath.equals(rootPath)) {
                showToolbarCloseBtn(false);
            } else {
                showToolbarCloseBtn(true);
            }
            headerInfo.setText(currentPath);
            currentFiles = filesByPath.get(currentPath);
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                // There are records in the directory.
                hideEmptyView();
                if (scrollPositions.containsKey(currentPath)) {
                    int pos = scrollPositions.get(currentPath);
                    // The saved row is removed once used, so a later visit starts from its own
                    // saved value.
                    scrollPositions.remove(currentPath);
                    listView.setSelection(pos);
                }
            } else {
                // The empty catalog prompts.
                showEmptyView();
            }
        }

        updateMenu();
        refreshPath();
    }

    /**
     * The back key goes up one level instead of closing the screen directly. Every key, back or
     * not, is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)// Press the Back button.
            navigateUp();
        return true;// Clean out all the original button event.
    }

    /**
     * Upload selected files
     */
    protected void uploadFiles(ArrayList<FileOption> files) {
        if (files != null && files.size() > 0) {
            // Works on a copy because the screen finishes right after the task starts, and
            // onDestroy clears selectedFiles while the background work may still be iterating.
            final ArrayList<FileOption> list = new ArrayList<FileOption>();
            list.addAll(files);
            new AsyncTask<Object, Void, ArrayList<String>>() {

                protected ArrayList<String> doInBackground(Object... params) {

                    ArrayList<UploadFile> uploads = new ArrayList<UploadFile>();
                    ArrayList<String> invalids = new ArrayList<String>();
                    int count = 0;
                    for (FileOption o : list) {

                        // An UploadFile is built for each entry from the album, the circle, the
                        // absolute path and the name. If cancelTaskByName returns true for its
                        // task id, the name goes to invalids and the file is not queued.
                        UploadFile uf = new UploadFile(albumId, circleId, o.getValue(), o.getKey());
                        if (!AppManager.cancelTaskByName(uf.getTaskId())) {
                            uf.setTarget(target);
                            count++;
                            uploads.add(uf);
                        } else {
                            invalids.add(o.getKey());
                        }
                    }
                    list.clear();
                    // The notification and the queue call happen only when at least one file was
                    // accepted.
                    if (count > 0) {
                        NotificationHelper.showTransferNotify(getApplicationContext(), getString(R.string.message_upload_add_queue, count + getString(R.string.include_file_num_tip)), getString(R.string.message_notify_upload_msg, count), 20111108,
                                TransferActivity.class, 1102);
                        TransferBroadcaster.addUploadTasks(getApplicationContext(), uploads);
                    }
                    return invalids;
                }

                protected void onPostExecute(ArrayList<String> result) {
                    showUploadResult(result);
                }

                protected void showUploadResult(ArrayList<String> result) {
                    if (result.size() > 0) {
                        result.size();
                    }
                }

            }.execute();

            // The result is set and the screen closes immediately, without waiting for the
            // background task.
            setResult(RESULT_OK);
            finish();
        } else {
			/*
			 * If no file is selected, a prompt is made.
			 */
            ToastUtils.show(this, getString(R.string.message_no_select_file), 3);
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    final ArrayList<FileOption> getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 101 with RESULT_OK, the circle id is taken from the returned data, and the
        // upload continues if files are still selected.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    circleId = data.getStringExtra("cid");
                    if (getSelectedFiles() != null && getSelectedFiles().size() > 0) {
                        confirmUpload();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (filesByPath != null) {
            filesByPath.clear();
        }

        if (currentFiles != null) {
            currentFiles.clear();
        }

        if (selectedFiles != null) {
            selectedFiles.clear();
        }
        super.onDestroy();
    }

    /**
     * Replaces the selection with every file (mode 1) in the current folder, skipping folders. An
     * empty folder shows a toast and returns false, so the menu title is not flipped. A folder
     * holding only subfolders returns true with nothing selected.
     */
    private boolean selectAll() {
        if (currentFiles != null && currentFiles.size() > 0) {
            selectedFiles.clear();
            for (FileOption fn : currentFiles) {
                if (fn.getMode() == 1) {
                    fn.setSelected(true);
                    selectedFiles.add(fn);
                }
            }
            listAdapter.notifyDataSetChanged();
            updateMenu();
            return true;
        } else {
            ToastUtils.show(this, getString(R.string.folder_has_no_file), 3);
            return false;
        }
    }

    /**
     * Does nothing when the selection is already empty. Otherwise it unflags the selected entries
     * and redraws the list and menu.
     */
    private void clearSelection() {
        if (selectedFiles.size() > 0) {
            for (FileOption fn : selectedFiles) {
                fn.setSelected(false);
            }
            selectedFiles.clear();
            listAdapter.notifyDataSetChanged();
            updateMenu();
        }
    }

    /**
     * Unlike clearSelection, it does not redraw the list, because its callers switch directory and
     * redraw afterwards.
     */
    final void resetSelection() {
        for (FileOption fn : selectedFiles) {
            fn.setSelected(false);
        }
        selectedFiles.clear();
        updateMenu();
    }

    /**
     * Show empty view.
     */
    final void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the empty view.
     */
    final void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * With no network, an error toast is shown and nothing is uploaded.
     */
    private void confirmUpload() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showNetworkError(FileManageActivity.this);
            return;
        }

        // When not on Wi-Fi and isMobileLoadAllowed returns true, a confirmation dialog runs the
        // upload. In every other connected case the upload starts at once. The dialog uses the
        // parent activity as its context when there is one.
        if (!NetworkUtils.isWifiConnected(getApplicationContext()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog dialog = new ActionDialog(getParent() != null ? getParent() : this);
            dialog.setAction(DialogType.upload, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    uploadFiles(getSelectedFiles());
                }
            }, null);
            dialog.show();
        } else {
            uploadFiles(getSelectedFiles());
        }
    }

    /**
     * Invalidating makes the system call onPrepareOptionsMenu again, which recomputes the enabled
     * states and titles.
     */
    public void updateMenu() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_all_checked) {
            // The item's current title decides the action, so the title doubles as the select-all
            // state.
            if (TextUtils.equals(item.getTitle(), getString(R.string.all_checked))) {
                if (selectAll()) {
                    item.setTitle(R.string.none_checked);
                }
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.none_checked))) {
                clearSelection();
                item.setTitle(R.string.all_checked);
            }
        }
        // Upload is handled only with a non-empty selection. Otherwise the event falls through to
        // the base class.
        if (itemId == R.id.menu_upload && selectedFiles.size() > 0) {
            confirmUpload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the menu on each preparation, then derives states from the lists. Select-all is
     * enabled when the folder has entries, and upload is enabled when something is selected.
     * Example: a folder with 3 files and 3 selected shows "none" on the toggle, and with 2
     * selected it shows "all". The screen title shows the selected count.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_manage_menu, menu);

        MenuItem allChecked = menu.findItem(R.id.menu_all_checked);
        MenuItem upload = menu.findItem(R.id.menu_upload);
        if (currentFiles == null || currentFiles.size() == 0) {
            allChecked.setEnabled(false);
        } else {
            allChecked.setEnabled(true);
        }
        if (selectedFiles == null || selectedFiles.size() == 0) {
            upload.setEnabled(false);
        } else {
            upload.setEnabled(true);
        }
        if (currentFiles != null && selectedFiles != null && selectedFiles.size() > 0) {
            int count = 0;
            for (FileOption fn : currentFiles) {
                if (fn.getMode() == 1) {
                    count++;
                }
            }
            setTitle(getString(R.string.hotspot_selected_count, selectedFiles.size()));

            if (count == selectedFiles.size()) {
                allChecked.setTitle(R.string.none_checked);
            } else {
                allChecked.setTitle(R.string.all_checked);
            }
        } else {
            setTitle(getString(R.string.choose_file));
            allChecked.setTitle(R.string.all_checked);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the close button below the root, or whenever AppManager tracks more than two
     * activities.
     */
    public void showToolbarCloseBtn(boolean show) {
        if (toolbarClose != null) {
            toolbarClose.setVisibility(show || AppManager.activities.size() > 2 ? View.VISIBLE : View.GONE);
        }
    }
}
