/*
 * Loads a photo timeline from the server in two stages for the selection view that getPresenter
 * returns. loadPhotoList pages through time groups 1000 at a time. For each group it puts a list
 * of empty RemoteFile placeholders into the caller's map, gives every group a row range, and hands
 * the combined model to the view. addPhotoDetailInfo later fills those placeholders for a range of
 * groups on one background thread, requesting 144 items per page and moving each group from
 * unLoaded through loading to loaded. The shared stopped flag cuts both loops short, and
 * observePhotoBackList is a separate RxJava path that fetches and parses one flat page of photos.
 */
package com.main.disk.photo.backup;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.OnFinishListener;
import com.main.disk.photo.callback2.PhotoSelectionView;
import com.main.disk.photo.model.LoadState;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.main.disk.photo.model.PhotoListModel;
import com.main.disk.photo.request.PhotoDetailLegacyRequest;
import com.main.disk.photo.request.PhotoDetailRequest;
import com.main.disk.photo.request.PhotoTimeRequest;
import com.main.disk.smartalbum.model.AlbumBean;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is reached through getPresenter from the superclass, and every callback here checks it
 * for null and returns quietly when it is gone.
 */
public class PhotoBackupBusiness extends SecretAlbumPresenter {
    private Context context = DiskApplication.getInstance().getApplicationContext();
    String logTag = "PhotoBackUpList";

    /**
     * Read by the placeholder-building loops in loadPhotoList and by the fetch loops in
     * addPhotoDetailInfo. Setting it true makes them stop at their next check.
     */
    boolean stopped = false;


    /**
     * A single thread runs addPhotoDetailInfo jobs one after another in the order they were
     * submitted, so two ranges never fill the same placeholder lists at once.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    int currentIndex = 0;

    private int pendingCount = 0;

    private List<AlbumBean> albumBeans = new ArrayList<>();

    private List<AlbumBean> albumList = new ArrayList<>();

    int totalCount = 0;
    int pageLimit = 1000;
    PhotoListModel timeListModel = new PhotoListModel();
    /**
     * Paging cursor shared by the recursive loadPhotoList calls. It grows by 1000 per non-empty
     * page and returns to 0 once an empty page ends the walk.
     */
    int offsetIndex = 0;
    /**
     * Page size sent with each time-list request. The cursor step in the callback is also 1000, so
     * the two must change together.
     */
    int limit = 1000;

    /**
     * Collects the time groups of every page in one load before they are handed to the view.
     */
    PhotoListModel photoListModel = new PhotoListModel();

    /**
     * Adds user_id to the request parameters, restoring the account from preferences first if none
     * is loaded.
     */
    public void addUserParams(Map<String, String> values) {
        if (DiskApplication.getInstance().getAccount() == null)
            DiskApplication.getInstance().restoreAccountFromPrefs();

        // If the account is still missing after the restore, the NullPointerException is logged
        // and user_id is simply left out.
        try {
            values.put("user_id", DiskApplication.getInstance().getAccount().getUserId());
        } catch (NullPointerException e) {
            Logger.error(logTag, "addUserIdAndSourceCommontParams null", e);
        }
    }

    /**
     * Gives each group a contiguous range of row positions: one row for the group itself plus one
     * row per three files, rounded up. Ranges follow one another in list order, starting at 0.
     */
    private void addGroupPos(ArrayList<PhotoBackupCountModel> groupModels) {
        if (groupModels == null)
            return;
        int startPos = 0;
        for (int i = 0; i < groupModels.size(); i++) {
            PhotoBackupCountModel group = groupModels.get(i);
            group.setStartPos(startPos);
            // Example: a group at startPos 0 with 7 files gives itemCount 2 and remainder 1, so
            // startPos becomes 0+2+1+1 = 4 and the range is 0..3. With 6 files the range is 0..2,
            // and an empty group takes a single row.
            int itemCount = group.getFileCount() / 3;
            if (group.getFileCount() % 3 == 0) {

                startPos = startPos + itemCount + 1;
            } else {
                startPos = startPos + itemCount + 1 + 1;
            }
            int endPos = startPos - 1;
            group.setEndPos(endPos);
        }

    }

