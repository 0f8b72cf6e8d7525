/*
 * Removes tracks from an album on the server and can also delete the underlying files. It then
 * updates the local track table and, when files were deleted, posts a list event. The constructor
 * builds every parameter up front, and errorMessage reuses the kept album id, track ids and delete
 * flag to tag the result and to drive the local cleanup.
 */
package com.main.disk.music.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.CommonUtils;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.music.database.MusicListDao;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicStatusResult;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:从专辑中删除歌曲
 */
public class DeleteMusicFromAlbumRequest extends AsyncResultPresenter<MusicStatusResult> {
    private String topicId;
    private List<String> musicIds;
    private MusicInfo musicInfo;
    private boolean deleteFile;

    public DeleteMusicFromAlbumRequest(Context context, String albumId, List<String> musicIds, MusicInfo musicInfo, boolean deleteFile, Map<String,List<String>> musicItemInfo) {
        super(context);
        this.topicId = albumId;
        this.musicIds = musicIds;
        store.put("user_id", AccountManager2.getUserId());
        // For album ids -1 and 2, the track's own topic id is sent instead when track info is
        // given. The topicId field still keeps the id passed in, and an empty resulting id leaves
        // topic_id out.
        if (("-1".equals(albumId) || "2".equals(albumId)) && (musicInfo != null)) {
            albumId = musicInfo.getTopicId();
        }
        if (!TextUtils.isEmpty(albumId)) {
            store.put("topic_id", albumId);
        }
        this.deleteFile = deleteFile;
        // del_file is only sent when true; false is expressed by leaving the parameter out.
        if(deleteFile){
            store.put("del_file",true); //是否从网盘删除
        }
        store.put("music_id", CommonUtils.joinWithComma(musicIds));
        if (musicInfo != null) {
            store.put("file_id", musicInfo.getFileId());
        }

        if(musicItemInfo != null){
            Iterator<Map.Entry<String,List<String>>> iterator = musicItemInfo.entrySet().iterator();
            while (iterator.hasNext()){
                StringBuilder ids = new StringBuilder();
                Map.Entry<String,List<String>> entry = iterator.next();
                List<String> values = entry.getValue();
                // Each map key becomes a parameter whose values are joined with commas and no
                // trailing comma, so a list a, b, c gives a,b,c and an empty list gives an empty
                // value.
                for (int i = 0;i < values.size();i++){
                    ids.append(values.get(i));
                    if(i < values.size() - 1){
                        ids.append(",");
                    }
                }
                store.put(entry.getKey(),ids);
            }
        }
        this.musicInfo = musicInfo;
    }

    @Override
    protected MusicStatusResult errorMessage(int state, String result) {
        MusicTrace.logInfo("从专辑删除音乐成功：" + result);
        MusicStatusResult musicStatusResult = MusicStatusResult.parse(result);
        musicStatusResult.setData(topicId);
        musicStatusResult.setItems(musicIds);
        musicStatusResult.setEnabled(deleteFile);
        //删除歌曲 通知文件列表移除
        if(deleteFile && musicInfo != null){
            ArrayList<RemoteFile> files = new ArrayList<>();
            files.add(new RemoteFile(musicInfo));
            ListEvent.postList(files);
        }

        // The local removal uses the album id passed in, not the substituted topic id sent to the
        // server.
        MusicListDao.getInstance().removeMusics(AccountManager2.getUserId(), topicId, musicIds,deleteFile);

        return musicStatusResult;
    }

    @Override
    protected MusicStatusResult parseFailure(int state, String message) {
        MusicStatusResult statusResponse = new MusicStatusResult();
        statusResponse.setState(false);
        statusResponse.setErrorCode(state);
        statusResponse.setError(message);
        return statusResponse;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_del_from_album);
    }
}
