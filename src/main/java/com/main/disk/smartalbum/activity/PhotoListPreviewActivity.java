/*
 * Full-screen pager for browsing the photos of a smart album or album list, with share, detail,
 * download and delete actions, a cloud backup icon, and a menu for adding to an album or locking
 * and unlocking a photo. The photo list comes in through transaction data stored by launch, and
 * photoList is shared with a PhotoBrowserAdapter that is rebuilt whenever the list changes. A
 * delete runs as a chain: a dialog sets pendingDeleteAction and pendingLocalDelete, shotPresenter
 * deletes by file id where needed, onDelShotFileFinish asks smartAlbumPresenter to switch the
 * photo's storage, and smartAlbumCallback.showLoading updates the list and resets that state.
 * EventBus handlers replace the list, mark photos being backed up and apply sync results, and
 * setIconState keeps the buttons and cloud icon in step with currentPosition.
 */
package com.main.disk.smartalbum.activity;


import com.jakewharton.rxbinding.view.RxView;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.main.common.component.base.BasePictureBrowserActivity;
import com.main.common.component.base.ImageSizeInfo;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;
import com.main.common.component.shot.mvp.view.DelShotFileView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.CustomTipDialog;
import com.main.common.view.dialog.CustomTipDialogBuilder;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.file.uidisk.model.ImageInfo;
import com.main.disk.file.uidisk.presenter.ExifInfoPresenter;
import com.main.disk.photo.activity.PictureExifInfoActivity;
import com.main.disk.photo.event.ProgressUpdateEvent;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumItem;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.backup.AlbumPhotoPresenter;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.callback2.AlbumListView;
import com.main.disk.photo.callback2.PhotoBackupStatusView;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.photo.utils.ClickThrottle;
import com.main.disk.photo.utils.PhotoDownloadFloatWindowUtils;
import com.main.disk.photo.utils.PhotoFileHelper;
import com.main.disk.smartalbum.action.DownloadHandler;
import com.main.disk.smartalbum.action.UploadHandler;
import com.main.disk.smartalbum.adapter.PhotoBrowserAdapter;
import com.main.disk.smartalbum.contract.DownloadContract;
import com.main.disk.smartalbum.contract.UploadContract;
import com.main.disk.smartalbum.dialog.DeletePhotoCallback;
import com.main.disk.smartalbum.dialog.DeletePreviewPhotoDialog;
import com.main.disk.smartalbum.event.AlbumChangeEvent;
import com.main.disk.smartalbum.event.SmartAlbumClearEvent;
import com.main.disk.smartalbum.event.SmartAlbumDataEvent;
import com.main.disk.smartalbum.event.SmartAlbumDeleteEvent;
import com.main.disk.smartalbum.event.SmartAlbumListEvent;
import com.main.disk.smartalbum.event.SmartAlbumPhotoEvent;
import com.main.disk.smartalbum.event.SmartAlbumSyncEvent;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.model.Photo;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 智能相册、相册列表图片浏览Activity
 */
public class PhotoListPreviewActivity extends BasePictureBrowserActivity implements DelShotFileView, AlbumListView, PhotoBackupStatusView {
    private static final String TAG = "PhotoListPreviewActivity";
    /**
     * EXIF results cached by cloud file id, so paging back to a photo can show its label without a
     * new request.
     */
    public Map<String, ImageInfo> pictureExifInfos = new HashMap<>();
    /**
     * Reused for every share: cleared and refilled with the current photo, then read again when a
     * SendModelEvent with no send model arrives.
     */
    public ArrayList<RemoteFile> checkData = new ArrayList<>();
    /**
     * Shared by reference with each PhotoBrowserAdapter built here, so any add, remove or set on
     * it must be followed by rebuilding or resetting the adapter.
     */
    List<SmartAlbumPhotoModel> photoList = new ArrayList<SmartAlbumPhotoModel>();//相册(智能相册、相册列表)图片列表
    @BindView(R.id.tv_picture_label)
    TextView tvPictureLabel;
    @BindView(R.id.ll_picture_label)
    LinearLayout llPictureLabel;
    private String pictureLabel;
    @BindView(R.id.layout_photo_action)
    LinearLayout layoutPhotoAction;
    /**
     * Resting Y of the action bar, captured just before the hide animation and used by
     * resetToolbarFocus to slide it back.
     */
    private float actionBarY;
    @BindView(R.id.action_share)
    TextView tvShare;
    @BindView(R.id.action_detail)
    TextView tvDetail;
    @BindView(R.id.action_download)
    TextView tvDownload;
    @BindView(R.id.action_delete)
    TextView tvDelete;
    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private String albumId;
    /**
     * Compared against the string "6" throughout; that value switches menu texts, the lock/unlock
     * branch, album choice and whether the page closes on album or progress events.
     */
    private String photoType;//图片类型：6 为保险箱
    private AlbumPhotoPresenter photoSyncManager;//相册管理实现类
    private PhotoFileHelper fileOperator;//窝窝保险箱实现类
    private PhotoBackupController uploadStatusManager;//图片备份状态管理器
    private LottieAnimationView cloudIcon; // 上传云端icon
    private Dialog dialog;
    private PhotoBrowserAdapter pagerAdapter;
    private List<SmartAlbumPhotoModel> selectedPhotos; // 选中的照片集合
    /**
     * Despite its name, setIconState matches these entries against each photo's sha1, not its
     * path.
     */
    private List<String> cloudSyncedPaths = new ArrayList<>();
    private SmartAlbumPresenter smartAlbumPresenter; // 相册操作presenter
    private DownloadContract photoDownloader = new DownloadHandler();
    private UploadContract cloudUploader = new UploadHandler();

