package com.main.disk.video.model;

import org.json.JSONObject;

import com.main.disk.file.uidisk.model.FileListResult;

/**
 * 视频相关设置
 */
public class VideoSettingsResponse extends FileListResult {
    /**
     * Video settings parsed from the "data" object.
     */
    public boolean progressBar;
    public int playMode;
    public double playSpeed;
    //默认显示封面
    public int albumCover = 1;


    @Override
    public void parseHeader(JSONObject json) {
        super.parseHeader(json);
        if (null == json) {
            return;
        }
        JSONObject jsonObject = json.optJSONObject("data");
        if (null != jsonObject) {
            progressBar = jsonObject.optInt("video_progress_bar") == 1;
            playMode = jsonObject.optInt("video_play_mode");
            // A missing "play_speed" gives NaN, because optDouble returns NaN when the key is
            // absent.
            playSpeed = jsonObject.optDouble("play_speed");
            albumCover = jsonObject.optInt("album_cover");
        }
    }

    /** Error number of a failed request (the HTTP status when no reply could be read). */
    private int errno;

    /** Reads the reply: its "state", "error" and the data below. */
    public void parse(JSONObject json) {
        parseHeader(json);
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /** Whether the reply's "state" was true. */
    public boolean isSuccess() {
        return isState();
    }
}
