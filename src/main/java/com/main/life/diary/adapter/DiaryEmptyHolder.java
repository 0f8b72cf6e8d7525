/*
 * Holder for the placeholder row that BaseRecyclerAdapter shows when items is empty and
 * emptyViewEnabled is false; binding ignores the position and only sets the diary_list_empty text.
 */
package com.main.life.diary.adapter;

import android.view.View;

import com.main.life.calendar.view.CommonEmptyView;
import com.oblefen.androidclient.R;

class DiaryEmptyHolder extends BaseRecyclerAdapter$BaseViewHolder {
    final DiaryListAdapter diaryAdapter;

    DiaryEmptyHolder(DiaryListAdapter diaryListAdapter, View itemView) {
        super(diaryListAdapter, itemView);
        diaryAdapter = diaryListAdapter;
    }

    @Override
    public void bindView(View view, int position) {
        ((CommonEmptyView) view.findViewById(R.id.tv_empty_dynamic)).setText(R.string.diary_list_empty);
    }
}
