/*
 * Binds a RecyclerView of subtitle entries, each row showing a bracketed language, a title, a
 * checkbox and a divider. The row at selectedPosition has its texts selected and its box checked;
 * every other row is cleared. A tap only forwards the position to the SrtItemClickListener and
 * does not change selection, so the listener's owner calls setSelectedPosition, which redraws
 * every row. The list passed in is kept by reference, not copied.
 */
package com.main.disk.video.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.disk.video.subtitle.SubtitleItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MovieSrtAdapterV1 extends RecyclerView.Adapter<MovieSrtAdapterV1.ViewHolder> {

    private SrtItemClickListener listener;
    private List<SubtitleItem> srts;

    /**
     * -1 means nothing is selected; any position outside the list highlights no row.
     */
    private int selectedPosition = -1;

    public MovieSrtAdapterV1(List<SubtitleItem> srts) {
        this.srts = srts;
    }

    @Override
    @NonNull
    public MovieSrtAdapterV1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_video_play_srt, parent, false);
        return new MovieSrtAdapterV1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieSrtAdapterV1.ViewHolder holder, int position) {
        String language = srts.get(position).getLanguage();
        if(!TextUtils.isEmpty(language)){
            // Shown as [language], e.g. en becomes [en]; an empty language leaves the view as
            // bound before.
            holder.srtLanguage.setText(String.format("[%s]", language));
        }

        holder.srtTitle.setText(srts.get(position).getTitle());
        // The two texts and the checkbox are set together so a recycled holder never keeps another
        // row's state.
        if (selectedPosition == position) {
            holder.srtLanguage.setSelected(true);
            holder.srtTitle.setSelected(true);
            holder.checkBox.setChecked(true);
        } else {
            holder.srtLanguage.setSelected(false);
            holder.srtTitle.setSelected(false);
            holder.checkBox.setChecked(false);
        }
        // Only the last row hides its divider; with three rows, positions 0 and 1 show it.
        if (position < getItemCount() - 1) {
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.vLine.setVisibility(View.GONE);
        }
        // The click reports the position captured at bind time; setData and setSelectedPosition
        // call notifyDataSetChanged, which rebinds rows so that value is refreshed.
        holder.itemView.setOnClickListener(view -> {
            onItemClicked(position, view);
        });
    }

    private void onItemClicked(int position, View view) {
        if(listener != null){
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return srts.size();
    }

    /**
     * Swaps the list reference without resetting selectedPosition, so the old index carries over
     * to the new data.
     */
    public void setData(ArrayList<SubtitleItem> srts) {
        this.srts = srts;
        notifyDataSetChanged();
    }

    static class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.srt_language)
        TextView srtLanguage;
        @BindView(R.id.srt_title)
        TextView srtTitle;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.v_line)
        View vLine;

        ViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(SrtItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
