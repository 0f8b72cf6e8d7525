/*
 * View callbacks that receive an analysis progress model on success, or an integer code and result
 * text on failure.
 */
package com.main.common.component.shot.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.disk.smartalbum.model.AnalysisProgressModel;

public interface ClearPhotoListView extends MvpView {

    void onClearPhotoListViewListFinish(AnalysisProgressModel progressModel);

    void onClearPhotoListViewListFail(int code, String result);

}
