/*
 * Extends the base binding to fill ReplyCommentFragment's header views, list and content view, and
 * routes clicks to its annotated handlers. The reply button calls onClick through a
 * DebouncingOnClickListener. The list's item listener passes only the clicked view and position to
 * onItemClick. unbind keeps a local reference to the target before super.unbind, then nulls the
 * fields, detaches both listeners and drops the views it kept.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.circle.view.ReplyContentView;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.circleimage.CircleImageView;

public class ReplyCommentFragment_ViewBinding<T extends ReplyCommentFragment> extends BaseCircleFragment_ViewBinding<T> {
    /**
     * These views are kept so that unbind can remove the listeners set on them.
     */
    private View replyBtnView;
    private View listView;

    public ReplyCommentFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.drawee_user_face, "field 'mUserIcon'", CircleImageView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
        target.mFloorTv = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mFloorTv'", TextView.class);
        target.mDateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'mDateTimeTv'", TextView.class);
        // Looked up as a plain view first, because the same view serves as the field and carries
        // the click listener.
        replyBtnView = Utils.findRequiredView(source, R.id.iv_reply_btn, "field 'mReplyBtn' and method 'onClick'");
        target.mReplyBtn = Utils.castView(replyBtnView, R.id.iv_reply_btn, "field 'mReplyBtn'", ImageView.class);
        replyBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        listView = Utils.findRequiredView(source, R.id.list_reply_comment, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(listView, R.id.list_reply_comment, "field 'mListView'", ListViewExtensionFooter.class);
        ((AdapterView) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                target.onItemClick(view, position);
            }
        });
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.reply_comment_content, "field 'mContentView'", ReplyContentView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind runs, so the fields below are reached through this
        // reference.
        ReplyCommentFragment target = (ReplyCommentFragment) this.target;
        super.unbind();

        target.mUserIcon = null;
        target.mUserNameTv = null;
        target.mFloorTv = null;
        target.mDateTimeTv = null;
        target.mReplyBtn = null;
        target.mListView = null;
        target.mContentView = null;

        // Detaching the listeners stops these views from holding the anonymous classes that
        // reference target.
        replyBtnView.setOnClickListener(null);
        replyBtnView = null;
        ((AdapterView) listView).setOnItemClickListener(null);
        listView = null;
    }
}
