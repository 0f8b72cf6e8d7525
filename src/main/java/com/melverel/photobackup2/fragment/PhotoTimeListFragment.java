/*
 * Shows backed-up photos and videos in a pull-to-refresh list with pinned headers, grouped by time
 * or by location. Group summaries load first, and the files inside each group are then requested
 * for the groups the user scrolls to. onActivityCreated attaches the presenter, reads the
 * arguments, builds the header and footer and starts loadPhotoRootInfo. The presenter answers
 * through getPhotoRootInfoSuccess, getPhotoRootInfoFailed, getPhotoRootInfoShow and
 * addPhotoDetailInfo. The shared timeGroups list and photoMap feed both the adapter and the
 * presenter, and tapping a cell flattens them to find the file to open.
 */
package com.melverel.photobackup2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.MainTabEvent;
import com.oblefen.androidclient.core.file.FileOpener;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.main.disk.file.file.model.FileItem2;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.photobackup.model.PhotoTimeGroup;
import com.melverel.photobackup.mvp.presenter.PhotoBackupPresenter;
import com.melverel.photobackup.mvp.view.PhotoBackupView2;
import com.melverel.photobackup.listener.PhotoBackupCallback;
import com.melverel.photobackup2.activity.PhotoTimePreviewActivity;
import com.melverel.photobackup2.adpter.PhotoBackupAdapter;
import com.melverel.photobackup2.event.BackupStartedEvent;
import com.melverel.photobackup2.model.PhotoRootInfo;
import com.melverel.photobackup2.listener.callback.PhotoBackupListener;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the presenter's view and as the listener handed to PhotoBackupAdapter in
 * showPhotoList, so grid taps come back through onGridItemClick.
 */
