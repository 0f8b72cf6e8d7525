/*
 * Binds and clears the one text view of the empty-state row. The constructor looks the view up by
 * id in the source and stores it on the target, and unbind drops it. Each instance can be unbound
 * only once.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MyResumeSearchAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
    private MyResumeSearchAdapter$EmptyViewHolder target;

    @UiThread
    public MyResumeSearchAdapter$EmptyViewHolder_ViewBinding(MyResumeSearchAdapter$EmptyViewHolder target, View source) {
        this.target = target;
        // Throws if source has no view with this id or the view is not a TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyResumeSearchAdapter$EmptyViewHolder target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.textView = null;
        }
    }
}