    /**
     * Binary search for the group whose range contains position. It relies on the ranges being in
     * ascending order, as addGroupPos lays them out, and on containsPos reporting whether a
     * position falls inside a group.
     */
    public int findGroupIndex(int position, ArrayList<PhotoBackupCountModel> position1) {
        if (position1 == null || position1.size() <= 0)
            return -1;
        int s = 0;
        int e = position1.size() - 1;

        // The first and last groups are checked before the search starts, so positions at either
        // end are found without looping.
        if (position1.get(0).containsPos(position)) {
            return 0;
        } else if (position1.get(e).containsPos(position)) {
            return e;
        }

        while (s <= e) {
            // Written as s + (e - s) / 2 so the midpoint cannot overflow.
            int m = s + (e - s) / 2;
            if (position1.get(m).containsPos(position)) {
                return m;
            } else if (position1.get(m).getStartPos() > position) {
                e = m - 1;
            } else {
                s = m + 1;
            }
        }
        // Returned for a position outside every range, as well as for a null or empty list.
        return -1;
    }

    /**
     * Requests one page of time groups at offsetIndex. The callback either asks for the next page
     * recursively or, when a page comes back empty, delivers everything collected to the view.
     */
    public void loadPhotoList(int style, String albumId, HashMap<String, ArrayList<RemoteFile>> mPhotoBackGroupList, String cId) {
        PhotoTimeRequest request = new PhotoTimeRequest(context);
        // The album filter is sent only when cId is non-empty. Otherwise the request covers all
        // photos.
        if (!TextUtils.isEmpty(cId)) {
            request.putString("album_id", cId);
        }
        request.putInt("offset", offsetIndex);
        request.putInt("limit", limit);
        request.setCallback(new OnFinishListener() {
            @Override
            public void onFinish(Object result) {
                handleResult((PhotoListModel) result);
            }

            public void handleResult(PhotoListModel result) {
                if (result != null && result.photoTimeCountList != null) {
                    // Positions are numbered from 0 for this page alone. Once all pages have been
                    // read, they are numbered again over the combined list.
                    addGroupPos(result.photoTimeCountList);
                    if (result.isState()) {
                        PhotoSelectionView photoBackUpView = (PhotoSelectionView) getPresenter();
                        if (photoBackUpView == null) {
                            return;
                        }
                        // An empty first page means there is nothing to show, so only showProgress
                        // is called and nothing is cleared.
                        if (result.photoTimeCountList.size() == 0 && offsetIndex == 0) {
                            photoBackUpView.showProgress();
                        } else {
                            //重置并初始化列表
                            Logger.debug(logTag, "==photoTimeCount==" + result.photoTimeCountList.size());
                            // Old groups and placeholders are dropped only when the first page
                            // arrives, so later pages add to the first one.
                            if (offsetIndex == 0) {
                                mPhotoBackGroupList.clear();
                                photoListModel.photoTimeCountList.clear();
                            }

                            for (PhotoBackupCountModel timeCountBean : result.photoTimeCountList) {
                                if (stopped) {
                                    break;
                                }
                                ArrayList<RemoteFile> mBackupFiles = new ArrayList<>();
                                // One empty RemoteFile per file the server counted.
                                // addPhotoDetailInfo later fills these slots in place, by index.
                                for (int i = 0; i < timeCountBean.getFileCount(); i++) {
                                    if (stopped) {
                                        break;
                                    }
                                    RemoteFile remoteFile = new RemoteFile();
                                    mBackupFiles.add(remoteFile);
                                }
                                System.out.println("wwwwwww88:" + mBackupFiles.toString());
                                // Keyed by the raw time name, so a later group with the same name
                                // replaces the earlier placeholder list.
                                mPhotoBackGroupList.put(timeCountBean.getTimeName(), mBackupFiles);
                            }

                            // An empty page after at least one full page ends the paging walk.
                            if (result.photoTimeCountList.size() == 0) {
                                TextUtils.isEmpty(cId);
                                try {
                                    Collections.sort(result.photoTimeCountList, (o1, o2) -> {
                                        int diff = Integer.parseInt(o2.getTimeName()) - Integer.parseInt(o1.getTimeName());
                                        return diff;
                                    });
                                } catch (ConcurrentModificationException ex) {
                                    ex.printStackTrace();
                                }
                                // Numbers the accumulated groups as one continuous sequence.
                                // Example: pages holding groups of 7 and then 6 files get ranges
                                // 0..3 and 4..6.
                                addGroupPos(photoListModel.photoTimeCountList);
                                photoBackUpView.onPhotoAdded(photoListModel);
                                System.out.println("mphotoListModel:" + photoListModel.photoTimeCountList.size());
                                // The cursor is reset so the next loadPhotoList call starts again
                                // from the first page.
                                offsetIndex = 0;
                            } else {
                                // Appends this page, moves the cursor by one page and fetches the
                                // next. The return skips the rest of this callback, so the view is
                                // only updated after the last page.
                                photoListModel.photoTimeCountList.addAll(result.photoTimeCountList);
                                offsetIndex += 1000;
                                loadPhotoList(style, albumId, mPhotoBackGroupList, cId);
                                return;
                            }
                        }
                    } else {
                        // A result whose state is false goes to the view as a removal, with no
                        // position or placeholder changes.
                        PhotoSelectionView photoBackUpView = (PhotoSelectionView) getPresenter();
                        if (photoBackUpView == null) {
                            return;
                        }
                        photoBackUpView.onPhotoRemoved(result);
                    }
                } else {
                    // A null result, or one without a time list, is handled like an empty first
                    // page.
                    PhotoSelectionView photoBackUpView = (PhotoSelectionView) getPresenter();
                    if (photoBackUpView == null) {
                        return;
                    }
                    photoBackUpView.showProgress();
                }
            }
        });
        request.loadTimeList(style, albumId);
    }

