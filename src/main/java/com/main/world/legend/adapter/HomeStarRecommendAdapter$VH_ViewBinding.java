/*
 * Wires the recommendation row holder's view fields to the views of its row layout and releases
 * them again. The constructor resolves each view by id with a type check, and unbind nulls all
 * eight fields so the holder stops referencing the view tree.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.view.GlobalRoundedButton;
import com.oblefen.androidclient.R;

public class HomeStarRecommendAdapter$VH_ViewBinding implements Unbinder {
    private HomeStarRecommendAdapter$VH target;

    @UiThread
    public HomeStarRecommendAdapter$VH_ViewBinding(HomeStarRecommendAdapter$VH target, View source) {
        this.target = target;

        // The required lookup throws if the id is missing or the view is not of the given class,
        // so the avatar must be a CircleImageView and the button a GlobalRoundedButton in the
        // layout.
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.star_iv = Utils.findRequiredViewAsType(source, R.id.star_iv, "field 'star_iv'", GlobalRoundedButton.class);
        target.introduction_tv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introduction_tv'", TextView.class);
        target.topics_tv = Utils.findRequiredViewAsType(source, R.id.topics_tv, "field 'topics_tv'", TextView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.ivVipStatus = Utils.findRequiredViewAsType(source, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeStarRecommendAdapter$VH target = this.target;
        // Only one unbind is allowed: the target reference is nulled first, so any later call hits
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so that the holder no longer keeps the row views reachable.
        target.head_iv = null;
        target.name_tv = null;
        target.star_iv = null;
        target.introduction_tv = null;
        target.topics_tv = null;
        target.tvRecommend = null;
        target.ivSex = null;
        target.ivVipStatus = null;
    }
}
