/*
 * Pairs a partner ResumeModel with a tag string, read through getResume and getTag. The static
 * post constructs the pair and publishes it on the default EventBus, so subscribers receive both
 * together.
 */
package com.main.world.circle.event;

import com.main.partner.job.model.ResumeModel;
import de.greenrobot.event.EventBus;

public class ResumeTagEvent {


    private ResumeModel resume;
    private String tag;

    public ResumeTagEvent(ResumeModel resume, String tag) {
        this.resume=resume;
        this.tag=tag;
    }

    public static void post(ResumeModel resume, String tag) {
        ResumeTagEvent event = new ResumeTagEvent(resume,tag);
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }

    public String getTag() {
        return tag;
    }

    public ResumeModel getResume() {
        return resume;
    }
}
