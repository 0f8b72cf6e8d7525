/*
 * Abstract base that records where a piece of music data came from, and where that source itself
 * came from. From this pair it tells whether the data is a cache hit that began as an automatic
 * load.
 */
package com.main.disk.music.model;

public abstract class MusicSource {
    private com.main.disk.music.presenter.MusicSource mFrom;
    private com.main.disk.music.presenter.MusicSource mOriginFrom;


    public void setSources(com.main.disk.music.presenter.MusicSource from, com.main.disk.music.presenter.MusicSource originFrom) {
        this.mFrom = from;
        this.mOriginFrom = originFrom;
    }

    public com.main.disk.music.presenter.MusicSource getFrom() {
        return mFrom;
    }

    /**
     * True only when the current source is CACHE and the original one is AUTO. Before setSources
     * is called, both are null, so the result is false.
     */
    public boolean isCacheAuto() {
        return mFrom == com.main.disk.music.presenter.MusicSource.CACHE && mOriginFrom == com.main.disk.music.presenter.MusicSource.AUTO;
    }
}
