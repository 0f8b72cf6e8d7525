/*
 * A manage screen for downloaded music. It reuses MusicManageFragment's list and selection, hides
 * the inherited download action, and sends deletions to the presenter's onItemsLoaded together
 * with the current user id. A successful delete removes the ids from the "777" play list,
 * refreshes that play list, drops the matching rows and posts MusicSelectEvent, which makes
 * MusicDownloadedFragment reload.
 */
package com.main.disk.music.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.ToastUtils;
import com.main.common.utils.AccountManager2;
import com.main.disk.music.callback.MusicQueueCallback;
import com.main.disk.music.event.MusicSelectEvent;
import com.main.disk.music.model.MusicIdList;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadedManageFragment extends MusicManageFragment implements MusicQueueCallback {
    @BindView(R.id.music_manage_download)
    View mDownloadLayout;

    /**
     * topicId is stored in the arguments under "music_topic_id"; MusicDownloadedFragment launches
     * this screen with "777".
     */
    public static MusicDownloadedManageFragment newInstance(String topicId) {
        MusicDownloadedManageFragment fragment = new MusicDownloadedManageFragment();
        Bundle args = new Bundle();
        args.putString("music_topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDownloadLayout.setVisibility(View.GONE);
    }

    @Override
    protected void deleteMusic(List<String> pickCodes) {
        getPresenter().onItemsLoaded(AccountManager2.getUserId(), pickCodes);
    }

    @Override
    public void onDeleteStart() {
        showLoading();
    }

    @Override
    public void onDeleteEnd() {
        hideLoading();
    }

    @Override
    public void onSucceed(MusicIdList result) {
        MusicPlayerManager.getInstance().removeFromPlayList("777", result.getIds());
        MusicPlayerManager.getInstance().refreshPlayList(false);
        // The adapter gets its own copy of the ids, while the player call and the event receive
        // result.getIds() itself.
        List<String> ids = new ArrayList<>();
        ids.addAll(result.getIds());
        adapter.removeByFileIds(ids);
        updateEmptyState();

        // The success toast comes after the rows are removed and the empty state is updated.
        ToastUtils.showResource(getActivity(), R.string.music_delete_success, 1);
        MusicSelectEvent.post(result.getIds());
    }

    @Override
    public void onFail(MusicIdList fail) {
        ToastUtils.showResource(getActivity(), R.string.music_delete_fail, 2);
    }
}
