/*
 * Sends q_setting updates for a circle through StatusRequest and reports them to the view:
 * saveCircleInfo posts the full settings of a CircleInfoModel, including its address list, while
 * saveTypeInfo posts only the category, area and description values that are filled in. Each
 * request becomes an Observable that shows loading on subscribe, works on the io scheduler and
 * reports back on the main thread. Its subscription joins the inherited CompositeSubscription, so
 * detach also cancels replies still on the way, and the loading and success handlers skip the view
 * once isUnavailable holds.
 */
package com.main.world.circle.mvp.presenter;

import android.text.TextUtils;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.model.CircleItem;
import com.main.world.circle.mvp.CircleInfoView;
import com.main.world.circle.request.StatusRequest;
import com.main.world.legend.model.ApiResult;
import com.melverel.net.model.RequestParams;

import rx.schedulers.Schedulers;

/**
 * Saves circle settings through q_setting and reports the outcome to a CircleInfoView.
 */
public class CircleInfoPresenter extends BasePresenter<CircleInfoView> implements com.main.world.circle.mvp.CircleInfoPresenter {

    public CircleInfoPresenter(CircleInfoView mvpView) {
        super(mvpView);
    }

    /**
     * Loading is shown on subscribe, the request runs on the io scheduler, and results and
     * hideLoading are delivered on the scheduler from rx.android.schedulers.AndroidSchedulers.
     */
    public void saveCircleInfo(String gid, CircleInfoModel model) {
        // The request observable is built here, before subscription, so the view's activity is
        // read at call time.
        subscriptions.add(buildCircleInfoRequest(gid, model)
                .doOnSubscribe(() -> showLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((apiResult) -> onSaveInfoSuccess(model, apiResult),
                        error -> onSaveInfoError(error),
                        () -> hideLoading()));
    }

    private void showLoading() {
        if (isUnavailable()) {
            return;
        }
        view.onLoading();
    }

    private void onSaveInfoSuccess(CircleInfoModel model, ApiResult apiResult) {
        if (isUnavailable()) {
            return;
        }
        // A reply with isState false is a server-side failure: its error code and message go to
        // onError instead of the success callback.
        if (apiResult.isState()) {
            view.setCircleInfoSuccess(apiResult, model);
        } else {
            view.onError(apiResult.getErrorCode(), apiResult.getMessage());
        }
    }

    /**
     * RxJava calls either onError or onCompleted, never both, so the completion action does not
     * run after an error and hideLoading is called here instead.
     */
    private void onSaveInfoError(Throwable error) {
        ToastUtils.showNetworkError(view.getActivity());
        hideLoading();
    }

    private void hideLoading() {
        view.onFinished();
    }

    /**
     * Same pipeline as saveCircleInfo; its success callback passes only the ApiResult, to
     * setTypeCircleInfoSuccess.
     */
    public void saveTypeInfo(String gid, String areaId, String cid, String desc) {
        subscriptions.add(buildTypeRequest(gid, areaId, cid, desc)
                .doOnSubscribe(() -> showTypeLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((apiResult) -> onSaveTypeSuccess(apiResult),
                        error -> onSaveTypeError(error),
                        () -> hideTypeLoading()));
    }

    private void showTypeLoading() {
        if (isUnavailable()) {
            return;
        }
        view.onLoading();
    }

    private void onSaveTypeSuccess(ApiResult apiResult) {
        if (isUnavailable()) {
            return;
        }
        if (apiResult.isState()) {
            view.setTypeCircleInfoSuccess(apiResult);
        } else {
            view.onError(apiResult.getErrorCode(), apiResult.getMessage());
        }
    }

    private void onSaveTypeError(Throwable error) {
        ToastUtils.showNetworkError(view.getActivity());
        hideTypeLoading();
    }

    private void hideTypeLoading() {
        view.onFinished();
    }

    /**
     * Every setting field of the model is put into the form, whatever its value, along with the c,
     * m and gid routing keys.
     */
    private rx.Observable<ApiResult> buildCircleInfoRequest(String gid, CircleInfoModel model) {
        RequestParams params = new RequestParams();
        params.put("c", "misc");
        params.put("m", "q_setting");
        params.put("gid", gid);
        params.put("form[org_name]", model.getOrgName());
        params.put("form[sid]", model.getSid());
        params.put("form[org_scale]", model.getOrgScale());
        params.put("form[org_character]", model.getOrgCharacter());
        params.put("form[email]", model.getEmail());
        params.put("form[telephone]", model.getTelephone());
        params.put("form[desc]", model.getDesc());

        // Each address entry i becomes a pair of indexed keys; for i = 1 they are
        // form[org_addr][1][code] and form[org_addr][1][detail]. Entries are cast to CircleItem,
        // so the list must hold only CircleItem objects.
        for (int i = 0; i < model.getOrgAddrArr().size(); i++) {
            String code = "form[org_addr][" + i + "][code]";
            String detail = "form[org_addr][" + i + "][detail]";
            // The code key is filled from the item's getName and the detail key from its getCode.
            String codeStr = ((CircleItem) model.getOrgAddrArr().get(i)).getName();
            String detailStr = ((CircleItem) model.getOrgAddrArr().get(i)).getCode();
            // Null or empty values become an empty string, so both keys of every entry are always
            // sent.
            if (TextUtils.isEmpty(codeStr)) {
                codeStr = "";
            }
            params.put(code, codeStr);
            if (TextUtils.isEmpty(detailStr)) {
                detailStr = "";
            }
            params.put(detail, detailStr);

        }

        // The request is bound to the view's activity, so building it needs an attached view.
        StatusRequest request = new StatusRequest(params, view.getActivity());
        return request.toObservable();
    }

    private rx.Observable<ApiResult> buildTypeRequest(String gid, String areaId, String cid, String desc) {
        RequestParams params = new RequestParams();
        params.put("c", "misc");
        params.put("m", "q_setting");
        params.put("gid", gid);
        // Null or empty arguments are left out of the form entirely, so a call with only desc set
        // sends just c, m, gid and form[desc].
        if (!TextUtils.isEmpty(cid)) {
            params.put("form[cid]", cid);
        }
        if (!TextUtils.isEmpty(desc)) {
            params.put("form[desc]", desc);
        }
        if (!TextUtils.isEmpty(areaId)) {
            params.put("form[area_id]", areaId);
        }

        StatusRequest request = new StatusRequest(params, view.getActivity());
        return request.toObservable();
    }
}
