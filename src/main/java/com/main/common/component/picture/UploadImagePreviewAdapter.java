/*
 * Pages through upload items in a preview pager, building one zoomable page per item with
 * PhotoViewAttacher. GIF files get a new GifImageView that is shown in the ViewSwitcher's second
 * child; other files load into the layout's big ImageView through ImageLoader. Each page gets the
 * view id idOffset + position and a tag map holding its attacher and GIF view. destroyItem finds
 * the page by that id to release both. For videos, a play button opens the file at the activity's
 * currentPosition in the default app, and image taps go to the activity's viewTapListener.
 */
package com.main.common.component.picture;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

class UploadImagePreviewAdapter extends PagerAdapter implements View.OnClickListener {
    final UploadImagePreviewActivity activity;
    private ArrayList<UploadItem> photos;
    /**
     * Added to a position to form each page's view id, e.g. position 3 gets id 110; destroyItem
     * relies on the same sum.
     */
    private final int idOffset;
    private LayoutInflater inflater;

    /**
     * Keys into each page's tag map: photoViewKey maps to the PhotoViewAttacher, gifViewKey to the
     * GifImageView or null.
     */
    private final int photoViewKey;
    private final int gifViewKey;

    UploadImagePreviewAdapter(UploadImagePreviewActivity activity, ArrayList photos) {
        this.activity = activity;
        this.idOffset = 107;

        this.photoViewKey = 101;
        this.gifViewKey = 102;

        this.photos = photos;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The page is found by its computed id; its attacher is cleaned up and any GIF drawable
        // recycled before the view is removed.
        View pageView = viewGroup.findViewById(position + this.idOffset);
        if (pageView != null) {
            Object tag = pageView.getTag();
            if (tag != null && (tag instanceof HashMap)) {
                HashMap hashMaps = ((HashMap) tag);
                Object photoView = hashMaps.get(photoViewKey);
                if (photoView != null && (photoView instanceof PhotoViewAttacher)) {
                    ((PhotoViewAttacher) photoView).cleanup();
                }
                Object gifView = hashMaps.get(gifViewKey);
                if (gifView != null && (gifView instanceof GifImageView)) {
                    Drawable drawable = ((GifImageView) gifView).getDrawable();
                    if (drawable != null && (drawable instanceof GifDrawable)) {
                        ((GifDrawable) drawable).recycle();
                    }
                }
            }
        }
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.photos != null ? this.photos.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        UploadItem uploadItem = this.photos.get(position);
        View pageView = this.inflater.inflate(R.layout.upload_pic_video_preview_item, viewGroup, false);
        View playButton = pageView.findViewById(R.id.video_play);

        // The play button shows only when the activity previews videos, and its clicks come back
        // to onClick here.
        if (activity.isPicture) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(UploadImagePreviewAdapter.this);
        }

        // The loading layout and the small gallery image are hidden first, so only the chosen
        // viewer stays visible.
        pageView.findViewById(R.id.picture_browser_loading_layout).setVisibility(View.GONE);
        ViewSwitcher viewSwitcher = pageView.findViewById(R.id.pitcure_browser_layout_switch);
        viewSwitcher.findViewById(R.id.picture_browser_gallary_img).setVisibility(View.GONE);
        PhotoViewAttacher photoViewAttacher;
        GifImageView gifImageView = null;
        // GIFs are detected by file name; the new GIF view is added to the switcher and the second
        // child is displayed.
        if (CommonUtils.isGifFile(uploadItem.getFileName())) {
            gifImageView = new GifImageView(this.activity);
            viewSwitcher.addView(gifImageView);
            if (viewSwitcher.getDisplayedChild() == 0) {
                viewSwitcher.setDisplayedChild(1);
            }
            photoViewAttacher = new PhotoViewAttacher(gifImageView);
            loadGifImage(uploadItem.getFilePath(), gifImageView, photoViewAttacher);
        } else {
            // Static images use the layout's big ImageView, so the switcher goes back to its first
            // child.
            if (viewSwitcher.getDisplayedChild() == 1) {
                viewSwitcher.setDisplayedChild(0);
            }
            ImageView imageView = pageView.findViewById(R.id.picture_browser_gallary_img_big);
            imageView.setVisibility(View.VISIBLE);
            photoViewAttacher = new PhotoViewAttacher(imageView);
            loadImage(uploadItem.getFilePath(), imageView, photoViewAttacher);
        }

