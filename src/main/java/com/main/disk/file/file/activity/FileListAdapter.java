/*
 * Shows a list of FileOption entries as rows with an icon, a title and info text. getView reuses
 * row views through a FileListViewHolder stored as the view tag. Mode 1 entries that name an
 * existing image file get a thumbnail through loadThumbnail, and all other entries show the icon
 * resource from getType.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.main.common.utils.FileTypeUtils;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileOption;

import java.io.File;
import java.util.List;

 class FileListAdapter extends BaseAdapter {

    private List<FileOption> items;

    /**
     * constructor
     *
     * @param inItems FileList
     */
    FileListAdapter(Context context, List<FileOption> inItems) {
        items = inItems;
        this.context = context;
    }

    private Context context;

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FileListViewHolder holder;
        View myView = convertView;
        if (convertView == null) {
            holder = new FileListViewHolder();
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            // Inflated with no parent, so the row is not attached here; the AdapterView adds the
            // returned view.
            myView = li.inflate(R.layout.filemangage_item, null);
            holder.icon = myView.findViewById(R.id.img);
            holder.title = (TextView) myView.findViewById(R.id.title);
            holder.info = (TextView) myView.findViewById(R.id.info);
            holder.check = myView.findViewById(R.id.check);
            myView.setTag(holder);
        } else {
            // A recycled row gets back the holder that was set as its tag when it was inflated.
            holder = (FileListViewHolder) convertView.getTag();
        }
        FileOption f = items.get(position);
        holder.title.setText(f.getKey());
        // The check box is hidden for every row, whatever the mode.
        holder.check.setVisibility(View.GONE);
        // Cancels a thumbnail load still pending for a recycled row (clearing it sets CENTER_CROP),
        // then resets the scale type, because the row may still have CENTER_CROP from an earlier
        // thumbnail.
        Glide.with(context).clear(holder.icon);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Mode 1 rows show the path as info; other modes show their level followed by a tip
        // string.
        if (f.getMode() == 1) {
            holder.info.setText(f.getPath());
            holder.check.setChecked(f.isSelected());

            File file = new File(f.getValue());
            // A thumbnail needs both an image-category name and an existing file at getValue;
            // otherwise the type icon is shown.
            if (isImageFile(f.getKey()) && file.exists()) {
                String url = "file://" + f.getValue();
                loadThumbnail(context, url, holder.icon, f.getType());
            } else {
                holder.icon.setImageResource(f.getType());
            }

        } else {
            holder.check.setVisibility(View.GONE);
            holder.info.setText(f.getLevel() + " " + parent.getContext().getString(R.string.include_file_num_tip));
            holder.icon.setImageResource(f.getType());
        }
        return myView;
    }

    /**
     * True only when FileTypeUtils puts the name in the "image" category; comparing from the
     * literal side keeps a null category false.
     */
    public boolean isImageFile(String fileName) {
        String type = FileTypeUtils.getCategory(fileName);
        return "image".equals(type);
    }

    /**
     * Loads the image into a custom target that switches to CENTER_CROP once a drawable arrives
     * and back to FIT_CENTER on failure, with the getType resource passed as the default.
     */
    void loadThumbnail(final Context context, final String url, final ImageView imageView, final int defaultImageResource) {
        ImageLoader.loadIntoTarget(context, url, defaultImageResource, new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                showDrawable(resource);
            }

            protected void showDrawable(@Nullable Drawable drawable) {
                imageView.setImageDrawable(drawable);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });

    }
}
