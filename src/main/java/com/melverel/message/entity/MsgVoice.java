/*
 * Represents a voice clip on a message. Stored columns cover path, duration, size, md5, voice id
 * and the read flag. Playback state (playing, loading, sending, position, progress, auto-play and
 * play url) lives only in memory. When no path is stored, getLocalPath derives one from the voice
 * id under VoiceFileConfig.VOICE_DIR and caches it in path, and isLocal checks whether that file
 * exists on disk.
 */
package com.melverel.message.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.oblefen.androidclient.message.model.VoiceFileConfig;
import com.oblefen.androidclient.utils.Md5Utils;

import java.io.File;
import java.io.Serializable;

@Table(name = "table_name")
public class MsgVoice extends Model implements Serializable {

    @Column(name = "path")
    public String path;

    @Column(name = "duration")
    public int duration;

    @Column(name = "source")
    public String source;

    @Column(name = "mid")
    public String mid;

    @Column(name = "size")
    public long size;

    @Column(name = "md5")
    public String md5;

    @Column(name = "voice_id")
    public String mVoiceId;

    /**
     * Cascading foreign key to the owning message; transient keeps the message out of Java
     * serialization of the clip.
     */
    @Column(name = "msg_voice", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage msg;

    @Column(name = "voice_read")
    public boolean voiceRead;

    private boolean playing;
    private boolean loading;
    private boolean sending;
    private int position;
    private boolean autoPlay;

    private String playUrl;
    private float progress;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public boolean isVoiceRead() {
        return voiceRead;
    }

    /**
     * Takes the read flag as an int: 1 marks the clip read, and any other value, such as 2 or -1,
     * marks it unread.
     */
    public void setVoiceRead(int voiceRead) {
        this.voiceRead = voiceRead == 1;
    }

    public MsgVoice() {
    }

    /**
     * Size and md5 are filled only when a file exists at path; otherwise size stays 0 and md5
     * stays null. path must be non-null, since new File(null) throws NullPointerException.
     */
    public MsgVoice(String path, int duration) {
        this.path = path;
        this.duration = duration;
        final File file = new File(path);
        if (file.exists()) {
            this.size = file.length();
            this.md5 = Md5Utils.getFileMd5(path);
        }

    }

    /**
     * check if the audio file exists in local
     */
    public boolean isLocal() {
        return new File(getLocalPath()).exists();
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Fills an empty or null path from buildDownloadUrl and keeps it, so later calls return the
     * same value; without a voice id the result is null.
     */
    public String getLocalPath() {
        if (path == null || "".equals(path)) {
            path = buildDownloadUrl();
        }
        return path;
    }

    /**
     * Joins VoiceFileConfig.VOICE_DIR with the name that Md5Utils.toFileName derives from
     * mVoiceId, and returns null when mVoiceId is null or empty.
     */
    public String buildDownloadUrl() {
        if (TextUtils.isEmpty(mVoiceId)) {
            return null;
        }
        String suffix = Md5Utils.toFileName(mVoiceId);
        return VoiceFileConfig.VOICE_DIR + suffix;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVoiceId() {
        return mVoiceId;
    }

    public void setVoiceId(String voiceId) {
        this.mVoiceId = voiceId;
    }

    public String getSource() {
        return source;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public String toString() {
        // Leaves out md5, mid, the voice id and all playback state.
        return "MsgVoice[path=" + path + ",duration=" + duration + ",source=" + source + ",size=" + size + ",]";
    }

    /**
     * Copies every stored and playback field except the owning message link, into a new Model
     * object that has not been saved.
     */
    public MsgVoice duplicate() {
        MsgVoice voice = new MsgVoice();
        voice.path = path;
        voice.source = source;
        voice.size = size;
        voice.duration = duration;
        voice.md5 = md5;
        voice.mid = mid;
        voice.mVoiceId = mVoiceId;
        voice.voiceRead = voiceRead;
        voice.playing = playing;
        voice.loading = loading;
        voice.sending = sending;
        voice.progress = progress;
        voice.position = position;
        voice.autoPlay = autoPlay;
        voice.playUrl = playUrl;
        return voice;
    }
}
