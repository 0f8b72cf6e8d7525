/*
 * Shows the starred music list: a header row for starred files with its count, and the starred
 * topics below it. loadAlbums only asks the presenter to start, and results arrive in
 * onGetMusicStarListFinish. The list reloads on every onResume after the first, after a file is
 * added to an album, and on order or list-change events.
 */
package com.main.disk.music.fragment.home;

import android.view.View;
import android.widget.TextView;

import com.main.common.utils.ToastUtils;
import com.main.disk.music.activity.MusicMainStarListActivity;
import com.main.disk.music.callback.GetMusicStarCallback;
import com.main.disk.music.event.MusicListChangeEvent;
import com.main.disk.music.event.MusicOrderEvent;
import com.main.disk.music.model.FondMusicResponse;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicErrorResult;
import com.oblefen.androidclient.R;

public class StarListMusicFragment extends BaseAlbumListMusicFragment implements GetMusicStarCallback {

    private View starFileView;
    private View dividerView;
    private TextView albumCountView;
    private MusicAlbum starAlbum;

    /**
     * Makes the first onResume skip the reload while every later resume reloads.
     */
    private boolean hasResumed = false;

    public static StarListMusicFragment newInstance() {
        return new StarListMusicFragment();
    }

    @Override
    public void loadAlbums() {
        getPresenter().onMusicLoadStart();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setEmptyText(R.string.music_star_album_list);
        setFooterCount(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            loadAlbums();
        }
        hasResumed = true;
    }

    @Override
    protected View getHeaderView() {
        // Stores the header's child views in fields; onGetMusicStarListFinish uses them, so this
        // must have run before any result arrives.
        View headView = View.inflate(getActivity(), R.layout.layout_star_head, null);
        starFileView = headView.findViewById(R.id.ll_star_file);
        dividerView = headView.findViewById(R.id.view_divider);
        albumCountView = (TextView) headView.findViewById(R.id.tv_number);
        starFileView.setOnClickListener(this::openStarList);
        return headView;
    }

    private void openStarList(View v) {
        // starAlbum is null before the first result or when the response carried none, and then a
        // network error toast shows instead.
        if (starAlbum != null) {
            MusicMainStarListActivity.launch(getActivity(), starAlbum.getId(), starAlbum);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    @Override
    public void onGetMusicStarListFinish(FondMusicResponse response) {
        if (response == null) return;
        starAlbum = response.getFondMusic();
        // The star row and its divider show only when the starred album exists and holds at least
        // one file.
        starFileView.setVisibility(starAlbum != null && starAlbum.getCount() > 0 ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(starAlbum != null && starAlbum.getCount() > 0 ? View.VISIBLE : View.GONE);
        if (response.getFondMusic() != null) {
            albumCountView.setText(String.format(getString(R.string.music_album_description_total_count), response.getFondMusic().getCount()));
        }
        // A null topic list keeps the current adapter items and empty view.
        if (response.getFondTopics() != null) {
            mAdapter.replaceItems(response.getFondTopics());
            updateEmptyView();
        }
    }

    @Override
    public void onMusicFileAddToAlbumFinish(MusicErrorResult errorResult) {
        super.onMusicFileAddToAlbumFinish(errorResult);
        loadAlbums();
    }

    public void onEventMainThread(MusicOrderEvent event) {
        loadAlbums();
    }

    public void onEventMainThread(MusicListChangeEvent event) {
        loadAlbums();
    }

    @Override
    public void onGetMusicStarEnd() {
        hideRefreshing();
    }

    @Override
    public void onGetMusicStarListFail() {
    }
}
