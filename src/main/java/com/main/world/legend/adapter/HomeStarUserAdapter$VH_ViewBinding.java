/*
 * Binds the star-user row's child views onto HomeStarUserAdapter.VH and releases them again. The
 * constructor looks up each view by its id and stores it in the matching holder field. unbind
 * drops the stored holder and then nulls every one of those fields, so the holder no longer points
 * at the views. The constructor must run first, and unbind may run only once.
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

public class HomeStarUserAdapter$VH_ViewBinding implements Unbinder {

    /**
     * This holder receives the looked-up views. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private HomeStarUserAdapter.VH viewHolder;

    @UiThread
    public HomeStarUserAdapter$VH_ViewBinding(HomeStarUserAdapter.VH viewHolder, View view)
    {
        this.viewHolder = viewHolder;
        // findRequiredViewAsType throws an IllegalStateException when the id is absent from the
        // view tree or the view is not of the requested class. A layout missing any of these seven
        // ids therefore fails here instead of leaving a field null.
        viewHolder.head_iv = Utils.findRequiredViewAsType(view, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
        viewHolder.name_tv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'name_tv'", TextView.class);
        viewHolder.star_iv = Utils.findRequiredViewAsType(view, R.id.star_iv, "field 'star_iv'", GlobalRoundedButton.class);
        viewHolder.introduction_tv = Utils.findRequiredViewAsType(view, R.id.introduction_tv, "field 'introduction_tv'", TextView.class);
        viewHolder.topics_tv = Utils.findRequiredViewAsType(view, R.id.topics_tv, "field 'topics_tv'", TextView.class);
        viewHolder.ivSex = Utils.findRequiredViewAsType(view, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        viewHolder.ivVipStatus = Utils.findRequiredViewAsType(view, R.id.iv_vip_status, "field 'ivVipStatus'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        HomeStarUserAdapter.VH viewHolder = this.viewHolder;
        // A second unbind finds the field already null and throws, so each binding must be unbound
        // exactly once.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the holder's fields, so the binding already counts as
        // released while they are nulled.
        this.viewHolder = null;

        viewHolder.head_iv = null;
        viewHolder.name_tv = null;
        viewHolder.star_iv = null;
        viewHolder.introduction_tv = null;
        viewHolder.topics_tv = null;
        viewHolder.ivSex = null;
        viewHolder.ivVipStatus = null;
    }
}
