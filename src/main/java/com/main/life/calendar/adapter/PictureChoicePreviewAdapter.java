/*
 * Shows preview pictures from a list of StringProvider items, loading each label as an image URL
 * with Glide. The RecyclerView callbacks delegate to createItemViewHolder and bindItemViewHolder,
 * which inflate the row and load the image. Taps go to an optional PictureChoiceListener.
 * removeItem drops an entry and refreshes the whole list.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.life.calendar.view.StringProvider;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PictureChoicePreviewAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty from the constructor; getItemCount and binding read it directly.
     */
    private List<StringProvider> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PictureChoicePreviewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<>();
    }
    private Context context;
    private LayoutInflater inflater;

    private PictureChoiceListener listener;

    public void setListener(PictureChoiceListener listener) {
        this.listener = listener;
    }

    public void removeItem(int position) {
        // An index out of range throws inside the try and is only printed, leaving the list and
        // the display unchanged.
        try {
            items.remove(position);
            // Refreshes every row, not just the removed one, so later positions are redrawn too.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_of_picture_choice_preview_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItemViewHolder(ViewHolder vh, int position) {
        StringProvider entity = items.get(position);
        GlideApp.with(context)
                .load(CacheKeyGlideUrl.from(entity.getLabel()))
                .placeholder(R.drawable.ic_dynamic_default_image).into(vh.imageView);
        vh.itemView.setOnClickListener(view -> {
            notifyItemClicked(vh, entity, view);
        });
    }

    private void notifyItemClicked(ViewHolder vh, StringProvider entity, View view) {
        if (listener != null) {
            // getLayoutPosition is read at tap time, so after removals it gives the row's current
            // place rather than the one it was bound at.
            listener.onPictureClick(vh, entity, vh.getLayoutPosition());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        View deleteButton;
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            deleteButton = view.findViewById(R.id.delete_btn);
        }
    }
}
