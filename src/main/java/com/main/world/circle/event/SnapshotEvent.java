/*
 * Wraps a ResumeSnapModel in a public field. The static post builds an instance around the given
 * snapshot and publishes it through the default EventBus to subscribers of this type.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ResumeSnapModel;
import de.greenrobot.event.EventBus;

public class SnapshotEvent {

    public ResumeSnapModel snapshot;

    public SnapshotEvent(ResumeSnapModel snapshot) {
       this.snapshot=snapshot;
    }

    public static void post(ResumeSnapModel snapshot) {
        EventBus instance = EventBus.getDefault();
        SnapshotEvent event = new SnapshotEvent(snapshot);
        instance.post(event);
    }

}
