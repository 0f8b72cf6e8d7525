/*
 * Connects the row views of one reply item to the fields of a CircleTopicRepliesAdapter.ViewHolder
 * and later clears them. The constructor looks up each view by its resource id in the inflated row
 * and stores it on the holder, and unbind() sets the same fields back to null. The target
 * reference is the only state, and it acts as the guard that lets unbind() run just once.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.ReplyCommentLayout;
import com.oblefen.androidclient.circle.view.ReplyContentView;

public class CircleTopicRepliesAdapter$ViewHolder_ViewBinding<T extends CircleTopicRepliesAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind(), which marks this binding as
   * used up.
   */
  protected T target;

  /**
   * Each lookup searches source for the id and casts it to the given class; ButterKnife throws if
   * the view is missing, and the quoted text names the field in that error.
   */
  public CircleTopicRepliesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.userface = Utils.findRequiredViewAsType(source, R.id.item_ctdr_userface, "field 'userface'", ImageView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.item_ctdr_floor, "field 'floor'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.item_ctdr_username, "field 'username'", TextView.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.item_ctdr_support, "field 'support'", TextView.class);
    // icReply and commentMoreDivider are declared as plain View, so they need the lookup without a
    // cast.
    target.icReply = Utils.findRequiredView(source, R.id.item_ctdr_ic_reply, "field 'icReply'");
    target.replyTime = Utils.findRequiredViewAsType(source, R.id.item_ctdr_time, "field 'replyTime'", TextView.class);
    target.commentMoreDivider = Utils.findRequiredView(source, R.id.item_ctdrc_divider, "field 'commentMoreDivider'");
    target.commentMore = Utils.findRequiredViewAsType(source, R.id.item_ctdr_comment_more, "field 'commentMore'", TextView.class);
    target.replyContentView = Utils.findRequiredViewAsType(source, R.id.item_ctdr_content_container, "field 'replyContentView'", ReplyContentView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.item_ctdr_comment_list, "field 'commentLayout'", ReplyCommentLayout.class);
    target.rewardsContainer = Utils.findRequiredViewAsType(source, R.id.item_ctdr_rewards_container, "field 'rewardsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Dropping the target is what makes any later unbind() call hit the check above.
    this.target = null;
  }
}
