/*
 * Two-type list of followed circles: items with a non-empty gid render as FollowViewHolder rows,
 * and an item with an empty gid renders as a FootViewHolder total line.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.world.circle.mvp.model.GroupInfo;
import com.oblefen.androidclient.R;

public class FollowAdapter extends MultiTypeListAdapter<GroupInfo> {
    /**
     * Package-visible so FollowViewHolder can forward button clicks to it.
     */
    FollowClickListener listener;

    public FollowAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {

        GroupInfo groupInfo = getItem(position);
        // A null item falls through to type 0.
        if(groupInfo!=null&&TextUtils.isEmpty(groupInfo.getGid())){
            return 1;
        }
        return 0;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new FootViewHolder(this, view);
        }
        return new FollowViewHolder(this, view);
    }

    public void setListener(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_list_foot_layout;
        }
        return R.layout.item_circle_type_right_list;
    }

    /**
     * Matches the two values getItemViewType returns, 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


}
