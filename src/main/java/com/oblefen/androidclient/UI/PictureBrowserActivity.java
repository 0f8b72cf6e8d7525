/*
 * Shows a swipeable pager of images with matching file records, and offers sharing, saving,
 * deleting, QR recognition and EXIF details for the image on screen. Launch state comes from
 * intent extras plus one of two sources: transaction data for face previews, or the saved
 * FileCacheModel otherwise. `imageAndUrls` and `remoteFiles` are parallel lists indexed by pager
 * position, and deletes and reloads replace or trim both together. Results from the presenters
 * arrive as numbered handler messages that toast errors, apply a delete or append a loaded page
 * into the cache. EXIF results are kept in a static map keyed by SHA-1 and published as StatusInfo
 * events on EventBus.
 */
package com.oblefen.androidclient.UI;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base.BasePictureBrowserActivity;
import com.main.common.component.base.ImageSizeInfo;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.FileUtils;
import com.main.common.utils.UrlUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.QrCodeUtils2;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.main.common.view.popup.ActionMenu;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.cloudcollect.stats.CollectResultEvent;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.model.EmptyResultModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.model.ImageInfo;
import com.main.disk.file.uidisk.presenter.ExifInfoPresenter;
import com.main.disk.file.uidisk.presenter.FileOperationPresenter;
import com.main.disk.photo.activity.PictureExifInfoActivity;
import com.main.partner.user.event.ClearEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.FlagEvent;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.f.StatusInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers itself as a page listener on its own pager, so the base class's onPageSelected runs
 * first and the paging, load-more and EXIF logic here follows it.
 */
public class PictureBrowserActivity extends BasePictureBrowserActivity implements ViewPager.OnPageChangeListener {
    /**
     * Request code for the thumbnail grid; onActivityResult acts only on this code.
     */
    public static final int PICTURE_BROWSERRE_QUECTCODE = 1;
    /**
     * Extra key for the starting pager position, used both in the launching intent and in the
     * thumbnail screen's result.
     */
    public static final String INIT_SELECT_ITEM = "initSelectItem";
    /**
     * Result extra key for the list of files deleted here; back() sets it only after at least one
     * delete succeeded.
     */
    public static final String DATA = "data";
    /**
     * Images bound to the pager; the entry at index i belongs with remoteFiles at index i.
     */
    private ArrayList<ImageAndUrl> imageAndUrls;
    private boolean showExif;
    @BindView(R.id.iv_thumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;
    MenuItem moreItem;
    MenuItem shareItem;

    private boolean loadingMore;
    public FragmentPictureBrowserAdapter browswerAdapter;
    private boolean showSourceButton;
    private boolean browserBehavior;
    private FilePresenter fileInfoLoader;
    private FileOperationPresenter fileDeleter;
    private ExifInfoPresenter exifLoader;
    /**
     * File records paired with imageAndUrls by position; entries are typed Object, so share and
     * delete check instanceof RemoteFile before casting.
     */
    private ArrayList<Object> remoteFiles;
    private boolean showDelete;
    /**
     * Pager position to restore or show; the load, delete and thumbnail-result paths clamp it to
     * the list size before use.
     */
    private int selectedIndex = 0;
    /**
     * Folder-wide item count taken from the cache index in disk mode; the title uses it instead of
     * the pager count, and each delete lowers it by one.
     */
    private int totalCount = 0;
    /**
     * Handed to both presenters in initFileLoaders.
     */
    private Handler handler = new PictureBrowserHandler(PictureBrowserActivity.this);
    /**
     * Folder title from the cache, sent with CollectResultEvent after a delete.
     */
    private String currentFolder = "";
    private boolean fromDisk;

    /**
     * Static, so EXIF results stay cached across instances of this screen, keyed by file SHA-1.
     */
    public static Map<String, ImageInfo> pictureExifInfos = new HashMap<>();
    private AlertDialog confirmDialog;
    private ActionMenu actionPopup;
    /**
     * Set on the first successful delete so back() returns deletedFiles with RESULT_OK.
     */
    private boolean deleted;
    private boolean fromCircleShare;
    private ArrayList<Object> deletedFiles;
    private boolean showShare;
    /**
     * Kept so a SendModelEvent without a model can reopen the share guide with the same files.
     */
    private ArrayList<RemoteFile> shareFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true return means finish() was already called because there were no files, so nothing
        // below may run on the null or empty lists.
        if (scanQrCode())
            return;

        // Must exist before updateTitle below, which calls loadFileOperation on it when
        // browserBehavior is set.
        fileInfoLoader = new FilePresenter(fileCallback, new FileRemoteRepository(this));
        pictureViewPager.addOnPageChangeListener(this);

        // The pager needs this adapter before setCurrentItem, and getPageCount reads its count for
        // the title.
        browswerAdapter = new FragmentPictureBrowserAdapter(imageAndUrls, null, this, getSupportFragmentManager(), showSourceButton);

        pictureViewPager.setAdapter(browswerAdapter);

        showExifMenu(showExif);
        // Jumps without animation to the start position chosen from the extras or the cache.
        pictureViewPager.setCurrentItem(selectedIndex, false);
        updateTitle(selectedIndex);
        // selectedIndex was clamped only against remoteFiles, so this also guards against it
        // passing the image list.
        if (selectedIndex < imageAndUrls.size()) {
            shareEnabled = showShare;
            supportInvalidateOptionsMenu();
        }
        // Loads EXIF for the first page 500 ms after creation; loadExifForCurrent does nothing
        // unless showExif is set.
        ivThumbnail.postDelayed(() -> loadExifForCurrent(), 500);
    }

