/*
 * ButterKnife binding that implements Unbinder directly. The constructor binds the RecyclerView
 * and routes debounced clicks on the add button to onAddIconClick, and unbind clears both.
 */
package com.melverel.calendar.Fragment.publish;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PictureChoicePreviewFragment_ViewBinding<T extends PictureChoicePreviewFragment> implements Unbinder {

    protected T target;

    private View addButton;

    public PictureChoicePreviewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);

        // Only the click method uses this view, so no field is assigned; the view is kept in
        // addButton for unbind.
        View picture = Utils.findRequiredView(source, R.id.picture_choice_add, "method 'onAddIconClick'");

        addButton = picture;

        picture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddIconClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here instead of touching
        // cleared views.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;

        // Detaching the listener drops its reference to the fragment, which the anonymous class
        // holds through the final target.
        addButton.setOnClickListener(null);
        addButton = null;

        this.target = null;
    }
}
