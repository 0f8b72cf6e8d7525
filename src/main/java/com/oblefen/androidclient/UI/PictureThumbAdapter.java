/*
 * Feeds a grid of thumbnails for PiturueBrowserThumbActivity and asks that activity for more data
 * when the last cell is bound. The activity supplies the layout inflater and loadNextPage(). New
 * pages come back through addImages(), which appends to the same list and refreshes the grid. Each
 * cell's ImageView is kept in a ThumbViewHolder stored as the view tag, so recycled views skip the
 * lookup.
 */
package com.oblefen.androidclient.UI;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.main.common.utils.DiskFileUtils;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.ImageAndUrl;

import java.util.ArrayList;

public class PictureThumbAdapter extends BaseAdapter {
    private ArrayList<ImageAndUrl> images = new ArrayList<ImageAndUrl>();
    final PiturueBrowserThumbActivity activity;

    public PictureThumbAdapter(PiturueBrowserThumbActivity activity, ArrayList<?> images) {
        this.activity = activity;
        if (images != null) {
            // The list is cast without a check, so every element must be an ImageAndUrl or a later
            // getImage() call fails with a ClassCastException.
            this.images.addAll((ArrayList<ImageAndUrl>) images);
        }
    }

    public void addImages(ArrayList<ImageAndUrl> images) {
        if (images != null) {
            this.images.addAll(images);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public ImageAndUrl getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbViewHolder holder;
        if (convertView == null) {
            holder = new ThumbViewHolder(PictureThumbAdapter.this);
            convertView = activity.getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.pic_browser_image);
            convertView.setTag(holder);
        } else {
            holder = (ThumbViewHolder) convertView.getTag();
        }

        // Uses the small image URL, or the big one when it is empty, then converts it to its
        // small-thumbnail URL.
        String imgUrl = getImage(position).getSmallUrl();
        String bigUrl = getImage(position).getBigUrl();
        imgUrl = DiskFileUtils.toSmallThumbnailUrl(TextUtils.isEmpty(imgUrl) ? bigUrl : imgUrl);

        ImageLoader.loadDefaultLoading(activity, imgUrl, holder.thumbImage);
        // Runs every time the last position is bound, including when the user scrolls back to it,
        // so loadNextPage() may be called more than once for the same page. Example: with 20
        // images, binding position 19 triggers it.
        if (position == getCount() - 1) {
            activity.loadNextPage();
        }

        return convertView;
    }
}
