/*
 * List adapter for circles that renders each row either as an empty-state view or as a regular
 * circle row, and lets callers clear one circle's unread count by its gid. getItemViewType,
 * getViewTypeCount, createViewHolder and getLayoutResId must agree on the same two type codes: 1
 * for empty items and 0 for all others.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.life.lifetime.adapter.EmptyViewHolder;
import com.main.world.circle.model.CircleModel;
import com.oblefen.androidclient.R;

import java.util.Iterator;

public class CircleListAdapter extends MultiTypeListAdapter<CircleModel> {
    boolean showEmptyState;
    /**
     * Follow callback set through setListener; it stays null until then.
     */
    CircleFollowListener listener;
    /**
     * The row of the circle notices (gid "-1") when the list holds one; its count is cleared when
     * the notices are read.
     */
    public CircleModel remindCircle;

    public CircleListAdapter(Context context, boolean showEmptyState) {
        super(context);
        this.showEmptyState = showEmptyState;
    }

    @Override
    public int getItemViewType(int position) {
        CircleModel item = getItem(position);
        // A null item falls through to type 0, the regular circle row.
        if (item != null && item.isEmpty()) {
            return 1;
        }

        return 0;
    }

    /**
     * Finds the first row whose gid equals the given one. If that row has a last tweet, the
     * tweet's unread count is zeroed; otherwise the row's unread-topic count is. The break means
     * only the first match changes, and the list is redrawn even when no row matched.
     */
    public void markTweetRead(String gid) {
        if (this.data == null || gid == null) {
            return;
        }

        Iterator iterator = this.data.iterator();

        while (iterator.hasNext()) {
            CircleModel item = (CircleModel) iterator.next();
            if (!gid.equals(item.gid)) {
                continue;
            }

            if (item.lastTweet != null) {
                item.lastTweet.unreadCount = 0;
            } else {
                item.setUnReadTopics(0);
            }

            break;
        }

        this.notifyDataSetChanged();
    }

    public void setListener(CircleFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        if (viewType == 1) {
            return new EmptyViewHolder(itemView);
        } else {
            return new CircleItemHolder(this, itemView);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of codes getItemViewType can return, which are 0 and 1.
        return 2;
    }

    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == 1) {
            return R.layout.list_empty_layout;
        } else {
            return R.layout.activity_my_circle_list_item;
        }
    }


}
