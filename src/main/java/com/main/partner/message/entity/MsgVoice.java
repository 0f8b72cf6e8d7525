/*
 * Holds one voice clip. Columns such as path, duration, size, md5, mid and voice id are stored
 * through ActiveAndroid, while fields without @Column track playback, download, upload and
 * transcription state in memory only. The two-argument constructor measures a recorded file.
 * getPath falls back to a file under the voice directory named from the voice id, and copy
 * duplicates the clip. The row is deleted together with its linked BaseMessage.
 */
package com.main.partner.message.entity;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.main.common.utils.FileHashUtils;
import com.main.partner.message.audio.AudioMediaControl;

import java.io.File;
import java.io.Serializable;

@Table(name = "table_name")
public class MsgVoice extends Model implements Serializable {
    @Column(name = "path")
    public String path;
    @Column(name = "source")
    public String source;
    @Column(name = "duration")
    public int duration;
    @Column(name = "size")
    public long size;
    @Column(name = "md5")
    public String md5;
    @Column(name = "mid")
    public String mid;
    @Column(name = "voice_id")
    public String mVoiceId;
    @Column(name = "voice_read")
    public boolean voiceRead;
    @Column(name = "voice_content")
    public String content;
    /**
     * This field and the other non-column fields below are not stored, so they hold their default
     * values whenever the clip is loaded from the database.
     */
    private String tag;
    private int sendStatus;
    private boolean downloaded;//是否下载
    private float progress;//进度
    private boolean played;//是否播放过
    private boolean playing;//是否正在播放
    private boolean sending;//是否在发送中
    private boolean uploaded;//是否上传
    private int retryCount;  // 重试次数
    private boolean looping; //是否循环
    private String extra;
    // 语音转文字状态：0 未转换，1 转换中，2 已展开文字
    private int textState;
    
    @Column(name = "msg_voice", onDelete = Column.ForeignKeyAction.CASCADE)
    public transient BaseMessage msg;

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isPlayed() {
        return played;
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

    public void setVoiceRead(int read) {
        // Only 1 marks the clip read; 0, 2 or any other value gives false.
        this.voiceRead = (read == 1) ? true : false;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public MsgVoice() {
    }

    public MsgVoice(String path, int duration) {
        this.path = path;
        this.duration = duration;
        // When no file exists at the path, size stays 0 and md5 stays null, and no error is
        // raised.
        File f = new File(path);
        if (f.exists()) {
            this.size = f.length();
            this.md5 = FileHashUtils.computeMd5(path);
        }
    }



    public boolean isLocalFileExists() {
        // Needs a path or a voice id, because getPath returns null otherwise and new File throws
        // NullPointerException on a null path.
        File f = new File(this.getPath());
        return f.exists();
    }

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        // A null or empty path is replaced by the default and cached, so later calls keep it even
        // if the voice id changes. With no voice id the path stays null, and the fallback is tried
        // again on the next call.
        if (path == null || "".equals(path)) {
            path = getDefaultPath();
        }
        return path;
    }

    public String getDefaultPath() {
        if (!TextUtils.isEmpty(mVoiceId)) {
            // Joins voiceDirectory with the file name FileHashUtils derives from the voice id.
            return AudioMediaControl.voiceDirectory + FileHashUtils.getFileNameById(mVoiceId);
        }
        return null;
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

    public void setVoiceId(String mVoiceId) {
        this.mVoiceId = mVoiceId;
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

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getTextState() {
        return textState;
    }

    public void setTextState(int textState) {
        this.textState = textState;
    }

    public String getExtra() {
        return extra;
    }

    private boolean showText;
    private int volume;
    private boolean downloading;

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    @Override
    public String toString() {
        // Lists only path, duration, source and size.
        return "MsgVoice[path=" + path + ",duration=" + duration + ",source=" + source + ",size=" + size + ",]";
    }

    public MsgVoice copy() {
        // Builds a fresh, unsaved model. It copies the stored fields except content, plus played,
        // uploaded, sending, progress, retryCount, looping and extra. tag, sendStatus, downloaded,
        // downloading, playing, showText, textState, volume, fromSelf and the message link keep
        // their defaults.
        MsgVoice voice = new MsgVoice();
        voice.path = path;
        voice.source = source;
        voice.size = size;
        voice.duration = duration;
        voice.md5 = md5;
        voice.mid = mid;
        voice.mVoiceId = mVoiceId;
        voice.voiceRead = voiceRead;
        voice.played = played;
        voice.uploaded = uploaded;
        voice.sending = sending;
        voice.progress = progress;
        voice.retryCount = retryCount;
        voice.looping = looping;
        voice.extra = extra;
        return voice;
    }

    private boolean fromSelf;

    public boolean isFromSelf() {
        return fromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }
}
