/*
 * Lets the user browse local folders one level at a time, starting from the path given as the
 * launching intent's data string. onCreate checks that root and then starts the first scan.
 * loadFiles scans the current folder on a new thread through fillFileList and hands the sorted
 * list to onFilesLoaded on the main thread. Clicking a folder saves the scroll position and moves
 * down into it, and clicking a file opens it with the default handler. goBack walks up to the
 * parent folder, reusing cached listings and restoring the saved scroll position, and closes the
 * screen once the root is reached.
 */
package com.main.disk.file.file.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileOption;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地目录浏览界面。功能类似文件管理器。
 */
public class FileExplorerActivity extends BaseActivity {

    private FileListAdapter adapter;
    private View emptyView;
    private List<FileOption> items = new ArrayList<>();
    private TextView headerInfo;

    private ListView listView;

    private String rootPath = "/";
    private String currentPath = "";

    /**
     * Listings keyed by folder path, stored by onFilesLoaded; goBack drops the entry of the folder
     * it leaves, so entering that folder again scans it afresh.
     */
    private Map<String, List<FileOption>> pathCache = new HashMap<>();
    /**
     * First visible row saved for each folder when moving down into a child; goBack reads and
     * removes it once on return.
     */
    private Map<String, Integer> scrollPositions = new HashMap<>();
    private FileExplorerComparator comparator;
    /**
     * Updated only when scrolling settles to idle, so a click during a fling saves the last idle
     * position instead.
     */
    int firstVisiblePosition = 0;
    private FileFilter fileFilter = null;

    @Override
    public int getLayoutResource() {
        return R.layout.file_explorer_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getDataString can return null; the isEmpty check below rejects both null and "".
        rootPath = getIntent().getDataString();
        currentPath = rootPath;

        if (TextUtils.isEmpty(rootPath)) {
            Toast.makeText(getApplicationContext(), R.string.file_explorer_path_is_empty, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }

        File file = new File(rootPath);

        if (!(file.isDirectory() && file.exists())) {
            Toast.makeText(getApplicationContext(), getString(R.string.file_explorer_path_is_invalid, rootPath), Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }

        // Stored in absolute form so it matches the absolute paths built by fillFileList and
        // getParent in goBack, and the prefix test in isMounted.
        rootPath = file.getAbsolutePath();
        currentPath = rootPath;

        if (!isMounted(rootPath)) {
            ToastUtils.showResource(this, R.string.login_no_sd_prompty, 3);
            finish();
            return;
        }

        setTitle(getString(R.string.file_explorer_title));

        comparator = new FileExplorerComparator(this);
        initFileFilter();
        setupViews();
    }

    private void setupViews() {
        showProgressCancelable = false;
        bindViews();
        showCurrentPath();
        setListeners();

    }

    /**
     * Shared by the listing and by the child count of each folder, so hidden or unreadable entries
     * are neither shown nor counted.
     */
    private static boolean isVisibleFile(File file) {
        return file.exists() && file.canRead() && !file.isHidden();
    }

    private void initFileFilter() {

        fileFilter = file -> isVisibleFile(file);
    }

    // 在新线程中读取目录内容，在主线程中刷新列表
    private void loadFiles() {
        // Each call subscribes anew: the scan runs on a fresh thread and the single list emitted
        // is delivered on the main thread.
        Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            fillFileList(emitter);
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    onFilesLoaded((List<FileOption>) files);
                });
    }

