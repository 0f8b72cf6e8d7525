/*
 * Shows a remote folder tree of backed-up files in a pull-to-refresh list and loads it 20 entries
 * at a time through the static FileService. Navigation state is the current and previous (type,
 * folderId) pairs. Each loaded FileList is cached under a "type:folderId" key, so going up a level
 * restores it without a reload. FileService results come back through onFileListLoaded and
 * onError, which post messages to handler instead of touching views directly. Tapping an image
 * builds the preview data; tapping a video checks that the player engine is installed and offers
 * to install it if not. Every load sets FileService's context, callback and active flag before
 * calling loadFileList.
 */
package com.melverel.photobackup.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BEngineManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ContactCallback;
import com.oblefen.androidclient.callback.FileOpCallback;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.FileList;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.PathEntry;
import com.oblefen.androidclient.domain.PlayModel;
import com.oblefen.androidclient.mediaplayer.VideoViewPlayingActivity;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.service.FileService;
import com.main.disk.file.uidisk.fragment.FileMessageHandler;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;
import com.melverel.photobackup.adapter.PhotoBackupListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoBackupFileListActivity extends PhotoBackupTitleBarActivity implements ContactCallback, FileOpCallback {
    private final String rootType = "1";
    /**
     * The root folder is reached when currentType is "1" and currentFolderId equals this value;
     * loadDirectoryList takes the background-thread path when it is "" or "0".
     */
    String rootFolderId = "";
    protected String currentType = "1";
    protected String currentFolderId = "";
    /**
     * The parent pair is used by goToParentDirectory when no list is loaded, and showCurrentList
     * stamps previousFolderId onto the list as its parent id.
     */
    protected String previousFolderId;
    protected String previousType;
    /**
     * Maps a "type:folderId" key to the title recorded when that folder was entered, so the title
     * can be put back when returning to it.
     */
    public Map pathLists = new HashMap();
    public FileList currentList = null;
    DiskFile selectedFile;
    protected PullToRefreshListView listView;
    protected View footerView;
    protected ProgressBar footerProgress;
    protected LinearLayout loadingLayout;
    /**
     * Backing list shared with the adapter: it is cleared and refilled in place, and every change
     * is followed by notifyDataSetChanged.
     */
    public ArrayList listItems = new ArrayList();
    protected LayoutInflater inflater;
    protected PhotoBackupListAdapter adapter;
    /**
     * Values are the FileList objects themselves, stored by reference, so pages appended later to
     * currentList also appear in the cached entry.
     */
    public Map fileListCache = new HashMap();
    /**
     * totalCount is the server-reported size of the current folder and is compared with
     * listItems.size() to decide whether the "more" footer stays; loadOffset is the offset sent
     * with the next request.
     */
    protected int totalCount = 0;
    protected int loadOffset = 0;
    protected int clickedPosition;
    /**
     * Static, so the keyword is shared by every instance of this activity; it is passed unchanged
     * to each loadFileList call.
     */
    static String searchKeyword = "";
    protected ProgressDialog loadingDialog;
    private View emptyView;
    private TextView emptyTextView;
    private ImageView emptyImageView;
    public Handler handler;
    /**
     * Created in onCreate, so updateInstallProgress must not run before onCreate.
     */
    ProgressDialog engineProgressDialog;

    /**
     * The handler and adapterState are created here, before onCreate, so the FileService callbacks
     * and setCurrentList find them already set.
     */
    public PhotoBackupFileListActivity() {
        this.handler = new PhotoBackupHandler(this);
        this.adapterState = new HashMap();
    }

    /**
     * Walks every adapter row, skips null rows and Boolean placeholder rows, and keeps only files
     * in the image category that isAvailable accepts. For type "3" the source URL is used,
     * otherwise the 800 size URL. Each image gets the id "pickCode_name". The loading dialog is
     * shown first and is not closed in this method.
     */
    private void openImagePreview(DiskFile image, Adapter adapter) {
        this.showLoadingDialog();
        ArrayList listItems = new ArrayList();
        ArrayList imgUrlList = new ArrayList();
        int adapterCount = adapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            Object item = adapter.getItem(i);
            if ((item == null) || (item instanceof Boolean)) {
                continue;
            }
            DiskFile file = (DiskFile) item;
            if ((file.getIsFile() == 1)
                    && ("image".equals(FileTypeUtils.getFileCategory(file.getName())) && isAvailable(file))) {
                String url = "";
                if ("3".equals(file.getType())) {
                    url = file.getSourceUrl();
                    Log.d("search", "getPreviewUrl:getSourcesUrl: " + file.getSourceUrl());
                } else {
                    url = file.getImgUrl800();
                    Log.d("search", "getPreviewUrl:getImgUrl800: " + file.getImgUrl800());
                }
                String pickCode = String.valueOf(file.getPickCode());
                String imgFileId = new StringBuilder(pickCode).append("_").append(file.getName())
                        .toString();
                imgUrlList.add(new ImageAndUrl(url, imgFileId));
                listItems.add(file);
            }
        }
        // The index is taken within the filtered list, not the adapter. For example, with rows
        // [folder, image A, video, image B], tapping B gives size 2 and index 1. indexOf relies on
        // DiskFile.equals and returns -1 if the image was filtered out.
        int index = listItems.indexOf(image);
        DiskApplication.getInstance().getPreviewCache().setPreviewData(currentType, currentFolderId, imgUrlList.size(), index,
                imgUrlList, listItems);
        // The preview cache is filled before file info is requested, so whatever handles the reply
        // already has the image list.
        new FileMessageHandler(this.handler).requestFileInfo(currentType, currentFolderId);
    }

    /**
     * Reloads the current folder at the current loadOffset and keeps the current list's sort
     * order, direction and filter (or "" when no list is loaded). setRefreshing shows the
     * pull-to-refresh header until onRefreshComplete.
     */
    void refreshFileList() {
        this.listView.setRefreshing();
        FileService.setContext(this);
        FileService.setCallback(this);
        FileService.setActive(true);
        String fType = this.currentType;
        String fid = this.currentFolderId;
        String keyword = searchKeyword;
        int offset = this.loadOffset;
        DiskApplication.getInstance().getAccount();
        // Arguments: page size 20 and last flag false. The "more" footer path in handleItemClick
        // passes true instead, with empty sort and filter values.
        FileService.loadFileList(fType, fid, keyword, false, offset, 20,
                this.currentList == null ? "" : this.currentList.getSortOrder(),
                this.currentList == null ? "" : this.currentList.getSortAsc(),
                this.currentList == null ? "" : this.currentList.getFilterType(),
                false);
    }

    /**
     * Both byte counts go through CommonUtils.formatSize as strings, and the message becomes the
     * install text, a line break, then "downloaded / total".
     */
    void updateInstallProgress(int downloaded, int total) {
        String downloadedSize = CommonUtils.formatSize(String.valueOf(downloaded));
        String totalSize = CommonUtils.formatSize(String.valueOf(total));
        this.engineProgressDialog.setMessage(getString(R.string.install_play_engine)
                + "\n" + downloadedSize + " / " + totalSize);
    }

    /**
     * selectedFile must already be set, since its name and pickCode go into the player intent. If
     * the engine is installed and the model has URLs, the engine is initialised and
     * VideoViewPlayingActivity is started. If there are no URLs, a model message containing the
     * transcoding keyword gets a fixed "queued for transcoding" toast, any other non-empty message
     * is shown as is, and no message gives a generic fetch error. If the engine is missing, the
     * user is asked to download it, or to allow unknown sources when package installs are not
     * permitted.
     */
    void playVideo(PlayModel model) {
        BEngineManager manager = BCyberPlayerFactory.createEngineManager();
        Log.e("isEngineInstalled", "00===" + manager);
        closeLoadingDialog();
        if (manager.EngineInstalled()) {
            closeLoadingDialog();
            if (model.getUrls().size() > 0) {
                BCyberPlayerFactory.createEngineManager()
                        .initCyberPlayerEngine("YOUR_CYBERPLAYER_ACCESS_KEY", "YOUR_CYBERPLAYER_SECRET_KEY");
                Intent intent = new Intent(this, VideoViewPlayingActivity.class);
                intent.putExtra("playModel", model);
                intent.putExtra("fileName", this.selectedFile.getName());
                intent.putExtra("isNeedUpdate", true);
                intent.putExtra("pickCode", this.selectedFile.getPickCode());
                startActivity(intent);
            } else if (model.getMessage() != null && !model.getMessage().equals("")) {
                if (model.getMessage().contains("转码")) {
                    ToastUtils.show(getApplicationContext(), "视频正在云端排队转码中");
                } else {
                    ToastUtils.showMessage(getApplicationContext(), model.getMessage());
                }
            } else {
                ToastUtils.showMessage(getApplicationContext(),
                        "抱歉，获取资源地址出错，可能文件已损坏，或者文件未上传完全！");
            }
        } else if (CommonUtils.canInstallPackages(this)) {
            // Uses the parent activity as the dialog's context when this activity is embedded in
            // one, and this activity otherwise; showLoadingDialog and onCreate do the same.
            new AlertDialog.Builder(getParent() != null ? getParent() : this)
                    .setTitle("提示")
                    .setMessage("播放视频需要下载安装解码包")
                    .setPositiveButton("下载", new DownloadEngineClickListener(this, model))
                    .setNegativeButton("取消", new CancelDownloadClickListener(this)).show();
        } else {
            new AlertDialog.Builder(getParent() != null ? getParent() : this)
                    .setTitle("提示")
                    .setMessage("需要安装解码包，请勾选未知来源选项")
                    .setPositiveButton(android.R.string.ok, new UnknownSourcesClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        }
    }

    // Folders, and files whose upload status is "1" or "2", can be opened.
    private static boolean isAvailable(DiskFile file) {
        return (file.getIsFile() == 0) || ("1".equals(file.getUploadStatus())) || ("2".equals(file.getUploadStatus()));
    }

    /**
     * Installs in the background; EngineInstallListener receives the install events for this
     * activity and the model that was waiting to play.
     */
    void installPlayEngine(PlayModel model) {
        BCyberPlayerFactory.createEngineManager().installAsync(new EngineInstallListener(this, model));
    }

    /**
     * Overwrites any earlier entry for the same "type:folderId" key.
     */
    private void saveCurrentListToCache() {
        System.out.println("==============saveCurrentFileListToCache======[" + this.currentType + ":" + this.currentFolderId + "]");
        this.fileListCache.put(this.currentType + ":" + this.currentFolderId, this.currentList);
    }

    /**
     * At the root this finishes the activity. Otherwise it works out the parent pair, then looks
     * that folder up in fileListCache. On a cache miss currentList becomes null and the list view
     * is left unchanged.
     */
    private void goToParentDirectory() {
        if (isAtRootDirectory()) {
            finish();
        } else if (!isAtRootDirectory()) {
            synchronized (this) {
                // Without a loaded list there are no path entries, so the stored previous pair is
                // the only way up.
                if (this.currentList == null) {
                    this.currentFolderId = this.previousFolderId;
                    this.currentType = this.previousType;
                } else {
                    // Assumes paths holds at least one entry. If the last entry is the current
                    // folder and an earlier one exists, its predecessor is used. Example: paths
                    // [root cid 0, A cid 5] with current folder 5 gives lastIndex 1, so root is
                    // chosen and currentFolderId becomes "0". The new previous pair comes from
                    // that entry's parent fields.
                    ArrayList pathEntries = this.currentList.getPaths();
                    int lastIndex = pathEntries.size() - 1;
                    PathEntry lastEntry = (PathEntry) pathEntries.get(lastIndex);
                    if ((lastIndex > 0) && this.currentFolderId.equals(lastEntry.getCid()))
                        lastEntry = (PathEntry) pathEntries.get(lastIndex - 1);
                    this.currentFolderId = lastEntry.getCid();
                    this.previousFolderId = lastEntry.getParentCid();
                    this.currentType = lastEntry.getType();
                    this.previousType = lastEntry.getParentType();
                }
            }

            System.out.println("==============getParentFileListFromCache======[" + this.currentType + ":" + this.currentFolderId + "]");
            this.currentList = ((FileList) this.fileListCache.get(this.currentType + ":" + this.currentFolderId));
        }
        // Restores a cached folder: empties the rows, drops the footer, rebinds the adapter and
        // restores the title from pathLists. It restores loadOffset from the list so the next
        // "more" continues where that folder stopped, then lets showCurrentList rebuild the rows
        // and footer.
        if (this.currentList != null) {
            this.listItems.clear();
            this.adapter.notifyDataSetChanged();
            ((ListView) this.listView.getRefreshableView()).removeFooterView(this.footerView);
            this.listView.setAdapter(this.adapter);
            setTitleText((String) this.pathLists.get(this.currentType + ":" + this.currentFolderId));
            this.loadOffset = this.currentList.getOffset();
            showCurrentList();
        }
    }

    private boolean isAtRootDirectory() {
        return ("1".equals(this.currentType)) && (this.rootFolderId.equals(this.currentFolderId));
    }

    /**
     * A single non-cancelable dialog is created lazily and reused; its message is reset on every
     * show.
     */
    private void showLoadingDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(
                    getParent() != null ? getParent() : this);
            this.loadingDialog.setCancelable(false);
        }
        this.loadingDialog.setMessage("正在处理...");
        this.loadingDialog.show();
    }

    /**
     * Stamps the parent id and offset onto the list and re-caches it, then copies its files into
     * listItems. The footer is kept only while fewer rows than totalCount are shown. Example:
     * total 45 with 20 rows adds the footer; total 12 with 12 rows removes it. An empty list shows
     * the "nothing found" empty view, and a null list shows a network-error toast.
     */
    private void showCurrentList() {
        if (this.currentList != null) {
            this.currentList.setParentId(this.previousFolderId);
            this.currentList.setOffset(this.loadOffset);
            FileList _cacheList = this.currentList;
            saveCurrentListToCache();
            this.totalCount = this.currentList.getTotal();
            if (this.currentList.getFiles().size() > 0) {
                this.listView.onRefreshComplete();
                this.listItems.clear();
                int len = this.currentList.getFiles().size();
                for (int i = 0; i < len; i++) {
                    DiskFile diskFile = (DiskFile) this.currentList.getFiles().get(i);
                    this.listItems.add(diskFile);
                }
                this.adapter.notifyDataSetChanged();
                if (this.listItems.size() >= this.totalCount) {
                    ((ListView) this.listView.getRefreshableView()).removeFooterView(this.footerView);
                    // The adapter is set again after every footer change so the ListView rebuilds
                    // its wrapped adapter with the current footer set.
                    this.listView.setAdapter(this.adapter);
                } else {
                    ((ListView) this.listView.getRefreshableView()).addFooterView(this.footerView);
                    this.listView.setAdapter(this.adapter);
                    // 8 is View.GONE: the footer spinner stays hidden until the footer is tapped,
                    // which sets it to 0 (VISIBLE).
                    this.footerProgress.setVisibility(8);
                }
            } else {
                this.listItems.clear();
                this.adapter.notifyDataSetChanged();
                showEmptyMessage(getString(R.string.message_load_no_find));
            }
        } else {
            String title = getString(R.string.tip);
            String message = getString(R.string.message_load_network_errors);
            ToastUtils.show(this, message);
        }
    }

    /**
     * Runs the initial load on FileListLoadThread instead of calling FileService here.
     */
    private void startFileListLoad() {
        new FileListLoadThread(this).start();
    }

    protected final void onRefreshComplete() {
        this.listView.onRefreshComplete();
    }

    /**
     * Rows that are not DiskFile objects are told apart by their label text: the "more" label
     * loads the next page and the "back up a level" label calls goToParentDirectory. A folder row
     * opens that folder from offset 0. An available image opens the preview, an available video
     * opens locally or is loaded in the background, and an unfinished upload shows a toast.
     */
    protected final void handleItemClick(AdapterView parent, View v, int position) {
        Object object = parent.getItemAtPosition(position);
        if ((object == null) || (!(object instanceof DiskFile))) {
            // Assumes every non-file row view is a LinearLayout holding one of these two labels; a
            // row with neither leaves str empty and does nothing.
            TextView tvText = (TextView) ((LinearLayout) v).findViewById(R.id.progress_text);
            TextView back_up_level = (TextView) ((LinearLayout) v).findViewById(R.id.back_up_level);
            String str = "";
            if (tvText != null)
                str = tvText.getText().toString();
            else if (back_up_level != null)
                str = back_up_level.getText().toString();

            if (str.equals(getString(R.string.menu_more))) {
                // The spinner is shown even when FileService is already running, in which case no
                // new request is made.
                this.clickedPosition = position;
                this.footerProgress.setVisibility(0);
                if (!FileService.isRunning()) {
                    FileService.setContext(this);
                    FileService.setCallback(this);
                    FileService.setActive(true);
                    String fType = this.currentType;
                    String fid = this.currentFolderId;
                    String keyword = searchKeyword;
                    int offset = this.loadOffset;
                    DiskApplication.getInstance().getAccount();
                    FileService.loadFileList(fType, fid, keyword, false, offset, 20, "", "", "", true);
                }
            } else if (str.equals(getString(R.string.back_up_level))) {
                goToParentDirectory();
            }
        } else {
            DiskFile file = (DiskFile) object;
            if (file.getIsFile() == 0) {
                // Taps on folders are ignored while a load is in progress, so the navigation
                // fields are not changed while an earlier response is pending.
                if (!FileService.isLoading()) {
                    this.loadingLayout.setVisibility(0);
                    this.listItems.clear();
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                        if ((this.footerView != null) && (this.listView != null))
                            ((ListView) this.listView.getRefreshableView()).removeFooterView(this.footerView);
                        this.listView.setAdapter(this.adapter);
                    }
                    // The current pair must be copied into the previous pair before it is
                    // overwritten; goToParentDirectory falls back on it when no list is loaded.
                    this.previousFolderId = this.currentFolderId;
                    this.currentFolderId = file.getCid();
                    this.previousType = this.currentType;
                    this.currentType = file.getType();
                    this.pathLists.put(this.currentType + ":" + this.currentFolderId, file.getTitle());
                    setTitleText(file.getTitle());
                    this.loadOffset = 0;
                    FileService.setContext(this);
                    FileService.setCallback(this);
                    FileService.setActive(true);
                    String fType = file.getType();
                    String fid = file.getCid();
                    String keyword = searchKeyword;
                    int offset = this.loadOffset;
                    DiskApplication.getInstance().getAccount();
                    // currentList is still the parent folder's list at this point, so its sort
                    // order and filter carry over into the subfolder request.
                    FileService.loadFileList(fType, fid, keyword, false, offset, 20,
                            this.currentList == null ? "" : this.currentList.getSortOrder(),
                            this.currentList == null ? "" : this.currentList.getSortAsc(),
                            this.currentList == null ? "" : this.currentList.getFilterType(),
                            false);
                }
            } else if (file.getIsFile() == 1) {
                if (isAvailable(file)) {
                    if ("image".equals(FileTypeUtils.getFileCategory(file.getName()))) {
                        openImagePreview(file, this.adapter);
                    } else if ("video".equals(FileTypeUtils.getFileCategory(file.getName()))) {
                        // Set before the background load because playVideo reads the name and pick
                        // code from selectedFile.
                        this.selectedFile = file;
                        if (file.isLocal())
                        {
                            CommonUtils.openDownloadedFile(this, file.getPickCode(), file.getName(), file.getLocalPath());
                        }else{
                            // The catch covers only failures while showing the dialog or starting
                            // the thread; errors inside VideoLoadThread are not caught here.
                            try
                            {
                                showLoadingDialog();
                                new VideoLoadThread(this, file).start();
                            }catch (Exception e)
                            {
                                ToastUtils.showMessage(this, "抱歉，加载网络资源失败，请查看你的网络是否正常！");
                            }

                        }
                    }
                } else
                    ToastUtils.showMessage(getApplicationContext(), getString(R.string.tip_file_upload_not_finished));
            }
        }
    }

    /**
     * A null page is ignored. Otherwise loadOffset advances by 20 even if the page is empty. Files
     * are added to both currentList and listItems, the list is re-cached and the footer is dropped
     * once all rows are shown. Example: total 45 with 40 rows, then a page of 5, gives 45 rows and
     * the footer is removed. Requires currentList to be non-null when the page has files.
     */
    protected final void appendFileList(FileList flist) {
        if (flist != null) {
            this.loadOffset += 20;
            if (flist.getFiles().size() > 0) {
                int len = flist.getFiles().size();
                for (int i = 0; i < len; i++) {
                    DiskFile diskFile = (DiskFile) flist.getFiles().get(i);
                    this.currentList.getFiles().add(diskFile);
                    this.listItems.add(diskFile);
                }
                this.currentList.setOffset(this.loadOffset);
                FileList _cacheList = this.currentList;
                saveCurrentListToCache();
                this.adapter.notifyDataSetChanged();
                if (this.listItems.size() >= this.totalCount)
                    ((ListView) this.listView.getRefreshableView()).removeFooterView(this.footerView);
                else
                    this.footerProgress.setVisibility(8);
            }
        }
    }

    @Override
    public final void onFileListLoaded(FileList flist, boolean isButtomButton) {
        Message msg = this.handler.obtainMessage();
        if (isButtomButton)
            msg.what = 1043;
        else
            msg.what = 1042;
        msg.obj = flist;
        msg.sendToTarget();
    }

    @Override
    public final void onError(String msg) {
        Message message = this.handler.obtainMessage();
        message.what = 1026;
        message.obj = msg;
        message.sendToTarget();
    }

    @Override
    public final void onProgress(Object... params) {
    }

    /**
     * The list shows emptyView only while the adapter has no rows.
     */
    protected final void showEmptyMessage(String msg) {
        this.emptyTextView.setText(msg);
        this.listView.setEmptyView(this.emptyView);
    }

    @Override
    public final void onFilesDeleted(ArrayList errors) {
    }

    @Override
    public final void onFilesMoved(ArrayList errors) {
    }

    @Override
    public final void onFileUpdated(DiskFile file) {
    }

    @Override
    public final void onFileAdded(DiskFile file) {
    }

    @Override
    public final void onFileRemoved(DiskFile file) {
    }

    @Override
    protected final void onBackClick() {
        hideLoadingLayout();
        FileService.setActive(false);
        goToParentDirectory();
    }

    protected final void hideLoadingLayout() {
        // 4 is View.INVISIBLE, so the layout keeps its space but is not drawn.
        this.loadingLayout.setVisibility(4);
    }

    protected final void dismissLoadingDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
            this.loadingDialog.dismiss();
    }

    protected final void closeLoadingDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
            this.loadingDialog.dismiss();
    }

    /**
     * The adapter gets the shared adapterState map before any rows are shown. A non-null list
     * advances loadOffset by 20, so after a first page loaded from 0 the next "more" request
     * starts at 20. A null list leaves the offset unchanged and leads to the network-error toast
     * in showCurrentList.
     */
    protected final void setCurrentList(FileList flist) {
        if (this.adapter != null)
            this.adapter.setStateMap(this.adapterState);
        this.currentList = flist;
        if (this.currentList != null)
            this.loadOffset += 20;
        showCurrentList();
    }

    /**
     * With no usable root id ("" or "0") the background thread does the load. Otherwise the
     * current folder is reloaded from offset 0, unless FileService is already running, in which
     * case nothing happens.
     */
    protected final void loadDirectoryList() {
        if (this.rootFolderId.equals("") || (this.rootFolderId.equals("0"))) {
            startFileListLoad();
        } else {
            if (!FileService.isRunning()) {
                this.adapter.notifyDataSetChanged();
                ((ListView) this.listView.getRefreshableView()).removeFooterView(this.footerView);
                this.listView.setAdapter(this.adapter);
                this.loadOffset = 0;
                FileService.setContext(this);
                FileService.setCallback(this);
                FileService.setActive(true);
                String fType = this.currentType;
                String fid = this.currentFolderId;
                String keyword = searchKeyword;
                int offset = this.loadOffset;
                DiskApplication.getInstance().getAccount();
                FileService.loadFileList(fType, fid, keyword, false, offset, 20,
                        this.currentList == null ? "" : this.currentList.getSortOrder(),
                        this.currentList == null ? "" : this.currentList.getSortAsc(),
                        this.currentList == null ? "" : this.currentList.getFilterType(),
                        false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3010: {
                // After a successful result for request 3010, the rows are cleared and the current
                // directory is loaded again.
                if (resultCode == RESULT_OK) {

                    if (listItems != null) {
                        listItems.clear();
                    }
                    loadDirectoryList();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        CommonsService.callbacks.add(this);
        BCyberPlayerFactory.init(this);
        setContentLayout(R.layout.commons_list);
        initTitleBar();
        this.inflater = LayoutInflater.from(this);
        this.footerView = inflater.inflate(R.layout.load_data_footer, null);
        // 0 is View.VISIBLE; the footer is built once here and only added to or removed from the
        // list later.
        this.footerView.setVisibility(0);
        this.footerProgress = ((ProgressBar) this.footerView.findViewById(R.id.progress_more));
        this.loadingLayout = ((LinearLayout) findViewById(R.id.loading_data));

        this.emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null);
        this.emptyTextView = ((TextView) this.emptyView.findViewById(R.id.text));
        this.emptyImageView = ((ImageView) this.emptyView.findViewById(R.id.img));
        this.emptyImageView.setImageResource(R.drawable.photo_backup_list_no_data);

        this.listView = ((PullToRefreshListView) findViewById(R.id.list));
        this.adapter = new PhotoBackupListAdapter(this, this.listItems);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new OnScrollListener(this));
        this.listView.setOnRefreshListener(new OnRefreshListener(this));
        setTitleText(getString(R.string.photo_backup_title));
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            this.loadingLayout.setVisibility(0);
            startFileListLoad();
        } else {
            ToastUtils.showNetworkError(getApplicationContext());
            hideLoadingLayout();
            showEmptyMessage(getString(R.string.network_exception_message));
        }

        this.engineProgressDialog = new ProgressDialog(
                getParent() != null ? getParent() : this);
        this.engineProgressDialog.setMessage(getString(R.string.install_play_engine));
        this.engineProgressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.callbacks.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes up a level (finishing at the root) and deactivates FileService first.
        // The method returns false for every key, reporting it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideLoadingLayout();
            FileService.setActive(false);
            goToParentDirectory();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session is tied to the visible lifetime: it opens in onStart and closes in
        // onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    /**
     * Created in the constructor and passed to the adapter by setCurrentList, so adapter state
     * survives across list changes within this activity.
     */
    HashMap adapterState;
}
