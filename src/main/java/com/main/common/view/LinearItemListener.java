/*
 * Click and long-click handler for one item of a LinearListView; it forwards both to the list's
 * item listeners with the item's position and adapter id.
 */
package com.main.common.view;

import android.view.View;

//单个选项的监听器
class LinearItemListener implements View.OnClickListener, View.OnLongClickListener
{
    int position;
    /**
     * The view tag captured on long click; when it is non-null, the next click is skipped once and
     * the tag is cleared.
     */
    Object tag;
    final LinearListView owner;

    public LinearItemListener(LinearListView linearListView, int position)
    {
        owner = linearListView;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (tag != null)
        {
            tag = null;
            return;
        }

        if (owner.onItemClickListener != null && owner.adapter != null)
        {
            owner.onItemClickListener.onItemClick(owner, v, position, owner.adapter.getItemId(position));
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        tag = v.getTag();

        if (owner.onItemLongClickListener != null && owner.adapter != null)
        {
            owner.onItemLongClickListener.onItemLongClick(owner, v, position, owner.adapter.getItemId(position));
        }

        // Returning false lets the platform still deliver a click on release, which the tag check
        // in onClick absorbs when the view had a tag.
        return false;
    }

}
