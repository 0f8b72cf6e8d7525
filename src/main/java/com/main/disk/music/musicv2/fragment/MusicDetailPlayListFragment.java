/*
 * Shows the play list of a music topic and keeps its highlighted row in step with the player. On
 * activity creation it asks the presenter for the cached list. onGetMusicListFinish then either
 * reloads from the network or fills the adapter and scrolls to the playing track. Tapping a row
 * plays that music and can close the panel through the host's DetailPlayListCancelListener.
 * topicId and musicId come from the arguments or saved state, and playbackListener updates them
 * while it is attached between onResume and onPause.
 */
package com.main.disk.music.musicv2.fragment;

import com.main.disk.music.fragment.MusicBaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.utils.ToastUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.main.disk.music.musicv2.adapter.MusicDetailPlayListAdapterV1;
import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.fragment.DetailPlayListCancelListener;
import com.main.disk.music.player.NoOpPlaybackListener;
import com.main.disk.music.player.PlaybackListener;
import com.main.disk.music.presenter.MusicSource;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.List;

public class MusicDetailPlayListFragment extends MusicBaseFragment
        implements GetMusicListCallback {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty)
    TextView mEmptyTv;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    LinearLayoutManager layoutManager;

    MusicDetailPlayListAdapterV1 adapter;

    /**
     * Set in onAttach only when the host implements DetailPlayListCancelListener, and cleared in
     * onDetach; without it, tapping a row plays the music but never closes the panel.
     */
    DetailPlayListCancelListener cancelListener;

    String topicId;
    String musicId;

    public static MusicDetailPlayListFragment newInstance(String topicId, String musicId) {

        MusicDetailPlayListFragment fragment = new MusicDetailPlayListFragment();
        Bundle b = new Bundle(1);
        b.putString("music_topic_id", topicId);
        b.putString("music_id", musicId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DetailPlayListCancelListener) {
            cancelListener = (DetailPlayListCancelListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(this);
        // Arguments may be absent, which leaves both ids null; saved state, when present, is used
        // instead of the arguments.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                topicId = getArguments().getString("music_topic_id");
                musicId = getArguments().getString("music_id");
            }
        } else {
            topicId = savedInstanceState.getString("music_topic_id");
            musicId = savedInstanceState.getString("music_id");

        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_music_detail_play_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration listDivider = new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL);
        listDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable_with_left_margin_16));
        mRecyclerView.addItemDecoration(listDivider);
        adapter = new MusicDetailPlayListAdapterV1(getActivity());
        // playMusic is called with false, and the panel closes only when it returns true and a
        // listener is present; rows without MusicInfo are ignored.
        adapter.setOnItemClickListener((position, obj) -> {
            if (obj != null && obj.getMusicInfo() != null) {
                if (MusicPlayerManager.getInstance().playMusic(false, obj.getMusicInfo()) && cancelListener != null) {
                    cancelListener.onDetailPlayListCancelClick();
                }
            }

        });
        mRecyclerView.setAdapter(adapter);
        // Loading always starts from the cache; a network load follows only through
        // onGetMusicListFinish.
        loadMusicList(MusicSource.CACHE);
        autoScrollBackLayout.setup();
    }


    @OnClick(R.id.tv_playList)
    public void onPlayListClick() {
        // Swallows the click; nothing else to do.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on resume and removed on pause, so rows update only while the fragment is in the
        // foreground.
        MusicPlayerManager.getInstance().addPlaybackListener(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().removePlaybackListener(playbackListener);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("music_topic_id", topicId);
        outState.putString("music_id", musicId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updatePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelListener = null;
    }

    @OnClick(R.id.cancel)
    void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onDetailPlayListCancelClick();
        }
    }

    protected void showEmpty() {
        mEmptyTv.setVisibility(View.VISIBLE);
    }


    protected void hideEmpty() {
        mEmptyTv.setVisibility(View.GONE);
    }

    private void loadMusicList(MusicSource dataSourceType) {
        getPresenter().loadMusicList(topicId, dataSourceType, 0);
    }


    public void showEmptyView() {
        showEmpty();
    }

    @Override
    public void onGetMusicListStart() {
    }

    @Override
    public void onGetMusicListEnd() {

    }

    @Override
    public void onGetMusicListFinish(MusicInfoListWrapper musicListContainer) {
        List<MusicInfoWrapper> list = musicListContainer.getMusicList();
        // A cached list that is empty or lacks the wanted music is reloaded from the network
        if (((!TextUtils.isEmpty(musicId) && !musicListContainer.containsMusic(topicId, musicId))
                || list.size() == 0)
                && musicListContainer.getFrom() == MusicSource.CACHE) {
            // For example, a musicId of "m1" missing from the cached list for topicId triggers
            // this reload. The network result's source is not CACHE, so it is always shown, even
            // when empty.
            loadMusicList(MusicSource.NETWORK);
        } else {
            // Rows are filled in the wrapper's list order, and if the player has playback info the
            // list scrolls to that music's row.
            hideEmpty();
            adapter.setData(list, musicListContainer.getListOrder());
            MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (info != null) {
                layoutManager.scrollToPosition(adapter.indexOfMusicId(info.getMusicId()));
            }
        }
    }

    @Override
    public void onGetMusicListFail(MusicInfoListWrapper musicListContainer) {
        // A failure hides the empty text rather than showing it, and reports the wrapper's message
        // in a toast.
        hideEmpty();
        ToastUtils.show(getActivity(), musicListContainer.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    private PlaybackListener playbackListener = new NoOpPlaybackListener() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo playbackInfo) {
            if (playbackInfo != null) {
                // The playing music replaces musicId, and the whole list is redrawn before
                // scrolling to that row.
                musicId = playbackInfo.getMusicId();
                adapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(adapter.indexOfMusicId(musicId));
            }
        }


        @Override
        public void onPlaybackStatusChanged(int status, MusicPlaybackInfo info) {
            // Only statuses 3, 1 and 6 redraw every row; other statuses leave the list untouched.
            if (status == 3 ||
                    status == 1 ||
                    status == 6) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo oldPlaybackInfo, MusicPlaybackInfo newPlaybackInfo) {
            // Both ids follow the new playback, so saved state and later loads use the new topic;
            // only the old and new rows are refreshed.
            topicId = newPlaybackInfo.getTopicId();
            musicId = newPlaybackInfo.getMusicId();
            adapter.notifyPlaybackChanged(oldPlaybackInfo);
            adapter.notifyPlaybackChanged(newPlaybackInfo);
        }
    };

    public interface CancelClickListener {
        void onDetailPlayListCancelClick();
    }
}
