/*
 * Header view that inflates its own layout into this LinearLayout and binds the face image and
 * add-name text with ButterKnife. It also stores an add-click listener that callers supply through
 * the setter.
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

public class PhotoPersonalDetailWhoHeadView extends LinearLayout {

    private View rootView;

    @BindView(R.id.ivFace)
    ImageView ivFace;

    @BindView(R.id.tvAddName)
    TextView tvAddName;

    private OnAddClickListener addClickListener;

    public PhotoPersonalDetailWhoHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        rootView = inflate(getContext(), R.layout.layout_photo_personal_detail_who_head, this);
        // Inflating with this view as root returns this view, so binding fills ivFace and
        // tvAddName from the newly inflated children.
        ButterKnife.bind(rootView);
    }

    public void setOnAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

}