public class PhotoTimeListFragment extends PhotoBaseFragment implements PhotoBackupView2, PhotoBackupCallback, PhotoBackupListener {
    protected LayoutInflater layoutInflater;
    protected PhotoBackupAdapter adapter;
    protected View footerView;
    @BindView(R.id.photo_listview)
    PinnedHeaderListView mListView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    /**
     * Created or reused only when photoBackType is 15; for other types it stays null, so
     * onActivityResult skips forwarding.
     */
    PhotoUploadBarFragment uploadBarFragment;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    /**
     * Holds the last successful root result; its photo and video counts are reduced in place when
     * the preview returns files.
     */
    PhotoRootInfo rootInfo;
    private TextView countText;
    private PhotoBackupPresenter presenter;
    private FrameLayout topBarContainer;
    /**
     * Set by onGridItemClick before the preview opens; onActivityResult uses it to find the group
     * and map entry to shrink.
     */
    private String currentFolderKey;
    /**
     * Replaced by rootInfo.timeGroups on each successful load; the adapter keeps the list object
     * it was built with, so showPhotoList must rebuild the adapter after a swap.
     */
    private ArrayList<PhotoTimeGroup> timeGroups = new ArrayList<PhotoTimeGroup>();
    /**
     * Maps a group key to that group's files; it is passed to every presenter load call and to the
     * adapter, and onGridItemClick reads it by each group's key.
     */
    private HashMap<String, ArrayList<FileItem2>> photoMap = new HashMap<String, ArrayList<FileItem2>>();
    private ArrayList<Object> items = new ArrayList<Object>();
    // 当前列表中可见的最后一条数据的下标
    private int lastVisibleIndex = 100;
    // 当前列表中可见的第一条数据的下标
    private int firstVisibleIndex = -1;
    /**
     * True while the list is longer than one screen and the bottom is not yet reached; when false,
     * detail loading stretches to the last group.
     */
    private boolean hasMoreBelow = false;
    /**
     * Defaults to 2 when no arguments exist; 4 hides the photo count and uses the video empty
     * text, 2 hides a video-only count, and 15 adds the upload bar.
     */
    private int photoBackType = 2;
    private String locationType;
    /**
     * Set from saved state in initData, applied once after the first successful load, then reset
     * to -1.
     */
    private int savedScrollPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_fragment_time;
    }

    /**
     * No "location_type" is stored, so locationType reads back as null in onActivityCreated.
     */
    public static PhotoTimeListFragment newInstanceByType(int photoBackType) {
        PhotoTimeListFragment fragment = new PhotoTimeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("photo_back_type", photoBackType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 按照位置分组的时间列表
     */
    public static PhotoTimeListFragment newInstanceByLocation(String locationType) {
        PhotoTimeListFragment fragment = new PhotoTimeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location_type", locationType);
        // Location lists always use type 2.
        bundle.putInt("photo_back_type", 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 创建并绑定Presenter
    protected void attachPresenter(PhotoBackupView2 backView) {
        // The guard keeps a single presenter if this is called more than once.
        if (presenter == null) {
            LogUtils.log("createAndAttach");
            presenter = (PhotoBackupPresenter) PhotoBackupPresenter.createAndAttach(backView);
        }
    }

    // 解绑并销毁Presenter
    protected void detachPresenter(PhotoBackupView2 backView) {
        if (presenter != null) {
            LogUtils.log("destroyMusicPresenter");
            PhotoBackupPresenter.destroy(presenter, backView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, which calls presenter.setStopped immediately.
        attachPresenter(this);
        // Without arguments the field defaults are kept; both factory methods always set them.
        if (getArguments() != null) {
            photoBackType = getArguments().getInt("photo_back_type");
            locationType = getArguments().getString("location_type");
        }
        initData(savedInstanceState);
        EventBusHelper.register(this);
    }

    /**
     * The header holds the container for the upload bar, and the footer holds the total count
     * text; both are added before showPhotoList sets the adapter.
     */
    public void initViews() {
        layoutInflater = LayoutInflater.from(getActivity());
        footerView = layoutInflater.inflate(R.layout.layout_photo_foot, null);
        View headerView = layoutInflater.inflate(R.layout.layout_top_bar, null);
        topBarContainer = (FrameLayout) headerView.findViewById(R.id.fl_bar);
        mListView.addHeaderView(headerView);
        countText = (TextView) footerView
                .findViewById(R.id.count_bottom);
    }

    public void initListeners() {
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                refreshPhotoList();
            }
        });

        // Added here, before showPhotoList calls setAdapter in initData.
        mListView.addFooterView(footerView);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int senderFirstVisibleItem,
                                 int senderVisibiterCount, int senderTotalItemCount) {
                // These are list positions, which include the header row; presenter.getTimeIndex
                // converts them to group indexes. Example: first 3 with 5 visible gives last 7.
                firstVisibleIndex = senderFirstVisibleItem;
                lastVisibleIndex = senderFirstVisibleItem + senderVisibiterCount - 1;
                // A visible count of zero occurs before layout; the visibility and hasMoreBelow
                // then keep their previous values.
                if (senderVisibiterCount > 0) {
                    // 判断是否满一屏
                    if (senderVisibiterCount >= senderTotalItemCount) {
                        countText.setVisibility(View.GONE);
                        hasMoreBelow = false;
                    } else {
                        countText.setVisibility(View.VISIBLE);
                        hasMoreBelow = true;
                    }
                    // 判断是否拉到底部
                    if ((senderFirstVisibleItem + senderVisibiterCount) >= (senderTotalItemCount - 1)) {
                        // The bottom test compares against total minus one. Example: total 20,
                        // first 14, 5 visible gives 19 ≥ 19, so it counts as the bottom although
                        // the footer row is off screen.
                        hasMoreBelow = false;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Details are requested only once scrolling stops, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int startTimeIndex = presenter.getTimeIndex(firstVisibleIndex,
                            timeGroups);
                    int endTimeIndex = presenter.getTimeIndex(lastVisibleIndex,
                            timeGroups);
                    LogUtils
                            .log("PhotoBackupTimeListActivity",  "==onScrollStateChanged==" + firstVisibleIndex
                                    + "==" + lastVisibleIndex + "==startTimeIndex:" + startTimeIndex
                                    + "==endTimeIndex:" + endTimeIndex);
                    // Prefetches one group past the last visible one. Example: with 10 groups an
                    // end index of 3 becomes 4, while 9 stays 9.
                    if (endTimeIndex < timeGroups.size() - 1) {
                        endTimeIndex++;
                    }
                    // When the whole list fits or the bottom is reached, the request runs up to
                    // the group count, so every trailing group is covered.
                    if (!hasMoreBelow) {
                        endTimeIndex = timeGroups.size();
                        adapter.notifyDataSetChanged();
                    }
                    presenter.loadPhotoDetails(timeGroups, startTimeIndex, endTimeIndex, photoMap,
                            photoBackType, locationType);
                }
            }
        });
        autoScrollBackLayout.attach();
    }

    /**
     * Used by pull-to-refresh and by tab events; without a network the spinner is completed at
     * once instead of waiting for a callback.
     */
    private void refreshPhotoList() {
        // Clears the presenter's stopped flag before loading, as every load path in this class
        // does.
        presenter.setStopped(false);
        getString(R.string.photo_timeist_title);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            presenter.loadPhotoRootInfo(photoBackType, locationType, photoMap);
        } else {
            ToastUtils.showNetworkError(getActivity());
            mPullToRefreshLayout.refreshComplete();
        }

    }

    /**
     * Order matters: views first, then listeners, which add the footer, then showPhotoList binds
     * an adapter to the still-empty data before the load starts.
     */
    public void initData(Bundle savedInstanceState) {
        // 初始化Views
        initViews();
        // 初始化监听器
        initListeners();
        showPhotoList();
        presenter.setStopped(false);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // A fresh start shows the loading indicator, while a restored one skips it and keeps
            // the saved position for getPhotoRootInfoSuccess.
            if (savedInstanceState == null) {
                showLoading();
            } else {
                savedScrollPosition = savedInstanceState.getInt("position", -1);
            }
            presenter.loadPhotoRootInfo(photoBackType, locationType, photoMap);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }

        //上传进度条
        if (photoBackType == 15) {
            topBarContainer.setVisibility(View.VISIBLE);
            // Reuses the child fragment restored by the FragmentManager after recreation, so a
            // second bar is not added into the same container.
            uploadBarFragment = (PhotoUploadBarFragment) getChildFragmentManager().findFragmentById(R.id.fl_bar);
            if (uploadBarFragment == null) {
                uploadBarFragment = new PhotoUploadBarFragment();
                getChildFragmentManager().beginTransaction().add(R.id.fl_bar, uploadBarFragment).commit();
            }
            uploadBarFragment.setContainer(topBarContainer);
        } else {
            topBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPhotoRootInfoFailed() {
        // The adapter was built over these same list and map objects, so clearing them and
        // notifying empties the list on screen.
        timeGroups.clear();
        photoMap.clear();
        adapter.notifyDataSetChanged();
        mPullToRefreshLayout.refreshComplete();
        showNoData();
    }

    @Override
    public void getPhotoRootInfoSuccess(final PhotoRootInfo rootInfo) {
        // The callback can arrive after the fragment has left its activity or before initViews has
        // run; either case is ignored.
        if (getActivity() == null) {
            return;
        }
        if (countText == null) {
            return;
        }

        setContainerView(root_layout);
        mPullToRefreshLayout.refreshComplete();
        // A new list object replaces the old one, so showPhotoList below rebuilds the adapter to
        // see it.
        this.timeGroups = rootInfo.timeGroups;
        if (photoBackType == 15) {
        }
        this.rootInfo = rootInfo;
        countText.setVisibility(View.VISIBLE);
        countText.setText(buildCountText(rootInfo.getPhotoCount(), rootInfo.getVideoCount()));
        showPhotoList();
        // The 30 ms delay lets the new adapter lay out and onScroll refresh the visible indices;
        // before any scroll event the defaults -1 and 100 are used. The range logic then repeats
        // the idle-scroll handling.
        mListView.postDelayed(() -> {
            adapter.notifyDataSetChanged();
            int startTimeIndex = presenter.getTimeIndex(firstVisibleIndex,
                    timeGroups);
            int endTimeIndex = presenter.getTimeIndex(lastVisibleIndex,
                    timeGroups);
            LogUtils
                    .log("PhotoBackupTimeListActivity", "==onScrollStateChanged==" + firstVisibleIndex
                            + "==" + lastVisibleIndex + "==startTimeIndex:" + startTimeIndex
                            + "==endTimeIndex:" + endTimeIndex);
            if (endTimeIndex < timeGroups.size() - 1) {
                endTimeIndex++;
            }
            if (!hasMoreBelow) {
                endTimeIndex = timeGroups.size();
            }
            presenter.loadPhotoDetails(timeGroups, startTimeIndex, endTimeIndex, photoMap,
                    photoBackType, locationType);
            // Restores the saved position only once, then clears it so later loads keep the
            // current scroll.
            if (savedScrollPosition > -1) {
                mListView.setSelection(savedScrollPosition);
                savedScrollPosition = -1;
            }
        }, 30);
    }

    /**
     * Builds the count text by type. Example: type 2 with 5 photos and 2 videos gives the photo
     * text, a full-width comma, then the video text. Type 4 with the same counts gives only the
     * video text, and type 2 with 0 photos and 3 videos gives an empty string.
     */
    private String buildCountText(int imgCount, int videoCount) {
        StringBuilder builder = new StringBuilder();
        if (imgCount > 0 && photoBackType != 4) {
            builder.append(getString(R.string.photo_count_photo, imgCount));
            if (videoCount > 0) {
                builder.append("，");
                builder.append(getString(R.string.photo_count_video, videoCount));
            }
        } else if (videoCount > 0 && photoBackType != 2) {
            builder.append(getString(R.string.photo_count_video, videoCount));
        }
        return builder.toString();
    }

    /**
     * 显示数据获取失败的提示
     */
    @Override
    public void getPhotoRootInfoShow(PhotoRootInfo rootInfo) {
        // The loading indicator and the refresh spinner are cleared first so neither stays up
        // after the failure toast.
        hideLoading();
        mPullToRefreshLayout.refreshComplete();
        // Shows the server message when a result exists, otherwise a generic network error.
        if (rootInfo != null) {
            ToastUtils.show(getActivity(), rootInfo.getMessage());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }

    }

    @Override
    public void addPhotoDetailInfo() {
        // Adapter updates must happen on the UI thread, so the notify is posted through the
        // activity.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3010 is the one openPreview passes to PhotoTimePreviewActivity; the files
        // it returns under "data" are removed from the current group.
        switch (requestCode) {
            case 3010:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    ArrayList<FileItem2> photoItems = (ArrayList<FileItem2>) bundle
                            .get("data");
                    if (photoItems != null && photoItems.size() > 0) {
                        // Copies the group list and each file list, so edits do not touch the
                        // lists the adapter still shows until the new ones are set on it. The
                        // FileItem2 objects themselves are shared.
                        ArrayList<PhotoTimeGroup> newTimeGroups = new ArrayList<PhotoTimeGroup>();

                        HashMap<String, ArrayList<FileItem2>> newPhotoMap = new HashMap<String, ArrayList<FileItem2>>();
                        for (int i = 0; i < timeGroups.size(); i++) {
                            newTimeGroups.add(i, timeGroups.get(i));

                        }

                        for (Map.Entry<String, ArrayList<FileItem2>> entry : photoMap.entrySet()) {
                            ArrayList<FileItem2> photoList = new ArrayList<FileItem2>();
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                photoList.add(i, entry.getValue().get(i));
                            }
                            newPhotoMap.put(entry.getKey(), photoList);
                        }

                        ArrayList<FileItem2> photoList = newPhotoMap.get(currentFolderKey);
                        int videoCount = 0;
                        int photoCount = 0;
                        for (FileItem2 photo : photoItems) {
                            // Classifies each file by its file name; anything not typed "video"
                            // counts as a photo.
                            if ("video".equals(FileTypeUtils.getFileType(photo.getFileName()))) {
                                videoCount++;
                            } else {
                                photoCount++;
                            }
                            if (photoList != null) {
                                // Uses ArrayList.remove(Object), so matching depends on FileItem2
                                // equality.
                                photoList.remove(photo);
                            }
                        }
                        //检查是否过滤了某分组下的全部图片
                        PhotoTimeGroup timeGroup = null;
                        // Picks the first group whose key ends with currentFolderKey.
                        for (PhotoTimeGroup group : newTimeGroups) {
                            if (group.getKey() != null && currentFolderKey != null &&
                                    group.getKey().endsWith(currentFolderKey)) {
                                timeGroup = group;
                                break;
                            }
                        }

                        // A group left empty is dropped from both the map and the group list, so
                        // it disappears from the list.
                        if (photoList == null || photoList.size() == 0) {
                            newPhotoMap.remove(currentFolderKey);
                            if (timeGroup != null) {
                                newTimeGroups.remove(timeGroup);
                            }
                        } else {
                            timeGroup.setCount(photoList.size());
                        }
                        if (adapter != null) {
                            adapter.setTimeGroups(newTimeGroups);
                            adapter.setPhotoMap(newPhotoMap);
                            // Lowers the totals by the returned files so the footer text matches
                            // what remains.
                            rootInfo.setPhotoCount(rootInfo.getPhotoCount() - photoCount);
                            rootInfo.setVideoCount(rootInfo.getVideoCount() - videoCount);
                            countText.setText(buildCountText(rootInfo.getPhotoCount(), rootInfo.getVideoCount()));
                            adapter.notifyDataSetChanged();
                            // The fields switch to the new structures so later scrolls and taps
                            // use the reduced data.
                            timeGroups = newTimeGroups;
                            photoMap = newPhotoMap;
                            if (adapter.getCount() == 0) {
                                showNoData();
                                // The break leaves the switch, so the list is not re-shown, but
                                // forwarding to the upload bar below still runs.
                                break;
                            }
                            mListView.setVisibility(View.VISIBLE);
                            setContainerView(root_layout);
                        }
                    }
                }

                break;

        }

        //将回调转发给上传条处理
        if (uploadBarFragment != null) {
            // On a successful result for request code 7 the list jumps to the top before the
            // upload bar handles the result.
            if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
                mListView.setSelection(0);
            }
            uploadBarFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the count and shows an empty message; only type 4 uses the video-specific text.
     */
    protected void showNoData() {
        LogUtils.log("PhotoBackupTimeListActivity","==handlerDisplayCommsError==");
        hideLoading();
        countText.setVisibility(View.GONE);
        String noPhotoStr;
        switch (photoBackType) {
            case 2:
                noPhotoStr = getString(R.string.photo_no_data);
                break;
            case 4:
                noPhotoStr = getString(R.string.photo_video_no_data);
                break;
            case 15:
                noPhotoStr = getString(R.string.photo_no_data);
                break;
            default:
                noPhotoStr = getString(R.string.photo_no_data);
                break;
        }
        setContainerView(root_layout, noPhotoStr, 0);
    }

    /**
     * Encrypted files take their own opening path. Otherwise, when off Wi-Fi with the video
     * network warning enabled, a dialog must be confirmed before openFileDetail runs. The parent
     * activity serves as the dialog context when one exists.
     */
    protected void openFile(final FileItem2 file) {
        if (file.isEncrypted()) {
            NetworkUtils3.openEncryptedFile(getActivity(), file.getFileId(), file.getFileName(), file.getPickCode());
        } else if (!NetworkUtils.isWifi(getActivity().getApplicationContext()) && AppSettings.getInstance().isVideoNetworkWarningEnabled()) {
            ActionSheetDialog dialog = new ActionSheetDialog(
                    getActivity().getParent() != null ? getActivity().getParent() : getActivity());
            dialog.setup(ActionSheetDialog.DialogType.video, (dialog1, which) -> openFileDetail(file), null);
            dialog.show();
        } else {
            openFileDetail(file);
        }
    }

    protected void openFileDetail(FileItem2 file) {
        new FileOpener(getActivity()).open(file);
    }

    /**
     * Creates a new adapter over the current timeGroups and photoMap objects each time and binds
     * it to the list.
     */
    private void showPhotoList() {
        LogUtils.log("PhotoBackupTimeListActivity", "==showPhotoList==");
        mListView.setVisibility(View.VISIBLE);
        hideLoading();
        LogUtils.log("PhotoBackupTimeListActivity" + timeGroups.size());
        LogUtils.log("PhotoBackupTimeListActivity" + photoMap.size());
        adapter = new PhotoBackupAdapter(getActivity(), this, timeGroups,
                photoMap, locationType);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGridItemClick(final int position, final int index, final String folderKey) {
        if (!NetworkUtils3.isConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        this.currentFolderKey = folderKey;
        int num = 0;
        final ArrayList<FileItem2> photoList = new ArrayList<FileItem2>();
        photoList.clear();
        for (int i = 0; i < timeGroups.size(); i++) {
            photoList.addAll(photoMap.get(timeGroups.get(i).getKey()));
        }

        for (int i = 0; i < index; i++) {
            num += timeGroups.get(i).getCount();
        }

        LogUtils.log("position:" + position);
        LogUtils.log("num:" + num);

        int newPosition = num + position;
        LogUtils.log("position:" + newPosition);
        LogUtils.log("index:" + index);
        LogUtils.log("new position:" + newPosition);
        LogUtils.log("PhoneList:size:" + photoList.size());
        LogUtils.log("position:size:" + newPosition);

        // When newPosition equals the size, get() throws. The check excludes that case.
        if (newPosition < photoList.size()) {
            FileItem2 clickPhoto = photoList.get(newPosition);
            LogUtils.log("clickedPhoto:size:" + clickPhoto);
            LogUtils.log("getFileName:size:" + clickPhoto.getFileName());

            // Only image and video types open; other types and null names are ignored.
            if (null != clickPhoto.getFileName()) {
                if ("image".equals(FileTypeUtils.getFileType(clickPhoto.getFileName()))) {
                    openPreview(newPosition, clickPhoto);
                } else if ("video".equals(FileTypeUtils.getFileType(clickPhoto
                        .getFileName()))) {
                    openFile(clickPhoto);
                }
            }
        }
    }


    /**
     * The total passed to the preview comes from the group counts, not from the loaded file lists,
     * and the last argument flags an svg extension.
     */
    protected void openPreview(int position, FileItem2 fileItem) {
        int totalPhotoCount = 0;
        for (PhotoTimeGroup group : timeGroups) {
            totalPhotoCount += group.getCount();
        }
        PhotoTimePreviewActivity.launch(getActivity(),
                3010,
                true, position, totalPhotoCount,
                photoBackType, locationType, fileItem, fileItem.getFileExtension().equalsIgnoreCase("svg"));
    }

    @Override
    public void onDestroy() {
        // Marks the presenter stopped, then undoes what onActivityCreated set up: presenter
        // attachment and event bus registration.
        super.onDestroy();
        if(presenter != null){
            presenter.setStopped(true);
        }
        detachPresenter(this);
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(MainTabEvent event) {
        // Tab events of types 1, 2 and 4 reload the list, and any other type is ignored.
        switch (event.getType()) {
            case 2:
            case 1:
            case 4:
                refreshPhotoList();
                break;
        }
    }

    public void onEventMainThread(BackupStartedEvent event) {
        // A started backup triggers a silent reload, which skips the network error toast when
        // offline.
        if (event.isStarted()) {
            presenter.setStopped(false);
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                presenter.loadPhotoRootInfo(photoBackType, locationType, photoMap);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the first visible position, which initData reads back as savedScrollPosition.
        int op = mListView.getFirstVisiblePosition();
        outState.putInt("position", op);

        super.onSaveInstanceState(outState);
    }
}
