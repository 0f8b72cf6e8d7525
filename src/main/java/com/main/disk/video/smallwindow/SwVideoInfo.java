/*
 * Carries what the small window needs to play one video and hand it back to the full player: the
 * URL, title, file record, position, subtitles and selected index, local path, disk request data
 * and a finished flag. startSmallWindow passes it through the in-memory cache instead of intent
 * extras. Only url, title, file and position appear in toString.
 */
package com.main.disk.video.smallwindow;

import java.io.Serializable;
import java.util.Map;

import com.main.disk.file.uidisk.model.UploadConfig;
import com.main.disk.video.download.VideoFile;

public class SwVideoInfo implements Serializable {
    /**
     * 播放的本地视频地址或在线播放地址
     */
    private String url;
    /**
     * 标题
     */
    private String title;
    /**
     * 播放的档案
     */
    private VideoFile file;
    /**
     * 当前播放位置
     */
    private long position;
    /**
     * 字幕列表
     */
    private Map<Integer, String> subtitles;
    /**
     * 当前选择的字幕
     */
    private int subtitleIndex = -1;
    /**
     * 本地视频
     */
    private String localPath;
    /**
     * 网盘视频需要的数据
     */
    private UploadConfig diskFile;
    /**
     * 是否播放完成
     */
    private boolean finished = false;

    /**
     * When this is false, onStartCommand stops the service before building any window; title,
     * subtitles and the other fields are not checked.
     */
    public boolean isPlayable() {
        return url != null && file != null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoFile getFile() {
        return file;
    }

    public void setFile(VideoFile file) {
        this.file = file;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public Map<Integer, String> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(Map<Integer, String> subtitles) {
        this.subtitles = subtitles;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public UploadConfig getDiskFile() {
        return diskFile;
    }

    public void setDiskFile(UploadConfig diskFile) {
        this.diskFile = diskFile;
    }

    public int getSubtitleIndex() {
        return subtitleIndex;
    }

    /**
     * The index starts at -1, and openFullPlayer passes it to the full player as srtIndex for
     * non-local videos.
     */
    public void setSubtitleIndex(int subtitleIndex) {
        this.subtitleIndex = subtitleIndex;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * A null file yields false, so NetworkReceiver, onDestroy and openFullPlayer treat such a
     * video as remote.
     */
    public boolean isLocal() {
        return file != null && file.isOnline();
    }

    @Override
    public String toString() {
        return "SwVideoInfo{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", file=" + file +
                ", position=" + position +
                '}';
    }
}