    /**
     * Turns one of five localized time labels into its code, "1" to "5". Any other text, and null,
     * is returned unchanged.
     */
    private String mapTimeRange(String timeText) {
        String timeRange = timeText;
        if (timeText == null) {
            return timeText;
        }
        if (timeText.equals(DiskApplication.getInstance().getString(R.string.today))) {
            timeRange = "1";
        } else if (timeText.equals(DiskApplication.getInstance().getString(R.string.this_week))) {
            timeRange = "2";
        } else if (timeText.equals(DiskApplication.getInstance().getString(R.string.last_week))) {
            timeRange = "3";
        } else if (timeText.equals(DiskApplication.getInstance().getString(R.string.this_month))) {
            timeRange = "4";
        } else if (timeText.equals(DiskApplication.getInstance().getString(R.string.yesterday))) {
            timeRange = "5";
        }
        return timeRange;
    }

    /*设置停止*/
    public void setStopped(boolean b) {
        // Nothing in this class sets the flag back to false, so callers must clear it before
        // starting another load.
        stopped = b;
    }


    /**
     * Queues a background job that fills the placeholders of groups timeIndex1 through timeIndex2
     * with file details. The parameter limit is passed on as pageSize, while the actual page size
     * is fixed in fetchAlbumPhotosPage.
     */
    public void addPhotoDetailInfo(ArrayList<PhotoBackupCountModel> mPhotoBackupTotalInfoList, int timeIndex1, int timeIndex2, HashMap<String, ArrayList<RemoteFile>> mPhotoBackGroupList, int limit, String tr, String cId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both ends of the range are inclusive.
                for (int timeIndex = timeIndex1; timeIndex <= timeIndex2; timeIndex++) {
                    PhotoBackupCountModel group;
                    try {
                        group = mPhotoBackupTotalInfoList.get(timeIndex);
                    } catch (Exception e) {
                        continue;
                    }

                    // Only groups still unLoaded are fetched. The loading mark set next keeps an
                    // overlapping later range from fetching the same group again.
                    if (group.getLoadState() == LoadState.unLoaded) {
                        Logger.debug(logTag, "0==addPhotoDetailInfo==timeIndex:" + timeIndex + "==start:" + timeIndex1 + "==end:" + timeIndex2);
                        group.setLoadState(LoadState.loading);
                        // The mapped code goes to the server, but the placeholder lookup below
                        // still uses the raw time name.
                        String timeName = mapTimeRange(group.getTimeName());

                        //开始循环获取图片，要及时停止正在做的
                        ArrayList<RemoteFile> files = mPhotoBackGroupList.get(group.getTimeName());
                        // A group without a placeholder list is marked loaded without any request.
                        if (files != null) {
                            // Example: with 10 placeholders, 4 of which already have a save path,
                            // pages are requested until the offset reaches 6.
                            int validCount = countValidFiles(files);
                            int offset = 0;

                            // 可能缓存了部分数据
                            while (offset < files.size() - validCount && !stopped) {
                                String result = fetchAlbumPhotosPage(cId, offset, limit, tr, timeName);
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject json;
                                    try {
                                        json = new JSONObject(result);
                                        if (!json.isNull("count")) {
                                            json.getString("count");
                                        }
                                        if (!json.isNull("data")) {
                                            JSONObject data = json.optJSONObject("data");
                                            if (!data.isNull("list")) {
                                                JSONArray array = data.getJSONArray("list");

                                                // 从当前偏移位置起进行索引
                                                for (int i = 0, f = offset; i < array.length() && !stopped && f < files.size(); i++, f++) {

                                                    JSONObject d = array.optJSONObject(i);
                                                    if (!d.isNull("file_name")) {
                                                        files.get(f).setFileName(d.getString("file_name"));
                                                    }
                                                    if (!d.isNull("file_size")) {
                                                        files.get(f).setFileSize(d.getLong("file_size"));
                                                    }
                                                    if (!d.isNull("pick_code")) {
                                                        files.get(f).setPickCode(d.getString("pick_code"));
                                                    }
                                                    if (!d.isNull("file_status")) {
                                                        files.get(f).setFileStatus(d.getString("file_status"));
                                                    }
                                                    if (!d.isNull("file_id")) {
                                                        files.get(f).setFileId(d.getString("file_id"));
                                                    }
                                                    if (!d.isNull("sha1")) {
                                                        files.get(f).setSha1(d.getString("sha1"));
                                                    }
                                                    if (!d.isNull("ico")) {
                                                        files.get(f).setIco(d.getString("ico"));
                                                    }
                                                    if (!d.isNull("pick_code")) {
                                                        files.get(f).setPickCode(d.getString("pick_code"));
                                                    }
                                                    if (!d.isNull("category_id")) {
                                                        files.get(f).setCategoryId(d.getString("category_id"));
                                                    }
                                                    files.get(f).setAreaId("3");

                                                    if (!d.isNull("img_url_800")) {
                                                        files.get(f).setImgUrl800(d.getString("img_url_800"));
                                                    }
                                                    if (!d.isNull("thumb_url")) {
                                                        files.get(f).setThumbUrl(d.getString("thumb_url"));
                                                    }

                                                    if (!d.isNull("thumb_url_480")) {
                                                        files.get(f).setThumbUrl480(d.getString("thumb_url_480"));
                                                    }
                                                    if (!d.isNull("source_url")) {
                                                        files.get(f).setSourcesUrl(d.getString("source_url"));
                                                    }
                                                    if (!d.isNull("is_video")) {
                                                        int isVideo = d.getInt("is_video");
                                                        files.get(f).setVideo(isVideo == 1);
                                                    }
                                                    if (!d.isNull("play_long")) {
                                                        int playLong = d.getInt("play_long");
                                                        files.get(f).setPlayLong(playLong);
                                                    }
                                                    // For a video, the preview image URL replaces all
                                                    // four image and source URLs set above.
                                                    if (!d.isNull("video_img_url")) {
                                                        String videoImg = d.optString("video_img_url");
                                                        files.get(f).setImgUrl800(videoImg);
                                                        files.get(f).setThumbUrl(videoImg);
                                                        files.get(f).setThumbUrl480(videoImg);
                                                        files.get(f).setSourcesUrl(videoImg);
                                                    }
                                                    // These four values are set on every entry filled
                                                    // here, whatever the server sent.
                                                    files.get(f).setType(1);
                                                    files.get(f).setAllowNetwork(0);
                                                    files.get(f).setCloudSwitch(true);
                                                }

                                                // An empty list gives no progress, so fetching for
                                                // this group ends here.
                                                if (array.length() == 0) {
                                                    break;
                                                }
                                                // Example: with 300 slots to fill, pages start at 0,
                                                // 144 and 288. The third page fills only slots
                                                // 288..299, and the offset then moves to 432, which
                                                // ends the loop.
                                                offset += array.length();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A failed request's error text is not JSON; the same
                                        // offset would only fail again, so the loop ends here.
                                        break;
                                    } catch (OutOfMemoryError ome) {
                                        ome.printStackTrace();
                                    }
                                } else {// 请求失败
                                    // fetchAlbumPhotos returns "" when the request throws or
                                    // gets no answer, so an empty result ends the loop here.
                                    break;
                                }
                            }
                        }
                        // Set even when the loop ended early on a failure, an empty page or
                        // stopped, so the group is not fetched again by a later range.
                        group.setLoadState(LoadState.loaded);
                        Logger.debug(logTag, "1==addPhotoDetailInfo==timeIndex:" + timeIndex);
                        // If the view is gone, the whole job returns here and later groups in the
                        // range stay unLoaded.
                        PhotoSelectionView photoBackUpView = (PhotoSelectionView) getPresenter();
                        if (photoBackUpView == null) {
                            return;
                        }
                        // Called once for each group that finishes, not once for the whole range.
                        photoBackUpView.hideProgress();
                    }
                }
            }
        });
    }

    // 计算有效文件数
    private int countValidFiles(ArrayList<RemoteFile> files) {
        int valid = 0;

        // 从列表的第一个向后计算
        for (RemoteFile file : files) {
            if (!TextUtils.isEmpty(file.getSavePath()))
                valid++;
        }

        return valid;
    }

    /**
     * Every page asks the server for 144 items. The caller's limit is passed on only as pageSize.
     */
    private String fetchAlbumPhotosPage(String cId, int offset, int limit, String tr, String timeName) {
        int PAGE_LIMIT = 144;
        String result = fetchAlbumPhotos(cId, PAGE_LIMIT, offset, limit, tr, timeName);

        return result;

    }

    /**
     * Builds the album page query and sends it. Any exception leaves the empty string, which the
     * detail loop treats as a failed page.
     */
    private String fetchAlbumPhotos(String album_id, int limit, int offset, int pageSize, String tr, String timeName) {
        HashMap<String, String> values = new HashMap<>();
        addUserParams(values);
        values.put("album_id", album_id);
        values.put("offset", "" + offset);
        values.put("limit", "" + limit);
        // The time code that mapTimeRange produced is sent as tr.
        values.put("tr", timeName);

        PhotoDetailLegacyRequest request = new PhotoDetailLegacyRequest(values, DiskApplication.getInstance());

        String result = "";
        try {
            result = request.requestSync(HttpMethod.Get).getMessage();
            Logger.debug(logTag, "PhotoBackupBusiness==getPhotoBackList==json:"+result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Performs the request on the subscribing thread and emits its response as the single value.
     * No completion or error signal is sent.
     */
    private void emitPhotoBackList(int page, int offset, int status, String categoryId, rx.Subscriber<? super String> subscriber) {
        String response = fetchPhotoList(null, page, offset, status, categoryId);
        subscriber.onNext(response);
    }

    /**
     * Each subscription sends a new request. Subscribers get a parsed PhotoDetailResult, or null
     * when the response is null or not valid JSON.
     */
    public rx.Observable<PhotoDetailResult> observePhotoBackList(int page, int offset, int status, String categoryId) {

        return rx.Observable.create((rx.Observable.OnSubscribe<String>) subscriber -> emitPhotoBackList(page, offset, status, categoryId, subscriber))
                .map(response -> parsePhotoBackList(response));
    }

    /**
     * Returns null for a null or malformed response. Otherwise files is filled only when data.list
     * is present and stays null when it is missing.
     */
    private PhotoDetailResult parsePhotoBackList(String response) {
        if (response != null) {
            PhotoDetailResult photoDetail = new PhotoDetailResult();
            try {
                JSONObject json = new JSONObject(response);
                if (json.has("data")) {
                    JSONObject dataObj = json.optJSONObject("data");
                    if (dataObj != null && dataObj.has("list")) {
                        JSONArray array = dataObj.optJSONArray("list");
                        List<RemoteFile> files = new ArrayList<>();
                        int len = array.length();
                        RemoteFile remoteFile;
                        JSONObject pJson;
                        for (int i = 0; i < len; i++) {
                            pJson = array.optJSONObject(i);
                            remoteFile = new RemoteFile();
                            // optString gives an empty string for a missing key, so absent fields
                            // arrive as "" rather than null.
                            remoteFile.setFileId(pJson.optString("file_id"));
                            remoteFile.setSha1(pJson.optString("sha1"));
                            remoteFile.setFileName(pJson.optString("file_name"));
                            remoteFile.setFileSize(pJson.optLong("file_size"));
                            remoteFile.setPickCode(pJson.optString("pick_code"));
                            remoteFile.setIco(pJson.optString("ico"));
                            remoteFile.setThumbUrl(pJson.optString("thumb_url"));
                            remoteFile.setImgUrl800(pJson.optString("img_url_800"));
                            remoteFile.setThumbUrl480(pJson.optString("thumb_url_480"));
                            remoteFile.setSourcesUrl(pJson.optString("source_url"));
                            remoteFile.refreshIconResId(false);
                            files.add(remoteFile);
                        }
                        photoDetail.files = files;
                    }
                }
                if (json.has("count")) {
                    // A count that is missing or not a number leaves 0.
                    photoDetail.count = json.optInt("count", 0);
                }
                return photoDetail;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds the flat photo-list query and sends it. Any exception yields the empty string, which
     * parsePhotoBackList cannot read as JSON, so it returns null.
     */
    private String fetchPhotoList(String aid, int page, int offset, int status, String categoryId) {
        HashMap<String, String> values = new HashMap<>();
        addUserParams(values);
        values.put("aid", "1");
        values.put("offset", "" + offset);
        // The page argument is sent as limit, so it sets the page size and not a page number.
        values.put("limit", "" + page);
        values.put("format", "json");
        values.put("type", "" + status);
        // location is added only when categoryId is non-empty.
        if (!TextUtils.isEmpty(categoryId))
            values.put("location", categoryId);
        values.put("version", "26.1.0");
        PhotoDetailRequest request = new PhotoDetailRequest(values, DiskApplication.getInstance());
        String result = "";
        try {
            result = request.requestSync(HttpMethod.Get).getMessage();
            Logger.debug(logTag, "PhotoBackupBusiness==getPhotoBackList==json:"+result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
