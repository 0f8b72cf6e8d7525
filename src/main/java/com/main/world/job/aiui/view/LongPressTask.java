/*
 * Runnable that TalkButton posts with a delay; when it runs, it reports a long press back to that
 * button.
 */
package com.main.world.job.aiui.view;

class LongPressTask implements Runnable {
    final TalkButton talkButton;

    LongPressTask(TalkButton talkButton) {
        this.talkButton = talkButton;
    }

    @Override
    public void run() {
        this.talkButton.notifyLongPress(this.talkButton);
    }
}
