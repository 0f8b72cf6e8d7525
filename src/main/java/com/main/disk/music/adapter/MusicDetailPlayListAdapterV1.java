/*
 * Shows a music play list in a RecyclerView, one row per MusicInfoWrapper, and highlights and
 * animates the row of the track the player reports as current. updatePlayList replaces the rows
 * after MusicQueueManager prepares the incoming list, and notifyPlayingChanged rebinds all rows
 * when playback moves. Each PlayListHolder asks MusicPlayerManager for the playback info on every
 * bind, so the adapter keeps no playing state of its own. Row clicks go to the registered
 * OnItemClickListener with the row's position and wrapper.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.music.anim.MusicPlayingAnimation;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicQueueManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayListAdapterV1 extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: updatePlayList copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    List<MusicInfoWrapper> playList;
    private OnItemClickListener itemClickListener;

    public MusicDetailPlayListAdapterV1(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.playList = new ArrayList<>();
    }

    /**
     * A null list is ignored and the current rows stay. index only chooses the preparation: -1
     * stays -1 and uses prepareDefaultList, while any other value (say 4) maps to 1 and uses
     * prepareIndexedList. Preparation runs on the caller's list before its elements are copied.
     */
    public void updatePlayList(List<MusicInfoWrapper> list, int index) {
        int translatedIndex = mapIndex(index);
        if (list != null) {
            this.playList.clear();
            if (translatedIndex == -1){
                MusicQueueManager.prepareDefaultList(list);
            } else {
                MusicQueueManager.prepareIndexedList(list);
            }
            this.playList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans linearly and returns the first row whose music id matches. An empty id or no match
     * also gives 0, the same result as a match in the first row.
     */
    public int findPositionOf(String songId) {
        if (TextUtils.isEmpty(songId)) {
            return 0;
        }
        for (int i = 0; i < playList.size(); ++i) {
            if (songId.equals(playList.get(i).getMusicId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only a non-null playback info with a non-empty music id triggers a refresh. The id is not
     * looked up in the list, because each row checks the player itself when bound.
     */
    public void notifyPlayingChanged(MusicPlaybackInfo musicPlaybackInfo) {
        if (musicPlaybackInfo == null) {
            return;
        }
        String songIdOfNowPlaying = musicPlaybackInfo.getMusicId();
        if (TextUtils.isEmpty(songIdOfNowPlaying)) {
            return;
        }
        // Every row is rebound, so the previously playing row is cleared as well as the new one
        // highlighted.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlayListHolder) holder,position);
    }

    public PlayListHolder createHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.layout_music_detail_play_list_item_v1, viewGroup, false);
        return new PlayListHolder(v);
    }

    @Override
    public int getItemCount() {
        return playList.size();
    }

    /**
     * The click lambda captures the position and wrapper of this bind. They stay current because
     * the adapter only uses notifyDataSetChanged, which rebinds every row.
     */
    public void bindHolder(PlayListHolder holder, int position) {
        MusicInfoWrapper wrapper = playList.get(position);
        holder.bindWrapper(wrapper, context);
        holder.itemView.setOnClickListener((View v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, wrapper);
            }
        });
    }

    private int mapIndex(int index) {
        if (index != -1) {
            return 1;
        }
        return index;
    }

    static class PlayListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_playing)
        ImageView ivPlaying;
        @BindView(R.id.tv_name)
        TextView tvName;

        /**
         * ButterKnife.bind fills ivPlaying and tvName through the generated
         * PlayListHolder_ViewBinding, which assigns these package-private fields directly.
         */
        PlayListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindWrapper(MusicInfoWrapper musicInfoWrapper, Context context) {
            tvName.setText(musicInfoWrapper.getName());
            if (isCurrentlyPlaying(musicInfoWrapper.getMusicInfo())) {
                ivPlaying.setVisibility(View.VISIBLE);
                tvName.setTextColor(itemView.getResources().getColor(R.color.common_keyword_highlight));
            } else {
                ivPlaying.setVisibility(View.GONE);
                ivPlaying.setImageDrawable(null);
                tvName.setTextColor(itemView.getResources().getColor(R.color.music_common_text_color));
            }
            // A new frame animation is created on every bind and set on the icon, replacing the
            // null set above. For the current row it starts or stops with the player state; for
            // any other row it is stopped, so a recycled row does not keep animating.
            if (context != null) {
                MusicPlayingAnimation MusicFrameAnimDrawable = MusicPlayingAnimation.create(context,
                        context.getResources().getColor(R.color.common_keyword_highlight));
                AnimationDrawable animationDrawable = MusicFrameAnimDrawable.getAnimationDrawable();
                ivPlaying.setImageDrawable(animationDrawable);
                if (isCurrentlyPlaying(musicInfoWrapper.getMusicInfo())) {
                    // play state 3 starts the animation, 2 stops it
                    if (MusicPlayerManager.getInstance().getPlaybackInfo().getPlayState() == 3) {
                        MusicFrameAnimDrawable.start(ivPlaying);
                    } else if (MusicPlayerManager.getInstance().getPlaybackInfo().getPlayState() == 2) {
                        MusicFrameAnimDrawable.stop(ivPlaying);
                    }
                } else {
                    MusicFrameAnimDrawable.stop(ivPlaying);
                }
            }
        }

        /**
         * A row counts as playing only when both its album id and its music id equal those in the
         * player's playback info. A null MusicInfo or a null playback info gives false.
         */
        boolean isCurrentlyPlaying(MusicInfo musicInfo) {
            if (musicInfo == null) {
                return false;
            }

            MusicPlaybackInfo ps = MusicPlayerManager.getInstance().getPlaybackInfo();

            return (ps != null
                    && musicInfo.getAlbumId().equals(ps.getAlbumId())
                    && musicInfo.getMusicId().equals(ps.getMusicId()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MusicInfoWrapper wrapper);
    }

}
