/*
 * Extends MessageBean with a success flag, an optional news item and a text. Two static helpers
 * build instances and post them on the default greenrobot EventBus.
 */
package com.main.disk.cloudcollect.stats;

import com.main.disk.cloudcollect.model.NewsItem;
import com.main.world.message.event.MessageBean;

public class CollectMessage extends MessageBean {
    public boolean success;
    public NewsItem model;
    /**
     * Has package-private access; code outside the package reaches it through getText and setText.
     */
    String text;

    public CollectMessage(boolean success) {
        super();
        this.success = success;
    }

    public static void postText(String text) {
        CollectMessage eventTag = new CollectMessage(true);
        eventTag.setText(text);
        de.greenrobot.event.EventBus.getDefault().post(eventTag);
    }

    /**
     * Both helpers construct with success true, so the later setSuccess(true) call leaves the flag
     * unchanged.
     */
    public static void postModelText(NewsItem model,String text) {
        CollectMessage eventTag = new CollectMessage(true);
        eventTag.setModel(model);
        eventTag.setText(text);
        eventTag.setSuccess(true);
        de.greenrobot.event.EventBus.getDefault().post(eventTag);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setModel(NewsItem model) {
        this.model = model;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
