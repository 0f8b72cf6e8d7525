/*
 * Builds a vertical block of image thumbnails from a list of HomeImage entries. setImages clears
 * the old children and picks one layout by list size: one large picture, a two-cell row, one
 * three-cell row, a four-cell grid, or rows of three capped at six pictures. Every layout sends
 * each cell through loadImage, which starts the image request and wires click and long-click,
 * while updateLabel marks GIF or tall pictures. The click handler reads imageType, topicId, head,
 * title, total and imageList when the tap happens, so those setters can be called before or after
 * setImages.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.h.c_2;
import com.bumptech.glide.i_2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.cache.BitmapLruCache;
import com.oblefen.androidclient.image.transform.RoundedCornersTransformation;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.LocaleManager;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.view.BaseImageView;
import com.oblefen.androidclient.view.TopCropImageView;
import com.oblefen.androidclient.yywHome.activity.HomeImageSetsActivity;
import com.oblefen.androidclient.yywHome.activity.YYWHomeDetailActivityV3;
import com.oblefen.androidclient.yywHome.model.HomeImage;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 多图显示组件
 */
public class HomeImageShowView extends LinearLayout {
    /**
     * Read at tap time: with value 1, a tap on the sixth picture opens a topic page taken from the
     * view tag instead of the image set.
     */
    private int imageType;
    private String head;
    private String topicId;
    private int total;
    private int startPosition;
    private String title;
    private int maxCount = 6;

    /**
     * Called with the pressed picture's index in the whole list; when null, long presses are still
     * treated as handled.
     */
    public OnItemLongClickListener itemLongClickListener;

