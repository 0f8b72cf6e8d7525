/*
 * Lays out a list of DynamicImage entries as a picture grid whose shape depends on the count: one
 * wide image, fixed two- and four-image layouts, or rows of up to three. setList clears the old
 * children, keeps the given list and picks a GridType. setLayoutGridType then inflates the
 * matching layout and calls loadImage for each cell. loadImage starts the fetch, swaps a
 * placeholder for the result, marks GIF or tall images, and wires click and long-click to the
 * cell's index in the list. A click opens DynamicPictureBrowserActivity on that index, and a long
 * click goes to onItemLongClickListener.
 */
package com.oblefen.androidclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.d.a.b.a.d_2;
import com.d.a.b.c_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.activity.DynamicFileChecker;
import com.oblefen.androidclient.dynamic.activity.DynamicPictureBrowserActivity;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.utils.NetworkUtils3;

import java.io.File;
import java.util.ArrayList;

/**
 * 自适应的宫格、
 *
 */
public class LinearLayoutGridView extends LinearLayout {
    /**
     * Built once in the static block and shared by every instance for each loadImage call.
     */
    public static c_2 displayOptions;
    private ArrayList<DynamicModel.DynamicImage> pictures;
    private int listPosition;//列表的位置
    private int maxCount;//显示的最大数量
    /**
     * Field initialisers run after the LinearLayout constructor, so getContext() is already set
     * here; addOnePic compares this pixel width with 480.
     */
    private int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

    /**
     * Called with the absolute index of the long-pressed picture; when this is null, long presses
     * return false.
     */
    public OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClick(OnItemLongClickListener onItemLongClick) {
        this.onItemLongClickListener = onItemLongClick;
    }

    /**
     * Chosen only by setList from the list size; both zero and five or more pictures map to
     * FourUpPic.
     */
    public enum GridType {
        OnePic,//一张图片
        TwoPic,//两张图片
        ThreePic,//三张图片
        FourPic,//4张图片
        FourUpPic//4张以上
    }

    static {
        displayOptions = new c_2.a_2()
                .a(d_2.IN_SAMPLE_INT)//按比例缩放
                .b(true)//设置下载的图片是否缓存在内存中
                .c(true)//设置下载的图片是否缓存在SD卡中
                .a(Bitmap.Config.RGB_565)
                .a();
    }

    public LinearLayoutGridView(Context context) {
        this(context, null);
    }

