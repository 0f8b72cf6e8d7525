/*
 * Shows one disk entry as an icon above or beside a title, built by inflating
 * layout_of_disk_list_item into this clickable, centred layout and styling its two child views
 * from the DiskIconView styleable attributes. After construction, callers can swap the icon or
 * text, or reach the two child views directly through the getters.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

/**
 * 磁盘图标显示类，显示每个磁盘的显示类型
 */
public class DiskIconView extends ReboundableRelativeLayout
{
    /**
     * Both child views are looked up once in init and are non-null only if the inflated layout
     * contains disk_icon and disk_text.
     */
    ImageView iconView;
    TextView titleView;

    public DiskIconView(Context context, AttributeSet attrs) {
        super( context, attrs );
        init( context, attrs );
    }

    private void init(Context context, AttributeSet attrs) {
        this.setClickable( true );
        this.setGravity( Gravity.CENTER );
        // Attaching with this as the root puts the layout's children straight into this view, so
        // the findViewById calls below can find them.
        LayoutInflater.from( context ).inflate( R.layout.layout_of_disk_list_item, this, true );
        iconView = (ImageView) findViewById( R.id.disk_icon );
        titleView = (TextView) findViewById( R.id.disk_text );

        // A 14sp fallback converted to pixels, for example 42 px at a scaled density of 3; it is
        // used unless the styleable supplies index 0.
        int defaultTextSize = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics() );
        ColorStateList defaultTextColor = null;

        // getIndexCount and getIndex only cover attributes actually set in XML, so each case below
        // runs only for attributes the layout declares.
        TypedArray a = context.obtainStyledAttributes( attrs, AppResources.Styleable.DiskIconView );
        final int N = a.getIndexCount();
        // Indices into the DiskIconView styleable
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex( i );
            switch (attr)
            {
                case 2:
                    Drawable drawable = a.getDrawable( attr );
                    iconView.setImageDrawable( drawable );
                    break;
                case 3:
                    CharSequence title = a.getText( attr );
                    titleView.setText( title );
                    break;
                case 4:
                    boolean singleline = a.getBoolean( attr, false );
                    titleView.setSingleLine( singleline );
                    break;
                case 1:
                    defaultTextColor = a.getColorStateList( attr );
                    break;
                case 0:
                    // The size is read in pixels, which is why it is applied later with
                    // COMPLEX_UNIT_PX rather than SP.
                    defaultTextSize = a.getDimensionPixelSize( attr, defaultTextSize );
                    break;
                case 5:
                    // The fallback of 5 is only used if the attribute is present but cannot be
                    // read as a dimension.
                    int marginTop = a.getDimensionPixelSize( attr, 5 );
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    // Converting from PX to PX returns the value unchanged, so topMargin ends up
                    // equal to marginTop in pixels.
                    lp.topMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_PX, marginTop, getResources().getDisplayMetrics() );
                    titleView.setLayoutParams( lp );
                    break;
            }
        }
        // Recycling must follow the loop, because the TypedArray can no longer be read after it.
        a.recycle();
        titleView.setTextSize( TypedValue.COMPLEX_UNIT_PX, defaultTextSize );
        // With no colour attribute, the title falls back to white.
        if (null == defaultTextColor)
        {
            titleView.setTextColor( ColorStateList.valueOf( Color.WHITE ) );
        }
        else
        {
            titleView.setTextColor( defaultTextColor );
        }
    }

    public void setIcon (int icon)
    {
        iconView.setImageResource( icon );
    }

    public void setText(int text)
    {
        titleView.setText( text );
    }

    public void setText(String text)
    {
        titleView.setText( text );
    }

    /**
     * 获取：图标ImageView
     */
    public ImageView getIconImageView()
    {
        return iconView;
    }

    /**
     * 获取：标题TextView
     */
    public TextView getTitleTextView()
    {
        return titleView;
    }

}
