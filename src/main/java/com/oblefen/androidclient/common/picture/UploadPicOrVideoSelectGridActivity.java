/*
 * Lets the user pick pictures or videos from device storage and queue them as upload tasks.
 * readIntentExtras sets picture or video mode; pictures come from PhotoAlbumLoader through
 * onPhotoAlbumsUpdated, and videos come from DownloadHelper through onLoadSDdata or onLoadSDerror.
 * Both paths post a message to UploadHandler, whose handleMessage calls showDirs to fill the
 * directory popup and, through showDirFiles, the grid. The selection lives in checkedFiles, keyed
 * by file path, and is shared by the grid, the select-all menu, the preview screen (through the
 * static previewFiles) and the camera flow. checkAndUpload checks the network and may ask about
 * mobile data; uploadCheckedFiles then builds UploadFile tasks in the background and finishes the
 * activity.
 */
package com.oblefen.androidclient.common.picture;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MenuItemCompat;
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

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.common.picture.event.DirSelectEvent;
import com.oblefen.androidclient.common.picture.model.AlbumFile;
import com.oblefen.androidclient.common.picture.model.AlbumInfo;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.domain.AttachmentInfo;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.domain.ImageDirectory;
import com.oblefen.androidclient.message.activity.MsgPreviewPicActivity;
import com.main.common.component.base.PresenterView;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.DownloadHelper;
import com.oblefen.androidclient.service.transfer.TransferTaskCreator;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.component.base.BackgroundTask;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UploadPicOrVideoSelectGridActivity extends BaseActivity implements View.OnClickListener, PhotoAlbumLoader.AlbumLoadListener, ImageGridAdapter.ImageActionListener, PresenterView {

    private static final String TAG = LocalImageSelectGridActivity.class.getSimpleName();

    /**
     * Used as both name and path of a synthetic first grid entry that only the all-pictures
     * directory gets in picture mode; tapping it opens the camera instead of the preview, and
     * select-all skips it.
     */
    public static final String PATH_TAKE_PHOTO = "takePhoto";

    // load SdData result.
    public static final int LOAD_DATA_SUCCESS = 1;
    /**
     * handleMessage routes these codes: SUCCESS carries the directory list in obj, FAILURE carries
     * error text shown as a toast, and REFRESH only redraws the directory adapter.
     */
    public static final int LOAD_DATA_FAILURE = 2;
    public static final int LOAD_Dirs_REFRESH = 3;

    private GridView imageGrid;
    private TextView openGallery, countText;
    private View emptyLayout, selectedPreview;
    private TextView emptyText;

    private ListView popList;
    private View popBg;

    private String albumId, categoryId;

    /**
     * Empty string used both as the dirMap key and as the path of the synthetic all-pictures
     * directory; showDirFiles recognises that directory by its empty path.
     */
    private final String placeholder = "";
    /**
     * dirMap finds the existing ImageDirectory for an album path when the loader reports again,
     * while dirs keeps display order with the all-pictures entry at index 0; both point to the
     * same objects.
     */
    private HashMap<String, ImageDirectory> dirMap;
    private ArrayList<ImageDirectory> dirs;
    private PhotoAlbumLoader albumLoader;

    ImageGridAdapter imageAdapter;
    DirAdapter dirAdapter;
    private MenuItem selectAllMenuItem;
    /**
     * The two codes are flags for setAllChecked and also the base of the menu ids: 21 + 114 = 135
     * is the select-all item and 21 + 115 = 136 is the upload item.
     */
    private final int selectAllCode = 21;
    private final int deselectAllCode = 22;

    private final int previewRequestCode = 112;
    /**
     * ImageGridAdapter receives this exact list in findViews, so it is always cleared and refilled
     * in place rather than replaced; a new list object would leave the grid showing stale data.
     */
    private ArrayList<AttachmentInfo> currentFiles = null;
    /**
     * Keyed by file path, so a file is never selected twice. Insertion order is kept, and entries
     * survive switching directories because showDirFiles restores checked flags from this map.
     */
    private LinkedHashMap<String, AttachmentInfo> checkedFiles = new LinkedHashMap<>();
    private ArrayList<ImageDirectory> dirList = new ArrayList<>();
    /**
     * Static so UploadImagePreviewActivity can read and change the same AttachmentInfo objects
     * without passing them in the Intent; onActivityResult reads their checked flags back, and
     * onDestroy clears it and sets it to null.
     */
    public static ArrayList<AttachmentInfo> previewFiles = null;
    private UploadFile.ImageShape uploadTarget;
    private String uploadType;
    private String uploadPath;
    private boolean isPicture = true;
    MenuItem allCheckedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with PictureManager.getInstance().release() in onDestroy.
        PictureManager.getInstance().register(this);
        initAll();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_local_image_grid_upload;
    }

    /**
     * Created during field initialisation, so its messages are handled on the thread that builds
     * the activity; both loader callbacks post here instead of touching views directly.
     */
    private Handler handler = new UploadHandler(this);

    /**
     * BaseHandler passes the activity as obj to handleMessageProcess; messages are dropped once
     * the activity is finishing, so late loader results don't touch views that are being torn
     * down.
     */
    private static class UploadHandler extends BaseHandler {

        public UploadHandler(UploadPicOrVideoSelectGridActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object obj) {
            handleActivityMessage(msg, (UploadPicOrVideoSelectGridActivity) obj);
        }

        public void handleActivityMessage(Message msg, UploadPicOrVideoSelectGridActivity activity) {
            if (activity.isFinishing()) {
                return;
            }
            activity.handleMessage(msg);
        }
    }

    public void handleMessage(Message msg) {
        // Every message type ends the loading spinner started in initData, including failures.
        hideProgressLoading();
        if (msg.what == LOAD_DATA_SUCCESS) {
            showDirs((ArrayList<ImageDirectory>) msg.obj);
        } else if (msg.what == LOAD_DATA_FAILURE) {
            ToastUtils.show(this, msg.obj.toString());
        } else if (msg.what == LOAD_Dirs_REFRESH) {
            dirAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters: readIntentExtras sets isPicture before findViews builds the adapter and
     * updateLabels picks texts, and initData runs last because its callbacks use the views and the
     * adapter.
     */
    private void initAll() {
        if (currentFiles == null) {
            currentFiles = new ArrayList<AttachmentInfo>();
        } else {
            currentFiles.clear();
        }
        readIntentExtras();
        findViews();
        updateLabels();
        setListeners();
        initData();
        setTitle(R.string.phone_gallery); // change title
    }

    private void updateLabels() {
        openGallery.setText(isPicture ? R.string.pic_all : R.string.video_all);
        emptyText.setText(isPicture ? R.string.upload_pic_empty : R.string.upload_video_empty);
    }

    //load photo album data or video data.
    public void initData() {
        showProgressLoading();
        if (isPicture) {
            albumLoader = new PhotoAlbumLoader(this.getBaseContext(), this);
            albumLoader.load();
        } else {
            DownloadHelper.init(this);
            DownloadHelper.setView(this);
            DownloadHelper.loadData(this.uploadType);
        }
    }

    @Override
    public void onPhotoAlbumsUpdated(PhotoAlbumLoader loader, int order, ArrayList<AlbumInfo> albums) {
        if (order == 1) {
            // If the list hasn't been built yet, nothing is updated, and the message below carries
            // null, which showDirs turns into the empty layout.
            if (dirs != null) {
                //dirs存在 仅更新dirs
                dirMap.get(placeholder).setCount(albums.get(0).count);
                dirMap.get(placeholder).setCoverPath(albums.get(0).cover.path);
                for (int i = 1; i < albums.size(); i++) {
                    AlbumInfo albumInfo = albums.get(i);
                    ImageDirectory dir = dirMap.get(albumInfo.path);
                    if (dir == null) {//新增加的相册
                        dir = new ImageDirectory();
                        dir.setName(albumInfo.name);
                        dirMap.put(albumInfo.path, dir);
                        dirs.add(dir);
                    }
                    dir.setCount(albumInfo.count);//更新相册
                    dir.setPath(albumInfo.path);
                    dir.setCoverPath(albumInfo.cover.path);
                }
            }
        } else {
            // The first non-refresh call builds the all-pictures entry; its id "-1000" matches the
            // all-videos entry built in onLoadSDdata.
            if (dirs == null) {
                dirs = new ArrayList<ImageDirectory>();
                dirMap = new HashMap<String, ImageDirectory>();
                ImageDirectory placeholderDir = new ImageDirectory();
                placeholderDir.setName(getString(R.string.pic_all));
                placeholderDir.setId("-1000");
                if (albums != null && albums.size() > 0) {
                    AlbumInfo info = albums.get(0);
                    placeholderDir.setCoverPath(info.cover.path);
                    placeholderDir.setPath(placeholder);
                    placeholderDir.setCount(info.count);
                    placeholderDir.setFiles(pathsOf(info));
                } else {
                    placeholderDir.setCoverPath(placeholder);
                    placeholderDir.setPath(placeholder);
                    placeholderDir.setCount(0);
                    placeholderDir.setFiles(pathsOf(null));
                }
                dirs.add(placeholderDir);
                dirMap.put(placeholderDir.getPath(), placeholderDir);
            }
            //first always placeholder
            for (int i = dirMap.get(placeholder).getFiles().size(); albums.size() > 0 && i < albums.get(0).files.size(); i++) {
                AlbumFile albumFile = albums.get(0).files.get(i);
                dirMap.get(placeholder).getFiles().add(albumFile.path);
            }
            // Index 0 is the all-pictures album, already handled above.
            for (int i = 1; i < albums.size(); i++) {
                AlbumInfo albumInfo = albums.get(i);
                ImageDirectory dir = dirMap.get(albumInfo.path);
                if (dir == null) {
                    dir = new ImageDirectory();
                    dir.setName(albumInfo.name);
                    dir.setCoverPath(albumInfo.cover.path);
                    dir.setPath(albumInfo.path);
                    dir.setCount(albumInfo.count);
                    dirs.add(dir);
                    dirMap.put(albumInfo.path, dir);
                }
                // Same append-from-current-size rule as for the all-pictures entry, applied to
                // each album.
                for (int j = dirMap.get(dir.getPath()).getFiles().size(); j < albumInfo.files.size(); j++) {
                    AlbumFile albumFile = albumInfo.files.get(j);
                    dirMap.get(dir.getPath()).getFiles().add(albumFile.path);
                }
            }
            // On the final pass the count becomes the number of collected paths and the cover
            // becomes the first path; a directory with no paths keeps its old cover.
            if (order == -1) {
                for (Map.Entry<String, ImageDirectory> entry : dirMap.entrySet()) {
                    String key = entry.getKey();
                    ImageDirectory dir = dirMap.get(key);
                    dir.setCount(entry.getValue().getFiles().size());
                    if (dir.getCount() > 0)
                        dir.setCoverPath(entry.getValue().getFiles().get(0));
                }
            }
        }
        android.os.Message m = handler.obtainMessage();
        m.obj = dirs;
        m.what = LOAD_DATA_SUCCESS;
        m.sendToTarget();
    }

    /**
     * A null album gives an empty list, so the placeholder directory always has a non-null file
     * list for the append loop.
     */
    private ArrayList<String> pathsOf(AlbumInfo albumInfo) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; albumInfo != null && i < albumInfo.files.size(); i++) {
            AlbumFile albumFile = albumInfo.files.get(i);
            paths.add(albumFile.path);
        }
        return paths;
    }

    @Override
    public void onLoadSDdata(ArrayList<ImageDirectory> list) {
        if (list != null && list.size() > 0) {
            //add pictures of all directories to item 0
            ImageDirectory allData = new ImageDirectory();
            allData.setName(isPicture ? getString(R.string.pic_all) : getString(R.string.video_all));
            allData.setId("-1000");
            allData.setCoverPath("");
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ImageDirectory dir = list.get(i);
                allData.getFiles().addAll(dir.getFiles());
            }
            Collections.sort(allData.getFiles(), new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareLastModified((String) lhs, (String) rhs);
                }

                public int compareLastModified(String lfile, String rfile) {
                    File l = new File(lfile), r = new File(rfile);
                    long lmtl = l.lastModified(), lmtr = r.lastModified();
                    return lmtl > lmtr ? -1 : lmtl < lmtr ? 1 : 0;
                }
            });
            allData.setCount(allData.getFiles().size());
            // Inserted at index 0 so the default selection in showDirs shows everything. Its path
            // is never set, so it is not treated as the picture placeholder.
            list.add(0, allData);
        }
        // A null or empty list is still sent as success; showDirs then shows the empty layout.
        android.os.Message msg = handler.obtainMessage();
        msg.obj = list;
        msg.what = LOAD_DATA_SUCCESS;
        msg.sendToTarget();
    }

    @Override
    public void onLoadSDerror(String message) {
        handler.obtainMessage(LOAD_DATA_FAILURE, message).sendToTarget();
    }

    /**
     * Keeps the directory the user had selected if it is still in range and otherwise falls back
     * to 0; on the first call dirAdapter is null, so index 0 is shown. DirSelectEvent tells
     * EventBus subscribers which list and index are active.
     */
    protected void showDirs(ArrayList<ImageDirectory> dirs) {
        if (dirs != null && dirs.size() > 0) {
            dirList.clear();
            dirList.addAll(dirs);
            emptyLayout.setVisibility(View.GONE);
            if (dirAdapter != null && dirAdapter.getSelectedPosition() < dirList.size()) {
                EventBus.getDefault().post(new DirSelectEvent(dirList, dirAdapter.getSelectedPosition()));
                showDirFiles(dirList.get(dirAdapter.getSelectedPosition()));
            } else {
                EventBus.getDefault().post(new DirSelectEvent(dirList, 0));
                showDirFiles(dirList.get(0));
            }
            // setupDirList builds the adapter only once, so later reloads rely on
            // notifyDataSetChanged.
            setupDirList();
            dirAdapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Makes onPrepareOptionsMenu run again so the menu items follow the empty-layout
        // visibility.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so recreating the menu doesn't add the two items again.
        menu.clear();
        allCheckedItem = menu.add(0, selectAllCode + 114, 0, getString(R.string.all_checked_en));
        MenuItem upload = menu.add(0, selectAllCode + 115, 0, getString(R.string.upload));
        MenuItemCompat.setShowAsAction(allCheckedItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setShowAsAction(upload, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both items stay hidden while the empty layout is showing.
        boolean hasData = emptyLayout.getVisibility() != View.VISIBLE;
        menu.findItem(selectAllCode + 114).setVisible(hasData);
        menu.findItem(selectAllCode + 115).setVisible(hasData);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == selectAllCode + 114) {//all select
            selectAllMenuItem = item;
            // The title doubles as the toggle state: "all" means nothing is fully selected yet,
            // and clicking flips both the selection and the title.
            if (item.getTitle().equals(getString(R.string.all_checked_en))) {
                setAllChecked(selectAllCode);
                item.setTitle(getString(R.string.none_checked_en));
            } else {
                setAllChecked(deselectAllCode);
                item.setTitle(getString(R.string.all_checked_en));
            }
        } else if (item.getItemId() == selectAllCode + 115) {
            checkAndUpload();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void findViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.load_sd_data_none);
        openGallery = (TextView) findViewById(R.id.open_gallery);
        selectedPreview = findViewById(R.id.selected_preview);
        countText = (TextView) findViewById(R.id.tv_count);

        popList = (ListView) findViewById(R.id.pop_list);
        popBg = findViewById(R.id.pop_bg);
        imageGrid = (GridView) findViewById(R.id.image_grid);
        imageAdapter = new ImageGridAdapter(this, isPicture, currentFiles, this);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview returns RESULT_OK when the user chose to upload and 0 when they went back.
        // In both cases a "selected_change" flag rebuilds the selection from the checked entries
        // in previewFiles, so only files in the previewed list stay selected.
        if (requestCode == previewRequestCode) {
            int flag = resultCode == RESULT_OK ? 1 : 0;
            if (resultCode == 0 || flag == 1) {
                if (data.getBooleanExtra("selected_change", false)) {
                    checkedFiles.clear();
                    for (AttachmentInfo attachment : previewFiles) {
                        if (attachment.isChecked()) {
                            checkedFiles.put(attachment.getPath(), attachment);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                    previewFiles.clear();
                    updateCountText();
                }
                // Upload starts only after the selection has been synced from the preview.
                if (flag == 1) {
                    checkAndUpload();
                }
            }
        } else if (requestCode == 4022 && resultCode == RESULT_OK) {
            File tempFile = null;
            if (takePhotoUri != null) {
                scanFile(takePhotoUri);
                tempFile = new File(takePhotoUri.getPath());
            }
            if (tempFile == null) {
                ToastUtils.show(this, getString(R.string.take_photo_fail));
            } else {
                UploadFile cloudFile = new UploadFile(albumId, categoryId, tempFile.getAbsolutePath(), tempFile.getName());
                Intent intent = new Intent();
                intent.putExtra("data", cloudFile);
                intent.putExtra("url", cloudFile.getFilePath());
                intent.putExtra("name", cloudFile.getFileName());
                intent.putExtra("thumbUrl", cloudFile.getFilePath());
                intent.putExtra("btn_text", getString(R.string.upload));
                intent.setClass(this, MsgPreviewPicActivity.class);
                startActivityForResult(intent, 4025);
            }
        } else if (requestCode == 4025 && resultCode == RESULT_OK) {
            UploadFile file = (UploadFile) data.getSerializableExtra("data");
            AttachmentInfo attachment = new AttachmentInfo(file.getFileName(), file.getFilePath(), albumId, categoryId, true);
            checkedFiles.put(attachment.getPath(), attachment);
            checkAndUpload();
        }
    }

    private void setListeners() {
        selectedPreview.setOnClickListener(this);
        popBg.setOnClickListener(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open directory popup; otherwise the activity finishes with
            // result code 123.
            if (popList.getVisibility() == View.VISIBLE) {
                toggleDirList();
                return true;
            }
            setResult(123);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void readIntentExtras() {
        uploadTarget = (UploadFile.ImageShape) getIntent().getSerializableExtra("target");
        uploadType = getIntent().getStringExtra("type");
        categoryId = getIntent().getStringExtra("cid");
        albumId = getIntent().getStringExtra("aid");
        uploadPath = getIntent().getStringExtra("upload_path");
        // Picture mode only when the type extra equals the upload_type_img string; a missing or
        // different type selects video mode.
        isPicture = getString(R.string.upload_type_img).equals(uploadType);
    }

    @Override
    protected void onDestroy() {
        // The static previewFiles is reset so a later instance doesn't see this one's entries, and
        // the album loader is stopped so it stops delivering callbacks.
        super.onDestroy();
        if (previewFiles != null) {
            previewFiles.clear();
            previewFiles = null;
        }
        if (currentFiles != null) {
            currentFiles.clear();
        }
        if (albumLoader != null) {
            albumLoader.stop();
        }
        PictureManager.getInstance().release();
    }

    @Override
    public void onPreview(int position, AttachmentInfo attachment) {
        // The camera entry is recognised by its path; any other tap previews the whole current
        // directory at the tapped position.
        if (attachment.getPath().equals(PATH_TAKE_PHOTO)) {
            DiskApplication.getInstance().setTakingPhoto(true);
            onTakePhoto();
        } else {
            openPreview(currentFiles, position, false);
        }
    }

    @Override
    public void onCheckedChange(int position, CheckBox checkBox, AttachmentInfo attachment, boolean isChecked) {
        if (!isChecked) {
            attachment.setChecked(false);
            if (checkedFiles.containsKey(attachment.getPath())) {
                checkedFiles.remove(attachment.getPath());
            }
            checkBox.setChecked(false);
        } else {
            attachment.setChecked(true);
            if (!checkedFiles.containsKey(attachment.getPath())) {
                checkedFiles.put(attachment.getPath(), attachment);
            }
            checkBox.setChecked(true);
        }
        if (currentFiles != null && checkedFiles != null && selectAllMenuItem != null) {
            if (isPicture) {
                selectAllMenuItem.setTitle(getString(currentFiles.size() - 1 == checkedFiles.size() ? R.string.none_checked_en : R.string.all_checked_en));
            } else {
                selectAllMenuItem.setTitle(getString(currentFiles.size() == checkedFiles.size() ? R.string.none_checked_en : R.string.all_checked_en));
            }
        }
        updateCountText();
    }

    /**
     * Built only once. Choosing a different directory first clears the selection in the directory
     * being left, because setAllChecked runs on currentFiles before showDirFiles refills it;
     * selections made in other directories stay in checkedFiles.
     */
    private void setupDirList() {
        if (dirAdapter == null) {
            dirAdapter = new DirAdapter(this, isPicture, dirList);
            popList.setAdapter(dirAdapter);
            openGallery.setEnabled(true);
            openGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDirList();
                }
            });
            popList.setAdapter(dirAdapter);
            popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageDirectory dir = (ImageDirectory) parent.getAdapter().getItem(position);
                    if (dirAdapter.getSelectedPosition() != position) {
                        setAllChecked(deselectAllCode);
                        if (allCheckedItem != null) {
                            allCheckedItem.setTitle(getString(R.string.all_checked_en));
                        }
                    }
                    showDirFiles(dir);
                    openGallery.setText(dir.getName());
                    toggleDirList();

                    // Stored after switching so that showDirs can restore this directory when the
                    // loader reports again.
                    dirAdapter.setSelectedPosition(position);
                }
            });
        }
    }

    /**
     * Refills the shared currentFiles in place. The camera entry is added only for the empty-path
     * all-pictures directory in picture mode, and each file's checked flag is restored from
     * checkedFiles by path, so selections survive switching directories.
     */
    private void showDirFiles(ImageDirectory dir) {
        ArrayList<String> files = dir.getFiles();
        currentFiles.clear();
        if (TextUtils.isEmpty(dir.getPath()) && isPicture) {
            currentFiles.add(0, new AttachmentInfo(PATH_TAKE_PHOTO, PATH_TAKE_PHOTO, albumId, categoryId, false));
        }
        if (files != null && files.size() > 0) {
            int count = files.size();
            int checkedCount = 0;
            for (int i = 0; i < count; i++) {
                String filePath = files.get(i);
                File file = new File(filePath);
                AttachmentInfo attachment = new AttachmentInfo(file.getName(), filePath, albumId, categoryId, false);
                if (checkedFiles != null && checkedFiles.size() > 0) {
                    attachment.setChecked(checkedFiles.containsKey(attachment.getPath()));
                }
                currentFiles.add(attachment);
                if (attachment.isChecked()) {
                    checkedCount++;
                }
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Showing sets VISIBLE right away so the entry animation can play; hiding sets GONE only in
     * onAnimationEnd so the exit animation stays visible until it finishes.
     */
    private void toggleDirList() {
        if (popList.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in_accelerate);
            popList.startAnimation(animation);
            popList.setVisibility(View.VISIBLE);

            Animation bgAnimation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
            popBg.startAnimation(bgAnimation);
            popBg.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out_accelerate);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popList.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popList.startAnimation(animation);

            Animation bgAnimation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
            bgAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popBg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popBg.startAnimation(bgAnimation);
        }
    }

    //get all selected files.
    private ArrayList<AttachmentInfo> getCheckedFiles() {
        ArrayList<AttachmentInfo> checkedList = new ArrayList<>();
        if (checkedFiles != null && checkedFiles.size() > 0) {
            for (Map.Entry<String, AttachmentInfo> entry : checkedFiles.entrySet()) {
                checkedList.add(entry.getValue());
            }
        }
        return checkedList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_gallery:
                toggleDirList();
                break;
            case R.id.pop_bg:
                toggleDirList();
                break;
            // Previews only the selected files, starting at the first.
            case R.id.selected_preview:
                openPreview(getCheckedFiles(), 0, true);
                break;
        }
    }

    /**
     * For example, 3 selected files show "(3)"; no selection clears the text.
     */
    private void updateCountText() {
        if (checkedFiles.size() > 0) {
            countText.setText("(" + checkedFiles.size() + ")");
        } else {
            countText.setText("");
        }
    }

    /**
     * The preview button with nothing selected does nothing; a grid tap always opens. The list is
     * copied into the static previewFiles rather than sent in the Intent, and only the position,
     * selection count and mode travel as extras.
     */
    private void openPreview(ArrayList<AttachmentInfo> showFiles, int position, boolean ismenu) {
        if (showFiles.size() == 0 && ismenu) {
            return;
        }
        if (previewFiles == null) {
            previewFiles = new ArrayList<>();
        }
        previewFiles.clear();
        previewFiles.addAll(showFiles);

        Intent intent = new Intent(this, UploadImagePreviewActivity.class);
        intent.putExtra("show_position", position);
        intent.putExtra("checked_count", checkedFiles.size());
        intent.putExtra("is_picture", isPicture);
        startActivityForResult(intent, previewRequestCode);
    }

    /**
     * No selection shows a toast, and no network shows a network error. On a non-Wi-Fi connection
     * with the mobile-network warning enabled, the upload runs only from the dialog's positive
     * click; otherwise it starts directly.
     */
    private void checkAndUpload() {
        if (checkedFiles.size() <= 0) {
            ToastUtils.show(this, getString(R.string.message_no_select_file));
        } else if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            if (!NetworkUtils.isWifi(getApplicationContext()) && AppSettings.getInstance().isMobileNetworkWarningEnabled()) {
                // When hosted inside a parent activity the dialog is attached to that parent.
                ActionSheetDialog dialog = new ActionSheetDialog(getParent() != null ? getParent() : this);
                dialog.setup(ActionSheetDialog.DialogType.upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadCheckedFiles();
                    }
                }, null);
                dialog.show();
            } else {
                uploadCheckedFiles();
            }
        } else {
            ToastUtils.showNetworkError(this);
        }

    }

    //upload file
    protected void uploadCheckedFiles() {
        // Takes a snapshot of checkedFiles so the background loop works on a fixed set while the
        // activity finishes straight away, without waiting for the task.
        if (checkedFiles.size() > 0) {
            final LinkedHashMap<String, AttachmentInfo> selected = new LinkedHashMap<>();
            selected.putAll(checkedFiles);
            new BackgroundTask<Object, ArrayList<String>>() {

                @Override
                protected ArrayList<String> doInBackground(Object... params) {
                    ArrayList<UploadFile> uploadFiles = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    int count = 0;
                    for (Map.Entry<String, AttachmentInfo> entry : selected.entrySet()) {
                        AttachmentInfo info = entry.getValue();
                        UploadFile cloudFile = new UploadFile(albumId, categoryId, info.getPath(), info.getName());
                        //remove same file
                        if (AppManager.hasUploadTask(cloudFile.getTaskKey())) {
                            names.add(info.getName());
                            continue;
                        }
                        cloudFile.setTarget(uploadTarget);
                        count += 1;
                        uploadFiles.add(cloudFile);
                    }
                    selected.clear();
                    // addUploadTasks is called only when at least one new task was built.
                    if (count > 0) {
                        TransferTaskCreator.addUploadTasks(DiskApplication.getInstance().getApplicationContext(), uploadFiles);
                    }
                    return names;
                }

                @Override
                protected void onPostExecute(ArrayList<String> names) {
                    if (names.size() > 0) {
                        DiskApplication.getInstance().getApplicationContext();
                        if (names.size() == 1) {
                        }
                    }
                }
            }.execute();
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(this, getString(R.string.message_no_select_file));
        }
    }

    /**
     * Acts only on the files of the current directory. Select-all skips the camera entry, and
     * deselect removes only this directory's paths from checkedFiles, leaving selections made
     * elsewhere.
     */
    protected void setAllChecked(int flag) {
        if (flag == selectAllCode) {
            for (AttachmentInfo attachment : currentFiles) {
                if (!attachment.getPath().equals(PATH_TAKE_PHOTO)) {
                    attachment.setChecked(true);
                    if (!checkedFiles.containsKey(attachment.getPath())) {
                        checkedFiles.put(attachment.getPath(), attachment);
                    }
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else if (flag == deselectAllCode) {
            for (AttachmentInfo attachment : currentFiles) {
                attachment.setChecked(false);
                if (checkedFiles.containsKey(attachment.getPath())) {
                    checkedFiles.remove(attachment.getPath());
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
        updateCountText();
    }

    /**
     * Set when the camera is launched and read back when request 4022 returns.
     */
    private Uri takePhotoUri;

    /**
     * Asks for camera permission first; once granted, NetworkUtils3.takePhoto starts the camera
     * with request code 4022 and returns the Uri the photo will be written to. Denial does
     * nothing.
     */
    public void onTakePhoto() {
        checkUserPermission(Manifest.permission.CAMERA, R.string.permission_camera_message, new PermissionRequest.PermissionListener() {
            @Override
            public boolean onGranted(PermissionRequest request, String permission, int title, int name, boolean perm) {
                takePhotoUri = NetworkUtils3.takePhoto(UploadPicOrVideoSelectGridActivity.this, 4022);
                return false;
            }

            @Override
            public boolean onDenied(PermissionRequest request, String permission, int title, int name) {
                return false;
            }
        });
    }

    private void scanFile(Uri file) {
        // The scan broadcast is sent only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(file);
            sendBroadcast(intent);
        }
    }
}
