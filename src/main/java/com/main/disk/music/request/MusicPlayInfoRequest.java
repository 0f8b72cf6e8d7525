/*
 * Gets a track's play URL, using a file cache keyed by the hex form of the pick code. execute
 * first reads the cache; when it holds a non-empty URL, it delivers a success result carrying that
 * URL without any network call. Otherwise the request is sent, and errorMessage writes the
 * returned play URL into the cache under the same key. getLocalPlayUrl supplies that key to both
 * the read and the write, so the two must stay in step.
 */
package com.main.disk.music.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.disk.music.model.MusicDetailResult;
import com.main.disk.music.util.FileCache;
import com.main.disk.music.util.MusicTrace;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.R;

/**
 * 获取播放信息
 */
public class MusicPlayInfoRequest extends AsyncResultPresenter<MusicDetailResult> {

    private String topicId;
    private String musicId;
    private String pickCode;

    /**
     * All three values are kept because errorMessage copies them into the result.
     */
    public MusicPlayInfoRequest(Context context, String topicId, String musicId, String pickCode) {
        super(context);
        this.topicId = topicId;
        this.musicId = musicId;
        this.pickCode = pickCode;
        store.put("pickcode", pickCode);
        store.put("format", "json");
        store.put("music_id", musicId);
        store.put("topic_id", topicId);
    }

    @Override
    protected MusicDetailResult errorMessage(int state, String result) {
        MusicTrace.logInfo("音乐播放详情：" + result);
        MusicDetailResult response = MusicDetailResult.parse(result);
        // The topic id, music id and pick code are copied into the result through setSongId,
        // setSongUrl and setTitle, and the value returned by the cache write is stored through
        // setAlbumPic.
        response.setSongId(topicId);
        response.setSongUrl(musicId);
        response.setTitle(pickCode);
        String cache = FileCache.writeFile(getLocalPlayUrl(), response.getPlayUrl());
        response.setAlbumPic(cache);
        return response;
    }

    @Override
    protected MusicDetailResult parseFailure(int state, String message) {
        MusicDetailResult musicInfo = new MusicDetailResult();
        musicInfo.setState(false);
        musicInfo.setErrorCode(state);
        musicInfo.setError(message);
        return musicInfo;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/music/"}) + context.getString(R.string.music_detail_play_info);
    }

    // 有本地缓存的播放地址时直接返回，否则请求网络
    @Override
    public void execute(final HttpMethod callback) {
        // A cache hit yields a result with state true and no field set other than the play URL.
        String playUrl = FileCache.readFile(getLocalPlayUrl());
        if (!TextUtils.isEmpty(playUrl)) {
            MusicDetailResult musicInfo = new MusicDetailResult();
            musicInfo.setState(true);
            musicInfo.setPlayUrl(playUrl);
            deliverResult(musicInfo);
        } else {
            super.execute(callback);
        }
    }

    private String getLocalPlayUrl() {
        String fileName = DigestUtils.toHexString(this.pickCode);
        return fileName;
    }
}
