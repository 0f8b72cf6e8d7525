/*
 * Binds one album group row of the type dialog: the title, an arrow and a horizontal child list of
 * the group's albums. A group with no albums shows neither the list nor the arrow, and a tap on
 * its row reports the group with a null album. A group with albums expands or collapses on a tap.
 * Only one group stays expanded, because the tap clears the selection on every other group before
 * the parent adapter redraws. Album taps inside the child list report the position, the group and
 * the album through the parent adapter's listener.
 */
package com.main.disk.photo.adpter;


import com.jakewharton.rxbinding.view.RxView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.disk.photo.model.AlbumGroup;
import com.main.disk.photo.model.AlbumInfo;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class PhotoTypeDialogAdapter$ViewHolder extends ViewHolderBase {
    @BindView(R.id.layout_type_name_click)
    View layout_type_name_click;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    final PhotoTypeDialogAdapter adapter;

    public PhotoTypeDialogAdapter$ViewHolder(PhotoTypeDialogAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        AlbumGroup item = adapter.getItem(position);
        tv_type_name.setText(item.getTitle());
        if (item.getAlbums().isEmpty()) {
            recycler_view.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        } else {
            // Selection also serves as the expanded flag. A selected group shows the child list
            // and an up arrow, and an unselected one hides the list and shows the down arrow.
            recycler_view.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            iv_arrow.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(item.isSelected() ?
                    R.mipmap.ic_rename_file_arrow_up :
                    R.mipmap.ic_rename_file_arrow_down
            );

            PhotoTypeDialogItemRecyclerAdapter itemAdapter;
            // The child adapter is reused from the cache keyed by position, so the callback keeps
            // the position from its first bind and looks up the current group when tapped.
            if (adapter.itemAdapters.containsKey(position)) {
                itemAdapter = adapter.itemAdapters.get(position);
            } else {
                itemAdapter = new PhotoTypeDialogItemRecyclerAdapter(albuminfo -> notifyItemClick(position, adapter.getItem(position), albuminfo));
                adapter.itemAdapters.put(position, itemAdapter);
            }
            // A new horizontal layout manager is set on each bind, because a RecyclerView's
            // manager cannot be shared between views.
            LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view.setLayoutManager(layoutManager);
            recycler_view.setAdapter(itemAdapter);
            // setAlbums runs on every bind, so a reused child adapter shows this group's current
            // albums.
            itemAdapter.setAlbums(item.getAlbums());
        }
        // Throttled click on the whole row toggles expansion
        RxView.clicks(getView())
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(v -> handleExpandClick(item, position, v));
    }

    private void notifyItemClick(int position, AlbumGroup group, AlbumInfo albuminfo) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, group, albuminfo);
        }
    }

    /**
     * item and position are the values captured at bind. After the toggle, notifyDataSetChanged
     * rebinds every row so the arrows and lists match the new flags. For example, with group B
     * expanded, tapping A selects A and clears B. Groups that equal item by equals are left
     * unchanged.
     */
    private void handleExpandClick(AlbumGroup item, int position, Void v) {
        if (item.getAlbums().isEmpty()) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position, item, null);
            }
        } else {
            item.setSelected(!item.isSelected());
            com.annimon.stream.Stream.of(adapter.data)
                    .filter(other -> !other.equals(item))
                    .forEach(other -> other.setSelected(false));
            adapter.notifyDataSetChanged();
        }
    }
}
