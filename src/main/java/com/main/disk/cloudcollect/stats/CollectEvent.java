/*
 * Carries a numeric type plus either a message or a news item over the default greenrobot
 * EventBus. The static post methods build and post an instance in one call and leave the other
 * payload field null.
 */
package com.main.disk.cloudcollect.stats;

import com.main.disk.cloudcollect.model.NewsItem;

public class CollectEvent {

    private int type;
    private String message;
    private NewsItem model;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Helper checks exist only for types 1 and 2; posting does not restrict the type value.
     */
    public boolean isTypeTwo(){
        return type == 2;
    }

    public boolean isTypeOne(){
        return type == 1;
    }

    public static void postMessage(int type, String message) {
        CollectEvent mCollectEvent = new CollectEvent();
        mCollectEvent.type = type;
        mCollectEvent.message = message;
        de.greenrobot.event.EventBus.getDefault().post(mCollectEvent);
    }

    public static void postModel(int type, NewsItem model) {
        CollectEvent collectEvent = new CollectEvent();
        collectEvent.type = type;
        collectEvent.model = model;
        de.greenrobot.event.EventBus.getDefault().post(collectEvent);
    }

    public NewsItem getModel(){
        return model;
    }
}
