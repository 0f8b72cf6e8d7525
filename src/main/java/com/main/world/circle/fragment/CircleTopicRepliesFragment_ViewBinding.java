/*
 * Binds the views of CircleTopicRepliesFragment on top of the bindings made by
 * BaseCircleFragment_ViewBinding and clears them on unbind. The base constructor runs first, and
 * unbind clears this class's fields before calling the base unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.R;

public class CircleTopicRepliesFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
    private CircleTopicRepliesFragment target;

    @UiThread
    public CircleTopicRepliesFragment_ViewBinding(CircleTopicRepliesFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change shows up as soon as the fragment binds.
        target.readNewest = Utils.findRequiredViewAsType(source, R.id.topic_reply_read_newest, "field 'readNewest'", TextView.class);
        target.changePage = Utils.findRequiredViewAsType(source, R.id.topic_reply_pager, "field 'changePage'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.topic_reply_list, "field 'listView'", ListViewExtensionFooter.class);
        // addComment is bound as a plain View, since no specific type is needed.
        target.addComment = Utils.findRequiredView(source, R.id.topic_reply_add_comment, "field 'addComment'");
    }

    @Override
    public void unbind() {
        CircleTopicRepliesFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.readNewest = null;
        target.changePage = null;
        target.listView = null;
        target.addComment = null;

        super.unbind();
    }
}
