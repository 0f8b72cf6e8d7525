/*
 * Lets the user browse the local storage tree beneath a root path and pick files to queue for
 * upload. Each folder is listed on a background task, filtered by the upload target, sorted
 * folders-first and cached by path. Going back reuses the parent's cached list and restores its
 * scroll position instead of reading the disk again. After each move, the breadcrumb bar and the
 * header are rebuilt from currentPath, and the options menu is invalidated so that
 * onPrepareOptionsMenu can recompute the title and item states. Checked files go through network
 * and mobile-data checks before upload tasks are created and the screen closes.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.YYWGlideModule;
import com.oblefen.androidclient.adapter.PathAdapter;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.PathSegment;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.transfer.TransferTaskCreator;
import com.main.disk.file.transfer.activity.TransferActivity;
import com.oblefen.androidclient.uidisk.model.PathModel;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NotificationHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.main.world.legend.view.AutoScrollBackLayout;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManageActivity extends BaseActivity {
    /**
     * Read from the "target" extra. CIRCLE narrows the file filter, and the value is copied onto
     * every UploadFile that is queued.
     */
    UploadFile.ImageShape fileTarget;
    /**
     * Comes from the "cid" extra and is replaced by the "cid" returned for request 101 in
     * onActivityResult.
     */
    private String categoryId;
    private String albumId;
    private FileListAdapter listAdapter;
    /**
     * The list the adapter shows. It is replaced whole by the load callback or by a cached list in
     * navigateUp, and it can be null when no cached list exists, which getCount treats as empty.
     */
    private List<FileItem> currentFiles = new ArrayList<FileItem>();
    /**
     * Holds only checked file items (type 1) of the folder in view. It is emptied by
     * clearSelection on every move between folders.
     */
    private ArrayList<FileItem> selectedFiles = new ArrayList<FileItem>();
    private LayoutInflater inflater;
    private View emptyView;
    private FileComparator comparator;
    private ListView listView;
    private TextView headerInfo;
    /**
     * Defaults to "/" and is overridden by a non-empty "root_path" extra. Going back while here
     * finishes the activity.
     */
    private String rootPath = "/";
    private String currentPath = "";
    /**
     * Lists keyed by folder path, written by loadCallback. navigateUp drops the child's entry and
     * reads the parent's entry.
     */
    private Map<String, List<FileItem>> filesByPath = new HashMap<String, List<FileItem>>();
    /**
     * Stores the first visible row of a folder when the user opens a subfolder. It is consumed and
     * removed when the user comes back.
     */
    private Map<String, Integer> scrollPositions = new HashMap<String, Integer>();
    /**
     * Updated only when the list settles to idle, so it holds the last resting position rather
     * than every scroll frame.
     */
    private int scrollPosition = 0;
    /**
     * Must be set before the first loadFiles runs, because listing and child counting both pass it
     * to listFiles.
     */
    private FileFilter fileFilter = null;

    private RecyclerView recyclerView;
    private AutoScrollBackLayout scrollBackLayout;
    PathAdapter pathAdapter;
    TextView titleView;
    ImageView arrowView;
    LinearLayoutManager layoutManager;
    private PathModel breadcrumbModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mounted and read-only storage both pass this check. Otherwise the screen closes before
        // any view is set up.
        if (!isSDCardMounted()) {
            ToastUtils.showResource(this, R.string.login_no_sd_prompty, 0);
            finish();
        } else {
            this.setContentView(R.layout.filemangage);
            setTitle(getString(R.string.choose_file_upload));
            // The order matters: fileTarget must be read before initFileFilter uses it, and
            // currentPath before loading starts. initPathBar comes last because it needs the views
            // found by findViews inside initUi.
            readIntentExtras();
            comparator = new FileComparator();
            initFileFilter();
            initUi();
            initPathBar();
        }
    }

    /**
     * Clears and refills the existing segment list rather than replacing it, because pathAdapter
     * was built on that same list object and would otherwise keep showing stale segments.
     */
    void refreshBreadcrumb() {
        titleView.setText(getString(R.string.file));
        arrowView.setVisibility(View.VISIBLE);
        breadcrumbModel.getSegments().clear();
        if (!currentPath.equals(rootPath)) {
            // Strips the root plus its separator before splitting, so "/sdcard/a/b" under root
            // "/sdcard" yields segments "a" and "b". A root that already ends with "/", such as
            // the default "/", is stripped without a further character.
            int start = rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1;
            String[] mPathSegments = currentPath.substring(start, currentPath.length()).split("/");
            if (mPathSegments.length > 0) {
                for (int i = 0; i < mPathSegments.length; i++) {
                    PathSegment path = new PathSegment();
                    path.setName(mPathSegments[i]);
                    breadcrumbModel.getSegments().add(path);
                }

            }
        }
        // Scrolls to the last segment so the deepest folder stays visible in the horizontal bar.
        if (breadcrumbModel.getSegments().size() > 1) {
            layoutManager.scrollToPosition(breadcrumbModel.getSegments().size() - 1);
        }
        pathAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same root-stripping split as refreshBreadcrumb. It also creates the model on first
     * use and wires the title and segment clicks to the list.
     */
    void initPathBar() {
        titleView.setText(getString(R.string.file));
        arrowView.setVisibility(View.VISIBLE);
        if (breadcrumbModel == null) {
            breadcrumbModel = new PathModel();
            breadcrumbModel.setSegments(new ArrayList<PathSegment>());
        } else {
            breadcrumbModel.getSegments().clear();
        }
        if (currentPath.equals(rootPath)) {
            breadcrumbModel.getSegments().clear();
        } else {
            String[] mPathSegments = currentPath.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1, currentPath.length()).split("/");
            if (mPathSegments.length > 0) {
                for (int i = 0; i < mPathSegments.length; i++) {
                    PathSegment path = new PathSegment();
                    path.setName(mPathSegments[i]);
                    breadcrumbModel.getSegments().add(path);
                }

            }
        }
        // Tapping the title jumps straight back to the root, dropping any selection before the
        // reload.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
                currentPath = rootPath;
                refreshBreadcrumb();
                loadFiles(loadCallback);
            }
        });

        pathAdapter = new PathAdapter(this, breadcrumbModel.getSegments());
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pathAdapter);
        pathAdapter.setOnPathClickListener(new PathAdapter.OnPathClickListener() {
            @Override
            public void onPathClick(View v, int pos) {
                // Rebuilds the absolute path from the root and segments 0..pos. Example: root
                // "/sdcard" with segments a, b, c and pos 1 gives "/sdcard/a/b/", which becomes
                // "/sdcard/a/b" once the trailing slash is cut. Root "/" with pos 0 on "a" gives
                // "/a".
                String path = rootPath.endsWith("/") ? rootPath : rootPath + "/";
                for (int i = 0; i <= pos; i++) {
                    path += breadcrumbModel.getSegments().get(i).getName() + "/";
                }
                String targetPath = path.substring(0, path.length() - 1);
                clearSelection();
                currentPath = targetPath;
                loadFiles(loadCallback);
                // refreshBreadcrumb rebuilds the segments from currentPath.
                refreshBreadcrumb();
            }
        });
        // On first setup, scrolls to the deepest segment when the start path is below the root.
        if (breadcrumbModel.getSegments().size() > 0) {
            layoutManager.scrollToPosition(breadcrumbModel.getSegments().size() - 1);
        }
    }

    private void initUi() {
        // The loading dialog is created non-cancelable here, before the first loadFiles shows it,
        // so the user cannot dismiss it mid-listing.
        createLoadingIfNotCreate(true, true).setCancelable(false);
        findViews();
        loadInitialFiles();
        setListeners();
    }

    private void readIntentExtras() {
        fileTarget = (UploadFile.ImageShape) getIntent().getSerializableExtra("target");
        categoryId = getIntent().getStringExtra("cid");
        albumId = getIntent().getStringExtra("aid");
        String root = getIntent().getStringExtra("root_path");
        if (!TextUtils.isEmpty(root))
            rootPath = root;
        currentPath = rootPath;
    }

    /**
     * Both filters drop entries that do not exist, cannot be read or are hidden. The same filter
     * also decides how many children a folder reports.
     */
    private void initFileFilter() {
        if (fileTarget == UploadFile.ImageShape.CIRCLE)
            fileFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // folders, or files up to 15 MB of an accepted type
                    return file.exists() && file.canRead()
                            && !file.isHidden()
                            && (file.isDirectory()
                            || (file.isFile()
                            && file.length() <= 15728640L
                            && (FileTypeUtils.isCircleAllowedType(file.getName())
                            || "image".equals(FileTypeUtils.getFileCategory(file.getName())))));
                }
            };
        else
            fileFilter = new FileFilter() {
                // For every other target, any readable, visible entry is listed, with no size or
                // type limit.
                @Override
                public boolean accept(File file) {
                    return file.exists() && file.canRead()
                            && !file.isHidden();
                }
            };
    }

    /**
     * Lets loadFiles hand its result back on the main thread without knowing what the screen does
     * with it.
     */
    interface FileListCallback {
        void onFilesLoaded(List<FileItem> files);
    }

    /**
     * Runs from onPostExecute. It caches the list under the currentPath in effect at delivery,
     * resets the list to its top row, toggles the empty view and refreshes the menu.
     */
    private FileListCallback loadCallback = new FileListCallback() {
        @Override
        public void onFilesLoaded(List<FileItem> files) {
            FileManageActivity.this.currentFiles = files;
            filesByPath.put(currentPath, currentFiles);
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0)
                hideEmptyView();
            else
                showEmptyView();
            if (listView != null)
                listView.setSelection(0);
            updateMenu();
        }
    };

    /**
     * Lists currentPath on a background thread. The path is read when the task runs, so callers
     * set currentPath before calling this.
     */
    private void loadFiles(final FileListCallback callback) {
        new AsyncTask<Void, Void, List<FileItem>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressLoading();
            }

            protected List<FileItem> buildFileList(Void... params) {
                // For a path ending in that folder name, a Glide module helper is called before
                // listing.
                if (currentPath.endsWith("/115yun")) {
                    YYWGlideModule.prepareCacheFolder();
                }
                List<FileItem> files = new ArrayList<FileItem>();
                FileItem fileItem;
                File dir = new File(currentPath);
                File file;
                // listFiles returns null when the path is not a readable directory. In that case
                // an empty, unsorted list is returned and the empty view is shown.
                File[] filelist = dir.listFiles(fileFilter);
                if (filelist != null) {
                    for (int i = 0; i < filelist.length; i++) {
                        file = filelist[i];
                        if (file == null) continue;
                        fileItem = new FileItem();
                        fileItem.setName(file.getName());
                        // type 0 is a folder, type 1 a file
                        if (file.isDirectory()) {
                            fileItem.setType(0);
                            fileItem.setIconRes(R.drawable.ic_parttern_icon_folder);
                            // The count covers one level only and uses the same filter, so in
                            // CIRCLE mode oversized or disallowed files are not counted.
                            File[] files1 = file.listFiles(fileFilter);
                            if (files1 != null)
                                fileItem.setFileCount(files1.length);
                            else
                                fileItem.setFileCount(0);
                        } else {
                            fileItem.setType(1);
                            fileItem.setIconRes(NetworkUtils3.getFileIcon(1, FileTypeUtils.getExtension(file.getName()), 1));
                            fileItem.setSizeText(NetworkUtils3.formatFileSize(file.length()));
                        }
                        fileItem.setPath(file.getAbsolutePath());
                        files.add(fileItem);
                    }
                    // Sorted with FileComparator, so folders come first and names follow
                    // case-insensitively.
                    Collections.sort(files, comparator);
                }
                return files;
            }

            @Override
            protected List<FileItem> doInBackground(Void... params) {
                return buildFileList(params);
            }

            @Override
            protected void onPostExecute(List<FileItem> result) {
                // At the root the close button hides, subject to the stack-size rule in
                // showToolbarCloseBtn.
                if (currentPath.equals(rootPath))
                    showToolbarCloseBtn(false);
                else
                    showToolbarCloseBtn(true);

                // The callback runs before the progress dialog is hidden, so the new list is in
                // place when the dialog goes away.
                callback.onFilesLoaded(result);
                hideProgressLoading();
            }
        }.execute();
    }

    private void findViews() {
        inflater = LayoutInflater.from(this);
        listView = (ListView) findViewById(R.id.list);
        listAdapter = new FileListAdapter();
        listView.setAdapter(listAdapter);
        emptyView = findViewById(R.id.empty_view);
        headerInfo = (TextView) findViewById(R.id.header_info);
        // back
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

    /**
     * Shows the start path in the header and starts the first listing.
     */
    private void loadInitialFiles() {
        headerInfo.setText(currentPath);

        loadFiles(loadCallback);
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Type 0 is a folder. The current scroll row is saved under the old path first so
                // navigateUp can restore it, and the selection is cleared because it only covers
                // one folder.
                if (currentFiles.get(position).getType() == 0) {
                    scrollPositions.put(currentPath, scrollPosition);
                    clearSelection();
                    currentPath = currentFiles.get(position).getPath();
                    headerInfo.setText(currentPath);
                    loadFiles(loadCallback);
                    refreshBreadcrumb();
                } else {
                    // Tapping a file toggles its check and keeps selectedFiles in step. The menu
                    // is then refreshed so the upload and select-all items can update.
                    FileItem item = currentFiles.get(position);
                    item.setChecked(!item.isChecked());
                    if (item.isChecked())
                        selectedFiles.add(item);
                    else
                        selectedFiles.remove(item);
                    listAdapter.notifyDataSetChanged();

                    updateMenu();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE)
                    scrollPosition = view.getFirstVisiblePosition();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        scrollBackLayout.setupAutoScrollBack();
    }

    /**
     * At the root this closes the screen. Otherwise it moves to the parent folder, for example
     * "/sdcard/a/b" to "/sdcard/a", and shows the parent's cached list without a reload.
     */
    protected void navigateUp() {
        if (currentPath.equals(rootPath)) {
            scrollPositions.clear();
            finish();
        } else {
            clearSelection();
            // The child's entry is dropped so that opening the same folder again lists it fresh
            // from disk.
            if (filesByPath.containsKey(currentPath))
                filesByPath.remove(currentPath);
            currentPath = new File(currentPath).getParent();
            if (currentPath.equals(rootPath))
                showToolbarCloseBtn(false);
            else
                showToolbarCloseBtn(true);
            headerInfo.setText(currentPath);
            currentFiles = filesByPath.get(currentPath);
            listAdapter.notifyDataSetChanged();
            if (listAdapter.getCount() > 0) {
                hideEmptyView();
                // The saved scroll row is used once and then removed, so a later return starts
                // from the new saved value.
                if (scrollPositions.containsKey(currentPath)) {
                    int pos = scrollPositions.get(currentPath);
                    scrollPositions.remove(currentPath);
                    listView.setSelection(pos);
                }
            } else
                showEmptyView();
        }

        updateMenu();

        refreshBreadcrumb();
    }

    /**
     * Caches one row's views in the row's tag so that recycled rows skip findViewById.
     */
    public final class ItemViewHolder {
        public ImageView imageView;
        public ImageView arrowImageView;
        public TextView titleText;
        public TextView infoText;
        public CheckBox checkBox;
    }

    /**
     * Reads currentFiles directly. Assigning a new list to that field and calling
     * notifyDataSetChanged is how each folder's contents appear.
     */
    class FileListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentFiles == null ? 0 : currentFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return currentFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.filemangage_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img);
                holder.titleText = (TextView) convertView.findViewById(R.id.title);
                holder.infoText = (TextView) convertView.findViewById(R.id.info);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.arrowImageView = (ImageView) convertView.findViewById(R.id.right_arrows);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            FileItem file = currentFiles.get(position);
            holder.imageView.setImageResource(file.getIconRes());
            holder.titleText.setText(file.getName());
            // Files show their size and a checkbox mirroring isChecked. Folders hide the checkbox
            // and show their filtered child count. The arrow is hidden for both.
            if (file.getType() == 1) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.infoText.setText(file.getSizeText());
                holder.checkBox.setChecked(file.isChecked());
            } else {
                holder.checkBox.setVisibility(View.GONE);
                holder.infoText.setText(file.getFileCount() + " " + getString(R.string.include_file_num_tip));
            }
            holder.arrowImageView.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Orders by type first, then by name ignoring case. Example: a folder "b" against a file "a"
     * gives 0 - 1 = -1, so the folder comes first. Files "Beta" and "alpha" sort as alpha, then
     * Beta.
     */
    class FileComparator implements Comparator {
        @Override
        public int compare(Object left, Object right) {
            return compareItems((FileItem) left, (FileItem) right);
        }

        public int compareItems(FileItem left, FileItem right) {
            return left.getType() == right.getType() ? left.getName().compareToIgnoreCase(right.getName()) : left.getType() - right.getType();
        }
    }

    /**
     * Back goes up one folder through navigateUp. The method returns true for every key code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateUp();
        }
        return true;
    }

    /**
     * Copies the selection so the background task works on a snapshot. An empty or null list only
     * shows a toast.
     */
    protected void uploadSelected(ArrayList<FileItem> files) {
        if (files != null && files.size() > 0) {
            final ArrayList<FileItem> selected = new ArrayList<FileItem>();
            selected.addAll(files);

            new AsyncTask<Object, Object, ArrayList<String>>() {

                @Override
                protected ArrayList<String> doInBackground(Object... params) {
                    ArrayList<UploadFile> handlerList = new ArrayList<UploadFile>();
                    ArrayList<String> failFileArray = new ArrayList<String>();
                    int count = 0;

                    for (FileItem item : selected) {
                        UploadFile localFile = new UploadFile(albumId, categoryId, item.getPath(), item.getName());
                        // Files whose upload key is already uploading are skipped and their names
                        // collected. Only the rest are counted and queued.
                        if (!AppManager.isUploading(localFile.getUploadKey())) {
                            localFile.setTarget(fileTarget);

                            count++;
                            handlerList.add(localFile);
                        } else failFileArray.add(item.getName());
                    }
                    selected.clear();
                    // The notification and the task creation happen only when at least one file
                    // was accepted. The count is put into both notification strings.
                    if (count > 0) {
                        NotificationHelper.showNotification(getApplicationContext(), getString(R.string.message_upload_add_queue,
                                count + getString(R.string.include_file_num_tip)), getString(R.string.message_notify_upload_msg, String.valueOf(count)),
                                20111108, TransferActivity.class, 1102);
                        TransferTaskCreator.addUploadTasks(getApplicationContext(), handlerList);
                    }
                    return failFileArray;
                }

                @Override
                protected void onPostExecute(ArrayList<String> failFileArray) {
                    onUploadFinished(failFileArray);
                }

                protected void onUploadFinished(ArrayList<String> failFileArray) {
                    if (failFileArray.size() > 0) {
                        if (failFileArray.size() == 1)
                            ;
                    }
                }
            }.execute();

            // These run right after execute, so the screen closes with RESULT_OK without waiting
            // for the background task to finish.
            setResult(Activity.RESULT_OK);
            finish();
        } else
            ToastUtils.show(this, getString(R.string.message_no_select_file));
    }

    private ArrayList<FileItem> getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 101 returning OK supplies a new category id and then starts the upload of
            // the files still selected.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    categoryId = data.getStringExtra("cid");
                    if (getSelectedFiles() != null && getSelectedFiles().size() > 0)
                        startUpload();
                }
                break;
        }
    }

    /**
     * Empties the cached lists and the selection before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (filesByPath != null)
            filesByPath.clear();

        if (currentFiles != null)
            currentFiles.clear();

        if (selectedFiles != null)
            selectedFiles.clear();
        super.onDestroy();
    }

    /**
     * Checks every file (type 1) in the folder and rebuilds the selection from them. It returns
     * true for any non-empty folder, so the caller flips the menu title even when the folder holds
     * only subfolders.
     */
    private boolean selectAll() {
        boolean select = false;
        if (currentFiles != null && currentFiles.size() > 0) {
            selectedFiles.clear();
            for (FileItem item : currentFiles)
                if (item.getType() == 1) {
                    item.setChecked(true);
                    selectedFiles.add(item);
                }
            listAdapter.notifyDataSetChanged();

            updateMenu();
            select = true;
        } else
            ToastUtils.show(this, getString(R.string.folder_has_no_file));
        return select;
    }

    /**
     * Unchecks the items before clearing the list so that the cached FileItem objects do not show
     * stale checks. It does nothing when the selection is empty.
     */
    private void deselectAll() {
        if (selectedFiles.size() > 0) {
            for (FileItem item : selectedFiles)
                item.setChecked(false);
            selectedFiles.clear();
            listAdapter.notifyDataSetChanged();

            updateMenu();
        }
    }

    /**
     * Unchecks items even though they stay in filesByPath, so a cached folder shown again by
     * navigateUp has no leftover checks.
     */
    private void clearSelection() {
        for (FileItem fileItem : selectedFiles) {
            fileItem.setChecked(false);
        }
        selectedFiles.clear();

        updateMenu();
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * MEDIA_MOUNTED maps to 1 and MEDIA_MOUNTED_READ_ONLY to 0, and both return true. Unmounted
     * and every other state leave -1 and return false.
     */
    public boolean isSDCardMounted() {
        int status = -1;
        String statusString = Environment.getExternalStorageState();
        if (statusString.equals(Environment.MEDIA_MOUNTED)) {
            status = 1;// 已插入SD
        } else if (statusString.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            status = 0;// 只读
        } else if (statusString.equals(Environment.MEDIA_UNMOUNTED)) {
            status = -1;// 未插入SD卡
        }

        return status > -1 ? true : false;
    }

    /**
     * Without a network only an error toast is shown. On mobile data with the prompt setting on,
     * an action sheet asks first and uploads only when the user confirms. On Wi-Fi, or with the
     * prompt off, the upload starts at once.
     */
    private void startUpload() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if (!NetworkUtils.isWifi(getApplicationContext())
                    && AppSettings.getInstance().isMobileUploadPromptEnabled()) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(
                        getParent() != null ? getParent() : this);
                actionSheetDialog.setup(ActionSheetDialog.DialogType.upload,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {
                                uploadSelected(getSelectedFiles());
                            }
                        }, null
                );
                actionSheetDialog.show();

            } else
                uploadSelected(getSelectedFiles());
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Invalidating the options menu makes the framework call onPrepareOptionsMenu, which rebuilds
     * the title and item states from the current lists.
     */
    public void updateMenu() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The select-all item works as a toggle driven by its own title: "all checked" selects
        // everything and "none checked" clears the selection, each flipping the title.
        if (item.getItemId() == R.id.menu_all_checked) {
            if (TextUtils.equals(item.getTitle(), getString(R.string.all_checked))) {
                if (selectAll()) {
                    item.setTitle(R.string.none_checked);
                }
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.none_checked))) {
                deselectAll();
                item.setTitle(R.string.all_checked);
            }
        }
        // Upload is handled here only when something is selected. Every other case falls through
        // to the base class.
        if (item.getItemId() == R.id.menu_upload && selectedFiles.size() > 0) {
            startUpload();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.file_manage_menu, menu);
        MenuItem allCheckedItem = menu.findItem(R.id.menu_all_checked);
        MenuItem uploadMenuItem = menu.findItem(R.id.menu_upload);
        // Select-all is enabled for any non-empty folder, and upload only when at least one file
        // is checked.
        if (currentFiles == null || currentFiles.size() == 0)
            allCheckedItem.setEnabled(false);
        else
            allCheckedItem.setEnabled(true);
        if (selectedFiles == null || selectedFiles.size() == 0)
            uploadMenuItem.setEnabled(false);
        else
            uploadMenuItem.setEnabled(true);
        if (currentFiles != null && selectedFiles != null) {
            if (selectedFiles.size() > 0) {
                int count = 0;
                // Counts the files in the folder so the toggle's title can be chosen. Example:
                // with 3 files and all 3 selected, the item reads "none checked". With 2 of 3
                // selected, it reads "all checked".
                for (FileItem f : currentFiles) {
                    count = f.getType() == 1 ? count + 1 : count;
                }
                // While files are selected, the screen title shows the selected count in place of
                // the default prompt.
                setTitle(getString(R.string.hotspot_selected_count, selectedFiles.size()));
                if (count == selectedFiles.size())
                    allCheckedItem.setTitle(R.string.none_checked);
                else
                    allCheckedItem.setTitle(R.string.all_checked);
            } else {
                setTitle(getString(R.string.choose_file));
                allCheckedItem.setTitle(R.string.all_checked);
            }
        } else {
            setTitle(getString(R.string.choose_file));
            allCheckedItem.setTitle(R.string.all_checked);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The close button is hidden only when isShow is false and AppManager tracks at most two
     * activities. Example: at the root with three tracked activities, it stays visible.
     */
    public void showToolbarCloseBtn(boolean isShow) {
        if (toolbar_close != null)
            toolbar_close.setVisibility(!isShow
                    && AppManager.activities.size() <= 2 ? View.GONE
                    : View.VISIBLE);
    }
}
