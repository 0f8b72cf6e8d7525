/*
 * Feeds a music home list that mixes three row kinds: category shortcuts, album rows and a header
 * above the albums. Each MusicAlbumItem carries its own type, which picks both the layout and the
 * holder class, and each holder's bind reads its album back through getItem(position). Category
 * and album rows highlight the album whose id matches the player's current playback info, and
 * album rows also run a playing animation for it, so the highlight reflects player state only as
 * of the last bind.
 */
package com.main.disk.music.musicv2.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.main.common.component.base.BaseListAdapter;
import com.main.common.component.base.BaseViewHolder;
import com.main.disk.music.musicv2.util.MusicPlaybackAnimator;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.musicv2.model.MusicAlbumItem;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

public class MusicMainAdapter extends BaseListAdapter<MusicAlbumItem>
{
    private DisplayImageOptions displayOptions;

    @Override
    public int getViewTypeCount()
    {
        // Must stay in step with the item types 0, 1 and 2 handled below; a type outside that
        // range throws when its layout or holder is requested.
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type comes straight from the data item, so items must be built with type 0
        // (category), 1 (album) or 2 (header).
        return getItem(position).getType();
    }

    @Override
    public int getLayoutResource(int type)
    {
        int res = R.layout.layout_music_main_category_item;
        switch (type)
        {
            case 0:
                res = R.layout.layout_music_main_category_item;
                break;
            case 1:
                res = R.layout.layout_music_main_list_item;
                break;
            case 2:
                res = R.layout.layout_music_main_list_header_item;
                break;
            default:
                throw new IllegalArgumentException("type=" + type + "不正确");
        }
        return res;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int type)
    {
        BaseViewHolder holder = null;
        // Uses the same type numbering as getLayoutResource, so each holder receives the layout
        // whose ids it binds.
        switch (type)
        {
            case 0:
                holder = new CategoryHolder(view);
                break;
            case 1:
                holder = new ListHolder(view);
                break;
            case 2:
                holder = new ListHeaderHolder(view);
                break;
            default:
                throw new IllegalArgumentException("type=" + type + "不正确");
        }
        return holder;
    }

    private void loadImage(ImageView iv, String url)
    {
        ImageLoader.getInstance().displayImage(url, iv, displayOptions);
    }

    private void loadImageResource(ImageView iv, int res)
    {
        // The null display runs before setImageResource so that the static icon is the last image
        // applied to this reused view.
        ImageLoader.getInstance().displayImage(null, iv);
        iv.setImageResource(res);
    }

    class CategoryHolder extends BaseViewHolder
    {
        @BindView(R.id.icon)
        ImageView mIconIv;

        @BindView(R.id.title)
        TextView mTitleTv;

        @BindView(R.id.count)
        TextView mCountTv;

        @BindView(R.id.line_short)
        View lineShort;

        public CategoryHolder(View view)
        {
            super(view);
        }

        @Override
        public void bind(int position)
        {
            MusicAlbum item = getItem(position).getAlbum();
            mTitleTv.setText(item.getTitle());
            mCountTv.setText(String.valueOf(item.getCount()));

            // The first row has no row above it, so its divider is hidden; every other category
            // row shows it.
            if (position == 0) {
                lineShort.setVisibility(View.GONE);
            } else {
                lineShort.setVisibility(View.VISIBLE);
            }

            int res = 0;
            // The first flag that holds wins, in the order default, star, recent, receive, file;
            // an album with none of these flags throws, so a new category kind needs an icon here.
            if (item.isDefault()) {
                res = R.mipmap.oof_music_default;
            } else if (item.isStar()) {
                res = R.mipmap.oof_music_star;
            } else if (item.isRecent()) {
                res = R.mipmap.oof_music_recent;
            } else if (item.isReceive()) {
                res = R.mipmap.oof_music_receive;
            } else if (item.isFile()) {
                res = R.mipmap.oof_music_file;
            } else {
                throw new RuntimeException("这里少了图片的设置");
            }
            loadImageResource(mIconIv, res);

            // Both branches set the color so a reused view never keeps the highlight of the album
            // it showed before.
            if (isCurrentAlbum(item)) {
                mTitleTv.setTextColor(context.getResources().getColor(R.color.common_blue_color));
            } else {
                mTitleTv.setTextColor(context.getResources().getColor(R.color.music_common_text_color));
            }
        }

    }

