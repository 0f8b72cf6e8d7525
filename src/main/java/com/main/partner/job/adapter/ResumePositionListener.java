/*
 * Callback for a tap on a selected resume entry; it receives that entry's ResumeModel.
 */
package com.main.partner.job.adapter;

import com.main.partner.job.model.ResumeModel;

public interface ResumePositionListener {
    void onResumePositionHeaderClick(ResumeModel resumeModel);
}