    int currentPosition = 0;       // 当前选中的位置
    ShotFilePresenter shotPresenter = new ShotFilePresenter();
    //是否需要删除本地文件
    boolean pendingLocalDelete = false;

    /**
     * Delete mode shared between the dialog, onDelShotFileFinish and smartAlbumCallback: 0 and 1
     * go through shotPresenter first, 2 switches the photo to local directly, and -1 means no
     * delete is pending.
     */
    int pendingDeleteAction = -1;

    /**
     * Index of the photo whose upload last completed; stays -1 until an upload finishes, and
     * SmartAlbumDataEvent is ignored while it is negative.
     */
    private int uploadedPosition = -1;

    /**
     * The list is not put in the intent but stored with setTransactionData under "list_data", so
     * it must be read back with the same key in readArguments and removed in finish. Passing type
     * true adds photo_type "6".
     */
    public static void launch(Context context, int currentPosition, final String albumId, List<SmartAlbumPhotoModel> spaceItemList, boolean type) {
        Intent intent = new Intent(context, PhotoListPreviewActivity.class);
        intent.putExtra("current_position", currentPosition);
        intent.putExtra("album_id", albumId);
        if (type) {
            intent.putExtra("photo_type", "6");
        }
        setTransactionData("list_data", spaceItemList);
        context.startActivity(intent);
    }