    public void setOnItemLongClick(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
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


    private ArrayList<HomeImage> imageList;

    private final BitmapLruCache<String, Bitmap> bitmapCache = new BitmapLruCache<>((int) Runtime
            .getRuntime().maxMemory());


    public HomeImageShowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getContext().getResources().getDisplayMetrics();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);
        imageList = new ArrayList<HomeImage>();
    }

    public void setList(ArrayList<HomeImage> list) {
        setImages(list, 0);
    }

    /**
     * Rebuilds the children on every call, and the list must not be null. An empty list falls to
     * the rows-of-three branch, which adds no rows, so the view ends up empty.
     */
    public void setImages(ArrayList<HomeImage> images, int position) {
        startPosition = position;
        removeAllViews();
        imageList = images;
        if (imageList.size() == 1) {
            setLayoutGridType(GridType.OnePic);
        } else if (imageList.size() == 2) {
            setLayoutGridType(GridType.TwoPic);
        } else if (imageList.size() == 3) {
            setLayoutGridType(GridType.ThreePic);
        } else if (imageList.size() == 4) {
            setLayoutGridType(GridType.FourPic);
        } else {
            setLayoutGridType(GridType.FourUpPic);
        }
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Each layout reads imageList by fixed index, so the grid type must match the list size as
     * setImages chooses it; ThreePic is a single full row starting at index 0.
     */
    void setLayoutGridType(GridType gridType) {
        switch (gridType) {
            case OnePic:
                addOnePicLayout();
                break;
            case TwoPic:
                addTwoPicLayout();
                break;
            case ThreePic:
                addThreePicRow(3, 0);
                break;
            case FourPic:
                addFourPicLayout();
                break;
            default:
                addFourUpPicLayout();
        }
    }

    // GIF 或长图显示角标，否则隐藏
    private void updateLabel(HomeImage image, ImageView label) {
        // Tall means height more than twice width: 300x700 qualifies, 300x600 does not. Type 3
        // takes the GIF label, otherwise the tall-image label, and each has a variant used when
        // the selected locale is Locale.ENGLISH.
        if (image.getType() == 3 || image.getHeight() > image.getWidth() * 2) {
            label.setVisibility(View.VISIBLE);
            label.setImageResource(image.getType() == 3 ?
                    LocaleManager.getInstance(getContext()).getSelectedLocale() == Locale.ENGLISH ? R.mipmap.home_label_gif_02 : R.mipmap.home_label_gif
                    : LocaleManager.getInstance(getContext()).getSelectedLocale() == Locale.ENGLISH ? R.mipmap.home_label_long_02 : R.mipmap.home_label_long);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    void addOnePicLayout() {
        View oneImgView = LayoutInflater.from(getContext()).inflate(com.oblefen.androidclient.R.layout.home_item_of_friend_multiple_image_one, null);
        TopCropImageView image0 = (TopCropImageView) oneImgView.findViewById(com.oblefen.androidclient.R.id.iv_image_view);
        ImageView tvImageType = (ImageView) oneImgView.findViewById(com.oblefen.androidclient.R.id.tvImageType);
        HomeImage homeImage = imageList.get(0);
        // Without both dimensions the cell stays a 110dp square; with them it spans the screen
        // width.
        int width = ClickUtils.dp2px(getContext(), 110.0F);
        int height = width;
        if ((homeImage.getHeight() == 0) || (homeImage.getWidth() == 0)) {
        } else {
            width = NetworkUtils3.getScreenWidth(getContext());
            if (homeImage.getWidth() >= homeImage.getHeight()) {
                // Landscape or square pictures keep their aspect ratio: a 1080 screen and an
                // 800x600 image give 1080 / 800 * 600 = 810.
                height = (int) ((float) width / (float) homeImage.getWidth() * homeImage.getHeight());
            } else {
                // Portrait pictures get a fixed 3:4 box, so 1080 wide becomes 1080 / 3 * 4 = 1440
                // high however tall the source is.
                height = (int) ((float) width / 3 * 4);
            }
        }
        oneImgView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // The placeholder colour shows until the image arrives.
        oneImgView.setBackgroundColor(getResources().getColor(R.color.home_default_loading));
        addView(oneImgView);
        // Radius 0 takes the plain path in loadImage, so the width passed here only matters on the
        // rounded-corner path.
        loadImage(imageList.get(0), image0, 0, width, 0);
        updateLabel(homeImage, tvImageType);
    }

    void addTwoPicLayout() {
        LinearLayout twoImgGrid = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_two, null);
        ViewGroup cell;
        BaseImageView image;
        ImageView imageLabel;
        HomeImage homeImage;
        for (int i = 0; i < 2; i++) {
            // The inflated layout must hold each cell as a ViewGroup with the image at child 0 and
            // the label at child 1.
            cell = (ViewGroup) twoImgGrid.getChildAt(i);
            image = (BaseImageView) cell.getChildAt(0);
            imageLabel = (ImageView) cell.getChildAt(1);
            homeImage = imageList.get(i);
            bindImage(homeImage, image, i);
            updateLabel(homeImage, imageLabel);
        }
        addView(twoImgGrid, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Fills the first picNum cells of a three-cell row with imageList entries from offset onward;
     * cells beyond picNum are left as inflated. Each picture keeps its index in the whole list, so
     * a tap opens the right one.
     */
    void addThreePicRow(int picNum, int offset) {
        LinearLayout threeImgGrid = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_three, null);
        ViewGroup cell;
        BaseImageView image;
        ImageView imageLabel;
        HomeImage homeImage;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        for (int i = 0; i < picNum; i++) {
            cell = (ViewGroup) threeImgGrid.getChildAt(i);
            image = (BaseImageView) cell.getChildAt(0);
            imageLabel = (ImageView) cell.getChildAt(1);
            image.setVisibility(VISIBLE);
            homeImage = imageList.get(i + offset);
            bindImage(homeImage, image, i + offset);
            updateLabel(homeImage, imageLabel);
        }
        if (offset > 0) {
            // Rows after the first are spaced 5dp below the previous one.
            layoutParams.topMargin = ClickUtils.dp2px(getContext(), 5.0F);
        }
        addView(threeImgGrid, layoutParams);
    }

    void addFourPicLayout() {
        RelativeLayout fourImgGrid = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_item_of_friend_multiple_image_four, null);
        ViewGroup cell;
        BaseImageView image;
        ImageView imageLabel;
        HomeImage homeImage;
        for (int i = 0; i < 4; i++) {
            cell = (ViewGroup) fourImgGrid.getChildAt(i);
            image = (BaseImageView) cell.getChildAt(0);
            imageLabel = (ImageView) cell.getChildAt(1);
            homeImage = imageList.get(i);
            bindImage(homeImage, image, i);
            updateLabel(homeImage, imageLabel);
        }
        addView(fourImgGrid, new LinearLayout.LayoutParams(-1, -2));
    }

    void addFourUpPicLayout() {
        int threeImgRowNum, row, fourUpRemainder;

        // Shows at most six pictures.
        int imgNum = imageList.size() > 6 ? 6 : imageList.size();

        // Rounds up to whole rows: 5 pictures give (5 + 2) / 3 = 2 rows with remainder 2, so row 0
        // takes indices 0 to 2 and row 1 takes 3 and 4; 6 or more give two full rows.
        threeImgRowNum = (imgNum + 2) / 3;
        fourUpRemainder = imgNum % 3;

        for (row = 0; row < threeImgRowNum; row++) {
            if (row == threeImgRowNum - 1 && fourUpRemainder > 0) {
                addThreePicRow(fourUpRemainder, row * 3);
            } else {
                addThreePicRow(3, row * 3);
            }
        }
    }


    /**
     * Grid cells pass width and radius 0, so they always use the plain load path.
     */
    void bindImage(HomeImage image, final ImageView imageView, int pos) {
        loadImage(image, imageView, pos, 0, 0);
    }

    void loadImage(final HomeImage image, ImageView imageView, final int pos, int width, int radius) {
        // An empty URL leaves the cell with no image request and no click or long-click handlers.
        if (!TextUtils.isEmpty(image.getUrl())) {
            // The request is built from the URL after ImageUrlHelper resolves it, while the raw
            // URL is what goes into c_2.
            com.bumptech.glide.a_2 builder = i_2.b(DiskApplication.getInstance())
                    .a(ImageUrlHelper.getInstance().resolveUrl(image.getUrl())).j()
                    .a(R.drawable.home_default_loading)
                    .a(0.1f)
                    .a(new c_2(image.getUrl()))
                    .a(com.bumptech.glide.load.b.b_2.RESULT);
            if (radius > 0) {
                // MATCH_PARENT (-1) is not a pixel size, so the screen width is used for the
                // corner transformation instead.
                if (width == FrameLayout.LayoutParams.MATCH_PARENT) {
                    width = NetworkUtils3.getScreenWidth(getContext());
                }
                builder.a(new RoundedCornersTransformation(getContext(), width, radius, RoundedCornersTransformation.CornerType.TOP));
                builder.a(new com.bumptech.glide.g.b.g_2<Bitmap>() {
                    @Override
                    public void b(Drawable errorDrawable) {
                        super.b(errorDrawable);
                        imageView.setBackgroundResource(R.drawable.home_default_loading);
                    }

                    @Override
                    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
                        // Clearing the parent's background removes the loading colour behind the
                        // delivered bitmap.
                        imageView.setImageBitmap(resource);
                        ((View) imageView.getParent()).setBackgroundColor(Color.TRANSPARENT);
                    }
                });
            } else {
                builder.a(R.drawable.home_default_loading);
                // Uses the same more-than-twice-as-tall rule as updateLabel to choose between a()
                // and b().
                if (image.getHeight() > image.getWidth() * 2) {
                    builder.a();
                } else {
                    builder.b();
                }
                builder.a(imageView);
            }

            // RxView.clicks with throttleFirst drops further taps for one second after each
            // accepted tap, so a double tap opens one screen.
            com.jakewharton.rxbinding.view.RxView.clicks(imageView)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        // The sixth cell with imageType 1 opens the topic page from the view tag,
                        // which must hold title and topic id joined by an underscore: "News_42"
                        // gives title "News" and id "42". These locals hide the fields of the same
                        // names.
                        if (pos == 5 && imageType == 1 && getTag() != null) {
                            String[] tag = getTag().toString().split("_");
                            String title = tag[0];
                            String topicId = tag[1];
                            YYWHomeDetailActivityV3.launch(getContext(), title, topicId);
                        } else {
                            // Otherwise the image set opens at the tapped index with the whole
                            // list, using the fields as they are at tap time.
                            HomeImageSetsActivity.launch(getContext(), imageType, topicId, head, getTitle(), total, pos, imageList);
                        }
                    });

            // Returning true with no listener still marks the long press as handled, so no click
            // follows it.
            imageView.setOnLongClickListener(v -> itemLongClickListener != null ? itemLongClickListener.onItemLongClick(pos) : true);
        }
    }

    /**
     * Receives the index of the pressed picture within the whole list.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public enum GridType {
        OnePic,
        TwoPic,
        ThreePic,
        FourPic,
        FourUpPic
    }
}
