/*
 * Marker view for the resume list that adds nothing to MvpView.
 */
package com.main.partner.job.view;

import com.main.common.component.base.MVP.MvpView;

public interface ResumeListView extends MvpView {
}
