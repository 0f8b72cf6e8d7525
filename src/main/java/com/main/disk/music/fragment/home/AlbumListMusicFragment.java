/*
 * Concrete album list page that loads albums through the presenter and shows the result in the
 * shared list, footer and empty view of its base class. loadAlbums passes the current user id to
 * the presenter's onFailed. The album-list callbacks then fill the adapter, set the footer count
 * and end the refresh indicator. A MusicPlayEvent makes the base class remove an album and reload,
 * and this class then recounts the footer from the adapter.
 */
package com.main.disk.music.fragment.home;

import android.os.Bundle;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.event.MusicPlayEvent;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.oblefen.androidclient.R;

import java.util.List;

public class AlbumListMusicFragment extends BaseAlbumListMusicFragment implements GetMusicAlbumListCallback {

    public static AlbumListMusicFragment newInstance() {
        AlbumListMusicFragment fragment = new AlbumListMusicFragment();
        return fragment;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEmptyText(R.string.music_album_empty_message);
    }

    @Override
    public void loadAlbums() {
        // The base class calls this from onInitData, from a pull-to-refresh while online, and from
        // a FlagEvent when nothing is playing.
        getPresenter().onFailed(AccountManager2.getUserId());
    }

    /**
     * Returns null until initViews has created the adapter.
     */
    public List<MusicAlbum> getAlbumList() {
        if (mAdapter != null) {
            return mAdapter.getData();
        }
        return null;
    }

    @Override
    public void onGetMusicAlbumListStart() {
    }

    @Override
    public void onGetMusicAlbumListEnd() {
        // Ends both the pull-to-refresh spinner and the loading dialog, whichever one was started.
        hideRefreshing();
    }

    @Override
    public void onGetMusicAlbumListFinish(MusicCategoryListResponse data) {
        // The base implementation posts a disabled MusicFlagEvent when every category and album
        // count sums to zero.
        super.onGetMusicAlbumListFinish(data);
        List<MusicAlbum> albums = data.getAlbums();
        mAdapter.setAlbums(albums, 0);
        // A list of three albums shows "3". A null or empty list gives 0, which hides the footer.
        setFooterCount(albums != null && !albums.isEmpty() ? albums.size() : 0);
        updateEmptyView();
    }

    @Override
    public void onGetMusicAlbumListFail(MusicCategoryListResponse albumListResponse) {
        // A failure of the cached copy of an automatic load (the network load follows) only
        // calls the empty start callback, so no toast is shown and the empty view is left as it
        // was.
        if (albumListResponse.isCacheAuto()) {
            onGetMusicAlbumListStart();
        } else {
            ToastUtils.show(getActivity(), albumListResponse.getErrorMessage(R.string.music_album_list_get_fail));
            updateEmptyView();
        }
    }

    @Override
    public void onEventMainThread(MusicPlayEvent event) {
        super.onEventMainThread(event);
        // By now the base handler has removed the album named by the event's path, so the footer
        // shows the count that is left.
        setFooterCount(mAdapter != null ? mAdapter.getCount() : 0);
    }

}
