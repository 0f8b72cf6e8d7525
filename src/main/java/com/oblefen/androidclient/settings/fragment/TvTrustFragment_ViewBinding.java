/*
 * Butter Knife binding for TvTrustFragment. The constructor finds checkBox, trustView,
 * imageViewBtn and mCheckBoxLayout in source by id and assigns them to the fragment, failing if
 * any is missing or of the wrong type. unbind nulls them, which the fragment's null checks in
 * isTrustChecked, setCheckState and applyTheme detect.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TvTrustFragment_ViewBinding<T extends TvTrustFragment> implements Unbinder {
    protected T target;

    public TvTrustFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.trustView = Utils.findRequiredViewAsType(source, R.id.trust, "field 'trustView'", TextView.class);
        target.imageViewBtn = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'imageViewBtn'", ImageView.class);
        target.mCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.check_box_layout, "field 'mCheckBoxLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkBox = null;
        target.trustView = null;
        target.imageViewBtn = null;
        target.mCheckBoxLayout = null;

        this.target = null;
    }
}
