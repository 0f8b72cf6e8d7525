/*
 * Lists the tracks of an album topic and marks the one playing. Once the activity is created it
 * asks the presenter for the list from cache. onListLoaded then either falls back to a network
 * load or fills the adapter and scrolls to the current track. playbackListener, registered between
 * onResume and onPause, keeps topicId, musicId and the row states in step with the player. Tapping
 * a row starts that track and, if play accepts it, asks the host PlayListCancelListener to close
 * the list, just as the cancel button does.
 */
package com.melverel.musicv2.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.main.common.view.DividerItemDecoration;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.adapter.MusicDetailPlayListAdapterV1;
import com.melverel.musicv2.mvp.model.AlbumLoader;
import com.melverel.musicv2.mvp.view.MusicListCallback;
import com.melverel.musicv2.model.MusicInfoListWrapper;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;

import java.util.List;

public class MusicDetailPlayListFragment extends MusicBaseFragment implements MusicListCallback {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    TextView mEmptyTv;

    /**
     * Set in onAttach when the host implements PlayListCancelListener and cleared in onDetach; it
     * is null-checked before each use.
     */
    PlayListCancelListener cancelListener;

    MusicDetailPlayListAdapterV1 adapter;
    LinearLayoutManager layoutManager;

    /**
     * Read from arguments or saved state, then updated from the player as tracks change, so a
     * recreated fragment restores the latest ids.
     */
    String topicId, musicId;

    /**
     * The callbacks use adapter and layoutManager, which already exist because registration
     * happens in onResume, after onActivityCreated has built them.
     */
    private MusicPlayerManager.PlaybackCallback playbackListener = new MusicPlayerManager.PlaybackCallbackAdapter() {
        @Override
        public void onPlayCallbackRegister(MusicPlaybackInfo currentInfo) {
            if (currentInfo != null) {
                // musicId is read from getArtist(), and the list scrolls to the row that
                // getPositionByMusicId finds for it.
                musicId = currentInfo.getArtist();
                adapter.notifyDataSetChanged();
                layoutManager.scrollToPosition(adapter.getPositionByMusicId(musicId));
            }
        }

        @Override
        public void onPlaybackStatusChanged(int state, MusicPlaybackInfo playbackInfo) {
            // Only states 3, 1 and 6 redraw the whole list; other states leave the rows as drawn.
            if (state == 3 || state == 1 || state == 6) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCurrentPlaybackChanged(MusicPlaybackInfo previousInfo, MusicPlaybackInfo currentInfo) {
            if (currentInfo != null) {
                topicId = currentInfo.getAlbum();
                musicId = currentInfo.getArtist();
            }
            // Only the rows of the previous and current track are redrawn. The ids change only
            // when a current track exists.
            adapter.refreshItem(previousInfo);
            adapter.refreshItem(currentInfo);
        }
    };

    /**
     * Both ids are stored under the same keys that onSaveInstanceState uses, so onCreate reads
     * them back from either source.
     */
    public static MusicDetailPlayListFragment newInstance(String albumTopicId, String musicId) {
        MusicDetailPlayListFragment fragment = new MusicDetailPlayListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("music_topic_id", albumTopicId);
        bundle.putString("music_id", musicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PlayListCancelListener) {
            cancelListener = (PlayListCancelListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches this fragment as the presenter's view; detachView in onDestroy undoes it.
        attachView(this);
        if (savedInstanceState == null) {
            // Missing arguments leave both ids null.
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
    public int getLayoutId() {
        return R.layout.layout_music_detail_play_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                        ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable_with_left_margin_16));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new MusicDetailPlayListAdapterV1(getActivity());
        // A row whose wrapper or info is missing is ignored. play(false, ...) returns whether
        // playback was accepted, and only then is the host asked to close the list.
        adapter.setOnItemClickListener(((position, wrapper) -> {
            if (wrapper == null || wrapper.getInfo() == null) {
                return;
            }
            if (MusicPlayerManager.getInstance().play(false, wrapper.getInfo())) {
                if (cancelListener != null) {
                    cancelListener.onDetailPlayListCancelClick();
                }
            }
        }));
        mRecyclerView.setAdapter(adapter);
        // Loads from cache first; onListLoaded decides whether a network load follows.
        loadData(AlbumLoader.DataSourceType.CACHE);
        autoScrollBackLayout.init();
    }

    @OnClick(R.id.tv_playList)
    public void onPlayListClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicPlayerManager.getInstance().registerCallback(playbackListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerManager.getInstance().unregisterCallback(playbackListener);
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
        detachView(this);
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

    @Override
    protected void showEmptyView() {
        mEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideEmptyView() {
        mEmptyTv.setVisibility(View.GONE);
    }

    private void loadData(AlbumLoader.DataSourceType source) {
        getPresenter().loadMusicList(topicId, source, 0);
    }

    @Override
    public void showEmptyState() {
        showEmptyView();
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onListLoaded(MusicInfoListWrapper result) {
        List<MusicInfoWrapper> list = result.getList();
        // A cached list that misses the requested track or is empty is reloaded from the network
        boolean needRequestNetwork = (!TextUtils.isEmpty(musicId) && !result.contains(topicId, musicId))
                || list.size() == 0;
        // Worked case: if musicId "42" is not in the cached list, needRequestNetwork is true and a
        // NETWORK load starts. If the network result also lacks it, the source is NETWORK, so the
        // list is shown anyway. This limits the reload to one round.
        if (needRequestNetwork && result.getSourceType() == AlbumLoader.DataSourceType.CACHE) {
            loadData(AlbumLoader.DataSourceType.NETWORK);
        } else {
            hideEmptyView();
            adapter.setData(list, result.getExtra());
            // After the data is set, the list scrolls to the track the player currently holds, if
            // there is one.
            MusicPlaybackInfo currentPlayInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
            if (currentPlayInfo != null) {
                layoutManager.scrollToPosition(adapter.getPositionByMusicId(currentPlayInfo.getArtist()));
            }
        }
    }

    @Override
    public void onListError(MusicInfoListWrapper result) {
        // The empty view is hidden and the result's message is shown as a toast; the adapter keeps
        // whatever rows it already had.
        hideEmptyView();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        // The presenter takes its context from the host activity, which getActivity returns as
        // null before attach and after detach.
        return getActivity();
    }

    /**
     * Implemented by the host to close the list; called by the cancel button and after a row tap
     * that play accepts.
     */
    public interface PlayListCancelListener {
        void onDetailPlayListCancelClick();
    }
}
