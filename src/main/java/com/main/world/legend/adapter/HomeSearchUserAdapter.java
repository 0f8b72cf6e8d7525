/*
 * List adapter for user search results that always uses one row layout and builds its rows with
 * the search row holder. Both append and replace run a de-duplication pass on the shared data list
 * before notifying the view. The selectable switch is stored as personalMode, which the row holder
 * reads to choose its topic text.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.base.ViewHolderBase;
import com.main.world.legend.model.FeedItemModel;
import com.oblefen.androidclient.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class HomeSearchUserAdapter extends HomeStarUserAdapter {
    boolean personalMode;

    public HomeSearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        return new HomeSearchUserAdapter$VH(this, itemView);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.home_serach_user_adapter_layout;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Append items to list end and update the display.
     */
    @Override
    public void appendItems(List<FeedItemModel> items) {
        data.addAll(items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    /**
     * Replace current items and update the display.
     */
    @Override
    public void replaceItems(List<FeedItemModel> items) {
        data.clear();
        data.addAll(items);
        removeDuplicates();
        notifyDataSetChanged();
    }

    @Override
    public void setSelectable(boolean selectMode) {
        // The selectable flag is reused as personal mode; rows bound afterwards read it, and no
        // refresh is triggered here.
        this.personalMode = selectMode;
    }

    /**
     * Keeps the last occurrence of each non-empty text and drops earlier ones; items with empty or
     * null text are never removed. For example texts [a, b, a] scan as index 2 a kept, 1 b kept, 0
     * a duplicate, giving [b, a].
     */
    private void removeDuplicates() {
        if (data == null) {
            return;
        }
        // Find index need to be removed
        Set<String> exists = new HashSet<>(data.size());
        // Indices are collected from highest to lowest, so removing them in that order never
        // shifts an index still waiting to be removed.
        List<Integer> removes = new LinkedList<>();
        for (int i = data.size() - 1; i >= 0; i--) {
            String current = data.get(i).text;
            if (TextUtils.isEmpty(current)) {
                continue;
            }
            if (!exists.contains(current)) {
                exists.add(current);
            } else {
                // The cast to int selects remove by index rather than remove by object, which
                // would look for an Integer element and remove nothing.
                removes.add(i);
            }
        }
        // Remove from list
        for (Integer remove : removes) {
            // Item is from lastItem to firstItem
            data.remove((int) remove);
        }
    }
}
