/*
 * Shows the movies of a MovieSeries as list rows with name, status icon, optional cover text and
 * divider. The row whose pick code equals currentPickCode has its name selected;
 * getCurrentPosition finds that row by a linear scan. A PositionListener is told each time the
 * last row is bound. setData replaces the rows, while null input leaves them as they were.
 */
package com.main.disk.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.CommonUtils;
import com.main.disk.file.uidisk.f.PositionListener;
import com.main.disk.video.model2.MovieItem;
import com.main.disk.video.model2.MovieSeries;
import com.oblefen.androidclient.R;

public class SeriesAdapter extends SimpleListAdapter<MovieItem> {

    private String currentPickCode;
    private PositionListener fileListener = null;

    public SeriesAdapter(Context context, MovieSeries series, String currentPickCode) {
        super(context);
        // A null series or movie list skips loading, so the adapter starts empty.
        setData(series);
        this.currentPickCode = currentPickCode;
    }

    public void setCurrentPickCode(String currentPickCode) {
        // A null or empty pick code is ignored and keeps the old highlight; an unchanged code
        // skips the redraw.
        if (TextUtils.isEmpty(currentPickCode)) {
            return;
        }

        if (!currentPickCode.equals(this.currentPickCode)) {
            this.currentPickCode = currentPickCode;
            this.notifyDataSetChanged();
        }
    }

    public void setData(MovieSeries series) {
        if (series == null || series.getMovieList() == null) {
            return;
        }
        // Replaces rather than appends, so repeated calls do not duplicate rows.
        this.data.clear();
        this.data.addAll(series.getMovieList());
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        MovieItem item = getItem(position);
        TextView name = (TextView) holder.findView(R.id.name);
        TextView videoIcoText = (TextView) holder.findView(R.id.video_ico_text);
        ImageView image = (ImageView) holder.findView(R.id.image);
        View vLine = holder.findView(R.id.v_line);

        String des = item.getEpisodeDesc();
        String fileName = item.getFileName();
        name.setText(!TextUtils.isEmpty(fileName) ? fileName : des);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon comes from the item's status through CommonUtils.getVideoDefIcon.
        image.setImageResource(CommonUtils.getVideoDefIcon(item.getStatus()));

        // Only status 0 shows the cover string; other statuses hide the view, so a recycled row
        // does not keep stale text.
        if (item.getStatus() == 0) {
            videoIcoText.setText(item.getCover());
            videoIcoText.setVisibility(View.VISIBLE);
        } else {
            videoIcoText.setVisibility(View.GONE);
        }

        name.setSelected(item.getPickCode().equals(currentPickCode));

        if (position < getCount() - 1) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            vLine.setVisibility(View.GONE);
        }

        // Fires on every bind of the last row, redraws included.
        if (position == getCount() - 1 && fileListener != null) {
            fileListener.onPositionChanged(position);
        }
        return convertView;
    }

    /**
     * Returns -1 when the pick code is empty or no row matches; null items are skipped and the
     * first match wins. Example: codes [a, b, b] with current b give 1.
     */
    public int getCurrentPosition() {
        int currentPosition = -1;
        if (!TextUtils.isEmpty(currentPickCode)) {

            for (int position = 0; position < data.size(); position++) {
                MovieItem movieItem = data.get(position);
                if (movieItem != null && currentPickCode.equals(movieItem.getPickCode())) {
                    currentPosition = position;
                    break;
                }
            }
        }
        return currentPosition;
    }

    public void setFileListener(PositionListener fileListener) {
        this.fileListener = fileListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_video_series_item;
    }
}
