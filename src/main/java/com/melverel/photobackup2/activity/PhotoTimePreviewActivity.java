/*
 * Shows a swipeable, time-ordered window of backed-up photos that grows 20 items at a time as the
 * user nears either end, starting from the file and absolute index passed by launch. remoteFiles
 * holds the loaded window, and minIndex/maxIndex map pager positions to absolute indexes, so list
 * position p is absolute minIndex + p. Each loadPhotos result is prepended or appended, after
 * which the index range, the adapter and the title are rebuilt together. EXIF data is fetched per
 * visible photo and cached by sha1. Deletions go through DiskDataLoader, come back as handler
 * messages and are returned to the caller in back().
 */
package com.melverel.photobackup2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.main.life.diary.util.DiaryUtils;
import com.melverel.photobackup.data.source.PhotoBackupPresenter;
import com.melverel.photobackup2.cache.BackupCacheManager;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.BasePictureBrowserActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.PictureBrowserAdapter;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.settings.util.FileSizeFormatter;
import com.oblefen.androidclient.uidisk.loader.DiskDataLoader;
import com.oblefen.androidclient.uidisk.loader.ExifLoader;
import com.main.disk.photo.model.ExifInfo;
import com.oblefen.androidclient.utils.FileOpener;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 相册按时间浏览
 */
public class PhotoTimePreviewActivity extends BasePictureBrowserActivity {

    public static final String DATA = "data";
    /**
     * Rebuilt on each popup open; onMenuItemSelected reads it by the clicked position, so it must
     * stay the list the open popup was built from.
     */
    List<MenuItemData> menuItems = new ArrayList<>();
    PopupWindow popupWindow;

    public PictureBrowserAdapter adapter;
    /**
     * Loaded window ordered by absolute index; its list index equals absolute index minus
     * minIndex.
     */
    public List<FileItem2> remoteFiles;
    /**
     * Created in initDataLoader; it collects every successfully deleted file so back() can return
     * them.
     */
    public List<FileItem2> deleteFiles;

    /**
     * Lowest absolute index covered by loaded pages; starts as the launch index and only ever
     * decreases.
     */
    public int minIndex;
    /**
     * Highest absolute index covered by the loaded pages (page end, not the count actually
     * received); it only ever increases.
     */
    public int maxIndex;

    /**
     * Cache keyed by sha1, so one photo's EXIF is fetched at most once unless the loader returns
     * null.
     */
    public Map<String, ExifInfo> pictureExifInfos;

    private boolean exifEnabled;
    private boolean isSvg;

    private FileItem2 currentFile;
    private int currentIndex = 0;
    private int totalCount;
    private int pageType = 15;
    private String location = "";
    /**
     * True while a loadPhotos request is in flight; it stops onPageSelected from starting
     * overlapping loads.
     */
    private boolean pageLoading;


    TextView moreView;

    AlertDialog deleteDialog;

    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;

    private DiskDataLoader dataLoader;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_picture_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showSave = true;

        setShowDelete(true);

        // Must run before the index math below, because it sets minIndex to the launch index so
        // updateIndexRange can lower it to the page start.
        initFromIntent();

        setPageTitle(currentIndex);

        // For launch index 45: page 2, so minIndex becomes 40 and maxIndex 59 before any data
        // arrives.
        updateIndexRange(toPageIndex(currentIndex));

        loadPhotos(0, false);

        showExifMenu(exifEnabled);

