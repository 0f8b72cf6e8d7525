/*
 * Adds the tv_topic TextView to the view bindings that the parent search binding already sets up,
 * storing it in the target's topic field. On unbind it lets the parent clear its own bindings
 * first and then sets topic back to null.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.fragment.SearchFragment_ViewBinding;

public class TopicSearchFragment_ViewBinding<T extends TopicSearchFragment> extends SearchFragment_ViewBinding<T> {
    
    
    public TopicSearchFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.topic = Utils.findRequiredViewAsType(source, R.id.tv_topic,
                "field 'topic'", TextView.class);
    }
    
    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, so the topic field can still
        // be reached and cleared after the parent has done its own clearing.
        T target = this.target;
        super.unbind();
        
        target.topic = null;
    }
}
