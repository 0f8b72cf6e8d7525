/*
 * Shows backed-up photos grouped by time in a pinned-header list. It loads the group summaries
 * first, then fetches photo details only for the groups on screen. On create it attaches a
 * presenter, finds and wires the views and, if a network is available, requests the root info. The
 * presenter answers through getPhotoRootInfoSuccess, getPhotoRootInfoFailed, getPhotoRootInfoShow
 * and addPhotoDetailInfo, and it fills the timeGroups and photoMap this activity hands to the
 * adapter. A grid click flattens every group into one list and either opens the images in a
 * picture browser with request code 3010 or plays or downloads a video. On return, the items
 * listed in the result are removed from the clicked group and the adapter gets rebuilt copies.
 */
package com.melverel.photobackup.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.EditableListHost;
import com.oblefen.androidclient.UI.PictureBrowserActivity;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.domain.ImageAndUrl;
import com.oblefen.androidclient.helper.tracker.ActivityTracker;
import com.oblefen.androidclient.uidisk.model.FilePictureSet;
import com.oblefen.androidclient.uidisk.view.ProgressLoadingDialog;
import com.oblefen.androidclient.utils.FileOpener;
import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.melverel.photobackup.listener.PhotoBackupCallback;
import com.melverel.photobackup.model.PhotoTimeGroup;
import com.melverel.photobackup.mvp.presenter.PhotoBackupPresenter;
import com.melverel.photobackup.mvp.view.PhotoBackupView2;
import com.melverel.photobackup2.adpter.PhotoBackupAdapter;
import com.melverel.photobackup2.model.PhotoRootInfo;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoBackupTimeListActivity extends BaseActivity implements EditableListHost, PhotoBackupView2, PhotoBackupCallback {
    /**
     * Stays null until showPhotoList runs after a successful root-info load; addPhotoDetailInfo
     * and the 3010 result handler both dereference it.
     */
    protected PhotoBackupAdapter adapter;
    protected View footerView;
    protected ProgressBar moreProgress;
    protected LayoutInflater inflater;
    protected int mode;
    protected PinnedHeaderListView listView;
    private TextView errorText;
    private ImageView errorImage;
    private View errorView;
    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;
    private PhotoBackupPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Both indices are list positions written by onScroll and mapped to time-group indices by the
     * presenter; they keep these starting values until the first onScroll call.
     */
    private int lastVisibleIndex = 100;
    private int firstVisibleIndex = -1;
    public static final int GET_DETAIL_INFO_FINISHED = 1050;
    public static final int UPDATE_PHOTO_LIST = 1051;
    private ArrayList<PhotoTimeGroup> timeGroups = new ArrayList<>();
    /**
     * Keyed by a group's time string, as onGridItemClick looks it up with getTime(); the same map
     * is passed to the presenter's load calls, so the presenter fills it in place.
     */
    private HashMap<String, ArrayList<FileItem2>> photoMap = new HashMap<>();
    /**
     * Holds the image items handed to FilePictureSet alongside the browser data; cleared at the
     * start of each openImageBrowser call.
     */
    private ArrayList<Object> selectedPhotos = new ArrayList<>();
    private String logTag = "PhotoBackupTimeListActivity";
    /**
     * Set on each grid click and read when the browser returns, to pick which group's list to
     * trim.
     */
    private String currentTimeKey;

    {
        mode = 0;
    }

    /**
     * Creates the presenter only once, so a second call keeps the existing instance instead of
     * replacing it.
     */
    protected void attachPresenter(PhotoBackupView2 view) {
        if (presenter == null) {
            LogUtils.log("createAndAttach");
            presenter = (PhotoBackupPresenter) PhotoBackupPresenter.createAndAttach(view);
        }
    }

    protected void detachPresenter(PhotoBackupView2 view) {
        if (presenter != null) {
            LogUtils.log("destroyMusicPresenter");
            PhotoBackupPresenter.destroy(presenter, view);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.photo_backup_time_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before init, because init and the listeners it installs call
        // presenter methods directly.
        attachPresenter(this);
        init();
    }

    public void findView() {
        inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.load_data_footer, null);
        footerView.setVisibility(View.VISIBLE);
        moreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
        errorView = findViewById(R.id.common_error_view);
        errorText = (TextView) errorView.findViewById(R.id.text);
        errorImage = (ImageView) errorView.findViewById(R.id.img);
        errorImage.setImageResource(R.drawable.ic_chat_empty);

        // Uses the parent activity as the dialog's context when this activity is embedded in one,
        // otherwise this activity.
        progressDialog = new ProgressLoadingDialog(getParent() != null ? getParent() : this);
        progressDialog.setMessage(getString(R.string.install_play_engine));
        progressDialog.setCancelable(false);
        listView = (PinnedHeaderListView) findViewById(R.id.photo_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        loadingDialog = new LoadingDialog.Builder(this).build();

    }

    public void initView() {
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDialogCancelListener(new LoadingDialog.OnDialogCancelListener() {
            @Override
            public void onDialogCancel(LoadingDialog dialog) {
                dialog.dismiss();
                finish();
            }
        });

        // Pull-to-refresh reloads the root info with the same arguments as init but without the
        // loading dialog; the success and failure callbacks end the refresh animation.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setStopped(false);
                String title = getString(R.string.photo_timeist_title);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    presenter.loadPhotoRootInfo(15, "", photoMap);
                } else {
                    ToastUtils.showNetworkError(PhotoBackupTimeListActivity.this);
                    showError(getString(R.string.network_exception_message));

                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int position, int visibleItemCount, int totalItemCount) {
                firstVisibleIndex = position;
                // Example: first visible position 4 with 6 visible rows gives last index 4 + 6 - 1
                // = 9.
                lastVisibleIndex = position + visibleItemCount - 1;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, details are requested for the visible groups plus one
                // more. Example: visible rows map to groups 2..3 of 6, so the request covers 2..4;
                // if the end is already the last group (5), it stays 5.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        int startTimeIndex = presenter.getTimeIndex(firstVisibleIndex, timeGroups);
                        int endTimeIndex = presenter.getTimeIndex(lastVisibleIndex, timeGroups);
                        LogUtils.log(logTag, "==onScrollStateChanged==" + firstVisibleIndex + "==" + lastVisibleIndex + "==startTimeIndex:" + startTimeIndex + "==endTimeIndex:" + endTimeIndex);
                        if (endTimeIndex < (timeGroups.size() - 1)) {
                            endTimeIndex = endTimeIndex + 1;
                        }
                        presenter.loadPhotoDetailInfo(timeGroups, startTimeIndex, endTimeIndex, photoMap, 15, "");
                    }
                }
            }
        });
    }

    public void init() {
        findView();
        initView();
        presenter.setStopped(false);
        String title = getString(R.string.photo_timeist_title);
        setTitle(title);
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadingDialog.showLoading(this);
            presenter.loadPhotoRootInfo(15, "", photoMap);
        } else {
            ToastUtils.showNetworkError(this);
            showError(getString(R.string.network_exception_message));
        }
    }

    @Override
    public void getPhotoRootInfoFailed() {
        refreshLayout.finishRefresh();
        showError(getString(R.string.photo_backup_error_tip1));
    }

    /**
     * Replaces timeGroups with the loaded ones and builds a fresh adapter. After a 30 ms delay it
     * nudges the list by 10 pixels, refreshes the adapter and requests details for the visible
     * groups plus one, as the idle-scroll handler does.
     */
    @Override
    public void getPhotoRootInfoSuccess(PhotoRootInfo photoRootInfo) {
        refreshLayout.finishRefresh();
        timeGroups = photoRootInfo.timeGroups;
        showPhotoList();
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.scrollBy(0, 10);
                adapter.notifyDataSetChanged();
                int startTimeIndex = presenter.getTimeIndex(firstVisibleIndex, timeGroups);
                int endTimeIndex = presenter.getTimeIndex(lastVisibleIndex, timeGroups);
                LogUtils.log(logTag, "==onScrollStateChanged==" + firstVisibleIndex + "==" + lastVisibleIndex + "==startTimeIndex:" + startTimeIndex + "==endTimeIndex:" + endTimeIndex);
                if (endTimeIndex < (timeGroups.size() - 1)) {
                    endTimeIndex = endTimeIndex + 1;
                }
                presenter.loadPhotoDetailInfo(timeGroups, startTimeIndex, endTimeIndex, photoMap, 15, "");
            }
        }, 30);

    }

    /**
     * Both branches finish the activity: they show the server's message when info is present, else
     * a network error.
     */
    @Override
    public void getPhotoRootInfoShow(PhotoRootInfo photoRootInfo) {
        if (photoRootInfo != null) {
            ToastUtils.show(PhotoBackupTimeListActivity.this, photoRootInfo.getMessage());
            finish();
        } else {
            ToastUtils.showNetworkError(this);
            finish();
        }
    }

    /**
     * runOnUiThread lets the presenter call this from any thread, since adapter notifications must
     * run on the UI thread.
     */
    @Override
    public void addPhotoDetailInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code set in openImageBrowser.
            case 3010:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<FileItem2> selectedImgListData = (ArrayList<FileItem2>) data.getExtras().get("data");
                    if (selectedImgListData != null && selectedImgListData.size() > 0) {
                        // Copies the group list and every photo list so the adapter gets new
                        // containers. The PhotoTimeGroup objects themselves are shared, so
                        // setCount below also changes the groups in the old list.
                        ArrayList<PhotoTimeGroup> timeGroups1 = new ArrayList<>();
                        HashMap<String, ArrayList<FileItem2>> photoMap1 = new HashMap<>();
                        for (int i = 0; i < timeGroups.size(); i++) {
                            timeGroups1.add(i, timeGroups.get(i));
                        }
                        for (Map.Entry<String, ArrayList<FileItem2>> entry : photoMap.entrySet()) {
                            ArrayList<FileItem2> list = new ArrayList<>();
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                list.add(i, entry.getValue().get(i));
                            }
                            photoMap1.put(entry.getKey(), list);
                        }
                        // ArrayList.remove(Object) matches items by FileItem2.equals; items not
                        // present are ignored.
                        ArrayList<FileItem2> fileItem2s = photoMap1.get(currentTimeKey);
                        for (FileItem2 item2 : selectedImgListData) {
                            if (fileItem2s != null)
                                fileItem2s.remove(item2);
                        }
                        PhotoTimeGroup photoTimeGroup1 = null;
                        for (PhotoTimeGroup group : timeGroups1) {
                            // The group is found by its time ending with the key, and the first
                            // match wins.
                            if (currentTimeKey != null && group.getTime().endsWith(currentTimeKey)) {
                                photoTimeGroup1 = group;
                                break;
                            }
                        }
                        // A group emptied by the removals is dropped from both the map and the
                        // group list; otherwise its count is set to what remains. Example: 5
                        // items, 2 returned, count becomes 3.
                        if (fileItem2s != null && fileItem2s.size() == 0) {
                            photoMap1.remove(currentTimeKey);
                            if (photoTimeGroup1 != null) {
                                timeGroups1.remove(photoTimeGroup1);
                            }
                        } else if (fileItem2s != null && photoTimeGroup1 != null) {
                            photoTimeGroup1.setCount(fileItem2s.size());
                        }
                        adapter.setTimeGroups(timeGroups1);
                        adapter.setPhotoMap(photoMap1);
                        adapter.notifyDataSetChanged();
                        timeGroups = timeGroups1;
                        photoMap = photoMap1;
                        // With nothing left to show, the list is replaced by the error view.
                        if (adapter.getCount() == 0) {
                            showError(getString(R.string.photo_backup_error_tip1));
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            errorView.setVisibility(View.GONE);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Dismisses the loading dialog and swaps the list for the error view with the given message.
     */
    protected void showError(String error) {
        LogUtils.log(logTag, "==handlerDisplayCommsError==");
        loadingDialog.dismiss();
        errorText.setText(error);
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Items that can play online are streamed by pick code; all others go to download through
     * ActivityTracker.
     */
    protected void openFile(FileItem2 info1) {
        if (info1.canPlayOnline()) {
            NetworkUtils3.playVideo(this, info1.getPickCode(), info1.getFileName(), info1.getSha1());
        } else {
            downloadPhoto(info1);
        }
    }

    protected void downloadPhoto(FileItem2 info1) {
        new ActivityTracker(this).download(info1);
    }

    /**
     * Builds a new adapter on each call instead of updating an existing one.
     */
    private void showPhotoList() {
        LogUtils.log(logTag, "==showPhotoList==");
        listView.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
        LogUtils.log(logTag + timeGroups.size());
        LogUtils.log(logTag + photoMap.size());
        adapter = new PhotoBackupAdapter(this, timeGroups, photoMap);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void refresh(Object... params) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * position must be an index into the image-only subset of files, which is the order listData1
     * is built in. If any item has a null file name, the method returns without opening the
     * browser.
     */
    protected void openImageBrowser(int position, ArrayList<FileItem2> files) {
        boolean useFlag = NetworkUtils.isWifiConnected();
        selectedPhotos.clear();
        ArrayList<ImageAndUrl> listData1 = new ArrayList<>();
        int itemCount = files.size();
        LogUtils.log("itemCount:" + itemCount);
        for (int i = 0; i < itemCount; i++) {
            FileItem2 item = files.get(i);
            if (item.getFileName() != null) {
                if ("image".equals(FileTypeUtils.getFileType(item.getFileName()))) {
                    listData1.add(FileOpener.toImageAndUrl(item, useFlag));
                    selectedPhotos.add(item);
                }
            } else {
                return;
            }
        }
        String uid = "";
        String vid = "";
        FilePictureSet imageSet = FilePictureSet.get(this);
        imageSet.setData(uid, vid, listData1.size(), position, listData1, selectedPhotos);
        // Total image count sums count minus videoCount over all groups. Example: groups (10, 2)
        // and (5, 0) give 8 + 5 = 13.
        int num = 0;
        for (PhotoTimeGroup timeGroup : timeGroups) {
            num = num + (timeGroup.getCount() - timeGroup.getVideoCount());
        }
        imageSet.setTotalCount(num);
        FilePictureSet.put(this, imageSet);
        new PictureBrowserActivity.Builder().setContext(this)
                .setFromPhotoBackup(true)
                .setShowDelete(true)
                .setShowDownload(true)
                .setShowShare(true)
                .setRequestCode(3010)
                .build().start();
    }


    /**
     * Marks the presenter stopped before detaching it; onCreate and refresh set it back to false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setStopped(true);
        detachPresenter(this);
    }

    /**
     * position1 is the cell index inside group index. All groups' photos are concatenated in
     * timeGroups order, and the preceding groups' counts give the offset. Example: counts 4 and 6,
     * click group 2 cell 1, giving 4 + 6 + 1 = 11. This relies on each group's count equalling its
     * list size in photoMap.
     */
    @Override
    public void onGridItemClick(int position1, int index, String currentPhotoKey) {
        if (!NetworkUtils3.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            currentTimeKey = currentPhotoKey;
            ArrayList<FileItem2> PhoneList = new ArrayList<>();
            PhoneList.clear();
            for (int i = 0; i < timeGroups.size(); i++) {
                ArrayList<FileItem2> items = photoMap.get(timeGroups.get(i).getTime());
                PhoneList.addAll(items);
            }
            int num = 0;
            for (int j = 0; j < index; j++) {
                num = num + timeGroups.get(j).getCount();
            }
            LogUtils.log("position:" + position1);
            LogUtils.log("num:" + num);
            position1 = num + position1;
            LogUtils.log("position:" + position1);
            LogUtils.log("index:" + index);
            LogUtils.log("new position:" + position1);
            LogUtils.log("PhoneList:size:" + PhoneList.size());
            LogUtils.log("position:size:" + position1);

            FileItem2 clickedPhoto = PhoneList.get(position1);
            LogUtils.log("clickedPhoto:size:" + clickedPhoto);
            LogUtils.log("getFileName:size:" + clickedPhoto.getFileName());

            // A clicked item with a null file name is ignored.
            if (clickedPhoto.getFileName() != null) {
                if ("image".equals(FileTypeUtils.getFileType(clickedPhoto.getFileName()))) {
                    ArrayList<FileItem2> photos = new ArrayList<>();
                    for (int i = 0; i < PhoneList.size(); i++) {
                        FileItem2 fileItem2 = PhoneList.get(i);

                        if (fileItem2 != null && !TextUtils.isEmpty(fileItem2.getFileName())) {
                            if ("image".equals(FileTypeUtils.getFileType(fileItem2.getFileName())))
                                photos.add(fileItem2);
                        }
                    }
                    // Position of the clicked photo among the image-only list
                    FileItem2 item = PhoneList.get(position1);
                    // The index is found by reference equality within the image-only list; if
                    // there is no match it falls back to the flat position.
                    int num1 = position1;
                    for (int i = 0; i < photos.size(); i++) {
                        if (item == photos.get(i)) {
                            num1 = i;
                            break;
                        }
                    }
                    openImageBrowser(num1, photos);
                } else if ("video".equals(FileTypeUtils.getFileType(clickedPhoto.getFileName()))) {
                    openFile(clickedPhoto);

                }
            }

        }
    }


}
