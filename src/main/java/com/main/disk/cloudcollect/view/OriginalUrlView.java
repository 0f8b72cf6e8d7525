/*
 * Receives the SourceResponse of an original-URL request, on success and on failure alike.
 */
package com.main.disk.cloudcollect.view;

import com.main.disk.cloudcollect.model.SourceResponse;

public interface OriginalUrlView extends NewsEditPresenter {
    void onGetOriginalUrlSuccess(SourceResponse response);

    void onGetOriginalUrlFailed(SourceResponse response);
}
