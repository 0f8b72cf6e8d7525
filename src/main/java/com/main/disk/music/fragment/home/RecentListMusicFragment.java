/*
 * Drives the home album list. loadAlbums requests the album list with the AUTO source and, on the
 * io scheduler, counts downloads in MusicDownloadDao to set the red dot. The album-list result has
 * unknown albums removed from its categories and fills adapter section 1, the latest-list result
 * fills section 0, and a header entry of type 2 goes to section 2. After the album list, the
 * presenter gets message "1", and when hasMore is false the last-played album is loaded if nothing
 * is playing. A download listener, registered in onInitData and removed in onDestroyView, and the
 * count subscriptions, unsubscribed in onDestroy, keep the adapter's counts current.
 */
package com.main.disk.music.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.utils.AccountManager2;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.callback.MusicQueueItemCallback;
import com.main.disk.music.database.MusicDownloadDao;
import com.main.disk.music.download.DownloadEventListener;
import com.main.disk.music.download.DownloadManager;
import com.main.disk.music.download.EmptyDownloadEventListener;
import com.main.disk.music.event.MusicLoadEvent;
import com.main.disk.music.event.MusicSearchEvent;
import com.main.disk.music.event.MusicSelectEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.model.MusicLatestListResponse;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.presenter.MusicSource;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Home fragment
 */
public class RecentListMusicFragment extends BaseAlbumListMusicFragment implements GetMusicAlbumListCallback, MusicQueueItemCallback {

    /**
     * Holds every DAO count subscription so that onDestroy can cancel the pending ones together.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Pushes each new download count into the adapter.
     */
    private DownloadEventListener downloadListener = new EmptyDownloadEventListener() {
        @Override
        public void onCountChanged(int count) {
            if (mAdapter != null) {
                mAdapter.updateSelectedAlbum(count);
            }
        }
    };

    public static RecentListMusicFragment newInstance() {
        return new RecentListMusicFragment();
    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEmptyText(R.string.music_album_empty_message);
        // No footer rows are requested for this list.
        setFooterCount(0);
    }

    @Override
    public void loadAlbums() {
        // Two independent loads: the album list through the presenter, and the download count from
        // the local DAO.
        getPresenter().getMusicAlbumList(AccountManager2.getUserId(), MusicSource.AUTO);
        loadRecentAlbums();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    @Override
    public void onGetLatestListEnd() {
        hideRefreshing();
    }

    @Override
    public void onGetLatestListFinish(MusicLatestListResponse response) {
        List<MusicAlbum> data = response.getAlbums();
        // A non-empty latest list puts a placeholder album of type 2 into section 2 before section
        // 0 is filled. An empty list leaves section 2 as it was.
        if (!data.isEmpty()) {
            MusicAlbum album = new MusicAlbum();
            album.setType(2);

            List<MusicAlbum> list = new ArrayList<MusicAlbum>();
            list.add(album);
            mAdapter.setAlbums(list, 2);
        }
        mAdapter.setAlbums(data, 0);
        updateEmptyView();
    }

    private void loadRecentAlbums() {
        // Mode 446 selects the count that drives the red dot. Mode -1 instead updates the
        // displayed download count.
        loadAlbumCount(446);
    }

    public void onEventMainThread(MusicSelectEvent event) {
        if (event != null) {
            // Mode -1 makes the result update the selected-album count instead of the red dot.
            loadAlbumCount(-1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending count queries, then empties the container.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    private void loadAlbumCount(final int mode) {
        // The DAO query runs on the io scheduler and its result is delivered through
        // AndroidSchedulers.mainThread(). Adapter access is guarded because the view may be gone when the result
        // arrives.
        Subscription subscription = Observable.create((Observable.OnSubscribe<Object>) (subscriber) -> {
            int count = MusicDownloadDao.getInstance().countDownloadsByState(AccountManager2.getUserId(), mode);
            subscriber.onNext(count);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Object object) -> {
            // onNext received an int, so it arrives autoboxed as an Integer.
            Integer count = (Integer) object;
            if (mAdapter != null) {
                // Any mode other than -1 drives the red dot. Example: a count of 3 shows the dot
                // and 0 hides it.
                if (mode != -1) {
                    mAdapter.setShowRedDot(count > 0);
                } else {
                    mAdapter.updateSelectedAlbum(count);
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void onEventMainThread(MusicSearchEvent event) {
        if (MusicSearchEvent.isValid(event)) {
            // Setting hasMore before delegating means that, while it stays true,
            // onGetMusicAlbumListFinish returns before the resume lookup.
            hasMore = true;
            super.onEventMainThread(event);
        }
    }

    public void onEventMainThread(MusicLoadEvent event) {
        if (event != null) {
            loadRecentAlbums();
        }
    }

    @Override
    public void onGetMusicAlbumListStart() {

    }

    @Override
    public void onGetMusicAlbumListEnd() {
        hideRefreshing();
    }

    @Override
    public void onGetMusicAlbumListFinish(MusicCategoryListResponse categoryListResponse) {
        super.onGetMusicAlbumListFinish(categoryListResponse);
        // When there is at least one item, one more item is added using the current item count.
        if (categoryListResponse.getItemCount() > 0) {
            categoryListResponse.addItem(categoryListResponse.getItemCount());
        }
        // Removes unknown albums from the categories list in place and sets it as adapter section
        // 1.
        filterUnknownAlbums(categoryListResponse.getCategories());
        List<MusicAlbum> list = categoryListResponse.getCategories();
        // list is the categories list itself, so the albums are appended to it in place.
        list.addAll(categoryListResponse.getAlbums());
        finishLoading();
        if (hasMore) {
            return;
        }
        // Only the first album with a positive count is used; break stops the scan.
        for (MusicAlbum album : list) {
            if (album.getCount() > 0) {
                confirmDeleteAlbum(album.getId());
                break;
            }
        }
    }

    private void finishLoading() {
        // Sent after both a finished and a failed album-list load.
        getPresenter().onMessage("1");
    }

    private void filterUnknownAlbums(List<MusicAlbum> list) {
        Iterator<MusicAlbum> iterator = list.iterator();
        while (iterator.hasNext()) {
            MusicAlbum album = iterator.next();
            if (album.isUnknownAlbum()) {
                iterator.remove();
            }
        }
        mAdapter.setAlbums(list, 1);
    }

    @Override
    public void onGetMusicAlbumListFail(MusicCategoryListResponse categoryListResponse) {
        finishLoading();
    }

    @Override
    public void onGetLatestListFail(MusicLatestListResponse listResponse) {

    }

    private void confirmDeleteAlbum(String albumName) {
        // Does nothing while something is playing. Otherwise a saved entry with at least two parts
        // replaces albumName with its second part. A non-empty name loads that album; an empty one
        // falls back to the first page.
        if (MusicPlayerManager.getInstance().getPlaybackInfo() == null) {
            String[] parts = MusicPlayerManager.getInstance().getSavedParts(getActivity());
            if (parts != null && parts.length > 1) {
                albumName = parts[1];
            }
            if (!TextUtils.isEmpty(albumName)) {
                loadAlbumsByMode(albumName);
            } else {
                loadFirstPage();
            }
        }
    }

    @Override
    public void onGetLatestListStart() {

    }
}
