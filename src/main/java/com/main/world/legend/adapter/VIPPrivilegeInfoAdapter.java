/*
 * Lists CategoryItem entries through the base recycler adapter, wrapping each inflated
 * item_simple_icon_text row in a PrivilegeInfoHolder that also receives this adapter; no
 * empty-state holder is supplied.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.main.life.diary.adapter.BaseRecyclerAdapter;
import com.main.life.diary.adapter.BaseRecyclerAdapter$BaseViewHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.CategoryItem;

public class VIPPrivilegeInfoAdapter extends BaseRecyclerAdapter<CategoryItem> {
    public VIPPrivilegeInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerAdapter$BaseViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public BaseRecyclerAdapter$BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes are not turned into layout
        // params here.
        View view = View.inflate(context, R.layout.item_simple_icon_text, null);
        return new PrivilegeInfoHolder(this, view);
    }
}
