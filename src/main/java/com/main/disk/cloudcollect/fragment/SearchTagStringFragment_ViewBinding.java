/*
 * Binds the subclass fields after the superclass binding has filled the base fields, using
 * required lookups that throw if R.id.tag or R.id.tv_topic is missing. unbind clears this class's
 * fields first, then calls super.unbind to clear the base ones, and throws if the bindings were
 * already cleared.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.main.world.legend.view.TopicTagGroup;
import com.oblefen.androidclient.R;

public class SearchTagStringFragment_ViewBinding extends ABSTagStringFragment_ViewBinding {
    private SearchTagStringFragment target;

    public SearchTagStringFragment_ViewBinding(SearchTagStringFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", TopicTagGroup.class);
        target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchTagStringFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagView = null;
        target.tv_topic = null;

        super.unbind();
    }
}
