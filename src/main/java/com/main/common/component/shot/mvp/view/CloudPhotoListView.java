/*
 * View callbacks that receive an analysis status through separate methods for a loaded list and a
 * changed list.
 */
package com.main.common.component.shot.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.disk.smartalbum.model.AnalysisStatus;

public interface CloudPhotoListView extends MvpView {

    void onCloudPhotoListLoaded(AnalysisStatus status);

    void onCloudPhotoListChanged(AnalysisStatus status);

}
