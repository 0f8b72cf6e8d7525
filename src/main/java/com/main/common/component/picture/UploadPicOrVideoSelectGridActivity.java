/*
 * Lets the user pick local photos or videos from a grid grouped by folder, then queues the picks
 * as upload tasks and closes. Image mode loads albums through PhotoAlbumLoader, and video mode
 * loads them through MediaHelper. Both loaders post their folder list as a Message to handler, and
 * handleMessage hands it to updateFolders, which fills the folder popup and the grid. The picks
 * live in checkedItems, keyed by file path, which outlives folder switches, previews and camera
 * captures. checkAndUpload is the single route into resetToolbarFocus, which snapshots the picks,
 * registers them on a background task, then sets RESULT_OK and finishes.
 */
package com.main.common.component.picture;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.picture.album.AlbumSelectEvent;
import com.main.common.component.picture.bucket.PhotoAlbum;
import com.main.common.component.picture.bucket.PhotoItem;
import com.main.common.utils.BackgroundTask;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogButtonStyle;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.transfer.download2.TransferBroadcaster;
import com.main.world.message.activity.MsgPreviewPicActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.oblefen.androidclient.domain.UploadTarget;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.sdcard.SdCardLoadListener;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.MediaHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Display photos
 */
public class UploadPicOrVideoSelectGridActivity extends BaseActivity implements View.OnClickListener, AlbumsUpdateListener, PicGridListener,
        SdCardLoadListener {

    private static final String TAG = UploadPicOrVideoSelectGridActivity.class.getSimpleName();
    public static final int LOAD_DATA_SUCCESS = 1;
    public static final int LOAD_DATA_FAILURE = 2;
    public static final int LOAD_Dirs_REFRESH = 3;
    public static final String PATH_TAKE_PHOTO = "takePhoto";
    UploadTarget target;
    private String uploadType;
        
    /**
     * Every picked item keyed by its file path, so picking the same file twice keeps one entry.
     * Insertion order is kept, so getSelectedItems and the upload list follow the order the user
     * checked items in. It is not cleared on folder change, and loadFolderItems reads it back to
     * restore checkbox state.
     */
    private LinkedHashMap<String, UploadItem> checkedItems = new LinkedHashMap<>();
    MenuItem selectAllItem;
    private final int selectAllAction = 21;
    private final int deselectAllAction = 22;
    private final int previewRequestCode = 112;
    /**
     * Rows backing the grid adapter. They are rebuilt in place by loadFolderItems, so gridAdapter
     * keeps the same list instance. In image mode, for the all-items folder, index 0 is the
     * take-photo tile.
     */
    private ArrayList<UploadItem> mediaItems;
    private ArrayList<FileItem> folders = new ArrayList<>();
    ListView popList;
    View popBackground;
    private PhotoAlbumLoader loader;
    private boolean imageMode = true;
    private GridView imageGrid;
    private View selectedPreview;
    LocalPicGridAdapter gridAdapter;
    FolderAdapter folderAdapter;
    private TextView countText;
    String categoryId;
    String albumId;
    private ArrayList<FileItem> allFolders;
    private View emptyLayout;
    private TextView emptyText;
    TextView openGallery;
    /**
     * Folder entries keyed by folder path. The all-photos entry sits under the path it is given,
     * which defaultFolderKey matches, so incremental loads can find and extend existing folders
     * instead of duplicating them.
     */
    private HashMap<String, FileItem> folderMap;
    private final String defaultFolderKey = "";
    private String uploadPath;
    Uri cameraUri;
    /**
     * Static, so the list handed to the preview screen can be read back in onActivityResult once
     * that screen returns. onDestroy clears it and sets it to null.
     */
    public static ArrayList<UploadItem> previewFiles = null;
    private Handler handler = new UploadPicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs each loader result posted to handler. The spinner is hidden for every message kind. A
     * failure message carries the error text in obj, which is shown as a toast.
     */
    public void handleMessage(Message msg) {
        hideProgressLoading();
        if (msg.what == LOAD_DATA_SUCCESS) {
            ArrayList<FileItem> dirs = (ArrayList<FileItem>) msg.obj;
            updateFolders(dirs);
        } else if (msg.what == LOAD_DATA_FAILURE) {
            ToastUtils.show(this, msg.obj.toString());
        } else if (msg.what == LOAD_Dirs_REFRESH) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_local_image_grid_upload;
    }

    /**
     * mediaItems is reused if it already exists, because the grid adapter created in bindViews
     * holds this exact list. readIntentExtras must run before bindViews and updateLabels, since
     * both depend on imageMode.
     */
    private void init() {
        if (mediaItems == null) {
            mediaItems = new ArrayList<>();
        } else {
            mediaItems.clear();
        }
        readIntentExtras();
        bindViews();
        updateLabels();
        setClickListeners();
        initData();
        setTitle(R.string.phone_gallery);
    }
    

    private void updateLabels() {
        openGallery.setText(imageMode ? R.string.pic_all : R.string.video_all);
        emptyText.setText(imageMode ? R.string.upload_pic_empty : R.string.upload_video_empty);
    }

    /**
     * init gallery data
     */
    public void initData() {
        showProgressLoading();

        // Photos come from the album loader, which calls onPhotoAlbumsUpdated. Videos and other
        // types go through MediaHelper, which calls onLoadSDdata or onLoadSDerror.
        if (imageMode) {
            loader = new PhotoAlbumLoader(getBaseContext(), this);
            loader.load();
        } else {
            MediaHelper.initialize(this);
            MediaHelper.setSdcardListener(this);
            MediaHelper.loadSdcardFiles(uploadType);
        }
    }

    @Override
    public void onPhotoAlbumsUpdated(PhotoAlbumLoader loader, int loader_state, final ArrayList<PhotoAlbum> albumList) {
        if (loader_state == 1) {
            if (allFolders != null) {
                // 更新所有照片
                folderMap.get(defaultFolderKey).setCount(albumList.get(0).count);
                folderMap.get(defaultFolderKey).setDisplayPath(albumList.get(0).cover.path);

                // 更新其余的图片文件夹
                for (int i = 1; i < albumList.size(); i++) {
                    PhotoAlbum photoAlbum = albumList.get(i);

                    String folderKey = photoAlbum.path;
                    FileItem folderItem = folderMap.get(folderKey);
                    if (folderItem == null) {
                        folderItem = new FileItem();
                        folderItem.setDisplayName(photoAlbum.name);
                        folderMap.put(folderKey, folderItem);
                        allFolders.add(folderItem);
                    }

                    folderItem.setCount(photoAlbum.count);
                    folderItem.setPath(photoAlbum.path);
                    folderItem.setDisplayPath(photoAlbum.cover.path);

                }
            }
        } else {
            // 全新的数据
            if (allFolders == null) {
                allFolders = new ArrayList<>();
                folderMap = new HashMap<>();

                // add默认的文件夹
                FileItem defaultFileItem = new FileItem();
                defaultFileItem.setDisplayName(getString(R.string.pic_all));
                defaultFileItem.setAid("-1000");
                if (albumList != null && albumList.size() > 0) {
                    PhotoAlbum defaultAlbum = albumList.get(0);
                    defaultFileItem.setDisplayPath(defaultAlbum.cover.path);
                    defaultFileItem.setPath("");
                    defaultFileItem.setCount(defaultAlbum.count);
                    defaultFileItem.setChildren(getPhotoPaths(defaultAlbum));
                } else {
                    defaultFileItem.setDisplayPath("");
                    defaultFileItem.setPath("");
                    defaultFileItem.setCount(0);
                    // With no albums, the all-photos entry still exists, with zero items and an
                    // empty child list.
                    defaultFileItem.setChildren(getPhotoPaths((PhotoAlbum) null));
                }
                allFolders.add(defaultFileItem);
                folderMap.put(defaultFileItem.getPath(), defaultFileItem);
            }

            // 处理默认文件夹中的新数据
            for (int i = folderMap.get("").getChildren().size(); albumList.size() > 0 && i < albumList.get(0).items.size(); i++) {
                PhotoItem photoItem = albumList.get(0).items.get(i);
                folderMap.get("").getChildren().add(photoItem.path);
            }

            for (int i = 1; i < albumList.size(); i++) {
                PhotoAlbum photoAlbum = albumList.get(i);

                String countId = photoAlbum.path;
                FileItem folderItem = folderMap.get(countId);
                // An unseen folder path gets a new entry. It is added both to allFolders for
                // display and to folderMap for later lookup.
                if (folderItem == null) {
                    folderItem = new FileItem();

                    folderItem.setDisplayName(photoAlbum.name);
                    folderItem.setDisplayPath(photoAlbum.cover.path);
                    folderItem.setPath(photoAlbum.path);
                    folderItem.setCount(photoAlbum.count);
                    allFolders.add(folderItem);
                    folderMap.put(photoAlbum.path, folderItem);
                }

                /**
                 * 只进行增量添加
                 */
                for (int j = folderMap.get(folderItem.getPath()).getChildren().size(); j < photoAlbum.items.size(); j++) {
                    folderMap.get(folderItem.getPath()).getChildren().add(photoAlbum.items.get(j).path);
                }
            }

            if (loader_state == -1) {
                // 设置文件夹中图片的数量
                for (Map.Entry<String, FileItem> item : folderMap.entrySet()) {
                    FileItem fileItem = folderMap.get(item.getKey());
                    fileItem.setCount(item.getValue().getChildren().size());
                    // 设置文件夹的第一张图
                    if (fileItem.getCount() > 0) {
                        fileItem.setDisplayPath(item.getValue().getChildren().get(0));
                    }
                }
            }
        }
        Message msg = handler.obtainMessage();
        msg.obj = allFolders;
        msg.what = LOAD_DATA_SUCCESS;
        msg.sendToTarget();
    }

    /**
     * Returns the item paths of album in order. A null album yields an empty list instead of
     * failing.
     */
    private ArrayList<String> getPhotoPaths(PhotoAlbum album) {
        ArrayList<String> photoPaths = new ArrayList<>();
        for (int j = 0; album != null && j < album.items.size(); j++) {
            photoPaths.add(album.items.get(j).path);
        }
        return photoPaths;
    }

    @Override
    public void onLoadSDdata(ArrayList<FileItem> folders) {
        if (folders != null && folders.size() > 0) {
            FileItem defaultFileItem = new FileItem();
            defaultFileItem.setDisplayName(getString(imageMode ? R.string.pic_all : R.string.video_all));
            defaultFileItem.setAid("-1000");
            defaultFileItem.setDisplayPath("");

            // 处理默认文件夹中的新数据
            for (FileItem folderItem : folders) {
                defaultFileItem.getChildren().addAll(folderItem.getChildren());
            }

            // Sorts the merged paths newest first by file modification time. A missing file reads
            // as 0 and sorts last.
            Collections.sort(defaultFileItem.getChildren(), new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    long l1 = new File(lhs).lastModified();
                    long l2 = new File(rhs).lastModified();
                    if (l1 > l2) {
                        return -1;
                    } else if (l1 < l2) {
                        return 1;
                    }
                    return 0;
                }

            });

            defaultFileItem.setCount(defaultFileItem.getChildren().size());
            folders.add(0, defaultFileItem);
        }
        Message msg = handler.obtainMessage();
        msg.obj = folders;
        msg.what = LOAD_DATA_SUCCESS;
        msg.sendToTarget();
    }

    @Override
    public void onLoadSDerror(String msg) {
        // Loader errors travel through handler like results, so handleMessage hides the spinner
        // and toasts the text.
        handler.obtainMessage(LOAD_DATA_FAILURE, msg).sendToTarget();
    }

    /**
     * Keeps the previously chosen folder index while it is still in range, and falls back to
     * folder 0 otherwise. The selection is also posted on EventBus as an AlbumSelectEvent.
     * supportInvalidateOptionsMenu runs in both branches, so onPrepareOptionsMenu can hide the
     * menu when nothing was found.
     */
    protected void updateFolders(ArrayList<FileItem> dirs) {
        if (dirs != null && dirs.size() > 0) {
            folders.clear();
            folders.addAll(dirs);
            emptyLayout.setVisibility(View.GONE);
            if (folderAdapter != null && folderAdapter.getSelectedPosition() < folders.size()) {
                EventBus.getDefault().post(new AlbumSelectEvent(folders, folderAdapter.getSelectedPosition()));
                loadFolderItems(folders.get(folderAdapter.getSelectedPosition()));
            } else {
                EventBus.getDefault().post(new AlbumSelectEvent(folders, 0));
                loadFolderItems(folders.get(0));
            }
            setupFolderList();
            folderAdapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        supportInvalidateOptionsMenu();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Items 135 (select all / none) and 136 (upload) are looked up by these ids in
        // onPrepareOptionsMenu and onOptionsItemSelected.
        selectAllItem = menu.add(Menu.NONE, 135, Menu.NONE, getString(R.string.all_checked_en));
        MenuItem upload = menu.add(Menu.NONE, 136, Menu.NONE, getString(R.string.upload));
        MenuItemCompat.setShowAsAction(selectAllItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setShowAsAction(upload, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The select and upload actions are hidden while the empty layout is showing.
        final boolean showMenu = emptyLayout.getVisibility() != View.VISIBLE;
        menu.findItem(135).setVisible(showMenu);
        menu.findItem(136).setVisible(showMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 135) {
            // The current title decides the action, so the title doubles as the select-all state.
            // updateSelectAllTitle keeps it in line when items are checked one by one.
            if (item.getTitle().equals(getString(R.string.all_checked_en))) {
                setAllChecked(selectAllAction);
                item.setTitle(getString(R.string.none_checked_en));
            } else {
                setAllChecked(deselectAllAction);
                item.setTitle(getString(R.string.all_checked_en));
            }
            return true;
        } else if (item.getItemId() == 136) {
            checkAndUpload();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.load_sd_data_none);
        openGallery = (TextView) findViewById(R.id.open_gallery);
        selectedPreview = findViewById(R.id.selected_preview);
        countText = (TextView) findViewById(R.id.tv_count);
        popList = (ListView) findViewById(R.id.pop_list);
        popBackground = findViewById(R.id.pop_bg);
        imageGrid = ((GridView) findViewById(R.id.image_grid));
        // The adapter shares mediaItems and reports taps back through this activity as the
        // PicGridListener (onPreview, onCheckedChange).
        gridAdapter = new LocalPicGridAdapter(this, imageMode, mediaItems, this);
        imageGrid.setAdapter(gridAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the preview screen. RESULT_OK means the user chose to upload.
        // RESULT_CANCELED only syncs the selection. Other result codes are ignored.
        if (requestCode == previewRequestCode) {
            final boolean selectedChanged = (resultCode == RESULT_OK);
            final boolean doneAction = (resultCode == RESULT_CANCELED || selectedChanged);

            if (doneAction) {
                if (data == null)
                    return;

                // When the preview changed the selection, checkedItems is rebuilt only from the
                // checked entries of previewFiles. The selection afterward is exactly what was
                // checked in that preview list.
                if (data.getBooleanExtra("selected_change", false)) {
                    checkedItems.clear();
                    if (previewFiles != null) {
                        for (UploadItem uploadItem : previewFiles) {
                            if (uploadItem.isChecked()) {
                                checkedItems.put(uploadItem.getFilePath(), uploadItem);
                            }
                        }
                        previewFiles.clear();
                    }
                    gridAdapter.notifyDataSetChanged();
                    updateCountText();
                    updateSelectAllTitle();
                }
                if (selectedChanged) {
                    checkAndUpload();
                }
            }

        } else if (requestCode == 4022 && resultCode == RESULT_OK) {
            File file = null;
            if (cameraUri != null) {
                scanFile(cameraUri);
                file = new File(cameraUri.getPath());
            }

            if (file == null) {
                ToastUtils.showResource(this, R.string.take_photo_fail, 2);
                return;
            }

            UploadFile uploadFile = new UploadFile(albumId, categoryId, file.getAbsolutePath(), file.getName());
            Intent intent = new Intent();
            intent.putExtra("data", uploadFile);
            intent.putExtra("url", uploadFile.getPath());
            intent.putExtra("name", uploadFile.getFileName());
            intent.putExtra("thumbUrl", uploadFile.getPath());
            intent.putExtra("btn_text", getString(R.string.upload));
            intent.setClass(this, MsgPreviewPicActivity.class);
            startActivityForResult(intent, 4025);

        } else if (requestCode == 4025 && resultCode == RESULT_OK) {

            if (data == null)
                return;

            // The confirmed capture is added as a checked item and sent straight to
            // checkAndUpload, together with anything already picked.
            UploadFile uploadFile = (UploadFile) data.getSerializableExtra("data");

            UploadItem item = new UploadItem(uploadFile.getFileName(), uploadFile.getPath(), albumId, categoryId, true);
            checkedItems.put(item.getFilePath(), item);

            checkAndUpload();
        }
    }

    private void setClickListeners() {
        selectedPreview.setOnClickListener(this);
        popBackground.setOnClickListener(this);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes the folder popup if it is open. Only then does it leave, with result
        // code 123.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popList.getVisibility() == View.VISIBLE) {
                toggleFolderList();
            } else {
                setResult(123);
                finish();
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void readIntentExtras() {
        target = (UploadTarget) getIntent().getSerializableExtra("target");
        uploadType = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("cid");
        albumId = getIntent().getStringExtra("aid");
        uploadPath = getIntent().getStringExtra("upload_path");
        // Image mode is on only when the type extra equals the image-type string resource. Any
        // other value, including a missing one, selects the MediaHelper path.
        imageMode = getString(R.string.upload_type_img).equals(uploadType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // previewFiles is static, so it is cleared here to drop this screen's items. The loader is
        // released and the SD-card listener unhooked so no callback reaches a dead activity.
        if (previewFiles != null) {
            previewFiles.clear();
            previewFiles = null;
        }
        if (mediaItems != null) {
            mediaItems.clear();
        }
        if (loader != null) {
            loader.release();
        }
        MediaHelper.setSdcardListener(null);
    }

    @Override
    public void onPreview(int position, UploadItem item) {

        // The take-photo tile starts the camera instead of the previewer.
        if (item.getFilePath().equals(PATH_TAKE_PHOTO)) {
            DiskApplication.getInstance().setNeedShowGestureLock(false);
            onTakePhoto();
        } else {
            // Previews the current folder's rows. previewImages drops the take-photo tile and
            // shifts the position.
            previewImages(mediaItems, position, false);
        }
    }

    @Override
    public void onCheckedChange(int position, CheckBox checkbox, UploadItem item, boolean isChecked) {
        // The model item, checkedItems and the checkbox are all updated together, and the
        // containsKey guards make repeated events harmless.
        if (!isChecked) {
            item.setChecked(false);
            if (checkedItems.containsKey(item.getFilePath()))
                checkedItems.remove(item.getFilePath());
            checkbox.setChecked(false);
        } else {
            item.setChecked(true);
            if (!checkedItems.containsKey(item.getFilePath()))
                checkedItems.put(item.getFilePath(), item);
            checkbox.setChecked(true);
        }
        updateSelectAllTitle();
        updateCountText();
    }

    protected void updateSelectAllTitle() {
        if (mediaItems == null || checkedItems == null || selectAllItem == null) {
            return;
        }

        // If row 0 is the take-photo tile, it is not countable, so all are picked when checked
        // equals size minus one. For example, 11 rows with the tile and 10 checked switches the
        // title to none-checked.
        if (mediaItems.get(0) != null && PATH_TAKE_PHOTO.equals(mediaItems.get(0).getFileName())) {
            selectAllItem.setTitle(getString(mediaItems.size() - 1 == checkedItems.size() ? R.string.none_checked_en : R.string.all_checked_en));
        } else {
            selectAllItem.setTitle(getString(mediaItems.size() == checkedItems.size() ? R.string.none_checked_en : R.string.all_checked_en));
        }
    }

    private void setupFolderList() {
        // Built only once, on the first non-empty load. Later loads just refresh folderAdapter.
        if (folderAdapter == null) {
            folderAdapter = new FolderAdapter(this, imageMode, folders);
            popList.setAdapter(folderAdapter);
            openGallery.setEnabled(true);
            openGallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleFolderList();
                }
            });
            popList.setAdapter(folderAdapter);
            popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a folder rebuilds the grid, shows the folder name on the toggle,
                    // closes the popup and remembers the index so updateFolders can reselect it.
                    FileItem folder = (FileItem) parent.getAdapter().getItem(position);
                    loadFolderItems(folder);
                    openGallery.setText(folder.getDisplayName());
                    toggleFolderList();
                    folderAdapter.setSelectedPosition(position);
                }
            });
        }
    }

    /**
     * Rebuilds mediaItems from the folder's child paths, marking each row checked if its path is
     * in checkedItems. The take-photo tile is prepended only in image mode for the folder whose
     * path is empty, which is the all-photos entry.
     */
    private void loadFolderItems(FileItem folder) {
        ArrayList<String> items = folder.getChildren();

        mediaItems.clear();
        if (TextUtils.isEmpty(folder.getPath()) && imageMode) {// all picture
            mediaItems.add(0, new UploadItem(PATH_TAKE_PHOTO, PATH_TAKE_PHOTO, albumId, categoryId, false));
        }

        if (items != null && items.size() > 0) {
            for (int i = 0, len = items.size(); i < len; i++) {
                String path = items.get(i);
                File file = new File(path);
                UploadItem item = new UploadItem(file.getName(), path, albumId, categoryId, false);
                if (checkedItems != null && checkedItems.size() > 0) {
                    item.setChecked(checkedItems.containsKey(item.getFilePath()));
                }
                mediaItems.add(item);
                item.isChecked();
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Opening shows the list and dimmed background at once, with enter animations. Closing hides
     * each view only when its exit animation ends, so it stays visible while animating out.
     */
    final void toggleFolderList() {
        if (popList.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_up_in_accelerate);
            popList.startAnimation(anim);
            popList.setVisibility(View.VISIBLE);

            Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
            popBackground.startAnimation(alphaAnim);
            popBackground.setVisibility(View.VISIBLE);
        } else {
            Animation anim = AnimationUtils.loadAnimation(UploadPicOrVideoSelectGridActivity.this, R.anim.push_up_out_accelerate);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popList.setVisibility(View.GONE);
                }
            });
            popList.startAnimation(anim);

            Animation alphaAnim = AnimationUtils.loadAnimation(UploadPicOrVideoSelectGridActivity.this, R.anim.abc_fade_out);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popBackground.setVisibility(View.GONE);
                }
            });
            popBackground.startAnimation(alphaAnim);
        }
    }

    /**
     * Copies the picks into a new list in check order. The result is empty rather than null when
     * nothing is picked.
     */
    private ArrayList<UploadItem> getSelectedItems() {
        ArrayList<UploadItem> items = new ArrayList<>();
        if (checkedItems != null && checkedItems.size() > 0) {
            Iterator<Entry<String, UploadItem>> iterator = checkedItems.entrySet().iterator();
            while (iterator.hasNext()) {
                items.add(iterator.next().getValue());
            }
        }
        return items;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.open_gallery:
        case R.id.pop_bg:
            toggleFolderList();
            break;
        case R.id.selected_preview:
            // Previews only the picked items, starting at the first. previewImages returns early
            // if there are none.
            previewImages(getSelectedItems(), 0, true);
            break;
        }
    }

    private void updateCountText() {
        if (checkedItems.size() > 0) {
            // For example, three picks display as "(3)". No picks clears the text.
            countText.setText("(" + checkedItems.size() + ")");
        } else {
            countText.setText("");
        }
    }

    /**
     * Fills the static previewFiles and opens the preview screen at position. A list led by the
     * take-photo tile is copied without it, and the position is shifted down by one: for example,
     * rows [tile, a, b] at position 2 become [a, b] at position 1. If list is empty and
     * isPreviewSelect is false, list.get(0) is still reached.
     */
    private void previewImages(ArrayList<UploadItem> list, int position, boolean isPreviewSelect) {
        if (isPreviewSelect && list.size() == 0) {
            return;
        }
        if (previewFiles == null) {
            previewFiles = new ArrayList<>();
        }
        previewFiles.clear();

        if (PATH_TAKE_PHOTO.equals(list.get(0).getFilePath()) && list.size() > 1) {
            previewFiles.addAll(list.subList(1, list.size()));
            position = position - 1;
        } else {
            previewFiles.addAll(list);
        }
        UploadImagePreviewActivity.launchForResult(this, position, checkedItems.size(), imageMode, Integer.MAX_VALUE, previewRequestCode);
    }

    /**
     * Refuses to go on with no picks or no network. Otherwise it reaches resetToolbarFocus either
     * directly or through the dialog's confirm button.
     */
    private void checkAndUpload() {
        if (checkedItems.size() <= 0) {
            ToastUtils.show(this, getString(R.string.message_no_select_file), 3);
            return;
        }
        
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showNetworkError(this);
            return;
        }
        
        // judge whether is mobile data
        if (!NetworkUtils.isWifiConnected(getApplicationContext()) && SettingUtil.getInstance2().isMobileLoadAllowed()) {
            ActionDialog actionDialog = new ActionDialog(getParent() != null ? getParent() : this);
            actionDialog.setup(DialogType.upload, DialogButtonStyle.ALL, (dialog, which) -> onUploadConfirm(dialog, which), null);
            actionDialog.show();
        } else {
           resetToolbarFocus();
        }
        
    }

    private void onUploadConfirm(DialogInterface dialog, int which) {
        resetToolbarFocus();
    }
     

    /**
     * Queues every pick as an upload and closes with RESULT_OK. The picks are copied into a local
     * map first, so the background task works on a fixed snapshot while this activity finishes.
     */
    protected void resetToolbarFocus() {
        if (checkedItems.size() > 0) {
            final boolean isImage = imageMode;
            final LinkedHashMap<String, UploadItem> items = new LinkedHashMap<>();
            items.putAll(checkedItems);

            new BackgroundTask<Object, Void, ArrayList<String>>() {

                @Override
                protected void onPostExecute(ArrayList<String> result) {
                    onUploadsDone(result);
                }

                @Override
                protected ArrayList<String> doInBackground(Object... params) {
                    return collectUploads(params);
                }

                // Builds an UploadFile per pick and skips any whose task id AppManager already
                // holds. The rest get the upload target and are passed in one batch to
                // TransferBroadcaster. The returned list holds the names of the skipped files.
                protected ArrayList<String> collectUploads(Object... params) {
                    ArrayList<UploadFile> files = new ArrayList<>();
                    ArrayList<String> existedFiles = new ArrayList<>();
                    int nV = 0;
                    Iterator<Entry<String, UploadItem>> iterator = items.entrySet().iterator();
                    while (iterator.hasNext()) {
                        UploadItem item = iterator.next().getValue();
                        UploadFile file = new UploadFile(albumId, categoryId, item.getFilePath(), item.getFileName());
                        if (!AppManager.hasUploadTask(file.getTaskId())) {
                            file.setTarget(target);
                            nV++;
                            files.add(file);
                        } else {
                            existedFiles.add(item.getFileName());
                        }
                    }
                    // The snapshot is emptied after use. checkedItems itself is not changed here.
                    items.clear();
                    if (nV > 0) {
                        TransferBroadcaster.addUploadTasks(DiskApplication.getInstance().getApplicationContext(), files);
                    }
                    return existedFiles;
                }

                protected void onUploadsDone(ArrayList<String> existedFiles) {
                    if (existedFiles.size() > 0) {
                        DiskApplication.getInstance().getApplicationContext();
                        existedFiles.size();
                    }
                }
            }.execute();
            // Runs right after execute, without waiting for the background task to finish.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(this, getString(R.string.message_no_select_file), 3);
        }
    }

    /**
     * Acts only on the rows of the current folder. Selecting skips the take-photo tile.
     * Deselecting removes only these rows' paths, so picks made in other folders remain. The
     * caller sets the menu title itself.
     */
    protected void setAllChecked(int action) {
        if (action == selectAllAction) {
            for (UploadItem item : mediaItems) {
                if (item.getFilePath().equals(PATH_TAKE_PHOTO)) {
                    continue;
                }
                item.setChecked(true);
                if (!checkedItems.containsKey(item.getFilePath()))
                    checkedItems.put(item.getFilePath(), item);
            }
            gridAdapter.notifyDataSetChanged();
        } else if (action == deselectAllAction) {
            for (UploadItem item : mediaItems) {
                item.setChecked(false);
                if (checkedItems.containsKey(item.getFilePath()))
                    checkedItems.remove(item.getFilePath());
            }
            gridAdapter.notifyDataSetChanged();
        }
        updateCountText();
    }

    
    /**
     * Asks for camera permission first. Only when it is granted is the camera launched, with
     * request code 4022, and the photo Uri it returns is stored in cameraUri for onActivityResult.
     */
    public void onTakePhoto() {
        checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] allPermissions, int grantedPermissionsNum, int deniedPermissionsNum, boolean allPermissionInManifest) {
                cameraUri = CommonUtils.launchCamera(UploadPicOrVideoSelectGridActivity.this, 4022);
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] ungrantedPermissions, int deniedPermissionsNum, int deniedPermissionsNum2) {
                return false;
            }
        });
    }

    /**
     * The scan broadcast is sent only while external storage reports mounted, so the new photo can
     * be picked up by the media store.
     */
    private void scanFile(Uri uri) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            sendBroadcast(mediaScanIntent);
        }
    }
}
