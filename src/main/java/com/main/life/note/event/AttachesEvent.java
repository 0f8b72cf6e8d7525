/*
 * Wraps one AttachesModel in an event object; post builds the wrapper and sends it through
 * EventBusUtils, and subscribers read the model back with getAttachesModel.
 */
package com.main.life.note.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.note.model.AttachesModel;

public class AttachesEvent
{
    private AttachesModel attachesModel;

    public AttachesEvent(AttachesModel attachesModel)
    {
        this.attachesModel = attachesModel;
    }

    public AttachesModel getAttachesModel()
    {
        return attachesModel;
    }

    public static void post(AttachesModel model)
    {
        EventBusUtils.post(new AttachesEvent(model));
    }
}
