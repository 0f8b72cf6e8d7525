/*
 * Shows a grid of similar photos, each with a check box, and reports how many are checked. Each
 * FileItem's active flag is the selection state: binding copies it into the check box, and a tap
 * flips it and redraws the box. After a tap, the active items across the whole list are counted
 * and the count is passed to the callback given at construction. The caller's list reference is
 * kept, so each count reflects that list's current contents.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.smartalbum.model.FileItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

public class SimilarPhotoImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileItem> photos;
    /**
     * 被选中的数量
     */
    private io.reactivex.rxjava3.functions.Consumer<Integer> selectionCallback;

    public SimilarPhotoImgAdapter(Context context, List<FileItem> photos, io.reactivex.rxjava3.functions.Consumer<Integer> selectionCallback) {
        this.context = context;
        this.photos = photos;
        this.selectionCallback = selectionCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public SimilarPhotoImgAdapter$ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局文件
        return new SimilarPhotoImgAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SimilarPhotoImgAdapter$ViewHolder) holder, position);
    }

    public void bindItem(@NonNull SimilarPhotoImgAdapter$ViewHolder holder, int position) {
        final FileItem fileItem = photos.get(position);
        ImageLoader.loadDefaultLoading(context, fileItem.getThumbUrl(), holder.ivImg);
        // Priority 1 shows the marker and any other value hides it, so a recycled row never keeps
        // another photo's marker.
        if (fileItem.getPriority() == 1) {
            holder.ivOptimal.setVisibility(View.VISIBLE);
        } else {
            holder.ivOptimal.setVisibility(View.GONE);
        }

        holder.cbCheck.setChecked(fileItem.isActive());
        // A click listener is used instead of a checked-change listener, so the setChecked call
        // just above does not trigger a toggle during binding.
        holder.cbCheck.setOnClickListener(view -> toggleSelection(fileItem, holder, view));

    }

    private void toggleSelection(FileItem fileItem, SimilarPhotoImgAdapter$ViewHolder holder, View view) {
        fileItem.setActive(!fileItem.isActive());
        holder.cbCheck.setChecked(fileItem.isActive());

        if (selectionCallback != null) {
            //计算被选中的数量
            int selectedCount = 0;
            // The count is recomputed over the whole list rather than kept as a running total. For
            // example, three active items out of ten always report 3.
            for (FileItem item : photos) {
                if (item.isActive()) {
                    selectedCount++;
                }
            }
            // Consumer.accept declares Throwable, so the call must be wrapped; a failure is
            // printed and the toggle stays applied.
            try {
                selectionCallback.accept(selectedCount);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
