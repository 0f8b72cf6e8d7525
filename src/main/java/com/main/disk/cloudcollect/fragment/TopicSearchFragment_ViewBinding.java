/*
 * Adds a required lookup of R.id.tv_topic on top of SearchFragment's bindings, throwing if that
 * view is missing. unbind nulls the topic field before delegating to super.unbind, and throws
 * IllegalStateException if called twice.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.common.component.search.fragment.SearchFragment_ViewBinding;
import com.oblefen.androidclient.R;

public class TopicSearchFragment_ViewBinding extends SearchFragment_ViewBinding {
    private TopicSearchFragment target;

    public TopicSearchFragment_ViewBinding(TopicSearchFragment target, View source) {
        super(target, source);
        this.target = target;

        target.topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'topic'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topic = null;

        super.unbind();
    }
}
