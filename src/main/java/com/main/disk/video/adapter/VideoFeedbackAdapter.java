/*
 * Binds a RecyclerView of feedback options with a checkbox each, keeping a Boolean list parallel
 * to the items. The flags are created in the constructor, one false per item, so both lists share
 * indices. A tap only forwards the position to the FeedbackItemClickListener; the listener's owner
 * calls toggleSelection to flip the flag, which redraws every row. getSelectedValues and
 * getSelectedCount read the flags for the chosen options.
 */
package com.main.disk.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.disk.video.model.VideoTextValue;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFeedbackAdapter extends RecyclerView.Adapter<VideoFeedbackAdapter.ViewHolder> {

    private FeedbackItemClickListener listener;
    private List<VideoTextValue> items;
    /**
     * Parallel to items by index, sized once in the constructor.
     */
    private List<Boolean> selected = new ArrayList<>();

    public VideoFeedbackAdapter(List<VideoTextValue> items) {
        // A null list becomes an empty one with no flags, so getItemCount returns 0.
        if (items != null) {
            this.items = items;
            for (int i = 0; i < items.size(); i++) {
                selected.add(false);
            }
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from ArrayList.get.
     */
    public void toggleSelection(int position) {
        boolean value = selected.get(position);
        selected.set(position, !value);
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return selected.get(position);
    }

    /**
     * Joins the values of checked items in list order, e.g. values A, B, C with flags false, true,
     * true give B,C.
     */
    public String getSelectedValues() {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                value.append(getItem(i).value);
                value.append(",");
            }
        }
        if (value.length() > 0) {
            // Removes the trailing comma left by the loop.
            value.delete(value.length() - 1, value.length());
        }
        // Null, not an empty string, when nothing is checked.
        return value.length() > 0 ? value.toString() : null;
    }

    public void clearSelection() {
        for (int i = 0; i < selected.size(); i++) {
            selected.set(i, false);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                count += 1;
            }
        }
        return count;
    }

    private VideoTextValue getItem(int position) {
        return items.get(position);
    }

    @Override
    @NonNull
    public VideoFeedbackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_of_video_feedback_item, parent, false);
        return new VideoFeedbackAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoFeedbackAdapter.ViewHolder holder, int position) {
        VideoTextValue item = getItem(position);
        holder.text.setText(item.value);
        // Text selection and checkbox follow the same flag, so recycled holders match their row.
        holder.text.setSelected(selected.get(position));
        holder.checkBox.setChecked(selected.get(position));
        // The tap target is the content layout; the bind-time position is refreshed by the rebind
        // after each notifyDataSetChanged.
        holder.content.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    static class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.content)
        LinearLayout content;

        ViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(FeedbackItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
