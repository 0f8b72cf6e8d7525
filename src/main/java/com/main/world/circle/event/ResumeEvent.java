/*
 * Carries one circle-model ResumeModel in a public field.
 */
package com.main.world.circle.event;

import com.main.world.circle.model.ResumeModel;

public class ResumeEvent {

    public ResumeModel resume;

    public ResumeEvent(ResumeModel resume) {
        this.resume = resume;
    }
}
