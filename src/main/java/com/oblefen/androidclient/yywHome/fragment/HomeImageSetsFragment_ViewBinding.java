/*
 * Fills HomeImageSetsFragment's recycler view, header image, title text and link text from the
 * layout. The link view also gets a DebouncingOnClickListener that calls the fragment's onClick.
 * That view is kept in linkView so unbind can remove the listener. unbind nulls the four fields
 * and clears the listener; a second call throws IllegalStateException because target is already
 * null.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeImageSetsFragment_ViewBinding<T extends HomeImageSetsFragment> implements Unbinder {


    protected T target;
    /**
     * The link view, kept because the click listener must be removed again in unbind.
     */
    private View linkView;

    public HomeImageSetsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.image_view = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", ImageView.class);
        target.text_view = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'text_view'", TextView.class);
        // findRequiredView then castView, so the same view serves both as the field and as the
        // click source.
        View view = Utils.findRequiredView(source, R.id.link_tv, "field 'link_tv' and method 'onClick'");
        target.link_tv = Utils.castView(view, R.id.link_tv, "field 'link_tv'", TextView.class);
        this.linkView = view;
        // The debouncing listener drops repeat clicks that come before it re-enables itself, and
        // forwards the rest to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.image_view = null;
        target.text_view = null;
        target.link_tv = null;

        // The anonymous listener captures target, so removing it stops the view from referring to
        // the fragment after unbind.
        linkView.setOnClickListener(null);
        linkView = null;
    }
}
