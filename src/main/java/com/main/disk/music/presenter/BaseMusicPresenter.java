/*
 * Ties a music presenter to a weakly held callback and owns the Rx subscriptions opened for its
 * requests. create builds a MusicPresenter and attaches the callback. Subclasses register each
 * request through addSubscription, and detach removes the callback and cancels every registered
 * subscription together. After detach a new subscription creates a fresh container, so the
 * presenter can be reused.
 */
package com.main.disk.music.presenter;

import com.main.common.component.base.MVP.WeakPresenterHost;
import com.main.disk.music.callback.MusicBaseCallback;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 音乐管理呈现器基类
 * 公共方法
 */

public abstract class BaseMusicPresenter extends WeakPresenterHost<MusicBaseCallback>
        implements MusicView {
    /**
     * Created lazily on the first addSubscription and set back to null on detach.
     */
    private CompositeSubscription subscriptions;

    public static BaseMusicPresenter create(MusicBaseCallback callback) {
        BaseMusicPresenter presenter = new MusicPresenter();
        presenter.attach(callback);
        return presenter;
    }

    /**
     * Lets callers holding only the MusicView interface detach; null views and views that are not
     * BaseMusicPresenter are ignored.
     */
    public static void detach(MusicView view, MusicBaseCallback callback) {
        if (null == view) {
            return;
        }
        if (view instanceof BaseMusicPresenter) {
            ((BaseMusicPresenter) view).detach(callback);
        }
    }

    @Override
    public void detach(MusicBaseCallback callback) {
        super.detach(callback);
        // 解绑时取消所有未完成的订阅
        if (null != subscriptions) {
            subscriptions.unsubscribe();
            subscriptions.clear();
            subscriptions = null;
        }
    }

    /**
     * Null subscriptions are dropped, so callers can pass a request result without checking it.
     */
    protected void addSubscription(Subscription subscription) {
        if (null == subscription) {
            return;
        }
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
