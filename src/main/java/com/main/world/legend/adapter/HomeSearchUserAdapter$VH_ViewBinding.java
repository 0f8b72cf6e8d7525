/*
 * Wires the search row holder's view fields to the views in a row layout and later releases them.
 * Construction looks up each required view by id and type, and unbind nulls every field so the
 * holder no longer references the view tree.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeSearchUserAdapter$VH_ViewBinding implements Unbinder {
    private HomeSearchUserAdapter$VH target;

    @UiThread
    public HomeSearchUserAdapter$VH_ViewBinding(HomeSearchUserAdapter$VH target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the view is absent or of another type, so a
        // layout lacking any of these ids fails here rather than at bind time.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSearchUserAdapter$VH target = this.target;
        // Unbind may run only once; the target is cleared before the fields, so a second call
        // finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvUserId = null;
        target.ivSex = null;
        target.ivLevel = null;
        target.tvTopic = null;
    }
}
