/*
 * Downloaded-music variant of MusicManageFragment. It hides the download section, sends the
 * selected ids to the presenter for deletion, and on success updates the player's "777" playlist,
 * removes the items and reports the change. Posting MusicUpdateEvent makes MusicDownloadedFragment
 * reload its list.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.common.utils.AccountManager2;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.main.common.utils.ToastUtils;
import com.main.disk.music.musicv2.c.MusicUpdateEvent;
import com.main.disk.music.musicv2.d.b.ListLoadCallback;
import com.main.disk.music.musicv2.model.MusicDeleteResult;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 播放列表下载管理
 */
public class MusicDownloadedManageFragment extends MusicManageFragment implements ListLoadCallback {
    @BindView(R.id.music_manage_download)
    View mDownloadLayout;

    public static MusicDownloadedManageFragment newInstance(String topicId) {
        MusicDownloadedManageFragment fragment = new MusicDownloadedManageFragment();
        Bundle args = new Bundle();
        // The topic id is passed in the fragment arguments under "music_topic_id".
        args.putString("music_topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The download section stays hidden on this screen.
        mDownloadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void deleteItems(List<String> musicIds) {
        // Deletion goes to the presenter under the current user id; onDeleteSuccess or
        // onDeleteFail reports the outcome.
        getPresenter().deleteMusic(AccountManager2.getUserId(), musicIds);
    }

    @Override
    public void onListLoadStart() {
        showLoadingView();
    }

    @Override
    public void onListLoadEnd() {
        hideLoadingView();
    }

    @Override
    public void onDeleteSuccess(MusicDeleteResult result) {
        // As in MusicDownloadedFragment, the deleted ids go to playlist "777" and the playlist is
        // then disabled.
        MusicPlayerManager.getInstance().setPlaylist("777", result.getMusicIds());
        MusicPlayerManager.getInstance().setPlaylistEnabled(false);
        List<String> musicList = new ArrayList<>();
        musicList.addAll(result.getMusicIds());
        adapter.removeItems(musicList);
        updateEmptyView();
        ToastUtils.show(getActivity(), R.string.music_delete_success);
        // Subscribers such as MusicDownloadedFragment reload their list when this event arrives.
        MusicUpdateEvent.post(result.getMusicIds());
    }

    @Override
    public void onDeleteFail(MusicDeleteResult result) {
        ToastUtils.show(getActivity(), R.string.music_delete_fail);
    }
}
