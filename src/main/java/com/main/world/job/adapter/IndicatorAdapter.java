/*
 * Draws a row of count indicator cells, one per position. The cell at selectedIndex gets the
 * selected background and every other cell gets the unselected one. The text view serves only to
 * carry the background; no text is set on it.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class IndicatorAdapter extends RecyclerView.Adapter{
    private Context context;
    private int count;
    private int selectedIndex;

    @Override
    public IndicatorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_job_indicator, parent, false);
        IndicatorAdapter.ViewHolder viewHolder = new IndicatorAdapter.ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Only the background changes: with selectedIndex 2 and count 4, cell 2 is highlighted and
        // cells 0, 1 and 3 are not.
        vh.tvIndicator.setBackgroundResource(selectedIndex == position ? R.drawable.shape_job_company_indicator_select : R.drawable.shape_job_company_indicator_unselect);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_indicator)
        TextView tvIndicator;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
