/*
 * Builds a compound button by inflating a layout into this LinearLayout and filling its child
 * image and text views with an icon and a label taken from XML attributes. The only constructor
 * takes an AttributeSet, so the view is made from layout XML.
 */
package com.main.disk.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.AppStyleables;

public class VideoSettingButton extends LinearLayout {

    LayoutInflater inflater;

    ImageView iconView;
    TextView textView;

    String text;
    Drawable icon;

    public VideoSettingButton(Context context, AttributeSet attrs){
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.layout_video_setting_btn, this, true);

        // attribute 0 is the icon, attribute 1 the label text
        TypedArray t = context.obtainStyledAttributes(attrs, AppStyleables.VideoSettingButton);
        // If an attribute is not set in the XML, getDrawable and getString return null, which
        // leaves the image empty and the label blank.
        icon = t.getDrawable(0);
        text = t.getString(1);

        // These lookups run after the inflate call, because before it the children do not exist
        // yet.
        iconView = (ImageView)findViewById(R.id.img);
        textView = (TextView)findViewById(R.id.txt);
        iconView.setImageDrawable(icon);
        textView.setText(text);
    }
}