    /**
     * The label shows only when it is non-empty and the action bar is currently visible; otherwise
     * the label row is hidden but the text is remembered for onToolbarVisibilityChanged.
     */
    private void setPictureLabel(String pictureLabel) {
        this.pictureLabel = pictureLabel;
        if (TextUtils.isEmpty(this.pictureLabel)) {
            llPictureLabel.setVisibility(View.GONE);
        } else {
            if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
                tvPictureLabel.setText(pictureLabel);
                tvPictureLabel.setVisibility(View.VISIBLE);
                llPictureLabel.setVisibility(View.VISIBLE);
            } else {
                llPictureLabel.setVisibility(View.GONE);
            }
        }
    }

    List<String> deletePaths = new ArrayList<>();
    /**
     * Completion handler given to smartAlbumPresenter; this override of showLoading does the
     * post-delete work, so the other SmartAlbumEmptyView callbacks stay empty.
     */
    private SmartAlbumView smartAlbumCallback = new SmartAlbumEmptyView() {

        @Override
        public void showLoading() {
            SmartAlbumDeleteEvent.post();
            ToastUtils.showResource(PhotoListPreviewActivity.this, R.string.delete_success, Toast.LENGTH_LONG);
            hideProgressLoading();
            // Mode 0 always drops the photo from the pager.
            if (pendingDeleteAction == 0) {
                removeCurrentPhoto();
            } else if (1 == pendingDeleteAction) {
                // Mode 1 with a local file still present keeps the photo but marks it as no longer
                // in the cloud; without a local file the photo has nothing left to show and is
                // removed.
                if (pendingLocalDelete) {
                    SmartAlbumPhotoModel photoModel = photoList.get(currentPosition);
                    photoModel.setCloud(false);
                    photoList.set(currentPosition, photoModel);
                    setIconState();
                } else {
                    removeCurrentPhoto();
                }
            } else if (2 == pendingDeleteAction) {
                // Mode 2 with pendingLocalDelete false is the case of a photo that was never
                // backed up, so its path is also purged from the pending backup files before the
                // page is removed; with pendingLocalDelete true the cloud copy remains and the
                // list is left as is.
                if (!pendingLocalDelete) {
                    removeDeletedPhotos(deletePaths);

                    removeCurrentPhoto();
                }
            }
            // Reset after every outcome so a later delete does not reuse a stale mode.
            pendingLocalDelete = false;
            pendingDeleteAction = -1;
            SmartAlbumClearEvent.post();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before anything can trigger a delete, since its results come
        // back through onDelShotFileFinish and onDelShotFileFail.
        if (shotPresenter != null) {
            shotPresenter.attach(this);
        }
        rlContent.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        defaultMoreVisible = true;
        initPresenters();
        // Shared backup controller from the application; the listener added here is removed again
        // in onDestroy.
        uploadStatusManager = DiskApplication.getInstance().getPhotoBackupController();

        uploadStatusManager.addListener(this);
        moreEnabled = true;
        showExifMenu(true);
        // Runs after the presenters are created and before bindActionClicks, so the pager and
        // photoList are filled before any button can read photoList.get(currentPosition).
        readArguments(savedInstanceState);
        updateTitle();
        bindActionClicks();
        // Created last; onLockOrHideClick checks it for null before use.
        fileOperator = new PhotoFileHelper(this);
    }

    private void initPresenters() {
        photoSyncManager = new AlbumPhotoPresenter();
        photoSyncManager.attach(this);
        smartAlbumPresenter = new SmartAlbumPresenter(smartAlbumCallback, new SmartAlbumRepository(new SmartAlbumRequests(this), new SmartAlbumLocalDataSource(this)));
    }

    private void bindActionClicks() {
        // Each action button accepts at most one click per second; later clicks in that window are
        // dropped by throttleFirst.
        RxView.clicks(tvDownload).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onDownloadClick);
        RxView.clicks(tvDetail).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onDetailClick);
        RxView.clicks(tvShare).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onShareClick);
        RxView.clicks(tvDelete).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(this::onDeleteClick);
    }

    private void onDownloadClick(Void aVoid) {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        savePicture();
    }

    private void onDetailClick(Void aVoid) {
        onClickExifShow();
    }

    /**
     * Sharing needs both a network connection and a cloud copy of the current photo; a local-only
     * photo gets a toast instead.
     */
    private void onShareClick(Void aVoid) {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // 未备份到云端
        if (!photoList.get(currentPosition).isCloud()) {
            ToastUtils.show(this, getString(R.string.no_cloud_no_share));
            return;
        }
        shareCurrentFile();
    }

    private void onDeleteClick(Void aVoid) {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        deleteImage();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.WHITE);
    }

    private void readArguments(Bundle savedInstanceState) {
        // A fresh start reads the launch extras; a recreated activity restores the values written
        // in onSaveInstanceState, so the page shown before rotation stays selected.
        if (savedInstanceState == null) {
            currentPosition = getIntent().getIntExtra("current_position", 0);
            photoType = getIntent().getStringExtra("photo_type");
            albumId = getIntent().getStringExtra("album_id");
        } else {
            currentPosition = savedInstanceState.getInt("current_position");
            photoType = savedInstanceState.getString("photo_type");
            albumId = savedInstanceState.getString("album_id");
        }
        // The list comes back from the transaction store, which finish clears; because
        // configuration changes do not call finish, the list is still there when the activity is
        // recreated.
        ArrayList<SmartAlbumPhotoModel> temp = (ArrayList) getTransactionData("list_data");

        if (temp != null && !temp.isEmpty()) {
            photoList.addAll(temp);
        }
        // Called before the options menu exists, so only the bottom buttons change here;
        // onCreateOptionsMenu calls it again once cloudIcon is created.
        setIconState();
        pagerAdapter = new PhotoBrowserAdapter(this, photoList, getSupportFragmentManager());
        pictureViewPager.setAdapter(pagerAdapter);
        pictureViewPager.setCurrentItem(currentPosition);
        // The delay gives the pager time to create its first fragment before the label is loaded.
        // This loads the photo at currentPosition.
        pictureViewPager.postDelayed(this::showFirstPhotoExif, 500);
    }

    private void showFirstPhotoExif() {
        loadExifInfo(currentPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_position", currentPosition);
        outState.putString("photo_type", photoType);
        outState.putString("album_id", albumId);
    }

    /**
     * Drops from the static PhotoBackupChecker.photoBackupFiles every entry whose path matches a
     * deleted path, then sets the added count to the remaining entries plus the controller's
     * uploading count. For example, 5 pending files with 1 removed and 2 uploading give 4 + 2 = 6.
     */
    private void removeDeletedPhotos(List<String> deletePaths) {
        for (String removedPath : deletePaths) {
            for (Iterator<UploadFile> iterator = PhotoBackupChecker.photoBackupFiles.iterator(); iterator.hasNext(); ) {
                UploadFile uploadFile = iterator.next();
                if (TextUtils.equals(removedPath, uploadFile.getPath())) {
                    iterator.remove();
                }
            }
        }
        DiskApplication.getInstance().getPhotoBackupChecker().setAddedCount(PhotoBackupChecker.photoBackupFiles.size() + DiskApplication.getInstance().getPhotoBackupController().getUploadingCount());
        SmartAlbumSyncEvent.post();
    }

    @Override
    protected void onToolbarVisibilityChanged(boolean visibility) {
        // true means the toolbar is being hidden, so the bottom action bar and label go with it;
        // when the toolbar returns, the label reappears only if pictureLabel is non-empty.
        if (visibility) {
            setStatusBarTintColor(Color.BLACK);
            layoutPhotoAction.setVisibility(View.GONE);
            llPictureLabel.setVisibility(View.GONE);
        } else {
            setStatusBarTintColor(Color.WHITE);
            layoutPhotoAction.setVisibility(View.VISIBLE);
            llPictureLabel.setVisibility(TextUtils.isEmpty(pictureLabel) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The adapter is rebuilt instead of notified: old fragments are removed from the pager and a
     * new adapter is set, after which the page index is corrected.
     */
    final void removeCurrentPhoto() {
        photoList.remove(currentPosition);
        pagerAdapter.removeFragments(pictureViewPager);
        pagerAdapter = new PhotoBrowserAdapter(this, photoList, getSupportFragmentManager());
        pictureViewPager.setAdapter(pagerAdapter);
        // 已经没有图片
        if (photoList.size() == 0) {
            finish();
        } else if (photoList.size() == 1) {// 剩余一张，显示第一张
            currentPosition = 0;
            pictureViewPager.setCurrentItem(currentPosition);
        } else {
            if (currentPosition < photoList.size()) {
                pictureViewPager.setCurrentItem(currentPosition);
            } else {
                currentPosition = currentPosition - 1;
                pictureViewPager.setCurrentItem(currentPosition);
            }
        }
        updateTitle();
        // Delayed like the first load so the rebuilt pager has a fragment before the label is
        // refreshed.
        pictureViewPager.postDelayed(this::showCurrentPhotoExif, 500);
    }

    private void showCurrentPhotoExif() {
        loadExifInfo(currentPosition);
    }

    /**
     * Only cloud photos with a file id have EXIF data to fetch; other photos and out-of-range
     * positions are skipped without clearing the label.
     */
    private void loadExifInfo(int position) {
        if (position >= photoList.size()) return;
        SmartAlbumPhotoModel photoModel = photoList.get(position);
        if (photoModel.isCloud() && !TextUtils.isEmpty(photoModel.getFileId())) {
            ImageInfo imageInfo = pictureExifInfos.get(photoModel.getFileId());
            // Any cached ImageInfo is passed to the presenter along with the sha1 and file id. A
            // reply slower than one second fails with a timeout and is only printed; the work runs
            // on the io scheduler and the result is delivered on the main thread.
            rx.Subscription subscription = new ExifInfoPresenter().getExifInfoObservable(this, photoModel.getSha1(),
                    photoModel.getFileId(), imageInfo).timeout(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(imageExif -> onExifLoaded(position, photoModel, imageExif),
                            (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
            // Stored in the subscriptions collection that the activity inherits from its base
            // class.
            subscriptions.add(subscription);
        }
    }

    private void onExifLoaded(int position, SmartAlbumPhotoModel photoModel, ImageInfo imageInfo) {
        // The label is set only when the reply has a true state and the user is still on the page
        // it was requested for; a reply for a page already left is cached without touching the
        // label.
        if (imageInfo.isState() && currentPosition == position) {
            setPictureLabel(imageInfo.getTag());
        }
        cacheExifInfo(photoModel, imageInfo);
    }

    private void cacheExifInfo(SmartAlbumPhotoModel photoModel, ImageInfo imageInfo) {
        if (imageInfo != null) {
            pictureExifInfos.put(photoModel.getFileId(), imageInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picture_time_preview, menu);

        // Both menu items get custom action views: a throttled "more" text view and a Lottie cloud
        // icon that setIconState drives.
        moreMenu = menu.findItem(R.id.action_more);
        exifMenu = menu.findItem(R.id.action_exif);

        TextView textView = (TextView) View.inflate(this, R.layout.menu_image_blue_more_layout, null);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.navbar_more, 0);
        RxView.clicks(textView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(aVoid -> onMoreMenuClick(textView, aVoid));
        cloudIcon = (LottieAnimationView) View.inflate(this, R.layout.item_menu_backup_view, null).findViewById(R.id.text_view);

        // cloudIcon now exists, so this call also sets its image and click handler for the current
        // photo.
        setIconState();

        moreMenu.setActionView(textView);
        moreMenu.setVisible(moreEnabled);
        exifMenu.setActionView(cloudIcon);
        exifMenu.setVisible(true);
        return true;
    }

    private void onMoreMenuClick(TextView textView, Void aVoid) {
        onMenuClick(textView);
    }

    /**
     * A photo_type of "6" turns the second item into unlock; any other value makes it a lock/hide
     * item.
     */
    private void onMenuClick(View view) {
        boolean isType = TextUtils.equals("6", photoType);
        new PopupMenuBuilder(this)
                .setDimBackground(false)
                .setShowArrow(false)
                .setAnchor(view)
                .addItem(getString(R.string.music_manage_add), R.drawable.ic_photo_add, this::onAddToAlbumClick)
                .addItem(getString(isType ? R.string.photo_open_key : R.string.disk_opt_hide1), isType ? R.drawable.ic_photo_unlock : R.drawable.ic_photo_lock, this::onLockOrHideClick)
                .build()
                .show();
    }

    private void onLockOrHideClick() {
        // Works on pictureViewPager.getCurrentItem() rather than currentPosition, and only when
        // that index is inside photoList.
        if (photoList != null && fileOperator != null && pictureViewPager != null && pictureViewPager.getCurrentItem() < photoList.size()) {
            SmartAlbumPhotoModel photoModel = photoList.get(pictureViewPager.getCurrentItem());
            ArrayList<RemoteFile> list = new ArrayList<>();
            list.add(new RemoteFile(photoModel));
            // Outside type "6" a photo can be locked only once it has a cloud copy; otherwise a
            // not-backed-up tip is shown. Inside type "6" the photo is decrypted directly.
            if (!TextUtils.equals("6", photoType)) {// 加密
                if (photoModel.isCloud()) {
                    fileOperator.setFiles(list);
                    fileOperator.showEncryptDialog();
                } else {
                    fileOperator.showNotBackedUpTip();
                }
            } else {//解密
                fileOperator.decrypt(list);
            }
        }
    }


    private void onAddToAlbumClick() {
        if (photoSyncManager != null) {
            // The result arrives asynchronously in getAlbumPhotoListFinish, which opens the album
            // chooser.
            photoSyncManager.loadAlbumPhotos(TextUtils.equals("6", photoType) ? 6 : 1);
        }
    }

    @Override
    protected int getPageCount() {
        return photoList.size();
    }

    /**
     * Goes through confirmAndDownload, which may ask the user first; startDownImage is the path
     * that calls download without that step.
     */
    @Override
    protected void savePicture() {
        if (pictureViewPager.getCurrentItem() < photoList.size()) {
            List<SmartAlbumPhotoModel> imageInfoList = new ArrayList<>();
            imageInfoList.add(photoList.get(pictureViewPager.getCurrentItem()));
            photoDownloader.confirmAndDownload(this, imageInfoList);
        }
    }

    public void startDownImage() {
        List<SmartAlbumPhotoModel> imageInfoList = new ArrayList<>();
        imageInfoList.add(photoList.get(pictureViewPager.getCurrentItem()));
        photoDownloader.download(this, imageInfoList);
    }

    /**
     * The floating-window helper sees every result unless the activity is finishing, while request
     * code 33 always restarts the download of the current photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isFinishing()) {
            PhotoDownloadFloatWindowUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
        if (requestCode == 33) {
            startDownImage();
        }
    }

    @Override
    protected String getImageUrl() {
        return pagerAdapter.getThumbUrl(pictureViewPager.getCurrentItem());
    }

    @Override
    protected String getOriginalUrl() {
        return "";
    }


    /**
     * Falls back to the source URL when the thumbnail URL's prefixed path does not exist.
     */
    public String getPathUrl() {
        String pathUrl = getThumbPrefixUrl(pagerAdapter.getThumbUrl(pictureViewPager.getCurrentItem()));
        if (!isExists(pathUrl)) {
            pathUrl = getThumbPrefixUrl((pagerAdapter.getSourceUrl(pictureViewPager.getCurrentItem())));
        }
        return pathUrl;
    }

    /**
     * The cache check runs on an io thread and reports whether the image is a GIF and its size;
     * saveCurrentImage uses those values on the main thread.
     */
    @Override
    protected void shareImage() {
        isGifInImageLoaderCache(getPathUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::saveCurrentImage,
                        (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Reads the current page again when the check completes, so the shared file is the one showing
     * at that moment.
     */
    private void saveCurrentImage(ImageSizeInfo imageSizeInfo) {
        SmartAlbumPhotoModel infoModel = photoList.get(pictureViewPager.getCurrentItem());
        if (infoModel != null) {
            infoModel = photoList.get(pictureViewPager.getCurrentItem());
            AppUtils.shareImageToOffice(this, infoModel.getSourceUrl(), infoModel.getFileName(), infoModel.getSha1(), imageSizeInfo.isGif, imageSizeInfo.width, imageSizeInfo.height);
        }
    }

    private void shareCurrentFile() {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        SmartAlbumPhotoModel uiDiskPhotoListModel = photoList.get(pictureViewPager.getCurrentItem());
        // checkData is cleared first so only the current photo is shared; the same list is reused
        // by the SendModelEvent handler.
        checkData.clear();
        checkData.add(new RemoteFile(uiDiskPhotoListModel));
        FileShareGuideActivity.launchFile(this, checkData, false, TextUtils.equals(photoType, "6"), true);
    }

    /**
     * The label is hidden at once so the previous photo's tag never shows on the new page.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        llPictureLabel.setVisibility(View.GONE);
        currentPosition = position;
        setIconState();
        if (exifEnabled) {
            SmartAlbumPhotoModel photoModel = photoList.get(position);
            // A cached EXIF result fills the label at once; otherwise the fetch waits a second and
            // runs only if the user is still on this page, so fast swiping does not start a
            // request per page.
            if (photoModel.isCloud() && !TextUtils.isEmpty(photoModel.getFileId())) {
                ImageInfo imageInfo = pictureExifInfos.get(photoModel.getFileId());
                if (imageInfo == null) {
                    pictureViewPager.postDelayed(() -> loadExifIfCurrent(position), 1000);
                } else {
                    setPictureLabel(imageInfo.getTag());
                    cacheExifInfo(photoModel, imageInfo);
                }
            } else {
                setPictureLabel("");
            }
        }
        updateTitle();
        setIconState();
    }

    private void loadExifIfCurrent(int position) {
        if (pictureViewPager != null && pictureViewPager.getCurrentItem() == position) {
            loadExifInfo(position);
        }
    }

    /**
     * The title is the photo's formatted creation time; an out-of-range position leaves the title
     * unchanged.
     */
    private void updateTitle() {
        if (photoList.size() > currentPosition) {
            setTitle(photoList.get(currentPosition).getFormattedCreateTime());
        }
    }

    public void onClickExifShow() {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (photoList.size() > 0 && pictureViewPager.getCurrentItem() < photoList.size())
            onClickExif();
    }

    /**
     * Cloud photos open the detail page only when EXIF is already cached, with the file size added
     * as extraInfo; otherwise the tap does nothing. Local photos open the local detail view when
     * they have a path, and photos with neither get a toast.
     */
    @Override
    public void onClickExif() {
        if (ClickThrottle.isRapidClick()) return;
        if (photoList.size() > 0 && pictureViewPager.getCurrentItem() < photoList.size()) {
            SmartAlbumPhotoModel photoModel = photoList.get(pictureViewPager.getCurrentItem());
            if (photoModel.isCloud()) {
                ImageInfo imageInfo = pictureExifInfos.get(photoModel.getFileId());
                if (imageInfo != null) {
                    imageInfo.extraInfo = CommonUtils.formatSize(photoModel.getFileSize());
                    PictureExifInfoActivity.launch(this, new RemoteFile(photoModel), pictureViewPager.getCurrentItem(), photoList.size(), imageInfo);
                }
            } else if (!TextUtils.isEmpty(photoModel.getPath())) {
                PictureExifInfoActivity.launch(this, new RemoteFile(photoModel), true);
            } else {
                ToastUtils.show(this, getString(R.string.photo_local_no_detail));
            }
        }
    }

    @Override
    protected void deleteImage() {
        showDeleteDialog();
    }


    /**
     * An open delete dialog is dismissed when the configuration changes.
     */
    @Override
    protected void onConfigurationApplied(Configuration configuration) {
        super.onConfigurationApplied(configuration);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showDeleteDialog() {
        // Three cases: a photo with no cloud copy gets a local-delete confirmation, a cloud photo
        // whose local file exists gets a dialog with three choices, and a cloud photo without a
        // local file gets a cloud-delete confirmation.
        if (photoList == null || photoList.size() == 0 || pictureViewPager == null) return;
        final SmartAlbumPhotoModel model = photoList.get(pictureViewPager.getCurrentItem());
        if (model != null) {
            // 未备份到云端
            if (!model.isCloud()) {
                pendingLocalDelete = false;
                dialog = new CustomTipDialogBuilder(this)
                        .setTitle(getString(R.string.confirm_delete_photo_local))
                        .setMessage(getString(R.string.delete_photo_cloud_no_backup))
                        .setConfirmButton(getString(R.string.login_browser_confirm), dialog -> onLocalDeleteConfirmed(dialog))
                        .setCancelButton(getString(R.string.cancel), null)
                        .show();
            } else {//备份到云端
                pendingLocalDelete = false;
                if (!TextUtils.isEmpty(model.getPath()) && new File(model.getPath()).exists()) {
                    // Set only when both copies exist; smartAlbumCallback later uses it to decide
                    // whether the photo stays in the list.
                    pendingLocalDelete = true;
                    dialog = new DeletePreviewPhotoDialog(this, new DeletePhotoCallback() {
                        @Override
                        public void onConfirm(int position) {
                            // Choice 1 uses mode 1 and choice 2 goes straight to switchToLocal;
                            // any other value uses mode 0. Both 0 and 1 delete by file id first
                            // and continue in onDelShotFileFinish.
                            switch (position) {
                                case 1:
                                    if (shotPresenter != null) {
                                        pendingDeleteAction = 1;
                                        shotPresenter.deleteShotFilesFrom(model.getFileId(), true);
                                    }
                                    break;
                                case 2:
                                    pendingDeleteAction = 2;
                                    switchToLocal();
                                    break;
                                default:
                                    if (shotPresenter != null) {
                                        pendingDeleteAction = 0;
                                        shotPresenter.deleteShotFilesFrom(model.getFileId(), true);
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    dialog = new CustomTipDialogBuilder(this)
                            .setTitle(getString(R.string.confirm_delete_photo))
                            .setMessage(getString(R.string.delete_photo_local_no_save))
                            .setConfirmButton(getString(R.string.login_browser_confirm), dialog -> onCloudDeleteConfirmed(model, dialog))
                            .setCancelButton(getString(R.string.cancel), null)
                            .show();
                }
            }
        }
    }

    /**
     * A photo with only a local copy skips shotPresenter and uses mode 2, with pendingLocalDelete
     * false, so smartAlbumCallback removes it and purges its backup entry.
     */
    private void onLocalDeleteConfirmed(CustomTipDialog dialog) {
        pendingDeleteAction = 2;
        switchToLocal();
        dialog.dismiss();
    }

    /**
     * Without a network connection the toast is shown and the dialog stays open; otherwise mode 1
     * starts and the dialog closes.
     */
    private void onCloudDeleteConfirmed(SmartAlbumPhotoModel model, CustomTipDialog dialog) {
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            if (shotPresenter != null) {
                pendingDeleteAction = 1;
                shotPresenter.deleteShotFilesFrom(model.getFileId(), true);
            }
            dialog.dismiss();
        }
    }

    /**
     * The three switch methods differ only in the action code they send. Each records the photo's
     * path in deletePaths, which smartAlbumCallback later hands to removeDeletedPhotos, and shows
     * progress that the callback hides.
     */
    private void switchToLocalCloud() {
        SmartAlbumPhotoModel photoModel = photoList.get(pictureViewPager.getCurrentItem());
        selectedPhotos = new ArrayList<>(1);
        selectedPhotos.add(photoModel);
        deletePaths.clear();
        deletePaths.add(photoModel.getPath());
        showProgressLoading();
        smartAlbumPresenter.addPhotosTo(albumId, selectedPhotos, AlbumActionType.SWITCH_LOCAL_CLOUD.getCode());
    }

    private void switchToCloud() {
        SmartAlbumPhotoModel photoModel = photoList.get(pictureViewPager.getCurrentItem());
        selectedPhotos = new ArrayList<>(1);
        selectedPhotos.add(photoModel);
        deletePaths.clear();
        deletePaths.add(photoModel.getPath());
        showProgressLoading();
        smartAlbumPresenter.addPhotosTo(albumId, selectedPhotos, AlbumActionType.SWITCH_CLOUD.getCode());
    }

    final void switchToLocal() {
        SmartAlbumPhotoModel photoModel = photoList.get(pictureViewPager.getCurrentItem());
        selectedPhotos = new ArrayList<>(1);
        selectedPhotos.add(photoModel);
        deletePaths.clear();
        deletePaths.add(photoModel.getPath());
        showProgressLoading();
        smartAlbumPresenter.addPhotosTo(albumId, selectedPhotos, AlbumActionType.SWITCH_LOCAL.getCode());
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void createAlbumFinish(AlbumIdModel data) {

    }

    /**
     * For album lists with a count of 1 or 6, an item with special value 100 is put first before
     * the chooser is shown.
     */
    @Override
    public void getAlbumPhotoListFinish(AlbumListModel albumList) {
        if (albumList == null) return;
        if (albumList.getCount() == 1 || albumList.getCount() == 6) {
            AlbumItem item = new AlbumItem();
            item.setSpecial(100);
            albumList.getAlbums().add(0, item);
        }
        showAddToAlbumDialog(albumList);
    }

    private void showAddToAlbumDialog(AlbumListModel albumList) {
        // This local list holds only the current photo and hides the field of the same name, so
        // the field is read through this.photoList.
        List<SmartAlbumPhotoModel> photoList = new ArrayList<>();
        photoList.add(this.photoList.get(pictureViewPager.getCurrentItem()));
        new AlbumChoiceIntentBuilder(this)
                .setTitle(R.string.music_manage_add)
                .setEncrypted(TextUtils.equals("6", photoType))
                .setAlbumName(TextUtils.equals("6", photoType) ? albumId : "")
                .setPhotoList(albumList.getAlbums())
                .setSmartPhotoList(photoList)
                .launch();
    }

    /**
     * In type "6" any album change closes the page rather than updating it.
     */
    public void onEventMainThread(AlbumChangeEvent event) {
        if (TextUtils.equals("6", photoType)) {
            finish();
        }
    }

    /**
     * Reached only for modes 0 and 1, since mode 2 never calls shotPresenter; 0 continues with
     * switchToLocalCloud and 1 with switchToCloud.
     */
    @Override
    public void onDelShotFileFinish(DeleteFileResponse data) {
        if (pendingDeleteAction == 0) {
            switchToLocalCloud();
        } else {
            switchToCloud();
        }
    }

    /**
     * A failed delete clears both flags so the next dialog starts clean, and shows the server
     * message.
     */
    @Override
    public void onDelShotFileFail(int errorCode, String errorMessage) {
        pendingLocalDelete = false;
        pendingDeleteAction = -1;
        ToastUtils.show(getApplicationContext(), errorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With one page or none, the delayed toolbar hide is cancelled and the action bar is
        // forced visible.
        if (getPageCount() <= 1) {
            removeHideToolBarDelay();
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    protected void onToolbarHiding() {
        super.onToolbarHiding();
        actionBarY = layoutPhotoAction.getY();
        // Slides the action bar down by its own height over 300 ms, so resetToolbarFocus can tell
        // a fully hidden bar by comparing Y with actionBarY plus that height.
        layoutPhotoAction.animate().y(actionBarY + layoutPhotoAction.getHeight()).setDuration(300);
    }

    @Override
    protected void resetToolbarFocus() {
        super.resetToolbarFocus();
        // A bar fully moved down returns in 300 ms; one caught mid-animation has that animation
        // cancelled and returns in 200 ms.
        if (layoutPhotoAction.getY() == actionBarY + layoutPhotoAction.getHeight()) {
            layoutPhotoAction.animate().y(actionBarY).setDuration(300);
        } else if (layoutPhotoAction.getY() > actionBarY) {
            layoutPhotoAction.animate().cancel();
            layoutPhotoAction.animate().y(actionBarY).setDuration(200);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared here rather than in onDestroy so the list survives recreation but is not left
        // behind once the page is really closed.
        removeTransactionData("list_data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoSyncManager != null) {
            photoSyncManager.detach(this);
        }
        if (smartAlbumPresenter != null) {
            smartAlbumPresenter.release();
        }
        if (shotPresenter != null) {
            shotPresenter.detach(this);
        }
        if (uploadStatusManager != null) {
            uploadStatusManager.removeListener(this);
        }
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Only events aimed at this activity are handled; a missing send model reopens the share guide
     * with checkData, otherwise the chosen send model is shown.
     */
    public void onEventMainThread(SendModelEvent sendModelEvent) {
        if (FragmentUtils.isTarget(this, sendModelEvent.getText())) {
            if (sendModelEvent.getSendModel() == null) {
                FileShareGuideActivity.launchFile(this, checkData, false, TextUtils.equals(photoType, "6"), true);
            } else {
                FileShareUtils shareUtils = new FileShareUtils();
                shareUtils.show(this, sendModelEvent.getSendModel());
            }
        }
    }

    /**
     * 窝窝保险箱加密或解密图片成功
     */
    public void onEventMainThread(ProgressUpdateEvent event) {
        if (event != null && !isFinishing()) {
            // Progress position 139 closes the page in type "6" and removes the current photo
            // otherwise.
            if (event.getPosition() == 139 && TextUtils.equals("6", photoType)) {
                finish();
            } else if (event.getPosition() == 139 && !TextUtils.equals("6", photoType)) {
                removeCurrentPhoto();
            }
        }
    }

    @Override
    public void showBackUpOpenScan() {

    }

    /**
     * The event is applied only when its photo's sha1 matches the photo at uploadedPosition; the
     * model is then updated in place, its EXIF is fetched, and the success toast and icon refresh
     * follow 200 ms later.
     */
    public void onEventMainThread(SmartAlbumDataEvent event) {
        if (isFinishing() || uploadedPosition < 0) return;
        // Clears the in-progress markers whether or not the event matches.
        cloudSyncedPaths.clear();
        SmartAlbumPhotoModel changedModel = photoList.get(uploadedPosition);
        Photo addedPhoto = event.data;
        if (changedModel != null && addedPhoto != null && changedModel.getSha1().equals(addedPhoto.getSha1())) {
            changedModel = updateModelFromSync(changedModel, addedPhoto);
            photoList.set(uploadedPosition, changedModel);
            loadExifInfo(uploadedPosition);
            pictureViewPager.postDelayed(this::onBackUpSuccess, 200);
        }
    }

    private void onBackUpSuccess() {
        ToastUtils.showResource(this, R.string.back_up_successful, Toast.LENGTH_LONG);
        setIconState();
    }

    /**
     * Copies the server record onto the local model and marks it as a cloud photo, which enables
     * sharing and EXIF for it.
     */
    private SmartAlbumPhotoModel updateModelFromSync(SmartAlbumPhotoModel changedModel, Photo addedPhoto) {
        changedModel.setFileId(addedPhoto.getFileId());
        changedModel.setUserId(addedPhoto.getUserId());
        changedModel.setFileName(addedPhoto.getFileName());
        changedModel.setFileSize(addedPhoto.getFileSize());
        changedModel.setIco(addedPhoto.getIcon());
        changedModel.setPrivate(addedPhoto.isPrivate());
        changedModel.setSha1(addedPhoto.getSha1());
        changedModel.setVideo(addedPhoto.isVideo());
        changedModel.setOriginUrl(addedPhoto.getOriginUrl());
        changedModel.setCreateTime(addedPhoto.getPhotoTime());
        changedModel.setLocation(addedPhoto.getLocation());
        changedModel.setPickCode(addedPhoto.getPickCode());
        changedModel.setLocation(addedPhoto.getLocation());
        changedModel.setThumbUrl(addedPhoto.getThumbUrl());
        changedModel.setSourceUrl(addedPhoto.getSourceUrl());
        changedModel.setVideoDuration(addedPhoto.getPlayLong());
        changedModel.setCloud(true);
        return changedModel;
    }

    /**
     * Empty or missing lists are ignored, so existing markers stay until a non-empty list or a
     * sync event replaces them.
     */
    public void onEventMainThread(SmartAlbumListEvent event) {
        if (isFinishing() || event.paths == null || event.paths.size() == 0) {
            return;
        }
        cloudSyncedPaths.clear();
        cloudSyncedPaths.addAll(event.paths);
        setIconState();
    }

    /**
     * Replaces the whole list and rebuilds the adapter but keeps currentPosition, so the pager
     * tries to stay on the same index in the new list.
     */
    public void onEventMainThread(SmartAlbumPhotoEvent event) {
        if (isFinishing() || event.photo == null || event.photo.getPhotos() == null) {
            return;
        }

        cloudSyncedPaths.clear();
        photoList.clear();
        photoList.addAll(event.photo.getPhotos());
        pagerAdapter.removeFragments(pictureViewPager);
        pagerAdapter = new PhotoBrowserAdapter(this, photoList, getSupportFragmentManager());
        pictureViewPager.setAdapter(pagerAdapter);
        pictureViewPager.setCurrentItem(currentPosition);
        setIconState();
        pictureViewPager.postDelayed(this::refreshExifAfterReload, 500);
    }

    private void refreshExifAfterReload() {
        loadExifInfo(currentPosition);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void scanBackUpFolderIng() {
    }

    @Override
    public void scanBackUpFolderFinish() {

    }

    /**
     * Called by the backup controller, possibly off the main thread, so the handler is posted to
     * the UI thread; it does nothing.
     */
    @Override
    public void showBackUpScanFinish() {
        if (isFinishing()) return;
        runOnUiThread(PhotoListPreviewActivity::onBackUpScanUiFinish);
    }

    private static void onBackUpScanUiFinish() {
        // 不用处理
    }

    @Override
    public void showBatteryStatusChange() {
    }

    protected boolean disablePermanentMenuKey() {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public void showBWifiStatusChange() {
    }

    @Override
    public void showBackupStart() {

    }

    @Override
    public void showBackupStatusChange(UploadFile item) {

    }

    @Override
    public void showBackupFinish() {

    }

    @Override
    public void showBackupPause() {


    }

    @Override
    public void showBackProgress(UploadFile item, String transferedSize, String speed) {

    }

    @Override
    public void showBackupError(int code, String errorMessage) {

    }

    @Override
    protected boolean isOptionsMenuAllowed() {
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_picture_browser;
    }

    /**
     * Drives the share and download buttons and the cloud icon from the photo at currentPosition.
     * Cloud photos can be shared, can be downloaded only when no local copy exists, and show a
     * done icon; local photos disable both buttons.
     */
    public void setIconState() {
        if (isFinishing()) return;
        if (currentPosition < photoList.size()) {
            SmartAlbumPhotoModel infoModel = photoList.get(currentPosition);
            if (infoModel.isCloud()) {
                Drawable share = getResources().getDrawable(R.drawable.ic_photo_share);
                tvShare.setCompoundDrawablesWithIntrinsicBounds(null, share, null, null);
                tvShare.setAlpha(1.0f);
                tvShare.setEnabled(true);
                Drawable download = getResources().getDrawable(R.drawable.ic_photo_download);
                tvDownload.setCompoundDrawablesWithIntrinsicBounds(null, download, null, null);
                if (infoModel.existsLocally()) {
                    tvDownload.setAlpha(0.5f);
                    tvDownload.setEnabled(false);
                } else {
                    tvDownload.setAlpha(1.0f);
                    tvDownload.setEnabled(true);
                }
                if (cloudIcon != null) {
                    cloudIcon.setImageResource(R.mipmap.icon_cloud_done);
                    cloudIcon.setOnClickListener(null);
                }
            } else {
                Drawable shareOther = getResources().getDrawable(R.drawable.ic_photo_share);
                tvShare.setAlpha(0.5f);
                tvShare.setCompoundDrawablesWithIntrinsicBounds(null, shareOther, null, null);
                tvShare.setEnabled(false);
                Drawable downOther = getResources().getDrawable(R.drawable.ic_photo_download);
                tvDownload.setAlpha(0.5f);
                tvDownload.setCompoundDrawablesWithIntrinsicBounds(null, downOther, null, null);
                tvDownload.setEnabled(false);
                if (cloudIcon != null) {
                    // A local photo whose sha1 appears among the markers plays the upload
                    // animation and ignores taps; any other local photo shows the backup icon, and
                    // tapping it starts an upload.
                    if (cloudSyncedPaths.size() > 0 && cloudSyncedPaths.contains(infoModel.getSha1())) {
                        cloudIcon.setAnimation("anim_cloud.json");
                        cloudIcon.playAnimation();
                        cloudIcon.setOnClickListener(null);
                    } else {
                        cloudIcon.setImageResource(R.mipmap.icon_beifen);
                        cloudIcon.setOnClickListener(view -> startCloudBackup(infoModel, view));
                    }
                }
            }
        }
    }

    /**
     * Taps within 800 ms of the last one are ignored. Once uploading starts, the animation plays
     * and the completion listener records the photo's current index, which is -1 if the photo has
     * since left the list, so SmartAlbumDataEvent then ignores it.
     */
    private void startCloudBackup(final SmartAlbumPhotoModel photoModel, View icon) {
        if (AppUtils.isWithinThrottle(800)) return;
        if (!com.main.common.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        cloudIcon.setAnimation("anim_cloud.json");
        cloudIcon.playAnimation();
        List<SmartAlbumPhotoModel> photoList = new ArrayList<>();
        photoList.add(photoModel);
        cloudUploader.setCompleteListener(() -> onUploadComplete(this.photoList.indexOf(photoModel)));
        cloudUploader.uploadLocalPhotos(this, photoList);
    }

    public void onUploadComplete(int position) {
        uploadedPosition = position;
    }

    /**
     * The toolbar gets a white background, black title and close text at 18 dip, and a gray back
     * arrow.
     */
    @Override
    protected void setHomeIndicator() {
        if (toolbarClose != null) {
            toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        }
        if (toolbarTitle != null) {
            toolbarTitle.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black));
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_gray);
        }
    }
}
