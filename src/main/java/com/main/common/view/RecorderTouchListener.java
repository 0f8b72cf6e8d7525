package com.main.common.view;

/**
 * Touch phases of {@link RecorderWaveView}'s record gesture.
 */
public interface RecorderTouchListener {
    /** The finger went down and recording starts. */
    void onStart();

    /** The finger moved out of the view. */
    void onMoveOut();

    /** The finger came back into the view. */
    void onMoveIn();

    /** The finger was lifted; inBounds tells whether it was over the view. */
    void onFinish(boolean inBounds);
}
