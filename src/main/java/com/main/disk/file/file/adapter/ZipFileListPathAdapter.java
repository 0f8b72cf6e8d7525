/*
 * Adapter for a list of FilePath entries, each shown by its file name. Every entry but the last is
 * followed by an arrow, while the last is drawn in fake bold. Tapping a title sends its index to
 * the Action1 listener; the adapter keeps no selection and never changes the list.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.file.file.model.FilePath;
import com.oblefen.androidclient.R;

import java.util.List;

import rx.functions.Action1;

/**
 * zip内文件路径
 */
public class ZipFileListPathAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so changes to the caller's list show after the adapter is refreshed.
     */
    private List<FilePath> pathItems;
    private Action1<Integer> itemSelectListener;

    public ZipFileListPathAdapter(Context context, List<FilePath> pathItems) {
        this.context = context;
        this.pathItems = pathItems;
    }

    @NonNull
    public ZipFileListPathAdapter$ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZipFileListPathAdapter$ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_path, parent, false));
    }

    public void bindItemView(@NonNull ZipFileListPathAdapter$ViewHolder holder, final int position) {

        FilePath pathItem = pathItems.get(position);
        holder.title.setText(pathItem.getFileName());

        /***如果是最后一项隐藏向右的箭头****/
        if (position == pathItems.size() - 1) {
            holder.ivArrow.setVisibility(View.GONE);
            // Fake bold is set on the shared paint, so the else branch must clear it for a
            // recycled row that was last before.
            holder.title.getPaint().setFakeBoldText(true);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.title.getPaint().setFakeBoldText(false);

        }

        // Only the title is clickable, not the whole row; the bound position is sent, e.g. tapping
        // the first entry sends 0.
        holder.title.setOnClickListener(v -> onItemClicked(position, v));
    }

    /**
     * Nothing happens while no listener is set; view is unused.
     */
    private void onItemClicked(int position, View view) {
        if (itemSelectListener != null) {
            itemSelectListener.call(position);
        }
    }

    public void setOnItemSelectListener(Action1<Integer> listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return pathItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((ZipFileListPathAdapter$ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
