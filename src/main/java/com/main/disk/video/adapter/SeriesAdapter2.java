/*
 * Grid adapter that shows a series' episodes as cells of one fixed size and highlights the episode
 * whose pick code matches the current selection. The constructor works out the cell size from
 * resources once and copies the series' movie list. bindView applies that size and the highlight
 * to each cell, while setSelectedCode and getSelectedPosition read and change the shared
 * selectedCode.
 */
package com.main.disk.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.model2.MovieSeries;
import com.oblefen.androidclient.R;

public class SeriesAdapter2 extends SimpleListAdapter<MovieItem> {
    private int layoutWidth;
    private int itemWidth;
    private int itemHeight;
    private String selectedCode;
    private int columnCount;

    public SeriesAdapter2(Context context, MovieSeries series, String selectedCode) {
        super(context);
        columnCount = context.getResources().getInteger(R.integer.video_play_store_series_num_columns);
        layoutWidth = context.getResources().getDimensionPixelSize(R.dimen.video_play_disk_series_layout_width);
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.video_play_store_series_item_padding);
        // Integer division splits the layout width into equal columns, then takes off padding on
        // both sides: 600 px over 5 columns with 6 px padding gives 120 - 12 = 108 px. columnCount
        // must not be zero.
        itemWidth = layoutWidth / columnCount - itemPadding * 2;
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.video_play_store_series_item_content_height);
        // A null series or a null movie list leaves the adapter empty instead of failing.
        if (series != null && series.getMovieList() != null) {
            data.addAll(series.getMovieList());
        }
        this.selectedCode = selectedCode;
    }

    public void setSelectedCode(String selectedCode) {
        // An empty code is ignored so the current highlight stays, and the grid is redrawn only
        // when the code really changes.
        if (TextUtils.isEmpty(selectedCode)) {
            return;
        }
        if (!(selectedCode.equals(this.selectedCode))) {
            this.selectedCode = selectedCode;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_video_store_series_item;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        MovieItem item = getItem(position);
        View content = holder.findView(R.id.content);
        TextView textView = (TextView) holder.findView(R.id.text);
        // The size is written into the view's existing layout params on every bind, so recycled
        // views get the same cell size.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        textView.setText(item.getEpisodeDesc());
        content.setSelected(item.getPickCode().equals(selectedCode));
        return view;
    }

    public int getSelectedPosition() {
        // Returns -1 when nothing is selected or no pick code matches. Null items are skipped, and
        // if codes repeat the first match wins.
        if (TextUtils.isEmpty(selectedCode)) {
            return -1;
        }
        int position = -1;
        for (int index = 0; index < data.size(); index++) {
            MovieItem item = data.get(index);
            if (item != null && selectedCode.equals(item.getPickCode())) {
                return index;
            }
        }
        return position;
    }
}
