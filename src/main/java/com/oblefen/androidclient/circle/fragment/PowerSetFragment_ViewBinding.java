/*
 * Fills the six ButterKnife-bound view fields of PowerSetFragment from an inflated layout and
 * clears them on unbind. The constructor looks up each id in source and casts it to the field's
 * type. findRequiredViewAsType throws if a view is missing or has another type. unbind nulls the
 * fields and the target reference.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PowerSetFragment_ViewBinding<T extends PowerSetFragment> implements Unbinder {
    protected T target;

    public PowerSetFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the id cannot be found or
        // cast.
        target.mRlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'mRlOpen'", RelativeLayout.class);
        target.mRlOnlyMe = Utils.findRequiredViewAsType(source, R.id.rl_only_me, "field 'mRlOnlyMe'", RelativeLayout.class);
        target.mRlOnlyMeReflex = Utils.findRequiredViewAsType(source, R.id.rl_only_me_reflex, "field 'mRlOnlyMeReflex'", RelativeLayout.class);
        target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.iv_open_check, "field 'mIvOpen'", ImageView.class);
        target.mIvOnlyMe = Utils.findRequiredViewAsType(source, R.id.iv_only_me, "field 'mIvOnlyMe'", ImageView.class);
        target.mIvOnlyMeReflex = Utils.findRequiredViewAsType(source, R.id.iv_only_me_reflex, "field 'mIvOnlyMeReflex'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlOpen = null;
        target.mRlOnlyMe = null;
        target.mRlOnlyMeReflex = null;
        target.mIvOpen = null;
        target.mIvOnlyMe = null;
        target.mIvOnlyMeReflex = null;

        this.target = null;
    }
}
