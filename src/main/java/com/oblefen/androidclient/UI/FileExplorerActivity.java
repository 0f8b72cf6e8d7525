/*
 * Lets the user browse a directory tree that starts at the path given as the intent's data,
 * listing folders before files, each group sorted by name without regard to case. onCreate checks
 * the root, then initialize sets up the views and starts loadDirectory. Its background task lists
 * currentPath through the shared fileFilter and passes the sorted FileItem list to loadCallback on
 * the main thread. Tapping a folder saves the scroll position and loads that folder. Back goes
 * through navigateUp, which reuses lists kept in fileCache, restores saved positions, and finishes
 * the activity once the root is reached.
 */
package com.oblefen.androidclient.UI;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 浏览目录中的文件和文件夹
 *
 */

public class FileExplorerActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so loads and navigateUp clear and refill it in
     * place rather than replacing it.
     */
    private List<FileItem> files = new ArrayList<>();//文件列表数据
    private ListView listView;//文件列表
    private FileListAdapter adapter;//文件列表适配器
    private FileComparator comparator;// 排序器
    /**
     * onCreate replaces this with the absolute path from the intent, and navigateUp compares
     * currentPath against it to decide when to finish.
     */
    private String rootPath = "/";//根目录
    private String currentPath = "";//当前目录
    private View emptyView;
    private TextView headerInfo;//顶部显示目录路径的view

    /**
     * Listings keyed by absolute directory path. Each load writes an entry, going back up reads
     * one, and an entry is dropped when its directory is left upward.
     */
    private Map<String, List<FileItem>> fileCache = new HashMap<>();
    /**
     * The first visible row of a directory, saved when a child folder is opened and used up once
     * navigateUp restores that directory from the cache.
     */
    private Map<String, Integer> scrollPositions = new HashMap<>();

    /**
     * Changes only when scrolling comes to rest, so a tap during a fling saves the last resting
     * position.
     */
    private int firstVisiblePosition = 0;
    private FileFilter fileFilter = null;
    private FileLoadListener loadCallback = new FileLoadListener() {
        @Override
        public void onFilesLoaded(List<FileItem> items) {
            files.clear();
            files.addAll(items);
            // The list from the task is stored itself, while files gets copies of its elements, so
            // later clears of files leave the cached list intact. The key is currentPath at the
            // moment the result arrives.
            fileCache.put(currentPath, items);

            adapter.notifyDataSetChanged();
            if (files != null && files.size() > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's data string is used directly as a filesystem path. An empty or missing
        // value ends the activity just below.
        rootPath = getIntent().getDataString();
        currentPath = rootPath;

        if (TextUtils.isEmpty(rootPath)) {
            Toast.makeText(getApplicationContext(), R.string.file_explorer_path_is_empty, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        File rootFile = new File(rootPath);
        // Paths to a single file are rejected here, as well as paths that don't exist.
        if (!rootFile.isDirectory() || !rootFile.exists()) {
            Toast.makeText(getApplicationContext(), getString(R.string.file_explorer_path_is_invalid, rootPath), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Normalizing here lets navigateUp's plain string comparison match parents taken from the
        // children's absolute paths. For example, "/sdcard/" becomes "/sdcard", which is what
        // getParent of "/sdcard/DCIM" returns.
        rootPath = rootFile.getAbsolutePath();
        currentPath = rootPath;

        if (!isMounted(rootPath)) {
            Toast.makeText(getApplicationContext(), R.string.login_no_sd_prompty, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setTitle(getString(R.string.file_explorer_title));
        comparator = new FileComparator();
        createFileFilter();
        // comparator and fileFilter must be set before initialize, because initialize starts the
        // first load and that load uses both.
        initialize();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.file_explorer_layout;
    }

    private void initialize() {
        createLoadingIfNotCreate(true, true).setCancelable(false);
        initViews();
        // The views must exist before loading, because the load callback touches adapter and
        // emptyView. Listeners are attached afterwards.
        showPathAndLoad();
        setListeners();
    }

    /**
     * 文件过滤
     */

    private void createFileFilter() {
        fileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Entries that are missing, unreadable or hidden are left out of listings and also
                // out of folder child counts. A folder holding only ".nomedia" therefore shows 0.
                if (!pathname.exists() || !pathname.canRead() || pathname.isHidden()) {
                    return false;
                }
                return true;

            }
        };
    }

    /***
     * 加载当前目录的文件列表
     */

    private void loadDirectory(final FileLoadListener listener) {
        AsyncTask<Void, Void, List<FileItem>> task = new AsyncTask<Void, Void, List<FileItem>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressLoading();
            }

            // Runs on the background thread through doInBackground and reads currentPath when it
            // runs, not when the task was created.
            protected List<FileItem> loadFiles(Void... params) {
                List<FileItem> fs = new ArrayList<>();

                File rootFile = new File(currentPath);
                File[] files = rootFile.listFiles(fileFilter);

                // When the listing is null, an empty list is returned and the callback shows the
                // empty view.
                if (files != null) // listFiles may return null
                {
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];

                        FileItem item = new FileItem();
                        item.setName(f.getName());
                        if (f.isDirectory()) {
                            // Type 0 marks folders and 1 marks files. The comparator, the adapter
                            // and the click handler all rely on these values.
                            item.setType(0); // 文件夹
                            item.setIconResId(R.drawable.ic_parttern_icon_folder);
                            // Each folder is listed one more time only to count its visible
                            // children, so the time to load grows with the number of entries one
                            // level down.
                            File[] count = f.listFiles(fileFilter);
                            if (count != null) {
                                item.setChildCount(count.length);
                            } else {
                                item.setChildCount(0);
                            }
                        } else {
                            item.setType(1); // 文件
                            item.setIconResId(NetworkUtils3.getFileIconResId(1, FileTypeUtils.getFileExtension(f.getName()), 1));
                            item.setSizeText(NetworkUtils3.formatFileSize(f.length()));
                        }

                        item.setPath(f.getAbsolutePath());
                        fs.add(item);
                    }

                    Collections.sort(fs, comparator);
                }

                return fs;
            }

            // Called from onPostExecute on the main thread, so the listener may update views. The
            // loading indicator is hidden only after the list has been applied.
            protected void deliverResult(List<FileItem> files) {
                listener.onFilesLoaded(files);

                hideProgressLoading();
            }


            @Override
            protected List<FileItem> doInBackground(Void... params) {
                return loadFiles(params);
            }


            @Override
            protected void onPostExecute(List<FileItem> result) {
                deliverResult(result);
            }
        };
        task.execute();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        adapter = new FileListAdapter(files);
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        headerInfo = (TextView) findViewById(R.id.header_info);
    }

    private void showPathAndLoad() {
        headerInfo.setText(currentPath);
        loadDirectory(loadCallback);
    }

    private void setListeners() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Object obj = parent.getItemAtPosition(position);
                if (obj instanceof FileItem) {
                    FileItem fi = (FileItem) obj;
                    if (fi.getType() == 0) {
                        // The parent's position is saved before currentPath changes, because the
                        // map is keyed by the directory being left.
                        scrollPositions.put(currentPath, firstVisiblePosition);
                        currentPath = fi.getPath();
                        headerInfo.setText(currentPath);

                        loadDirectory(loadCallback);

                    } else {
                        // Files are handed to NetworkUtils3.openFile with their name and absolute
                        // path. Only folders change the listing.
                        NetworkUtils3.openFile(getApplicationContext(), null, fi.getName(), fi.getPath());
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * This method is called when the scroll state changes.
             */
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = view.getFirstVisiblePosition();
                }

            }

            /**
             * This method is called when the list view is being scrolled.
             */
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    protected void navigateUp() {
        // At the root, Back closes the screen, and the remaining saved positions are discarded.
        if (currentPath.equals(rootPath)) {
            scrollPositions.clear();
            finish();
        } else {
            // Removing the listing of the directory being left means that opening it again lists
            // it fresh from disk.
            if (fileCache.containsKey(currentPath)) {
                fileCache.remove(currentPath);
            }

            // The parent's list is taken from fileCache, which was filled when that parent was
            // loaded on the way down; when it is missing, the parent is listed again.
            currentPath = new File(currentPath).getParent();
            headerInfo.setText(currentPath);
            // Going from "/sdcard/DCIM/Camera" to "/sdcard/DCIM" reuses the list cached when DCIM
            // was loaded on the way down.
            List<FileItem> cached = fileCache.get(currentPath);
            if (cached == null) {
                loadDirectory(loadCallback);
                return;
            }

            files.clear();
            files.addAll(cached);

            if (files != null && files.size() > 0) {
                hideEmptyView();
                adapter.notifyDataSetChanged();

                // The saved row is used once and then removed, so a later visit to the directory
                // starts from the row recorded when its child is next opened.
                if (scrollPositions.containsKey(currentPath)) {
                    int itemPos = scrollPositions.get(currentPath);
                    scrollPositions.remove(currentPath);
                    listView.setSelection(itemPos);
                }
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every Back press walks up one level; the activity finishes only when Back is pressed at
        // the root.
        navigateUp();
    }

    @Override
    protected void onDestroy() {
        if (scrollPositions != null) {
            scrollPositions.clear();
        }
        if (fileCache != null) {
            fileCache.clear();
        }
        if (files != null) {
            files.clear();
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
     * 路径位于外部存储时，检查外部存储是否已挂载
     */
    public boolean isMounted(String path) {
        boolean mounted = true;
        // The mount state is checked only for paths under external storage. A path such as
        // "/system" counts as mounted without any check.
        if (path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                mounted = false;
            }
        }
        return mounted;
    }

    private static class FileListAdapter extends BaseAdapter {

        private List<FileItem> items;
        /**
         * Built once per adapter and passed to every thumbnail request.
         */
        private final com.d.a.b.c_2 displayOptions;

        FileListAdapter(List<FileItem> _items) {
            items = _items;
            displayOptions = new com.d.a.b.c_2.a_2().b(true)
                    .a(true).a(com.d.a.b.a.d_2.EXACTLY)
                    .a(Bitmap.Config.RGB_565)
                    .a();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;

            // Recycled rows reuse the holder kept in the view tag, so findViewById runs only for
            // newly inflated rows.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filemangage_item, null);
                vh.icon = (ImageView) convertView.findViewById(R.id.img);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.info = (TextView) convertView.findViewById(R.id.info);
                vh.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                vh.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrows);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            FileItem item = items.get(position);
            vh.title.setText(item.getName());
            // The checkbox stays hidden for both types. For files its checked state is still
            // copied from the item.
            vh.checkBox.setVisibility(View.GONE);

            if (item.getType() == 1) {
                vh.info.setText(item.getSizeText());
                vh.checkBox.setChecked(item.isChecked());

                File itemFile = new File(item.getPath());
                // A thumbnail is requested only for image files that still exist on disk. Any
                // other file shows the icon chosen in loadFiles.
                if (isImageFile(item.getName()) && itemFile.exists()) {

                    loadThumbnail("file://" + item.getPath(), vh.icon);
                } else {
                    vh.icon.setImageResource(item.getIconResId());
                }
            } else {
                vh.checkBox.setVisibility(View.GONE);
                // Folders show the visible child count from loadFiles followed by a localized
                // label, for example "12 " plus that label.
                vh.info.setText(item.getChildCount() + " " + parent.getContext().getString(R.string.include_file_num_tip));
                vh.icon.setImageResource(item.getIconResId());
            }

            vh.rightArrow.setVisibility(View.GONE);
            return convertView;
        }

        public boolean isImageFile(String fileName) {
            return FileTypeUtils.getFileType(fileName).equals("image");
        }

        void loadThumbnail(String imgUrlStr, ImageView imgView) {
            final ImageView imageView = imgView;
            // The URL in the tag lets the callbacks tell whether this view still shows the same
            // item after rows have been recycled.
            imageView.setTag(imgUrlStr);

            com.d.a.b.d_2.a().a(imgUrlStr, imageView, displayOptions, new com.d.a.b.f.c_2() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imgUri, View view,
                                            com.d.a.b.a.b_2 failReason) {
                    Object lock = view.getTag();

                    if (lock instanceof String) {
                        String imgUrl = (String) lock;
                        if (imgUrl.equals(imgUri)) {

                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imgUri, View view,
                                              Bitmap loadedImage) {

                    // The scale type is changed only when the view's tag still equals the URI just
                    // loaded.
                    Object lock = view.getTag();
                    if (lock instanceof String) {
                        String imgUrl = (String) lock;
                        if (imgUrl.equals(imgUri)) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } else if (lock instanceof Integer) {
                        Integer imgId = (Integer) lock;
                        if (view instanceof ImageView) {
                            ImageView iv = (ImageView) view;
                            iv.setImageResource(imgId);
                        }
                    }
                }
            });
        }

        static class ViewHolder {
            public TextView title;
            public TextView info;
            public CheckBox checkBox;
            ImageView icon;
            ImageView rightArrow;
        }
    }

    /**
     * Orders folders before files and sorts by name without regard to case within each group.
     */
    private class FileComparator implements Comparator<Object> {

        @Override
        public int compare(Object file, Object file2) {
            return compareItems((FileItem) file, (FileItem) file2);
        }

        public int compareItems(FileItem f1, FileItem f2) {
            if (f1.getType() == f2.getType()) {
                return f1.getName().compareToIgnoreCase(f2.getName());
            }

            // A folder (0) against a file (1) gives 0 - 1 = -1, so the folder sorts first. Two
            // files compare their names, so "apple" comes before "Banana".
            return f1.getType() - f2.getType();
        }
    }

    /**
     * loadDirectory calls this on the main thread with the sorted listing, which is empty when the
     * directory could not be listed.
     */
    interface FileLoadListener {
        void onFilesLoaded(List<FileItem> files);
    }
}
