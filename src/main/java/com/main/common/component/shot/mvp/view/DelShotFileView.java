/*
 * Callbacks that ShotFilePresenter calls after a delete: the response when its state is true,
 * otherwise the code and message.
 */
package com.main.common.component.shot.mvp.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.shot.camera.DeleteFileResponse;

public interface DelShotFileView extends MvpView {
    void onDelShotFileFinish(DeleteFileResponse response);

    void onDelShotFileFail(int code, String msg);
}
