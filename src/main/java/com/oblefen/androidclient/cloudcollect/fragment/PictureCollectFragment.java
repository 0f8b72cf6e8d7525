/*
 * Lists the photos of a fixed cloud folder in groups, with pull-to-refresh, paging and a
 * full-screen viewer. A refresh resets the paging counters and asks the presenter for the folder.
 * onAlbumChanged stores the album id and requests a page of 40 files. Each page that reaches
 * onPhotosLoaded is grouped with ClickUtils and merged into photoMap. photoGroups is then rebuilt
 * from the map's keys and counts before the adapter is notified. loadedCount is the next offset
 * and is compared with totalCount to decide whether loadMore fetches more. The fragment is on the
 * EventBus from onViewCreated to onDestroyView and refreshes when an event carries its own tag.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import com.main.common.component.base.BaseFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.PictureBrowserActivity;
import com.oblefen.androidclient.cloudcollect.event.PhotoBackupEvent;
import com.oblefen.androidclient.cloudcollect.model.AlbumResult;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.oblefen.androidclient.cloudcollect.mvp.view.LoadMoreView;
import com.oblefen.androidclient.cloudcollect.mvp.view.PhotoListView;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.FileListResult;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.uidisk.model.FilePictureSet;
import com.main.disk.file.uidisk.model.FileQuery;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.photobackup.model.PhotoTimeGroup;
import com.melverel.photobackup.callback.PhotoBackupCallback;
import com.melverel.photobackup2.adpter.PhotoBackupAdapter;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.util.PtrHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * @description: 照片收藏Fragment
 */
public class PictureCollectFragment extends BaseFragment implements PhotoListView, LoadMoreView, PhotoBackupCallback, PhotoBackupAdapter.OnGridItemClickListener {

    @BindView(R.id.photo_listview)
    PinnedHeaderListView mListView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    /**
     * Built with the same photoGroups and photoMap instances; it is given the current lists again
     * after each page.
     */
    protected PhotoBackupAdapter adapter;
    /**
     * Set by onAlbumChanged; while null, getAlbumId falls back to "0".
     */
    private String albumId;
    /**
     * Total reported by the latest page; reset to 0 on refresh, so loadMore does nothing until a
     * page arrives.
     */
    private int totalCount = 0;
    /**
     * Files received so far, used as the next offset; a value of 0 marks the next page as the
     * first, so old groups are cleared.
     */
    private int loadedCount = 0;
    /**
     * One entry per key of photoMap with its file count, in the order from
     * ClickUtils.getGroupKeys; the click handler assumes the two stay in step.
     */
    private ArrayList<PhotoTimeGroup> photoGroups = new ArrayList<>();
    /**
     * Files per group key; the LinkedHashMap keeps its keys in insertion order.
     */
    private LinkedHashMap<String, ArrayList<FileItem2>> photoMap = new LinkedHashMap<>();
    /**
     * When set, it supplies the category id for queries and the viewer; otherwise "1" is used.
     */
    public FileListResult category = null;

    public static PictureCollectFragment newInstance() {
        PictureCollectFragment fragment = new PictureCollectFragment();
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_of_cloud_collect_photo;
    }