    private void fillFileList(Subscriber emitter) {
        List<FileOption> list = new ArrayList<FileOption>();
        File dir = new File(currentPath);
        // listFiles returns null if the folder cannot be read; an empty list is then emitted, and
        // onFilesLoaded shows the empty view.
        File[] files = dir.listFiles(fileFilter);

        if (files != null) {
            for (File file : files) {
                FileOption option = new FileOption();
                option.setKey(file.getName());
                if (file.isDirectory()) {
                    // Mode 0 marks a directory and mode 1 a file; onItemClick relies on 0 to
                    // decide between navigating and opening.
                    option.setMode(0);
                    option.setType(R.drawable.ic_parttern_icon_folder);
                    // Level holds the number of visible children, e.g. a folder with three visible
                    // files and one hidden file gets 3.
                    File[] folders = file.listFiles(fileFilter);
                    if (folders != null) {
                        option.setLevel(folders.length);
                    } else {
                        option.setLevel(0);
                    }
                } else {
                    option.setMode(1);
                    option.setType(CommonUtils.getFileIconRes(1, FileTypeUtils.getExtension(file.getName()), 1));
                    // For files the path field holds the formatted size text, not a path.
                    option.setPath(CommonUtils.formatSize(file.length()));
                }
                // Value holds the absolute path, which onItemClick uses to move down into a folder
                // or to open a file.
                option.setValue(file.getAbsolutePath());
                list.add(option);
            }
            Collections.sort(list, comparator);
        }
        emitter.onNext(list);
        emitter.onCompleted();
    }

    private void onFilesLoaded(List<FileOption> list) {
        // items is the list given to the adapter in bindViews, so it is refilled in place and then
        // the adapter is notified.
        items.clear();
        items.addAll(list);
        // The fresh listing is cached under the current path so a later goBack to this folder can
        // skip a rescan.
        pathCache.put(currentPath, list);
        adapter.notifyDataSetChanged();
        if (items != null && items.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.list);
        adapter = new FileListAdapter(this, items);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        headerInfo = (TextView) findViewById(R.id.header_info);
    }

    private void showCurrentPath() {
        headerInfo.setText(currentPath);
        loadFiles();
    }

    private void setListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    firstVisiblePosition = view.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    /**
     * Example: at /sdcard with row 12 showing first, a click on the folder DCIM stores 12 for
     * /sdcard, sets currentPath to /sdcard/DCIM and starts a scan.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);

        if (object instanceof FileOption) {
            FileOption option = (FileOption) object;
            if (option.getMode() == 0) {
                scrollPositions.put(currentPath, firstVisiblePosition);
                currentPath = option.getValue();
                headerInfo.setText(currentPath);
                loadFiles();
            } else {
                CommonUtils.openFileWithDefault(getApplicationContext(), null, option.getKey(), option.getValue());
            }
        }
    }

    protected void goBack() {
        // currentPath is compared to rootPath as a string; onCreate drops a trailing slash from
        // the root, so a parent path produced by getParent can equal it.
        if (currentPath.equals(rootPath)) {
            scrollPositions.clear();
            finish();
        } else {
            // The folder being left loses its cache entry; only the folders above it keep theirs.
            pathCache.remove(currentPath);
            File file = new File(currentPath);
            currentPath = file.getParent();
            headerInfo.setText(currentPath);
            // The parent listing is normally cached on the way down. When it is missing, for
            // example if the parent scan has not finished yet, the parent is scanned again.
            List<FileOption> cached = pathCache.get(currentPath);
            if (cached == null) {
                loadFiles();
                return;
            }
            items.clear();
            items.addAll(cached);
            if (items != null && items.size() > 0) {
                hideEmptyView();
                adapter.notifyDataSetChanged();
                // The saved position is used and removed only when the cached parent list has
                // entries; otherwise it stays in the map.
                if (scrollPositions.containsKey(currentPath)) {
                    int position = scrollPositions.get(currentPath);
                    scrollPositions.remove(currentPath);
                    listView.setSelection(position);
                }
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        if (scrollPositions != null) {
            scrollPositions.clear();
        }

        if (pathCache != null) {
            pathCache.clear();
        }

        if (items != null) {
            items.clear();
        }
        super.onDestroy();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);

    }

    /**
     * Returns true for any folder outside external storage; for a folder under it, returns true
     * only when the storage state is mounted or mounted read-only.
     */
    public boolean isMounted(String folder) {
        if (folder.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            String sdStatus = Environment.getExternalStorageState();
            if (sdStatus.equals(Environment.MEDIA_MOUNTED) || sdStatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
