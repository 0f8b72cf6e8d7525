package com.oblefen.androidclient.UI.event;

import de.greenrobot.event.EventBus;

/**
 * Posts the file tab's position and topic through the default EventBus, with the object that
 * asked for it.
 */
public class FileTopicEvent {
    public int getPosition() {
        return position;
    }

    public String getTopic() {
        return topic;
    }

    public Object getSender() {
        return sender;
    }

    public FileTopicEvent(int position, String topic, Object sender) {
        this.position = position;
        this.topic = topic;
        this.sender = sender;
    }

    int position;
    String topic;
    Object sender;

    public static void post(int position, String topic, Object sender) {
        FileTopicEvent event = new FileTopicEvent(position, topic, sender);
        EventBus.getDefault().post(event);
    }
}
