/*
 * Receives a FileListResult on success, or a state code and message on failure.
 */
package com.main.disk.cloudcollect.view;

import com.oblefen.androidclient.domain.FileListResult;

public interface NewsInfoView extends NewsEditPresenter {

    void onGetInfoSuccess(FileListResult result);

    void onGetInfoFailed(int state, String msg);
}