    /**
     * Applies the cached EXIF for the current file, or starts an async load when the static map
     * has none for its SHA-1.
     */
    private void loadExifForCurrent() {
        if(showExif) {
            RemoteFile remoteFile = (RemoteFile) remoteFiles.get(selectedIndex);
            ImageInfo imageInfo = pictureExifInfos.get(remoteFile.getSha1());
            if(imageInfo == null)
                PictureBrowserActivity.this.loadExifAsync(remoteFile);
            else
                PictureBrowserActivity.this.applyExifInfo(remoteFile, imageInfo);
        }
    }

    /**
     * Reads the launch state, then clamps the start index and creates the presenters; returns true
     * only after finishing because no files were supplied. Example: 3 files with a start index of
     * 5 resets the index to 0.
     */
    private boolean scanQrCode() {
        showMoreMenuPopup();
        if (remoteFiles != null && selectedIndex > remoteFiles.size() - 1)
            selectedIndex = 0;

        if (remoteFiles == null || remoteFiles.size() == 0) {
            finish();
            return true;
        }

        // The thumbnail-grid button appears only when browsing disk files, EXIF is off and more
        // than one file is loaded.
        if (fromDisk && !showExif && remoteFiles.size() > 1)
            ivThumbnail.setVisibility(View.VISIBLE);
        deletedFiles = new ArrayList<>();
        deletedFiles.clear();

        // Presenters are created only after the list checks pass.
        initFileLoaders();
        return false;
    }

    @Override
    public void finish() {
        // Drops the face-preview lists from transaction storage on every exit path, including
        // ClearEvent and back().
        removeTransactionData("imageAndTexts");
        removeTransactionData("mPicRemoteFiles");
        super.finish();
    }

    /**
     * Fills the index, flags and both lists from the intent. The face-preview path reads
     * transaction data, the album path loads no lists (scanQrCode then finishes), and all other
     * launches read FileCacheModel.
     */
    private void showMoreMenuPopup() {
        boolean fromAlbum = getIntent().getBooleanExtra("is_from_circle_album", false);
        boolean fromFacePreview = getIntent().getBooleanExtra("isFromFacePreview", false);
        selectedIndex = getIntent().getIntExtra(INIT_SELECT_ITEM, 0);
        showShare = getIntent().getBooleanExtra("show_share_action", false);
        showSourceButton = getIntent().getBooleanExtra("show_source_btn", false);
        browserBehavior = getIntent().getBooleanExtra("is_browser_behavior", false);
        // Delete is offered unless the caller turns it off.
        showDelete = getIntent().getBooleanExtra("is_show_delete", true);
        if (fromFacePreview) {
            imageAndUrls = (ArrayList) getTransactionData("imageAndTexts");
            remoteFiles = (ArrayList) getTransactionData("mPicRemoteFiles");
        } else if (!fromAlbum) {
            fromCircleShare = getIntent().getBooleanExtra("isFromCircleShare", false);
            fromDisk = getIntent().getBooleanExtra("isFromDisk", false);
            FileCacheModel cache = FileCacheModel.loadCache(this);
            showExif = getIntent().getBooleanExtra("picture_show_exif", false);
            // In disk mode the cache supplies total count, folder title and start page, and its
            // page overrides the INIT_SELECT_ITEM extra.
            if (fromDisk) {
                loadingMore = false;
                totalCount = cache.getIndex();
                currentFolder = cache.getTitle();
                selectedIndex = cache.getPage();
                if (!showExif && totalCount > 1)
                    ivThumbnail.setVisibility(View.VISIBLE);
            }
            imageAndUrls = cache.getImages();
            remoteFiles = cache.getObjects();
        }
    }

