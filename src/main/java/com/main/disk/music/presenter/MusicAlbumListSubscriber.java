/*
 * Turns the result of an album list request into calls on GetMusicAlbumListCallback, which it gets
 * from the presenter at the moment each result arrives. A response whose state is true goes to the
 * finish callback, and any other goes to the fail callback. Errors are turned into a fail response
 * with AUTO sources and a localised message. If the presenter has no callback, both paths return
 * without doing anything.
 */
package com.main.disk.music.presenter;

import com.main.disk.music.callback.GetMusicAlbumListCallback;
import com.main.disk.music.model.MusicCategoryListResponse;
import com.oblefen.androidclient.R;

import rx.Subscriber;

class MusicAlbumListSubscriber extends Subscriber<MusicCategoryListResponse> {

    final MusicPresenter presenter;

    MusicAlbumListSubscriber(MusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The cast assumes the attached callback implements GetMusicAlbumListCallback; any other
        // type throws ClassCastException.
        GetMusicAlbumListCallback callback = (GetMusicAlbumListCallback) presenter.getPresenterAs();
        if (null == callback) {
            return;
        }
        // 出错时构造一个失败结果交给回调
        MusicCategoryListResponse response = new MusicCategoryListResponse();
        response.setState(false);
        response.setSources(MusicSource.AUTO, MusicSource.AUTO);
        response.setError(presenter.getAppContext().getString(R.string.data_change_exception_message));
        callback.onGetMusicAlbumListFail(response);
    }

    @Override
    public void onNext(MusicCategoryListResponse info) {
        GetMusicAlbumListCallback callback = (GetMusicAlbumListCallback) presenter.getPresenterAs();
        if (null == callback){
            return;
        }
        // The end callback fires before finish or fail, the reverse of MusicListSubscriber; the
        // error path never calls it.
        callback.onGetMusicAlbumListEnd();
        if (info.isState()) {
            callback.onGetMusicAlbumListFinish(info);
        } else {
            callback.onGetMusicAlbumListFail(info);
        }
    }
}
