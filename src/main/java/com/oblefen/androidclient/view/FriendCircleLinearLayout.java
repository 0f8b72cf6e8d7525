/*
 * Builds a vertical list of comment rows from a list of reply targets. setList inflates one row
 * per item, puts the item's display text in it and makes a long press open a one-entry copy
 * dialog. setFrienCircleOnItemClick attaches tap handlers only to the rows that already exist, so
 * call it after setList; each setList replaces every row and its handlers. A tap reports the row's
 * index, its item from the shared items field and a screen y value just below the row.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import androidx.appcompat.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.model.CommentListModel;
import com.main.world.dynamic.view.DynamicTextView;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;

public class FriendCircleLinearLayout extends LinearLayout {


    /**
     * Receives the tapped row's index, its reply target and a y coordinate equal to the row's
     * visible top on screen plus its measured height.
     */
    public interface FriendCircleItemClickListener {
        void onItemClick(int position, CommentListModel.CommentReplyTarget model, int y);
    }

    public FriendCircleItemClickListener itemClickListener;

    /**
     * Handlers are bound to the current children only, so rows added by a later setList get no tap
     * handling until this is called again.
     */
    public void setFrienCircleOnItemClick(FriendCircleItemClickListener itemClickListener1) {
        this.itemClickListener = itemClickListener1;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);
                    // The item is looked up from the field by index at tap time, so it reflects
                    // whatever list setList last stored. For example, a row whose visible top is
                    // 400 px and whose measured height is 120 px reports y = 520.
                    itemClickListener.onItemClick(index, items.get(index), rect.top + v.getMeasuredHeight());
                }
            });
        }
    }

    public FriendCircleLinearLayout(Context context) {
        this(context, null);
    }

    public FriendCircleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Holds the caller's list reference, not a copy, and tap handlers read it, so later changes to
     * that list change what a tap reports.
     */
    private ArrayList<CommentListModel.CommentReplyTarget> items;

    public void setList(final ArrayList<CommentListModel.CommentReplyTarget> items) {
        // Clears old rows first so that repeated calls replace the list instead of appending to
        // it.
        removeAllViews();
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final CommentListModel.CommentReplyTarget item = (CommentListModel.CommentReplyTarget) items.get(i);
            // Each row is inflated with no parent, so it is added with the layout's default
            // parameters.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_of_friend_circle_comment_item, null);
            DynamicTextView textView = (DynamicTextView) view.findViewById(R.id.friend_circle_comment_text);
            textView.setFaceSize(36);
            textView.setGifText(item.getDisplayText());
            final int position = i;
            view.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showCopyDialog(item, position);
                    // Returning true consumes the long press, so no regular click is delivered
                    // after the dialog opens.
                    return true;
                }
            });
            addView(view);
        }

    }


    /**
     * Offers a single "copy" entry. The copied value is the item's raw content, not the display
     * text that setList shows.
     */
    public void showCopyDialog(final CommentListModel.CommentReplyTarget item, final int position) {

        CharSequence[] items = new CharSequence[]{getResources().getString(R.string.copy)};
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        switch (position) {
                            case 0:
                                // 复制评论
                                NetworkUtils3.copyText(item.getContent(), getContext());
                                ToastUtils.showResource(getContext(), R.string.copy_succ, 0);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }
}
