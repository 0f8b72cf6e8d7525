/*
 * Turns a list of music items into three kinds of rows: category rows, album rows and a header row
 * above the albums. Each item's getType value is used as its view type, and that same value picks
 * both the layout and the holder class, so the three switches must stay in step. Holders read
 * their item by position and ask the player manager's playback info whether the row's album,
 * matched by topic id, is the current one. A match turns the row's text blue and, for album rows,
 * shows an animated playing icon.
 */
package com.melverel.musicv2.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseListAdapter;
import com.oblefen.androidclient.Base.BaseViewHolder;
import com.oblefen.androidclient.R;
import com.melverel.musicv2.model.MusicAlbum;
import com.melverel.musicv2.model.MusicListItem;
import com.melverel.musicv2.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.musicv2.util.MusicIconAnimator;

/**
 * 主页的适配器
 *
 */

public class MusicMainAdapter extends BaseListAdapter<MusicListItem> {
    /**
     * These values must match what MusicListItem.getType returns and stay within 0..2, because
     * Android expects view types below getViewTypeCount.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_LIST_HEADER = 2;
    private com.d.a.b.c_2 imageOptions;

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Any new item type needs a new constant here, a raised count above and a case in both
        // switches below.
        return getItem(position).getType();
    }

    @Override
    public int getLayoutResource(int itemDataType) {
        switch (itemDataType) {
            case TYPE_CATEGORY:
                return R.layout.layout_music_main_category_item;
            case TYPE_LIST:
                return R.layout.layout_music_main_list_item;
            case TYPE_LIST_HEADER:
                return R.layout.layout_music_main_list_header_item;
            default:
                // An unknown type fails fast instead of inflating some other row's layout.
                throw new IllegalArgumentException("type=" + itemDataType + "不正确");
        }
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int itemDataType) {
        switch (itemDataType) {
            case TYPE_CATEGORY:
                return new CategoryHolder(view);
            case TYPE_LIST:
                return new ListHolder(view);
            case TYPE_LIST_HEADER:
                return new ListHeaderHolder(view);
            default:
                throw new IllegalArgumentException("type=" + itemDataType + "不正确");
        }
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        com.d.a.b.d_2.a().a(imageUrl, imageView, imageOptions);
    }

    private void showLocalImage(ImageView imageView, int imgRes) {
        com.d.a.b.d_2.a().a(null, imageView);
        imageView.setImageResource(imgRes);
    }

    class CategoryHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView mIconIv;
        @BindView(R.id.title)
        TextView mTitleTv;
        @BindView(R.id.count)
        TextView mCountTv;
        @BindView(R.id.line_short)
        View lineShort;

        public CategoryHolder(View root) {
            super(root);
        }

        @Override
        public void bindData(int position) {
            MusicAlbum album = getItem(position).getAlbum();
            mTitleTv.setText(album.getName());
            mCountTv.setText(String.valueOf(album.getMusicCount()));
            // The first row hides its short divider line, and every later category row shows it.
            if (position == 0) {
                lineShort.setVisibility(View.GONE);
            } else {
                lineShort.setVisibility(View.VISIBLE);
            }
            int imageres;
            // The icon comes from the first flag that matches, so the order decides the icon when
            // an album matches more than one flag. An album that matches none of them throws, so
            // each new kind of category needs its own branch here.
            if (album.isSort999()) {
                imageres = R.mipmap.oof_music_default;
            } else if (album.isIdMinusOne()) {
                imageres = R.mipmap.oof_music_star;
            } else if (album.isIdOne()) {
                imageres = R.mipmap.oof_music_recent;
            } else if (album.isIdTwo()) {
                imageres = R.mipmap.oof_music_receive;
            } else if (album.isSort142()) {
                imageres = R.mipmap.oof_music_file;
            } else {
                throw new RuntimeException("这里少了图片的设置");
            }
            showLocalImage(mIconIv, imageres);
            // Both branches set the color because holders are reused, so a row that was once
            // highlighted must be reset.
            if (isCurrentAlbum(album)) {
                mTitleTv.setTextColor(MusicMainAdapter.this.context.getResources().getColor(R.color.common_blue_color));
            } else {
                mTitleTv.setTextColor(MusicMainAdapter.this.context.getResources().getColor(R.color.music_common_text_color));
            }
        }
    }

    class ListHolder extends BaseViewHolder {
        @BindView(R.id.cover)
        ImageView mCoverIv;
        @BindView(R.id.title)
        TextView mTitleTv;
        @BindView(R.id.description)
        TextView mDescriptionTv;
        @BindView(R.id.music_playing_anim)
        ImageView mAnimIv;
        @BindView(R.id.line_long)
        View lineLong;
        @BindView(R.id.line_short)
        View lineShort;

        public ListHolder(View root) {
            super(root);
        }

        @Override
        public void bindData(int position) {
            MusicAlbum album = getItem(position).getAlbum();
            mTitleTv.setText(album.getName());
            mDescriptionTv.setText(MusicMainAdapter.this.context.getString(R.string.music_album_description_total_count, album.getMusicCount()));
            loadImage(mCoverIv, album.getPic());
            // Only the adapter's last row shows the long divider. For example, with 6 items,
            // position 5 gets the long line and positions 0 to 4 get the short one.
            if (position == getCount() - 1) {
                lineLong.setVisibility(View.VISIBLE);
                lineShort.setVisibility(View.GONE);
            } else {
                lineLong.setVisibility(View.GONE);
                lineShort.setVisibility(View.VISIBLE);
            }
            if (isCurrentAlbum(album)) {
                int color = MusicMainAdapter.this.context.getResources().getColor(R.color.common_blue_color);
                mTitleTv.setTextColor(color);
                mDescriptionTv.setTextColor(color);
                mAnimIv.setVisibility(View.VISIBLE);
                // A new animator tinted with the highlight color is made on every bind. It runs
                // only while the current album is playing; otherwise stop is called with the icon
                // view.
                MusicIconAnimator musicIconAnimator = MusicIconAnimator.create(MusicMainAdapter.this.context, color);
                AnimationDrawable animationDrawable = musicIconAnimator.getAnimationDrawable();
                mAnimIv.setImageDrawable(animationDrawable);
                if (isCurrentAlbumPlaying(album)) {
                    musicIconAnimator.start();
                } else {
                    musicIconAnimator.stop(mAnimIv);
                }
            } else {
                mTitleTv.setTextColor(MusicMainAdapter.this.context.getResources().getColor(R.color.music_common_text_color));
                mDescriptionTv.setTextColor(MusicMainAdapter.this.context.getResources().getColor(R.color.music_common_text_hint_color));
                // Clearing the drawable and hiding the icon keeps a recycled row from carrying
                // over the animation of a row that showed the current album.
                mAnimIv.setImageDrawable(null);
                mAnimIv.setVisibility(View.GONE);
            }
        }
    }

    class ListHeaderHolder extends BaseViewHolder {
        @BindView(R.id.title)
        TextView mTitleTv;

        public ListHeaderHolder(View root) {
            super(root);
        }

        @Override
        public void bindData(int position) {
            // The header always shows the same string resource and does not use the item at this
            // position.
            mTitleTv.setText(R.string.music_album_list_header);
        }
    }

    /**
     * Returns true only when the album is non-null, playback info exists and has a non-empty topic
     * id, and that id equals the album's topic id. An empty topic id in playback info therefore
     * matches no album.
     */
    private boolean isCurrentAlbum(MusicAlbum album) {
        boolean isSame = false;
        if (album != null) {
            MusicPlaybackInfo musicPlaybackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            isSame = musicPlaybackInfo != null && !TextUtils.isEmpty(musicPlaybackInfo.getTopicId()) && musicPlaybackInfo.getTopicId().equals(album.getTopicId());
        }
        return isSame;
    }

    /**
     * Returns false for any album that isCurrentAlbum rejects, without reading the playback state.
     */
    private boolean isCurrentAlbumPlaying(MusicAlbum album) {
        boolean isPlay = false;
        if (isCurrentAlbum(album)) {
            // 3 表示正在播放
            isPlay = MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3;
        }
        return isPlay;
    }

    protected MusicMainAdapter() {
        super(null);
    }
}
