/*
 * Binds the reply-comment fragment's views to its fields when constructed, after the base class
 * binding has bound its own views, and clears them again in unbind. The reply button gets a
 * debouncing click listener and the list gets an item-click listener, and each forwards to the
 * fragment. Both views are also kept in fields so that unbind can detach those listeners.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.main.world.circle.view.ReplyContentView;
import com.oblefen.androidclient.R;

public class ReplyCommentFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private ReplyCommentFragment target;

  /**
   * Kept only so unbind can remove the item-click listener; it is cast to AdapterView there
   * because the field is typed as a plain View.
   */
  private View replyListView;

  private View replyBtnView;

  @UiThread
  public ReplyCommentFragment_ViewBinding(final ReplyCommentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.drawee_user_face, "field 'mUserIcon'", CircleImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
    target.mFloorTv = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mFloorTv'", TextView.class);
    target.mDateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'mDateTimeTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast. The
    // description names both uses for the exception Butter Knife throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_reply_btn, "field 'mReplyBtn' and method 'onClick'");
    target.mReplyBtn = Utils.castView(view, R.id.iv_reply_btn, "field 'mReplyBtn'", ImageView.class);
    replyBtnView = view;
    view.setOnClickListener(new ReplyCommentReplyClick(this, target));
    view = Utils.findRequiredView(source, R.id.list_reply_comment, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.list_reply_comment, "field 'mListView'", ListViewExtensionFooter.class);
    replyListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new ReplyCommentListItemClick(this, target));
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.reply_comment_content, "field 'mContentView'", ReplyContentView.class);
  }

  @Override
  public void unbind() {
    ReplyCommentFragment target = this.target;
    // A null target means unbind already ran, so failing here stops a second call from touching
    // views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIcon = null;
    target.mUserNameTv = null;
    target.mFloorTv = null;
    target.mDateTimeTv = null;
    target.mReplyBtn = null;
    target.mListView = null;
    target.mContentView = null;

    replyBtnView.setOnClickListener(null);
    replyBtnView = null;
    ((AdapterView<?>) replyListView).setOnItemClickListener(null);
    replyListView = null;

    super.unbind();
  }
}
