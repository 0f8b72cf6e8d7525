/*
 * Pages through a list of image URLs, inflating one preview view per page, loading its image and
 * showing a "current/total" counter in the activity's tvTitle. Each page is keyed by its own root
 * view. That is why isViewFromObject compares by identity and destroyItem removes the same view
 * that instantiateItem added.
 */
package com.main.disk.smartalbum.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PreviewPagerAdapter extends PagerAdapter {
    final SmartAlbumImagePreviewActivity activity;
    /**
     * The constructor replaces this empty list with its argument, which may be null. Each path
     * that reads the list checks for null first, and a null or empty list gives a count of 0
     * pages.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * The raw List is stored without copying, so changes the caller makes to it show through here.
     */
    PreviewPagerAdapter(SmartAlbumImagePreviewActivity activity, List imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_smart_album_preview, container, false);
        ImageView imageView = view.findViewById(R.id.iv_smart_album_preview);
        if (imageUrls != null && imageUrls.size() > 0) {
            String url = imageUrls.get(position);
            activity.runOnUiThread(() -> updateTitle(position));
            d_2.b(container.getContext()).a(url).a(0.1f).k().a(DiskCacheStrategy.ALL).a(imageView);
        }

        container.addView(view);
        return view;
    }

    private void updateTitle(int position) {
        // Position is zero-based, so the first of 5 images reads "1/5"; the default locale decides
        // how the digits are formatted.
        activity.tvTitle.setText(String.format(Locale.getDefault(),"%d/%d", position + 1, imageUrls.size()));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Called after the neighbour pages are built, with the page that is actually shown.
        if (imageUrls != null && imageUrls.size() > 0) {
            updateTitle(position);
        }
    }

    @Override
    public int getCount() {
        if (imageUrls != null && imageUrls.size() > 0) {
            return imageUrls.size();
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view that instantiateItem returned, which is why the cast to View
        // holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