    @Override
    protected boolean isTagSearchEnabled() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view does not register the
        // fragment twice.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        setupAdapter();
        setupRefresh();
    }

    public void setupAdapter() {
        adapter = new PhotoBackupAdapter(getActivity(), this, photoGroups, photoMap);
        mListView.setAdapter(adapter);
        adapter.setOnGridItemClickListener(this);

        // The first load starts only after the adapter exists, so the incoming page has an adapter
        // to fill.
        refreshList();
    }


    protected void loadPhotos(boolean refresh) {
        FileQuery query = new FileQuery();
        query.categoryId = getCategoryId();
        query.albumId = getAlbumId();
        query.source = "2";
        // Paging is offset based, e.g. after two full pages the offset is 80.
        query.offset = loadedCount;
        query.limit = 40;
        query.includeSubFolders = false;
        query.recursive = false;
        query.order = "0";
        query.refresh = refresh;
        query.filterType = "1";
        query.sortBy = "user_ptime";
        presenter.loadFiles(query);
    }

    public String getCategoryId() {
        return category != null ? category.getCategoryId() : "1";
    }

    protected String getAlbumId() {
        return albumId != null ? albumId : "0";
    }

    public void setupRefresh() {
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                refreshList();
            }
        });
        autoScrollBackLayout.setup();
    }

    public void refreshList() {
        // Only the counters are reset here; the lists are cleared when the next page arrives with
        // loadedCount 0, so old photos stay on screen until then.
        loadedCount = 0;
        totalCount = 0;
        // No photos are requested here; loadPhotos runs only from onAlbumChanged or loadMore.
        presenter.getFolderByPath("我的接收/云收藏/图片收藏", null);
    }

    private void updateEmptyState() {
        if (adapter.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onPhotosLoaded(FileListResult result) {
        // A result that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        if (result != null && mPullToRefreshLayout != null && adapter != null) {
            // The first page after a refresh replaces the old data rather than adding to it.
            if (loadedCount == 0 && photoGroups != null) {
                photoGroups.clear();
                photoMap.clear();
            }

            mPullToRefreshLayout.refreshComplete();
            totalCount = result.getTotalCount();

            final HashMap<String, ArrayList<FileItem2>> store = ClickUtils.groupFiles(result.getFileList());
            if (store != null && !store.isEmpty()) {
                // The first grouped data is copied in directly; later pages go through mergeGroups
                // so files under an existing key join that group.
                if (photoMap.isEmpty()) {
                    photoMap.putAll(store);
                } else {
                    ClickUtils.mergeGroups(photoMap, store);
                }
            }

            if (photoMap != null) {
                // Rebuilt from the whole map, e.g. key A with 3 files and key B with 2 give groups
                // (A, 3) and (B, 2).
                final ArrayList<PhotoTimeGroup> groups = new ArrayList<>();
                for (String key : ClickUtils.getGroupKeys(photoMap)) {
                    int count = photoMap.get(key).size();

                    groups.add(new PhotoTimeGroup(key, count, 0));
                }

                // When the list already has entries, the same list object is cleared and refilled
                // instead of being replaced.
                if (photoGroups != null && photoGroups.size() > 0) {
                    photoGroups.clear();
                    photoGroups.addAll(groups);
                } else {
                    photoGroups = groups;
                }

                adapter.setGroups(photoGroups);
                adapter.setGroupMap(photoMap);
                adapter.notifyDataSetChanged();

                // Advanced by the size of this page only, e.g. a full first page moves the offset
                // from 0 to 40.
                loadedCount += result.getFileList().size();
            }
        }
        // Runs even for a null result, so the empty view still follows the adapter's count.
        updateEmptyState();
    }

    @Override
    public void onLoadFailed(int code, String message) {
        PtrHelper.setRefreshing(false, mPullToRefreshLayout);
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void onAlbumChanged(AlbumResult album) {
        if (album != null && album.isSuccess()) {
            albumId = album.getAlbumId();
            // The album id "0" loads nothing and only stops the refresh indicator.
            if (!albumId.equals("0")) {
                loadPhotos(false);
            } else {
                PtrHelper.setRefreshing(false, mPullToRefreshLayout);
            }
        }
    }

    @Override
    public void onLoadError(int code, String message) {
        // The toast depends on whether the network is reachable: a generic network error without
        // it, the server message with it.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            ToastUtils.show(getContext(), message);
        }
        PtrHelper.setRefreshing(false, mPullToRefreshLayout);
    }

    @Override
    public void onGridItemClick(int index, int groupPos, String date) {
        if (!NetworkUtils3.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            final ArrayList<Object> imageAndUrls = new ArrayList<>();
            final ArrayList<ImageAndUrl> imageAndUrlList = new ArrayList<>();

            imageAndUrls.clear();
            // Flattens every group in photoGroups order into two parallel lists: the raw file
            // items and the ImageAndUrl entries that the viewer uses.
            for (int i = 0; i < photoGroups.size(); i++) {
                ArrayList<FileItem2> subList = photoMap.get(photoGroups.get(i).getKey());
                imageAndUrls.addAll(subList);
                if (subList.size() > 0) {
                    for (FileItem2 file : subList) {
                        imageAndUrlList.add(new ImageAndUrl(file.getFileId(), file.getFileName(), file.getThumbUrl(), file.getSourceUrl()));
                    }
                }
            }

            int sum = 0;
            // Turns the index within a group into a flat index, e.g. with group sizes 3 and 5,
            // index 2 in group 1 becomes 3 + 2 = 5.
            for (int i = 0; i < groupPos; i++) {
                sum += photoGroups.get(i).getCount();
            }

            index = index + sum;
            Object object = imageAndUrls.get(index);
            // Only files whose name maps to the "image" type open the viewer; other clicks do
            // nothing.
            if (((FileItem2) object).getFileName() != null && "image".equals(FileTypeUtils.getFileType(((FileItem2) object).getFileName()))) {
                openPhotoBrowser(imageAndUrls, imageAndUrlList, index);
            }
        }
    }

    protected void openPhotoBrowser(ArrayList<Object> objects, ArrayList<ImageAndUrl> imageAndUrlList, int clickIndex) {
        // The data is put in the activity-wide FilePictureSet before the viewer starts, tagged
        // with this fragment's tag, which onEventMainThread also compares against.
        FilePictureSet set = FilePictureSet.get(getActivity());
        set.setData(getCategoryId(), getAlbumId(), imageAndUrlList.size(), clickIndex, imageAndUrlList, objects);
        set.setTotalCount(imageAndUrlList.size());
        set.setSourceTag(FragmentTagUtils.getFragmentTag(this));
        FilePictureSet.put(getActivity(), set);
        // Starts the viewer from the parent activity when this activity is nested inside one.
        new PictureBrowserActivity.Builder()
                .with(getActivity().getParent() != null ? getActivity().getParent() : getActivity())
                .showTitle(true)
                .showDownload(true)
                .showShare(true)
                .showOriginal(true)
                .requestCode(3010)
                .build().start();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PhotoBackupEvent event) {
        // Only events whose source tag equals this fragment's tag trigger a refresh, so other
        // instances ignore them.
        if (event != null && event.getSourceTag().equals(FragmentTagUtils.getFragmentTag(this))) {
            refreshList();
        }
    }

    @Override
    public void loadMore() {
        // Loads only while pages remain, e.g. with 80 of 95 loaded it fetches from offset 80, and
        // with 95 of 95 it does nothing.
        if (loadedCount < totalCount) {
            loadPhotos(false);
        }
    }
}
