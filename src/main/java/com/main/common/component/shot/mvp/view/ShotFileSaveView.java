/*
 * Receives the result of ShotFilePresenter.saveShotFile: success arrives through setRecordParams,
 * failure as a code and message.
 */
package com.main.common.component.shot.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.shot.camera.FileRenameResponse;

public interface ShotFileSaveView extends MvpView {

    void setRecordParams(FileRenameResponse response);

    void onShotFileSaveFail(int code, String msg);

}