    /**
     * Starts with an empty list so the field is non-null before setList is first called.
     */
    public LinearLayoutGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.LEFT);
        pictures = new ArrayList<>();
    }

    /**
     * Must be called with the full list each time: old cells are removed first, and the caller's
     * list is kept by reference so click handlers later read it by index. An empty list goes to
     * FourUpPic, which adds no rows.
     */
    public void setList(ArrayList<DynamicModel.DynamicImage> pictures) {

        removeAllViews();//移除所有的view
        this.pictures = pictures;
        if (this.pictures.size() == 1) {
            //add one pic
            setLayoutGridType(GridType.OnePic);
        } else if (this.pictures.size() == 2) {
            //add two pics
            setLayoutGridType(GridType.TwoPic);
        } else if (this.pictures.size() == 3) {
            //add three pics
            setLayoutGridType(GridType.ThreePic);
        } else if (this.pictures.size() == 4) {
            //add four pics
            setLayoutGridType(GridType.FourPic);
        } else {
            //四张以上图片
            setLayoutGridType(GridType.FourUpPic);
        }
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    /**
     * ThreePic reuses the row builder as a single row at offset 0, so it gets no top margin.
     */
    void setLayoutGridType(GridType grid_type) {
        switch (grid_type) {
            case OnePic:
                addOnePic();
                break;
            case TwoPic:
                addTwoPics();
                break;
            case ThreePic:
                addPics(3, 0);
                break;
            case FourPic:
                addFourPics();
                break;
            default:
                addFourUpPics();
                break;
        }
    }


    void addOnePic() {

        // Inflated with no parent and given match-parent width below, so the single image spans
        // the grid's width.
        RealyImageView imgVw = (RealyImageView) LayoutInflater.from(getContext())
                .inflate(R.layout.item_of_friend_multiple_image_one, null);
        imgVw.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(imgVw, lp);

        // Screens wider than 480 px load the large URL and others the small one; for example, a
        // 720 px screen picks getLargeImageUrl. Only this path passes scale as false.
        loadImage(screenWidth > 480 ? pictures.get(0).getLargeImageUrl() : pictures.get(0).getSmallImageUrl(), imgVw, 0, pictures.get(0),false);
    }


    //添加两张图片
    void addTwoPics() {
        LinearLayout n_ll = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_of_friend_multiple_image_two, null);

        for (int i = 0; i < 2; i++) {
            // The layout's first two children are the cells, and index i is also the picture
            // index.
            CommonWHImageView gifv = (CommonWHImageView) n_ll.getChildAt(i);
            loadImage(pictures.get(i).getSmallImageUrl(), gifv, i, pictures.get(i),true);
        }
        addView(n_ll, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

    }


    /**
     * Fills one row from a three-cell layout: cells 0..PicNums-1 are made visible and loaded with
     * pictures offset..offset+PicNums-1, and each cell's click index is the absolute i + offset.
     */
    void addPics(int PicNums, int offset) {

        LinearLayout n_ll = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_of_friend_multiple_image_three, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < PicNums; i++) {

            BaseGifImageView gifv = (BaseGifImageView) n_ll.getChildAt(i);
            gifv.setVisibility(View.VISIBLE);
            loadImage(pictures.get(i + offset).getSmallImageUrl(), gifv, i + offset, pictures.get(i + offset),true);
        }
        // Only rows after the first (offset > 0) get the vertical gap between rows.
        if (offset > 0) {

            lp.topMargin = (int) getContext().getResources().getDimension(R.dimen.common_multiple_image_margin);
        }
        addView(n_ll, lp);
    }

    void addFourPics() {
        RelativeLayout n_ll = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_of_friend_multiple_image_four, null);

        for (int i = 0; i < 4; i++) {
            // The cells are the first four children of the RelativeLayout, in picture order.
            CommonWHImageView gifv = (CommonWHImageView) n_ll.getChildAt(i);
            loadImage(pictures.get(i).getSmallImageUrl(), gifv, i, pictures.get(i),true);
        }
        addView(n_ll, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

    }


    void addFourUpPics() {

        // Rows of three, rounded up, and res is the size of a short last row. With 7 pictures cnt
        // is 3 and res is 1, so the rows at offsets 0 and 3 hold three and the row at offset 6
        // holds one; with 6 pictures res is 0 and both rows are full.
        int cnt = (pictures.size() + 2) / 3;
        int res = pictures.size() % 3;
        for (int i = 0; i < cnt; i++) {
            if (i == cnt - 1 && res > 0) {
                addPics(res, i * 3);
            } else {
                addPics(3, i * 3);
            }
        }

    }

    /**
     * True when the height is at least twice the width, for example 300x600 but not 300x599.
     */
    boolean isLongPic(Bitmap bm) {

        if (bm.getHeight() >= bm.getWidth() * 2) return true;
        return false;

    }

    /**
     * 加载图像
     */
    @SuppressLint("NewApi")
    void loadImage(String uri, final BaseGifImageView imageView, final int position, final DynamicModel.DynamicImage image, final boolean scale) {
        // Software layer for this cell, applied only from API 11, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        String imageUri = uri.startsWith("http") ? uri : "file://" + uri;

        com.d.a.b.d_2.a()
                .a(imageUri, imageView, displayOptions, new com.d.a.b.f.c_2() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        // Placeholder while the fetch runs; onLoadingComplete replaces it with the
                        // bitmap.
                        imageView.setImageResource(R.drawable.ic_default_loading_dynamic_pic);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        boolean isEmotion = false;
                        // Looks up the cached file for this URI, so GIF content is detected even
                        // when the source URL has no .gif extension.
                        File file = com.d.a.b.d_2.a().e().a(imageUri);
                        // Either check is enough: a gif extension on the source URL, or
                        // DynamicFileChecker.isGif on the cached file.
                        if (NetworkUtils3.getFileExtension(image.getSourceUrl()).toLowerCase().equals("gif") || DynamicFileChecker.isGif(file)) {
                            isEmotion = true;
                        }
                        if (isEmotion) {
                            imageView.setImageBitmap(loadedImage);
                            // GIF cells get the GIF flag plus scale; the long-picture check runs
                            // only for non-GIF images.
                            imageView.setGifState(isEmotion, scale);
                        } else {
                            imageView.setIsLongPic(isLongPic(loadedImage));
                            imageView.setImageBitmap(loadedImage);
                        }

                        // Set after either branch, so every loaded cell ends on a white
                        // background.
                        imageView.setBackgroundColor(Color.WHITE);

                    }


                });

        imageView.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Read at click time, so it reflects the list held then rather than when the cell
                // was built.
                DynamicModel.DynamicImage picture = pictures.get(position);

                onPictureClick(scale,picture,position);

            }
        });

        imageView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Returning false leaves the long press unconsumed.
                return onItemLongClickListener != null ? onItemLongClickListener.onItemLongClick(position) : false;
            }
        });
    }
    /**
     * Public hook that opens the browser on the whole list, so the viewer can page from the tapped
     * position.
     */
    public void onPictureClick(boolean scale, DynamicModel.DynamicImage item, int position){
        openBrowser(position,pictures);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public void openBrowser(int position, ArrayList<DynamicModel.DynamicImage> pictures) {

        // The view's tag is passed as a string, or as an empty string when there is no tag.
        DynamicPictureBrowserActivity.launch(getContext(), pictures, position, true,getTag()==null?"":getTag().toString(),0);
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }
}