        // Runs after loadPhotos only sets up the request; deleteFiles exists only from here on.
        initDataLoader();

    }

    private void initFromIntent() {
        // These keys must match the extras written in launch.
        exifEnabled = getIntent().getBooleanExtra("picture_show_exif", false);
        isSvg = getIntent().getBooleanExtra("is_svg", false);

        totalCount = getIntent().getIntExtra("all_count", 0);

        currentIndex = getIntent().getIntExtra("index", 0);
        // Seeds minIndex with the launch index; updateIndexRange then takes the minimum with the
        // page start.
        minIndex = currentIndex;

        pageType = getIntent().getIntExtra("type", 15);

        currentFile = (FileItem2) getIntent().getSerializableExtra("sha1");
        location = getIntent().getStringExtra("location");
        pictureExifInfos = new HashMap<>();
        remoteFiles = new ArrayList<>();
    }

    private void setPageTitle(int index) {
        // Shows a 1-based position over the total, e.g. index 45 of 100 gives "46/100".
        setTitle(index + 1 + "/" + getPageCount());
    }

    private void showPage(int index, boolean loadExistIndex) {
        // Removing before adding keeps the activity registered as a page listener only once across
        // repeated adapter rebuilds.
        pictureViewPager.removeOnPageChangeListener(this);
        pictureViewPager.addOnPageChangeListener(this);
        setupAdapter();

        setPageTitle(index);

        // After an edge load, the absolute index is converted with the updated minIndex. After a
        // prepend from 40 down to 20, absolute 40 lands at list position 20.
        if (loadExistIndex) {
            pictureViewPager.postDelayed(() -> loadExifInfo(toListIndex(index)), 500);
            pictureViewPager.setCurrentItem(toListIndex(index), false);
        } else {
            // On the first load, the launching file is located by sha1 rather than by index.
            int cLocationIndex = -1;
            for (int i = 0; i < remoteFiles.size(); i++) {
                if (remoteFiles.get(i).getSha1().equals(currentFile.getSha1())) {
                    cLocationIndex = i;
                    break;
                }
            }
            if (cLocationIndex >= 0) {
                pictureViewPager.setCurrentItem(cLocationIndex, false);
                final int j = cLocationIndex;
                pictureViewPager.postDelayed(() -> loadExifInfo(j), 500);
            } else {
                // The launching file is not in the loaded page, insert it in the middle
                int mid = remoteFiles.size() / 2;
                // With 20 loaded files, mid is 10, so the launching file becomes item 10 and the
                // adapter is rebuilt to include it.
                remoteFiles.add(mid, currentFile);
                setupAdapter();
                pictureViewPager.removeOnPageChangeListener(this);
                pictureViewPager.addOnPageChangeListener(this);
                pictureViewPager.setCurrentItem(mid, false);
                pictureViewPager.postDelayed(() -> loadExifInfo(mid), 500);
            }
        }
    }

    private void setupAdapter() {
        // A new adapter is built from the whole list each time, so any change to remoteFiles needs
        // this call before the pager shows it.
        adapter = new PictureBrowserAdapter(toImageList(remoteFiles), remoteFiles, this, getSupportFragmentManager(), true);
        pictureViewPager.setAdapter(adapter);
    }

    private int toListIndex(int index) {
        return index - minIndex;
    }

    private int toAbsoluteIndex(int listIndex) {
        return minIndex + listIndex;
    }

    /**
     * Forwards every message from DiskDataLoader to the activity's handleMessage, using the
     * context object BaseHandler supplies.
     */
    private static class PreviewMessageHandler extends BaseHandler {

        @Override
        public void handleMessageProcess(Message msg, Object ctx) {
            dispatch(msg, (PhotoTimePreviewActivity) ctx);
        }

        public PreviewMessageHandler(PhotoTimePreviewActivity context) {
            super(context);
        }

        /**
         * 分发消息
         *
         * @param msg
         */
        public void dispatch(Message msg, PhotoTimePreviewActivity context) {
            context.handleMessage(msg);
        }

    }

    private void initDataLoader() {
        dataLoader = new DiskDataLoader(this, new PreviewMessageHandler(this));
        deleteFiles = new ArrayList<>();
    }

    private void loadExifInfo(int listIndex) {
        // Passes any cached EXIF for this sha1 to the loader; applyExifInfo stores a non-null
        // result under the same key.
        FileItem2 file = remoteFiles.get(listIndex);
        ExifInfo exifInfo = pictureExifInfos.get(file.getSha1());

        new ExifLoader()
                .loadExif(PhotoTimePreviewActivity.this, file.getSha1(), file.getPickCode(), exifInfo)
                .c(1000, TimeUnit.MILLISECONDS)
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a(info -> applyExifInfo(file, info), Throwable::printStackTrace);
    }

    private void applyExifInfo(FileItem2 file, ExifInfo info) {
        // Clears the loading flag even when info is null, and a null result never overwrites a
        // cached entry.
        file.setExifLoading(false);
        if (info != null) {
            pictureExifInfos.put(file.getSha1(), info);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!FileSizeFormatter.shouldHideMenu(PhotoTimePreviewActivity.this, getCurrentImageUrl())) {

            DiaryUtils.log("", "  onCreateOptionsMenu ");

            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_picture_time_preview, menu);
            moreMenu = menu.findItem(R.id.action_more);
            // The action view is inflated once and reused, because the menu is rebuilt after every
            // page load through supportInvalidateOptionsMenu.
            if (moreView == null) {
                moreView = (TextView) View.inflate(PhotoTimePreviewActivity.this, R.layout.menu_image_blue_more_layout, null);
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_menu_action_more_white, 0);
                moreView.setOnClickListener(view -> onMenuClick(view));
            }
            moreMenu.setActionView(moreView);
            moreMenu.setVisible(moreMenuVisible);

            exifMenu = menu.findItem(R.id.action_exif);
            exifMenu.setIcon(ThemeUtils.getTintedDrawable(PhotoTimePreviewActivity.this, R.mipmap.cloud_album_backup_information, R.color.white));
            // EXIF stays hidden for SVG files even when showExif is set.
            exifMenu.setVisible(showExif && !isSvg);
        }
        return true;
    }

    private void onMenuClick(View view) {

        DiaryUtils.log("", "  onMenuClick ");

        MenuItemData shareItemData = new MenuItemData(R.id.action_share_2_115Plus_member, R.mipmap.menu_chat, getResources().getString(R.string.action_share_115Plus_member), 2);
        MenuItemData saveItemData = new MenuItemData(R.id.action_save, R.mipmap.menu_save, getResources().getString(R.string.dynamic_save_picture_to_phone), 0);
        MenuItemData deleteItemData = new MenuItemData(R.id.action_delete, R.mipmap.menu_delete_new, getResources().getString(R.string.delete), 1);

        menuItems.clear();

        // With moreOnly set, the popup offers only delete; otherwise share appears only when the
        // membership check passes, followed by save and delete.
        if (moreOnly) {
            menuItems.add(deleteItemData);
        } else {
            if (ClickUtils.isPlusMember(this)) {
                menuItems.add(shareItemData);
            }
            menuItems.add(saveItemData);
            menuItems.add(deleteItemData);
        }

        popupWindow = DiaryUtils.createPopupMenu(PhotoTimePreviewActivity.this, menuItems, (listView, view1, position, l) -> onMenuItemSelected(position)
                , (v, event) -> {

                    boolean result = false;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_OUTSIDE:
                            popupWindow.dismiss();
                            result = true;
                            break;
                        default:
                            break;
                    }
                    return result;
                });


        popupWindow.showAsDropDown(view);
    }

    private void onMenuItemSelected(int position) {
        if (DiaryUtils.isClickAllowed(PhotoTimePreviewActivity.this)) {

            // Dispatches by item id rather than position, because the list's order and length vary
            // with moreOnly and membership.
            switch (menuItems.get(position).getId()) {
                case R.id.action_save:
                    savePicture();
                    break;
                case R.id.action_share_2_115Plus_member:
                    shareImage();
                    break;
                case R.id.action_delete:
                    deletePicture();
                    break;
            }

            // The popup closes only when the click guard allows the action; a rejected click
            // leaves it open.
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected int getPageCount() {
        return totalCount;
    }

    @Override
    protected String getOriginalUrl() {
        String url = "";
        if (remoteFiles != null && remoteFiles.size() > 0) {
            // Uses the pager's current item as a list index into remoteFiles; an invalid URL
            // yields "" rather than null.
            url = getThumbPrefixUrl(remoteFiles.get(pictureViewPager.getCurrentItem()).getOriginalUrl());
            if (!ClickUtils.isValidUrl(url)) {
                url = "";
            }
        }
        return url;
    }

    @Override
    protected void savePicture() {

        saveImage(PhotoTimePreviewActivity.this, getCurrentImageUrl());

    }

    @Override
    protected String getImageUrl() {
        return getCurrentImageUrl();
    }

    private String getCurrentImageUrl() {
        // Stays null when nothing is loaded yet.
        String imageUrl = null;

        if (remoteFiles != null && remoteFiles.size() != 0) {
            //先看原图是否存在，如果存在则保存原图，否则保存大图
            imageUrl = getThumbPrefixUrl(remoteFiles.get(pictureViewPager.getCurrentItem()).getOriginalUrl());

            // Falls back from original to big image to thumbnail, each passed through
            // getThumbPrefixUrl, whenever isExists rejects the candidate.
            if (!isExists(imageUrl)) {
                imageUrl = getThumbPrefixUrl(remoteFiles.get(pictureViewPager.getCurrentItem()).getBigImageUrl());
                if (!isExists(imageUrl)) {
                    imageUrl = getThumbPrefixUrl(remoteFiles.get(pictureViewPager.getCurrentItem()).getThumbUrl());
                }
            }
        }
        return imageUrl;
    }

    @Override
    protected void shareImage() {

        isGifInImageLoaderCache(getCurrentImageUrl())
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a(fileLoader -> {
                    if (remoteFiles.get(pictureViewPager.getCurrentItem()) != null) {
                        FileItem2 fileItem = remoteFiles.get(pictureViewPager.getCurrentItem());
                        ClickUtils.shareToMember(PhotoTimePreviewActivity.this, fileItem.getBigImageUrl(), fileItem.getFileName(), fileItem.getSha1(), fileLoader.isGif, fileLoader.filePath, fileLoader.fileUrl);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onPageSelected(int position) {

        // For minIndex 40 and position 0, the absolute index is 40, which edgeDirection treats as
        // the lower edge.
        currentIndex = toAbsoluteIndex(position);
        setPageTitle(currentIndex);

        int dIndex = edgeDirection(currentIndex);
        // Only one edge load runs at a time; a swipe to the edge while a load is in flight starts
        // nothing until a later page change.
        if (dIndex != 0 && !pageLoading) {
            loadPhotos(dIndex, true);
        }

        if (exifEnabled) {
            FileItem2 file = remoteFiles.get(position);

            // The video check reads the file at position.
            boolean isVideo = "video".equals(FileTypeUtils.getFileType(file.getFileName()));

            ExifInfo cExifInfo = pictureExifInfos.get(file.getSha1());
            // A cached entry or an in-progress fetch skips a new request; videos never request
            // EXIF.
            if (cExifInfo != null || file.isExifLoading()) {
                applyExifInfo(file, cExifInfo);
            } else if (!isVideo) {
                loadExifInfo(position);
            }
        }
    }

    @Override
    protected boolean canShowMenu() {
        return false;
    }

    @Override
    public void onClickExif() {
        // A fast repeated click does nothing.
        if (PhotoBackupChecker.isFastClick()) {

        } else {
            if (remoteFiles.size() > 0 && pictureViewPager.getCurrentItem() < remoteFiles.size()) {
                FileItem2 file = remoteFiles.get(pictureViewPager.getCurrentItem());
                ExifInfo info = pictureExifInfos.get(file.getSha1());
                // The detail screen opens only once EXIF for this file is cached; its file size is
                // copied in from the file item first.
                if (info != null) {
                    info.fileSize = file.getFileSize();
                    PictureExifInfoActivity.launch(this, file, pictureViewPager.getCurrentItem(), totalCount, info);
                }
            }

        }
    }


    private void loadPhotos(int dIndex, boolean showLoading) {

        // For current index 59 and dIndex 1: page 2 + 1 = 3, so 60 is passed as the start argument
        // with 20 items requested.
        int pageIndex = toStartIndex(currentIndex, dIndex);
        pageLoading = true;

        if (showLoading) {
            loadingBar.setVisibility(View.VISIBLE);
        }

        new PhotoBackupPresenter()
                .getPhotoList(20, pageIndex, pageType, location)
                .c(1000, TimeUnit.MILLISECONDS)
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .a(result -> {
                    // Both callbacks clear pageLoading, so a failed load does not block later edge
                    // loads.
                    pageLoading = false;
                    // A null result or null file list leaves the window unchanged, but still hides
                    // the bar.
                    if (result != null && result.files != null) {
                        onPhotosLoaded(result.files, result.totalCount, currentIndex, dIndex, showLoading);
                    }
                    if (showLoading) {
                        loadingBar.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    pageLoading = false;
                    if (showLoading && loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    throwable.printStackTrace();
                });
    }

    private void onPhotosLoaded(List<FileItem2> files, int totalCount, int index, int dIndex, boolean loadExist) {
        if (dIndex < 0) {
            // Prepending shifts every existing item by files.size(); the updateIndexRange call
            // below lowers minIndex to match.
            remoteFiles.addAll(0, files);
        } else {
            remoteFiles.addAll(files);
        }

        // A non-positive count from the server keeps the earlier total.
        if (totalCount > 0) {
            this.totalCount = totalCount;
        }

        // Recomputes the page from the same index and direction used for the request, so the range
        // grows by exactly the page that was loaded.
        updateIndexRange(clampPage(index, dIndex));
        showPage(index, loadExist);

        supportInvalidateOptionsMenu();
    }

    private int toStartIndex(int absoluteIndex, int dIndex) {
        return clampPage(absoluteIndex, dIndex) * 20;
    }

    private void updateIndexRange(int startPageIndex) {
        // For page 1 with minIndex 40, minIndex becomes 20; maxIndex is untouched because 39 is
        // below 59.
        minIndex = Math.min(startPageIndex * 20, minIndex);
        maxIndex = Math.max((startPageIndex + 1) * 20 - 1, maxIndex);
    }

    private int toPageIndex(int index) {
        return index / 20;
    }

    private int clampPage(int index, int dIndex) {
        int result = toPageIndex(index) + dIndex;
        // Prevents a negative page when loading before page 0; e.g. index 5 with dIndex -1 stays
        // at page 0.
        result = result < 0 ? 0 : result;
        return result;
    }

    private int edgeDirection(int absoluteIndex) {
        // Absolute index 0 never triggers a load, as nothing lies before it.
        if (absoluteIndex == 0) {
            return 0;
        }
        // Reaching the first or last loaded absolute index requests the neighbouring page; for
        // 40..59, 40 gives -1 and 59 gives 1.
        if (absoluteIndex <= minIndex) {
            return -1;
        }
        if (absoluteIndex >= maxIndex) {
            return 1;
        }
        return 0;
    }

    private ArrayList<ImageAndUrl> toImageList(List<FileItem2> files) {
        ArrayList<ImageAndUrl> imageList = new ArrayList<>();
        for (int n = 0; n < files.size(); n++) {
            // The Wi-Fi state is read per file when building the list, so it reflects the network
            // at rebuild time.
            imageList.add(FileOpener.toImageAndUrl(files.get(n), NetworkUtils.isWifi()));
        }
        return imageList;
    }

    @Override
    protected void deletePicture() {
        showDeleteDialog();
    }

    @Override
    protected void onOrientationChanged(Configuration newConfig) {
        super.onOrientationChanged(newConfig);

        // The dialog is dismissed on rotation rather than kept across it.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    private void showDeleteDialog() {
        if (remoteFiles != null && remoteFiles.size() != 0) {
            // The file is captured when the dialog opens, so confirming deletes that item even if
            // the pager moves meanwhile.
            FileItem2 fileItem2 = remoteFiles.get(pictureViewPager.getCurrentItem());

            if (fileItem2 != null) {
                deleteDialog = new AlertDialog.Builder(this, R.style.PhotoDialogTheme)
                        .setMessage(moreEnabled ? getString(R.string.message_confirm_current_video_delete) :
                                getString(R.string.message_confirm_current_pic_delete))
                        .setPositiveButton(R.string.delete, (dialog, which) -> deleteFile(fileItem2))
                        .setNegativeButton(R.string.cancel, null).show();
            }
        }
    }

    protected void deleteFile(FileItem2 fileItem) {
        if (fileItem == null) {
            return;
        }
        ArrayList<FileItem2> fileItem2s = new ArrayList<>();
        fileItem2s.add(fileItem);
        // DiskDataLoader reports the outcome later through PreviewMessageHandler, not by return
        // value.
        dataLoader.delete(fileItem2s);
    }

    private void handleMessage(Message msg) {

        switch (msg.what) {
            case 127:
                // Code 127 carries the deleted files as an ArrayList; only its first element is
                // handled.
                onFileDeleted(((ArrayList<FileItem2>) msg.obj).get(0));
                break;
            case 120:
                // Code 120 shows the message string from msg.obj when a network type is available,
                // otherwise a generic network error text.
                if (NetworkUtils.getNetworkType(getApplicationContext()) != -1) {
                    ToastUtils.show(this, (String) msg.obj);
                } else {
                    ToastUtils.show(this, getString(R.string.network_exception_message));
                }
                break;
        }
    }

    protected void onFileDeleted(FileItem2 fileItem) {
        ToastUtils.showResource(this, R.string.file_delete_success);

        BackupCacheManager.clearCache();

        deleteFiles.add(fileItem);

        // Removes the item at the pager's current position, assuming it is the file just deleted.
        if (pictureViewPager.getCurrentItem() < remoteFiles.size())
            remoteFiles.remove(pictureViewPager.getCurrentItem());

        if (remoteFiles.size() == 0) {
            // Deleting the last loaded item closes the screen through back(), so the deletion is
            // still returned.
            onBackPressed();
        } else {
            --totalCount;

            // Clamps to the new last item when the removed one was last: deleting position 4 of 5
            // leaves 4 items and shows position 3.
            int position = pictureViewPager.getCurrentItem() >= remoteFiles.size() ? remoteFiles.size() - 1 : pictureViewPager.getCurrentItem();

            clearPager();

            setupAdapter();

            loadExifInfo(position);
            pictureViewPager.setCurrentItem(position);
            boolean isVideo = "video".equals(FileTypeUtils.getFileType(remoteFiles.get(position).getFileName()));

            // The EXIF menu is hidden for SVG and video files and shown for everything else.
            if (remoteFiles.get(position).getExtension().equalsIgnoreCase("svg") || isVideo) {
                setShowExifMenu(false);
            } else {
                setShowExifMenu(true);
            }
            // minIndex is unchanged by the removal, so the title uses the same offset as before
            // the delete.
            currentIndex = toAbsoluteIndex(position);
            setPageTitle(currentIndex);
        }
    }

    public static void launch(Context context, int requestCode, boolean showExif, int position, int totalCount, int type, String location, FileItem2 file, boolean isSvg) {
        Intent intent = new Intent(context, PhotoTimePreviewActivity.class);
        intent.putExtra("picture_show_exif", showExif);
        intent.putExtra("index", position);
        intent.putExtra("all_count", totalCount);
        intent.putExtra("type", type);
        intent.putExtra("sha1", file);
        intent.putExtra("location", location);
        intent.putExtra("is_svg", isSvg);
        // Uses startActivityForResult only for a positive request code with an Activity context;
        // otherwise no deletion result reaches the caller.
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        if (deleteFiles != null && deleteFiles.size() > 0) {
            Intent intent = new Intent();
            // Uses the same key as DATA; a result is set only when at least one file was deleted.
            intent.putExtra("data", (ArrayList) deleteFiles);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With at most one item, the toolbar stays visible instead of being auto-hidden.
        if (getPageCount() <= 1) {
            removeHideToolBarDelay();
            if (getSupportActionBar() != null)
                getSupportActionBar().show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup is anchored to the menu view, so it is dismissed on any configuration change
        // rather than kept.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
