/*
 * Binds album rows for a SimpleListAdapter and marks the album the player is currently on. Each
 * album id is compared with the playback album name from MusicPlayerManager. The matching row is
 * coloured blue when highlighting is enabled and shows an animation that runs only while the
 * playback state is 3. renameAlbum and removeAlbum edit the inherited data list by id and redraw.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.MusicPlayAnimation;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class MusicMainListAdapter extends SimpleListAdapter<MusicAlbum> {
    private boolean highlightEnabled = true;

    public MusicMainListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_main_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // A null holder yields a null view instead of a bound row.
        if (holder == null) {
            return null;
        }
        MusicAlbum album = getItem(position);

        ImageView ivCover = (ImageView) holder.findView(R.id.cover);
        TextView tvAlbumName = (TextView) holder.findView(R.id.title);
        TextView tvAudioCount = (TextView) holder.findView(R.id.description);
        ImageView ivMusicPlaying = (ImageView) holder.findView(R.id.music_playing_anim);
        ImageLoader.loadLocalOrUrl(context, album.getCoverUrl(), ivCover, R.mipmap.ic_music_album_default, 4);
        tvAlbumName.setText(album.getName());
        tvAudioCount.setText(context.getString(R.string.music_album_description_total_count, album.getCount()));
        int blueColor = ContextCompat.getColor(context, R.color.common_blue_color);
        int blackColor = ContextCompat.getColor(context, R.color.music_common_text_color);
        if (isCurrentAlbum(album)) {
            if (highlightEnabled) {
                tvAlbumName.setTextColor(blueColor);
                tvAudioCount.setTextColor(blueColor);
            } else {
                tvAlbumName.setTextColor(blackColor);
                tvAudioCount.setTextColor(blackColor);
            }
            ivMusicPlaying.setVisibility(View.VISIBLE);
            // The animation is built in blue even when highlighting is off, so only the text
            // colour follows highlightEnabled.
            MusicPlayAnimation musicPlayAnimation = new MusicPlayAnimation(ivMusicPlaying, blueColor);
            if (isPlayingAlbum(album)) {
                musicPlayAnimation.startAnimation();
            } else {
                musicPlayAnimation.stopAnimation();
            }
        } else {
            tvAlbumName.setTextColor(blackColor);
            tvAudioCount.setTextColor(blackColor);
            // The other rows clear the image and hide it with INVISIBLE, which keeps its space, so
            // the row layout is the same for every album.
            ivMusicPlaying.setImageDrawable(null);
            ivMusicPlaying.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Takes effect at the next bind; no redraw is requested here.
     */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /**
     * An album counts as playing only if it is current and the playback state equals 3; any other
     * state leaves its animation stopped.
     */
    private boolean isPlayingAlbum(MusicAlbum album) {
        if (!isCurrentAlbum(album)) {
            return false;
        }
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo.getState() == 3;
    }

    /**
     * An album with a count of 0 is never current, even if its id matches; otherwise the playback
     * album name is compared with the album id.
     */
    private boolean isCurrentAlbum(MusicAlbum album) {
        if (album == null || album.getCount() == 0) {
            return false;
        }
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getAlbumName()) && playbackInfo.getAlbumName().equals(album.getId());
    }

    /**
     * Only the first album whose id equals pick is renamed and redrawn; a blank argument or no
     * match changes nothing.
     */
    public void renameAlbum(String pick, String name) {
        if (TextUtils.isEmpty(pick) || TextUtils.isEmpty(name)) {
            return;
        }
        for (MusicAlbum album : data) {
            if (album != null && pick.equals(album.getId())) {
                album.setName(name);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Removes only the first album with a matching id. Breaking out right after the removal also
     * keeps the loop from running over indexes that have shifted.
     */
    public void removeAlbum(String delete) {
        if (TextUtils.isEmpty(delete)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            MusicAlbum album = data.get(i);
            if (album != null && delete.equals(album.getId())) {
                data.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
