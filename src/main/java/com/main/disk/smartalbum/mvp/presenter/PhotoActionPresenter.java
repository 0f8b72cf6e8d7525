/*
 * Runs a PhotoActionTask for cloud or local photos and routes its AnalysisStatus result to the
 * attached CloudPhotoListView.
 */
package com.main.disk.smartalbum.mvp.presenter;

import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.shot.api.PhotoActionTask;
import com.main.common.component.shot.mvp.view.CloudPhotoListView;
import com.main.disk.smartalbum.model.AnalysisStatus;

public class PhotoActionPresenter extends Presenter {
    public PhotoActionPresenter() {
    }

    public void loadPhotos(boolean fromCloud) {
        PhotoActionTask task = new PhotoActionTask(getAppContext(), fromCloud);
        task.setCallback(status -> {
            handleResult(status);
        });
        task.start();
    }

    private void handleResult(AnalysisStatus data) {
        CloudPhotoListView view = (CloudPhotoListView) getPresenterAs();
        // A result that arrives after the view is gone is dropped.
        if (view != null) {
            // A true state reports a loaded list, and false reports a changed one.
            if(data.isState())
            {
                view.onCloudPhotoListLoaded(data);
            }
            else {
                view.onCloudPhotoListChanged(data);
            }
        }

    }
}
