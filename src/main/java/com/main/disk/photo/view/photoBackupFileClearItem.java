/*
 * Builds one grid row of four square photo cells, each a frame holding an image and a check box,
 * and forwards taps to a grid click listener. Both constructors inflate the row layout into this
 * view, size the four frames from the screen width, then attach the tap handlers. A tap on the
 * image or the check box of cell k reports firstIndex + k with groupPosition and itemKey, all read
 * at the moment of the tap.
 */
package com.main.disk.photo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.log.Logger;
import com.oblefen.androidclient.view.BaseImageView;
import com.main.disk.photo.callback.GridItemClickListener;
import com.oblefen.androidclient.R;

@SuppressLint("NewApi")
public class photoBackupFileClearItem extends LinearLayout {

    private FrameLayout frame0, frame1, frame2, frame3;
    private BaseImageView image0, image1, image2, image3;
    private CheckBox checkBox0, checkBox1, checkBox2, checkBox3;
    private String logTag = "photoBackupFileListItem";
    /**
     * Index of the item in the leftmost cell; cells 1 to 3 report this value plus their offset. It
     * is read when a tap happens, not when the handlers are attached.
     */
    int firstIndex;
    int groupPosition;
    GridItemClickListener itemClickListener;
    String itemKey;
    /**
     * Gap in pixels, used both in the cell width formula and as each frame's top and right margin.
     */
    private int spacing = 2;

    public photoBackupFileClearItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public photoBackupFileClearItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * initView
     */
    private void initView() {
        LayoutInflater inflater;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_item_clear_photo_file_list, this, true);
        this.setBackgroundColor(Color.WHITE);// 背景白色
        frame0 = (FrameLayout) findViewById(R.id.f0);
        frame1 = (FrameLayout) findViewById(R.id.f1);
        frame2 = (FrameLayout) findViewById(R.id.f2);
        frame3 = (FrameLayout) findViewById(R.id.f3);
        checkBox0 = (CheckBox) findViewById(R.id.cb_0);
        checkBox1 = (CheckBox) findViewById(R.id.cb_1);
        checkBox2 = (CheckBox) findViewById(R.id.cb_2);
        checkBox3 = (CheckBox) findViewById(R.id.cb_3);
        image0 = (BaseImageView) findViewById(R.id.photoImageView0);
        image1 = (BaseImageView) findViewById(R.id.photoImageView1);
        image2 = (BaseImageView) findViewById(R.id.photoImageView2);
        image3 = (BaseImageView) findViewById(R.id.photoImageView3);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Three gaps sit between four cells, so each cell gets a quarter of what remains, rounded
        // down by integer division. A 1080 px wide screen gives (1080 - 2 * 3) / 4 = 1074 / 4 =
        // 268.
        int imgWidth = (outMetrics.widthPixels - spacing * 3) / 4;
        Logger.log(logTag, "==init==imgWidth:" + imgWidth);

        // Frames are square with imgWidth on both sides. The first is pinned to the parent's left
        // edge (-1 is RelativeLayout.TRUE), and each later frame is placed RIGHT_OF the one
        // before, so the four form one horizontal chain.
        RelativeLayout.LayoutParams param0 = new RelativeLayout.LayoutParams(imgWidth,
                imgWidth);
        param0.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        param0.topMargin = spacing;
        param0.rightMargin = spacing;
        frame0.setLayoutParams(param0);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(imgWidth,
                imgWidth);
        param1.addRule(RelativeLayout.RIGHT_OF, R.id.f0);
        param1.rightMargin = spacing;
        param1.topMargin = spacing;
        frame1.setLayoutParams(param1);

        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(imgWidth,
                imgWidth);
        param2.addRule(RelativeLayout.RIGHT_OF, R.id.f1);
        param2.rightMargin = spacing;
        param2.topMargin = spacing;
        frame2.setLayoutParams(param2);

        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(imgWidth,
                imgWidth);
        param3.addRule(RelativeLayout.RIGHT_OF, R.id.f2);
        param3.rightMargin = spacing;
        param3.topMargin = spacing;
        frame3.setLayoutParams(param3);

        // Handlers are attached once, here. They read the fields of this view on each tap, so
        // later changes to firstIndex, groupPosition or itemKey take effect without rebinding.
        bindClickListeners();
    }

    /**
     * bindClickListeners
     */
    public void bindClickListeners() {

        // The image and the check box of the same cell report the same index, so the listener
        // cannot tell which of the two was tapped.
        image0.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // itemClickListener must be set through setItemClickListener before the first tap,
                // since it is called here with no null check.
                itemClickListener.onGridItemClick(firstIndex, groupPosition, itemKey);
            }
        });
        image1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex + 1, groupPosition, itemKey);
            }
        });
        image2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex + 2, groupPosition, itemKey);
            }
        });
        image3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex + 3, groupPosition, itemKey);
            }
        });


        checkBox0.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex, groupPosition, itemKey);
            }
        });
        checkBox1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex + 1, groupPosition, itemKey);
            }
        });
        checkBox2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex + 2, groupPosition, itemKey);
            }
        });
        checkBox3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                itemClickListener.onGridItemClick(firstIndex + 3, groupPosition, itemKey);
            }
        });

    }

    /**
     * setItemClickListener
     *
     * @param GridItemClickListener
     */
    public void setItemClickListener(GridItemClickListener GridItemClickListener) {
        // Replaces any earlier listener. The attached handlers read this field on every tap, so
        // the new listener takes effect at once.
        this.itemClickListener = GridItemClickListener;
    }

}
