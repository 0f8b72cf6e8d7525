/*
 * ButterKnife binding for the reply row holder; the holder's ButterKnife.bind call resolves to
 * this class by its name. The constructor looks up each required view by id in the row and assigns
 * it to the matching holder field. unbind nulls those same fields. A second unbind throws
 * IllegalStateException, because target is already null by then.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.circle.view.ReplyCommentLayout;
import com.main.world.circle.view.ReplyContentView;
import com.oblefen.androidclient.R;

public class CircleTopicRepliesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. It doubles as the flag that marks the bindings
     * as cleared.
     */
    private CircleTopicRepliesAdapter$ViewHolder target;

    @UiThread
    public CircleTopicRepliesAdapter$ViewHolder_ViewBinding(CircleTopicRepliesAdapter$ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has another type, and the description
        // string names the field in the error.
        target.userface = (ImageView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_userface, "field 'userface'", ImageView.class);
        target.floor = (TextView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_floor, "field 'floor'", TextView.class);
        target.username = (TextView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_username, "field 'username'", TextView.class);
        target.support = (TextView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_support, "field 'support'", TextView.class);
        // icReply and commentMoreDivider are plain Views, so the untyped lookup needs no cast.
        target.icReply = Utils.findRequiredView(source, R.id.item_ctdr_ic_reply, "field 'icReply'");
        target.replyTime = (TextView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_time, "field 'replyTime'", TextView.class);
        target.commentMoreDivider = Utils.findRequiredView(source, R.id.item_ctdrc_divider, "field 'commentMoreDivider'");
        target.commentMore = (TextView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_comment_more, "field 'commentMore'", TextView.class);
        target.replyContentView = (ReplyContentView) Utils.findRequiredViewAsType(source, R.id.item_ctdr_content_container, "field 'replyContentView'", ReplyContentView.class);
        target.commentLayout = (ReplyCommentLayout) Utils.findRequiredViewAsType(source, R.id.item_ctdr_comment_list, "field 'commentLayout'", ReplyCommentLayout.class);
        target.rewardsContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.item_ctdr_rewards_container, "field 'rewardsContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleTopicRepliesAdapter$ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the fields means the holder no longer keeps references to the row's views.
            this.target = null;
            target.userface = null;
            target.floor = null;
            target.username = null;
            target.support = null;
            target.icReply = null;
            target.replyTime = null;
            target.commentMoreDivider = null;
            target.commentMore = null;
            target.replyContentView = null;
            target.commentLayout = null;
            target.rewardsContainer = null;
        }
    }
}
