/*
 * RecyclerView adapter that shows a list of strings, with one text row per string.
 * onCreateViewHolder and onBindViewHolder delegate to createItemViewHolder and bindItem, which
 * inflate the delivery row and put items.get(position) into its text view.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.List;

public class JobDeliveryAdapter extends RecyclerView.Adapter {
    private List<String> items;
    private Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so layout params declared on the row's root are
        // not applied during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_my_delivery, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.tvContent.setText(items.get(position));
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
