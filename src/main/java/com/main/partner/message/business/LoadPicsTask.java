/*
 * Task that loads the pictures tied to one message id from the local store. It delivers them
 * through a PicListEvent on the default EventBus instead of a return value; the return value is
 * always null.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.message.event.PicListEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

public class LoadPicsTask extends AsyncPresenter<Object> {
    private String messageId;

    public LoadPicsTask(Context context, String messageId) {
        super(context);
        this.messageId = messageId;
    }

    @Override
    protected Object fetchData() {
        return loadPics();
    }

    protected BaseResponse loadPics() {
        List<MsgPic> pics = MessageDao.getInstance().getPicMessages(messageId);
        // No event is posted when the store returns null, so subscribers waiting for this id hear
        // nothing. An empty list is still posted.
        if (pics != null) {
            PicListEvent event = new PicListEvent();
            event.setLabel(messageId);
            event.setPics(pics);
            EventBus.getDefault().post(event);
        }

        return null;
    }
}
