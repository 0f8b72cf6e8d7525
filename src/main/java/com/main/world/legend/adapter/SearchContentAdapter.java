/*
 * Shows the titles from the home_search_title string array as tappable rows, and a tap on a row's
 * text reports the row index to PositionClickListener. The titles are loaded once in the
 * constructor, so the rows stay fixed for the adapter's lifetime.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class SearchContentAdapter extends RecyclerView.Adapter {
    private Context context;
    private String[] items;
    PositionClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GenericViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchContentAdapter(Context context) {
        this.context = context;
        this.items = context.getResources().getStringArray(R.array.home_search_title);
    }

    public GenericViewHolder createHolder(ViewGroup parent, int type) {
        // Every type uses the same row layout, inflated against the parent without attaching to
        // it.
        return new GenericViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_home_search_content, parent, false));
    }

    public void bindHolder(GenericViewHolder holder, int p) {
        holder.setText2(R.id.text_view, items[p]);
        // Only the text view takes the click, not the whole row. With no listener set, taps do
        // nothing.
        holder.setOnClickListener2(R.id.text_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the length of the array read in the constructor.
        return items.length;
    }

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }
}
