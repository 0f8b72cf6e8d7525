/*
 * Adapter for the diary sticky list that builds either a head row or a diary row per view type,
 * and fills them from the inherited items list of DiaryListResult. onCreateViewHolder and
 * getItemLayout share one mapping: type 0 is the head row and every other type is a diary row.
 */
package com.melverel.diary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.melverel.diary.model.DiaryListResult;

/**
 * 日记sticklist head
 */

public class DiaryStickHeadAdapter extends BaseAdapter2<DiaryListResult>{

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(getItemLayout(viewType),parent,false));
        }else {
            return new DiaryViewHodler(LayoutInflater.from(context).inflate(getItemLayout(viewType),parent,false));
        }
    }

    /**
     * Only 0 selects the head layout; any other value, negatives included, gives the diary row
     * layout.
     */
    public int getItemLayout(int viewType) {
        return viewType == 0 ? R.layout.item_of_diary_head : R.layout.item_of_diary;
    }

    class DiaryViewHodler extends BaseViewHolder {

        @BindView(R.id.day)
        TextView day_tv;

        @BindView(R.id.inWeek)
        TextView inWeek_tv;

        @BindView(R.id.des)
        TextView des_tv;

        public DiaryViewHodler(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
            if (items.size() == 0 || items.get(position).getMood() == 1) return;
        }
    }

    class HeadViewHolder extends BaseViewHolder {

        @BindView(R.id.head_text)
        TextView head_tv;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(int position) {
            // The header text is set only when mood is 0; for any other mood a recycled head row
            // keeps whatever text it showed before.
            DiaryListResult result = items.get(position);
            if (result.getMood()==0){
                head_tv.setText(result.getSubject());
            }
        }
    }
}
