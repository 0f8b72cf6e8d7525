/*
 * Holds the album groups of the type dialog and gives every row the same layout and holder. It
 * also keeps the listener and a position-keyed cache of child album adapters, which the row
 * holders read and fill. setItems replaces the groups and clears every selection, so the dialog
 * starts with all groups collapsed.
 */
package com.main.disk.photo.adpter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.disk.photo.model.AlbumGroup;
import com.oblefen.androidclient.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoTypeDialogAdapter extends MultiTypeListAdapter<AlbumGroup> {

    OnPhotoItemClickListener listener;
    Map<Integer, PhotoTypeDialogItemRecyclerAdapter> itemAdapters = new HashMap<>();

    public PhotoTypeDialogAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnPhotoItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AlbumGroup> list) {
        replaceItems(list);
        com.annimon.stream.Stream.of(data).forEach(PhotoTypeDialogAdapter::collapseItem);
    }

    private static void collapseItem(AlbumGroup item) {
        item.setSelected(false);
    }

    @Override
    public ViewHolderBase createViewHolder(View v, int i) {
        return new PhotoTypeDialogAdapter$ViewHolder(this, v);
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.list_item_photo_type_dialog;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 2, which stays below the count of 3 returned by getViewTypeCount.
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

}
