/*
 * Callbacks for adding a ListView header and for a resume tap with its isDefaultResume flag.
 */
package com.main.world.circle.fragment;

import android.widget.ListView;

import com.main.partner.job.model.ResumeModel;

public interface ResumePositionListener {
    void addHeaderView(ListView listView);



    void onResumePositionChildClick(boolean isDefaultResume, ResumeModel resumeModel);
}
