/*
 * Binds each play-list row: a two-digit order number, the title, the artist with an optional
 * cached size and download icon, and the duration. The row the player reports as current is
 * highlighted with a Lottie animation. Taps on a row's more button go to an optional
 * MoreBtnClickListener, along with the row's position and MusicInfo.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicPlayerManager;
import com.oblefen.androidclient.R;

public class MusicPlayListAdapter extends MusicBaseAdapter {


    public MusicPlayListAdapter(Context context) {
        super(context);
    }

    /**
     * Optional; while null, more-button taps do nothing.
     */
    private MoreBtnClickListener moreBtnListener;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_list_item;
    }

    @Override
    protected void bindItem(MusicInfoWrapper item, int p, ViewHolder holder) {
        final LottieAnimationView animView = (LottieAnimationView) holder.findView(R.id.lottie_anim_music_play);
        final TextView titleView = (TextView) holder.findView(R.id.title);
        final TextView descriptionView = (TextView) holder.findView(R.id.description);
        final View moreBtnView = holder.findView(R.id.more_btn);
        final TextView musicOrderView = (TextView) holder.findView(R.id.tv_music_order);
        final TextView durationView = (TextView) holder.findView(R.id.tv_duration);
        final MusicInfo info = item.getMusicInfo();
        final boolean isCached = item.isCached();
        // Order numbers are 1-based and padded to two digits below 10: p 0 shows 01, and p 9 shows
        // 10.
        int position = p + 1;

        if (position < 10) {
            musicOrderView.setText(String.format("0%s", String.valueOf(position)));
        } else {
            musicOrderView.setText(String.valueOf(position));
        }


        titleView.setText(info.getBaseFileName());
        String str = "";
        // Cached rows put the size text and a space before the artist; for example, size 4MB and
        // artist Foo give "4MB Foo".
        if (isCached) {
            str = item.getSizeText() + " ";
        }
        str += info.getArtist();
        if (TextUtils.isEmpty(str)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(str);
            // Both branches set the drawable and padding because row views are reused. The
            // download icon with 8dp padding appears only on cached rows.
            if (isCached) {
                Drawable left = ContextCompat.getDrawable(context, R.mipmap.oof_music_download);
                descriptionView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                descriptionView.setCompoundDrawablePadding(NetworkUtils.dpToPx(context, 8));
            } else {
                descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                descriptionView.setCompoundDrawablePadding(0);
            }
        }

        CommonUtils.setDurationFormatted(durationView, info.getDuration(), context.getString(R.string.music_play_duration));

        //判断当前播放的是否是这首音乐
        if (isCurrentMusic(info)) {
            animView.setVisibility(View.VISIBLE);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            //判断当前是否正在播放
            if (isPlaying(info)) {
                // The animation plays only while the player reports state 3; otherwise it is
                // cancelled but stays visible.
                animView.playAnimation();
            } else {
                animView.cancelAnimation();
            }
            musicOrderView.setVisibility(View.GONE);
        } else {
            animView.setVisibility(View.GONE);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.music_common_text_color));
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.music_common_text_hint_color));
            musicOrderView.setVisibility(View.VISIBLE);
        }
        //条目的更多按钮点击
        moreBtnView.setOnClickListener(v -> {
            handleMoreClick(p, info, v);
        });
    }

    /**
     * 处理更多点击事件
     *
     * @param p             位置
     * @param model         数据模型
     * @param preClickView  点击的视图
     */
    private void handleMoreClick(int p, MusicInfo model, View preClickView) {
        if (moreBtnListener != null) {
            moreBtnListener.onMoreBtnClick(p, model);
        }
    }

    /**
     * 提供外部设置监听的方法
     * @param listener 点击监听
     */
    public void setMoreBtnListener(MoreBtnClickListener listener) {
        this.moreBtnListener = listener;
    }


    /**
     * Matches by music id and returns 0 when nothing matches, so a miss cannot be told apart from a
     * first-row match.
     */
    public int findPosition(MusicInfo musicModel) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getMusicId().equals(musicModel.getMusicId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Depends only on the player's state, so its answer applies to this row only after
     * isCurrentMusic has matched it.
     */
    private boolean isPlaying(MusicInfo info) {
        // 播放状态为3表示正在播放
        return MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3;
    }

}
