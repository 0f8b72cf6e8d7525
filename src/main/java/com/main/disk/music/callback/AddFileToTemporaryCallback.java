/*
 * Declares hooks for an add-file-to-temporary request: start, end, and finish or fail outcomes
 * that each receive a TopicIdResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.TopicIdResponse;

public interface AddFileToTemporaryCallback extends MusicBaseCallback {

    public void onAddFileToTemporaryStart();

    public void onAddFileToTemporaryEnd();

    public void onAddFileToTemporaryFinish(TopicIdResponse result);

    public void onAddFileToTemporaryFail(TopicIdResponse result);
}
