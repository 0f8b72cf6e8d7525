/*
 * Lays out the images of a list of DynamicImage by choosing one of four inflated layouts by list
 * size, one to four or more. Each image path goes through loadPic into the matching
 * CommonWHImageView child, and the same imageOptions is used for every image. A list longer than
 * four shows only its first four images, and an empty list leaves the layout empty.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.d.a.b.a.d_2;
import com.d.a.b.c_2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.model.DynamicItem.DynamicImage;

import java.util.ArrayList;

public class MultiPlePicLinearLayout extends LinearLayout {

    private ArrayList<DynamicImage> picList;

    /**
     * Built once per instance and shared by every loadPic call. It includes the placeholder
     * drawable and the RGB_565 bitmap config.
     */
    private c_2 imageOptions = new c_2.a_2()
            .b(R.drawable.ic_default_loading_dynamic_pic)
            .d(R.drawable.ic_default_loading_dynamic_pic)
            .a(d_2.IN_SAMPLE_INT)
            .b(true)
            .c(true)
            .a(Bitmap.Config.RGB_565).a();

    public MultiPlePicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * removeAllViews runs first, so calling this again replaces the earlier images instead of
     * stacking them. A null list throws at the first size() call.
     */
    public void setList(ArrayList<DynamicImage> imagePath) {
        this.removeAllViews();
        picList = imagePath;
        if (imagePath.size() == 1)
            addSinglePic();

        if (imagePath.size() == 2)
            addTwoPics();

        if (imagePath.size() == 3)
            addThreePics();

        // Five or more images still use the four-image layout, and the extra entries are ignored.
        if (imagePath.size() >= 4)
            addFourPics();

    }


    void addSinglePic() {
        CommonWHImageView imageView = (CommonWHImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_multiple_pic_one, null);
        loadPic(imageView, picList.get(0).getImagePath());
        // -2 is WRAP_CONTENT for both width and height.
        this.addView(imageView, new LinearLayout.LayoutParams(-2, -2));

    }

    void addTwoPics() {

        LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_multip_pic_two, null);
        for (int i = 0; i < 2; i++) {
            // Assumes the inflated layout's first children are CommonWHImageView, in list order.
            CommonWHImageView child = (CommonWHImageView) v.getChildAt(i);
            loadPic(child, picList.get(i).getImagePath());
        }
        this.addView(v, new LinearLayout.LayoutParams(-2, -2));

    }

    void addThreePics() {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_multiple_pic_three, null);
        for (int i = 0; i < 3; i++) {
            CommonWHImageView imageView = (CommonWHImageView) layout.getChildAt(i);
            loadPic(imageView, picList.get(i).getImagePath());
        }
        this.addView(layout, new LinearLayout.LayoutParams(-2, -2));
    }


    void addFourPics() {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_multiple_pic_four, null);
        for (int i = 0; i < 4; i++) {
            CommonWHImageView view = (CommonWHImageView) layout.getChildAt(i);
            loadPic(view, picList.get(i).getImagePath());
        }
        this.addView(layout, new LinearLayout.LayoutParams(-2, -2));

    }

    void loadPic(CommonWHImageView imageView, String imagePath) {
        if (!imagePath.startsWith("http")) {
            imagePath = "file://" + imagePath;
        }
        com.d.a.b.d_2.a().a(imagePath, imageView, imageOptions);
    }
}
