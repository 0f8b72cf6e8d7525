/*
 * Shows the photos of one album as date groups in a list with pinned headers and a fast-scroll
 * bubble. A long press enters an edit mode, where the selection can be hidden or unhidden,
 * downloaded, deleted, shared or added to another album. Photos come from one of two sources. For
 * albumType "5", the device album whose path equals localPath fills the lists through
 * PhotoAlbumLoader. For every other type, PhotoBackupBusiness loads the group list, and
 * addPhotoDetailInfo then loads the files for the groups near the visible range. timeGroups and
 * photosByDate are the state these paths share, and the adapter reads the same instances. Setup
 * must run in order: onActivityCreated reads the arguments, creates the presenter and calls
 * initFromBundle, which builds the views, listeners and adapter before any loading starts.
 */
package com.main.disk.photo.fragment;



import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.component.picture.AlbumsUpdateListener;
import com.main.common.component.picture.PhotoAlbumLoader;
import com.main.common.component.picture.bucket.PhotoAlbum;
import com.main.common.component.picture.bucket.PhotoItem;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;
import com.main.common.component.shot.mvp.view.DelShotFileView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.FileSelectionEvent;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.photo.activity.EncryptPhotoCreateActivity;
import com.main.disk.photo.activity.EncryptPhotoListDetailActivity;
import com.main.disk.photo.activity.PhotoActionCallback;
import com.main.disk.photo.activity.PhotoDataChangeListener;
import com.main.disk.photo.activity.SearchPeoplePhotoActivity;
import com.main.disk.photo.adpter.EncryptPhotoListAdapter2;
import com.main.disk.photo.adpter.OnSelectionChangedListener;
import com.main.disk.photo.event.ClearEvent;
import com.main.disk.photo.event.CountEvent;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.event.FolderNameEvent;
import com.main.disk.photo.event.ProgressEvent;
import com.main.disk.photo.event.ProgressUpdateEvent;
import com.main.disk.photo.event.SelectedPhotosEvent;
import com.main.disk.photo.event.SyncStopEvent;
import com.main.disk.smartalbum.model.Album;
import com.main.disk.smartalbum.model.AlbumDetailModel;
import com.main.disk.smartalbum.model.AlbumInfo;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumItem;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.model.LoadState;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.model.PhotoListModel;
import com.main.disk.photo.model.PhotoPlaceholderModel;
import com.main.disk.photo.backup.AlbumPhotoPresenter;
import com.main.disk.photo.backup.EncryptPhotoPresenter;
import com.main.disk.photo.backup.PhotoBackupBusiness;
import com.main.disk.photo.callback2.AlbumListView;
import com.main.disk.photo.callback2.EncryptPhotoView;
import com.main.disk.photo.callback2.FileListView;
import com.main.disk.photo.callback2.PhotoSelectionView;
import com.main.disk.photo.callback2.PhotoView2;
import com.main.disk.photo.utils.PhotoDownloadFloatWindowUtils;
import com.main.disk.photo.utils.PhotoFileHelper;
import com.main.disk.photo.view.MyScrollbarListview;
import com.main.disk.photo.view.PhotoItemListener;
import com.main.disk.photo.view.PinnedFastScollHeaderListView;
import com.main.disk.photo.view.ScrollbarListener;
import com.main.disk.smartalbum.action.DownloadHandler;
import com.main.disk.smartalbum.activity.SelectPhotoActivity;
import com.main.disk.smartalbum.contract.DownloadContract;
import com.main.disk.smartalbum.dialog.DeletePhotoCallback;
import com.main.disk.smartalbum.dialog.DeletePhotoDialog;
import com.main.disk.smartalbum.dialog.DownloadPhotoDialog;
import com.main.disk.smartalbum.mediasync.FileDeleteListener;
import com.main.disk.smartalbum.mediasync.FileDeleteManager;
import com.main.disk.smartalbum.mediasync.PhotoOperation;
import com.main.disk.video.download.VideoDownloader;
import com.main.disk.video.event.RefreshEvent;
import com.main.world.circle.view.FloatingActionButton;
import com.main.world.job.activity.JobDetailVideoPlayerActivity;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.ResultEvent;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadItem;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EncryptPhotoListDetailFragment extends PhotoBaseFragment implements AlbumsUpdateListener, DelShotFileView, PhotoActionCallback, PhotoDataChangeListener, OnSelectionChangedListener, FileListView, AlbumListView, EncryptPhotoView, PhotoSelectionView, PhotoView2, PhotoItemListener, DeletePhotoCallback, FileDeleteListener {

    /**
     * Static, so there is one list for every instance of this class. Each onActivityCreated
     * replaces it with a new list, and onDestroy clears it and sets it to null.
     */
    public static ArrayList<UploadItem> uploadItems;
    private boolean createName;
    private DownloadContract selectionHelper = new DownloadHandler();
    private String locationType;

    /**
     * albumType selects the behaviour throughout. "5" reads a local device folder, "6" turns the
     * hide action into decrypt and uses the simple delete dialog, "1" and "6" show the floating
     * button, and "2" shows the person header.
     */
    String albumId, albumType;
    private String albumName;
    private boolean mergePhoto;
    private String mergeAlbumFid;
    private String localName;
    private String localPath;
    private String mergeFid;
    private String albumArray;
    private String albumCount;
    private String mergeCoverFace;
    // 当前点击的时间组
    private String currentDate;

    /**
     * Values go into the arguments bundle under the exact keys that onActivityCreated reads back,
     * including the spellings "albume_arr" and "albume_count". Renaming a key on only one side
     * silently yields null or false.
     */
    public static EncryptPhotoListDetailFragment newInstance(String albumType, boolean createName, String albumId, String albumName, boolean mergePhoto, String mergeAlbumFid,
                                               String coverFace, String localName, String localPath, String mergeFid, String albumArray, String albumCount, String mergeCoverFace) {
        EncryptPhotoListDetailFragment fragment = new EncryptPhotoListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("album_type", albumType);
        bundle.putBoolean("create_name", createName);
        bundle.putString("album_id", albumId);
        bundle.putString("album_name", albumName);
        bundle.putBoolean("merge_photo", mergePhoto);
        bundle.putString("merge_album_fid", mergeAlbumFid);
        bundle.putString("merge_fid", mergeFid);
        bundle.putString("albume_arr", albumArray);
        bundle.putString("albume_count", albumCount);
        bundle.putString("merge_cover_face", mergeCoverFace);
        bundle.putString("local_name", localName);
        bundle.putString("local_path", localPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * createPresenter must run before initFromBundle, because initFromBundle calls
     * encryptPresenter.setStopped and loadPhotoList right away.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createPresenter(this);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so whenever arguments exist this
            // replaces the field's starting value of 2. newInstance does not write this key or
            // location_type.
            photoBackType = getArguments().getInt("photo_back_type");
            locationType = getArguments().getString("location_type");
            albumType = getArguments().getString("album_type");
            createName = getArguments().getBoolean("create_name");
            albumId = getArguments().getString("album_id");
            albumName = getArguments().getString("album_name");
            mergePhoto = getArguments().getBoolean("merge_photo");
            mergeAlbumFid = getArguments().getString("merge_album_fid");
            localName = getArguments().getString("local_name");
            localPath = getArguments().getString("local_path");
            mergeFid = getArguments().getString("merge_fid");
            albumArray = getArguments().getString("albume_arr");
            albumCount = getArguments().getString("albume_count");
            mergeCoverFace = getArguments().getString("merge_cover_face");
        }
        uploadItems = new ArrayList<>();
        // A null savedInstanceState means a fresh start that shows the loading view. Otherwise the
        // saved "position" is kept to restore the scroll later.
        initFromBundle(savedInstanceState);
        ((EncryptPhotoListDetailActivity) getActivity()).setOnShareListener(this);
        ((EncryptPhotoListDetailActivity) getActivity()).setOnOpenWindowEncryListener(this);
        // Registers the onEventMainThread handlers below; onDestroy unregisters them.
        EventBusUtils.register(this);
    }

    @OnClick(R.id.floating_menu_button)
    public void menuClick() {
        SelectPhotoActivity.launch(getActivity(), albumId, albumName, albumType, false);
    }

    /**
     * detailPresenter handles album-level work (loadEncryptPhotos, updateAlbum). encryptPresenter
     * loads the photo groups and their pages. downloadHelper encrypts and decrypts selections,
     * sharePresenter lists albums and moves photos, and pictureLoader reads device albums for type
     * "5".
     */
    private EncryptPhotoPresenter detailPresenter;
    private PhotoBackupBusiness encryptPresenter;
    private PhotoFileHelper downloadHelper;
    private AlbumPhotoPresenter sharePresenter;
    private PhotoAlbumLoader pictureLoader;

    /**
     * One entry per date group, in display order. photosByDate maps each group's time name to its
     * files. setupAdapter hands both instances to the adapter, so clearing or filling them changes
     * what the list shows at the next notifyDataSetChanged.
     */
    private ArrayList<PhotoBackupCountModel> timeGroups = new ArrayList<>();
    private HashMap<String, ArrayList<RemoteFile>> photosByDate = new HashMap<>();
    //创建请求码常量
    private final int requestCode = 113;
    private ArrayList<Object> displayItems = new ArrayList<>();
    protected EncryptPhotoListAdapter2 photoAdapter;
    protected LayoutInflater inflater;
    /**
     * Device PhotoItems already placed into photosByDate. onPhotoAlbumsUpdated uses it to skip
     * items it has seen when the loader reports again, and reloadPhotos clears it.
     */
    private ArrayList<PhotoItem> loadedPictures = new ArrayList<>();
    @BindView(R.id.photo_listview)
    PinnedFastScollHeaderListView mListView;
    /**
     * The visible adapter range, updated in onScroll. The starting values 100 and -1 match
     * resetScrollState, and findGroupIndex turns them into a range of groups to load.
     */
    int lastVisiblePosition = 100;
    int firstVisiblePosition = -1;
    /**
     * True while the list has rows beyond the visible ones. When it is false, loading widens to
     * the last group.
     */
    boolean hasMore = false;
    protected View footerView;
    private TextView bottomCountView;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    private FrameLayout barContainer;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.tvEdit)
    TextView mTopSelect;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.edit_toolbar)
    View edit_toolbar;
    @BindView(R.id.action_add)
    TextView tvAdd;
    @BindView(R.id.action_encrypt)
    TextView tvEncrypt;
    @BindView(R.id.action_download)
    TextView tvDownload;
    @BindView(R.id.action_delete)
    TextView tvDelete;
    @BindView(R.id.action_share)
    TextView tvShare;
    @BindView(R.id.layout_photo_action)
    LinearLayout layoutPhotoAction;
    @BindView(R.id.floating_menu_button)
    FloatingActionButton mFloatingActionButtonMenu;
    @BindView(R.id.person_detail_layout)
    RelativeLayout personDetailLayout;
    @BindView(R.id.photo_number)
    TextView photoNumber;
    @BindView(R.id.person_detail_face)
    ImageView personDetailFace;
    @BindView(R.id.what_relation)
    TextView whatRelation;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.person_detail_title)
    TextView personDetailTitle;
    @BindView(R.id.tv_add_name)
    TextView tvAddName;
    @BindView(R.id.tv_photo_video_count)
    TextView tv_photo_video_count;
    @BindView(R.id.tvTitle)
    TextView tvSelectTitle;

    /**
     * The last list model received in onPhotoAdded. onActivityResult subtracts removed photos and
     * videos from its totals to update the count text without a reload.
     */
    PhotoListModel photoListData;
    private String relationId;
    private int personPhotoCount;
    private EditModeListener editModeListener;

    private ArrayList<RemoteFile> selectedPhotos = new ArrayList<>();
    /**
     * 4 is treated as a video list for the empty message and the count text, and 2 hides the video
     * part of the count.
     */
    private int photoBackType = 2;
    /**
     * The row to scroll to once after the first page loads. It is taken from saved state and reset
     * to -1 after it is applied.
     */
    private int pendingScrollPosition = -1;

    private ShotFilePresenter shotManager = new ShotFilePresenter();

    /**
     * Asks for the album detail. Before initFromBundle creates detailPresenter, this does nothing.
     */
    private void notifyPresenter(String id, String type) {
        if (detailPresenter != null) {
            detailPresenter.loadEncryptPhotos(id, type);
        }
    }

    /**
     * Keeps a second device-album load from starting while one is running. reloadPhotos sets it
     * and onPhotoAlbumsUpdated clears it. The first load in initFromBundle does not set it.
     */
    private boolean loadingAlbums = false;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_fragment_encrypt_photo_list_detail;
    }

    /**
     * The header and footer are added here and in setupListeners, before setupAdapter calls
     * setAdapter, so initFromBundle must keep the order initViews, setupListeners, setupAdapter.
     */
    public void initViews() {
        mFloatingActionButtonMenu.setShadow(false);
        inflater = LayoutInflater.from(getActivity());
        footerView = inflater.inflate(R.layout.layout_photo_foot, null);
        View view = inflater.inflate(R.layout.layout_top_bar, null);
        barContainer = (FrameLayout) view.findViewById(R.id.fl_bar);
        mListView.addHeaderView(view);
        bottomCountView = ((TextView) footerView.findViewById(R.id.count_bottom));
        bottomCountView.setVisibility(View.GONE);

        // albumType must already be read from the arguments, which onActivityCreated does before
        // initFromBundle.
        updateFabVisibility();
    }

    private void updateFabVisibility() {
        if (TextUtils.equals(albumType, "1") || TextUtils.equals(albumType, "6")) {
            mFloatingActionButtonMenu.setVisibility(View.VISIBLE);

        } else {
            mFloatingActionButtonMenu.setVisibility(View.GONE);
        }
    }


    /**
     * albumType must be non-null here, since equals is called on it directly.
     */
    public void setupListeners() {

        // The person header shows for album type "2" or when the album was opened to name a
        // person.
        personDetailLayout.setVisibility(!albumType.equals("2") && !createName ? View.GONE : View.VISIBLE);
        // For type "6" the same button reads "unlock" with an unlock icon and decrypts; otherwise
        // it hides the photos.
        tvEncrypt.setText(TextUtils.equals("6", albumType) ? R.string.photo_open_key : R.string.disk_opt_hide1);
        tvEncrypt.setCompoundDrawablesWithIntrinsicBounds(0, TextUtils.equals("6", albumType) ? R.drawable.encrypt_icon_unlock : R.drawable.encrypt_icon_lock, 0, 0);

        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // In select mode a pull ends at once, so a refresh cannot replace the data under
                // the current selection.
                if (photoAdapter != null && photoAdapter.isSelectMode()) {//编辑模式屏蔽下拉刷新
                    mPullToRefreshLayout.refreshComplete();
                    return;
                }
                // false: the pull indicator already shows progress, so the full loading view is
                // skipped.
                reloadPhotos(false);
            }
        });
        mListView.addFooterView(footerView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Logger.b("onScroll");
                // Example: with row 10 first, 8 rows visible and 30 in total, 10+8=18 is below 29,
                // so hasMore stays true. With row 22 first, 30 ≥ 29 makes it false, and so does a
                // list that fits on screen, where visible equals total.
                firstVisiblePosition = firstVisibleItem;
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
                if (visibleItemCount > 0) {
                    hasMore = (visibleItemCount < totalItemCount);
                    if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Logger.b("onScrollStateChanged");
                // Pages load only when scrolling stops, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    loadPhotoPage();
                }
            }
        });
        mListView.setOnPositionListener(new ScrollbarListener() {

            @Override
            public void bindHeader(int position, Object extObject, MyScrollbarListview listview, View header) {
                Logger.b("position:" + position);
                Logger.b("position size:" + (photoAdapter.getCount()));

                String time = "";
                TextView month = (TextView) header.findViewById(R.id.fast_scroll_bubble_month);
                TextView year = (TextView) header.findViewById(R.id.fast_scroll_bubble_year);
                TextView day = (TextView) header.findViewById(R.id.fast_scroll_bubble_day);
                if (photoAdapter.getItem(position) != null) {
                    if (position < photoAdapter.getCount()) {
                        if (photoAdapter.getItem(position) instanceof PhotoBackupCountModel) {
                            time = ((PhotoBackupCountModel) photoAdapter.getItem(position)).getTime();
                        } else if (photoAdapter.getItem(position) instanceof RemoteFile) {
                            RemoteFile remoteFile = ((RemoteFile) photoAdapter.getItem(position));
                        }

                        // A numeric time is read as yyyyMMdd and split into year, month and day.
                        // Calendar.MONTH counts January as 0, hence the +1 below. Any other text
                        // is shown whole in the month field.
                        if (isNumeric(time)) {
                            try {
                                // If parsing fails, the stack trace is printed and the bubble
                                // keeps whatever text it showed before.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); // yyyyMMdd格式的SimpleDateFormat对象

                                Date date = sdf.parse(time);
                                // 创建一个Calendar对象，并将其设置为指定的日期和时间
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);

                                // 从Calendar对象中提取年、月和日
                                int year1 = cal.get(Calendar.YEAR);
                                int month1 = cal.get(Calendar.MONTH); // 注意月份从0开始计数，实际月份要+1
                                int day1 = cal.get(Calendar.DAY_OF_MONTH);
                                String year2 = "" + year1;
                                String month2 = "" + (month1 + 1);
                                String day2 = "" + day1;
                                year.setText(year2 + DiskApplication.getInstance().getString(R.string.year));
                                day.setText(day2 + DiskApplication.getInstance().getString(R.string.day));
                                month.setText(month2 + DiskApplication.getInstance().getString(R.string.month));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            month.setText(time);
                            year.setText("");
                            day.setText("");
                        }
                    }
                }
            }

            @Override
            public void onBegin() {
                if (mPullToRefreshLayout != null) {
                    mPullToRefreshLayout.resetState();
                }
                mPullToRefreshLayout.refreshComplete();
                mPullToRefreshLayout.setEnabled(false);
            }

            @Override
            public void onEnd() {
                if (mPullToRefreshLayout != null) {
                    mPullToRefreshLayout.setEnabled(true);
                }
            }
        });
        //顶部栏点击事件
        RxView.clicks(mTopSelect).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> toggleSelectAll(null), EncryptPhotoListDetailFragment::onSelectAllError);
        // Cancel uses a one-second window, longer than the 200 ms of the other buttons.
        RxView.clicks(btnCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> onCancelSelect(null), EncryptPhotoListDetailFragment::onCancelError);

        //文件操作栏点击事件
        RxView.clicks(tvAdd).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> onAddClick(null), EncryptPhotoListDetailFragment::onAddError);
        // These two subscriptions pass no error handler, and both open the relation dialog for the
        // current album.
        RxView.clicks(whatRelation).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> {
            onWhatRelationClick(null);
        });
        RxView.clicks(tvRelation).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> {
            onRelationClick(null);
        });
        // Encrypt uses a one-second window because each accepted click opens a dialog or starts a
        // decrypt.
        RxView.clicks(tvEncrypt).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(view -> onEncryptClick(null), EncryptPhotoListDetailFragment::onEncryptError);
        RxView.clicks(tvDownload).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> onDownloadClick(null), EncryptPhotoListDetailFragment::onDownloadError);
        RxView.clicks(tvDelete).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> onDeleteClick(null), EncryptPhotoListDetailFragment::onDeleteError);
        RxView.clicks(tvShare).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(view -> onShareClick(null), EncryptPhotoListDetailFragment::onShareError);
        // Sharing is hidden for the local-folder type "5".
        tvShare.setVisibility(albumType.equals("5") ? View.GONE : View.VISIBLE);
        autoScrollBackLayout.setup();
    }

    private void onShareClick(Void aVoid) {
        shareSelectedPhotos();
    }

    private void onDeleteClick(Void aVoid) {
        deleteSelectedPhotos();
    }

    private void onDownloadClick(Void aVoid) {
        checkAndDownload();
    }

    /**
     * Type "6" decrypts the whole selection. Otherwise: if the adapter reports the selection
     * ready, the full encrypt dialog opens. If some but not all items are pending (for example 2
     * of 5), the dialog opens with that count. If all are pending (5 of 5), a tip is shown. A
     * selection that is not ready and has 0 pending does nothing.
     */
    private void onEncryptClick(Void aVoid) {
        if (TextUtils.equals("6", albumType)) {
            // The casts need getSelectedItems to return an ArrayList at run time; another List
            // type would throw ClassCastException.
            downloadHelper.decrypt((ArrayList<RemoteFile>) photoAdapter.getSelectedItems());
        } else {
            if (photoAdapter.areSelectedItemsReady()) {
                downloadHelper.setFiles((ArrayList<RemoteFile>) photoAdapter.getSelectedItems());
                downloadHelper.showEncryptDialog();
            } else {
                if (photoAdapter.getPendingCount() > 0 && photoAdapter.getPendingCount() < photoAdapter.getSelectedSize()) {
                    downloadHelper.setFilesWithCount((ArrayList<RemoteFile>) photoAdapter.getSelectedItems(), photoAdapter.getPendingCount());
                    downloadHelper.showEncryptDialog();
                } else if (photoAdapter.getPendingCount() == photoAdapter.getSelectedSize()) {
                    downloadHelper.showDownloadingTip();
                }
            }
        }
    }

    private static void onEncryptError(Throwable throwable) {

    }

    private static void onAddError(Throwable throwable) {

    }

    private static void onCancelError(Throwable throwable) {

    }

    private static void onDownloadError(Throwable throwable) {
    }

    private static void onDeleteError(Throwable throwable) {
    }

    private static void onShareError(Throwable throwable) {
    }

    private void onWhatRelationClick(Void aVoid) {
        showRelationDialog(albumId);
    }

    private void onRelationClick(Void aVoid) {
        showRelationDialog(albumId);
    }

    private void onAddClick(Void aVoid) {
        // Needs edit mode and at least one selected photo. uploadSelected then asks for the album
        // list, which comes back in getAlbumPhotoListFinish.
        if (isEditMode() && photoAdapter != null && photoAdapter.getSelectedCount() > 0) {
            uploadSelected();
        }
    }

    /**
     * updateEditMode runs even when select mode was already off, so the listener is told the
     * current state either way.
     */
    private void onCancelSelect(Void aVoid) {
        if (photoAdapter != null && photoAdapter.isSelectMode()) {
            exitEditMode();
        }
        updateEditMode();
    }

    private void toggleSelectAll(Void aVoid) {
        // Clears the selection when everything is selected, otherwise selects all.
        photoAdapter.selectAll(!photoAdapter.isAllSelected());
    }

    private static void onSelectAllError(Throwable throwable) {
    }


    /**
     * Checks run in order: network, a non-empty selection, at least one cloud file, then Wi-Fi.
     * Off Wi-Fi, a dialog shows allSize, the total of all selected file sizes including local
     * ones, and lets the user download now or wait for Wi-Fi.
     */
    public void checkAndDownload() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (photoAdapter != null && photoAdapter.getSelectedItems().size() == 0) {
            ToastUtils.show(getActivity(), getString(R.string.smart_album_no_cloud));
            return;
        }

        boolean hasCloud = false;
        long allSize = 0;
        Iterator<RemoteFile> iterator = photoAdapter.getSelectedItems().iterator();
        while (iterator.hasNext()) {
            RemoteFile file = iterator.next();
            // Only thumbnails that start with "http" count as cloud files.
            if (file.getThumbUrl() != null && file.getThumbUrl().startsWith("http")) {
                hasCloud = true;
            }
            allSize = allSize + file.getFileSize();
        }

        if (!hasCloud) {
            ToastUtils.show(getActivity(), getString(R.string.smart_album_no_cloud));
            return;
        }

        if (!NetworkUtils.isWifi()) {
            // When the activity is embedded in a parent activity, the dialog is built on the
            // parent so it has a window to attach to.
            DownloadPhotoDialog downloadPhotoDialog = new DownloadPhotoDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity(), allSize);
            downloadPhotoDialog.createDialog(this::onWifiContinue, this::onWifiDownloadConfirm);
            downloadPhotoDialog.show();

        } else {
            startDownload();
        }
    }

    /**
     * Starts the download at once on mobile data.
     */
    private void onWifiContinue(DialogInterface dialog, int id) {
        startDownload();
    }

    /**
     * Shows a longer toast and lets PhotoDownloadFloatWindowUtils wait for Wi-Fi instead of
     * downloading now.
     */
    private void onWifiDownloadConfirm(DialogInterface dialog, int id) {
        ToastUtils.show(getActivity(), getString(R.string.waiting_wifi), 3);
        PhotoDownloadFloatWindowUtils.getInstance().waitForWifi(getActivity());
    }

    /**
     * The selected items are not passed on; the float-window utility receives only the activity.
     * refreshAfterDownload runs first and leaves edit mode only if a download is already reported
     * as started.
     */
    private void startDownload() {
        if (photoAdapter != null) {
            List<RemoteFile> items = photoAdapter.getSelectedItems();
            if (items != null) {
                refreshAfterDownload();
                PhotoDownloadFloatWindowUtils.getInstance().startDownload(getActivity());
            }
        }
    }

    /**
     * onPhotoActionDone also calls this, so edit mode closes when the download utility reports its
     * work.
     */
    public void refreshAfterDownload() {
        if (PhotoDownloadFloatWindowUtils.getInstance().isDownloadStarted()) {
            if (photoAdapter != null && photoAdapter.isSelectMode()) {
                exitEditMode();
            }
            updateEditMode();
        }
    }

    //    选择删除
    public void deleteSelectedPhotos() {
        if (photoAdapter.getSelectedItems().size() == 0) {
            ToastUtils.show(getActivity(), getString(R.string.delete_buttom_dialog_messsage));
        } else {
            if (TextUtils.equals("6", albumType)) {
                showDeleteConfirm();
                return;
            }
            DeletePhotoDialog deleteDialog = new DeletePhotoDialog(getActivity(), PhotoOperation.DELETE_PHONE.getCode(), photoAdapter.getSelectedItems().size());
            deleteDialog.setListener(this);
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        }

    }

    public void showDeleteConfirm() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.phto_encrypt_util_delete_title)
                .setMessage(R.string.phto_encrypt_util_delete_content)
                .setPositiveButton(R.string.ok, this::onDeleteConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true).create();
        mAlertDialog.show();
    }

    /**
     * The selected ids go to shotManager as one string. The result arrives in onDelShotFileFinish
     * or onDelShotFileFail.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (shotManager != null && photoAdapter != null) {
            shotManager.deleteShotFilesFrom(photoAdapter.getSelectedIdsString(), true);
        }
    }


    //    选择分享
    public void shareSelectedPhotos() {
        // selectedPhotos is rebuilt from the current selection each time. Sharing goes ahead if at
        // least one file has an http thumbnail, and then the whole selection, local items
        // included, is passed on.
        selectedPhotos.clear();
        boolean hasCloud = false;
        Iterator<RemoteFile> iterator = photoAdapter.getSelectedItems().iterator();
        while (iterator.hasNext()) {
            RemoteFile file = iterator.next();
            file.refreshIconResId(false);
            selectedPhotos.add(file);
            if (!hasCloud && (file.getThumbUrl() != null && file.getThumbUrl().startsWith("http"))) {
                hasCloud = true;
            }
        }

        if (!hasCloud) {
            ToastUtils.show(getActivity(), getString(R.string.no_cloud_no_share));
        } else {
            FileShareGuideActivity.launchFile(getActivity(), selectedPhotos, false);
        }
    }

    /**
     * Ignored when the activity is finishing or is not the top activity. With no send model, the
     * share guide opens on a copy of the selection; otherwise FileShareUtils shows the given
     * model.
     */
    public void onEventMainThread(SendModelEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        System.out.println("isAction:" + isAppInForeground(getActivity()));
        if (!isAppInForeground(getActivity())) {//在后台
            return;
        }
        if (event.getSendModel() == null) {
            ArrayList<RemoteFile> shotfiles = new ArrayList<RemoteFile>(photoAdapter.getSelectedItems());
            FileShareGuideActivity.launchFile(getActivity(), shotfiles, false);
        } else {
            new FileShareUtils().show(getActivity(), event.getSendModel());
        }
    }

    /**
     * getRunningTasks(1) reports only the top task. This returns true only when this exact
     * activity is on top, so another activity of the same app on top also gives false.
     */
    public boolean isAppInForeground(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mActivityManagerTaskInfo = mActivityManager.getRunningTasks(1);
        if (!mActivityManagerTaskInfo.isEmpty()) {
            return mActivityManagerTaskInfo.get(0).topActivity.equals(activity.getComponentName());
        }
        return false;
    }

    /**
     * Opens the create screen in rename mode, prefilled with the current name and id.
     */
    public void renameAlbum() {
        EncryptPhotoCreateActivity.launch(getActivity(), albumType, getResources().getString(R.string.photo_detail_list_menu_change_name), albumName, albumId, false);
    }

    /**
     * Sends action -1 with the given visibility. The same updateAlbum call, with actions 0, 1 and
     * 2, serves the confirm dialogs below, and the result returns in
     * getEncryptPhotoListDetailFinish.
     */
    public void setAlbumVisible(int visible) {
        sendPresenterAction(albumId, "", -1, "", visible);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Views, listeners and the adapter are built before any presenter exists, so the callbacks
     * below always find the views and the adapter. Type "5" reads the device folder without a
     * network check. Other types need a network; otherwise only a toast is shown and the list
     * stays empty.
     */
    public void initFromBundle(final Bundle bundle) {
        initViews();
        setupListeners();
        setupAdapter();
        downloadHelper = new PhotoFileHelper(getActivity());
        encryptPresenter.setStopped(false);
        detailPresenter = new EncryptPhotoPresenter();
        detailPresenter.attach(this);
        sharePresenter = new AlbumPhotoPresenter();
        sharePresenter.attach(this);
        pictureLoader = new PhotoAlbumLoader(getContext(), this);
        if ("5".equals(albumType)) {
            pictureLoader.load();
        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (bundle == null) {
                    showLoading2();
                } else {
                    pendingScrollPosition = bundle.getInt("position", -1);
                }
                encryptPresenter.loadPhotoList(photoBackType, locationType, photosByDate, albumId);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        }

        // Both branches hide the top bar container, so photoBackType makes no difference here.
        if (photoBackType == 15) {
            barContainer.setVisibility(View.GONE);
        } else {
            barContainer.setVisibility(View.GONE);
        }
        // Opening the album in naming or merging mode shows the matching dialog at once.
        if (createName) {
            showRelationDialog(albumId);
        }
        if (mergePhoto) {
            showMergeDialog(mergeAlbumFid, albumId, albumName, mergeFid, mergeCoverFace);
        }

        // The album detail is requested even when the network check above failed.
        notifyPresenter(albumId, albumType);
    }

    /**
     * For type "5", the lists, the loader and loadedPictures are cleared before the loadingAlbums
     * check. A refresh during a running load therefore leaves the lists empty until that load's
     * callback refills them. For other types, the groups are cleared and reloaded only when
     * online; offline, the pull indicator is stopped.
     */
    public void reloadPhotos(boolean showLoading) {
        if ("5".equals(albumType)) {
            timeGroups.clear();
            photosByDate.clear();
            pictureLoader.clear();
            loadedPictures.clear();
            if (loadingAlbums) {
                return;
            }
            loadingAlbums = true;
            pictureLoader.load();
        } else {
            encryptPresenter.setStopped(false);
            getString(R.string.photo_timeist_title);
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                timeGroups.clear();
                photosByDate.clear();
                if (showLoading) {
                    showLoading2();
                }
                encryptPresenter.loadPhotoList(photoBackType, locationType, photosByDate, albumId);
            } else {
                ToastUtils.showNetworkError(getActivity());
                mPullToRefreshLayout.refreshComplete();
            }
        }
    }


    @Override
    public void showProgress() {
        timeGroups.clear();
        photosByDate.clear();
        photoAdapter.notifyDataSetChanged();
        mPullToRefreshLayout.refreshComplete();
        showContent();
    }

    private void showContent() {
        hideEmptyView(root_layout);
    }

    /**
     * Runs once: a second call keeps the existing presenter. shotManager is attached here so
     * delete callbacks reach this fragment.
     */
    protected void createPresenter(PhotoSelectionView view) {
        if (encryptPresenter == null) {
            Logger.b("createAndAttach");
            encryptPresenter = (PhotoBackupBusiness) PhotoBackupBusiness.create(view);
            shotManager.attach(this);

        }
    }

    /**
     * Hands the presenter and the view to PhotoBackupBusiness.attachView and detaches shotManager.
     * This is a no-op if createPresenter never ran.
     */
    protected void destroyPresenter(PhotoSelectionView view) {
        if (encryptPresenter != null) {
            Logger.b("destroyMusicPresenter");
            PhotoBackupBusiness.attachView(encryptPresenter, view);
            shotManager.detach(this);
        }
    }

    /**
     * Type "6" asks for album list 6 and every other type for list 1. The list comes back in
     * getAlbumPhotoListFinish.
     */
    private void uploadSelected() {
        if (sharePresenter != null) {
            sharePresenter.loadAlbumPhotos(TextUtils.equals("6", albumType) ? 6 : 1);
        }
    }

    @Override
    public void onPhotoAdded(PhotoListModel photoListModel) {
        if (getActivity() == null || bottomCountView == null) {
            return;
        }
        hideLoading2();
        hideEmptyView(root_layout);
        mPullToRefreshLayout.refreshComplete();
        timeGroups.addAll(photoListModel.photoTimeCountList);
        photoListData = photoListModel;
        mListView.postDelayed(() -> restoreScrollPosition(), 30);
    }

    /**
     * Loads the files for the groups around the visible range, then applies a saved scroll once.
     * Example with 10 groups and the view on groups 2 to 4: the end becomes 5, or 9 when hasMore
     * is false. If both indexes are 0, as on a first load, the end widens to the last group.
     * Unlike loadPhotoPage, the end here never passes size - 1.
     */
    private void restoreScrollPosition() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int startTimeIndex = encryptPresenter.findGroupIndex(firstVisiblePosition, timeGroups);
        int endTimeIndex = encryptPresenter.findGroupIndex(lastVisiblePosition, timeGroups);
        Logger.b("PhotoBackupTimeListActivity", "==onScrollStateChanged==" + firstVisiblePosition + "==" + lastVisiblePosition + "==startTimeIndex:" + startTimeIndex + "==endTimeIndex:" + endTimeIndex);
        if (endTimeIndex < timeGroups.size() - 1) {
            endTimeIndex++;
        }

        if (!hasMore) {
            endTimeIndex = timeGroups.size() - 1;
        }
        if (startTimeIndex == endTimeIndex && endTimeIndex == 0) {
            endTimeIndex = timeGroups.size() - 1;
        }
        encryptPresenter.addPhotoDetailInfo(timeGroups, startTimeIndex, endTimeIndex, photosByDate, photoBackType, locationType, albumId);
        if (pendingScrollPosition > -1) {
            if (mListView != null) {
                mListView.setSelection(pendingScrollPosition);
            }
            pendingScrollPosition = -1;
        }
    }

    /**
     * Example: 12 photos and 3 videos with type 2 give the photo text, a full-width comma and the
     * video text. Type 4 skips the photo part and shows only the videos. Type 2 with 0 photos and
     * 3 videos gives an empty string.
     */
    private String buildCountText(int photoCount, int videoCount) {
        StringBuilder text = new StringBuilder();
        if (photoCount > 0 && photoBackType != 4) {
            text.append(getString(R.string.photo_count_photo, photoCount));
            if (videoCount > 0) {
                text.append("，");
                text.append(getString(R.string.photo_count_video, videoCount));
            }
        } else if (videoCount > 0 && photoBackType != 2) {
            text.append(getString(R.string.photo_count_video, videoCount));
        }
        return text.toString();
    }

    /**
     * Only the field changes; later launches and dialogs read the new name.
     */
    public void setPresenterAlbumName(String albumName) {
        this.albumName = albumName;
    }

    @Override
    public void onPhotoRemoved(PhotoListModel photoListModel) {
        hideLoading2();
        mPullToRefreshLayout.refreshComplete();
        if (photoListModel != null) {
            ToastUtils.show(getActivity(), photoListModel.getMessage());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
        showNoDataView();
    }

    @Override
    public void hideProgress() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        getActivity().runOnUiThread(() -> refreshCountView());
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * counts[0] and counts[1] go to buildCountText as the photo and video counts.
     */
    private void refreshCountView() {
        hideLoading2();
        photoAdapter.notifyDataSetChanged();
        if (photoAdapter != null && tv_photo_video_count != null) {
            tv_photo_video_count.setVisibility(photoAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            int[] counts = photoAdapter.getFileCounts();
            tv_photo_video_count.setText(buildCountText(counts[0], counts[1]));
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * Request 3010 returns files removed while the group tapped in openPhotoAt (currentDate) was
     * open. Groups and date lists are copied; the lists are new, but the file objects are shared.
     * The returned files are taken out of that date's copy, and the group is updated or dropped.
     * Example: a group of 5 that returns 2 photos and 1 video keeps 2 files, and the totals fall
     * by 2 and 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3010 && resultCode == Activity.RESULT_OK) {
            ArrayList<RemoteFile> mShotList = (ArrayList<RemoteFile>) data.getExtras().get("data");
            if (mShotList != null && mShotList.size() > 0) {
                ArrayList<PhotoBackupCountModel> copyTimeGroups = new ArrayList<>();
                HashMap<String, ArrayList<RemoteFile>> copyphotosByDate = new HashMap<>();
                for (int i = 0; i < timeGroups.size(); i++) {//时间组
                    copyTimeGroups.add(i, timeGroups.get(i));
                }
                for (Map.Entry<String, ArrayList<RemoteFile>> entry : photosByDate.entrySet()) {//当前时间组下的照片
                    ArrayList<RemoteFile> model = new ArrayList<>();
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        model.add(i, entry.getValue().get(i));
                    }
                    copyphotosByDate.put(entry.getKey(), model);
                }
                // currentDate is the time name stored by openPhotoAt for the last tapped group.
                ArrayList<RemoteFile> photosByDate1 = copyphotosByDate.get(currentDate);//当前时间组下的照片
                int selectVideo = 0;
                int selectPhoop = 0;
                for (RemoteFile file : mShotList) {//在时间组删除
                    // Files are counted as videos or photos by the category of their display name,
                    // which decides which total is reduced.
                    if ("video".equals(FileTypeUtils.getCategory(file.getFileNameForDisplay()))) {
                        selectVideo += 1;
                    } else {
                        selectPhoop += 1;
                    }
                    if (photosByDate1 != null) {
                        // List.remove(Object) matches by equals, so the returned objects must
                        // compare equal to those in the list.
                        photosByDate1.remove(file);
                    }
                }
                PhotoBackupCountModel model = null;
                for (PhotoBackupCountModel group : copyTimeGroups) {//时间组
                    // The group is matched by a time name ending with currentDate, not by exact
                    // equality.
                    if (group.getTimeName() != null && currentDate != null && group.getTimeName().endsWith(currentDate)) {
                        model = group;
                        break;
                    }
                }
                // An emptied date loses both its map entry and its group header; otherwise the
                // header's count shrinks to the files left.
                if (photosByDate1 == null || photosByDate1.size() == 0) {
                    copyphotosByDate.remove(currentDate);
                    if (model != null) {
                        copyTimeGroups.remove(model);
                    }
                } else {
                    model.setFileCount(photosByDate1.size());
                }

                if (photoAdapter != null) {
                    photoAdapter.setFolders(copyTimeGroups);
                    photoAdapter.setFolderFiles(copyphotosByDate);

                    if (photoListData != null) {
                        photoListData.setTotalCount(photoListData.getTotalCount() - selectPhoop);
                        int newTotalVideoCount = photoListData.getTotalVideoCount() - selectVideo;
                        photoListData.setTotalVideoCount(newTotalVideoCount);
                        tv_photo_video_count.setText(buildCountText(photoListData.getTotalCount(), photoListData.getTotalVideoCount()));
                    }
                    photoAdapter.notifyDataSetChanged();
                    // The fields are switched to the copies the adapter now holds, so the fields
                    // and the adapter keep using the same instances.
                    timeGroups = copyTimeGroups;
                    photosByDate = copyphotosByDate;
                    if (photoAdapter.getCount() == 0) {
                        showNoDataView();
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        hideEmptyView(root_layout);
                    }
                }
            }
        }
    }

    /**
     * A file counts as cloud when its thumbnail URL is longer than 10 characters, a different test
     * from the http prefix used for download and share. Encrypt, download and share need a cloud
     * file; add and delete need any selection.
     */
    public void updateActionButtons() {
        boolean hasCloud = false;
        for (RemoteFile selectedItem : photoAdapter.getSelectedItems()) {
            if (selectedItem.getThumbUrl() == null || selectedItem.getThumbUrl().length() <= 10) {
                continue;
            }
            hasCloud = true;
        }
        setViewEnabled(tvEncrypt, hasCloud);
        setViewEnabled(tvDownload, hasCloud);
        setViewEnabled(tvShare, hasCloud);
        boolean isEmpty = photoAdapter.getSelectedItems().isEmpty();
        setViewEnabled(tvAdd, !isEmpty);
        setViewEnabled(tvDelete, !isEmpty);
    }

    /**
     * Disabled buttons are drawn at half opacity as well as made unclickable.
     */
    public void setViewEnabled(TextView tv, boolean isEnabled) {
        if (tv == null) return;
        if (isEnabled) {
            tv.setEnabled(true);
        } else {
            tv.setEnabled(false);
        }
        if (isEnabled) {
            tv.setAlpha(1f);
        } else {
            tv.setAlpha(0.5f);
        }
    }

    /**
     * The message is chosen in order: the video-only list (type 4), then the encrypted album types
     * "1" and "6", then the general no-data text.
     */
    protected void showNoDataView() {
        Logger.b("PhotoBackupTimeListActivity", "==handlerDisplayCommsError==");
        hideLoading2();
        tv_photo_video_count.setVisibility(View.GONE);
        String tips;
        if (photoBackType == 4) {// 判断视频
            tips = getString(R.string.photo_video_no_data);
        } else {

            if (TextUtils.equals(albumType, "1") || TextUtils.equals(albumType, "6")) {
                tips = getString(R.string.encrypt_photo_none);
            } else {
                tips = getString(R.string.photo_no_data);
            }

        }
        showEmptyView(root_layout, tips, 0);
    }

    /**
     * Tried in order: a save path that exists on disk plays in the in-app player; a file the
     * adapter marks as local opens in the system's default app. Off Wi-Fi with the mobile-network
     * tip turned on, a confirm dialog comes first; otherwise the video plays online. openPhotoAt
     * calls this only for videos.
     */
    protected void onPhotoClick(RemoteFile file) {
        if (!TextUtils.isEmpty(file.getSavePath()) && new File(file.getSavePath()).exists()) {
            JobDetailVideoPlayerActivity.launch(mContext, file.getSavePath(), new File(file.getSavePath()).getName(), file.getPlayLong());
            return;
        }
        if (EncryptPhotoListAdapter2.isLocalFile(file)) {
            CommonUtils.openFileWithDefault(getActivity(), file.getPickCode(), file.getFileNameForDisplay(), file.getSavePath());
        } else if (!NetworkUtils.isWifiConnected(getActivity().getApplicationContext()) && SettingUtil.getInstance().isMobileNetworkTipEnabled()) {
            // 移动网络下播放视频前提示
            ActionDialog actionDialog = new ActionDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            actionDialog.setup(DialogType.video, (dialog, which) -> onMobileVideoConfirm(file, dialog, which), null);
            actionDialog.show();
        } else {
            playOnlineVideo(file);
        }
    }

    private void onMobileVideoConfirm(RemoteFile file, DialogInterface dialog, int which) {
        playOnlineVideo(file);
    }

    protected void playOnlineVideo(RemoteFile file) {
        new VideoDownloader(getActivity()).startDownload(file);
    }

    /**
     * The adapter gets the same timeGroups and photosByDate instances this fragment fills. Item
     * clicks come back through the PhotoItemListener methods and selection changes through
     * onSelectionChanged.
     */
    private void setupAdapter() {
        Logger.b("PhotoBackupTimeListActivity", "==showPhotoList==");
        mListView.setVisibility(View.VISIBLE);
        Logger.b("PhotoBackupTimeListActivity" + timeGroups.size());
        Logger.b("PhotoBackupTimeListActivity" + photosByDate.size());
        photoAdapter = new EncryptPhotoListAdapter2(getActivity(), this, timeGroups, photosByDate, "", albumType);
        mListView.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setSelectionListener(this);
    }

    /**
     * Each file with a save path gets that path as its name, source URL, thumbnail URL and
     * extension, so later steps work on the local copy.
     */
    protected void prepareItems(int groupIndex, RemoteFile clickedFile, List<RemoteFile> timelinePhotos) {
        int num = 0;
        Iterator<PhotoBackupCountModel> iterator = timeGroups.iterator();
        while (iterator.hasNext()) {
            num = num + iterator.next().getFileCount();
        }
        Iterator<RemoteFile> iterator2 = timelinePhotos.iterator();
        while (iterator2.hasNext()) {
            RemoteFile shotFile = iterator2.next();
            if (shotFile.getSavePath() != null) {
                shotFile.setFileName(shotFile.getSavePath());
                shotFile.setSourcesUrl(shotFile.getSavePath());
                shotFile.setThumbUrl(shotFile.getSavePath());
                shotFile.setExtension(shotFile.getSavePath());
            }
        }
        if (TextUtils.isEmpty(clickedFile.getFileNameForDisplay())) {
            return;
        }
    }

    /**
     * Rewrites files the same way as prepareItems and gathers every file with a save path into
     * filter.
     */
    protected void prepareMoveItems(int groupIndex, RemoteFile clickedFile, List<RemoteFile> timelinePhotos) {
        int num = 0;
        List<RemoteFile> filter = new ArrayList();


        Iterator<RemoteFile> iterator2 = timelinePhotos.iterator();
        while (iterator2.hasNext()) {
            RemoteFile shotFile = iterator2.next();
            if (shotFile.getSavePath() != null) {
                shotFile.setFileName(shotFile.getSavePath());
                shotFile.setSourcesUrl(shotFile.getSavePath());
                shotFile.setThumbUrl(shotFile.getSavePath());
                shotFile.setExtension(shotFile.getSavePath());
                filter.add(shotFile);
            }
        }

        Iterator<PhotoBackupCountModel> iterator = timeGroups.iterator();
        while (iterator.hasNext()) {
            num = num + iterator.next().getFileCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (encryptPresenter != null) {
            encryptPresenter.setStopped(true);
        }

        if (pictureLoader != null) {
            pictureLoader.release();
        }

        if (uploadItems != null) {
            uploadItems.clear();
            uploadItems = null;
        }
        if (sharePresenter != null) {
            sharePresenter.detach(this);
        }
        destroyPresenter(this);
        detailPresenter.detach(this);
        EventBusUtils.unregisterIfRegistered(this);
    }


    public void onEventMainThread(FlagEvent event) {
        boolean isEnableSlide = event.isEnabled();
    }

    public void onEventMainThread(ClearEvent event) {
    }

    public void onEventMainThread(FileSelectionEvent event) {
    }

    /**
     * Reloads one second later with the loading view. reloadDelayed drops the reload if the
     * fragment has detached in the meantime.
     */
    public void onEventMainThread(SelectedPhotosEvent event) {
        mListView.postDelayed(() -> reloadDelayed(), 1000);
    }

    private void reloadDelayed() {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        reloadPhotos(true);
    }

    /**
     * Maps a tap (group, index in group) to a position in one flat list. Example: groups A with 3
     * loaded files, B with none and C with 4 give a flat list of 7. Tapping C at index 1 gives the
     * offset 3+0=3, so position 4 is C's second file. A position past the end returns without
     * action.
     */
    private void openPhotoAt(int groupIndex, int positionInDate, String unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            String currentTime = "";

            if (timeGroups.get(groupIndex).getTimeName() != null) {
                currentTime = timeGroups.get((groupIndex)).getTimeName();
            }

            // Kept so onActivityResult knows which date group to update.
            currentDate = currentTime;
            ArrayList<RemoteFile> copy0bjects = new ArrayList<>();
            copy0bjects.clear();
            // The flat list is built in group order, skipping dates that have no loaded files. The
            // offset is built from the loaded files of the earlier groups, so both line up.
            for (int i = 0; i < (timeGroups.size()); i++) {
                ArrayList<RemoteFile> filesForDate = photosByDate.get(timeGroups.get(i).getTimeName());
                if (filesForDate != null && !filesForDate.isEmpty()) {
                    copy0bjects.addAll(filesForDate);
                }
            }
            int num = 0;
            for (int i = 0; i < groupIndex; i++) {
                ArrayList<RemoteFile> loadedForDate = photosByDate.get(timeGroups.get(i).getTimeName());
                if (loadedForDate != null) {
                    num = num + loadedForDate.size();
                }
            }
            Logger.b("position:" + positionInDate);
            Logger.b("num:" + num);
            int position = positionInDate + num;
            Logger.b("position:" + position);
            Logger.b("index:" + groupIndex);
            int newPosition = num + positionInDate;
            Logger.b("new position:" + newPosition);
            Logger.b("PhoneList:size:" + copy0bjects.size());
            Logger.b("position:size:" + newPosition);
            if (newPosition >= copy0bjects.size()) {
                return;
            }
            RemoteFile clickedFile = copy0bjects.get(newPosition);
            Logger.b("clickedPhoto:size:" + clickedFile);
            Logger.b("getFileName:size:" + clickedFile.getFileNameForDisplay());
            // Files with a save path are pointed at the local copy; the rest use the thumbnail URL
            // as their name and get no extension.
            if (clickedFile.getSavePath() != null) {
                clickedFile.setFileName(clickedFile.getSavePath());
                clickedFile.setSourcesUrl(clickedFile.getSavePath());
                clickedFile.setThumbUrl(clickedFile.getSavePath());
                clickedFile.setExtension(clickedFile.getSavePath());
            }else{
                clickedFile.setFileName(clickedFile.getThumbUrl());
                clickedFile.setSourcesUrl(clickedFile.getSourcesUrl());
                clickedFile.setThumbUrl(clickedFile.getThumbUrl());
                clickedFile.setExtension(null);
            }
            Logger.b("getFileName:time:" + currentTime);
            Logger.b("getFileName:url:" + clickedFile);
            // Videos open in onPhotoClick. Photos go to prepareItems when localName is empty and
            // to prepareMoveItems when it is set.
            if (clickedFile.isVideo() || TextUtils.isEmpty(localName)) {
                if (clickedFile.isVideo()) {
                    onPhotoClick(clickedFile);
                } else {
                    prepareItems(newPosition, clickedFile, copy0bjects);
                }
            } else {
                //转移移动功能
                prepareMoveItems(newPosition, clickedFile, copy0bjects);
            }
        }
    }


    @Override
    public void onItemClick(View view, int groupIndex, int positionInDate, RemoteFile file) {
        photoAdapter.getFile(groupIndex, positionInDate);
        if (photoAdapter.isSelectMode()) {
            photoAdapter.toggleItemSelected(file);
            updateActionButtons();
        } else {
            if (AppUtils.isFastClick(500)) {
                return;
            }
            root_layout.post(() -> onPhotoItemClick(groupIndex, positionInDate));
        }
    }

    private void onPhotoItemClick(int groupIndex, int positionInDate) {
        openPhotoAt(groupIndex, positionInDate, "");
    }

    @Override
    public void onItemLongClick(View view, int groupIndex, int positionInDate, RemoteFile file) {
        if (photoAdapter.isSelectMode()) {
            return;
        }

        enterEditMode(file);
        updateEditMode();
        updateActionButtons();
    }

    @Override
    public void onSelectionChanged(List<RemoteFile> selectedItems) {
        mTopSelect.setText(getString(photoAdapter.isAllSelected() ? R.string.music_select_none : R.string.music_select_all));
        if (photoAdapter.getSelectedItems().size() > 0) {
            tvSelectTitle.setText(getString(R.string.pic_preview_selected_count, photoAdapter.getSelectedItems().size()));
        } else {
            tvSelectTitle.setText(getString(R.string.please_select_count));
        }
    }

    @Override
    public void getAlbumPhotoListFinish(AlbumListModel model) {
        if (model != null) {
            int type = model.getCount();
            if (type == 1 || type == 6) {
                AlbumItem item = new AlbumItem();
                item.setSpecial(100);
                model.getAlbums().add(0, item);
            }
            onAlbumLoaded(model);
        }
    }

    private void onAlbumLoaded(AlbumListModel unused) {
    }

    @Override
    public void createAlbumFinish(AlbumIdModel model) {
    }

    @Override
    public void getEncryptPhotoListDetailFinish(AlbumDetailModel model, int type, int oprateType, String personName, String relationname) {
        hideLoading();
        if (!model.isState()) {
            ToastUtils.show(getActivity(), model.getMessage());
            return;
        }

        if (oprateType == 1) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.photo_list_detail_move_success), 1);
            getActivity().finish();
        } else if (oprateType == 0) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.photo_list_detail_move_out_success), 1);
            getActivity().finish();
        }
        if (type == 0) {
            if (getActivity() != null) {
                CountEvent.post(type);
                ToastUtils.show(getActivity(), getResources().getString(R.string.file_delete_success), 1);
                getActivity().finish();
                return;
            }
        } else if (type == 1) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.file_delete_success), 1);

        } else if (type == 2) {
            if (getActivity() != null) {
                CountEvent.post(type);
                ToastUtils.show(getActivity(), getResources().getString(R.string.disk_opt_encryption_success), 1);
                getActivity().finish();
                return;
            }
        }
        if (!TextUtils.isEmpty(relationname)) {
            personDetailTitle.setText(relationname);
            photoNumber.setText(personPhotoCount + getResources().getString(R.string.number_photo_count));
            whatRelation.setVisibility(View.VISIBLE);
            tvAddName.setVisibility(View.GONE);
        } else {
            personDetailTitle.setText(getResources().getString(R.string.photo_personal_who));
            photoNumber.setText(getResources().getString(R.string.photo_personal_add_name_detail));
            whatRelation.setVisibility(View.GONE);
            tvAddName.setVisibility(View.VISIBLE);
        }
        CountEvent.post(type);
        if (type == 1) {
            getActivity().finish();
        }
    }

    @Override
    public void changeEncryptPhotoFinish(AlbumDetailModel model) {
        if (model.getAlbum() != null) {
            AlbumInfo album = model.getAlbum();
            personPhotoCount = album.getPhotoCount();
            if (album.getCover() != null) {
                relationId = album.getCover().getImageUri();
            }
            if (!TextUtils.isEmpty(album.getAlbumName())) {
                personDetailTitle.setText(album.getAlbumName());
                photoNumber.setText(album.getPhotoCount() + getResources().getString(R.string.number_photo_count));
                whatRelation.setVisibility(View.VISIBLE);
                tvAddName.setVisibility(View.GONE);

            } else {
                personDetailTitle.setText(getResources().getString(R.string.photo_personal_who));
                photoNumber.setText(getResources().getString(R.string.photo_personal_add_name_detail));
                whatRelation.setVisibility(View.GONE);
                tvAddName.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(album.getAlbumAttr())) {
                tvRelation.setText(album.getAlbumAttr());
                tvRelation.setVisibility(View.VISIBLE);
                whatRelation.setVisibility(View.GONE);
            } else {
                tvRelation.setVisibility(View.GONE);
            }
            // When a face position exists, the cover is loaded as a bitmap and cut to getFaceRect,
            // read as x, y, width and height. If the rectangle does not fit the bitmap,
            // createBitmap throws and the whole cover is shown.
            if (model.getAlbum().getCover() != null && !TextUtils.isEmpty(model.getAlbum().getCover().getFacePosition())) {
                // 有人脸位置时按坐标裁剪头像
                com.bumptech.glide.Glide.with(getActivity())
                        .asBitmap()
                        .load((Object) CacheKeyGlideUrl.from(model.getAlbum().getCover() != null ? model.getAlbum().getCover().getImageUri() : ""))
                        .placeholder(R.drawable.ic_default_loading_circle_pic)
                        .error(R.drawable.ic_default_loading_circle_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(personDetailFace) {
                            @Override
                            protected void setResource(@Nullable Bitmap resource) {
                                try {
                                    int[] cordinate = model.getAlbum().getCover().getFaceRect();
                                    Bitmap bmp = Bitmap.createBitmap(resource, cordinate[0], cordinate[1], cordinate[2], cordinate[3]);
                                    personDetailFace.setImageBitmap(bmp);
                                } catch (Exception e) {
                                    personDetailFace.setImageBitmap(resource);
                                }
                            }
                        });
            } else {
                GlideApp.with(getActivity())
                        .load(CacheKeyGlideUrl.from(model.getAlbum().getCover() != null ? model.getAlbum().getCover().getImageUri() : ""))
                        .placeholder(R.drawable.ic_default_loading_circle_pic)
                        .error(R.drawable.ic_default_loading_circle_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(personDetailFace);
            }
        }
    }

    /**
     * Returns false while the fragment is detached, so the view is read only when added.
     */
    public boolean isRelationVisible() {
        if (isAdded()) {
            return tvRelation.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public String getRelationText() {
        if (isRelationVisible()) {
            return tvRelation.getText().toString();
        }
        return "";
    }

    /**
     * Removes the file from the adapter's data.
     */
    public void addSelectedPhoto(RemoteFile file) {
        photoAdapter.removeFile(file);
    }

    @Override
    public void onDataChanged() {
        if (photoAdapter.getAllFiles().size() == 0) {
            ToastUtils.show(getActivity(), getString(R.string.share_photo_no_empt));
            return;
        }

        selectedPhotos.clear();
        boolean hasCloud = false;
        Iterator<RemoteFile> iterator = photoAdapter.getAllFiles().iterator();
        while (iterator.hasNext()) {
            RemoteFile file = iterator.next();
        }

        if (!hasCloud) {
            ToastUtils.show(getActivity(), getString(R.string.no_cloud_no_share));
        }
    }

    @Override
    public void onPhotoAlbumsUpdated(PhotoAlbumLoader loader, int mediaType, ArrayList<PhotoAlbum> albums) {
        loadingAlbums = false;
        mPullToRefreshLayout.refreshComplete();
        if (albums == null) {
            return;
        }
        List<PhotoItem> list = new ArrayList<>();
        Iterator<PhotoAlbum> iterator = albums.iterator();
        while (iterator.hasNext()) {
            PhotoAlbum album = iterator.next();
            if (TextUtils.equals(album.path, localPath)) {
                list.addAll(album.items);
                break;
            }
        }

        if (!list.isEmpty()) {
            Iterator<PhotoItem> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                PhotoItem image = iterator2.next();
                if (loadedPictures.contains(image)) {
                    continue;
                }

                // time is in seconds, so it is multiplied by 1000 to get milliseconds. The
                // long literal keeps the product from overflowing an int.
                String date = DateFormatUtils.formatCompactDate(new Date(image.time * 1000L));
                ArrayList<RemoteFile> filesForDate;
                if (photosByDate.containsKey(date)) {
                    filesForDate = photosByDate.get(date);
                } else {
                    filesForDate = new ArrayList<>();
                    photosByDate.put(date, filesForDate);
                }
                filesForDate.add(new RemoteFile(image));
                loadedPictures.add(image);
            }

            Iterator<String> iterator3 = photosByDate.keySet().iterator();
            while (iterator3.hasNext()) {//处理日期分组
                String photo = iterator3.next();
                PhotoBackupCountModel photoGroup = new PhotoBackupCountModel(photo, photosByDate.get(photo).size(), 0);
                photoGroup.setLoadState(LoadState.loaded);
                // indexOf relies on PhotoBackupCountModel.equals to find an existing group for
                // this key. A match keeps the existing object and only updates its count.
                int index = timeGroups.indexOf(photoGroup);
                if (index >= 0) {
                    photoGroup = timeGroups.get(index);
                    photoGroup.setFileCount(photosByDate.get(photo).size());
                } else {
                    timeGroups.add(photoGroup);
                }
            }
            Collections.sort(timeGroups, (l1, l2) -> comparePhotoGroups(l1, l2));
        }
        photoAdapter.notifyDataSetChanged();
        tv_photo_video_count.setVisibility(View.VISIBLE);

        int[] counts = photoAdapter.getFileCounts();
        tv_photo_video_count.setText(buildCountText(counts[0], counts[1]));
    }

    /**
     * Sorts newest first by parsing the group names as ints. Example: names 120 and 95 give 95-120
     * = -25, so 120 comes first. A non-numeric name throws NumberFormatException. The subtraction
     * cannot overflow while both values are non-negative.
     */
    private static int comparePhotoGroups(PhotoBackupCountModel group1, PhotoBackupCountModel group2) {
        int time1 = Integer.parseInt(group1.getTimeName());
        int time2 = Integer.parseInt(group2.getTimeName());
        return time2 - time1;
    }

    @Override
    public void onConfirm(int count) {
        boolean isMaster = false;
        for (RemoteFile photo : photoAdapter.getSelectedItems()) {
            System.out.println("当前擅自的照片是:" + photo.isCloudSwitch());
            if (photo.getThumbUrl() != null && photo.getThumbUrl().length() > 10) {
                isMaster = true;
            }
            photo.setExtension(photo.getSavePath());
        }

        if (isMaster) {
            shotManager.deleteShotFilesFrom(photoAdapter.getSelectedIdsString(), true);
        } else {//本地
            System.out.println("当前擅自的照片是1:" + photoAdapter.getSelectedItems().size());
            FileDeleteManager deleteManager = new FileDeleteManager();
            deleteManager.setListener(this);
            deleteManager.startDelete(photoAdapter.getSelectedItems(), photoAdapter.getSelectedItems().size());
        }
    }

    @Override
    public void onCancel() {
        exitEditMode();
        updateEditMode();
    }

    @Override
    public void onAllDeleted() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(() -> exitEditModeOnUi());
        reloadPhotoList();
    }

    private void exitEditModeOnUi() {
        exitEditMode();
        updateEditMode();
    }

    @Override
    public void onDeleteFailed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> exitEditMode());
    }

    @Override
    public void showFileList(PhotoPlaceholderModel model) {
        if (model.isState()) {
            ToastUtils.show(getActivity(), getString(R.string.note_category_move_success), 1);
            refreshAfterOperation();
            resetScrollState();
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (!TextUtils.equals("5", albumType)) {
                            reloadPhotos(true);
                        }
                    }
                }
            }, 500);
        } else {
            ToastUtils.show(getActivity(), getString(R.string.note_category_move_fail), 2);
        }
    }

    @Override
    public void onPhotoActionDone() {

        refreshAfterDownload();
    }

    public void setEditModeListener(EditModeListener listener) {
        editModeListener = listener;
    }

    public boolean isEditMode() {
        if (photoAdapter != null) {
            return photoAdapter.isSelectMode();
        }
        return false;
    }

    public void cancelEditIfActive() {
        if (photoAdapter != null && photoAdapter.isSelectMode()) {
            exitEditMode();
        }
    }

    /**
     * toggleSelectMode flips the state, so this enters edit mode only when called outside it, as
     * onItemLongClick ensures. The floating button and the count line are hidden while editing.
     */
    private void enterEditMode(RemoteFile file) {
        photoAdapter.toggleSelectMode();
        photoAdapter.toggleItemSelected(file);
        layoutPhotoAction.setVisibility(View.VISIBLE);
        edit_toolbar.setVisibility(View.VISIBLE);
        mFloatingActionButtonMenu.setVisibility(View.GONE);
        tv_photo_video_count.setVisibility(View.GONE);
    }

    /**
     * Also a flip, so it leaves edit mode only when called while in it. The count line returns
     * only if the adapter still has rows.
     */
    private void exitEditMode() {
        photoAdapter.toggleSelectMode();
        layoutPhotoAction.setVisibility(View.GONE);
        edit_toolbar.setVisibility(View.GONE);
        updateFabVisibility();
        if (photoAdapter.getCount() > 0) {
            tv_photo_video_count.setVisibility(View.VISIBLE);
            int[] counts = photoAdapter.getFileCounts();
            tv_photo_video_count.setText(buildCountText(counts[0], counts[1]));
        }
    }

    /**
     * Position codes select the step. 139 finishes an operation, clears the helper's temp files
     * and reloads. 140 finishes without reloading. 1 shows the encrypt progress message. 2 only
     * leaves edit mode.
     */
    public void onEventMainThread(ProgressUpdateEvent event) {
        if (event != null) {
            if (event.getPosition() == 139) {
                Logger.b("FileRefreshCacheEvent" + event.toString());
                hideLoading();
                ToastUtils.show(getActivity(), event.getMessage(), 1);
                refreshAfterOperation();
                if (downloadHelper != null) {
                    downloadHelper.clearTempFiles();
                }
                reloadPhotoList();
            } else if (event.getPosition() == 140) {
                hideLoading();
                ToastUtils.show(getActivity(), event.getMessage(), 1);
                refreshAfterOperation();
            } else if (event.getPosition() == 1) {
                showLoadingMessage(getString(R.string.encrypt_dialog_progress));
            } else if (event.getPosition() == 2) {
                refreshAfterOperation();
            }
        }
    }

    public void onEventMainThread(ProgressEvent event) {
        // The event message is passed to moveAlbum as the target together with the selected ids
        // and action 0.
        if (event != null) {
            if (sharePresenter != null && photoAdapter != null) {
                String removePaths = photoAdapter.getSelectedIds();
                sharePresenter.moveAlbum(event.getMessage(), "", removePaths, 0);
            }
        }
    }

    public void onEventMainThread(ResultEvent event) {
        // Codes 1, 2 and 4 trigger a reload with the loading view; other codes are ignored.
        if (event.getCode() == 2 || event.getCode() == 1 || event.getCode() == 4) {
            reloadPhotos(true);
        }
    }

    @Override
    public void onDelShotFileFinish(DeleteFileResponse response) {
        if (mListView != null && response != null && response.isState()) {
            mListView.postDelayed(() -> onDeleteSuccess(), 1000);
        }
    }

    private void onDeleteSuccess() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ToastUtils.show(getActivity(), getString(R.string.phrase_delete_success), 1);
        refreshAfterOperation();
        reloadPhotoList();
    }

    /**
     * loadPhotoPage runs on the emptied groups before the new group list is requested, and redraws
     * the adapter when hasMore is false. No network check is made here.
     */
    public void reloadPhotoList() {
        timeGroups.clear();
        photosByDate.clear();
        loadPhotoPage();
        encryptPresenter.loadPhotoList(photoBackType, locationType, photosByDate, albumId);
    }

    @Override
    public void onDelShotFileFail(int errCode, String errMsg) {
    }

    private void refreshAfterOperation() {
        if (isEditMode()) {
            exitEditMode();
            updateEditMode();
        }
    }

    /**
     * photoAdapter must exist, since isSelectMode is called on it directly.
     */
    private void updateEditMode() {
        if (editModeListener != null) {
            editModeListener.intoEditMode(photoAdapter.isSelectMode());
        }
    }

    public void openPeopleSearch() {
        SearchPeoplePhotoActivity.launch(getActivity(), albumId, albumName, true, mergeFid);
    }

    /**
     * Clears the stopped flag and, when online, requests both the album detail and the group list.
     */
    public void onEventMainThread(SyncStopEvent event) {
        encryptPresenter.setStopped(false);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            notifyPresenter(albumId, albumType);
            encryptPresenter.loadPhotoList(photoBackType, locationType, photosByDate, albumId);
        }
    }


    /**
     * Confirms, checks the network and sends action 1 for this album.
     */
    public void confirmDelete() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.delete_photos_title))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            ToastUtils.showNetworkError(getActivity());
                        } else {
                            sendPresenterAction(albumId, "", 1, "", -1);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", this.mListView.getFirstVisiblePosition());
        outState.putString("album_id", albumId);
        outState.putString("album_type", albumType);
        outState.putBoolean("create_name", createName);
        outState.putString("album_name", albumName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Confirms, checks the network and sends action 0 for this album.
     */
    public void confirmAddToSecret() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.delete_choose_add_screct_phopo))
                .setMessage(getResources().getString(R.string.delete_choose_add_screct_phopo_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            ToastUtils.showNetworkError(getActivity());
                        } else {
                            sendPresenterAction(albumId, "", 0, "", -1);
                        }
                    }
                })
                .show();
    }


    public void confirmEncrypt() {
        showEncryptConfirm();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; only its buttons close it.
     */
    public void showEncryptConfirm() {
        AlertDialog localAlertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.show_encrypt_dialog_title)
                .setPositiveButton(getString(R.string.ok), this::onEncryptConfirmed)
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(false).create();
        localAlertDialog.show();
    }

    /**
     * Shows the encrypt progress message before sending action 2. A ProgressUpdateEvent with code
     * 139 or 140 hides it.
     */
    private void onEncryptConfirmed(DialogInterface dialog, int which) {
        showLoadingMessage(getString(R.string.encrypt_dialog_progress));
        sendPresenterAction(albumId, "", 2, "", -1);
    }

    private void sendPresenterAction(String albumId, String albumName, int action, String relationname, int visible) {

        if (detailPresenter != null) {
            detailPresenter.updateAlbum(albumId, albumName, action, relationname, visible);
        }
    }

    /**
     * The end group grows by one. When hasMore is false it becomes timeGroups.size(), one past the
     * last index. Example with 10 groups and the view on groups 2 to 4: the range 2..5 is sent, or
     * 2..10 near the bottom.
     */
    final void loadPhotoPage() {
        int startTimeIndex = encryptPresenter.findGroupIndex(firstVisiblePosition, timeGroups);
        int endTimeIndex = encryptPresenter.findGroupIndex(lastVisiblePosition, timeGroups);
        Logger.b("PhotoBackupTimeListActivity", "==onScrollStateChanged==" + firstVisiblePosition + "==" + lastVisiblePosition + "==startTimeIndex:" + startTimeIndex + "==endTimeIndex:" + endTimeIndex);
        if (endTimeIndex < timeGroups.size() - 1) {
            endTimeIndex++;
        }
        if (!hasMore) {
            endTimeIndex = timeGroups.size();
            photoAdapter.notifyDataSetChanged();
        }
        System.out.println("WWWWWWW995:" + photosByDate.toString());
        encryptPresenter.addPhotoDetailInfo(timeGroups, startTimeIndex, endTimeIndex, photosByDate, photoBackType, locationType, albumId);
    }

    public void onEventMainThread(RefreshEvent event) {
        // The scroll range resets, but photosByDate is not cleared before it is passed back to the
        // presenter.
        resetScrollState();
        encryptPresenter.setStopped(false);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            encryptPresenter.loadPhotoList(photoBackType, locationType, photosByDate, albumId);
        }
    }

    /**
     * 100 and -1 are the starting values set at the field declarations.
     */
    public void resetScrollState() {
        lastVisiblePosition = 100;
        firstVisiblePosition = -1;
    }

    public void showRelationDialog(String personId) {
        // relationId is null until changeEncryptPhotoFinish has set it, and then the dialog gets a
        // null image URL.
        personDetailTitle.setText(albumName);
        PeopleRelationDialogFragment relationDialogFragment = new PeopleRelationDialogFragment();
        relationDialogFragment.setPersonId(personId);
        relationDialogFragment.setImageUrl(relationId);
        relationDialogFragment.show(getChildFragmentManager(), PeopleRelationDialogFragment.class.getSimpleName());
    }

    public void showMergeDialog(String personId, String albumId, String albumName, String mergeFid, String mergeCoverFace) {
        PeopleRelationMergeDialog relationDialogFragment = new PeopleRelationMergeDialog();
        relationDialogFragment.setMergeData(personId, albumId, albumName, mergeFid, mergeCoverFace);
        relationDialogFragment.show(getChildFragmentManager(), PeopleRelationMergeDialog.class.getSimpleName());
    }

    @OnClick({R.id.search_ico_layout, R.id.person_seyear})
    public void toSearch() {
        SearchPeoplePhotoActivity.launch(getActivity(), albumId, albumName, false, mergeFid);
    }

    /**
     * Null or empty gives false. Character.isDigit also accepts non-ASCII digits, which the
     * yyyyMMdd parse in bindHeader may then reject.
     */
    public boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void onEventMainThread(FolderNameEvent event) {
        // Shows the new relation text, hides the "what relation" prompt and saves the name through
        // updateAlbum with action -1 and visibility -1.
        if (tvRelation != null) {
            tvRelation.setText(event.getFolderName());
            tvRelation.setVisibility(View.VISIBLE);
            whatRelation.setVisibility(View.GONE);
            if (detailPresenter != null) {
                detailPresenter.updateAlbum(albumId, albumName, -1, event.getFolderName(), -1);
            }
        }
    }

    /**
     * Only fields change: nothing reloads, and the arguments bundle keeps its old values, which
     * onActivityCreated reads again if the fragment is recreated. localPath is not updated here.
     */
    public void updateFromArguments(String albumType, boolean createName, String albumId, String albumName, boolean mergePhoto, String mergeAlbumFid,
                                    String albumArray, String localName, String mergeFid) {
        this.albumType = albumType;
        this.createName = createName;
        this.albumId = albumId;
        this.albumName = albumName;
        this.mergePhoto = mergePhoto;
        this.mergeAlbumFid = mergeAlbumFid;
        this.localName = localName;

        this.mergeFid = mergeFid;
    }
}
