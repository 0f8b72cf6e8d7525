/*
 * Supplies a multi-type music list in which each MusicAlbum's type field picks its row: 0 for an
 * album row, 1 for a category row, and anything else for a third holder with the divider layout.
 * setAlbums stamps the type on incoming items and gathers them in allAlbums, showing the list only
 * when type-0 albums arrive. Rename, remove, count and trash updates edit the adapter's data in
 * place and refresh it. Both holders ask the shared MusicPlayerManager for the current playback
 * info at bind time to colour the row and drive the play indicator, and both read the adapter-wide
 * playingHighlight and showRedDot flags.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.disk.music.model.MusicAlbum;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicCategoryAlbumListAdapterV1 extends MultiTypeListAdapter<MusicAlbum> {

    boolean playingHighlight = true;  //播放时歌名是否高亮(字体颜色切换为蓝色)
    boolean showRedDot;
    /**
     * Staging list filled by setAlbums: a type-1 call resets it, and a type-0 call hands its whole
     * contents to the adapter, so categories followed by albums end up in one list.
     */
    private List<MusicAlbum> allAlbums = new ArrayList<>();

    public MusicCategoryAlbumListAdapterV1(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is read from the item itself, so setAlbums must have stamped it before the
        // list is shown.
        MusicAlbum album = getItem(position);
        return album.getType();
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        // These types must agree with getLayoutResId, which uses the same split of 0, 1 and
        // fallback to pick the layout.
        if (viewType == 0)
            return new MusicAlbumViewHolder(view);
        else if (viewType == 1)
            return new MusicCategoryViewHolder(view);
        else
            return new MusicCategoryAlbumViewHolder(this, view);
    }

    public void setPlayingHighlight(boolean playingHighlight) {
        this.playingHighlight = playingHighlight;
    }

    /**
     * getPlaybackInfo is used here without a null check because isCurrentAlbum has already
     * returned true, and that requires non-null playback info.
     */
    private boolean isCurrentAlbumPlaying(MusicAlbum albumInfo) {
        if (!isCurrentAlbum(albumInfo)) {
            return false;
        } else {
            // 3: playing state
            return MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3;
        }
    }

    /**
     * An album with zero songs is never treated as current. Otherwise it matches when the playback
     * info's album name equals this album's id; for example, playback album name "7" marks the
     * item whose id is "7".
     */
    private boolean isCurrentAlbum(MusicAlbum info) {
        if (info == null || info.getCount() == 0) {
            return false;
        }

        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();
        return playbackInfo != null
                && !TextUtils.isEmpty(playbackInfo.getAlbumName())
                && playbackInfo.getAlbumName().equals(info.getId());
    }

    /**
     * Only the first item with a matching id is renamed; an empty id or name leaves the data
     * untouched and triggers no refresh.
     */
    public void renameAlbum(String albumId, String newAlbumName) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(newAlbumName)) {
            return;
        }
        for (MusicAlbum album : data) {
            if (album != null) {
                if (albumId.equals(album.getId())) {
                    album.setName(newAlbumName);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 设置专辑数据
     *
     * @param albums albums
     * @param type   专辑类型
     */
    public void setAlbums(List<MusicAlbum> albums, int type) {

        // Each incoming album's type is overwritten on the caller's own objects.
        if (albums != null) {
            for (MusicAlbum album : albums) {
                album.setType(type);
            }
        }

        // Example: setAlbums(five categories, 1) clears the list and stores five items without
        // displaying them; setAlbums(three albums, 0) then appends to give eight, and replaceItems
        // shows all eight with the categories first. Any other type only appends.
        if (type == 1) {
            allAlbums.clear();
        }

        if (albums != null) {
            allAlbums.addAll(albums);
        }
        if (type == 0) {
            replaceItems(allAlbums);
        }
    }

    /**
     * 移除
     *
     * @param albumId AID
     */
    public void removeAlbum(String albumId) {

        if (TextUtils.isEmpty(albumId)) {
            return;
        }

        // Removes only the first match by index and breaks at once, so the loop never goes on over
        // the list it has just shortened.
        for (int s = 0; s < data.size(); s++) {
            MusicAlbum album = data.get(s);
            if (album != null) {
                if (albumId.equals(album.getId())) {
                    data.remove(s);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 更新专辑音乐数量
     *
     * @param albumId albumId
     * @param count   数量
     */
    public void updateAlbumCount(String albumId, int count) {

        if (TextUtils.isEmpty(albumId)) {
            return;
        }

        for (MusicAlbum album : data) {
            if (album != null) {
                if (albumId.equals(album.getId())) {
                    album.setListOrder(count);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Only the trash category row reads this flag; the refresh rebinds rows so the dot appears or
     * hides at once.
     */
    public void setShowRedDot(boolean show) {
        this.showRedDot = show;
        notifyDataSetChanged();
    }

    /**
     * Only the first trash-category item gets the new count, and the method returns right after;
     * if no such item exists, nothing is refreshed.
     */
    public void updateSelectedAlbum(int selectCount) {
        //修改回收站的专辑数量
        for (MusicAlbum albumData : data) {
            if (albumData != null && albumData.isTrashSort()) {
                albumData.setCount(selectCount);
                notifyDataSetChanged();
                return;
            }
        }
    }


    @Override
    public int getLayoutResId(int viewType) {
        // Layouts per type mirror createViewHolder; any value other than 0 or 1 uses the divider
        // layout.
        if (viewType == 0) {
            return R.layout.layout_music_main_list_item;
        } else if (viewType == 1) {
            return R.layout.layout_music_main_category_item;
        } else {
            return R.layout.layout_of_music_category_divider;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three matches the 0, 1 and fallback branches of createViewHolder and getLayoutResId.
        return 3;
    }



    /**
     * 专辑列表 每个Item的ViewHolder
     */
    class MusicAlbumViewHolder extends ViewHolderBase {

        @BindView(R.id.cover)
        ImageView coverIv;

        @BindView(R.id.title)
        TextView titleTv;

        @BindView(R.id.description)
        TextView descriptionTv;

        @BindView(R.id.lottie_anim_music_play)
        LottieAnimationView lottieAnimMusicPlay;


        public MusicAlbumViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(int position) {
            final MusicAlbum albumInfo = getItem(position);

            // Empty cover URLs, and URLs ending in either of the two listed file names, show the
            // bundled default cover instead of being loaded. Other URLs load with rounding 10 and
            // the same default as placeholder.
            if (!TextUtils.isEmpty(albumInfo.getCoverUrl())) {
                if (albumInfo.getCoverUrl().endsWith("music_new.png") || albumInfo.getCoverUrl().endsWith("topic_new.png")) {
                    coverIv.setImageResource(R.mipmap.icon_music_album_cover);
                } else {
                    ImageLoader.loadRounded(context, albumInfo.getCoverUrl(), coverIv, R.mipmap.icon_music_album_cover, 10);
                }
            } else {
                coverIv.setImageResource(R.mipmap.icon_music_album_cover);
            }

            titleTv.setText(albumInfo.getName());
            descriptionTv.setText(context.getString(R.string.music_album_description_total_count, albumInfo.getCount()));

            // Colours are set in every branch because holders are reused and would otherwise keep
            // the previous row's colour.
            int colorHighlight = ContextCompat.getColor(context, R.color.common_blue_color);
            int colorNormal = ContextCompat.getColor(context, R.color.music_common_text_color);

            if (isCurrentAlbum(albumInfo)) {
                if (playingHighlight) {
                    titleTv.setTextColor(colorHighlight);
                    descriptionTv.setTextColor(colorHighlight);
                } else {
                    titleTv.setTextColor(colorNormal);
                    descriptionTv.setTextColor(colorNormal);
                }

                // The indicator stays visible for the current album even when paused; the playing
                // state only starts or cancels its animation. Other rows use INVISIBLE, which
                // keeps its space in the layout.
                lottieAnimMusicPlay.setVisibility(View.VISIBLE);
                if (isCurrentAlbumPlaying(albumInfo)) {
                    lottieAnimMusicPlay.playAnimation();
                } else {
                    lottieAnimMusicPlay.cancelAnimation();
                }
            } else {
                titleTv.setTextColor(colorNormal);
                descriptionTv.setTextColor(colorNormal);

                lottieAnimMusicPlay.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 音乐类别中的Item的ViewHolder
     */
    class MusicCategoryViewHolder extends ViewHolderBase {

        @BindView(R.id.icon)
        ImageView mIconIv;
        @BindView(R.id.title)
        TextView mTitleTv;
        @BindView(R.id.count)
        TextView mCountTv;
        @BindView(R.id.line_short)
        View lineShort;
        @BindView(R.id.rcv_red_dot)
        EnhancedRedCircleView rcvRedDot;


        MusicCategoryViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(int position) {
            int iconRes;

            final MusicAlbum albumInfo = getItem(position);
            mTitleTv.setText(albumInfo.getName());
            mCountTv.setText(String.valueOf(albumInfo.getCount()));

            // The first row has no short divider above it.
            if (position == 0) {
                lineShort.setVisibility(View.GONE);
            } else {
                lineShort.setVisibility(View.VISIBLE);
            }

            // Every category item must satisfy one of these five checks; any other item throws
            // while binding.
            if (albumInfo.isDefaultSort()) {
                iconRes = R.mipmap.oof_music_default;
            } else if (albumInfo.isUnknownAlbum()) {
                iconRes = R.mipmap.oof_music_star;
            } else if (albumInfo.isIdOne()) {
                iconRes = R.mipmap.oof_music_recent;
            } else if (albumInfo.isIdTwo()) {
                iconRes = R.mipmap.oof_music_receive;
            } else if (albumInfo.isTrashSort()) {
                iconRes = R.mipmap.oof_music_file;
            } else {
                throw new RuntimeException("这里少了图片的设置");
            }

            mIconIv.setImageResource(iconRes);

            // Unlike album rows, category rows only change the title colour here and have no play
            // animation.
            if (isCurrentAlbum(albumInfo) && playingHighlight) {
                mTitleTv.setTextColor(context.getResources().getColor(R.color.common_blue_color));
            } else {
                mTitleTv.setTextColor(context.getResources().getColor(R.color.music_common_text_color));
            }

            // Only the trash entry uses the red dot, keyed by this holder's simple class name with
            // number 0; every other row forces the dot hidden.
            if (albumInfo.isTrashSort()) {
                String simpleName = getClass().getSimpleName();
                if (showRedDot) {
                    rcvRedDot.showWithNumber(simpleName, 0);
                } else {
                    rcvRedDot.hide(simpleName);
                }
            } else {
                rcvRedDot.setForceHide(true);
            }
        }
    }
}
