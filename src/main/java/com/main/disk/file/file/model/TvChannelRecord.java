/*
 * Reads TV channel flags for FileSortSettingsModel: three record flags from tv_channels_record and
 * five channel flags from prav_tv_channels_1. Each flag is true only when its value is 1.
 */
package com.main.disk.file.file.model;

import org.json.JSONObject;

public class TvChannelRecord {
    private boolean musicRecord;
    private boolean fileChannel;
    private boolean recentRecord;
    private boolean collectRecord;
    private boolean musicChannel;
    private boolean recentChannel;
    private boolean photoChannel;
    private boolean collectChannel;
    /**
     * Set once by the constructor. The owning settings model passes itself.
     */
    final FileSortSettingsModel owner;

    public TvChannelRecord(FileSortSettingsModel owner) {
        this.owner = owner;
    }

    /**
     * Returns this, so the caller can construct and parse in one expression. A null object, or a
     * missing sub-object, leaves its flags false on a new record.
     */
    public TvChannelRecord parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject jsonRecord = jsonObject.optJSONObject("tv_channels_record");
            // The record and channel objects are read separately, so either one can be missing
            // without affecting the other's flags.
            if (jsonRecord != null) {
                musicRecord = jsonRecord.optInt("music") == 1;
                recentRecord = jsonRecord.optInt("recent") == 1;
                collectRecord = jsonRecord.optInt("collect") == 1;
            }
            JSONObject jsonChannel = jsonObject.optJSONObject("prav_tv_channels_1");
            if (jsonChannel != null) {
                fileChannel = jsonChannel.optInt("file") == 1;
                musicChannel = jsonChannel.optInt("music") == 1;
                recentChannel = jsonChannel.optInt("recent") == 1;
                photoChannel = jsonChannel.optInt("photo") == 1;
                collectChannel = jsonChannel.optInt("collect") == 1;
            }
        }
        return this;
    }
}
