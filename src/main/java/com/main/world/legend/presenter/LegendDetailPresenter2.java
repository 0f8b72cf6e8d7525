/*
 * Presenter for a TopicListView that loads profile, page and header data, submits ban and removal
 * requests, and merges three profile requests into a list of sections. Each result handler first
 * checks for an attached view, then uses the model's state flag to pick an add, update, clear or
 * message call on the view. loadDetail and loadCombined explicitly subscribe on the io scheduler
 * and observe on the Android main thread. The other requests rely on whatever scheduling
 * LegendApi's observables carry. Failed submit and delete requests become a locally built
 * ApiResult holding the data_change_exception_message text, so they reach the view through
 * updateUserEntry just like a rejected response.
 */
package com.main.world.legend.presenter;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.home.view.TopicListView;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.ManagerModel;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserInfoSectionModel;
import com.oblefen.androidclient.R;

import java.util.List;

import rx.schedulers.Schedulers;

public class LegendDetailPresenter2 extends PresenterBase<TopicListView> {

    private LegendApi service;

    public LegendDetailPresenter2(TopicListView fragment) {
        attachView(fragment);
        service = new LegendApi(fragment.getActivityContext());
    }

    /**
     * Fetches the profile for uid. On success the whole UserInfoModel2 goes to addListResult.
     * Otherwise the view's refresh is finished first and then the server message is toasted.
     */
    public void loadDetail(String uid) {
        subscriptions.add(
                service.loadUserProfile(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(info -> onDetailLoaded(info), err -> onDetailError(err))
        );
    }

    private void onDetailLoaded(UserInfoModel2 info) {
        // The code below runs only while a view is attached.
        if (!hasView()) {
            return;
        }

        if (info.isState()) {
            getView().addListResult(info);
        } else {
            getView().onRefreshFinished();
            ToastUtils.show(getView().getActivityContext(), info.getMessage());
        }
    }

    private void onDetailError(Throwable err) {
        hasView();

        err.printStackTrace();
    }

    /**
     * The page argument is both sent to sendToUser and used as the position in the posted
     * ModelPositionEvent.
     */
    public void loadPage(int page, String key) {
        subscriptions.add(
                service.sendToUser(key, page)
                        .subscribe(action -> onPageLoaded(page, action),
                                err -> onPageError(err))
        );
    }

    private void onPageLoaded(int page, HomeSimpleModel action) {
        if (!hasView()) {
            return;
        }

        if (action.isState()) {
            ModelPositionEvent.post(action, page, true);
            getView().addPersonalEntry(action);
        } else {
            getView().clearList();
        }

        // The toast runs for both outcomes, so the server message appears whether the entry was
        // added or the list cleared.
        ToastUtils.show(getView().getActivityContext(), action.getMessage());
    }

    private void onPageError(Throwable err) {
        hasView();

        err.printStackTrace();
    }

    /**
     * Only a ManagerModel with a true state reaches the view, through addSortInfo. A false state
     * produces no view call.
     */
    public void loadInfo() {
        subscriptions.add(
                service.loadHeader()
                        .subscribe(info -> onInfoLoaded(info),
                                err -> onInfoError(err))
        );
    }

    private void onInfoLoaded(ManagerModel info) {
        if (!hasView()) {
            return;
        }

        if (info.isState()) {
            getView().addSortInfo(info);
        }
    }

    private void onInfoError(Throwable err) {
        hasView();

        err.printStackTrace();
    }

    /**
     * Sends fid, uid, text and days to banUser. An accepted ApiResult goes to addUserEntry and a
     * rejected one to updateUserEntry.
     */
    public void submitData(String fid, String uid, String text, int days) {
        subscriptions.add(
                service.banUser(fid, uid, text, days)
                        .subscribe(entry -> onSubmitResult(entry),
                                err -> onSubmitError(err))
        );
    }

    private void onSubmitResult(ApiResult entry) {
        if (!isViewAttached()) {
            return;
        }
        if (entry.isState()) {
            getView().addUserEntry(entry);
        } else {
            getView().updateUserEntry(entry);
        }
    }

    private void onSubmitError(Throwable err) {
        if (!isViewAttached()) {
            return;
        }
        // A new ApiResult holding only the localized message lets the view handle a request error
        // through the same updateUserEntry path as a rejected response.
        ApiResult entry = new ApiResult();
        entry.setMessage(getView().getActivityContext().getResources()
                .getString(R.string.data_change_exception_message));
        getView().updateUserEntry(entry);
    }

    /**
     * Requests through loadUserInfo with the key. A true state removes the entry through
     * removeUserEntry. A false state or a request error both go to updateUserEntry.
     */
    public void deleteItem(String key) {
        subscriptions.add(
                service.loadUserInfo(key)
                        .subscribe(entry -> onDeleteResult(entry),
                                err -> onDeleteError(err))
        );
    }

    private void onDeleteResult(ApiResult entry) {
        if (!hasView()) {
            return;
        }

        if (entry.isState()) {
            getView().removeUserEntry(entry);
        } else {
            getView().updateUserEntry(entry);
        }
    }

    private void onDeleteError(Throwable err) {
        if (!isViewAttached()) {
            return;
        }
        ApiResult entry = new ApiResult();
        entry.setMessage(getView().getActivityContext().getResources()
                .getString(R.string.data_change_exception_message));
        getView().updateUserEntry(entry);
    }

    /**
     * zip emits only once all three requests have each produced a value, and passes those values
     * in order to buildSections. If any request errors, the combined stream errors and
     * onCombinedError runs.
     */
    public void loadCombined(String key) {
        // Combines three requests into one list of sections
        rx.Observable
                .zip(
                        service.loadUserInfoFull(key),
                        service.loadGroupInfo(key, 1),
                        service.loadUserProfile(key),
                        (profile, stats, info) -> UserInfoSectionModel.buildSections(profile, stats, info)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> onCombinedLoaded(list), err -> onCombinedError(err));
    }

    private void onCombinedLoaded(List list) {
        if (!hasView()) {
            return;
        }
        // A null section list is reported with the data_change_exception_message text instead of
        // being passed to addListEntries.
        if (list != null) {
            getView().addListEntries(list);
        } else {
            getView().showMessage(
                    getView().getActivityContext().getResources().getString(R.string.data_change_exception_message)
            );
        }
    }

    private void onCombinedError(Throwable err) {
        if (!isViewAttached()) {
            return;
        }
        err.printStackTrace();
        getView().showMessage("");
    }
}
