/*
 * Declares what a player exposes: transport commands, play mode, seeking and progress, speed,
 * status-callback registration, the current track, and starting a given track either at once or by
 * option.
 */
package com.main.disk.music.player;

public interface MusicPlayerController {
    void play();
    void pause();
    void stop();
    void previous();
    void next();
    boolean isPlaying();
    void setPlayMode(int playMode);
    int getPlayMode();
    void seekTo(long milliseconds);
    void setProgress(long milliseconds);
    void addCallback(PlaybackStatusCallback callback);
    MusicPlaybackInfo getCurrentMusic();

    void setSpeed(float speed);

    void playMusic(MusicPlaybackInfo info);

    void playMusicWithOption(MusicPlaybackInfo info, boolean playImmediately);

    float getSpeed();


}
