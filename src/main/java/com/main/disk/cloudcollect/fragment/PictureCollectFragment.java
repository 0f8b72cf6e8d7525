/*
 * Shows a paged, date-grouped grid of collected pictures from one cloud folder and opens the image
 * viewer on tap. Loading takes two steps: resetPaging asks the presenter to resolve a fixed folder
 * path to an id, and onIdResponse stores that id and requests the first page. onFileListLoaded
 * then merges each page into photoGroups and rebuilds sectionList, the per-group counts the
 * adapter draws from. The adapter reports its last row through onLastRowRendered, which requests
 * the next page while files remain; pull-to-refresh and a matching CollectResultEvent both restart
 * from resetPaging.
 */
package com.main.disk.cloudcollect.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.disk.cloudcollect.mvp.view.CollectFolderView;
import com.main.disk.cloudcollect.view.NewsEditPresenter;
import com.main.disk.cloudcollect.mvp.view.PhotoListView;
import com.main.disk.cloudcollect.model.IdResponse;
import com.main.disk.cloudcollect.stats.CollectResultEvent;
import com.main.disk.file.uidisk.model.FileCacheModel;
import com.main.disk.file.uidisk.model.FileQuery;
import com.main.disk.photo.adpter.OnThreeColumnLastRowListener;
import com.main.disk.photo.adpter.PhotoGridAdapter;
import com.main.disk.photo.callback.GridItemClickListener;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ImageViewerBuilder;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PictureCollectFragment extends NewsBaseFragment implements PhotoListView, CollectFolderView, OnThreeColumnLastRowListener, GridItemClickListener {
    protected PhotoGridAdapter adapter;

    @BindView(R.id.photo_listview)
    PinnedHeaderListView mListView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Resolved in onIdResponse; null until then, when getCurrentFolderId falls back to "0".
     */
    private String currentFolderId;
    private int totalCount = 0;
    private int loadedCount = 0;
    /**
     * Set when a next-page request starts and cleared by the load and error callbacks, so repeated
     * last-row callbacks do not stack next-page requests.
     */
    private boolean pageLoading = false;

    /**
     * Both collections go to the adapter; sectionList holds one count per photoGroups key, in the
     * order AppUtils.getGroupKeys gives, which onGridItemClick relies on to flatten the grid.
     */
    private ArrayList<PhotoBackupCountModel> sectionList = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<RemoteFile>> photoGroups = new LinkedHashMap<>();

    public static PictureCollectFragment newInstance() {
        PictureCollectFragment fragment = new PictureCollectFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated, so events stop reaching the fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);

        initAdapter();
        initRefreshLayout();
    }

    public void initAdapter() {
        adapter = new PhotoGridAdapter(getActivity(), this, sectionList, photoGroups);
        mListView.setAdapter(adapter);
        adapter.setLastRowListener(this);
        // Starts the first load as soon as the adapter exists.
        resetPaging();
    }

    protected void loadPage(boolean loading) {
        FileQuery query = new FileQuery();
        query.fileType = getFolderId();
        query.sortBy = getCurrentFolderId();
        query.sortOrder = "2";
        // page carries the number of files already loaded, not a page index: 0 for the first
        // request, 40 after one full page of 40.
        query.page = loadedCount;
        query.pageSize = 40;
        query.hasMore = false;
        query.autoLoad = false;
        query.path = "0";
        query.loading = loading;
        query.parentId = "1";
        query.owner = "user_ptime";
        presenter.loadFileList(query);
    }

    public String getFolderId() {
        // Falls back to "1" while folder is null.
        return folder != null ? folder.getFolderId() : "1";
    }

    protected String getCurrentFolderId() {
        return currentFolderId != null ? currentFolderId : "0";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_cloud_collect_photo;
    }

    public void initRefreshLayout() {
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from the folder lookup instead of reloading only the current
                // page.
                resetPaging();
            }
        });

        autoScrollBackLayout.init();
    }

    public void resetPaging() {
        // Zeroing loadedCount makes the next onFileListLoaded clear the old groups before adding
        // the first page.
        loadedCount = 0;
        totalCount = 0;

        // The resolved id arrives in onIdResponse, which starts the page load.
        presenter.loadFolderId("我的接收/云收藏/图片收藏", null);

    }

    private void updateEmptyView() {
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public FileListResult folder = null;

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onFileListLoaded(FileListResult fileListResult) {
        // Cleared before the activity check so a reply arriving after detach does not leave paging
        // blocked.
        pageLoading = false;
        if (getActivity() == null) {
            return;
        }

        if (fileListResult != null && mPullToRefreshLayout != null && adapter != null) {

            // The first page after a reset replaces everything shown; later pages are merged into
            // what is there.
            if (loadedCount == 0 && sectionList != null) {
                sectionList.clear();
                photoGroups.clear();
            }

            mPullToRefreshLayout.refreshComplete();
            totalCount = fileListResult.getTotalCount();

            // Groups this page's files by key; if groups already exist, AppUtils.mergeGroups
            // combines the new ones into them.
            HashMap<String, ArrayList<RemoteFile>> fileGroups = AppUtils.groupByKey(fileListResult.getFiles());
            if (fileGroups != null && !fileGroups.isEmpty()) {
                if (photoGroups.isEmpty()) {
                    photoGroups.putAll(fileGroups);
                } else {
                    AppUtils.mergeGroups(photoGroups, fileGroups);
                }
            }

            // Counts are rebuilt from all groups, not just the new page, e.g. groups of 12 and 28
            // files give two entries with counts 12 and 28.
            ArrayList<PhotoBackupCountModel> temPhotoCountByDate = new ArrayList<>();
            if (photoGroups != null) {
                for (String key : AppUtils.getGroupKeys(photoGroups)) {
                    int groupSize = photoGroups.get(key).size();
                    temPhotoCountByDate.add(new PhotoBackupCountModel(key, groupSize, 0));
                }

                if (sectionList != null && sectionList.size() > 0) {
                    sectionList.clear();
                    sectionList.addAll(temPhotoCountByDate);
                } else {
                    // An empty sectionList is replaced by the new list object, which is why the
                    // adapter is handed sectionList again below instead of relying on the shared
                    // reference.
                    sectionList = temPhotoCountByDate;
                }

                adapter.setPhotos(sectionList);
                adapter.setGroupedPhotos(photoGroups);
                adapter.notifyDataSetChanged();
                // Adds this page's file count, e.g. 40, 40, then 15 gives 95; paging stops once
                // this reaches totalCount.
                loadedCount += fileListResult.getFiles().size();
            }
        }
        // Runs even when the result was null, so the empty view follows the adapter's current
        // count.
        updateEmptyView();
    }

    @Override
    public void onError(int i, String s) {
        pageLoading = false;
        // Stops the refresh indicator so a failed pull does not keep spinning.
        PtrRefreshUtils.setRefreshingWhenReady(false, mPullToRefreshLayout);
        ToastUtils.show(getContext(), s);
    }

    @Override
    public void onIdResponse(IdResponse idResponse) {

        // A null or unsuccessful response is ignored, leaving the previous id and the refresh
        // indicator as they were.
        if (idResponse != null && idResponse.getSuccess()) {

            currentFolderId = idResponse.getId();

            // An id of "0" is treated as no folder: no page is requested and only the refresh
            // indicator is stopped.
            if (!currentFolderId.equals("0")) {
                loadPage(false);
            } else {
                PtrRefreshUtils.setRefreshingWhenReady(false, mPullToRefreshLayout);
            }
        }
    }

    @Override
    public void onOperationError(int code, String message) {
        pageLoading = false;
        // Offline, the generic network toast replaces the server message.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            ToastUtils.show(getContext(), message);
        }
        PtrRefreshUtils.setRefreshingWhenReady(false, mPullToRefreshLayout);
    }

    @Override
    public void onGridItemClick(int position, int groupPosition, String dateKey) {
        // A tap while offline only shows a toast and opens nothing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        ArrayList<Object> imageRemoteFiles = new ArrayList<>();

        ArrayList<ImageAndUrl> imageAndUrls = new ArrayList<>();
        imageRemoteFiles.clear();

        ArrayList<RemoteFile> remoteFiles = null;
        // Flattens every group in section order into two parallel lists, so one index picks the
        // same file in imageRemoteFiles and imageAndUrls.
        for (int i = 0; i < sectionList.size(); i++) {
            remoteFiles = photoGroups.get(sectionList.get(i).getDateKey());
            imageRemoteFiles.addAll(remoteFiles);
            if (remoteFiles.size() > 0) {
                for (RemoteFile remoteFile : remoteFiles) {
                    imageAndUrls.add(new ImageAndUrl(remoteFile.getFileId(), remoteFile.getFileName(), remoteFile.getThumbUrl(), remoteFile.getUrl()));
                }
            }
        }
        // offset of the tapped group within the flattened list
        int star = 0;
        for (int i = 0; i < groupPosition; i++) {
            star += sectionList.get(i).getCount();
        }
        // position counts within its group, e.g. groups of 3 and 5 with groupPosition 2 and
        // position 1 give index 3 + 5 + 1 = 9.
        RemoteFile remoteFile = (RemoteFile) imageRemoteFiles.get(position + star);
        // Only files whose name falls in the image category open the viewer; other taps do
        // nothing.
        if (remoteFile.getFileName() != null && "image".equals(FileTypeUtils.getCategory(remoteFile.getFileName()))) {
            openImageViewer(imageRemoteFiles, imageAndUrls, position + star);
        }
    }

    protected void openImageViewer(ArrayList<Object> data, ArrayList<ImageAndUrl> imageAndUrls, int index) {
        // The flattened lists, the start index and this fragment's key as title are written into
        // the file cache and saved before the viewer is shown.
        FileCacheModel fileCacheModel = FileCacheModel.loadCache(getActivity());
        fileCacheModel.initialize(getFolderId(), getCurrentFolderId(), imageAndUrls.size(), index, imageAndUrls, data);
        fileCacheModel.setIndex(index);
        fileCacheModel.setTitle(FragmentUtils.getFragmentKey(this));
        FileCacheModel.saveCache(getActivity(), fileCacheModel);
        // Launches from the parent activity when the current one is nested in one.
        new ImageViewerBuilder().
                with(getActivity().getParent() != null ? getActivity().getParent() : getActivity())
                .showDelete(true).showDownload(true).showShare(true).showInfo(true).requestCode(3010).build().show();
    }

    public void onEventMainThread(CollectResultEvent event) {
        // Only events carrying this fragment's key trigger a reload, so results meant for other
        // fragments are ignored.
        if (event != null && event.getFragmentKey().equals(FragmentUtils.getFragmentKey(this))) {
            resetPaging();
        }
    }

    @Override
    public void onLastRowRendered() {
        // Requests the next page only when none is running and fewer files are loaded than the
        // server reported, e.g. 80 of 95.
        if (!pageLoading && loadedCount < totalCount) {
            pageLoading = true;
            loadPage(false);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected NewsEditPresenter createPresenter() {
        return this;
    }
}
