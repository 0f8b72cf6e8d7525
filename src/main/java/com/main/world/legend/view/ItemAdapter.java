/*
 * Abstract binder that pairs one view type with a list of items. bindViewHolder looks up the item
 * at a position and hands it, with the holder, to the subclass's bind.
 */
package com.main.world.legend.view;

import java.util.List;

public abstract class ItemAdapter<T extends ListItem> {
    private int viewType;
    private List<T> items;

    public ItemAdapter(int type, List<T> items) {
        this.viewType = type;
        this.items = items;
    }

    public void  bindViewHolder(int position ,ViewHolder viewHolder) {
        // The position must lie inside the list, or List.get throws.
        bind(position, items.get(position),viewHolder);
    }

    public abstract void bind(int position, T item, ViewHolder viewHolder);

    public int getViewType() {
        return viewType;
    }

    public List<T> getItems(){
        return items;
    }
}
