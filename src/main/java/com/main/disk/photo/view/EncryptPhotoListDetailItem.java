/*
 * Row view for a photo grid holding three square ImageViews sized so that three fit across the
 * screen. The Activity constructor inflates the row layout, sizes the cells and stores the row's
 * time name, index and position. setData swaps those values for reuse without inflating again.
 * Both paths end in onDataChanged, whose body is empty, so no images are loaded here. The two
 * AttributeSet constructors only record the screen width and do not inflate, leaving the image
 * fields null.
 */
package com.main.disk.photo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.main.common.utils.CommonUtils;
import com.main.disk.photo.model.PhotoBackupCountModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * 图片列表的每一项View
 */
@SuppressLint("NewApi")
public class EncryptPhotoListDetailItem extends LinearLayout {

    /**
     * Set only by initView, so null when built through an AttributeSet constructor.
     */
    private ImageView photoView0;

    private ImageView photoView1;

    private ImageView photoView2;

    //路径
    private String path = "";

    private int index;

    //行数
    private int position;
    //间距
    private int spacing = 2;

    //屏幕宽度
    private int screenWidth;

    private PhotoItemListener itemClickListener;

    public void setItemClickListener(PhotoItemListener listener) {
        itemClickListener = listener;
    }

    public EncryptPhotoListDetailItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once here; initView uses it to size the cells.
        screenWidth = CommonUtils.getScreenWidth(context);
    }

    public EncryptPhotoListDetailItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EncryptPhotoListDetailItem(Activity mActivity, int position, int index,
                                      ArrayList<PhotoBackupCountModel> items) {
        // Passes null attributes; inflation happens only in this constructor.
        this(mActivity, null);
        // position must be a valid index into items, or get throws.
        path = items.get(position).getTimeName();
        this.index = index;
        this.position = position;

        initView();

    }

    /**
     * Reuses the already inflated views and only updates the stored values.
     */
    public void setData(int position, int index,
                        ArrayList<PhotoBackupCountModel> items) {
        path = items.get(position).getTimeName();
        this.index = index;
        this.position = position;
        onDataChanged();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children directly to this LinearLayout.
        inflater.inflate(R.layout.item_encrypt_photo_list_detail_view, this, true);
        setBackgroundColor(0xffffffff);

        photoView0 = (ImageView) findViewById(R.id.photoImageView0);
        photoView1 = (ImageView) findViewById(R.id.photoImageView1);
        photoView2 = (ImageView) findViewById(R.id.photoImageView2);


        // Cell side: with a 1080-px screen, (1080 - 4) / 3 = 358, and three cells plus their 2-px
        // right margins take 3 × 360 = 1080.
        int w = (screenWidth - spacing * 2) / 3;

        FrameLayout.LayoutParams photoViewParams0 = new FrameLayout.LayoutParams(w, w);
        photoViewParams0.topMargin = spacing;
        photoViewParams0.rightMargin = spacing;
        photoView0.setLayoutParams(photoViewParams0);

        FrameLayout.LayoutParams photoViewParams1 = new FrameLayout.LayoutParams(w, w);
        photoViewParams1.rightMargin = spacing;
        photoViewParams1.topMargin = spacing;
        photoView1.setLayoutParams(photoViewParams1);

        FrameLayout.LayoutParams photoViewParams2 = new FrameLayout.LayoutParams(w, w);
        photoViewParams2.rightMargin = spacing;
        photoViewParams2.topMargin = spacing;
        photoView2.setLayoutParams(photoViewParams2);

        // onDataChanged has an empty body, so this call does nothing unless a subclass overrides
        // it.
        onDataChanged();
    }

    /**
     * 数据发生改变时
     */
    public void onDataChanged() {
    }
}
