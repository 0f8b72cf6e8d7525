/*
 * Binds HomePersonalHeadView's @BindView fields, including the nested background view, to views
 * found by id in source, and clears them on unbind. Each lookup is required, so the constructor
 * throws on the first id missing from the layout and leaves later fields unset.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

/**
 * 背景图+人物信息
 */
public class HomePersonalHeadView_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; unbind uses it as a one-shot flag.
     */
    private HomePersonalHeadView target;

    @UiThread
    public HomePersonalHeadView_ViewBinding(HomePersonalHeadView target, View source) {
        this.target = target;

        // Typed lookups also throw if the view at the id is not of the requested class; for
        // example, iv_head must be a CircleImageView.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_head_sex, "field 'ivSex'", ImageView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tvEditData = Utils.findRequiredViewAsType(source, R.id.tv_edit_data, "field 'tvEditData'", TextView.class);
        target.tvFollowIt = Utils.findRequiredViewAsType(source, R.id.tv_follow_it, "field 'tvFollowIt'", TextView.class);
        target.tvJumpData = Utils.findRequiredViewAsType(source, R.id.tv_jump_data, "field 'tvJumpData'", TextView.class);

        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        target.tvFollows = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollows'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        // The four cells are bound as plain View, so any view type at these ids is accepted.
        target.btnDynamic = Utils.findRequiredView(source, R.id.btn_dynamic, "field 'btnDynamic'");
        target.btnFollow = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
        target.btnFans = Utils.findRequiredView(source, R.id.btn_fans, "field 'btnFans'");
        target.btnLike = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike'");

        // The background child is bound as HomePersonalHeadBgView, which binds its own image
        // fields separately when it inflates.
        target.homePersonalHeadBgView = Utils.findRequiredViewAsType(source, R.id.hpv_head_bg, "field 'homePersonalHeadBgView'", HomePersonalHeadBgView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePersonalHeadView target = this.target;
        // Calling unbind again after a successful unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the view no longer holds its
        // children through these references.
        target.ivHead = null;
        target.tvName = null;
        target.ivVipIcon = null;
        target.ivSex = null;
        target.tvUserId = null;
        target.tvEditData = null;
        target.tvFollowIt = null;
        target.tvJumpData = null;
        target.tvDynamic = null;
        target.tvFollows = null;
        target.tvFans = null;
        target.tvLike = null;
        target.btnDynamic = null;
        target.btnFollow = null;
        target.btnFans = null;
        target.btnLike = null;
        target.homePersonalHeadBgView = null;
    }
}
