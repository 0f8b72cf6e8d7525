/*
 * Callback that ShareReporter calls with the parsed response of a share report.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.BaseResponse;

public interface CompleteCallback {
    void onComplete(BaseResponse model);
}
