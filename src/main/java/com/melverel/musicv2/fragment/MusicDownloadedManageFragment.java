/*
 * Manage screen for downloaded songs: it reuses MusicManageFragment's list and selection, hides
 * the download action, and sends selected ids to the presenter's downloaded-music delete. On
 * success it removes the songs from the player's "777" playlist, switches track, updates the list
 * and posts a MusicRefreshEvent, which makes MusicDownloadedFragment reload.
 */
package com.melverel.musicv2.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.main.disk.music.event.MusicRefreshEvent;
import com.melverel.musicv2.model.MusicDeleteResult;
import com.melverel.musicv2.mvp.view.MusicListView;
import com.main.disk.music.player.MusicPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadedManageFragment extends MusicManageFragment implements MusicListView {
    @BindView(R.id.music_manage_download)
    View mDownloadLayout;

    public static MusicDownloadedManageFragment newInstance(String topicId) {
        MusicDownloadedManageFragment fragment = new MusicDownloadedManageFragment();
        Bundle bundle = new Bundle();
        // The topic id is stored in the arguments under "music_topic_id", so it is still there
        // when the system recreates the fragment.
        bundle.putString("music_topic_id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Songs here are already downloaded, so the inherited download action is hidden.
        mDownloadLayout.setVisibility(View.GONE);
    }
    @Override
    protected void deleteMusic(List<String> list) {
        getPresenter().deleteDownloadedMusic(UserSession.getUserId(),list);

    }

    @Override
    public void showLoading() {
        showLoadingState();
    }

    @Override
    public void hideLoading() {
        hideLoadingState();
    }

    @Override
    public void onMusicDeleteSuccess(MusicDeleteResult result) {
        // Deleted songs leave the player's playlist before the track switch, so the switch cannot
        // land on a removed song.
        MusicPlayerManager.getInstance().removeMusic("777",result.getDeletedIds());
        // 切歌
        MusicPlayerManager.getInstance().switchTrack(false);
        List<String> delIds=new ArrayList<>();
        delIds.addAll(result.getDeletedIds());
                // 通知列表更新
         adapter.removeByIds(delIds);
        refreshView();
        ToastUtils.show(getActivity(), R.string.music_delete_success);
        // Posted last, after the local list is updated, so listeners such as
        // MusicDownloadedFragment reload from the server's new state.
        MusicRefreshEvent.post(result.getDeletedIds());
    }

    @Override
    public void onMusicDeleteFail(MusicDeleteResult result) {
        ToastUtils.show(getActivity(), R.string.music_delete_fail);
    }
}
