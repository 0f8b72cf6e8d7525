/*
 * Attaches the topic replies fragment's four views to its fields after the base binding has run.
 * Its unbind() clears the base bindings first, then nulls the same four fields.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

public class CircleTopicRepliesFragment_ViewBinding<T extends CircleTopicRepliesFragment> extends BaseCircleFragment_ViewBinding<T> {
    public CircleTopicRepliesFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.readNewest = Utils.findRequiredViewAsType(source, R.id.topic_reply_read_newest, "field 'readNewest'", TextView.class);
        target.changePage = Utils.findRequiredViewAsType(source, R.id.topic_reply_pager, "field 'changePage'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.topic_reply_list, "field 'listView'", ListViewExtensionFooter.class);
        target.addComment = Utils.findRequiredView(source, R.id.topic_reply_add_comment, "field 'addComment'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are cleared
        // on this instance whatever the base class resets.
        CircleTopicRepliesFragment target = (CircleTopicRepliesFragment) this.target;
        super.unbind();

        target.readNewest = null;
        target.changePage = null;
        target.listView = null;
        target.addComment = null;
    }
}
