/*
 * Groups diary entries into month sections for a pinned-header list, then binds each row and each
 * section header. setData must run first. It rebuilds the inherited sections list and sectionItems
 * map, which bindItemView and bindHeaderView then read through getChildItem. Row taps are
 * throttled and handed to the DiaryClickListener given to setListener, if one is set.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.diary.model.DiaryModel;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 生活圈信纸列表
 */

public class DiaryListAdapter2 extends PinnedListAdapter<DiaryModel> {

    /**
     * Receiver of row taps; it stays null until setListener is called, and while it is null taps
     * are dropped.
     */
    private DiaryClickListener listener;

    public DiaryListAdapter2(Context context) {
        super(context);
    }

    /**
     * Replaces all sections with ones built from data, keyed by each entry's month string in
     * first-seen order; a null list leaves the current sections unchanged. Entries keep their
     * input order within a section, and reverse flips only the order of sections, not of entries.
     * Example: months A, A, B give sections [A, B] with two entries under A, or [B, A] when
     * reverse is true.
     */
    public void setData(List<DiaryModel> data, boolean reverse) {
        if (data == null) {
            return;
        }
        // Both collections are cleared together so no month from an earlier call survives.
        sections.clear();
        sectionItems.clear();
        for (DiaryModel diaryModel : data) {
            String key = diaryModel.getMonth();
            // An entry whose month already has a section is appended to it even if other months
            // came in between, so the input need not be sorted.
            if (!sectionItems.containsKey(key)) {
                sections.add(key);
                ArrayList<DiaryModel> children = new ArrayList<>();
                children.add(diaryModel);
                sectionItems.put(key, children);
            } else {
                sectionItems.get(key).add(diaryModel);
            }
        }
        if (reverse) {
            Collections.reverse(sections);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindItemView(int section, int position, View itemView, ViewGroup parent) {
        TextView tvTime = PinnedViewHolderUtils.get(itemView, R.id.tv_time);
        ImageView ivCover = PinnedViewHolderUtils.get(itemView, R.id.iv_content);
        TextView tvTitle = PinnedViewHolderUtils.get(itemView, R.id.tv_title);
        View rootView = PinnedViewHolderUtils.get(itemView, R.id.root_layout);
        final DiaryModel diaryModel = getChildItem(section, position);
        tvTitle.setText(diaryModel.getSubject());
        tvTime.setText(diaryModel.getUserTimeText());
        // Rows without an image URL hide the cover view entirely rather than leaving an empty
        // frame.
        if (TextUtils.isEmpty(diaryModel.getImageUrl())) {
            ivCover.setVisibility(View.GONE);
        } else {
            ImageLoader.loadDefaultLoading(context, diaryModel.getImageUrl(), ivCover);
            ivCover.setVisibility(View.VISIBLE);
        }
        // A new subscription is made on each bind; throttleFirst with 800 ms keeps a quick double
        // tap from reporting the same entry twice.
        RxView.clicks(rootView).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onItemClick(diaryModel, aVoid));
    }

    private void onItemClick(DiaryModel diaryModel, Void aVoid) {
        if (listener != null) {
            listener.onDiaryClick(diaryModel);
        }
    }

    @Override
    protected void bindHeaderView(int section, View headerView, ViewGroup parent) {
        final TextView tvDesc = PinnedViewHolderUtils.get(headerView, R.id.date);
        final TextView tvCount = PinnedViewHolderUtils.get(headerView, R.id.lunar_text);
        // The header reads the section's first entry; every section built by setData holds at
        // least one entry.
        DiaryModel diaryModel = getChildItem(section, 0);
        // getUserTime is taken as seconds and scaled to milliseconds, e.g. 1000 becomes 1000000.
        CalendarDay calendar = CalendarDay.from(diaryModel.getUserTime() * 1000L);
        // Months in the current year get the short year-month text; months in any other year use
        // the Chinese year-month format.
        if (CalendarDay.today().getYear() == calendar.getYear()) {
            tvDesc.setText(DiaryUtils.formatYearMonthShort(context, calendar.getYear(), calendar.getMonth()));
        } else {
            tvDesc.setText(DateFormatUtils.chineseYearMonthFormat.format(calendar.getDate()));
        }
        tvCount.setText(context.getResources().getString(R.string.diary_head_count, diaryModel.getCount()));
        // The count text is filled in but the view is then hidden, so it does not show.
        tvCount.setVisibility(View.GONE);
    }

    public void setListener(DiaryClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.diary_list_item;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_of_calendar_member_state_list_item_se;
    }
}
