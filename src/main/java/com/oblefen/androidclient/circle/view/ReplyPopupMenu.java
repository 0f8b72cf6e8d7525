/*
 * A popup strip of up to four actions (copy, reply, support, delete) shown beside an anchor view.
 * The constructor inflates the layout, binds its views through ButterKnife and fixes the window at
 * 280 by 44 dp on a transparent background. showAtView hides the delete and support items whose
 * listener is null at that moment, so listeners should be in place before it is called. A tap
 * closes the window and then forwards to the matching listener, if one is set.
 */
package com.oblefen.androidclient.circle.view;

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

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils3;

public class ReplyPopupMenu extends PopupWindow {

    /**
     * Each listener is optional. A null one makes onClick skip that action, and for delete and
     * support it also hides the item in showAtView.
     */
    CopyListener copyListener;
    ReplyListener replyListener;
    DeleteListener deleteListener;
    SupportListener supportListener;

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

    public ReplyPopupMenu(final Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_reply_menu, null);
        // Fills the @BindView fields from the inflated view. updateItemVisibility and onClick
        // dereference those fields, so this has to run before the popup is shown.
        ButterKnife.bind(this, view);
        setContentView(view);
        int width = NetworkUtils3.dp2px(context, 280.0F);
        int height = NetworkUtils3.dp2px(context, 44.0F);

        setWidth(width);
        setHeight(height);

        setTouchable(true);
        setFocusable(true);

        // A fully transparent background, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Translucent);
    }


    /**
     * Places the popup 35 dp in from the screen's right edge and centres it vertically on the
     * anchor: y is the anchor's global top plus half its height, minus half the popup height. For
     * example, an anchor at top 400 px and 100 px tall, with a 132 px popup, gives y = 400 + 50 -
     * 66 = 384.
     */
    public void showAtView(View anchorView) {
        int xOff = NetworkUtils3.dp2px(getContentView().getContext(), 35);
        int yOff = NetworkUtils3.dp2px(getContentView().getContext(), -33 - 12);
        // Runs just before showing, so the hidden items match the listeners set at this moment.
        updateItemVisibility();
        Rect r = new Rect();
        anchorView.getGlobalVisibleRect(r);
        int y = r.top + r.height() / 2 - getHeight() / 2;
        showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, xOff, y);
    }

    /**
     * Only hides items and never makes them visible again. When delete is missing, the copy item's
     * background is also swapped to the left-edge selector drawable.
     */
    private void updateItemVisibility() {
        if (null == deleteListener) {
            mDelView.setVisibility(View.GONE);
            mDelViewLine.setVisibility(View.GONE);
            mCopyView.setBackgroundResource(R.drawable.selector_of_friend_circle_control_layout_left);
        }
        if (null == supportListener) {
            mSupportView.setVisibility(View.GONE);
            mSupportViewLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.linear_del_view, R.id.linear_copy_view,
            R.id.linear_support_view, R.id.linear_reply_view})
    public void onClick(View v) {
        // The popup closes on every tap, even when the matching listener is null.
        dismiss();
        switch (v.getId()) {
            case R.id.linear_support_view:
                if (null != supportListener) {
                    supportListener.onSupport();
                }
                break;
            case R.id.linear_copy_view:
                if (null != copyListener) {
                    copyListener.onCopy();
                }
                break;
            case R.id.linear_reply_view:
                if (null != replyListener) {
                    replyListener.onReply();
                }
                break;
            case R.id.linear_del_view:
                if (null != deleteListener) {
                    deleteListener.onDelete();
                }
                break;
        }
    }

    public void setCopyListener(CopyListener listener) {
        this.copyListener = listener;
    }

    public void setReplyListener(ReplyListener listener) {
        this.replyListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface SupportListener {
        void onSupport();
    }
    public interface CopyListener {
        void onCopy();
    }

    public interface ReplyListener {
        void onReply();
    }
    public interface DeleteListener {
        void onDelete();
    }

}
