/*
 * Wires a ShotMainActivity to its layout. The constructor looks up each required view by id and
 * stores it in the target's fields. It also attaches debounced click listeners to the upload view
 * and the back-title view, and both listeners forward to target.onViewClick. unbind undoes all of
 * this and drops the target, so it can succeed only once per binding.
 */
package com.melverel.shot.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.shot.views.MediaRecorderController;
import com.melverel.shot.views.indicator.MagicIndicator;

/**
 * Holds the bound activity until unbind runs; a null target marks the binding as already cleared.
 */
public class ShotMainActivity_ViewBinding<T extends ShotMainActivity> implements Unbinder {
    protected T target;

    /**
     * uploadImgView and titleBackView are kept only so that unbind can detach their click
     * listeners.
     */
    private View uploadImgView;

    private View titleBackView;

    public ShotMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.controller = Utils.findRequiredViewAsType(source, R.id.record_controller, "field 'controller'", MediaRecorderController.class);
        target.mCameraSwitch = Utils.findRequiredViewAsType(source, R.id.record_camera_switcher, "field 'mCameraSwitch'", ImageView.class);
        target.mRecordLed = Utils.findRequiredViewAsType(source, R.id.record_camera_led, "field 'mRecordLed'", ImageView.class);
        // The upload view is both stored on the target and given a click handler, so it is first
        // fetched untyped and then cast to TextView; Utils fails if the id is missing or the type
        // does not match.
        view = Utils.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'onViewClick'");
        target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", TextView.class);
        uploadImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        // The back-title view only gets a click handler and is never stored on the target.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.controller = null;
        target.mCameraSwitch = null;
        target.mRecordLed = null;
        target.upload_img = null;
        target.mViewPager = null;
        target.indicator = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        uploadImgView.setOnClickListener(null);
        uploadImgView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;

        this.target = null;
    }
}
