/*
 * Binds the fragment's tag group and no-result text view from the inflated layout and releases
 * them on unbind. The constructor looks up each view by id and fails if a required one is missing
 * or of the wrong type. unbind nulls both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.main.disk.cloudcollect.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.TopicTagGroup;
import com.oblefen.androidclient.R;

public class NewsTopicSearchFragment_ViewBinding implements Unbinder {
    private NewsTopicSearchFragment target;

    @UiThread
    public NewsTopicSearchFragment_ViewBinding(NewsTopicSearchFragment target, View source) {
        this.target = target;

        target.tag_topic_search = Utils.findRequiredViewAsType(source, R.id.tag_topic_search, "field 'tag_topic_search'", TopicTagGroup.class);
        target.mNoResultTv = Utils.findRequiredViewAsType(source, R.id.search_no_result_text, "field 'mNoResultTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsTopicSearchFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.tag_topic_search = null;
        target.mNoResultTv = null;
    }
}
