package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.FileItemHolder;

import java.util.ArrayList;

public class AlbumAdapter extends BaseMediaAdapter {

    private boolean useFilePath = true;
    private ArrayList<FileItemHolder> albums;

    public AlbumAdapter(Context context, boolean useFilePath, ArrayList<FileItemHolder> albums) {
        super(context);
        this.useFilePath = useFilePath;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        // A null list reads as empty here, but getItem has no such guard and needs a non-null
        // list.
        return this.albums == null ? 0 : this.albums.size();
    }

    @Override
    public Object getItem(int position) {
        return this.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new AlbumViewHolder(this);
            view = this.inflater.inflate(R.layout.upload_pic_or_video_list_item, null);
            viewHolder.coverView = view.findViewById(R.id.item_image);
            viewHolder.titleView = view.findViewById(R.id.item_text);
            viewHolder.countView = view.findViewById(R.id.item_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
            view = convertView;
        }

        // Guards against a null list or a stale position, so such a row is returned unchanged
        // instead of throwing.
        if (this.albums != null && position < this.albums.size()) {
            // The first child path serves as the cover below, so each album must have at least one
            // child or get(0) throws.
            FileItem fileItem = (this.albums.get(position)).getItem();
            viewHolder.titleView.setText(fileItem.getDisplayName());
            viewHolder.countView.setText(this.context.getString(R.string.file_count, new Object[]{Integer.valueOf(fileItem.getCount())}));
            if (this.useFilePath) {
                this.loadImage("file://" + (String) fileItem.getChildren().get(0), viewHolder.coverView);
            } else {
                this.loadFileImage(viewHolder.coverView, (String) fileItem.getChildren().get(0));
            }
        }

        return view;
    }
}
