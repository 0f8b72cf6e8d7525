/*
 * Shows the title of a header entry in the diary list built by DiaryStickHeadAdapter.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.life.diary.model.DiaryListModel;
import com.oblefen.androidclient.R;

/*
 * 日记head
 * */

class HeadViewHolder extends BaseStickHeadAdapter$BaseViewHolder {

    @BindView(R.id.head_text)
    TextView head_tv;

    final DiaryStickHeadAdapter adapter;

    public HeadViewHolder(DiaryStickHeadAdapter baseStickHeadAdapter, View view) {
        super(baseStickHeadAdapter, view);
        adapter = baseStickHeadAdapter;
    }

    @Override
    public void bindItem(int position) {
        DiaryListModel item = adapter.items.get(position);

        // The title is set only when the page count is 0; otherwise the text view keeps what it
        // last showed.
        if (item.getPageCount() == 0)
            head_tv.setText(item.getTitle());

    }

}
