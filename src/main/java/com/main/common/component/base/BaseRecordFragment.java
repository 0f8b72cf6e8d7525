package com.main.common.component.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.main.partner.message.view.InterceptLongClickRelativeLayout;
import com.melverel.audiolibrary.AudioControl;
import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.recorder.AudioOperation;
import com.melverel.audiolibrary.recorder.DefaultAudioListener;
import com.melverel.audiolibrary.view.RecordEventListener;
import com.melverel.audiolibrary.view.ReplyRecordStartButton;
import com.melverel.audiolibrary.view.ResultListener;
import com.melverel.audiolibrary.view.VoiceOptions;

/**
 * Base of the fragments that record or play voice notes: they get the recorder's result through
 * {@link ResultListener}, loading indicators, and keep their content above the soft keyboard the
 * recorder's text input brings up.
 */
public abstract class BaseRecordFragment extends BaseFragment implements ResultListener {

    private int keyboardPadding;
    /** The recorder and player of the voice notes, made on first use. */
    private AudioControl recordAudioManager;
    /** endValue is the longest recording in seconds. */
    private VoiceOptions recordParams;
    private boolean recording;
    /** The finger slid off to cancel: the recording is dropped when it stops. */
    private boolean recordCancelled;

    /**
     * The voice-note recorder/player; a finished recording reaches {@link #onResult} (as a source
     * that plays at once), a cancelled one is dropped.
     */
    protected AudioControl getRecordAudioManager() {
        if (recordAudioManager == null && getActivity() != null) {
            recordAudioManager = new AudioControl(getActivity(), new DefaultAudioListener() {
                @Override
                public void onProgress(AudioOperation operation, int milliseconds, String formatTime, float percent) {
                    if (operation == AudioOperation.RECORD && recordParams != null && recordParams.endValue > 0
                            && milliseconds >= recordParams.endValue * 1000) {
                        stopRecording(false);
                    }
                }

                @Override
                public void onStop2(AudioOperation operation, boolean playCompleted, String filePath, int milliseconds) {
                    if (operation == AudioOperation.RECORD && !recordCancelled && !TextUtils.isEmpty(filePath)) {
                        onResult(AudioSource.createWithAutoPlay(filePath, true, Math.round(milliseconds / 1000.0F)), true, false);
                    }
                }
            });
        }
        return recordAudioManager;
    }

    /** The recording's options; endValue is its longest length in seconds. */
    protected void setRecordParams(VoiceOptions options) {
        this.recordParams = options;
    }

    /**
     * The press-to-record button: a long press records, releasing it (or sliding up to send)
     * finishes the recording, sliding off to the left cancels it.
     */
    protected void bindRecordButton(ReplyRecordStartButton button) {
        button.setRecordMode(true);
        button.setListener(new RecordEventListener() {
            @Override
            public void onRecordStart() {
                startRecording();
            }

            @Override
            public void onRecordOver() {
                stopRecording(true);
            }

            @Override
            public void onRecordSendTouchIn(boolean start) {
            }

            @Override
            public void onRecordSend() {
                stopRecording(false);
            }

            @Override
            public void onRecordUp() {
                stopRecording(false);
            }

            @Override
            public void onRecordClick() {
            }
        });
    }

    /** The bar around the record button: lifting the finger anywhere over it ends the recording. */
    protected void bindFullRecordView(InterceptLongClickRelativeLayout layout) {
        layout.setDeliverTouchListener((event, view, able) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                stopRecording(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (recordAudioManager != null) {
            recordAudioManager.release2();
            recordAudioManager = null;
        }
        super.onDestroy();
    }

    private void startRecording() {
        AudioControl recorder = getRecordAudioManager();
        if (recorder == null || recording) {
            return;
        }
        recording = true;
        recordCancelled = false;
        recorder.switchMode(AudioOperation.RECORD).playVoiceFile();
    }

    private void stopRecording(boolean cancel) {
        if (!recording || recordAudioManager == null) {
            return;
        }
        recording = false;
        recordCancelled = cancel;
        recordAudioManager.stop(false, false);
    }

    /** The fragment's loading indicator; subclasses may show another one. */
    protected void showLoading6() {
        showLoading();
    }

    protected void hideLoading6() {
        hideLoading();
    }

    /** The host screen's progress indicator, or the fragment's own outside a BaseActivity. */
    public void showProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressLoading();
        } else {
            showLoading();
        }
    }

    public void hideProgressLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * The soft keyboard of the recorder's input opened (height in pixels) or closed: the content
     * is padded by that height, so nothing stays hidden under the keyboard.
     */
    protected void onRecordSoftChange2(boolean shown, int height) {
        View root = getView();
        if (root == null) {
            return;
        }
        int padding = shown ? height : 0;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(),
                root.getPaddingBottom() - keyboardPadding + padding);
        keyboardPadding = padding;
    }
}
