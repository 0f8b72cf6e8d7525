/*
 * Starts playback of remote video files through a VideoDownloader that is built on first use. play
 * hands a single file straight over. playFromAdapter first turns every video file in the given
 * list adapter into a MovieItem and stores that list on the application. It then builds an
 * UploadConfig from the label source, the file's category id and the user's sort settings, and
 * submits the chosen file together with that config.
 */
package com.main.disk.file.uidisk.player;

import android.app.Activity;
import android.content.Context;
import android.widget.Adapter;

import com.main.common.utils.FileTypeUtils;
import com.main.disk.file.file.adapter.FileThumbAdapter;
import com.main.disk.file.uidisk.f.LabelProvider;
import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.video.download.VideoDownloader;
import com.main.disk.video.model2.MovieItem;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class PlayerController {
    /**
     * Created on first use by getPlayer and reused after that.
     */
    private VideoDownloader player = null;

    private Context context;

    private LabelProvider source;

    /**
     * source supplies the path, name and hint that go into the playback config.
     */
    public PlayerController(Context context, LabelProvider source) {
        this.context = context;
        this.source = source;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * On the first call context is cast to Activity, and a child activity's parent is used as the
     * downloader's owner. Later calls only refresh the context.
     */
    private VideoDownloader getPlayer() {
        if (player == null) {
            Activity activity = (Activity) context;
            player = new VideoDownloader(activity.getParent() != null ? activity.getParent() : activity);
        }
        // Keeps the downloader pointed at the latest context passed to setContext.
        if (context != null) {
            player.setContext(context);
        }
        return player;
    }

    public void play(RemoteFile file) {
        getPlayer().startDownload(file);
    }

    //从文件列表中播放视频
    public void playFromAdapter(RemoteFile file, Adapter adapter) {
        ArrayList<MovieItem> movies = new ArrayList<>();

        // A FileThumbAdapter's data list is read directly and every non-null entry is cast to
        // RemoteFile. Other adapters go through getItem and skip any item that is not a
        // RemoteFile.
        if (adapter instanceof FileThumbAdapter) {
            FileThumbAdapter fta = (FileThumbAdapter) adapter;
            if (fta.getDataList() != null) {
                for (int i = 0, s = fta.getDataList().size(); i < s; i++) {
                    Object item = fta.getDataList().get(i);
                    if (item == null) {
                        continue;
                    }
                    RemoteFile remoteFile = (RemoteFile) item;

                    // Only entries of type 1 whose display name counts as video become playlist
                    // items. Fields are copied as they stand: quality from play length, note from
                    // thumbnail URL, status from definition and cover from icon; ids with no
                    // RemoteFile source are empty strings. This branch sets no file size.
                    if (remoteFile.getType() == 1 && FileTypeUtils.isVideoFile(remoteFile.getFileNameForDisplay())) {
                        MovieItem movie = new MovieItem();
                        movie.setFileName(remoteFile.getFileNameForDisplay());
                        movie.setMid("");
                        movie.setFileId(remoteFile.getFileId());
                        movie.setEpisodeId("");
                        movie.setQuality(remoteFile.getPlayLong());
                        movie.setEpisodeDesc("");
                        movie.setFileSha1("");
                        movie.setPickCode(remoteFile.getPickCode());
                        movie.setNote(remoteFile.getThumbUrl());
                        movie.setStatus(remoteFile.getDefinition());
                        movie.setCover(remoteFile.getIco());
                        movies.add(movie);
                    }
                }
            }
        } else {

            for (int i = 0, s = adapter.getCount(); i < s; i++) {
                Object item = adapter.getItem(i);
                if (item == null) {
                    continue;
                }
                if (item instanceof RemoteFile) {
                    RemoteFile remoteFile = (RemoteFile) item;

                    // Same mapping as the branch above, plus the file size.
                    if (remoteFile.getType() == 1 && FileTypeUtils.isVideoFile(remoteFile.getFileNameForDisplay())) {
                        MovieItem movie = new MovieItem();
                        movie.setFileName(remoteFile.getFileNameForDisplay());
                        movie.setMid("");
                        movie.setFileId(remoteFile.getFileId());
                        movie.setEpisodeId("");
                        movie.setEpisodeDesc("");
                        movie.setQuality(remoteFile.getPlayLong());
                        movie.setFileSha1("");
                        movie.setPickCode(remoteFile.getPickCode());
                        movie.setNote(remoteFile.getThumbUrl());
                        movie.setStatus(remoteFile.getDefinition());
                        movie.setCover(remoteFile.getIco());
                        movie.setFileSize(remoteFile.getFileSize());
                        movies.add(movie);
                    }
                }
            }
        }
        // Stores the collected list on the application; it may be empty if the adapter holds no
        // videos.
        DiskApplication.getInstance().setMovieItems(movies);

        UploadConfig config = new UploadConfig();

        // Path, name and the file's category id describe the listing the file came from.
        config.mode = this.source.getPath();

        config.url = this.source.getName();

        config.token = file.getCategoryId();

        // Priority is fixed at 4.
        config.priority = 4;

        // Holds the number of videos collected; e.g. a listing with 12 videos among 20 files gives
        // 12.
        config.retryCount = movies.size();

        // Sort field taken from the user's disk settings.
        config.secret = DiskApplication.getInstance().getSettingUtil().getDiskSortKey();

        // The list is asked in the user's disk sort: sort field and ascending flag.
        config.key = "" + DiskApplication.getInstance().getSettingUtil().getDiskSortOrder();

        // Null only when the source name is "0" and its hint is "4"; any other pair, including
        // null values, gives "1", since equals is called on the literal.
        config.encoding = "0".equals(this.source.getName()) && "4".equals(this.source.getHint())?null : "1";

        // A source with no name yields a disabled config, the flag PlaybackManager tests before
        // each further load.
        if (config.url == null){
            config.enabled = false;
        }

        // The chosen file is submitted with the config whether or not it was among the collected
        // videos.
        getPlayer().submitTask(file, config);

    }
}
