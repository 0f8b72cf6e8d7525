/*
 * Loads the current user's albums either from the server or from the local album table, depending
 * on the MusicSource given. execute picks the path: a null or NETWORK source goes to the network,
 * and any other source reads the local table in the background. For AUTO that read is followed by
 * a network load, so the caller can get two results, the cached one first. A network reply is
 * written back to the local table, keeping each album's saved list order, and both paths attach
 * the count of downloads in state -1. With no network available, a failure result is delivered
 * instead of sending the request.
 */
package com.main.disk.music.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.NetworkUtils;
import com.main.disk.music.database.MusicAlbumDao;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicAlbumHolder;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.presenter.MusicSource;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专辑列表
 */
public class AlbumListRequest extends AsyncResultPresenter<MusicCategoryListResponse> {
    /**
     * userId scopes the request and every local table read and write; albumSource decides the load
     * path and is recorded on each result.
     */
    String userId;
    MusicSource albumSource;

    public AlbumListRequest(Context context, String userId, MusicSource albumSource) {
        super(context);
        this.albumSource = albumSource;
        this.userId = userId;
        store.put("user_id", userId);
    }

    @Override
    protected MusicCategoryListResponse errorMessage(int state, String result) {
        // setSources marks the result as coming from the network while also recording the source
        // the caller asked for.
        MusicCategoryListResponse response = MusicCategoryListResponse.fromJson(result);
        response.setSources(MusicSource.NETWORK, albumSource);

        // 保持排序不变
        MusicAlbumDao musicAlbumDao = MusicAlbumDao.getInstance();
        // Categories come before user albums in the merged list, and this combined list is what
        // replaces the user's stored albums.
        List<MusicAlbum> list = new ArrayList<>();
        list.addAll(response.getCategories());
        list.addAll(response.getAlbums());
        if (list.size() > 0) {
            Map<String, MusicAlbum> map = musicAlbumDao.queryAlbumMapByUser(userId);
            if ((map != null) && !map.isEmpty()) {
                MusicAlbum album;
                for (MusicAlbum item : list) {
                    album = map.get(item.getId());
                    // Each incoming album takes its list order from the stored album with the same
                    // id; an id not stored yet gives a null album here.
                    item.copyListOrderFrom(album);
                }
            }
        }
        // replaceUserAlbums is called even when the merged list is empty.
        musicAlbumDao.replaceUserAlbums(userId, list);

        MusicDownloadDao musicDownloadDao = MusicDownloadDao.getInstance();
        int stateValue = -1;
        int itemCount = musicDownloadDao.countDownloadsByState(userId, stateValue);
        response.setItemCount(itemCount);
        return response;
    }

    @Override
    protected MusicCategoryListResponse parseFailure(int state, String message) {
        MusicCategoryListResponse response = new MusicCategoryListResponse();
        response.setSources(MusicSource.NETWORK, albumSource);
        response.setState(false);
        response.setErrorCode(state);
        response.setError(message);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return "https://api.example/android/1.0" + context.getString(R.string.music_album_list_v2);
    }

    @Override
    public void execute(HttpMethod callback) {
        // A null source is handled the same way as NETWORK.
        if ((albumSource == null) || (albumSource == MusicSource.NETWORK)) {
            loadWithNetworkCheck(callback);
        } else {
            loadAsync(callback);
        }
    }

    // 判断网络状态，如果没有网络返回网络错误消息
    private void loadWithNetworkCheck(final HttpMethod callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            super.execute(callback);
        } else {
            // State code 0 marks the offline case, and the result is delivered after a 200
            // millisecond delay rather than at once.
            MusicCategoryListResponse result = parseFailure(0, context.getString(R.string.network_exception_message));
            long duration = 200L;
            deliverResultDelayed(result, duration);
        }
    }

    // 从本地获取专辑列表
    private void loadAsync(final HttpMethod callback) {
        new android.os.AsyncTask<Void, Void, MusicCategoryListResponse>() {
            @Override
            protected MusicCategoryListResponse doInBackground(Void... params) {
                MusicCategoryListResponse albums = new MusicCategoryListResponse();
                albums.setSources(MusicSource.CACHE, albumSource);

                MusicAlbumDao musicAlbumDao = MusicAlbumDao.getInstance();
                List<MusicAlbum> list = musicAlbumDao.queryAlbumsByUser(userId);
                if ((list != null) && !list.isEmpty()) {
                    albums.setState(true);
                    // Each album goes into one of two lists and also into the holder list with a
                    // type, 0 for system albums and 1 for user albums; a stored list of two system
                    // albums and one user album gives two categories, one album and three holders.
                    List<MusicAlbumHolder> albumHolderList = albums.getItems();
                    MusicAlbumHolder albumHolder;
                    for (MusicAlbum album : list) {
                        if (album.isSystemAlbum()) {
                            List<MusicAlbum> categoryList = albums.getCategories();
                            categoryList.add(album);
                            albumHolder = new MusicAlbumHolder(0, album);
                            albumHolderList.add(albumHolder);
                        } else {
                            List<MusicAlbum> userAlbumList = albums.getAlbums();
                            userAlbumList.add(album);
                            albumHolder = new MusicAlbumHolder(1, album);
                            albumHolderList.add(albumHolder);
                        }
                    }
                } else {
                    // A missing or empty table gives a failed result and skips the download count.
                    albums.setState(false);
                }

                if (albums.isState()) {
                    MusicDownloadDao musicDownloadDao = MusicDownloadDao.getInstance();
                    int stateValue = -1;
                    int itemCount = musicDownloadDao.countDownloadsByState(userId, stateValue);
                    albums.setItemCount(itemCount);
                }
                return albums;
            }

            @Override
            protected void onPostExecute(MusicCategoryListResponse result) {
                // The cached result is delivered first; for AUTO the network load then starts from
                // onPostExecute, on the main thread.
                deliverResult(result);
                if (albumSource == MusicSource.AUTO) {
                    loadWithNetworkCheck(callback);
                }
            }
        }.execute();
    }
}
