/*
 * Row holder for the detail play list. It shows a song name and, when that song is the one the
 * player manager reports, highlights the name and shows the playing icon. On each bind it starts
 * or stops the icon's animation from the current playback state, so rows redrawn by
 * notifyDataSetChanged follow the player.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.MusicPlayAnimation;
import com.oblefen.androidclient.R;

class MusicDetailPlayListAdapter$PlayListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_playing)
    ImageView ivPlaying;

    @BindView(R.id.tv_name)
    TextView tvName;

    MusicDetailPlayListAdapter$PlayListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null context skips only the animation step; visibility and colours are still set.
     */
    public void bind(MusicInfoWrapper item, Context context) {
        tvName.setText(item.getSongName());

        if (isPlaying(item.getMusicInfo())) {
            ivPlaying.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.common_keyword_highlight));
        } else {
            ivPlaying.setVisibility(View.GONE);
            // Recycled holders keep the icon's image from an earlier bind, so it is cleared here.
            ivPlaying.setImageDrawable(null);
            tvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.music_common_text_color));
        }


        if (context != null) {
            int grayColor = ContextCompat.getColor(context, R.color.common_keyword_highlight);

            // A new animation object is made for the same icon on every bind. For the playing row
            // it starts on STATE_PLAYING and stops on STATE_PAUSED, and it is left alone in any
            // other state.
            MusicPlayAnimation playAnimation = new MusicPlayAnimation(ivPlaying, grayColor);
            if (isPlaying(item.getMusicInfo())) {
                if (MusicPlayerManager.getInstance().getPlaybackInfo().getState() == PlaybackStateCompat.STATE_PLAYING) {
                    playAnimation.start();
                } else if (MusicPlayerManager.getInstance().getPlaybackInfo().getState() == PlaybackStateCompat.STATE_PAUSED) {
                    playAnimation.stop();
                }
            } else {
                playAnimation.stop();
            }

        }
    }

    /**
     * Both the topic id and the music id must match, so the same music id under another topic does
     * not count. info's topic id must be non-null, or equals throws.
     */
    boolean isPlaying(MusicInfo info) {

        if (info == null) {
            return false;
        }

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo != null
                && info.getTopicId().equals(playbackInfo.getTopicId())
                && info.getMusicId().equals(playbackInfo.getMusicId());
    }

}
