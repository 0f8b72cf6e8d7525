/*
 * A LinearLayout row that inflates a title TextView and a value TextView into itself, for example
 * to show one EXIF field. Every constructor ends in init, which fills both texts from the view's
 * styled XML attributes. setInfo later replaces the value and shows or hides the whole row.
 */
package com.melverel.photobackup2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class ExifInfoLayoutView extends LinearLayout {

    private TextView titleView;
    private TextView infoView;

    private String titleText;

    private String infoText;

    public ExifInfoLayoutView(Context context) {
        this(context, null);
    }

    public ExifInfoLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExifInfoLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public ExifInfoLayoutView(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    /**
     * Inflating with this as root makes the inflated views children of this layout, so
     * findViewById finds them. Styled attribute 0 is the title and 1 the value. An exception while
     * reading is printed and leaves the fields unset, and the TypedArray is recycled either way.
     * An empty or absent attribute keeps the layout file's own text.
     */
    private void init(Context ctx, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_view_exif_info, this);

        titleView = (TextView) findViewById(R.id.exif_title);
        infoView = (TextView) findViewById(R.id.exif_info);

        TypedArray a = null;
        try {
            a = ctx.obtainStyledAttributes(attrs,
                    AppResources.Styleable.ExifInfo_LayoutView);

            titleText = a.getString(0);
            infoText = a.getString(1);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(infoText)) {
            infoView.setText(infoText);
        }
    }

    /**
     * A null, empty or whitespace-only string hides the row with GONE, so it takes no space, and
     * keeps the old value text. Otherwise the untrimmed text is set and the row shown.
     */
    public void setInfo(String info) {
        if (info != null && info.trim().length() > 0) {
            infoView.setText(info);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

}