    @Override
    protected void updateTitle(int position) {
        if (fromDisk) {
            if (totalCount > 1) {
                setTitle(new StringBuilder().append(position + 1 > totalCount ? totalCount : position + 1).append("/")
                        .append(totalCount).toString());
            } else
                setTitle(" ");
        } else {
            if (getPageCount() > 1) {
                setTitle(new StringBuilder()
                        .append(position + 1 > getPageCount() ? getPageCount() : position + 1)
                        .append("/").append(getPageCount()).toString());
            } else {
                setTitle(" ");
            }
        }
        shareEnabled = showShare;
        // In browser mode, asks for the file-operation state of the file on this page, but only
        // when the index is in range and the entry is a RemoteFile.
        if (browserBehavior && position >= 0 && position < remoteFiles.size() && remoteFiles.get(position) instanceof RemoteFile) {
            RemoteFile remoteFile = (RemoteFile) remoteFiles.get(position);
            fileInfoLoader.loadFileOperation(0, remoteFile.getFileId());
        }
        // Rebuilds the options menu so its items reflect the new page.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when scanQrCode finished the screen before the presenter was created.
        if (fileInfoLoader != null) {
            fileInfoLoader.release();
        }
    }

    /**
     * The EXIF presenter exists only in disk mode; it also serves loadMoreFiles, which runs only
     * in disk mode.
     */
    private void initFileLoaders() {
        if (fromDisk) {
            exifLoader = new ExifInfoPresenter(this, handler);
        }
        fileDeleter = new FileOperationPresenter(this, handler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the current image is already a cached or external local file, the menu is left
        // empty.
        if (FileUtils.isInCacheOrExternal(this, getImageUrl())) {
            return true;
        }
        // Replaces the default items with custom white-tinted action views: "more" opens the popup
        // built in onMenuClick, and share goes to shareCurrent.
        if (!fromCircleShare) {
            getMenuInflater().inflate(R.menu.menu_picture_browser, menu);
            menu.findItem(R.id.action_more).setVisible(moreEnabled);
            menu.findItem(R.id.action_share).setVisible(true);
            // moreItem is stored because the popup anchors to its action view.
            moreItem = menu.findItem(R.id.action_more);
            shareItem = menu.findItem(R.id.action_share);

            final TextView showMoreTv = (TextView) View.inflate(this, R.layout.menu_image_blue_more_layout, null);
            final TextView shareTv = (TextView) View.inflate(this, R.layout.menu_image_file_share_layout, null);
            Drawable moreDrawable = TintUtils.tintResMutable(this, R.mipmap.ic_menu_action_more_white, R.color.white);
            Drawable shareDrawable = TintUtils.tintResMutable(this, R.mipmap.menu_share_white, R.color.white);

            showMoreTv.setCompoundDrawablesWithIntrinsicBounds(null, null, moreDrawable, null);
            shareTv.setCompoundDrawablesWithIntrinsicBounds(null, null, shareDrawable, null);

            showMoreTv.setOnClickListener(v -> onMoreClick(v));
            shareTv.setOnClickListener(v -> onHomeClicked(v));
            moreItem.setActionView(showMoreTv);
            shareItem.setActionView(shareTv);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * With no current URL there is nothing to act on, so the popup is not shown and imageSaved is
     * reset.
     */
    private void onMoreClick(View v) {
        String imgUrl = getCurrentUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            imageSaved = false;
        } else {
            onMenuClick();
        }
    }

    private void onHomeClicked(View v) {
        shareCurrent();
    }

    @Override
    public void onEventMainThread(FlagEvent flagEvent) {
        super.onEventMainThread(flagEvent);
        if (flagEvent != null && flagEvent.isEnabled() && actionPopup != null) {
            actionPopup.setItemVisible(2, true);
        }
    }

    /**
     * Item indexes follow insertion order: 0 share to member, 1 save, 2 recognize QR, 3 delete.
     * The popup is rebuilt on every click, and the share item shows only when the cloud office app
     * is installed.
     */
    private void onMenuClick() {
        actionPopup = new PopupMenuBuilder(this)
                .setOnShowListener(() -> onPopupMoreClick())
                .setAnchor(moreItem.getActionView())
                .addItem(getString(R.string.action_share_115Plus_member), R.mipmap.menu_chat, () -> shareImage())
                .addItem(getString(R.string.dynamic_save_picture_to_phone), R.mipmap.menu_save, () -> savePicture())
                .addItem(getString(R.string.recognize_qrcode), R.mipmap.menu_scan_new, () -> recognizeQrcode())
                .addItem(getString(R.string.delete), R.mipmap.menu_delete_new, () -> deleteCurrent())
                .build();
        actionPopup.setItemVisible(0, AppUtils.isCloudOfficeInstalled(this));
    }

    /**
     * Runs as the popup shows: the base menu logic first, then QR recognition hidden until a
     * FlagEvent enables it.
     */
    private void onPopupMoreClick() {
        showMenuMore();
        actionPopup.setItemVisible(2, false);
    }

    private void recognizeQrcode() {
        // Uses the base class's currentImageUrl, not getCurrentUrl.
        QrCodeUtils2.openLink(this, currentImageUrl);
    }

    /**
     * Shares only RemoteFile entries; the file is kept in shareFiles for the SendModelEvent reply.
     */
    private void shareCurrent() {
        Object data = remoteFiles.get(pictureViewPager.getCurrentItem());
        if (data instanceof RemoteFile) {
            shareFiles = new ArrayList<>();
            shareFiles.add((RemoteFile) data);
            FileShareGuideActivity.launchFile(this, shareFiles, false);
        }
    }

    public void onEventMainThread(SendModelEvent sendEvent) {
        // Handles only events whose text targets this activity; without a send model it relaunches
        // the share guide, otherwise it shows the share sheet for that model.
        if (FragmentUtils.isTarget(this, sendEvent.getText())) {
            if (sendEvent.getSendModel() == null) {
                FileShareGuideActivity.launchFile(this, shareFiles, false);
            } else {
                FileShareUtils fileShareUtils = new FileShareUtils();
                fileShareUtils.show(this, sendEvent.getSendModel());
            }
        }
    }

    private void deleteCurrent() {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // The file is captured when the dialog opens, so Delete removes that file even if the page
        // changes meanwhile; the dialog is kept so configuration changes can dismiss it.
        final Object data = remoteFiles.get(pictureViewPager.getCurrentItem());
        if (data instanceof RemoteFile) {
            confirmDialog = new AlertDialog.Builder(this, R.style.PhotoDialogTheme)
                    .setMessage(getString(R.string.message_confirm_current_pic_delete))
                    .setPositiveButton(R.string.delete, (dialog, which) -> confirmDelete(data, dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    private void confirmDelete(Object data, DialogInterface dialog, int which) {
        deleteFile((RemoteFile) data);
    }

    /**
     * Wraps the file in a one-item list for the presenter; handlerMessage case 127 later takes the
     * first file of such a list and calls onFileDeleted.
     */
    protected void deleteFile(RemoteFile file) {
        if (file != null) {
            ArrayList<RemoteFile> files = new ArrayList<>();
            files.add(file);
            fileDeleter.downloadFilesDefault(files);
        }
    }

    private ArrayList<ImageAndUrl> getAdapterImages() {
        return browswerAdapter.getImages();
    }

    @Override
    protected int getPageCount() {
        // Counts pages through the pager's adapter, returning 0 before the pager or adapter
        // exists.
        return pictureViewPager != null && pictureViewPager.getAdapter() != null ? pictureViewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void savePicture() {
        saveImage(this, getImageUrl());
    }

    @Override
    protected void deleteImage() {
        deleteCurrent();
    }

    @Override
    protected void onConfigurationApplied(Configuration newConfig) {
        super.onConfigurationApplied(newConfig);

        // Closes an open delete confirmation when a new configuration is applied.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected String getOriginalUrl() {
        // Returns the prefixed big URL only when it is SVG or ICO; any other image, or an index
        // past the list, yields an empty string.
        if (pictureViewPager.getCurrentItem() >= imageAndUrls.size()) {
            return "";
        }
        String originalUrl = getThumbPrefixUrl(imageAndUrls.get(pictureViewPager.getCurrentItem()).getBigUrl());
        return AppUtils.isSvgOrIcoUrl(originalUrl) ? originalUrl : "";
    }

    @Override
    protected String getImageUrl() {
        return getCurrentUrl();
    }

    /**
     * Returns the image entry at the current pager position.
     */
    public ImageAndUrl getImageAndUrl() {
        ImageAndUrl imageAndUrl = imageAndUrls.get(pictureViewPager.getCurrentItem());
        return imageAndUrl == null ? null : imageAndUrl;
    }

    /**
     * Returns "" when there is no list, no pager or no entry at the current position. Every
     * candidate goes through getThumbPrefixUrl, and when none exists the prefixed big-picture URL
     * is returned anyway.
     */
    private String getCurrentUrl() {
        if (imageAndUrls == null || imageAndUrls.size() == 0 || pictureViewPager == null || imageAndUrls.size() <= pictureViewPager.getCurrentItem()) {
            return "";
        }
        ImageAndUrl imageAndUrl = imageAndUrls.get(pictureViewPager.getCurrentItem());
        if (imageAndUrl == null) {
            return "";
        }
        String bigUrl = imageAndUrl.getBigUrl();
        String smallUrl = imageAndUrl.getSmallUrl();
        String bigPicUrl = imageAndUrl.getBigPicUrl();
        String showUrl = getThumbPrefixUrl(bigUrl);
        // Falls back to the picked, small and big-picture URLs until one exists
        if (!isExists(showUrl)) {
            showUrl = getThumbPrefixUrl(UrlUtils.pickImageUrl(bigPicUrl, smallUrl, bigUrl, PictureBrowserActivity.this));
            if (!isExists(showUrl)) {
                showUrl = getThumbPrefixUrl(smallUrl);
                if (!isExists(showUrl))
                    showUrl = getThumbPrefixUrl(bigPicUrl);
            }
        }
        return showUrl;
    }

    @Override
    protected void shareImage() {
        String url = getImageUrl();
        isGifInImageLoaderCache(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::saveImageFile, (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * A RemoteFile shares its source URL, display name and SHA-1. Other entries share the small
     * URL, with a code taken from its "r" parameter, else its "h" parameter, else its path.
     */
    private void saveImageFile(ImageSizeInfo imageSizeInfo) {
        Object data = remoteFiles.get(pictureViewPager.getCurrentItem());
        if (data instanceof RemoteFile) {
            RemoteFile file = (RemoteFile) data;
            AppUtils.shareImageToOffice(this, file.getSourcesUrl(), file.getFileNameForDisplay(), file.getSha1(),
                    imageSizeInfo.isGif, imageSizeInfo.width, imageSizeInfo.height);
        } else {
            ImageAndUrl imageAndUrl = imageAndUrls.get(pictureViewPager.getCurrentItem());
            String pickcode = CommonUtils.getUrlParam(imageAndUrl.getSmallUrl(), "r");
            if (TextUtils.isEmpty(pickcode)) {
                pickcode = CommonUtils.getUrlParam(imageAndUrl.getSmallUrl(), "h");
                if (TextUtils.isEmpty(pickcode)) {
                    pickcode = getHashFromPath(imageAndUrl.getSmallUrl());
                }
            }
            AppUtils.shareImageToOffice(this, imageAndUrl.getSmallUrl(), imageAndUrl.getName(), pickcode, imageSizeInfo.isGif, imageSizeInfo.width, imageSizeInfo.height);
        }
    }

    /**
     * Takes the part before the first underscore of the last path segment, else the "r" query
     * parameter (null when absent). Example: last segment "abc_1.jpg" gives "abc".
     */
    public String getHashFromPath(String oriUrl) {
        Uri tmpUri = Uri.parse(oriUrl);
        String lastSegment = tmpUri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment) && lastSegment.contains("_")) {
            return lastSegment.split("_")[0];
        }
        return tmpUri.getQueryParameter("r");
    }

    /**
     * A ClearEvent closes this screen.
     */
    public void onEventMainThread(ClearEvent event) {
        finish();
    }

    @OnClick(R.id.iv_thumbnail)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_thumbnail) {
            openThumbnails();
        }
    }

    @Override
    public void onClickExif() {
        // Opens the EXIF details screen only when this file's EXIF is already cached, after
        // storing the file-size text as its extra info.
        if (remoteFiles != null && remoteFiles.size() > 0 && pictureViewPager.getCurrentItem() < remoteFiles.size()) {
            RemoteFile remoteFile = (RemoteFile) remoteFiles.get(pictureViewPager.getCurrentItem());
            ImageInfo imageInfo = pictureExifInfos.get(remoteFile.getSha1());
            if (imageInfo != null) {
                imageInfo.extraInfo = remoteFile.getFileSizeStr();
                PictureExifInfoActivity.launch(PictureBrowserActivity.this, remoteFile, pictureViewPager.getCurrentItem(), totalCount, imageInfo);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return to this screen, republishes the current file's cached EXIF summary; a failure
        // reading the summary logs and posts an empty string.
        if (pictureViewPager.getCurrentItem() < remoteFiles.size() && remoteFiles.size() != 0) {
            Object data = remoteFiles.get(pictureViewPager.getCurrentItem());
            if (data instanceof RemoteFile) {
                RemoteFile file = (RemoteFile) data;
                ImageInfo info = pictureExifInfos.get(file.getSha1());
                if (info != null) {
                    String strexif;
                    try {
                        strexif = info.exif.getSummary();
                    } catch (Exception e) {
                        Logger.log("Picture", "exif info is null");
                        strexif = "";
                    }
                    EventBus.getDefault().post(new StatusInfo(true, strexif));
                }
            }
        }
    }

    /**
     * Sends a copy of the adapter's images: as an extra outside disk mode, or written into
     * FileCacheModel in disk mode, which onActivityResult reads back.
     */
    private void openThumbnails() {
        Intent intent = new Intent(this, PiturueBrowserThumbActivity.class);
        intent.putExtra("isFromDisk", fromDisk);
        intent.putExtra(INIT_SELECT_ITEM, pictureViewPager.getCurrentItem());

        ArrayList<ImageAndUrl> imgs = new ArrayList<>();
        ArrayList<ImageAndUrl> adapterImages = getAdapterImages();
        imgs.addAll(adapterImages);

        if (!fromDisk) {
            intent.putExtra("imageAndTexts", imgs);
        } else {
            FileCacheModel model = FileCacheModel.loadCache(this);
            model.setImages(imgs);
            FileCacheModel.saveCache(this, model);
        }

        startActivityForResult(intent, PICTURE_BROWSERRE_QUECTCODE);
    }

    /**
     * Routes numbered presenter results: 127 delete done, 120 error toast, 103 load-more failed,
     * 102 load-more succeeded, 170 hide toolbar.
     */
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 127: {
                ArrayList<RemoteFile> files = (ArrayList<RemoteFile>) msg.obj;
                onFileDeleted(files.get(0));
            }
            break;

            case 120: {
                // A network type of -1 shows the network-error toast instead of the message text.
                if (NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
                    ToastUtils.showNetworkError(this);
                } else {
                    ToastUtils.show(this, (String) msg.obj);
                }
            }
            break;
            case 103: {
                // Load-more results are acted on only while a load started by loadMoreFiles is
                // still marked pending.
                if (loadingMore) {
                    if (loadingBar != null)
                        loadingBar.setVisibility(View.GONE);
                    loadingMore = false;
                    String errorMsg = (String) msg.obj;
                    ToastUtils.show(this, errorMsg);
                }
            }
            break;
            case 102: {
                if (loadingMore) {
                    FileCacheModel loadingModel = (FileCacheModel) msg.obj;
                    FileCacheModel cache = FileCacheModel.loadCache(this);
                    // The loaded page is merged into the saved cache, saved, then read back, so
                    // the pager shows the combined list.
                    cache.appendItems(loadingModel.getIndex(), loadingModel.getCount(),
                            loadingModel.getImages(), loadingModel.getObjects());
                    FileCacheModel.saveCache(this, cache);

                    if (loadingBar != null)
                        loadingBar.setVisibility(View.GONE);
                    loadingMore = false;

                    FileCacheModel loadedCache = FileCacheModel.loadCache(this);
                    ArrayList<ImageAndUrl> loadImages = loadedCache.getImages();
                    // The merged cache is already saved here, so leaving early loses nothing when
                    // the views are gone.
                    if (pictureViewPager == null || browswerAdapter == null)
                        break;
                    if (loadImages != null && loadImages.size() > 0) {
                        // Keeps the current page, clamped to the new size. Example: page 9 with 20
                        // loaded images stays 9.
                        selectedIndex = Math.min(pictureViewPager.getCurrentItem(), loadImages.size() - 1);
                        imageAndUrls = loadImages;
                        remoteFiles = loadedCache.getObjects();
                        browswerAdapter.setImages(loadImages);
                        pictureViewPager.setCurrentItem(selectedIndex);
                        updateTitle(selectedIndex);
                    }
                }
            }
            break;

            case 170:
                hideToolBar();
                break;
        }
    }

    /**
     * Notifies list and collection listeners and records the file before touching the pager. The
     * image is removed by position and the file record by equality, and the screen closes when no
     * files remain.
     */
    protected void onFileDeleted(RemoteFile file) {
        ToastUtils.showResource(this, R.string.file_delete_success, 1);
        deleted = true;
        List<RemoteFile> files = new ArrayList<>();
        files.add(file);
        ListEvent.postList(files);
        CollectResultEvent.postResult(deleted, currentFolder);
        deletedFiles.add(file);
        if (pictureViewPager != null) {
            if (pictureViewPager.getCurrentItem() < imageAndUrls.size()) {
                imageAndUrls.remove(pictureViewPager.getCurrentItem());
            }
            remoteFiles.remove(file);
            if (remoteFiles.size() == 0) {
                // Goes through back(), and since deleted is now true the caller receives
                // deletedFiles.
                onBackPressed();
                return;
            }
            if (fromDisk)
                totalCount--;
            // Clamps to the shortened list. Example: deleting the last of 3 at position 2 leaves 2
            // images and moves to position 1.
            selectedIndex = Math.min(pictureViewPager.getCurrentItem(),
                    imageAndUrls.isEmpty() ? 0 : imageAndUrls.size() - 1);
            browswerAdapter.setImages(imageAndUrls);
            pictureViewPager.setCurrentItem(selectedIndex);
            updateTitle(selectedIndex);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Reaching the last page starts loading the next part of the folder.
        if (position == getPageCount() - 1) {
            loadMoreFiles();
        }

        if(showExif) {
            RemoteFile remoteFile = (RemoteFile) remoteFiles.get(position);
            ImageInfo imageInfo = pictureExifInfos.get(remoteFile.getSha1());
            // isExecutable marks a load in progress, set here and cleared in applyExifInfo. When
            // EXIF is missing and a load is running, the else branch still calls applyExifInfo
            // with null, which posts "no EXIF" and clears the mark.
            if(imageInfo == null && !remoteFile.isExecutable()) {
                remoteFile.setExecutable(true);
                PictureBrowserActivity.this.loadExifAsync(remoteFile);
            } else
                PictureBrowserActivity.this.applyExifInfo(remoteFile, imageInfo);
        }
    }

    /**
     * Fetches EXIF on the IO thread and applies it on the main thread.
     */
    private void loadExifAsync(RemoteFile remoteFile) {
        Observable.just(remoteFile)
                .flatMap(file -> loadExifObservable(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageInfo -> {
                    PictureBrowserActivity.this.onExifLoaded(remoteFile, imageInfo);
                });
    }

    /**
     * Runs inside flatMap, so a cache miss calls the EXIF presenter on the IO thread; a cache hit
     * skips it.
     */
    private Observable<Object> loadExifObservable(RemoteFile remoteFile) {
        Observable<Object> observable;
        ImageInfo imageInfo = pictureExifInfos.get(remoteFile.getSha1());
        if(imageInfo != null)
            observable = Observable.<Object>just(imageInfo);
        else
            observable = Observable.<Object>just(exifLoader.getExifInfo(
                PictureBrowserActivity.this, remoteFile.getSha1(), remoteFile.getFileId()));
        return observable;
    }

    private void onExifLoaded(RemoteFile remoteFile, Object imageInfo) {
        applyExifInfo(remoteFile, imageInfo);
    }

    /**
     * Always clears the in-progress mark. An ImageInfo is cached and posted with its summary, or
     * with null text if reading the summary throws; any other result, or null, posts a disabled
     * StatusInfo.
     */
    private void applyExifInfo(RemoteFile remoteFile, Object imageInfo) {
        remoteFile.setExecutable(false);
        if (imageInfo != null) {
            if (imageInfo instanceof ImageInfo) {
                ImageInfo info = (ImageInfo) imageInfo;
                pictureExifInfos.put(remoteFile.getSha1(), info);
                String text;
                try {
                    text = info.exif.getSummary();
                } catch (Exception e) {
                    text = null;
                    Logger.log("Picture", "exif info is null");
                }
                EventBus.getDefault().post(new StatusInfo(true, text));
            } else {
                EventBus.getDefault().post(new StatusInfo(false, null));
            }
        } else {
            EventBus.getDefault().post(new StatusInfo(false, null));
        }
    }

    /**
     * Only in disk mode, with no load pending, and only while the cached count is below the cached
     * index (the folder total). The result arrives as message 102 or 103.
     */
    private void loadMoreFiles() {
        if (fromDisk) {
            if (loadingMore)
                return;

            FileCacheModel cache = FileCacheModel.loadCache(this);
            if (cache.getCount() < cache.getIndex()) {
                loadingBar.setVisibility(View.VISIBLE);
                loadingMore = true;
                exifLoader.uploadPart(cache.getPath(), cache.getDesc(), cache.getCount(),
                        cache.getLimit(), cache.getStatus());
            }

        }
    }

    @Override
    public String[] prepareDialogItems(String descUrl) {
        if (!fromCircleShare) {
            return !TextUtils.isEmpty(descUrl) ? showDelete ? AppUtils.isCloudOfficeInstalled(this) ? new String[]{getString(R.string.action_share_115Plus_member),
                    getString(R.string.dynamic_save_picture_to_phone), getString(R.string.delete), getString(R.string.recognize_qrcode)} :
                    new String[]{getString(R.string.dynamic_save_picture_to_phone), getString(R.string.delete), getString(R.string.recognize_qrcode)} :
                    AppUtils.isCloudOfficeInstalled(this) ? new String[]{getString(R.string.action_share_115Plus_member),
                            getString(R.string.dynamic_save_picture_to_phone), getString(R.string.recognize_qrcode)} :
                            new String[]{getString(R.string.dynamic_save_picture_to_phone), getString(R.string.recognize_qrcode)} :
                    showDelete ? AppUtils.isCloudOfficeInstalled(this) ?
                            new String[]{getString(R.string.action_share_115Plus_member),
                                    getString(R.string.dynamic_save_picture_to_phone), getString(R.string.delete)} :
                            new String[]{getString(R.string.dynamic_save_picture_to_phone), getString(R.string.delete)} :
                            AppUtils.isCloudOfficeInstalled(this) ?
                                    new String[]{getString(R.string.action_share_115Plus_member),
                                            getString(R.string.dynamic_save_picture_to_phone)} :
                                    new String[]{getString(R.string.dynamic_save_picture_to_phone)};
        }
        return super.prepareDialogItems(descUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The thumbnail grid returns the chosen position; in disk mode images are reloaded
            // from the cache it may have changed, then the index is clamped. Example: 7 returned
            // with 5 images gives 4.
            case PICTURE_BROWSERRE_QUECTCODE:
                if (resultCode == RESULT_OK) {
                    if (fromDisk) {
                        FileCacheModel cache = FileCacheModel.loadCache(this);
                        imageAndUrls = cache.getImages();
                    }
                    selectedIndex = data.getIntExtra(INIT_SELECT_ITEM, 0);
                    selectedIndex = selectedIndex > imageAndUrls.size() - 1 ? imageAndUrls.size() - 1 : selectedIndex;
                    browswerAdapter.setImages(imageAndUrls);
                    pictureViewPager.setCurrentItem(selectedIndex, false);
                    updateTitle(selectedIndex);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Returns RESULT_OK with the deleted files only after a delete; otherwise finishes without
     * setting a result.
     */
    public void back() {
        if (deleted) {
            Intent intent = new Intent();
            intent.putExtra(DATA, deletedFiles);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Given to the FilePresenter in onCreate; its file events are ignored.
     */
    private FileActionCallback fileCallback = new FileActionForwarder() {
        @Override
        public void onFileEvent(EmptyResultModel result) {
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_picture_browser;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
