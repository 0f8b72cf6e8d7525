/*
 * Feeds a RecyclerView with the play list. setData replaces and orders the rows. Each row shows
 * the song name, and the song the player manager reports as current also gets a highlight colour
 * and an animated playing icon. notifyPlaybackChanged rebinds the row of a reported song. Row taps
 * go to an optional ItemClickListener with the position and wrapper captured at bind time.
 */
package com.main.disk.music.musicv2.adapter;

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

import com.main.disk.music.musicv2.anim.MusicPlaybackAnimator;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayListAdapterV1 extends RecyclerView.Adapter<MusicDetailPlayListAdapterV1.PlayListHolder> {

    /**
     * Owned by the adapter: setData clears and refills it instead of keeping the caller's list.
     */
    List<MusicInfoWrapper> playList;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener itemClickListener;

    public MusicDetailPlayListAdapterV1(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        playList = new ArrayList<>();
    }

    public void setData(List<MusicInfoWrapper> data, int playModeValue) {
        // Mode -1 sorts by the shuffle key and every other value by list order. Null data
        // leaves the current list and views untouched.
        int mode = mapPlayMode(playModeValue);
        if (data != null) {
            playList.clear();
            if (mode == -1) {
                // Collections.sort reorders the caller's list itself before it is copied in, so
                // the caller sees the new order too.
                java.util.Collections.sort(data, MusicInfoWrapper.thirdSortComparator());
            } else {
                MusicCacheManager.sortByOrder(data);
            }
            playList.addAll(data);
            // A full refresh, since both the order and the size may have changed.
            notifyDataSetChanged();
        }
    }

    public int indexOfMusicId(String musicId) {
        // Returns the first matching position. An empty id or no match also returns 0, the same as
        // a match on the first row.
        int index = 0;
        if (!TextUtils.isEmpty(musicId)) {
            for (int i = 0; i < playList.size(); i++) {
                if (musicId.equals(playList.get(i).getMusicId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Finds the first row whose music id equals the info's and asks for it to be rebound, so its
     * highlight and icon follow the player. Null info and empty ids are ignored.
     */
    public void notifyPlaybackChanged(MusicPlaybackInfo info) {
        if (info != null) {
            String music = info.getMusicId();
            if (!TextUtils.isEmpty(music)) {
                int index = -1;
                for (int i = 0; i < playList.size(); i++) {
                    if (music.equals(playList.get(i).getMusicId())) {
                        index = i;
                        break;
                    }
                }
                notifyItemChanged(index);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PlayListHolder holder, int position) {
        bindItem(holder, position);
    }

    public PlayListHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_music_detail_play_list_item_v1, parent, false);
        return new PlayListHolder(view);
    }

    public void bindItem(PlayListHolder holder, int position) {
        MusicInfoWrapper playListInfo = playList.get(position);
        holder.bind(playListInfo, context);
        // The lambda keeps this bind's position and item but reads the listener at click time, so
        // a listener set after binding still applies.
        holder.itemView.setOnClickListener(s -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, playListInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return playList.size();
    }

    // -1 is kept as it is, every other mode is mapped to 1
    private int mapPlayMode(int playMode) {
        int mode = 1;
        if (playMode == -1) {
            mode = -1;
        }
        return mode;
    }

    /**
     * Views are bound by ButterKnife in the constructor.
     */
    static class PlayListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_playing)
        ImageView ivPlaying;

        PlayListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MusicInfoWrapper bean, Context context) {
            // Colour and visibility are set in both branches because holders are reused for other
            // songs.
            tvName.setText(bean.getSongName());
            if (isCurrentlyPlaying(bean.getMusicInfo())) {
                ivPlaying.setVisibility(View.VISIBLE);
                tvName.setTextColor(itemView.getResources().getColor(R.color.common_keyword_highlight));
            } else {
                ivPlaying.setVisibility(View.GONE);
                ivPlaying.setImageDrawable(null);
                tvName.setTextColor(itemView.getResources().getColor(R.color.music_common_text_color));
            }
            //动画效果
            if (context != null) {
                // A new animator is created on every bind, and its drawable is set on the icon,
                // also for rows that are not current. For the current row, state 3 starts it,
                // state 2 stops it, and any other state makes no start or stop call.
                MusicPlaybackAnimator animator = MusicPlaybackAnimator.create(context, context.getResources().getColor(R.color.common_keyword_highlight));
                AnimationDrawable animationDrawable = animator.getAnimationDrawable();
                ivPlaying.setImageDrawable(animationDrawable);
                if (isCurrentlyPlaying(bean.getMusicInfo())) {
                    if (MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3) {
                        animator.start(ivPlaying);
                    } else if (MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 2) {
                        animator.stop(ivPlaying);
                    }
                } else {
                    //停止动画
                    animator.stop(ivPlaying);
                }
            }
        }

        boolean isCurrentlyPlaying(MusicInfo musicInfo) {
            // A row is current only when both its topic id and its music id equal the player's;
            // null song info is never current.
            if (musicInfo != null) {
                MusicPlaybackInfo info = MusicPlayerManager.getInstance().getPlaybackInfo();
                return info != null && musicInfo.getTopicId().equals(info.getMusicInfo().getTopicId()) && musicInfo.getMusicId().equals(info.getMusicId());
            }
            return false;
        }

    }

    public interface ItemClickListener {
        void onItemClick(int position, MusicInfoWrapper info);
    }
}
