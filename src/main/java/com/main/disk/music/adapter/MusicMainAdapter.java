/*
 * Feeds a list of MusicListItem rows into three kinds of row: album categories (type 0), albums
 * (type 1) and a header (type 2). Each item's own type picks the layout and the holder class, and
 * any other type throws IllegalArgumentException. The holders read the album of the item at their
 * position and ask MusicPlayerManager for the current playback info, so the album now playing gets
 * blue text and, in album rows, a playing indicator that animates only when the status is 3.
 */
package com.main.disk.music.adapter;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.f.a.b.c_2;
import com.f.a.b.d_2;
import com.main.common.component.base.BaseRecyclerAdapter;
import com.main.common.component.base.BaseViewHolder;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.model.MusicListItem;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.disk.music.util.PlayingIndicator;
import com.oblefen.androidclient.R;

public class MusicMainAdapter extends BaseRecyclerAdapter<MusicListItem> {
    private c_2 displayOptions;

    protected MusicMainAdapter() {
        super(null);
    }

    /**
     * Must stay equal to the number of cases handled in getItemLayout and createViewHolder (0, 1
     * and 2).
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so an item whose type is outside 0..2 makes the
        // layout lookup below throw.
        return getItem(position).getType();
    }

    @Override
    public int getItemLayout(int type) {
        int itemLayout;
        switch (type) {
            case 0:
                itemLayout = R.layout.layout_music_main_category_item;
                break;
            case 1:
                itemLayout = R.layout.layout_music_main_list_item;
                break;
            case 2:
                itemLayout = R.layout.layout_music_main_list_header_item;
                break;
            default:
                throw new IllegalArgumentException("type=" + type + "");
        }
        return itemLayout;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        BaseViewHolder viewHolder;
        switch (type) {
            case 0:
                viewHolder = new CategoryHolder(view);
                break;
            case 1:
                viewHolder = new ListHolder(view);
                break;
            case 2:
                viewHolder = new ListHeaderHolder(view);
                break;
            default:
                throw new IllegalArgumentException("type=" + type + "");
        }
        return viewHolder;
    }

    private void loadCover(ImageView iv, String url) {
        d_2.c().a(url, iv, displayOptions);
    }

    private void showPlaceholder(ImageView iv, int resid) {
        d_2.c().a(null, iv);
        iv.setImageResource(resid);
    }

    /**
     * True only when there is playback info with a non-empty album id equal to this album's id;
     * for example, album id "12" matches playback album id "12", while an empty playback id
     * matches nothing.
     */
    private boolean isPlayingAlbum(MusicAlbum album) {
        if (album == null) {
            return false;
        }
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo != null &&
                !TextUtils.isEmpty(playbackInfo.getAlbumId()) &&
                playbackInfo.getAlbumId().equals(album.getId());
    }

    /**
     * Builds on isPlayingAlbum, which already checked that the playback info is non-null, then
     * fetches it again and requires status 3.
     */
    private boolean isPlayingAlbumActive(MusicAlbum album) {
        if (!isPlayingAlbum(album)) {
            return false;
        }
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo.getStatus() == 3;
    }


    /**
     * Category row with icon, title, song count and a short divider that is hidden at position 0.
     */
    class CategoryHolder extends BaseViewHolder {

        @BindView(androidx.core.R.id.icon)
        ImageView mIconIv;

        @BindView(androidx.core.R.id.title)
        TextView mTitleTv;

        @BindView(R.id.count)
        TextView mCountTv;

        @BindView(R.id.line_short)
        View lineShort;


        public CategoryHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            MusicAlbum album = getItem(position).getAlbum();
            mTitleTv.setText(album.getTitle());
            mCountTv.setText(String.valueOf(album.getSongCount()));
            // Position 0 hides the divider; every other position shows it again, which a holder
            // reused from position 0 needs.
            if (position == 0) {
                lineShort.setVisibility(View.GONE);
            } else {
                lineShort.setVisibility(View.VISIBLE);
            }


            int placeholderResId;
            // The checks run in this order and the first true flag wins, so an album that is both
            // default and star gets the default icon; an album with none of the five flags throws.
            if (album.isDefault()) {
                placeholderResId = R.mipmap.oof_music_default;
            } else if (album.isStar()) {
                placeholderResId = R.mipmap.oof_music_star;
            } else if (album.isRecent()) {
                placeholderResId = R.mipmap.oof_music_recent;
            } else if (album.isReceive()) {
                placeholderResId = R.mipmap.oof_music_receive;
            } else if (album.isFile()) {
                placeholderResId = R.mipmap.oof_music_file;
            } else {
                throw new RuntimeException("这里少了图片的设置");
            }
            showPlaceholder(mIconIv, placeholderResId);

            // Both branches set a color so a holder rebound to another album does not keep the
            // highlight.
            if (isPlayingAlbum(album)) {
                mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue_color));
            } else {
                mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.music_common_text_color));
            }
        }
    }

    /**
     * Album row with cover, title, song-count description, a playing animation image and two
     * dividers.
     */
    class ListHolder extends BaseViewHolder {

        @BindView(R.id.cover)
        ImageView mCoverIv;

        @BindView(androidx.core.R.id.title)
        TextView mTitleTv;

        @BindView(R.id.description)
        TextView mDescriptionTv;

        @BindView(R.id.music_playing_anim)
        ImageView mAnimIv;

        @BindView(R.id.line_long)
        View lineLong;

        @BindView(R.id.line_short)
        View lineShort;


        public ListHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            MusicAlbum album = getItem(position).getAlbum();
            mTitleTv.setText(album.getTitle());
            mDescriptionTv.setText(mContext.getString(R.string.music_album_description_total_count, album.getSongCount()));

            loadCover(mCoverIv, album.getCoverUrl());


            // Only the adapter's last position shows the long divider; with 5 items, position 4
            // gets the long one and positions 0 to 3 the short one.
            if (position == getCount() - 1) {
                lineLong.setVisibility(View.VISIBLE);
                lineShort.setVisibility(View.GONE);
            } else {
                lineLong.setVisibility(View.GONE);
                lineShort.setVisibility(View.VISIBLE);
            }

            if (isPlayingAlbum(album)) {
                int color = ContextCompat.getColor(mContext, R.color.common_blue_color);
                mTitleTv.setTextColor(color);
                mDescriptionTv.setTextColor(color);
                mAnimIv.setVisibility(View.VISIBLE);
                // A new PlayingIndicator wraps mAnimIv on every bind, tinted with the same blue;
                // it is started when the status is 3 and stopped otherwise.
                PlayingIndicator indicator = new PlayingIndicator(mAnimIv, color);
                if (isPlayingAlbumActive(album)) {
                    indicator.start();
                } else {
                    indicator.stop();
                }
            } else {
                mTitleTv.setTextColor(ContextCompat.getColor(mContext, R.color.music_common_text_color));
                mDescriptionTv.setTextColor(ContextCompat.getColor(mContext, R.color.music_common_text_hint_color));
                // Clearing the drawable and hiding the view resets what a previous playing-album
                // bind set up on this holder.
                mAnimIv.setImageDrawable(null);
                mAnimIv.setVisibility(View.GONE);
            }
        }
    }

    class ListHeaderHolder extends BaseViewHolder {

        @BindView(androidx.core.R.id.title)
        TextView mTitleTv;

        public ListHeaderHolder(View view) {
            super(view);
        }

        /**
         * The header text is fixed and does not depend on position.
         */
        @Override
        public void bind(int position) {
            mTitleTv.setText(R.string.music_album_list_header);
        }
    }
}
