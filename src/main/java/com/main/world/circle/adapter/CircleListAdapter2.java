/*
 * Lists circles with two row kinds: a model reporting isEmpty gets the empty layout and an
 * EmptyViewHolder, and any other item gets the circle row and a CircleViewHolder. The type number
 * from getItemViewType drives both createViewHolder and getLayoutResId. getViewTypeCount must stay
 * at 2 to cover types 0 and 1.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.life.lifetime.adapter.EmptyViewHolder;
import com.main.world.circle.model.CircleModel;
import com.oblefen.androidclient.R;

public class CircleListAdapter2 extends MultiTypeListAdapter<CircleModel> {
    /**
     * Read by CircleViewHolder when a join button is tapped; while null, taps do nothing.
     */
    OnFollowClickListener listener;

    public CircleListAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        CircleModel item = getItem(position);
        // A null item falls through to type 0, the normal circle row.
        if (item != null && item.isEmpty()) {
            return 1;
        }
        return 0;
    }

    @Override
    public ViewHolderBase createViewHolder(View itemView, int viewType) {
        if (viewType == 1) {
            return new EmptyViewHolder(itemView);
        }
        return new CircleViewHolder(this, itemView);
    }


    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == 1) {
            return R.layout.list_empty_layout;
        }
        return R.layout.item_circle_type_right_list;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
