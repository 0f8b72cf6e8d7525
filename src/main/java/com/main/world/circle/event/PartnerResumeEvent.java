/*
 * Wraps a partner job ResumeModel that is read through getResume. The static post builds an
 * instance around the given resume and sends it on the default EventBus.
 */
package com.main.world.circle.event;

import com.main.partner.job.model.ResumeModel;
import de.greenrobot.event.EventBus;

public class PartnerResumeEvent {

    private ResumeModel resume;

    public PartnerResumeEvent(ResumeModel resume) {
        this.resume = resume;
    }

    public static void post(ResumeModel message) {
        PartnerResumeEvent event = new PartnerResumeEvent(message);
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }

    public ResumeModel getResume() {
        return resume;
    }
}