        // Both branches assign photoViewAttacher, so every page forwards taps to the activity.
        photoViewAttacher.setOnViewTapListener(activity.viewTapListener);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        viewGroup.addView(pageView, -2, -2);
        // destroyItem reads back this id and tag map; gifImageView stays null for non-GIF pages.
        pageView.setId(this.idOffset + position);
        HashMap hashMap = new HashMap();
        hashMap.put(photoViewKey, photoViewAttacher);
        hashMap.put(gifViewKey, gifImageView);
        pageView.setTag(hashMap);
        return pageView;
    }

    /**
     * Decodes a GIF straight from a local file. A missing file leaves the view empty, and a decode
     * exception is only logged. The attacher is updated after the drawable changes so its zoom
     * bounds fit the new image.
     */
    void loadGifImage(String path, GifImageView gifImageView, PhotoViewAttacher photoViewAttacher) {
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                gifImageView.setImageDrawable(new GifDrawable(file));
                if (photoViewAttacher != null) {
                    photoViewAttacher.update();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadImage(String url, ImageView imageView, final PhotoViewAttacher photoViewAttacher) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http") || url.startsWith("https"))) {
            url = "file://" + url;
        }
        com.common.log.Logger.b("UploadImagePreviewActivity url=" + url);
        if (url.startsWith("file://")) {
            ImageLoader.loadIntoTarget(this.activity, url, R.drawable.picture_browser_def_img, new ImageViewTarget(imageView) {
                @Override
                protected void setResource(@Nullable Object obj) {
                    // Glide passes the loaded resource here; it is set on the view and the
                    // attacher updated so zoom follows the new image.
                    showDrawable((Drawable) obj);
                }

                protected void showDrawable(@Nullable Drawable drawable) {
                    imageView.setImageDrawable(drawable);
                    if (photoViewAttacher != null) {
                        photoViewAttacher.update();
                    }
                }
            });
            // Returning here keeps a local file from also going through the remote load below.
            return;
        }

        ImageLoader.loadIntoTargetWithStrategy(this.activity, url, R.drawable.picture_browser_def_img, new ImageViewTarget(imageView) {
            @Override
            protected void setResource(@Nullable Object obj) {
                showDrawable((Drawable) obj);
            }

            protected void showDrawable(@Nullable Drawable drawable) {
                imageView.setImageDrawable(drawable);
                if (photoViewAttacher != null) {
                    photoViewAttacher.update();
                }
            }
        }, DiskCacheStrategy.RESOURCE);
    }

    @Override
    public void onClick(View view) {
        // Only the video play button is handled; other clicks are ignored.
        if (view.getId() == R.id.video_play) {
            String filePath = null;
            try {
                // The current page index comes from the activity, not from the clicked view; a
                // failed lookup leaves filePath null and the click does nothing.
                filePath = this.photos.get(this.activity.currentPosition).getFilePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (filePath != null) {
                File file = new File(filePath);
                // An existing file opens in the default app; otherwise a not-found toast is shown
                // with the application context.
                if (file.exists()) {
                    CommonUtils.openFileWithDefault(view.getContext(), "", file.getName(), filePath);
                } else {
                    ToastUtils.show(DiskApplication.getInstance().getApplicationContext(), DiskApplication.getInstance().getString(R.string.file_not_exist_preview), 3);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by its view itself, matching what instantiateItem returns.
        return view == object;
    }
}
