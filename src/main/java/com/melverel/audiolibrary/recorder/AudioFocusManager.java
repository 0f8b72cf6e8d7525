/*
 * Wraps the system AudioManager to request and give up music-stream audio focus. It also switches
 * output between loudspeaker and earpiece by changing the audio mode. A keep-focus flag can block
 * giving up focus, and focus changes from the system are only logged.
 */
package com.melverel.audiolibrary.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

/**
 * 管理音频焦点与扬声器模式
 */
public class AudioFocusManager {


    /**
     * While true, abandonFocus returns false without touching the AudioManager.
     */
    private boolean keepFocus;
    protected AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public AudioFocusManager(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The same listener instance is passed to both requestAudioFocus and abandonAudioFocus;
        // AudioManager matches the two calls by that listener.
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.i("AudioLib", "=======onAudioFocusChange=======" + focusChange);
            }
        };
    }

    /**
     * 获取音频的 焦点
     */
    public boolean requestFocus() {
        // Focus is requested for STREAM_MUSIC.
        return audioManager != null //非空
                && (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus( //  返回值1表示成功获取了audio focus
                focusListener
                , AudioManager.STREAM_MUSIC//注册一个监听，监听需要播放音频的stream。也就是说，一旦其他player需要播放音频时，我们会收到通知。
                , AudioManager.AUDIOFOCUS_GAIN
        ));
    }

    /**
     * 放弃音频焦点
     */
    public boolean abandonFocus() {
        return !keepFocus
                && audioManager != null
                && (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(focusListener));//true 失去焦点
    }

    public void setKeepFocus(boolean forceFocus) {
        this.keepFocus = forceFocus;
    }

    /**
     * on 为 true 时切换到扬声器，否则切换到听筒
     */
    public void setSpeakerphone(boolean on) {
        if (audioManager != null) {
            // Each branch acts only when the mode must change. Turning the speaker on from a
            // non-normal mode sets MODE_NORMAL. Turning it off from normal mode moves to a call
            // mode. Repeating either call therefore does nothing.
            if (on) {
                //非正常模式
                if (!isNormalMode()) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                }
            } else {
                //正常模式  把扬声器模式 设为手机模式
                if (isNormalMode()) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) { //安卓版本号小于11，
                        audioManager.setMode(AudioManager.MODE_IN_CALL);
                        audioManager.setSpeakerphoneOn(false);
                    } else { //安卓11+
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        //这个模式 是(11+)API新增的
                        audioManager.setSpeakerphoneOn(false);

                    }
                }
            }
        }
    }


    /**
     * 是否是 正常模式
     */
    public boolean isNormalMode() {
        // Also decides the beep's stream in CompletionListener: normal mode there means
        // loudspeaker.
        return AudioManager.MODE_NORMAL == audioManager.getMode();
    }

    /**
     * 是否插入有线耳机
     */
    public boolean isHeadsetPlugged() {
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public void restoreSpeaker() {
        // Same as setSpeakerphone(true): it leaves a call mode for MODE_NORMAL with the speaker
        // on, and does nothing when already in normal mode.
        setSpeakerphone(true);
    }

}
