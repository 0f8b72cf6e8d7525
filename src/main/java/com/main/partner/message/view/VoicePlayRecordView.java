package com.main.partner.message.view;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.entity.MsgVoice;

/**
 * MVP view receiving voice recording and playback events from its presenter.
 */
public interface VoicePlayRecordView extends MvpView {

    /**
     * record activity pause.
     */
    void onRecordActivityPause(MsgVoice voice);

    /**
     * full voice record.
     */
    boolean isFullRecording();

    /**
     * voice record can't author
     */
    void onRecordNoAuthor();

    /**
     * voice record over time.
     */
    void onRecordOverTime();

    /**
     * voice record doing.
     *
     * @param second
     */
    void onRecordDoing(int second);

    /**
     * voice record start.
     *
     * @param filePath
     */
    void onRecordStart(String filePath);

    /**
     * voice record completed
     *
     * @param filePath
     */
    void onRecordCompleted(String filePath, int retryCount);

    /**
     * 播放语音开始
     */
    void onPlayStart(String filePath);

    /**
     * 播放语音出错
     */
    void onPlayError(MediaPlayer mediaPlayer, int what, int extra);

    /**
     * 语音播放进行中
     */
    void onPlayDoing(MsgVoice voice, int second);

    /**
     * 播放语音完成
     */
    boolean onPlayCompleted(MsgVoice voice, String filePath, int retryCount);

    /**
     * 语音录制出错
     */
    void onRecordError(MediaRecorder mediaRecorder, int what, int extra);

    /**
     * 录制语音过程中更新最大音量
     */
    void onRecordUpdateMaxAmplitude(double maxAmps);

    /**
     * 播放语音过程中更新最大音量
     */
    void onPlayUpdateMaxAmplitude(MsgVoice voice, double maxAmps);
}
