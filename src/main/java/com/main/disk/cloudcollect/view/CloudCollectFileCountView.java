/*
 * Receives the result of a file-count request, with a CollectSummary whether it succeeded or
 * failed.
 */
package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.CollectSummary;

public interface CloudCollectFileCountView extends NewsEditPresenter {
    void onGetFileCountSuccess(CollectSummary response);

    void onGetFileCountFailed(CollectSummary response);
}
