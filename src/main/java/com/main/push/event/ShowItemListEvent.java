/*
 * Wraps a list of PhraseListResult.ShowItemBean items and posts it through EventBusUtils.
 */
package com.main.push.event;

import com.main.common.utils.EventBusUtils;
import com.main.push.model.PhraseListResult;

import java.util.List;

public class ShowItemListEvent {

    private List<PhraseListResult.ShowItemBean> items;

    public List<PhraseListResult.ShowItemBean> getItems() {
        return items;
    }

    public void setItems(List<PhraseListResult.ShowItemBean> items) {
        this.items = items;
    }

    public static void post(List<PhraseListResult.ShowItemBean> items) {
        ShowItemListEvent event = new ShowItemListEvent();
        // The list reference is stored as given, so later changes the caller makes to that list
        // are visible through getItems.
        event.setItems(items);
        EventBusUtils.post(event);
    }

}
