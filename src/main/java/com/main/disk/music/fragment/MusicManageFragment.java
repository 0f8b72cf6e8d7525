package com.main.disk.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.ToastUtils;
import com.main.disk.music.adapter.MusicManageAdapter;
import com.main.disk.music.callback.DeleteMusicFromAlbumCallback;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.MusicStatusResult;
import com.melverel.musicv2.view.MusicEditBottomView;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edit list of one album's tracks (topic "music_topic_id"): rows are ticked one by one or all at
 * once, and the ticked tracks are taken out of the album with the bottom bar's delete button.
 * Subclasses change what deleting means through deleteMusic.
 */
public class MusicManageFragment extends MusicBaseFragment implements DeleteMusicFromAlbumCallback {
    ListView mListView;
    View mEmptyView;
    View mMainContent;
    View mMusicCheckAllView;
    TextView mMusicCheckTv;
    MusicEditBottomView musicEditBottomView;

    protected MusicManageAdapter adapter;
    protected String topicId;

    public static MusicManageFragment newInstance(String topicId) {
        MusicManageFragment fragment = new MusicManageFragment();
        Bundle args = new Bundle();
        args.putString("music_topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicId = getArguments().getString("music_topic_id");
        }
        initPresenter(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_music_manage;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MusicManageAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setEmptyView(mEmptyView);
        musicEditBottomView.setOnClickListener(v -> {
            if (v.getId() == R.id.music_manage_delete) {
                List<String> ids = new ArrayList<>(adapter.getSelectedIds());
                if (!ids.isEmpty()) {
                    deleteMusic(ids);
                }
            }
        });
        loadList();
    }

    private void loadList() {
        final String userId = AccountManager2.getUserId();
        Observable.fromCallable(() -> MusicListDao.getInstance().getMusicList(userId, topicId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList, Throwable::printStackTrace);
    }

    private void showList(List<MusicInfo> musics) {
        if (getActivity() == null || mListView == null) {
            return;
        }
        List<MusicInfoWrapper> list = new ArrayList<>();
        if (musics != null) {
            for (int i = 0; i < musics.size(); i++) {
                list.add(new MusicInfoWrapper(musics.get(i), i));
            }
        }
        adapter.setData(list, 0);
        updateEmptyState();
    }

    void onItemClick(int position) {
        adapter.toggleSelection(position);
        updateSelectState();
    }

    void onSelectComplete() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    void onSelectAll() {
        if (adapter.isAllSelected()) {
            adapter.clearSelection();
        } else {
            adapter.selectAll();
        }
        updateSelectState();
    }

    /** Takes the tracks with these ids out of the album. */
    protected void deleteMusic(List<String> ids) {
        getPresenter().deleteMusicFromAlbum(topicId, ids, null, false);
    }

    protected void updateEmptyState() {
        boolean empty = adapter.getCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mMainContent.setVisibility(empty ? View.GONE : View.VISIBLE);
        updateSelectState();
    }

    private void updateSelectState() {
        musicEditBottomView.setEnabled(!adapter.getSelectedIds().isEmpty());
        mMusicCheckTv.setText(adapter.isAllSelected() ? R.string.music_select_none : R.string.music_select_all);
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onMusicDeleteFromAlbumStart() {
        showLoading();
    }

    @Override
    public void onMusicDeleteFromAlbumEnd() {
        hideLoading();
    }

    @Override
    public void onMusicDeleteFromAlbumFinish(MusicStatusResult result) {
        adapter.removeByFileIds(new ArrayList<>(adapter.getSelectedIds()));
        updateEmptyState();
        ToastUtils.showResource(getActivity(), R.string.music_delete_success, 1);
    }

    @Override
    public void onMusicDeleteFromAlbumFail(MusicStatusResult result) {
        ToastUtils.showResource(getActivity(), R.string.music_delete_fail, 2);
    }
}
