/*
 * List adapter with a single view type: every position reports type 0, inflates
 * list_item_push_notice, and is wrapped in a PushNoticeAdapter$PushNoticeViewHolder that holds
 * this adapter.
 */
package com.main.push.adapter;

import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.oblefen.androidclient.R;

public class PushNoticeAdapter extends MultiTypeListAdapter<Object> {

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, which stays within the one type declared by getViewTypeCount.
        return 0;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        return new PushNoticeAdapter$PushNoticeViewHolder(this, view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.list_item_push_notice;
    }

    protected PushNoticeAdapter() {
        super(null);
    }
}
