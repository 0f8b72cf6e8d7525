/*
 * Lists maple-leaf transactions in one row type, each row rendered by a holder that reads its item
 * back through this adapter. setData either replaces the list or appends a page, depending on the
 * offset passed with it.
 */
package com.main.world.equity.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.world.equity.bean.MapleLeafDetailedModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 枫叶明细适配器
 */
public class MapleLeafDetailedAdapter extends MultiTypeListAdapter<MapleLeafDetailedModel.DetailedBean> {

    public MapleLeafDetailedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Only one row type exists, so this count and getItemViewType must stay in step.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // The viewType is ignored because every row uses the same layout.
        return R.layout.adapter_item_maple_leaf_detailed;
    }

    @Override
    public ViewHolderBase createViewHolder(View view, int viewType) {
        // The holder gets the adapter so it can fetch items and the context at bind time.
        return new MapleLeafNormalViewHolder(this, view);
    }

    /**
     * Offset 0 starts the list afresh; a later offset appends the page after the rows already shown.
     */
    public void setData(int offset, List<MapleLeafDetailedModel.DetailedBean> list) {
        if (offset == 0) {
            replaceItems(list);
        } else {
            addItems(list);
        }
    }
}
