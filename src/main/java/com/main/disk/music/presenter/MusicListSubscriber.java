/*
 * Turns the result of a music list request into calls on GetMusicListCallback, which it gets from
 * the presenter when each result arrives. A wrapper whose state is true goes to the finish
 * callback, and any other goes to the fail callback. Errors become a fail wrapper with AUTO
 * sources and a localised message. With no callback attached, nothing is called.
 */
package com.main.disk.music.presenter;

import com.main.disk.music.callback.GetMusicListCallback;
import com.main.disk.music.model.MusicInfoListWrapper;
import com.oblefen.androidclient.R;

import rx.Subscriber;

class MusicListSubscriber extends Subscriber<MusicInfoListWrapper> {

    final MusicPresenter presenter;

    MusicListSubscriber(MusicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The cast requires the attached callback to implement GetMusicListCallback, otherwise
        // ClassCastException is thrown.
        GetMusicListCallback callback = (GetMusicListCallback) presenter.getPresenterAs();
        if (null == callback) {
            return;
        }
        // 出错时构造一个失败结果交给回调
        MusicInfoListWrapper wrapper = new MusicInfoListWrapper();
        wrapper.setState(false);
        wrapper.setSources(MusicSource.AUTO, MusicSource.AUTO);
        wrapper.setMessage(presenter.getAppContext().getString(R.string.data_change_exception_message));
        callback.onGetMusicListFail(wrapper);
    }

    @Override
    public void onNext(MusicInfoListWrapper info) {
        GetMusicListCallback callback = (GetMusicListCallback) presenter.getPresenterAs();
        if (null == callback){
            return;
        }
        if (info.isState()) {
            callback.onGetMusicListFinish(info);
        } else {
            callback.onGetMusicListFail(info);
        }
        // The end callback runs after finish or fail in onNext only; the error path skips it.
        callback.onGetMusicListEnd();
    }
}
