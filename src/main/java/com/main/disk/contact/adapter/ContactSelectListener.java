/*
 * Callbacks a contact list uses for a plain tap and for a change to a row's selection.
 */
package com.main.disk.contact.adapter;

import com.main.disk.contact.model.SelectableContact;

public interface ContactSelectListener {

    /**
     * 单击某个item的回调
     */
    void onItemClicked(SelectableContact item, int position);

    /**
     * 单选框选中时的回调
     */
    void onItemSelectChanged(SelectableContact item, int position);

}