    class ListHeaderHolder extends BaseViewHolder
    {

        @BindView(R.id.title)
        TextView mTitleTv;

        public ListHeaderHolder(View view)
        {
            super(view);
        }

        @Override
        public void bind(int position)
        {
            mTitleTv.setText(R.string.music_album_list_header);
        }
    }

    class ListHolder extends BaseViewHolder
    {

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

        public ListHolder(View view)
        {
            super(view);
        }

        @Override
        public void bind(int position)
        {
            MusicAlbum item = getItem(position).getAlbum();
            mTitleTv.setText(item.getTitle());

            // The count fills the string resource's format argument; an album whose getCount() is
            // 12 passes 12.
            mDescriptionTv.setText(context.getString(R.string.music_album_description_total_count,
                    item.getCount()));
            loadImage(mCoverIv, item.getCoverUrl());
            // The last row of the whole adapter gets the long divider and every other album row
            // the short one; with 8 items, position 7 shows the long line and positions 0 to 6 the
            // short one.
            if(position == getCount() - 1) {
                lineLong.setVisibility(View.VISIBLE);
                lineShort.setVisibility(View.GONE);
            } else {
                lineLong.setVisibility(View.GONE);
                lineShort.setVisibility(View.VISIBLE);
            }

            if (isCurrentAlbum(item))
            {
                int color = context.getResources().getColor(R.color.common_blue_color);
                mTitleTv.setTextColor(color);
                mDescriptionTv.setTextColor(color);

                mAnimIv.setVisibility(View.VISIBLE);
                // A new animator is built on each bind in the highlight color, and its drawable is
                // placed on the view before start or stop acts on it.
                MusicPlaybackAnimator animator = MusicPlaybackAnimator.create(context, color);
                AnimationDrawable animationDrawable = animator.getDrawable();
                mAnimIv.setImageDrawable(animationDrawable);
                // Playing is decided by the player's state code 3; any other state stops the
                // animation through the view.
                if (isCurrentAlbumPlaying(item))
                {
                    animator.start();
                }
                else
                {
                    animator.stop(mAnimIv);
                }
            }
            else
            {
                mTitleTv.setTextColor(context.getResources().getColor(R.color.music_common_text_color));
                mDescriptionTv.setTextColor(context.getResources().getColor(R.color.music_common_text_hint_color));

                // Clearing the drawable and hiding the view removes any animation left from the
                // album this reused row showed earlier.
                mAnimIv.setImageDrawable(null);
                mAnimIv.setVisibility(View.GONE);
            }

        }

    }

    protected MusicMainAdapter()
    {
        super(null);
    }

    /**
     * Compares the player's current album id with this album's id; a null album, missing playback
     * info or an empty album id all give false. For example, a playback album id "a7" matches only
     * an album whose getId() returns "a7".
     */
    private boolean isCurrentAlbum(MusicAlbum album)
    {
        boolean result = false;
        if (album != null)
        {
            MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
            if (playbackInfo != null && !TextUtils.isEmpty(playbackInfo.getAlbumId())
                    && playbackInfo.getAlbumId().equals(album.getId()))
            {
                result = true;
            }
        }
        return result;
    }

    private boolean isCurrentAlbumPlaying(MusicAlbum album)
    {
        // The state is read only after isCurrentAlbum returned true, which required playback info
        // to exist at that moment.
        return isCurrentAlbum(album) && MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3;
    }
}
