/*
 * Carries either a name with a list of partner ResumeModel entries, or a lone boolean flag,
 * depending on which constructor is used. Each static post overload builds the matching form and
 * sends it on the default EventBus.
 */
package com.main.world.circle.event;

import com.main.partner.job.model.ResumeModel;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ResumeListEvent {

    private String name;
    private ArrayList<ResumeModel> resumes;
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public ResumeListEvent(String name, ArrayList<ResumeModel> resumes) {
        this.name = name;
        this.resumes=resumes;
    }

    /**
     * Leaves name and resumes null here; the list constructor instead leaves flag false.
     */
    public ResumeListEvent(boolean flag) {
        this.flag=flag;
    }

    public static void post(boolean message) {
        ResumeListEvent event = new ResumeListEvent(message);
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }


    public String getName() {
        return name;
    }

    public ArrayList<ResumeModel> getResumes() {
        return resumes;
    }

    /**
     * Subscribers receive the caller's list reference, not a copy.
     */
    public static void post(String name, ArrayList<ResumeModel> resumes) {
        ResumeListEvent event = new ResumeListEvent(name,resumes);
        EventBus instance = EventBus.getDefault();
        instance.post(event);
    }

}
