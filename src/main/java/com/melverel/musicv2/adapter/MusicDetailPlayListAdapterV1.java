/*
 * Backs a RecyclerView of playlist rows. Each row shows a track name, and the track that the
 * player reports as current also gets a highlight colour and an animated playing icon.
 * setMusicList passes the incoming list to MusicPlaylistManager for ordering and then copies it.
 * indexOfPickCode and highlightPlaying find rows by comparing their ids with a pick code or with
 * the playback artist value. Row clicks go to an optional OnItemClickListener.
 */
package com.melverel.musicv2.adapter;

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

import com.oblefen.androidclient.R;
import com.melverel.musicv2.anim.MusicIconAnimator;
import com.melverel.musicv2.model.MusicInfo;
import com.melverel.musicv2.model.MusicInfoWrapper;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.player.MusicPlaylistManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 音樂歌曲播放列表
 */
public class MusicDetailPlayListAdapterV1 extends RecyclerView.Adapter<MusicDetailPlayListAdapterV1.PlayListHolder> {
    /**
     * Rows owned by the adapter; changed only through setMusicList, which clears the list and
     * refills it.
     */
    List<MusicInfoWrapper> musicList;
    private LayoutInflater inflater;

    private Context context;

    public MusicDetailPlayListAdapterV1(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        musicList = new ArrayList<>();
    }

    /**
     * A null list keeps the current rows and skips the refresh. Mode -1 uses arrangeAlternate and
     * any other value uses arrangeDefault; for example, 0 maps to 1 and takes the default order.
     */
    public void setMusicList(List<MusicInfoWrapper> list, int playMode) {
        int serviceMode = toPlayMode(playMode);
        if (list != null) {
            musicList.clear();
            if (serviceMode == -1) {
                MusicPlaylistManager.arrangeAlternate(list);
            } else {
                MusicPlaylistManager.arrangeDefault(list);
            }
            musicList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search by id that returns the first match. It returns 0 both for a miss and for an
     * empty pick code, so a caller cannot tell either case from the first row.
     */
    public int indexOfPickCode(String pickCode) {
        int result = 0;
        if (!TextUtils.isEmpty(pickCode)) {
            for (int i = 0; i < musicList.size(); i++) {
                if (pickCode.equals(musicList.get(i).getId())) {
                    return i;
                }
            }
        }
        return result;
    }

    /**
     * Row last refreshed as the playing one; -1 until the first highlight.
     */
    private int playingPos = -1;

    /**
     * The playback info's artist value is matched against row ids, and only the first matching row
     * and the previously highlighted row are refreshed.
     */
    public void highlightPlaying(MusicPlaybackInfo musicPlaybackInfo) {
        if (musicPlaybackInfo != null) {
            String currentPickCode = musicPlaybackInfo.getArtist();
            if (!TextUtils.isEmpty(currentPickCode)) {
                int currPos = -1;
                for (int i = 0; i < musicList.size(); i++) {
                    if (currentPickCode.equals(musicList.get(i).getId())) {
                        currPos = i;
                        break;
                    }
                }
                // The old row is refreshed only when the position moves, so it repaints without
                // the highlight.
                if (playingPos != -1 && playingPos != currPos) {
                    notifyItemChanged(playingPos);
                }
                notifyItemChanged(currPos);
                playingPos = currPos;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MusicInfoWrapper musicInfoWrapper);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Maps -1 to -1 and every other value to 1.
     */
    private int toPlayMode(int position) {
        return position == -1 ? position : 1;
    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.layout_music_detail_play_list_item_v1, viewGroup, false);
        return new PlayListHolder(view);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    @Override
    public void onBindViewHolder(PlayListHolder playListHolder, int i) {
        MusicInfoWrapper musicInfoWrapper = musicList.get(i);
        playListHolder.bindItem(musicInfoWrapper, context);
        // The listener reports the position captured when the row was bound.
        playListHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(i, musicInfoWrapper);
            }
        });
    }

    static class PlayListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_playing)
        ImageView ivPlaying;
        @BindView(R.id.tv_name)
        TextView tvName;

        PlayListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the name and colour, then, when a context is given, installs a fresh animated
         * drawable on every bind. The drawable starts for a playing row in mode 3, stops for a
         * playing row in mode 2 and for any other row, and other modes leave it as created.
         */
        public void bindItem(MusicInfoWrapper musicInfoWrapper, Context context) {
            tvName.setText(musicInfoWrapper.getBaseName());
            if (isPlaying(musicInfoWrapper.getInfo())) {
                ivPlaying.setVisibility(View.VISIBLE);
                tvName.setTextColor(itemView.getResources().getColor(R.color.common_keyword_highlight));
            } else {
                ivPlaying.setVisibility(View.GONE);
                ivPlaying.setImageDrawable(null);
                tvName.setTextColor(itemView.getResources().getColor(R.color.music_common_text_color));
            }

            if (context != null) {
                MusicIconAnimator iconAnimator = MusicIconAnimator.create(context, context.getResources().getColor(R.color.common_keyword_highlight));
                AnimationDrawable drawable = iconAnimator.getDrawable();
                ivPlaying.setImageDrawable(drawable);
                if (isPlaying(musicInfoWrapper.getInfo())) {
                    // isPlaying already found the current playback info non-null.
                    if (MusicPlayerManager.getInstance().getCurrentPlaybackInfo().getMode() == 3) {
                        iconAnimator.start(ivPlaying);
                    } else if (MusicPlayerManager.getInstance().getCurrentPlaybackInfo().getMode() == 2) {
                        iconAnimator.stop(ivPlaying);
                    }
                } else {
                    iconAnimator.stop(ivPlaying);
                }
            }
        }

        /**
         * A row counts as playing only when its topic id equals the playback title and its id
         * equals the playback artist; a null info returns false.
         */
        boolean isPlaying(MusicInfo musicInfo) {
            if (musicInfo != null) {
                MusicPlaybackInfo musicPlaybackInfo = MusicPlayerManager.getInstance().getCurrentPlaybackInfo();
                return musicPlaybackInfo != null && musicInfo.getTopicId().equals(musicPlaybackInfo.getTitle()) && musicInfo.getId().equals(musicPlaybackInfo.getArtist());
            }
            return false;
        }
    }
}
