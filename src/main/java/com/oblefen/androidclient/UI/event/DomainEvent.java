/*
 * Wraps a RemoteFile in an event and posts it on the default EventBus, where DomainEvent
 * subscribers receive it.
 */
package com.oblefen.androidclient.UI.event;

import com.oblefen.androidclient.domain.RemoteFile;

import de.greenrobot.event.EventBus;

public class DomainEvent {
    public RemoteFile getDomain() {
        return domain;
    }

    public DomainEvent(RemoteFile domain) {
        this.domain = domain;
    }

    RemoteFile domain;

    public static void post(RemoteFile domain) {
        DomainEvent event  = new DomainEvent(domain);
        EventBus.getDefault().post(event);
    }
}
