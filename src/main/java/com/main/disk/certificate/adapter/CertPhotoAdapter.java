/*
 * Shows certificate photos from a list the caller passes in, where an item with id "-10" stands
 * for the add tile. The list is stored, not copied, so removals made here are visible to the
 * caller and the caller's changes appear after a notify. Binding shows the add icon for the
 * placeholder; otherwise it loads the full image with a delete icon when editable, or the
 * thumbnail without one when read-only. Taps are forwarded to the CertPhotoActionListener, and a
 * delete removes the row, restores a placeholder if none is left and redraws the whole list.
 */
package com.main.disk.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.certificate.model.CertUploadSuccessResult;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

public class CertPhotoAdapter extends RecyclerView.Adapter<CertPhotoAdapter$ViewHolder> {

    private List<CertUploadSuccessResult.CertUploadModel> items;
    private Context context;
    private CertPhotoActionListener listener;
    /**
     * The two-argument constructor leaves this true, so photos are deletable unless a caller
     * passes false.
     */
    private boolean editable = true;

    public CertPhotoAdapter(Context context, List<CertUploadSuccessResult.CertUploadModel> items) {
        this.items = items;
        this.context = context;
    }

    public CertPhotoAdapter(Context context, List<CertUploadSuccessResult.CertUploadModel> items, boolean editable) {
        this.items = items;
        this.context = context;
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(@NonNull CertPhotoAdapter$ViewHolder holder, int position) {
        CertUploadSuccessResult.CertUploadModel item = items.get(position);
        // An item with id "-10" is the placeholder for adding a new photo
        if (item.getId().equals("-10")) {
            holder.ivIcon.setImageResource(R.drawable.card_add_pic);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            if (editable) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
            holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Editable mode loads the full image URL; read-only mode loads the thumbnail URL.
            String imageUrl = editable ? item.getImageUrl() : item.getThumbUrl();
            ImageLoader.loadLocalOrUrl(context, imageUrl, holder.ivIcon,
                    R.drawable.shape_add_card_white_bg, 10);
        }
        holder.ivIcon.setOnClickListener(v -> onItemClick(item, v));
        // Captures the bind-time position; this holds because every delete redraws all rows and so
        // rebinds every position.
        holder.ivDelete.setOnClickListener(v -> onDeleteClick(position, v));
    }

    private void onItemClick(CertUploadSuccessResult.CertUploadModel item, View v) {
        if (listener != null) {
            if (item.getId().equals("-10")) {
                listener.onAddClick();
            } else {
                listener.onPhotoClick(item);
            }
        }
    }

    private void onDeleteClick(int position, View v) {
        // Removes by index, so the position must still match the list.
        items.remove(position);
        CertUploadSuccessResult.CertUploadModel awe = new CertUploadSuccessResult.CertUploadModel("-10");
        // The contains check keeps a single placeholder. Example: 6 photos with no add tile,
        // delete one, giving 5 photos plus the add tile at the end.
        if (!items.contains(awe)) {
            items.add(awe);
        }
        notifyDataSetChanged();
        // The listener is told only after the list has been redrawn.
        if (listener != null) {
            listener.onPhotoDeleted();
        }
    }

    @NonNull
    @Override
    public CertPhotoAdapter$ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_cert_photo, parent, false);
        return new CertPhotoAdapter$ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(CertPhotoActionListener listener) {
        this.listener = listener;
    }
}
