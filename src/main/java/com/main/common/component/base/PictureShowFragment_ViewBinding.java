/*
 * Connects PictureShowFragment's annotated fields to views in its layout and routes taps on the
 * source-picture button to sourceBtnClick. The constructor looks up each id under the given root
 * and fails, naming the field, when a view is missing or has the wrong type. unbind clears those
 * fields and the click listener, and a second call throws IllegalStateException.
 */
package com.main.common.component.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.LoadingCircleView;
import com.main.common.view.MaterialRippleButton;
import com.oblefen.androidclient.R;

import uk.co.senab.photoview.GifImageViewWrapper;

public class PictureShowFragment_ViewBinding implements Unbinder {
    private PictureShowFragment target;
    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View viewSourcePic;

    @UiThread
    public PictureShowFragment_ViewBinding(final PictureShowFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GifImageViewWrapper.class);
        target.loadingCircleView = Utils.findRequiredViewAsType(source, R.id.loading_cirle_view, "field 'loadingCircleView'", LoadingCircleView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.cirle_progress, "field 'circleProgress'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_source_pic, "field 'materialRippleButton' and method 'sourceBtnClick'");
        target.materialRippleButton = Utils.castView(view, R.id.btn_source_pic, "field 'materialRippleButton'", MaterialRippleButton.class);
        viewSourcePic = view;
        // DebouncingOnClickListener drops repeated clicks that arrive together; the fragment also
        // reaches sourceBtnClick from the button's close listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sourceBtnClick();
            }
        });
        target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PictureShowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call fail at the check above.
        this.target = null;

        target.imageView = null;
        target.loadingCircleView = null;
        target.circleProgress = null;
        target.materialRippleButton = null;
        target.mllContent = null;

        viewSourcePic.setOnClickListener(null);
        viewSourcePic = null;
    }
}
