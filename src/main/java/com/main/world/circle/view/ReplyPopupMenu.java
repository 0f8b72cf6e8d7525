/*
 * A popup action bar for a reply, with copy, reply, support and delete entries, built from a
 * layout whose views ButterKnife binds. Callers set the listeners and then call show. show hides
 * the delete and support entries that have no listener and places the popup level with the
 * vertical centre of the anchor. Each tap closes the popup before it calls the matching listener.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.R;

public class ReplyPopupMenu extends PopupWindow {
    @BindView(R.id.linear_copy_view)
    View mCopyView;

    @BindView(R.id.linear_reply_view)
    View mReplyView;

    @BindView(R.id.linear_support_view)
    View mSupportView;

    @BindView(R.id.linear_del_view)
    View mDelView;

    @BindView(R.id.line_delete)
    View mDelViewLine;

    @BindView(R.id.line_support)
    View mSupportViewLine;

    CopyListener copyListener;
    CommentActionListener commentListener;
    Refreshable supportListener;
    DeleteListener deleteListener;

    public ReplyPopupMenu(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.popup_reply_menu, null);
        // Binding fills the @BindView fields and sends clicks to onClick. It must run before
        // setContentView and before any field is used.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        // The popup has a fixed size of 280dp by 44dp. show reads that height back to centre the
        // popup on the anchor.
        int tipWidth = CommonUtils.dpToPx(context, 280.0F);
        int tipHeight = CommonUtils.dpToPx(context, 44.0F);
        setWidth(tipWidth);
        setHeight(tipHeight);
        setTouchable(true);
        setFocusable(true);

        // A transparent colour, 0, is set so that only the layout's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(android.R.style.Animation_Translucent);
    }

    public void show(View anchor) {
        int xOffset = CommonUtils.dimenToPx(getContentView().getContext(), 35);
        int yOffset = CommonUtils.dimenToPx(getContentView().getContext(), -45);
        updateMenuItems();
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // With RIGHT and TOP gravity, the x offset is measured from the right edge. The y position
        // is the anchor's vertical centre minus half the popup's height. For an anchor with top
        // 500 and height 100 and a popup 44px high, that gives 500 + 50 - 22 = 528.
        showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, xOffset, rect.top + rect.height() / 2 - getHeight() / 2);
    }

    private void updateMenuItems() {
        // Hiding works only one way. Nothing here makes an entry visible again, so a hidden entry
        // stays hidden for this popup even if its listener is set later.
        if (deleteListener == null) {
            mDelView.setVisibility(View.GONE);
            mDelViewLine.setVisibility(View.GONE);
            // Once delete is hidden, the copy entry gets a different background drawable in its
            // place.
            mCopyView.setBackgroundResource(R.drawable.selector_of_friend_circle_control_layout_left);
        }
        if (supportListener == null) {
            mSupportView.setVisibility(View.GONE);
            mSupportViewLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.linear_copy_view, R.id.linear_reply_view, R.id.linear_support_view, R.id.linear_del_view})
    public void onClick(View v) {
        // dismiss runs first, so each listener finds the popup already closed.
        dismiss();
        switch (v.getId()) {
            case R.id.linear_copy_view:
                if (copyListener != null) {
                    copyListener.onCopy();
                }
                break;
            case R.id.linear_reply_view:
                if (commentListener != null) {
                    commentListener.onComment();
                }
                break;
            case R.id.linear_support_view:
                if (supportListener != null) {
                    supportListener.refresh();
                }
                break;
            case R.id.linear_del_view:
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                break;
        }
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setCommentListener(CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
