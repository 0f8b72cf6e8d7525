/*
 * Binds the fragment's view fields to views found by id in the inflated root. The source button's
 * clicks are routed to sourceBtnClick through a debouncing listener. unbind nulls every bound
 * field and detaches that listener, and the instance cannot be reused afterwards.
 */
package com.oblefen.androidclient.Base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.GifImageViewWrapper;
import com.oblefen.androidclient.view.LoadingCircleView;
import com.main.common.view.MaterialRippleButton;

public class PictureShowFragment_ViewBinding<T extends PictureShowFragment> implements Unbinder {
    protected T target;

    private View viewSourcePic;

    public PictureShowFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GifImageViewWrapper.class);
        target.loading_cirle_view = Utils.findRequiredViewAsType(source, R.id.loading_cirle_view, "field 'loading_cirle_view'", LoadingCircleView.class);
        target.cirle_progress = Utils.findRequiredViewAsType(source, R.id.cirle_progress, "field 'cirle_progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_source_pic, "field 'materialRippleButton' and method 'sourceBtnClick'");
        target.materialRippleButton = Utils.castView(view, R.id.btn_source_pic, "field 'materialRippleButton'", MaterialRippleButton.class);
        // The reference is kept so unbind can remove the click listener.
        viewSourcePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sourceBtnClick();
            }
        });
        target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView = null;
        target.loading_cirle_view = null;
        target.cirle_progress = null;
        target.materialRippleButton = null;
        target.mllContent = null;

        viewSourcePic.setOnClickListener(null);
        viewSourcePic = null;

        this.target = null;
    }
}
