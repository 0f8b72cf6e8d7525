/*
 * Background block of the personal header that inflates an image layer and a cover layer and binds
 * them with ButterKnife. The parent can read the background drawable and toggle the cover.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

/**
 * 背景图 + 实体渐变
 */
public class HomePersonalHeadBgView extends FrameLayout {

    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R.id.iv_header_cover_bg)
    ImageView ivHeadCoverBg;

    public HomePersonalHeadBgView(@NonNull Context context) {
        this(context, null);
    }

    public HomePersonalHeadBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePersonalHeadBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.layout_personal_head_bg, this);
        // The inflate call returns this view, so this binds the @BindView fields of this same
        // object against its own children.
        ButterKnife.bind(rootView);
    }

    public Drawable getDrawable() {
        return ivHeadBg.getDrawable();
    }

    public void setVisibleHeadCoverBg(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden cover takes no layout space.
        ivHeadCoverBg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFace(String face) {

    }
}
