/*
 * A card for a shared person that shows a face image, a name and a description from a
 * SharePeopleModel. Both constructors inflate the layout and cache its three views, and setData
 * fills them; empty text fields become empty strings.
 */
package com.oblefen.androidclient.yywHome.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.h.c_2;
import com.bumptech.glide.i_2;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.oblefen.androidclient.yywHome.model.SharePeopleModel;

/**
 *@describe 人的木块
 */
public class SharePeopleLayout extends LinearLayout{

    ImageView headImage;

    TextView nameView;

    TextView descView;

    public SharePeopleLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SharePeopleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * inflate attaches the layout to this view, so the lookups below search this layout's own
     * children.
     */
    private void initViews(Context context){
        View root = inflate(context,R.layout.view_share_people_layout,this);
        headImage = (ImageView) root.findViewById(R.id.head_iv);
        nameView = (TextView) root.findViewById(R.id.name_tv);
        descView = (TextView) root.findViewById(R.id.des_tv);
    }

    public void setData(SharePeopleModel shareUpload){
        loadHeadImage(headImage,shareUpload.getFaceUrl());
        // A null or empty name is shown as an empty string, which clears any text left from
        // earlier data.
        nameView.setText(TextUtils.isEmpty(shareUpload.getName()) ? "" : shareUpload.getName());
        descView.setText(TextUtils.isEmpty(shareUpload.getDescription()) ? "" : shareUpload.getDescription());
    }

    /**
     * An empty face URL sets face_default directly with no request; otherwise the URL built by
     * ImageUrlHelper is requested, with face_default and the raw faceUrl passed in the same chain.
     */
    private void loadHeadImage(ImageView imageView, String faceUrl) {
        if (!TextUtils.isEmpty(faceUrl)) {
            i_2.b(getContext())
                    .a(ImageUrlHelper.getInstance().buildUrl(faceUrl))
                    .b(R.drawable.face_default)
                    .d()
                    .a(new c_2(faceUrl))
                    .a(imageView);
        } else {
            imageView.setImageResource(R.drawable.face_default);
        }
    }
}
