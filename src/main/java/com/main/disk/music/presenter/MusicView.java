/*
 * Declares one interface that mixes request methods with notification methods. The requests load
 * albums, lists, details and counts, or edit albums, favourites and temporary albums. The
 * notifications are the on-prefixed methods, most of them keyed by a sha1 string.
 * BaseMusicPresenter implements it, and BaseMusicPresenter.detach acts only when the given view is
 * a BaseMusicPresenter, so other implementations are never detached through that path. Request
 * results reach the view through subscribers such as MusicListSubscriber and
 * MusicAlbumListSubscriber, which cast the attached callback to the interface of the request's
 * kind.
 */
package com.main.disk.music.presenter;

import com.main.disk.music.model.MusicInfo;

import java.util.List;
import java.util.Map;

/**
 * Requests of the music presenter (MusicPresenter); each reports to the callback of its kind that
 * the attached view implements.
 */
public interface MusicView {

    void onCountChanged(int count);

    void getMusicAlbumList(String category, MusicSource source);

    void loadMusicList(String category, MusicSource source, int count);

    void renameAlbum(String category, String name);

    void onRangeChanged(String sha1, String name, int start, int size);

    void onMessage(String message);

    void starAlbum(String topic, int starType);

    void onPageProgress(String sha1, int page, int progress);

    void getMusicDetailPlayInfo(String category, String musicFileId, String pickCode);

    void onMusicUpdated(String oldSha1, String newSha1, String dir, String path, int total);

    void addMusicFileToAlbum(String category, List<String> musicFileId);

    void deleteMusicFromAlbum(String category, List<String> musicIds, MusicInfo newMusicInfo, boolean needDeleteCache);

    void onMapLoaded(String sha1, Map<String, List<String>> mapping, List<String> list);

    void favMusic(String musicId, boolean isFavMusic);

    void getMusicCount();

    void addMusicAlbum(String category);

    void onItemsLoaded(String sha1, List<String> paths);

    void saveTemporaryAlbum(String topic, String topicName);

    void deleteAlbum(String category);

    void onMoved(String sha1, String toSha1);

    void addFileToTemporary(String category);

    void onFailed(String sha1);

    void getMusicDetail(String pickCode);

    void onMusicLoadStart();
}
