/*
 * Binds RecommendCircleCateListFragment's cancel button, category grid and OK button by id,
 * throwing from findRequiredViewAsType when one is absent or of another type. unbind nulls them
 * and the target.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RecommendCircleCateListFragment_ViewBinding<T extends RecommendCircleCateListFragment> implements Unbinder {
    protected T target;

    public RecommendCircleCateListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.ib_cancel_btn, "field 'mCancelBtn'", ImageButton.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_circle_recommend_cate, "field 'mGridView'", GridView.class);
        target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mOkBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Any unbind after the first throws here, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCancelBtn = null;
        target.mGridView = null;
        target.mOkBtn = null;

        this.target = null;
    }
}
