/*
 * Holder for the diary header layout; binding reads the model at the row's position and changes
 * only lock_iv.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.life.diary.model.DiaryModel;
import com.oblefen.androidclient.R;

class DiaryListAdapter$DiaryListHeadViewHolder extends BaseRecyclerAdapter$BaseViewHolder {
    @BindView(R.id.head_text)
    TextView head_text;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.lock_iv)
    TextView lock_iv;
     final  DiaryListAdapter  diaryAdapter;

    public DiaryListAdapter$DiaryListHeadViewHolder(DiaryListAdapter diaryListAdapter, View itemView) {
        super(diaryListAdapter, itemView);
        diaryAdapter = diaryListAdapter;
    }

    @Override
    public void bindView(View view, int listPosition) {
        DiaryModel diaryModel = diaryAdapter.getItem(listPosition);
        // Only a model whose getPosition() is 0 changes lock_iv's visibility; other positions
        // leave it untouched, and head_text and count_tv are not set here.
        if (diaryModel.getPosition() == 0) {
            this.lock_iv.setVisibility(8);
        }
    }
}
