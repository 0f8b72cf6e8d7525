/*
 * Lists a supplied list of title strings as tappable rows. The row at selectedPosition gets the
 * blue background and white text, and the other rows get the white background and the filter text
 * color. A tap passes the view, the position and the whole title list to an OnTagListClickListener
 * if one has been set.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.List;

public class LifeLeftMenuAdapter extends RecyclerView.Adapter<LifeLeftMenuAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts at 0, so the first row is the highlighted one.
     */
    private int selectedPosition;
    /**
     * The caller's list is kept as given, so its size sets the item count.
     */
    private List<String> titles;
    private OnTagListClickListener clickListener;

    public LifeLeftMenuAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_life_left_menu, null);
        return new ViewHolder(view);
    }

    /**
     * Both branches set the background and the text color, so a recycled row never keeps the
     * highlight of another position.
     */
    public void bindItemView(final ViewHolder holder, final int position) {
        holder.tvContent.setText(titles.get(position));
        if (position == selectedPosition) {
            holder.tvContent.setBackgroundResource(R.drawable.job_filter_bg_blue);
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tvContent.setBackgroundResource(R.drawable.find_job_press_white);
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.job_filter_text_color));
        }
        // The listener is installed on the text view, not on the item root, and it captures the
        // position at bind time.
        holder.tvContent.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        if (clickListener != null) {
            // The full title list is passed so that the receiver can look up the tapped title by
            // position.
            clickListener.onClick(view, position, titles);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
