/*
 * Forwards start, stop and cancel to the inherited speech session.
 */
package com.main.world.job.aiui.presenter;

public class AiuiSpeechPresenter extends AiuiPresenter {
    private final String tag = getClass().getSimpleName();
    private boolean active = false;

    public AiuiSpeechPresenter(AiuiSessionCallback view) {
        super(view);
    }

    public void startSpeech() {
        engine.start();
    }

    public void stopSpeech() {
        engine.stop();
    }

    public void cancelSpeech() {
        engine.cancel();
    }

    @Override
    public void detachView() {
        // Clears the view first, then releases the session; engine keeps pointing at the released
        // session.
        super.detachView();
        if (engine != null) {
            engine.release();
        }
    }

}
