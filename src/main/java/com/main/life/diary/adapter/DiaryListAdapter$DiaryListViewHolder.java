/*
 * Fills one diary list row from the DiaryModel at its position: the day number and weekday from
 * the entry's time, the subject text, a mood icon and an optional picture. Each bind sets the
 * visibility of both images and registers the click again, so a recycled row shows only the
 * current model's state. A click passes the captured model to the adapter's itemClickListener when
 * one is set.
 */
package com.main.life.diary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.util.DiaryIconIds;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.Calendar;

class DiaryListAdapter$DiaryListViewHolder extends BaseRecyclerAdapter$BaseViewHolder {
    @BindView(R.id.info_num_tv)
    TextView num_tv;
    @BindView(R.id.info_day_tv)
    TextView day_tv;
    @BindView(R.id.content_text)
    TextView content_text;
    @BindView(R.id.feel_iv)
    ImageView feelImaview;
    @BindView(R.id.content_iv)
    ImageView iv;
    final  DiaryListAdapter   diaryAdapter;

    public DiaryListAdapter$DiaryListViewHolder(DiaryListAdapter diaryListAdapter, View itemView) {
        super(diaryListAdapter, itemView);
        diaryAdapter = diaryListAdapter;
    }

    @Override
    public void bindView(View view, int listPosition) {
        final DiaryModel diaryModel = diaryAdapter.getItem(listPosition);
        Calendar c = Calendar.getInstance();
        // getUserTime() is in seconds and is cast to long before the multiply, so 1,700,000,000 ×
        // 1000 comes out as 1,700,000,000,000 instead of overflowing int.
        c.setTimeInMillis(((long) diaryModel.getUserTime()) * 1000);
        this.num_tv.setText(String.valueOf(c.get(5)));
        this.day_tv.setText(DiaryUtils.getWeekdayName(diaryAdapter.context, c));
        this.content_text.setText(diaryModel.getSubject());
        if (diaryModel.getMood() != 0) {
            this.feelImaview.setVisibility(0);
            // Moods start at 1, so mood m reads iconIds[m - 1]. A mood above the table size
            // throws. The icon is shown for any nonzero mood.
            this.feelImaview.setImageResource(DiaryIconIds.iconIds[diaryModel.getMood() - 1]);
        } else {
            this.feelImaview.setVisibility(8);
        }
        if (TextUtils.isEmpty(diaryModel.getImageUrl())) {
            this.iv.setVisibility(8);
        } else {
            // Loads through a cache-key URL with a fallback drawable on error, applies
            // RoundedCornersTransform with a 4 dp radius together with CenterCrop, skips the load
            // animation and keeps both source and result in the disk cache.
            GlideApp.with(diaryAdapter.context).load(CacheKeyGlideUrl.from(diaryModel.getImageUrl())).error(R.drawable.ic_default_loading_circle_pic).transform(new RoundedCornersTransform(diaryAdapter.context, CommonUtils.dpToPxRounded(diaryAdapter.context, 4), 0), new CenterCrop()).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(this.iv);
            this.iv.setVisibility(0);
        }
        // The lambda captures this bind's diaryModel, so a recycled view sends its clicks to the
        // entry it now shows.
        DiaryUtils.setDebouncedClick(view, aVoid -> onItemClick(diaryModel, aVoid));
    }

    private void onItemClick(DiaryModel DiaryModel, Void aVoid) {
        // With no listener set, clicks are ignored.
        if (diaryAdapter.itemClickListener != null) {
            diaryAdapter.itemClickListener.onDiarySelected(DiaryModel);
        }
    }
}
