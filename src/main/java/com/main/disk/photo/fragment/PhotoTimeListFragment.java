/*
 * Shows remote photos and videos grouped by time, backed by two collections: countModels, the
 * group headers in display order, and groupedPhotos, the files of each group by key.
 * onActivityCreated reads the arguments, binds the backup business and runs setupContent, which
 * builds the header, footer, listeners and adapter. The business then reports back through
 * onPhotoAdded, onPhotoRemoved or showProgress, which replace or clear that state and redraw. A
 * grid tap is mapped to an index in one flat list of all files, then opens a video or passes an
 * image on. Scroll and fast-scrollbar helpers write firstVisibleIndex, lastVisibleIndex and
 * countVisible straight into this fragment.
 */
package com.main.disk.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.photo.adpter.PhotoBackupGridAdapter;
import com.main.disk.photo.callback.GridItemClickListener;
import com.main.disk.photo.event.ClearEvent;
import com.main.disk.photo.event.CountEvent;
import com.main.disk.photo.event.FlagEvent;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.model.PhotoListModel;
import com.main.disk.photo.backup.PhotoBackupBusiness;
import com.main.disk.photo.callback2.PhotoSelectionView;
import com.main.disk.photo.callback2.PhotoView2;
import com.main.disk.photo.view.PinnedFastScollHeaderListView;
import com.main.disk.video.download.VideoDownloader;
import com.main.disk.video.event.RefreshEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.ResultEvent;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 图片按时间轴分组显示的列表页面
 */
