/*
 * Result callbacks for ShotFilePresenter's cloud-only delete: the delete response, or an error
 * code and message.
 */
package com.main.common.component.shot.mvp.view;

import com.main.common.component.shot.camera.DeleteFileResponse;

public interface DelShotFileOnlyCloudView {

    void onDelShotFileOnlyCloudFinish(DeleteFileResponse response);

    void onDelShotFileOnlyCloudFail(int code, String msg);
}
