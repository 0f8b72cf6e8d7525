/*
 * Fetches the play URL for one track. When a quality is set, a finished local download at that
 * quality is looked up on an io thread, and if one is found its URL is delivered directly.
 * Otherwise the play-url endpoint is called if the device is connected. Every result, whether from
 * the server, the local download or the no-network path, goes through fillParams, so each carries
 * the topic id, music id and pick code of the request.
 */
package com.main.disk.music.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.NetworkUtils;
import com.main.disk.music.download.DownloadInfo;
import com.main.disk.music.model.MusicSilenceResult;
import com.main.disk.music.util.MusicShareUtils;
import com.main.disk.music.util.MusicTrace;
import com.oblefen.androidclient.R;

import rx.schedulers.Schedulers;

public class MusicPlayUrlRequest extends AsyncResultPresenter<MusicSilenceResult> {
    int quality;
    String pickCode;
    String fileKey;
    String topicId;
    String musicId;

    @Override
    protected MusicSilenceResult errorMessage(int state, String message) {
        return parseNetworkResult(state, message);
    }

    @Override
    protected MusicSilenceResult parseFailure(int state, String message) {
        return parseCacheResult(state, message);
    }

    public MusicPlayUrlRequest(Context context, String pickCode, String fileKey, String topicId, String musicId, int quality) {
        super(context);
        // The base request tries this one up to 3 times.
        retryLimit = 3;
        this.pickCode = pickCode;
        this.fileKey = fileKey;
        this.quality = quality;
        this.topicId = topicId;
        this.musicId = musicId;
        store.put("pickcode", pickCode);
        store.put("topic_id", topicId);
        store.put("music_id", musicId);
        store.put("format", "json");
    }

    protected MusicSilenceResult parseNetworkResult(int state, String message) {
        MusicTrace.logInfo("获取播放地址：" + message);
        MusicSilenceResult response = MusicSilenceResult.parse(message);
        fillParams(response);
        return response;
    }

    protected MusicSilenceResult parseCacheResult(int state, String message) {
        MusicSilenceResult response = new MusicSilenceResult();
        response.setState(false);
        response.setCode(state);
        response.setError(message);
        fillParams(response);
        return response;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.disk.example/android/music/"}) + context.getString(R.string.music_play_url);
    }

    @Override
    public void request(HttpMethod httpMethod) {
        // A quality of 0 skips the local lookup and goes straight to the network check.
        if (quality != 0) {
            loadFromRemote(httpMethod);
        } else {
            loadIfNetworkAvailable(httpMethod);
        }
    }

    private void loadIfNetworkAvailable(HttpMethod httpMethod) {
        boolean isConnected = NetworkUtils.isNetworkConnected(context);
        if (isConnected) {
            super.request(httpMethod);
        } else {
            // Without a connection no request is sent; a failed result is delivered at once
            // instead.
            showNetworkError();
        }
    }

    private void fillParams(MusicSilenceResult response) {
        // The result fields named album, artist and lyric are reused here to carry the topic id,
        // music id and pick code back to the caller.
        response.setAlbum(topicId);
        response.setArtist(musicId);
        response.setLyric(pickCode);
    }

    private void showNetworkError() {
        MusicSilenceResult cachedValue = new MusicSilenceResult();
        cachedValue.setState(false);
        // The no-connection result always uses code -999 and the network error text, with no URL.
        cachedValue.setCode(-999);
        cachedValue.setError(context.getString(R.string.network_exception_message));
        cachedValue.setUrl(null);
        fillParams(cachedValue);
        deliverResult(cachedValue);
    }

    private void loadFromRemote(HttpMethod httpMethod) {
        rx.Observable
                .create((rx.Observable.OnSubscribe<String>) this::readCache)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(url -> onUrlResolved(httpMethod, url),
                        this::logError);
    }

    private void readCache(rx.Subscriber<? super String> subscriber) {
        String url;
        // The lookup uses the current user id with fileKey and quality; only a finished task
        // yields its URL, and anything else emits null.
        DownloadInfo task = MusicShareUtils.resolveDownloadTask(AccountManager2.getUserId(), fileKey, quality);
        if (task != null && task.isFinished()) {
            url = task.getUrl();
        } else {
            url = null;
        }
        // Exactly one value is emitted, null included, followed by completion, so onUrlResolved
        // runs once per lookup.
        subscriber.onNext(url);
        subscriber.onCompleted();
    }

    private void onUrlResolved(HttpMethod httpMethod, String url) {
        // An empty or null URL falls back to the network path, which can still end in the
        // no-connection result.
        if (TextUtils.isEmpty(url)) {
            loadIfNetworkAvailable(httpMethod);
        } else {
            MusicSilenceResult cachedValue;
            cachedValue = new MusicSilenceResult();
            // A local URL is delivered as a successful result without any server call.
            cachedValue.setState(true);
            cachedValue.setUrl(url);
            fillParams(cachedValue);
            deliverResult(cachedValue);
        }
    }

    private void logError(Throwable e) {
        showNetworkError();
    }
}
