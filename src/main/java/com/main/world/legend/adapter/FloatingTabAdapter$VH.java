/*
 * Holds the icon, label, container and red-dot views of one FloatingTabAdapter tab; the
 * package-private fields are assigned and cleared by FloatingTabAdapter$VH_ViewBinding, and the
 * constructor only hands the view to BaseRecycleViewHolder.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

class FloatingTabAdapter$VH extends BaseRecycleViewHolder {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.red_circle)
    EnhancedRedCircleView redCircle;

    public FloatingTabAdapter$VH(View view) {
        super(view);
    }
}
