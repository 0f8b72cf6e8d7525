/*
 * Lays out one to six post images in a vertical LinearLayout and wires up their taps. setImages
 * clears the old rows, stores the list and picks a layout by image count. Each layout inflates a
 * row or grid resource, fills its cells through bindImage or loadImage, and marks GIF or tall
 * images with a label. loadImage starts a Glide request and attaches a throttled click that opens
 * the image set, or in one case a detail page, plus a long click that asks itemLongClickListener.
 * The metadata setters should be called before taps arrive, since the click handler reads them
 * only at tap time.
 */
package com.main.world.legend.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.b.u;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.cache.ImageCache;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceConfig;
import com.main.common.utils.transform.CropPosition;
import com.main.common.utils.transform.CropTransform;
import com.oblefen.androidclient.view.BaseImageView;
import com.main.common.view.TopCropImageView;
import com.main.world.legend.activity.HomeImageSetsActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.model.ImageModel2;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HomeImageShowView extends LinearLayout {
    private ArrayList<ImageModel2> images;
    private int maxCount = 6;
    /**
     * Consulted on each long click; while it is null, every long click is consumed.
     */
    public PositionPredicate itemLongClickListener;
    private int startIndex;
    private ImageCache<String, Bitmap> cache = new ImageCache<>(
            (int) (Runtime.getRuntime().maxMemory()));

    /**
     * The value 1 enables the sixth-image detail branch in onImageClick; the value is also
     * forwarded to HomeImageSetsActivity.
     */
    private int imageType;
    /**
     * head, topicId, title and total are only carried through to HomeImageSetsActivity.launch when
     * an image is tapped.
     */
    private String head;
    private String topicId;
    private String title;
    private int total;


    public HomeImageShowView(Context c, AttributeSet attrs) {
        super(c, attrs);
        getContext().getResources().getDisplayMetrics();
        // Vertical, so that the rows added by addFourUpPicLayout stack one below another.
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        this.images = new ArrayList<>();
    }
    public void setOnItemLongClick(PositionPredicate longPress) {
        this.itemLongClickListener = longPress;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(ArrayList<ImageModel2> images) {
        setImages(images, 0);
    }

    public void setImages(ArrayList<ImageModel2> images, int startIndex) {
        this.startIndex = startIndex;
        // Old rows are removed first so a reused view does not keep cells from its previous list;
        // the list is stored by reference, and a null list fails at size().
        removeAllViews();
        this.images = images;
        // Counts 1 to 4 get dedicated layouts; 0 and 5 or more go to FourUpPic, which adds no rows
        // for an empty list.
        if (images.size() == 1) {
            setLayoutGridType(PicLayoutType.OnePic);
        } else if (images.size() == 2) {
            setLayoutGridType(PicLayoutType.TwoPic);
        } else if (images.size() == 3) {
            setLayoutGridType(PicLayoutType.ThreePic);
        } else if (images.size() == 4) {
            setLayoutGridType(PicLayoutType.FourPic);
        } else {
            setLayoutGridType(PicLayoutType.FourUpPic);
        }
    }


    public void setMaxCount(int maxSize) {
        this.maxCount = maxSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    void setLayoutGridType(PicLayoutType type) {
        switch (type) {
            case OnePic:
                addOnePicLayout();
                break;
            case TwoPic:
                addTwoPicLayout();
                break;
            case ThreePic:
                // Three images reuse the row builder as one full row starting at index 0.
                addThreePicLayout(3, 0);
                break;
            case FourPic:
                addFourPicLayout();
                break;
            default:
                addFourUpPicLayout();
        }
    }

    private void updateLongImageLabel(ImageModel2 info, ImageView imgTag) {
        // Example: a 400x900 image has 900 > 800, so it gets the long label; type 3 gets the GIF
        // label whatever its size.
        if (info.getType() == 3 || info.getHeight() > info.getWidth()*2) {
            imgTag.setVisibility(VISIBLE);
            int resId;
            if (info.getType() == 3) {
                //gif
                resId = DeviceConfig.getInstance(getContext()).getSelectedLocale() == Locale.ENGLISH ? R.mipmap.home_label_gif_02 : R.mipmap.home_label_gif;
            } else {
                // long
                resId = DeviceConfig.getInstance(getContext()).getSelectedLocale() == Locale.ENGLISH ? R.mipmap.home_label_long_02 : R.mipmap.home_label_long;
            }
            imgTag.setImageResource(resId);
        } else {
            imgTag.setVisibility(GONE);
        }
    }

    void addOnePicLayout() {
        View v =LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_one, null);
        TopCropImageView imageView = v.findViewById(R.id.iv_image_view);
        ImageView imgTag = (ImageView) v.findViewById(R.id.tvImageType);
        ImageModel2 info = images.get(0);
        // Falls back to a 110dp square when either dimension is unknown (zero).
        int imgWidth = AppUtils.dpToPx(getContext(), 110), imgHeight = imgWidth;
        if (info.getHeight() != 0 && info.getWidth() != 0) {
            imgWidth = CommonUtils.getScreenWidth(getContext());
            // Wide or square images keep their aspect ratio at screen width; taller ones get a
            // fixed 3:4 box. Example on a 1080px screen: 800x600 gives 1080/800*600 = 810, while
            // 600x1200 gives 1080/3*4 = 1440.
            imgHeight = info.getWidth() >= info.getHeight() ? (int)((float)imgWidth/info.getWidth()*info.getHeight()) : (int) (imgWidth / 3f * 4);
        }
        // The view was inflated with no parent, so its size must be set explicitly here.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(imgWidth, imgHeight);
        v.setLayoutParams(lp);
        // This loading colour stays until the success callback in loadImage clears the background.
        v.setBackgroundColor(getResources().getColor(R.color.home_default_loading));
        addView(v);
        // A positive height sends loadImage down the top-crop path at exactly this size.
        loadImage(images.get(0),imageView,0, imgWidth, imgHeight);
        updateLongImageLabel(info, imgTag);
    }


    void addTwoPicLayout() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_two, null);
        for (int i = 0; i < 2; i++) {
            // Relies on the layout's structure: each cell is a ViewGroup whose child 0 is the
            // image and child 1 the label.
            ViewGroup parent = (ViewGroup) layout.getChildAt(i);
            BaseImageView imageView = (BaseImageView) parent.getChildAt(0);
            ImageView imgTag = (ImageView) parent.getChildAt(1);
            ImageModel2 info = images.get(i);
            bindImage(images.get(i), imageView, i);
            updateLongImageLabel(info, imgTag);
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(layout, ll);
    }

    /**
     * count is at most 3, and startIndex is the list index of the row's first image; the loop
     * fills only the first count cells.
     */
    void addThreePicLayout(int count, int startIndex) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_three, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i=0; i<count; i++) {
            ViewGroup parent = (ViewGroup) layout.getChildAt(i);
            BaseImageView imageView = (BaseImageView) parent.getChildAt(0);
            ImageView imgTag = (ImageView) parent.getChildAt(1);
            imageView.setVisibility(VISIBLE);
            ImageModel2 info = images.get(i + startIndex);
            bindImage(info, imageView, i + startIndex);
            updateLongImageLabel(info, imgTag);
        }
        // Rows after the first get a 5dp gap above them.
        if (startIndex > 0) {
            ll.topMargin = AppUtils.dpToPx(getContext(), 5);
        }
        addView(layout, ll);
    }

    void addFourPicLayout() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_four, null);
        for (int i=0; i<4; i++) {
            ViewGroup parent = (ViewGroup) layout.getChildAt(i);
            BaseImageView imageView = (BaseImageView) parent.getChildAt(0);
            ImageView imgTag = (ImageView) parent.getChildAt(1);
            ImageModel2 info = images.get(i);
            bindImage(images.get(i), imageView, i);
            updateLongImageLabel(info, imgTag);
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(layout, ll);
    }


    void addFourUpPicLayout() {
        // At most six images are shown, in rows of three. Example: 5 images give rows = (5+2)/3 =
        // 2 and leftOver = 2, so row 0 holds indices 0-2 and row 1 holds 3-4. Six images give two
        // full rows.
        int count = images.size() > 6 ? 6 : images.size();
        int rows = (count + 2)/3;
        int leftOver = count%3;
        for (int i=0; i<rows; i++) {
            if (i == rows-1 && leftOver > 0) {
                addThreePicLayout(leftOver, i * 3);
            } else {
                addThreePicLayout(3, i*3);
            }
        }
    }

    void bindImage(ImageModel2 info, ImageView imageView, int position) {
        // A width and height of zero select the uncropped branch of loadImage.
        loadImage(info, imageView, position, 0, 0);
    }

    void loadImage(ImageModel2 info, ImageView imageView, int position, int width, int height) {
        // With no middle URL, nothing is loaded and no click or long-click handler is attached.
        if (TextUtils.isEmpty(info.getMiddle())) return;
        com.bumptech.glide.o requestManager = GlideApp.with2(getContext()).b(CacheKeyGlideUrl.from(info.getMiddle()))
                .d(R.drawable.home_default_loading)
                .d(0.1f)
                .b(u.d);
        // A positive height selects a top crop to width x height; a width of -1 stands for the
        // full screen width.
        if (height > 0) {
            if (width == -1) width = CommonUtils.getScreenWidth(getContext());
            requestManager.a(com.bumptech.glide.e.i.b(new CropTransform(getContext(), width, height, CropPosition.TOP)))
            .a(new com.bumptech.glide.e.a.e_2(imageView) {
                @Override
                protected void a(@Nullable Object resource) {
                    // On success the drawable is set and the parent's background becomes
                    // transparent (colour 0), hiding the loading colour behind it.
                    imageView.setImageDrawable((Drawable) resource);
                    ((View)imageView.getParent()).setBackgroundColor(0);
                }

                @Override
                public void b(Drawable errorDrawable) {
                    super.b(errorDrawable);
                    // On failure the loading drawable is set as the image view's background.
                    imageView.setBackgroundResource(com.oblefen.androidclient.R.drawable.home_default_loading);
                }
            });
        } else {
            requestManager.a(R.drawable.home_default_loading);
            // The uncropped branch picks a request option by aspect ratio, treating images more
            // than twice as tall as wide separately.
            if (info.getHeight() > info.getWidth() * 2) {
                requestManager.i();
            } else {
                requestManager.k();
            }
            requestManager.a(imageView);
        }

        // throttleFirst passes only the first tap in each one-second window, so a double tap does
        // not launch two activities.
        RxView.clicks(imageView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> HomeImageShowView.this.onImageClick(position, aVoid));
        imageView.setOnLongClickListener(v -> onImageLongClick(position, v));
    }

    private void onImageClick(int position, Void v) {
        // Example: tapping index 5 with imageType 1 and a tag of a_b opens the detail page with
        // sourceId a and gid b; the tag must contain an underscore, or split[1] throws.
        if (position == 5 && imageType == 1 && getTag() != null) {
            // 第六张图：按标签打开详情页
            String[] split = getTag().toString().split("_");
            String sourceId = split[0];
            String gid = split[1];
            YYWHomeDetailActivity.launch(getContext(), sourceId, gid);
        } else {
            // Every other tap opens the image set at the tapped position, with the full list.
            HomeImageSetsActivity.launch(getContext(), imageType, topicId, head, getTitle(), total, position, images);
        }
    }

    private boolean onImageLongClick(int position, View view) {
        // Returning true consumes the long click: always when no listener is set, otherwise only
        // when the listener accepts the position.
        return itemLongClickListener == null ||
                itemLongClickListener.isSelectable(position);
    }
}
