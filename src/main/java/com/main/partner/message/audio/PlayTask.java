/*
 * Deferred playback request that carries the file path and flags taken when
 * AudioPlayer.playDelayed posted it.
 */
package com.main.partner.message.audio;

class PlayTask implements Runnable {

    final AudioPlayer player;
    private String path;
    private boolean isRecordPlayback;
    private boolean isSpeaker;
    private boolean isSensor;

    public PlayTask(AudioPlayer audioPlayer, String path, boolean isRecordPlayback,
                    boolean isSpeaker, boolean isSensor) {

        this.player = audioPlayer;
        this.path = path;
        this.isSpeaker = isSpeaker;
        this.isRecordPlayback = isRecordPlayback;
        this.isSensor = isSensor;
    }

    @Override
    public void run(){
        // Progress is saved before stopPlayback, which stops the player and, for requests that are
        // not from the sensor, resets the position to 0.
        player.restoreProgress2();
        player.stopPlayback(isSensor);
        player.playFile(path, isRecordPlayback, isSpeaker, isSensor);
    }
}
