/*
 * Carries a list of AttachesModel.AttachesItem entries as an event: post stores the given list
 * reference in a new event and sends it through EventBusUtils, and subscribers read it with
 * getItems.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.note.model.AttachesModel;

import java.util.List;

public class AttachesListEvent
{
    private List<AttachesModel.AttachesItem> items;

    public AttachesListEvent(List<AttachesModel.AttachesItem> items)
    {
        this.items = items;
    }

    public static void post(List<AttachesModel.AttachesItem> items)
    {
        EventBusUtils.post(new AttachesListEvent(items));
    }

    public List<AttachesModel.AttachesItem> getItems()
    {
        return items;
    }
}
