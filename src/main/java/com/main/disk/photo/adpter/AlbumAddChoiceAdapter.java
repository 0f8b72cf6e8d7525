/*
 * Shows a list of albums under a header row at position 0, whose arrow collapses or expands the
 * layoutAlbumAdd view of every row. onBindViewHolder picks header or album binding by view type
 * and loads each album's cover through ImageLoader. It also wires throttled RxView clicks that
 * report the tapped AlbumItem to the OnPhotoClickListener. The expanded flag is shared by all
 * rows: onHeaderClick toggles it, swaps the arrow icon and rebinds the whole list. isEncrypt only
 * chooses which header texts appear.
 */
package com.main.disk.photo.adpter;


import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.photo.model.AlbumItem;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlbumAddChoiceAdapter extends RecyclerView.Adapter<AlbumAddViewHolder> {

    private final Context context;
    private List<AlbumItem> items;
    private OnPhotoClickListener listener;
    private boolean expanded = true;
    private boolean isEncrypt;

    public AlbumAddChoiceAdapter(Context context, List<AlbumItem> items, boolean isEncrypt) {
        this.context = context;
        this.items = items;
        this.isEncrypt = isEncrypt;
    }


    @NonNull
    @Override
    public AlbumAddViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // AlbumAddTitleViewHolder is returned as an AlbumAddViewHolder, so it must extend that
        // class; onBindViewHolder casts it back.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_album_add_header, parent, false);
            AlbumAddTitleViewHolder holder = new AlbumAddTitleViewHolder(this, view);
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_album_add, parent, false);
            return new AlbumAddViewHolder(this, view);
        }


    }

    /**
     * View type for position 0; every other position reports 11.
     */
    static final int TYPE_HEADER = 10;

    @Override
    public void onBindViewHolder(@NonNull AlbumAddViewHolder holder, int position) {
        // Position 0 is also an entry of items, so the list must start with the header's
        // AlbumItem. An empty list shows no header.
        AlbumItem item = items.get(position);
        if (getItemViewType(position) == TYPE_HEADER) {
            AlbumAddTitleViewHolder albumHolder = (AlbumAddTitleViewHolder) holder;
            // Header texts, the arrow click and the header's visibility are bound only when the
            // first item's special value is 100. Otherwise the header row stays as inflated.
            if (item.getSpecial() == 100) {
                bindHeader(albumHolder, item);
            }

        } else {
            // With no cover, the placeholder is loaded through Glide, which also replaces any
            // request still pending on the view, so a recycled view does not keep another
            // album's cover.
            if (item.getCover() != null) {

                String url = item.getCover().getUrl();
                ImageLoader.loadWithNoListener(context, url, holder.ivFace, R.drawable.photo_mrxc);
            } else {
                ImageLoader.loadResId(context, holder.ivFace, R.drawable.photo_mrxc);
            }

            holder.tvName.setText(item.getName());
            // Album rows follow the shared expanded flag, so collapsing from the header hides the
            // add layout of every row at once.
            holder.layoutAlbumAdd.setVisibility(expanded ? View.VISIBLE : View.GONE);


        }

        // This is wired for both row kinds, so a tap on the header's layoutAlbumAdd also reports
        // the header item. throttleFirst passes the first click and drops any others within 750
        // ms; for example, taps at 0, 300 and 800 ms deliver two clicks.
        RxView.clicks(holder.layoutAlbumAdd)
                .throttleFirst(750, TimeUnit.MILLISECONDS)
                .subscribe(unused -> onItemClick(item, unused));


    }

    /**
     * With no listener set through setListener, clicks do nothing.
     */
    private void onItemClick(AlbumItem item, Void unused) {
        if (listener != null) {
            listener.onClick(item);
        }
    }

    private void bindHeader(AlbumAddTitleViewHolder albumHolder, AlbumItem item) {
        albumHolder.titleView.setText(isEncrypt ? R.string.add_to_encrypt_dialog_content : R.string.photo_personal_add_title);
        albumHolder.subtitleView.setText(isEncrypt ? R.string.create_new_encrypt_photo : R.string.photo_personal_add_sub);

        RxView.clicks(albumHolder.arrowView)
                .throttleFirst(750, TimeUnit.MILLISECONDS)
                .subscribe(unused -> onHeaderClick(albumHolder, unused));

        albumHolder.layoutAlbumAdd.setVisibility(expanded ? View.VISIBLE : View.GONE);

    }

    private void onHeaderClick(AlbumAddTitleViewHolder albumHolder, Void unused) {
        // The flag and icon are flipped first and then notifyDataSetChanged rebinds every row, so
        // bindHeader and the album rows read the new value. After collapsing, the arrow shows
        // ic_file_down.
        if (expanded) {
            expanded = false;
            albumHolder.arrowView.setImageResource(R.drawable.ic_file_down);
        } else {
            expanded = true;
            albumHolder.arrowView.setImageResource(R.drawable.ic_file_up);
        }

        notifyDataSetChanged();



    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {


        if (position == 0) {
            return TYPE_HEADER;
        }

        return 11;
    }


}
