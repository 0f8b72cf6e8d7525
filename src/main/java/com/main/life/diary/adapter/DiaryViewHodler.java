/*
 * Holds the day, weekday and description text views of a diary row created by
 * DiaryStickHeadAdapter.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.life.diary.model.DiaryListModel;
import com.oblefen.androidclient.R;

/*
 * 日记
 * */

class DiaryViewHodler extends BaseStickHeadAdapter$BaseViewHolder {

    @BindView(R.id.day)
    TextView day_tv;

    @BindView(R.id.inWeek)
    TextView inWeek_tv;

    @BindView(R.id.des)
    TextView des_tv;

    final DiaryStickHeadAdapter adapter;

    public DiaryViewHodler(DiaryStickHeadAdapter baseStickHeadAdapter, View view) {
        super(baseStickHeadAdapter, view);
        adapter = baseStickHeadAdapter;
    }

    @Override
    public void bindItem(int position) {

        // An empty list returns here, before items.get would throw for any position.
        if (adapter.items.size() == 0) {
            return;
        }

        DiaryListModel item = adapter.items.get(position);

        item.getPageCount();

    }

}
