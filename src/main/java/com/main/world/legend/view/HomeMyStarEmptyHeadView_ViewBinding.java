/*
 * Wires the views of a HomeMyStarEmptyHeadView to its fields through ButterKnife's Unbinder
 * contract. The constructor looks up each view by id inside source and stores it on target. unbind
 * later nulls those same fields, so one binding instance serves a single bind/unbind cycle.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.XButton;
import com.oblefen.androidclient.R;

/**
 * 顶部 明星
 */
public class HomeMyStarEmptyHeadView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private HomeMyStarEmptyHeadView target;

    @UiThread
    public HomeMyStarEmptyHeadView_ViewBinding(HomeMyStarEmptyHeadView target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent from source, and the AsType variants also
        // throw when the found view is not of the given class. A layout change therefore fails
        // here rather than as a later NullPointerException.
        target.layoutStarHead = Utils.findRequiredView(source, R.id.layoutStarHead, "field 'layoutStarHead'");
        target.layoutRecommendAvatar = Utils.findRequiredView(source, R.id.layoutRecommendAvatar, "field 'layoutRecommendAvatar'");
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.redCircle = Utils.findRequiredViewAsType(source, R.id.red_circle, "field 'redCircle'", EnhancedRedCircleView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_head_recommend, "field 'tvRecommend'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", XButton.class);

        target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_1, "field 'ivAvatar1'", ImageView.class);
        target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_2, "field 'ivAvatar2'", ImageView.class);
        target.ivAvatar3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_3, "field 'ivAvatar3'", ImageView.class);
        target.ivAvatar4 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_4, "field 'ivAvatar4'", ImageView.class);
        target.ivAvatar5 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_5, "field 'ivAvatar5'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMyStarEmptyHeadView target = this.target;
        // A second unbind call fails here because the first one set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the target's references to the view tree.
        target.layoutStarHead = null;
        target.layoutRecommendAvatar = null;
        target.tvDescription = null;
        target.redCircle = null;
        target.tvTitle = null; 
        target.tvRecommend = null; 
        target.btnConfirm = null; 
        target.ivAvatar1 = null; 
        target.ivAvatar2 = null; 
        target.ivAvatar3 = null;
        target.ivAvatar4 = null;
        target.ivAvatar5 = null;
    }
}
