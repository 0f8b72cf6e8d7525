/*
 * Shows the user's photos and videos as a three-column grid, filtered to local, cloud or both, and
 * runs the actions on a multi-selection: delete, download, share, encrypt, upload and add to
 * album. Data comes from SmartAlbumPresenter through loadCallback, either as a cached PhotoPage or
 * a fresh load, and is pushed into the adapter by showAlbumPhotos. The fields mode, pendingMode,
 * selectedPhotos, selectedPaths and pendingDelete are shared across the dialog callbacks,
 * event-bus handlers and presenter callbacks. A delete usually runs as confirm dialog, then an
 * optional server delete through shotFileManager, then reloadPhotos, and ends with the presenter
 * calling back into loadCallback. The global backup controller and the upload bar child fragment
 * report upload progress, which decides the bar's visibility and the per-item progress shown in
 * the grid.
 */
package com.main.disk.smartalbum.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.mvp.presenter.ShotFilePresenter;
import com.main.common.component.shot.mvp.view.DelShotFileOnlyCloudView;
import com.main.common.component.shot.mvp.view.DelShotFileView;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.file.file.activity.FileShareGuideActivity;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.utils.FileShareUtils;
import com.main.disk.photo.backup.AlbumPhotoPresenter;
import com.main.disk.photo.backup.PhotoBackupController;
import com.main.disk.photo.callback2.AlbumListView;
import com.main.disk.photo.callback2.PhotoBackupStatusView;
import com.main.disk.photo.event.ClearEvent;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.event.ProgressUpdateEvent;
import com.main.disk.photo.event.RefreshAlbumEvent;
import com.main.disk.photo.event.SyncStartEvent;
import com.main.disk.photo.fragment.PhotoUploadBarFragment;
import com.main.disk.photo.fragment.UploadCompleteListener;
import com.main.disk.photo.model.AlbumIdModel;
import com.main.disk.photo.model.AlbumItem;
import com.main.disk.photo.model.AlbumListModel;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.photo.utils.PhotoFileHelper;
import com.main.disk.smartalbum.View.RecyclerViewFastScroller;
import com.main.disk.smartalbum.action.CloudPhotoPreparer;
import com.main.disk.smartalbum.action.DownloadHandler;
import com.main.disk.smartalbum.action.ShareHandler;
import com.main.disk.smartalbum.action.SmartAlbumSwitcher;
import com.main.disk.smartalbum.action.SwitchListener;
import com.main.disk.smartalbum.action.UploadHandler;
import com.main.disk.smartalbum.activity.AlbumActionCallback;
import com.main.disk.smartalbum.activity.AlbumChoiceIntentBuilder;
import com.main.disk.smartalbum.activity.AlbumLoadCallback;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.disk.smartalbum.adapter.SmartAlbumPhotoListAdapter;
import com.main.disk.smartalbum.adapter.SmartPhotoSelectListener;
import com.main.disk.smartalbum.view.SmartAlbumEmptyView;
import com.main.disk.smartalbum.view.SmartAlbumView;
import com.main.disk.smartalbum.contract.DownloadContract;
import com.main.disk.smartalbum.contract.ActionModeListener;
import com.main.disk.smartalbum.contract.PhotoPreparer;
import com.main.disk.smartalbum.contract.SelectionListener2;
import com.main.disk.smartalbum.contract.ShareContract;
import com.main.disk.smartalbum.contract.SmartAlbumSwitchContract;
import com.main.disk.smartalbum.contract.UploadContract;
import com.main.disk.smartalbum.dialog.DeleteLocalPhotoDialog;
import com.main.disk.smartalbum.dialog.DeletePhotoCallback;
import com.main.disk.smartalbum.dialog.DeletePhotoDialog;
import com.main.disk.smartalbum.dialog.MoreDialog;
import com.main.disk.smartalbum.localdata.SmartAlbumLocalDataSource;
import com.main.disk.smartalbum.presenter.remote.SmartAlbumRequests;
import com.main.disk.smartalbum.event.AlbumChangeEvent;
import com.main.disk.smartalbum.event.SmartAlbumDeleteEvent;
import com.main.disk.smartalbum.event.SmartAlbumListEvent;
import com.main.disk.smartalbum.event.SmartAlbumModelEvent;
import com.main.disk.smartalbum.event.SmartAlbumMoveEvent;
import com.main.disk.smartalbum.event.SmartAlbumPhotoEvent;
import com.main.disk.smartalbum.event.SmartAlbumSyncEvent;
import com.main.disk.smartalbum.event.SmartAlbumUpdateEvent;
import com.main.disk.smartalbum.mediasync.PhotoOperation;
import com.main.disk.smartalbum.mediasync.AlbumActionType;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.main.disk.smartalbum.model.PhotoPage;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.main.disk.smartalbum.presenter.SmartAlbumPresenter;
import com.main.disk.smartalbum.presenter.SmartAlbumRepository;
import com.main.disk.smartalbum.stats.SmartAlbumPrefs;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.greenDao.DaoManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 智能相册 照片列表 fragment
 */
public class SmartAlbumPhotoFragment extends BaseCommonFragment implements DelShotFileOnlyCloudView, DelShotFileView, AlbumListView, PhotoBackupStatusView, ActionModeListener {

