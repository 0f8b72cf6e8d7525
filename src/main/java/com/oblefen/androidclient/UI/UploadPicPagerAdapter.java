/*
 * Pages through local upload images in a ViewPager for UploadPicBrowserActivity. GIF files are
 * shown in a GifImageView and other files in a regular ImageView, each wrapped by a
 * PhotoViewAttacher. instantiateItem gives each page the id position + 107 and a tag map holding
 * its attacher and GIF view. destroyItem finds the page again by that id and reads the map to
 * release both before removing the view. The adapter keeps the caller's list itself rather than a
 * copy.
 */
package com.oblefen.androidclient.UI;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.main.common.utils.CommonUtils;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

class UploadPicPagerAdapter extends PagerAdapter {
    final UploadPicBrowserActivity activity;
    private ArrayList<UploadItem> items;
    private LayoutInflater inflater;

    /**
     * Page ids are this base plus the position, so page 3 gets id 110. The two keys below are
     * separate numbers used only inside each page's tag map.
     */
    private final int itemIdBase = 107;
    private final int photoViewKey = 101;
    private final int gifViewKey = 102;

    UploadPicPagerAdapter(UploadPicBrowserActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is found by id rather than through the object argument. If no child has that
        // id, nothing is released, but the view is still removed.
        View itemView = container.findViewById(position + itemIdBase);
        if (itemView != null) {
            Object dataTag = itemView.getTag();

            if (dataTag instanceof HashMap) {
                @SuppressWarnings("unchecked")
                HashMap<Integer, Object> dataMap = (HashMap<Integer, Object>) dataTag;
                // For still images the GIF entry is null, and the instanceof checks skip it.
                Object photoView = dataMap.get(photoViewKey);
                if (photoView instanceof PhotoViewAttacher) {
                    PhotoViewAttacher pdrPhotoView = (PhotoViewAttacher) photoView;
                    pdrPhotoView.a();
                }
                Object gifView = dataMap.get(gifViewKey);
                if (gifView instanceof GifImageView) {
                    Drawable gifDrawable = ((GifImageView) gifView).getDrawable();
                    if (gifDrawable instanceof GifDrawable) {
                        GifDrawable gifDrawable2 = (GifDrawable) gifDrawable;
                        gifDrawable2.a();
                    }
                }
            }
        }

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UploadItem item = items.get(position);

        View view = inflater.inflate(R.layout.upload_pic_preview_item, container, false);
        view.findViewById(R.id.picture_browser_loading_layout).setVisibility(View.GONE);
        ViewSwitcher viewSwitcher = (ViewSwitcher) view.findViewById(R.id.pitcure_browser_layout_switch);

        View defaultView = viewSwitcher.findViewById(R.id.picture_browser_gallary_img);
        defaultView.setVisibility(View.GONE);

        final PhotoViewAttacher imageAttacher;
        GifImageView gifView = null;

        // The branch depends only on CommonUtils.isGifFile applied to the file name, not on the
        // file content. For GIFs a new GifImageView is appended to the switcher and the switcher
        // is set to display child 1.
        if (CommonUtils.isGifFile(item.getFileName())) {
            gifView = new GifImageView(activity);
            viewSwitcher.addView(gifView);
            if (viewSwitcher.getDisplayedChild() == 0) {
                viewSwitcher.setDisplayedChild(1);
            }
            imageAttacher = new PhotoViewAttacher(gifView);
            loadGif(item.getFilePath(), gifView, imageAttacher);
        } else {
            // Non-GIF pages keep the switcher on child 0 and use the separate big ImageView from
            // the layout.
            if (viewSwitcher.getDisplayedChild() == 1) {
                viewSwitcher.setDisplayedChild(0);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.picture_browser_gallary_img_big);
            imageView.setVisibility(View.VISIBLE);
            imageAttacher = new PhotoViewAttacher(imageView);
            loadImage("file://" + item.getFilePath(), imageView, imageAttacher);
        }

        // Both branches register the activity's photoViewListener on the attacher.
        imageAttacher.a(activity.photoViewListener);
        container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // destroyItem later finds this page by its id, so the id must stay position + itemIdBase.
        view.setId(position + itemIdBase);
        HashMap<Integer, Object> dataMap = new HashMap<>();
        dataMap.put(photoViewKey, imageAttacher);
        dataMap.put(gifViewKey, gifView);
        view.setTag(dataMap);
        return view;
    }

    void loadGif(String path, final GifImageView gifView, final PhotoViewAttacher imageAttacher) {
        try {
            File file = new File(path);
            // Missing paths and directories leave the GifImageView empty. Any exception while
            // decoding is printed, and the page stays blank.
            if (file.exists() && file.isFile()) {
                gifView.setImageDrawable(new GifDrawable(file));
                // k() runs on the attacher once a drawable is in place, in both load paths.
                if (imageAttacher != null) {
                    imageAttacher.k();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadImage(String path, final ImageView imageView, final PhotoViewAttacher imageAttacher) {
        // The placeholder drawable is passed to ImageLoader. setResource forwards the loaded
        // result to applyDrawable, which sets it and calls k() on the attacher.
        ImageLoader.loadIntoTarget(activity, path, R.drawable.picture_browser_def_img, new ImageViewTarget(imageView) {
            @Override
            protected void setResource(@Nullable Object drawable) {
                applyDrawable((Drawable) drawable);
            }

            protected void applyDrawable(@Nullable Drawable drawable) {
                imageView.setImageDrawable(drawable);
                if (imageAttacher != null) {
                    imageAttacher.k();
                }
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }
}
