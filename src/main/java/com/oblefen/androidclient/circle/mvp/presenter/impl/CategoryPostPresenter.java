package com.oblefen.androidclient.circle.mvp.presenter.impl;

import android.os.Bundle;

import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.oblefen.androidclient.circle.mvp.presenter.MemberPresenter;
import com.oblefen.androidclient.circle.mvp.view.MemberView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Asks the circle server for a circle's info, its post categories, or to follow it, and hands
 * each answer to the MemberView on the main thread. A failed request reaches onRequestException.
 */
public class CategoryPostPresenter implements MemberPresenter {

    private final MemberView view;
    private final CircleDataSourceImpl dataSource;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public CategoryPostPresenter(MemberView view) {
        this.view = view;
        this.dataSource = new CircleDataSourceImpl(view.getActivity());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void getCircleInfo(String gid) {
        request(dataSource.getGroupInfo(gid), view::onGetCircleInfoFinished);
    }

    @Override
    public void getPostCategoryList(String gid) {
        request(dataSource.getCategories(gid), view::onGetPostCategoryListFinished);
    }

    @Override
    public void follow(String gid) {
        request(dataSource.follow(gid, true), result -> view.onFollowFinished(true, result));
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
    }

    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.dismissLoading();
                    onResult.call(result);
                }, error -> {
                    view.dismissLoading();
                    view.onRequestException(error instanceof Exception
                            ? (Exception) error : new Exception(error));
                }));
    }
}
