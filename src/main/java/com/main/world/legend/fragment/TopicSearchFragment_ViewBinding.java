/*
 * Binds the fragment's topic field to the required tv_topic TextView after the base search binding
 * runs, and unbind reverses this, clearing the field before the base cleanup.
 */
package com.main.world.legend.fragment;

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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second unbind call throw at the check above.
        this.target = null;

        target.topic = null;

        super.unbind();
    }
}
