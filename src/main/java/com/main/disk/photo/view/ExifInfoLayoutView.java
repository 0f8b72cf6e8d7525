/*
 * Labeled row that shows a title and a value, inflated into itself. The starting text comes from
 * XML attributes, read through AppStyleables.ExifInfo_LayoutView. setInfo later replaces the value
 * and hides the whole row when the value is blank.
 */
package com.main.disk.photo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class ExifInfoLayoutView extends LinearLayout {

    private TextView infoView;
    private TextView titleView;
    private String info;
    private String title;
    public ExifInfoLayoutView(Context context) {
        this(context, null);
    }

    public ExifInfoLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExifInfoLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExifInfoLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument superclass constructor exists only from Lollipop on.
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Inflates into this view, so the two TextViews are found as its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_view_exif_info, this);
        titleView = (TextView) findViewById(R.id.exif_title);
        infoView = (TextView) findViewById(R.id.exif_info);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, AppStyleables.ExifInfo_LayoutView);
            // Index 1 holds the title and index 0 the value in this styleable array.
            title = a.getString(1);
            info = a.getString(0);
        } catch (Exception e) {
            // On any failure the error is printed and the layout's own text stays.
            e.printStackTrace();
        } finally {
            if (a != null) {
                // Recycled in finally so the TypedArray is freed on both paths.
                a.recycle();
            }
        }
        // An empty or missing attribute leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            infoView.setText(info);
        }
    }

    public void setInfo(String infoStr) {
        // Null, "" and "  " all hide the row; the old text stays and shows again with the next
        // non-blank value.
        if (infoStr != null && infoStr.trim().length() > 0) {
            infoView.setText(infoStr);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
