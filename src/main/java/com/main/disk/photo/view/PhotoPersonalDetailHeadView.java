/*
 * Inflates a fixed layout into this LinearLayout and, through ButterKnife, fills its four fields:
 * a face image, a name, a tag and a detail text. Setting their content is left to the callers.
 * Only the constructor that takes an AttributeSet exists.
 */
package com.main.disk.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class PhotoPersonalDetailHeadView extends LinearLayout{

    @BindView(R.id.ivFace)
    ImageView ivFace;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvDetail)
    TextView tvDetail;

    private View rootView;


    public PhotoPersonalDetailHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {

        // Inflating with this as root returns this view, so bind fills this view's fields from its
        // own hierarchy.
        rootView = inflate(getContext(), R.layout.layout_photo_personal_detail_head, this);

        ButterKnife.bind(rootView);
    }
}