    /**
     * Holds the upload bar child fragment. setSmartBarVisible toggles its visibility, and the same
     * view is also handed to that child fragment in initView.
     */
    @BindView(R.id.fl_smart_bar)
    View flSmartBar;
    @BindView(R.id.rl_no_photo)
    RelativeLayout rlNoPhoto;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_photo_video_count)
    TextView tvPhotoVideoCount;
    @BindView(R.id.tv_no_photo)
    TextView tvNoPhoto;
    @BindView(R.id.btn_setting)
    Button btnSetting;
    @BindView(R.id.fast_scroller)
    RecyclerViewFastScroller fastScroller;
    @BindView(R.id.iv_on_photo)
    ImageView ivOnPhoto;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.tv_no_photo_tip)
    TextView tvNoPhotoTip;
    /**
     * Created in restoreState. It owns both the list items and the selection state that
     * enterSelectMode reads back through getSelectedModels.
     */
    SmartAlbumPhotoListAdapter adapter;
    /**
     * Set only by newInstance and not stored in the arguments bundle, so a fragment instance
     * created any other way leaves it null. Every use checks for null first.
     */
    private SelectionListener2 selectionListener;
    private PhotoUploadBarFragment uploadBarFragment;
    private SmartAlbumPresenter photoLoader;
    private PhotoFileHelper photoFileHelper;
    private AlbumPhotoPresenter albumPresenter;
    private PhotoBackupController backupPresenter;
    /**
     * Set by the ProgressUpdateEvent 139 branch and consumed once by loadCallback.showLoading.
     * When set, that callback posts a SmartAlbumMoveEvent instead of running its delete-success
     * path.
     */
    boolean pendingDelete;
    /**
     * Sha1 values of the selection, captured in refreshUploadingList. The SmartAlbumModelEvent
     * handler clears it and reposts the model when it is non-empty, and onPhotoSelected posts it
     * before opening a preview.
     */
    List<String> selectedPaths = new ArrayList<>();

    /**
     * The arguments bundle stays empty. The listener travels only through the field.
     */
    public static SmartAlbumPhotoFragment newInstance(SelectionListener2 listener) {
        Bundle args = new Bundle();
        SmartAlbumPhotoFragment fragment = new SmartAlbumPhotoFragment();
        fragment.selectionListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_smart_album_photo;
    }

    @Override
    protected void parseArguments(Bundle bundle, Bundle savedInstanceState) {
    }

    /**
     * Registers this fragment as the host activity's ActionModeListener, so select-all and
     * exit-mode requests reach onModeChange and onModeExit. onDetach undoes this for the same
     * activity type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SmartAlbumMainActivity) {
            ((SmartAlbumMainActivity) getActivity()).addOnAllSelectListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof SmartAlbumMainActivity) {
            ((SmartAlbumMainActivity) getActivity()).removeOnAllSelectListener(this);
        }
    }

    @Override
    protected void initView() {
        // Reuses a child fragment already in the container so a second bar is not added. The
        // commit is asynchronous, but setParentView is called on the instance directly, so it does
        // not need to wait for it.
        uploadBarFragment = (PhotoUploadBarFragment) getChildFragmentManager().findFragmentById(R.id.fl_smart_bar);
        if (uploadBarFragment == null) {
            uploadBarFragment = new PhotoUploadBarFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_smart_bar, uploadBarFragment).commit();
        }
        uploadBarFragment.setParentView(flSmartBar);
        fastScroller.setRecyclerView(rvContent);
        fastScroller.setScrollViews(R.layout.smart_album_scroll_item, R.id.tv_date, R.id.iv_scroll);
    }

    /**
     * Wires every collaborator released in onDestroy, then builds the adapter and grid. loadData
     * runs last because it needs both photoLoader and adapter in place.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        initPresenter();
        photoFileHelper = new PhotoFileHelper(getActivity());
        shotFileManager.attach(this);
        backupPresenter = DiskApplication.getInstance().getPhotoBackupController();
        backupPresenter.addListener(this);
        photoLoader = new SmartAlbumPresenter(loadCallback, new SmartAlbumRepository(new SmartAlbumRequests(getActivity()), new SmartAlbumLocalDataSource(getActivity())));


        adapter = new SmartAlbumPhotoListAdapter(getActivity());
        adapter.setUploadProgressVisible(true);

        // Three columns. After each layout, the fast scroller shows only when the adapter holds
        // more items than are on screen. For example, if positions 0 to 11 are visible, num is 12,
        // so 30 items show the scroller and 10 items hide it.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                int fp = findFirstVisibleItemPosition();
                int lp = findLastVisibleItemPosition();
                int num = lp - fp + 1;
                fastScroller.setVisibility(adapter.getItemCount() > num ? View.VISIBLE : View.GONE);
            }
        };
        // Items of view type 1 span all three columns, and the rest take one cell. The bounds
        // check keeps getItemViewType from being called for a position past the current item
        // count.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < adapter.getItemCount()
                        && (adapter.getItemViewType(position) == 1) ? manager.getSpanCount() : 1;
            }
        });
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);
        loadData();
    }

    private void initPresenter() {
        albumPresenter = new AlbumPhotoPresenter();
        albumPresenter.attach(this);
    }

    /**
     * On a repeat visit, the cached page is drawn immediately, then refreshed with a diff load or
     * a full load depending on the stored diff flag. On the first visit it loads only if
     * isFirstLoadLocal allows it. Otherwise it just shows the loading tip, and a later
     * SmartAlbumUpdateEvent calls loadAllPhotos while the list is still marked unloaded.
     */
    private void loadData() {
        if (photoLoader != null) {
            if (SmartAlbumPrefs.isPhotoListLoaded()) {
                PhotoPage photoPage = SmartAlbumNavigator.loadListCache();
                if (photoPage != null) {
                    showAlbumPhotos(photoPage);
                }
                boolean isDiff = SmartAlbumPrefs.hasPhotoDiffParams();
                if (isDiff) {
                    loadCloudPhotos();
                } else {
                    loadAllPhotos();
                }
            } else {
                boolean canLoad = SmartAlbumPrefs.isFirstLoadLocal();
                Logger.c("initRequest：" + canLoad);
                if (canLoad) {
                    loadAllPhotos();
                } else {
                    showLoadingTip(true);
                }
            }
        }
    }

    private void loadCloudPhotos() {
        // Diff load for the combined mode, with the same 0 and 5000 bounds that loadAllPhotos
        // uses.
        photoLoader.loadDiffPhotos(AlbumActionType.SWITCH_LOCAL_CLOUD.getCode(), true, 0, 5000);
    }

    private void loadAllPhotos() {
        // Full load with -1 as the first argument, 0 and 5000 as the bounds.
        photoLoader.loadPhotoList(-1, 0, 5000);
    }

    /**
     * Does nothing once the fragment has no activity. It passes true, true to showProgressDialog
     * until the album menu has been shown, and false, false afterwards.
     */
    private void showLoadingTip(boolean showTip) {
        Context context = getActivity();
        if (context != null) {
            if (showTip) {
                if (!UserSettingPrefs.isAlbumMenuShown(getActivity())) {
                    showProgressDialog(getString(R.string.loading_tip), true, true);
                } else {
                    showProgressDialog(getString(R.string.loading_tip), false, false);
                }
            } else {
                dismissProgress();
            }
        }
    }

    /**
     * Presenter callbacks. showLoading handles the end of a delete-and-reload: with pendingDelete
     * set it only posts a move event; otherwise it shows the success toast, leaves select mode,
     * prunes the backup count and reloads the current mode.
     */
    private final SmartAlbumView loadCallback = new SmartAlbumEmptyView() {

        @Override
        public void showLoading() {
            dismissProgress();
            if (pendingDelete) {
                pendingDelete = false;
                SmartAlbumMoveEvent.post();
            } else {
                ToastUtils.showResource(getActivity(), R.string.delete_success, 1);
                exitSelectMode();
                refreshBackupCount();
                switchMode(mode);
            }

        }

        @Override
        public void showAlbumDetailState(PhotoPage photoPage, boolean isLocal) {
            // Only pages reported as local are written to the list cache that loadData reads on
            // the next visit.
            if (isLocal) {
                SmartAlbumNavigator.saveListCache(photoPage);
            }
            showAlbumPhotos(photoPage);
        }

        @Override
        public void updateAlbum(PhotoPage photoPage) {
            // Caches the new page, then reloads whatever mode is current so the view matches the
            // cache.
            SmartAlbumNavigator.saveListCache(photoPage);
            switchMode(mode);
        }

        @Override
        public void showAlbumDetail(PhotoPage photoPage) {
            showAlbumPhotos(photoPage);
        }
    };

    //同步数据
    public void onEventMainThread(SmartAlbumModelEvent event) {
        // In combined mode the event's model is shown directly. If a backup start captured
        // selected sha1 values, they are dropped and the model is forwarded as a
        // SmartAlbumPhotoEvent. Other modes ignore the model and reload their own page.
        if (mode == AlbumActionType.SWITCH_LOCAL_CLOUD.getCode()) {
            if (selectedPaths != null && selectedPaths.size() > 0) {
                selectedPaths.clear();
                SmartAlbumPhotoEvent.post(event.getModel());
            }
            showAlbumPhotos(event.getModel());
        } else {
            switchMode(mode);
        }
    }


    /**
     * Current view filter code, starting as combined. It is changed only by switchMode and read by
     * the empty view, preview launch, backup switch and reload handlers.
     */
    int mode = AlbumActionType.SWITCH_LOCAL_CLOUD.getCode();

    public void onEventMainThread(FlagEvent event) {
        if (event.isEnabled()) {
            SmartAlbumMoveEvent.post();
        }
    }

    public void onEventMainThread(RefreshAlbumEvent event) {
        if (isAdded() && flSmartBar != null) {
            // Hides the bar once the global backup list is empty. The check on isAdded and
            // flSmartBar skips events that arrive before the view exists or after the fragment
            // leaves.
            if (PhotoBackupChecker.photoBackupFiles.size() <= 0) {
                setSmartBarVisible(false);
            }
        }
    }

    public void onEventMainThread(ClearEvent event) {
        SmartAlbumMoveEvent.post();
    }

    public void onEventMainThread(AlbumChangeEvent event) {
        exitSelectMode();
    }

    /**
     * Releases everything restoreState attached. albumPresenter.detach runs unconditionally, so it
     * needs restoreState to have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        backupOperation.release();
        EventBusUtils.unregisterIfRegistered(this);
        shotFileManager.detach(this);
        if (photoLoader != null) {
            photoLoader.release();
        }
        albumPresenter.detach(this);

        if (backupPresenter != null) {
            backupPresenter.removeListener(this);
        }
    }

    @Override
    protected void initData() {
        // Uses adapter and uploadBarFragment, so it must run after initView and restoreState have
        // created them.
        fastScroller.setOnRecyclerViewScrollListener(offset -> onScrollChanged(offset));
        adapter.setListener(new SmartPhotoSelectListener() {
            @Override
            public void onAllSelected(boolean selected) {
                if (selected) {
                    enterSelectMode();
                } else {
                    exitSelectMode();
                }
            }

            @Override
            public void onPhotoSelected(boolean isSelectMode, int pos, SmartAlbumPhotoModel model) {
                // While selecting, a tap only recomputes the selection counts. Outside select mode
                // it opens the preview with the whole item list and the current mode, after
                // forwarding any captured sha1 list.
                if (isSelectMode) {
                    enterSelectMode();
                } else {
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        SmartAlbumListEvent.post(selectedPaths);
                    }
                    //预览大图
                    SmartAlbumNavigator.launchPreview(getActivity(), model, mode, adapter.getItems());
                }
            }
        });
        scrollBackLayout.setup();
        if (getActivity() != null) {
            ((SmartAlbumMainActivity) getActivity()).setOnSwitchModeListener(new AlbumLoadCallback() {
                @Override
                public void onStart() {
                    switchMode(AlbumActionType.SWITCH_CLOUD.getCode());
                }

                @Override
                public void onProgress() {
                    switchMode(AlbumActionType.SWITCH_LOCAL.getCode());
                }

                @Override
                public void onFinish() {
                    switchMode(AlbumActionType.SWITCH_LOCAL_CLOUD.getCode());
                }
            });
            ((SmartAlbumMainActivity) getActivity()).setOnBottomOperationListener(new AlbumActionCallback() {
                @Override
                public void onSelectAll() {
                    cleanUpLocalPhotos();
                }

                @Override
                public void onCancelSelect() {
                    deletePhotos(AlbumActionType.SWITCH_LOCAL_CLOUD.getCode());
                }

                @Override
                public void onDelete() {
                    copyPhotos();
                }

                @Override
                public void onDownload() {
                    showSortDialog();
                }

                @Override
                public void onShare() {
                    uploadPhotos();
                }
            });
            ((SmartAlbumMainActivity) getActivity()).setOnOpenWindowListener(this::movePhotos);
            // When the upload bar reports completion, backup is switched off through
            // disableBackup.
            uploadBarFragment.setUploadCompleteListener(new UploadCompleteListener() {
                @Override
                public void onComplete() {
                    disableBackup();
                }
            });
        }

        // Clicks on the empty-state button are throttled before startBackup runs, so rapid taps do
        // not start several switches.
        RxUtils.onThrottledClick(btnSetting, unused -> startBackup(unused));
    }


    /**
     * Ignored in select mode. Scrolling forward past the second row force-hides the bar and, when
     * backup is open with files queued, tells the activity to show its own backup indicator.
     * Returning to the very top undoes both. The cast works because GridLayoutManager extends
     * LinearLayoutManager.
     */
    private void onScrollChanged(float offset) {
        if (adapter.isSelectMode()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (offset > 0 && firstVisiblePosition > 1) {
            uploadBarFragment.setForceHidden(true);
            setSmartBarVisible(false);
            if (!DiskApplication.getInstance().getPhotoBackupChecker().isBackupClosed()
                    && PhotoBackupChecker.photoBackupFiles.size() > 0) {
                ((SmartAlbumMainActivity) getActivity()).setBackUp(true);
            }
        }

        if (offset <= 0 && firstVisiblePosition == 0) {
            uploadBarFragment.setForceHidden(false);
            setSmartBarVisible(PhotoBackupChecker.photoBackupFiles.size() != 0 || PhotoBackupChecker.pendingBackupFiles.size() != 0);
            if (!DiskApplication.getInstance().getPhotoBackupChecker().isBackupClosed()) {
                ((SmartAlbumMainActivity) getActivity()).setBackUp(false);
            }
        }
    }

    private void disableBackup() {
        // Marks backup closed before scheduling a check, so the check already sees the closed
        // state. The activity indicator is then cleared and a move event is posted.
        DiskApplication.getInstance().getPhotoBackupChecker().setBackupClosed(true);
        DiskApplication.getInstance().getPhotoBackupChecker().scheduleCheck(true, false);
        ((SmartAlbumMainActivity) getActivity()).setBackUp(false);
        SmartAlbumMoveEvent.post();
    }

    /**
     * One switcher per fragment, reused by every click and released in onDestroy.
     */
    private SmartAlbumSwitchContract backupOperation = new SmartAlbumSwitcher();

    private void startBackup(Void unused) {
        // A new listener replaces the previous one on every click. onRecoverComplete and
        // onLocalSwitch post their progress dialog to the UI thread, while onCloudSwitch touches
        // the bar view directly.
        backupOperation.setSwitchListener(new SwitchListener() {
            @Override
            public void onRecoverComplete() {
                if (getActivity() != null) {
                    //回到主线程刷新
                    getActivity().runOnUiThread(() -> showLoadingOnUi());
                }
            }

            @Override
            public void onCloudSwitch() {
                if (getActivity() != null) {
                    setSmartBarVisible(true);
                }
            }

            @Override
            public void onLocalSwitch() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showLoadingAfterClose());
                }
                SmartAlbumMoveEvent.post();
            }

            @Override
            public void onSwitchComplete() {

            }

            private void showLoadingOnUi() {
                showProgress(getString(R.string.loading_tip));
            }

            private void showLoadingAfterClose() {
                showProgress(getString(R.string.loading_tip));
            }
        });
        // Switches based on the filter currently shown, handing over the upload bar so the
        // switcher can drive it.
        backupOperation.switchMode(getActivity(), mode, uploadBarFragment);
    }

    /**
     * Snapshot of the adapter selection, rebuilt only in enterSelectMode. Every action below reads
     * it, and exitSelectMode does not clear it, so it keeps the last selection until select mode
     * is entered again.
     */
    private List<SmartAlbumPhotoModel> selectedPhotos = new ArrayList<>();

    final void showSortDialog() {
        // The dialog receives the current selection and reports one PhotoOperation back through
        // dispatchAction.
        MoreDialog moreDialog = new MoreDialog(getActivity(), selectedPhotos);
        moreDialog.setListener(operation -> dispatchAction(operation));
        moreDialog.show();
    }

    private void dispatchAction(PhotoOperation operation) {
        // Unlisted operations fall through to default and do nothing.
        switch (operation) {
            case DELETE_CLOUD:
                deleteCloudPhotos();
                break;
            case DELETE_PHONE:
                deleteLocalPhotos();
                break;
            case SHARE:
                sharePhotos();
                break;
            case ENCRYPT:
                encryptPhotos();
                break;
            default:
                break;
        }
    }

    /**
     * The mode handed to photoLoader.addPhotos by reloadPhotos. The delete confirm path,
     * switchToLocal and the ProgressUpdateEvent 139 branch set it before reloading.
     */
    int pendingMode = AlbumActionType.SWITCH_LOCAL_CLOUD.getCode();

    private void deletePhotos(int actionType) {
        // A selection of exactly one video replaces the requested type with DELETE_SINGLE_VIDEO.
        // For example, one video with SWITCH_CLOUD opens the dialog as DELETE_SINGLE_VIDEO; any
        // other selection keeps actionType.
        int type = (selectedPhotos.size() == 1 && selectedPhotos.get(0).isVideo()
        ) ? AlbumActionType.DELETE_SINGLE_VIDEO.getCode() : actionType;
        DeletePhotoDialog dialog = new DeletePhotoDialog(getActivity(), type, selectedPhotos.size());
        dialog.setListener(new DeletePhotoCallback() {
            @Override
            public void onConfirm(int mode) {
                showProgress(getString(R.string.loading_tip));
                pendingMode = mode;
                if (mode == AlbumActionType.SWITCH_LOCAL_CLOUD.getCode() || mode == AlbumActionType.DELETE_SINGLE_VIDEO.getCode()) {
                    pendingMode = AlbumActionType.SWITCH_LOCAL_CLOUD.getCode();
                    deleteCloudFiles();
                } else if (mode == AlbumActionType.SWITCH_LOCAL.getCode()) {
                    // reload
                    reloadPhotos();
                } else if (mode == AlbumActionType.SWITCH_CLOUD.getCode()) {
                    deleteCloudFilesOnly();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Stores the code before loading, so callbacks arriving from loadPage already read the new
     * mode.
     */
    private void switchMode(int modeCode) {
        mode = modeCode;
        photoLoader.loadPage(modeCode);
    }

    final void uploadPhotos() {
        // Needs a network connection. The album list comes back through getAlbumPhotoListFinish,
        // which opens the add-to-album picker.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        if (albumPresenter != null) {
            albumPresenter.loadAlbumPhotos(1);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    private ShareContract shareOperation = new ShareHandler();

    private void sharePhotos() {
        // shareFiles is passed in and later read by the SendModelEvent handler when the event
        // carries no send model.
        shareOperation.setCancelListener(() -> exitSelectMode());
        shareOperation.shareFiles(getActivity(), selectedPhotos, shareFiles, false, true);
    }

    private PhotoPreparer encryptOperation = new CloudPhotoPreparer();

    public void encryptPhotos() {
        // Encryption progress comes back as ProgressUpdateEvent positions 1, 2, 139 and 140.
        encryptOperation.prepare(getActivity(), selectedPhotos, photoFileHelper);
    }

    public void onEventMainThread(ProgressUpdateEvent progressUpdateEvent) {
        // Position 139 toasts the message, leaves select mode, clears temp files, then reloads as
        // local with pendingDelete set so the reload ends in a move event. Position 140 toasts and
        // leaves select mode. Position 1 shows the encrypt progress dialog, and 2 only leaves
        // select mode. Other positions are ignored.
        if (progressUpdateEvent != null) {
            if (progressUpdateEvent.getPosition() == 139) {
                dismissProgress();
                ToastUtils.show(getActivity(), progressUpdateEvent.getMessage(), 1);
                exitSelectMode();
                if (photoFileHelper != null) {
                    photoFileHelper.clearTempFiles();
                }
                pendingDelete = true;
                pendingMode = AlbumActionType.SWITCH_LOCAL.getCode();
                showProgressDialog(getString(R.string.loading_tip), false, false);
                reloadPhotos();
            } else if (progressUpdateEvent.getPosition() == 140) {
                dismissProgress();
                ToastUtils.show(getActivity(), progressUpdateEvent.getMessage(), 2);
                // 显示正常的列表并取消选中
                exitSelectMode();
            } else if (progressUpdateEvent.getPosition() == 1) {
                showProgress(getString(R.string.encrypt_dialog_progress));
            } else if (progressUpdateEvent.getPosition() == 2) {
                exitSelectMode();
            }
        }
    }

    private ArrayList<RemoteFile> shareFiles = new ArrayList<>();

    public void onEventMainThread(SendModelEvent event) {
        // Acts only when this fragment's activity is the top of the running task. A null send
        // model opens the share guide with shareFiles; otherwise the model is shown through
        // FileShareUtils.
        if (!isTopActivity(getActivity())) {
            return;
        }
        exitSelectMode();
        if (event.getSendModel() == null) {
            FileShareGuideActivity.launchFile(getActivity(), shareFiles, false);
        } else {
            new FileShareUtils().show(getActivity(), event.getSendModel());
        }
    }

    private boolean isTopActivity(Activity activity) {
        // getRunningTasks(1) asks for at most one task, the front one. An empty result counts as
        // not on top.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            return topActivity.equals(activity.getComponentName());
        }
        return false;
    }

    private void deleteCloudPhotos() {
        // Routes through the shared dialog with the cloud type, unless the single-video rule
        // overrides it.
        deletePhotos(AlbumActionType.SWITCH_CLOUD.getCode());
    }

    private void deleteLocalPhotos() {
        // The dialog is constructed with the selection and a completion callback that reloads in
        // local mode.
        new DeleteLocalPhotoDialog(getActivity(), selectedPhotos, () -> switchToLocal());
    }

    private void switchToLocal() {
        pendingMode = AlbumActionType.SWITCH_LOCAL.getCode();
        reloadPhotos();
    }

    final void deleteCloudFiles() {
        // Joins the fileIds of cloud items with commas, then drops the trailing comma. For
        // example, ids 11 and 12 build "11,12," and send "11,12". With no cloud items the server
        // is skipped and the list reloads at once. Success comes back through onDelShotFileFinish,
        // which reloads.
        StringBuilder builder = new StringBuilder();
        boolean isNeedCloud = false;
        for (SmartAlbumPhotoModel model : selectedPhotos) {
            if (model.isCloud()) {
                builder.append(model.getFileId());
                builder.append(",");
                isNeedCloud = true;
            }
        }
        if (isNeedCloud) {
            String str = builder.toString();
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showNetworkError(getActivity());
                dismissProgress();
            } else {
                shotFileManager.deleteShotFilesFrom(str.substring(0, str.length() - 1), true);
            }
        } else {
            reloadPhotos();
        }
    }


    final void deleteCloudFilesOnly() {
        // Checks the network before building the id list. An empty list dismisses the progress and
        // returns, which also keeps substring from being called with an end of -1. Results arrive
        // in onDelShotFileOnlyCloudFinish or onDelShotFileOnlyCloudFail.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            dismissProgress();
        } else {
            StringBuilder builder = new StringBuilder();
            for (SmartAlbumPhotoModel model : selectedPhotos) {
                if (model.isCloud()) {
                    builder.append(model.getFileId());
                    builder.append(",");
                }
            }

            String str = builder.toString();
            if (str.isEmpty()) {
                dismissProgress();
                return;
            }
            shotFileManager.deleteShotFilesOnlyCloud(str.substring(0, str.length() - 1), true);
        }
    }

    final void reloadPhotos() {
        // The presenter receives the selection plus pendingMode. Its completion reaches
        // loadCallback.showLoading, which reads pendingDelete.
        showProgress(getString(R.string.loading_tip));
        photoLoader.addPhotos(selectedPhotos, pendingMode);
    }

    private DownloadContract photoActionOperation = new DownloadHandler();

    public void copyPhotos() {
        // Asks for confirmation before downloading. Select mode is left right away, without
        // waiting for the download.
        photoActionOperation.confirmAndDownload(getActivity(), selectedPhotos);
        exitSelectMode();
    }

    public void movePhotos() {
        // Downloads directly, without the confirm step, and leaves select mode right away.
        photoActionOperation.download(getActivity(), selectedPhotos);
        exitSelectMode();
    }

    private UploadContract localDeleteOperation = new UploadHandler();

    final void cleanUpLocalPhotos() {
        // Select mode is left only when the handler reports completion, not immediately.
        localDeleteOperation.setCompleteListener(() -> exitSelectMode());
        localDeleteOperation.uploadLocalPhotos(getActivity(), selectedPhotos);
    }

    public void onEventMainThread(SmartAlbumDeleteEvent event) {
        // Reloads the current filter after a delete elsewhere.
        switchMode(mode);
    }

    public void onEventMainThread(SmartAlbumSyncEvent event) {
        // Refreshes the bar only while the fragment is attached and the bar exists.
        if (isAdded() && uploadBarFragment != null) {
            uploadBarFragment.refreshStatus();
        }
    }

    public void enterSelectMode() {
        // Recounts from the adapter on every selection change. Null models are skipped in the
        // counts. localCount counts non-cloud items, and cloudNotLocalCount counts any item with
        // no path or no local file. For example, a local file, a cloud item without a path and a
        // cloud item with a local copy give 3, 1 and 1.
        uploadBarFragment.setHidden(true);
        selectedPhotos.clear();
        int selectCount = 0;
        int localCount = 0;
        int cloudNotLocalCount = 0;
        for (SmartAlbumPhotoModel model : adapter.getSelectedModels()) {
            if (model != null) {
                selectCount++;
                if (!model.isCloud()) {
                    localCount++;
                }
                if (TextUtils.isEmpty(model.getPath()) || !model.existsLocally()) {
                    cloudNotLocalCount++;
                }
            }
        }
        fastScroller.setScrollCount(0);
        selectedPhotos.addAll(adapter.getSelectedModels());
        if (selectionListener != null) {
            selectionListener.onSelect(selectCount, localCount, cloudNotLocalCount, adapter.isAllSelected());
        }
        if (selectionListener != null) {
            selectionListener.onSelectModeChange(true);
        }
        setSmartBarVisible(false);
        tvPhotoVideoCount.setVisibility(View.GONE);
    }

    /**
     * Restores the bar only when the backup or pending list still holds files. selectedPhotos is
     * left untouched.
     */
    final void exitSelectMode() {
        adapter.setSelectMode(false);
        uploadBarFragment.setHidden(false);
        setSmartBarVisible(PhotoBackupChecker.photoBackupFiles.size() != 0 || PhotoBackupChecker.pendingBackupFiles.size() != 0);
        tvPhotoVideoCount.setVisibility(View.VISIBLE);
        if (selectionListener != null) {
            selectionListener.onSelectModeChange(false);
        }
    }

    public void onEventMainThread(SmartAlbumUpdateEvent event) {
        // Reloads the current filter once the list has been marked loaded. Before that it runs the
        // first full load that loadData may have skipped.
        if (SmartAlbumPrefs.isPhotoListLoaded()) {
            switchMode(mode);
        } else {
            loadAllPhotos();
        }
    }

    private void showAlbumPhotos(PhotoPage page) {
        // Always dismisses any progress dialog first. The count text is built from the page total
        // and offset, with "、" as separator.
        dismissProgress();
        List<SmartAlbumPhotoModel> photoList = page.getPhotos();
        adapter.replaceAll(photoList);
        updateEmptyView(photoList.isEmpty());
        tvPhotoVideoCount.setText(SmartAlbumNavigator.buildCountText(getActivity(), page.getTotal(), page.getOffset(), "、"));
    }

    @Override
    public void onModeExit() {
        exitSelectMode();
    }

    @Override
    public void onModeChange(boolean all) {
        // Marks every item or none, then recomputes the counts and selection snapshot.
        adapter.checkAll(all);
        enterSelectMode();
    }

    // 删除成功时
    @Override
    public void onDelShotFileFinish(DeleteFileResponse data) {
        // Cloud copies are gone, so the reload through reloadPhotos finishes the combined delete.
        reloadPhotos();
    }

    // 删除失败时
    @Override
    public void onDelShotFileFail(int errorCode, final String msg) {
        // Only dismisses and toasts; selection and select mode stay as they were.
        dismissProgress();
        ToastUtils.show(getActivity(), msg, 2);
    }

    @Override
    public void createAlbumFinish(AlbumIdModel model) {

    }

    @Override
    public void getAlbumPhotoListFinish(AlbumListModel model) {
        // A null model does nothing. When the count is exactly 1 or 6, an AlbumItem marked special
        // 100 is inserted at index 0 before the picker opens; other counts pass through unchanged.
        if (model == null) {
            return;
        }
        int count = model.getCount();
        if (count == 1 || count == 6) {
            AlbumItem albumEntity = new AlbumItem();
            albumEntity.setSpecial(100);
            model.getAlbums().add(0, albumEntity);
        }
        showAddToAlbumDialog(model);
    }

    private void showAddToAlbumDialog(AlbumListModel model) {
        // The picker gets the album list and the current selection, with encryption turned off.
        new AlbumChoiceIntentBuilder(getContext()).setTitle(R.string.music_manage_add)
                .setEncrypted(false).setPhotoList(model.getAlbums()).setSmartPhotoList(selectedPhotos).launch();
    }

    @Override
    public void onDelShotFileOnlyCloudFinish(DeleteFileResponse data) {
        // A cloud-only delete posts a move event instead of reloading, then toasts and leaves
        // select mode.
        SmartAlbumMoveEvent.post();
        ToastUtils.showResource(getActivity(), R.string.delete_success, 1);
        exitSelectMode();
    }

    @Override
    public void onDelShotFileOnlyCloudFail(int errorCode, String msg) {
        dismissProgress();
        // Uses toast type 1 here, while the full delete failure uses 2.
        ToastUtils.show(getActivity(), msg, 1);
    }

    public void refreshBackupCount() {
        // Removes backup entries whose file no longer exists, using the iterator so the list can
        // shrink while looping. The added count is then what remains plus the pending list. For
        // example, 5 entries with 2 missing and 1 pending give 4.
        Iterator<UploadFile> iterator = PhotoBackupChecker.photoBackupFiles.iterator();
        while (iterator.hasNext()) {
            UploadFile file = iterator.next();
            File localFile = new File(file.getPath());
            if (!localFile.exists()) {
                //本地不存在的自动过滤
                iterator.remove();
            }
        }
        DiskApplication.getInstance().getPhotoBackupChecker().setAddedCount(PhotoBackupChecker.photoBackupFiles.size() + PhotoBackupChecker.pendingBackupFiles.size());
        uploadBarFragment.refreshStatus();
    }

    private void setSmartBarVisible(boolean visible) {
        flSmartBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateEmptyView(boolean empty) {
        // With items present, the empty placeholder hides and the count shows unless select mode
        // is on. When empty, the tip and button depend on the filter. In combined mode there is no
        // button. In local mode the backup button shows only if the database holds local photos.
        // In cloud mode the whole tip hides when local photos exist; otherwise the recover button
        // shows only while backup files are listed.
        if (!empty) {
            rlNoPhoto.setVisibility(View.GONE);
            tvPhotoVideoCount.setVisibility(adapter.isSelectMode() ? View.GONE : View.VISIBLE);
            return;
        }
        rlNoPhoto.setVisibility(View.VISIBLE);
        if (mode == AlbumActionType.SWITCH_LOCAL_CLOUD.getCode()) {
            tvNoPhotoTip.setText(context.getString(R.string.smart_album_cloud_local_no_photos));
            btnSetting.setVisibility(View.GONE);
        } else if (mode == AlbumActionType.SWITCH_LOCAL.getCode()) {
            tvNoPhotoTip.setText(context.getString(R.string.smart_album_local_no_photos));
            if (DaoManager.getInstance().queryLocalPhotos().count() == 0) {
                btnSetting.setVisibility(View.GONE);
                tvNoPhotoTip.setText(context.getString(R.string.smart_album_local_and_cloud_no_photos));
            } else {
                btnSetting.setVisibility(View.VISIBLE);
                btnSetting.setText(context.getString(R.string.smart_album_backups));
            }
        } else if (mode == AlbumActionType.SWITCH_CLOUD.getCode()) {
            if (DaoManager.getInstance().queryLocalPhotos().count() > 0) {
                tvNoPhotoTip.setVisibility(View.GONE);
                btnSetting.setVisibility(View.GONE);
                return;
            }
            tvNoPhotoTip.setText(context.getString(R.string.smart_album_cloud_no_photos));
            if (PhotoBackupChecker.photoBackupFiles.size() == 0) {
                btnSetting.setVisibility(View.GONE);
                tvNoPhotoTip.setText(context.getString(R.string.smart_album_cloud_and_local_photos));
            } else {
                btnSetting.setVisibility(View.VISIBLE);
                btnSetting.setText(context.getString(R.string.smart_album_recove));
            }
        }
    }

    //---------------------自动上传备份begin-------------------------

    private ShotFilePresenter shotFileManager = new ShotFilePresenter();

    @Override
    public void showBackupStatusChange(UploadFile file) {
        Logger.c("showBackupStatusChange");
        if (getActivity() != null && !getActivity().isFinishing()) {
            //回到主线程刷新
            getActivity().runOnUiThread(() -> updateBackupStatus(file));
        }
    }

    private void updateBackupStatus(UploadFile file) {
        adapter.updateItemProgress(file);
    }

    @Override
    public void showBackupStart() {
        Logger.c("showBackupStart");
        if (getActivity() != null && !getActivity().isFinishing()) {
            //回到主线程刷新
            getActivity().runOnUiThread(() -> refreshUploadingList());
            return;
        }
    }

    private void refreshUploadingList() {
        // Stops with a toast when there is no network or when the backup checker disallows the
        // current network. Otherwise it records the sha1 of each selected model, skipping nulls
        // and blank values, then rebinds every row.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        } else if (!DiskApplication.getInstance().getPhotoBackupChecker().isNetworkAllowed()) {
            ToastUtils.showResource(context, R.string.transfer_wait_wifi, 3);
            return;
        }
        selectedPaths.clear();
        for (SmartAlbumPhotoModel model : selectedPhotos) {
            if (model != null && !TextUtils.isEmpty(model.getSha1())) {
                selectedPaths.add(model.getSha1());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * These PhotoBackupStatusView callbacks have empty bodies. Only status change, start and
     * progress touch the list.
     */
    @Override
    public void showBackupFinish() {

    }

    @Override
    public void showBWifiStatusChange() {

    }

    @Override
    public void showBatteryStatusChange() {

    }

    @Override
    public void showBackupPause() {

    }

    @Override
    public void showBackupError(int code, String errorMsg) {

    }

    @Override
    public void showBackProgress(UploadFile file, String sha1, String object_id) {
        Logger.c("showBackProgress");
        if (getActivity() != null && !getActivity().isFinishing()) {
            //回到主线程刷新
            getActivity().runOnUiThread(() -> updateProgress(file));
        }
    }

    private void updateProgress(UploadFile file) {
        adapter.updateItemProgress(file);
    }

    @Override
    public void showBackUpOpenScan() {
    }

    @Override
    public void showBackUpScanFinish() {
    }

    @Override
    public void scanBackUpFolderIng() {
    }

    @Override
    public void scanBackUpFolderFinish() {

    }

    public void onEventMainThread(SyncStartEvent event) {

    }
}
