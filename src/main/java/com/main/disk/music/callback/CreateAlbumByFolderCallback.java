/*
 * Reports the finish or fail outcome of creating an album by folder, each with TopicInfoData.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.TopicInfoData;

public interface CreateAlbumByFolderCallback extends MusicBaseCallback {
    public void onCreateAlbumByFolderFinish(TopicInfoData topicInfoData);

    public void onCreateAlbumByFolderFail(TopicInfoData topicInfoData);
}