public class PhotoTimeListFragment extends PhotoBaseFragment implements GridItemClickListener, PhotoSelectionView, PhotoView2 {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.photo_listview)
    PinnedFastScollHeaderListView mListView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * Rebuilt by showPhotoList over the current collections; onActivityResult pushes new lists
     * into it, and the scrollbar listener and PhotoTimeAdapterNotifier read it directly.
     */
    protected PhotoBackupGridAdapter adapter;
    /**
     * Footer holding countView; inflated in initViews and attached to the list in setupListeners,
     * so initViews must run first.
     */
    protected View footerView;
    protected LayoutInflater inflater;
    /**
     * Created or reused only when backType is 15; it also receives forwarded activity results.
     */
    PhotoUploadBarFragment uploadBarFragment;
    TextView countView;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    /**
     * Last model given to onPhotoAdded; its totals are lowered when files come back in a 3010
     * result.
     */
    PhotoListModel photoListModel;
    private PhotoBackupBusiness backupBusiness;
    /**
     * Lives inside the list header and hosts the upload bar fragment; hidden for every backType
     * except 15.
     */
    private FrameLayout barContainer;
    /**
     * Group key of the last tapped cell; onActivityResult removes returned files from this group.
     */
    private String locationKey;
    /**
     * Passed through to the adapter; null unless the fragment was created with
     * newInstanceWithLocation.
     */
    private String locationType;
    /**
     * Each entry's getFileCount is summed in order to turn a (group index, position) tap into a
     * flat index.
     */
    private ArrayList<PhotoBackupCountModel> countModels = new ArrayList<>();
    /**
     * The comparator reverses natural String order, so key "b" iterates before key "a".
     */
    private TreeMap<String, ArrayList<RemoteFile>> groupedPhotos = new TreeMap<>(
            (a, b) -> b.compareTo(a));
    /**
     * Starts at 2; overwritten from photo_back_type. It picks the upload bar, the empty-state text
     * and which counts buildCountText shows.
     */
    private int backType = 2;
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * List position restored after recreation; -1 means nothing to restore, and restoreSelection
     * resets it after one use.
     */
    private int pendingPosition = -1;
    /**
     * Overwritten on every onScroll; resetScrollPosition restores these starting values.
     */
    int lastVisibleIndex = 100;    //屏幕中最后一个可见子项的索引 从0开始算
    int firstVisibleIndex = -1;    //屏幕中第一个可见子项的索引 从0开始算
    boolean countVisible = false; //底部 可见数量

    /**
     * Only photo_back_type is set, so locationType reads as null in onActivityCreated.
     */
    public static PhotoTimeListFragment newInstance(int photoType) {
        PhotoTimeListFragment backupFragment = new PhotoTimeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("photo_back_type", photoType);
        backupFragment.setArguments(bundle);
        return backupFragment;
    }

    /**
     * Fixes photo_back_type at 2 and stores the argument as location_type, which later goes to the
     * adapter.
     */
    public static PhotoTimeListFragment newInstanceWithLocation(String photoType) {
        PhotoTimeListFragment backupFragment = new PhotoTimeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location_type", photoType);
        bundle.putInt("photo_back_type", 2);
        backupFragment.setArguments(bundle);
        return backupFragment;
    }

    /**
     * The business is created only once, and later calls keep it. It must exist before
     * setupContent, which calls setStopped on it.
     */
    protected void attachPresenter(PhotoSelectionView view) {
        // 创建presenter并与view绑定
        if (backupBusiness == null) {
            Logger.b("createAndAttach");
            backupBusiness = (PhotoBackupBusiness) PhotoBackupBusiness.create(view);
        }
    }

    /**
     * Called from onDestroy after the business is marked stopped; does nothing if none was
     * created.
     */
    protected void detachPresenter(PhotoSelectionView view) {
        // 解除presenter与view的绑定关系
        if (backupBusiness != null) {
            Logger.b("destroyMusicPresenter");
            PhotoBackupBusiness.attachView(backupBusiness, view);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachPresenter(this);

        if (getArguments() != null) {
            backType = getArguments().getInt("photo_back_type");
            locationType = getArguments().getString("location_type");
        }
        setupContent(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

    }

    /**
     * Inflates the header, which holds barContainer, and the footer, which holds countView. Only
     * the header is added here; the footer is added in setupListeners.
     */
    public void initViews() {
        inflater = LayoutInflater.from(getActivity());
        footerView = inflater
                .inflate(R.layout.layout_photo_foot, null);
        View headView = inflater.inflate(R.layout.layout_top_bar, null);
        barContainer = (FrameLayout) headView.findViewById(R.id.fl_bar);
        mListView.addHeaderView(headView);
        countView = (TextView) footerView
                .findViewById(R.id.count_bottom);
    }

    /**
     * Each helper keeps a reference to this fragment and reads or writes its fields directly.
     */
    public void setupListeners() {
        mPullToRefreshLayout.setOnRefreshHandler(new PhotoTimeRefreshHandler(this));
        mListView.addFooterView(footerView);
        mListView.setOnScrollListener(new PhotoTimeScrollListener(this));
        mListView.setOnPositionListener(new PhotoTimeScrollbarListener(this));
        autoScrollBackLayout.init();
    }

    /*****
     * 滚动中刚停止时
     */
    final void updateScrollState() {
        int startTimeIndex = backupBusiness.findGroupIndex(firstVisibleIndex, countModels);
        int endTimeIndex = backupBusiness.findGroupIndex(lastVisibleIndex, countModels);
        Logger.b("PhotoBackupTimeListActivity", "==onScrollStateChanged==" + firstVisibleIndex + "==" + lastVisibleIndex + "==startTimeIndex:" + startTimeIndex + "==endTimeIndex:" + endTimeIndex);
        int maxMonth = countModels.size() - 1;
        // Runs when a scroll settles or a fast-scroll drag ends; the grid is redrawn only while
        // countVisible is false.
        if (!countVisible) {
            int ii = countModels.size();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans from the last character backwards. An empty string returns true, and null throws
     * NullPointerException. The scrollbar bubble uses it to decide whether a time can be parsed as
     * yyyyMMdd.
     */
    public boolean isAllDigits(String token) {
        int stringLength = token.length();
        while (--stringLength >= 0) {
            if (!Character.isDigit(token.charAt(stringLength))) {
                return false;
            }
        }
        return true;
    }

    public void onEventMainThread(CountEvent event) {
        //刷新
        refreshList();
    }

    /****
     * 刷新时
     */
    final void refreshList() {
        // Clears the stopped flag first. With no network a toast is shown and the pull-to-refresh
        // indicator is finished here.
        backupBusiness.setStopped(false);
        String titleStr = getString(R.string.photo_timeist_title);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.refreshComplete();
            return;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_fragment_time;
    }

    /**
     * Views, listeners and an empty adapter are set up before any data arrives. With network and
     * no saved state the loader is shown. With saved state only the saved list position is kept,
     * and restoreSelection applies it after the next onPhotoAdded.
     */
    public void setupContent(Bundle savedInstanceState) {
        initViews();
        setupListeners();
        showPhotoList();
        backupBusiness.setStopped(false);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (savedInstanceState == null) {
                showLoading2();//自动显示加载
            } else {
                pendingPosition = savedInstanceState.getInt("position", -1);
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
        if (backType == 15) {
            //备份照片
            barContainer.setVisibility(View.VISIBLE);
            // Looking up the child first reuses an upload bar restored with the fragment instead
            // of adding a second one.
            uploadBarFragment = (PhotoUploadBarFragment) getChildFragmentManager().findFragmentById(R.id.fl_bar);
            if (uploadBarFragment == null) {
                uploadBarFragment = new PhotoUploadBarFragment();
                getChildFragmentManager().beginTransaction().add(R.id.fl_bar, uploadBarFragment).commit();
            }
            uploadBarFragment.setParentView(barContainer);
        } else {
            barContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        countModels.clear();
        groupedPhotos.clear();
        adapter.notifyDataSetChanged();
        mPullToRefreshLayout.refreshComplete();
        showEmptyState();
    }

    @Override
    public void onPhotoAdded(PhotoListModel photoListModel) {
        // Ignored once the fragment is detached, or before initViews has set countView.
        if (getActivity() == null || countView == null) {
            return;
        }
        hideEmptyView(root_layout);
        mPullToRefreshLayout.refreshComplete();
        this.countModels = photoListModel.photoTimeCountList;
        this.backType = backType;
        this.photoListModel = photoListModel;

        countView.setVisibility(View.VISIBLE);
        countView.setText(buildCountText(photoListModel.getTotalCount(), photoListModel.getTotalVideoCount()));

        // Builds a fresh adapter over the new countModels.
        showPhotoList();
        // Runs restoreSelection 30 ms later on the list's handler, after the new adapter has been
        // set.
        mListView.postDelayed(() -> restoreSelection(), 30);
    }

    private void restoreSelection() {
        adapter.notifyDataSetChanged();
        int startTimeIndex = backupBusiness.findGroupIndex(firstVisibleIndex, countModels);

        int endTimeIndex = backupBusiness.findGroupIndex(lastVisibleIndex, countModels);
        Logger.b("PhotoBackupTimeListActivity", "==onScrollStateChanged==" + firstVisibleIndex + "==" + lastVisibleIndex + "==startTimeIndex:" + startTimeIndex + "==endTimeIndex:" + endTimeIndex);

        int maxMonth = countModels.size() - 1;
        if (!countVisible) {
            int ii = countModels.size();
        }
        //再次返回当前位置
        if (pendingPosition > -1) {
            if (mListView != null)
                mListView.setSelection(pendingPosition);
            pendingPosition = -1;
        }
    }

    /**
     * Photos come first. With count 12, videoCount 3 and backType 2, the text is the photo string,
     * a full-width comma, then the video string. With backType 4 photos are never shown, so 12 and
     * 3 give only the video string. With count 0 and videoCount 3, the video string appears unless
     * backType is 2. When both are zero the text is empty.
     */
    private String buildCountText(int count, int videoCount) {
        StringBuilder description = new StringBuilder();
        if (count > 0 && backType != 4) {
            description.append(getString(R.string.photo_count_photo, count));
            if (videoCount > 0) {
                description.append("，");
                description.append(getString(R.string.photo_count_video, videoCount));
            }
        } else if (videoCount > 0 && backType != 2) {
            description.append(getString(R.string.photo_count_video, videoCount));
        }
        return description.toString();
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
        showEmptyState();
    }

    @Override
    public void hideProgress() {
        // 在主线程里刷新列表
        getActivity().runOnUiThread(new PhotoTimeAdapterNotifier(this));
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3010) {
            if (resultCode == Activity.RESULT_OK) {
                @SuppressWarnings("unchecked")
                ArrayList<RemoteFile> files = (ArrayList<RemoteFile>) data.getExtras().get("data");
                if (files != null && files.size() > 0) {
                    // 先备份
                    ArrayList<PhotoBackupCountModel> tmpAlbumModels = new ArrayList<>();
                    TreeMap<String, ArrayList<RemoteFile>> tmpGroupedPhotos = new TreeMap<>((a, b) -> b.compareTo(a));
                    // Only the containers are new; the header and RemoteFile objects are shared
                    // with the originals.
                    for (int i = 0; i < countModels.size(); i++) {
                        tmpAlbumModels.add(i, countModels.get(i));
                    }
                    for (Map.Entry<String, ArrayList<RemoteFile>> entry : groupedPhotos.entrySet()) {
                        ArrayList<RemoteFile> tmpArrayModels = new ArrayList<>();
                        for (int i = 0; i < entry.getValue().size(); i++) {
                            tmpArrayModels.add(i, entry.getValue().get(i));
                        }
                        tmpGroupedPhotos.put(entry.getKey(), tmpArrayModels);
                    }

                    // 从相册组中，找到当前相册，移除文件
                    int deleteCount = 0;
                    int deleteVideoCount = 0;
                    ArrayList<RemoteFile> currentRemoteFiles = tmpGroupedPhotos.get(locationKey);
                    // Each returned file counts as one video or one non-video deletion by its
                    // display name, even if the group does not hold it. For example, 3 files with
                    // 1 video give deleteCount 2 and deleteVideoCount 1. Removal uses
                    // RemoteFile.equals through ArrayList.remove.
                    for (RemoteFile file : files) {
                        if ("video".equals(FileTypeUtils.getCategory(file.getFileNameForDisplay()))) {
                            deleteVideoCount++;
                        } else {
                            deleteCount++;
                        }
                        if (currentRemoteFiles != null) {
                            currentRemoteFiles.remove(file);
                        }
                    }
                    PhotoBackupCountModel currentAlbumModel = null;
                    // Takes the first header whose time name ends with locationKey.
                    for (PhotoBackupCountModel countModel : tmpAlbumModels) {
                        if (countModel.getTimeName() != null && locationKey != null) {
                            if (countModel.getTimeName().endsWith(locationKey)) {
                                currentAlbumModel = countModel;
                                break;
                            }
                        }
                    }
                    // 如果删除后，相册下没有图片，删除这个相册
                    if (currentRemoteFiles == null || currentRemoteFiles.size() == 0) {
                        tmpGroupedPhotos.remove(locationKey);
                        if (currentAlbumModel != null) {
                            tmpAlbumModels.remove(currentAlbumModel);
                        }
                    } else {
                        currentAlbumModel.setFileCount(currentRemoteFiles.size());
                    }
                    if (adapter != null) {
                        adapter.setPhotos(tmpAlbumModels);
                        adapter.setGroupedPhotos(tmpGroupedPhotos);
                        // Totals drop by the counts above: 50 photos and 4 videos, minus 2 and 1,
                        // give 48 and 3. The footer text is then rebuilt.
                        if (photoListModel != null) {
                            photoListModel.setTotalCount(photoListModel.getTotalCount() - deleteCount);
                            photoListModel.setTotalVideoCount(photoListModel.getTotalVideoCount() - deleteVideoCount);
                            countView.setText(buildCountText(photoListModel.getTotalCount(), photoListModel.getTotalVideoCount()));
                        }
                        adapter.notifyDataSetChanged();
                        // 变更list
                        countModels = tmpAlbumModels;
                        groupedPhotos = tmpGroupedPhotos;
                        // getCount reflects the new lists, so an empty adapter switches to the
                        // empty state.
                        if (adapter.getCount() == 0) {
                            showEmptyState();
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            hideEmptyView(root_layout);
                        }
                    }
                }
            }
        }
        // Results reach the upload bar only when it exists; request 7 with RESULT_OK first scrolls
        // the list to the top.
        if (uploadBarFragment != null) {
            if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
                mListView.setSelection(0);//回到顶部
            }
            uploadBarFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showEmptyState() {
        // Hides the loader and the footer count. backType 4 gets the video-specific text, and any
        // other value gets the general one.
        Logger.b("PhotoBackupTimeListActivity", "==handlerDisplayCommsError==");
        hideLoading2();
        countView.setVisibility(View.GONE);
        String ectext = "";
        switch (backType) {
            case 15:
                ectext = getString(R.string.photo_no_data);
                break;
            case 2:
                ectext = getString(R.string.photo_no_data);
                break;
            case 4:
                ectext = getString(R.string.photo_video_no_data);
                break;
            default:
                ectext = getString(R.string.photo_no_data);
                break;
        }
        showEmptyView(root_layout, ectext, 0);
    }

    protected void openPhotoItem(RemoteFile sameDirItem) {
        // Cached files open straight from their saved path. Off Wi-Fi, with the mobile-load
        // setting on, a dialog is shown and its listener starts the download. Otherwise the
        // download starts at once.
        if (sameDirItem.isCached()) {
            String path = sameDirItem.getSavePath();
            String pickCode = sameDirItem.getPickCode();
            String fileName = sameDirItem.getFileNameForDisplay();
            CommonUtils.openFileWithDefault(getActivity(), pickCode, fileName, path);
            return;
        }
        if (!NetworkUtils.isWifiConnected(getActivity().getApplicationContext()) && SettingUtil.getInstance().isMobileLoadAllowed()) {
            // Uses the parent activity when this activity is embedded in one.
            ActionDialog actionDialog = new ActionDialog(getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            actionDialog.configure(DialogType.video, (dialog, which) -> onVideoDialogAction(sameDirItem, dialog, which)
                    , null);
            actionDialog.show();
        } else {
            downloadVideo(sameDirItem);
        }

    }

    /**
     * Ignores which button fired; any call from the dialog listener starts the download.
     */
    private void onVideoDialogAction(RemoteFile sameDirItem, DialogInterface dialog, int which) {
        downloadVideo(sameDirItem);
    }

    protected void downloadVideo(RemoteFile sameDirItem) {
        new VideoDownloader(getActivity()).startDownload(sameDirItem);
    }

    /**
     * Creates a new adapter over the current collections each time. Code that replaces countModels
     * or groupedPhotos must call this or push the lists to the adapter, as onActivityResult does.
     */
    private void showPhotoList() {
        Logger.b("PhotoBackupTimeListActivity", "==showPhotoList==");
        mListView.setVisibility(View.VISIBLE);
        hideLoading2();
        Logger.b("PhotoBackupTimeListActivity" + countModels.size());
        Logger.b("PhotoBackupTimeListActivity" + groupedPhotos.size());
        adapter = new PhotoBackupGridAdapter(getActivity(), this, countModels, groupedPhotos, locationType);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGridItemClick(int position, int index, String timeName) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Remembered so a later 3010 result removes files from this group.
        this.locationKey = timeName;
        ArrayList<RemoteFile> PhoneList = new ArrayList<>();
        PhoneList.clear();
        for (int i = 0; i < countModels.size(); i++) {
            ArrayList<RemoteFile> listPhoto = groupedPhotos.get(countModels.get(i).getTimeName());
            if (listPhoto != null && !listPhoto.isEmpty()) {
                PhoneList.addAll(listPhoto);
            }
        }
        int num = 0;
        for (int ii = 0; ii < index; ii++) {
            num = num + countModels.get(ii).getFileCount();
        }
        Logger.b("position:" + position);
        Logger.b("num:" + num);
        position = position + num;
        int newPosation = position;
        Logger.b("position:" + position);
        Logger.b("index:" + index);
        Logger.b("new position:" + newPosation);
        Logger.b("PhoneList:size:" + PhoneList.size());
        Logger.b("position:size:" + newPosation);
        if (newPosation >= PhoneList.size()) {
            return;
        }
        RemoteFile clickedPhoto = PhoneList.get(newPosation);
        Logger.b("clickedPhoto:size:" + clickedPhoto);
        Logger.b("getFileName:size:" + clickedPhoto.getFileNameForDisplay());
        // Images go to resetGroupCounts and videos to openPhotoItem; other categories and null
        // names do nothing.
        if (clickedPhoto.getFileNameForDisplay() != null) {
            if ("image".equals(FileTypeUtils.getCategory(clickedPhoto.getFileNameForDisplay()))) {
                resetGroupCounts(newPosation, clickedPhoto);
            } else if ("video".equals(FileTypeUtils.getCategory(clickedPhoto.getFileNameForDisplay()))) {
                openPhotoItem(clickedPhoto);
            }
        }
    }

    protected void resetGroupCounts(int position, RemoteFile clickedPhoto) {
        for (PhotoBackupCountModel countModel : countModels) {
            int count = countModel.getFileCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != backupBusiness) {
            backupBusiness.setStopped(true);
        }
        detachPresenter(this);
        EventBusUtils.unregisterIfRegistered(this);
    }

    public void onEventMainThread(FlagEvent event) {
        // Only an enabled flag resumes the business; a disabled one is ignored.
        if (event.isEnabled()) {
            backupBusiness.setStopped(false);
            NetworkUtils.isNetworkAvailable(getActivity());
            return;
        }
    }

    public void onEventMainThread(ClearEvent event) {
        //刷新
        refreshList();
    }

    public void onEventMainThread(ResultEvent event) {
        // Codes 1, 2 and 4 trigger a refresh; any other code is ignored.
        if (event.getCode() == 2 || event.getCode() == 1 || event.getCode() == 4) {
            refreshList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", mListView.getFirstVisiblePosition());
        super.onSaveInstanceState(outState);

    }

    public void onEventMainThread(RefreshEvent videoEvent) {
        // Resets the stored visible range to its starting values before resuming the business.
        resetScrollPosition();
        backupBusiness.setStopped(false);
        NetworkUtils.isNetworkAvailable(getActivity());
        return;
    }

    public void resetScrollPosition() {
        lastVisibleIndex = 100;    //屏幕中最后一个可见子项的索引 从0开始算
        firstVisibleIndex = -1;    //屏幕中第一个可见子项的索引 从0开始算
    }
}
