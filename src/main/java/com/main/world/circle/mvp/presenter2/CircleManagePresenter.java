/*
 * Runs circle management requests: loading a circle's info, saving its settings and renaming it.
 * The info and save requests take a callback directly; rename wraps its request in an Observable
 * so the reply arrives as one onNext followed by onCompleted. Every result handler takes the
 * attached view from hasView, returns on null and casts it to the interface of that result,
 * sending isState true to the success method and anything else, with its error code and message,
 * to the failure method.
 */
package com.main.world.circle.mvp.presenter2;

import android.app.Activity;
import android.os.Handler;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.MvpPresenter;
import com.main.world.circle.model.CircleFormParams;
import com.main.world.circle.model.CircleInfoModel;
import com.main.world.circle.model.CircleRenameModel;
import com.main.world.circle.model.CircleSaveResult;
import com.main.world.circle.mvp.view.CircleInfoView;
import com.main.world.circle.mvp.view.CircleQueryView;
import com.main.world.circle.mvp.view.CircleRenameView;
import com.main.world.circle.request2.CircleRenameRequest;
import com.main.world.circle.request2.GroupInfoRequest;
import com.main.world.circle.request2.SettingRequest;
import com.melverel.net.model.RequestParams;

public class CircleManagePresenter extends MvpPresenter {
    public void loadCircleInfo(String gid) {
        GroupInfoRequest request = new GroupInfoRequest(getAppContext());
        request.setCallback(model -> onCircleInfoLoaded((CircleInfoModel) model));
        request.loadGroupInfo(gid);
    }

    private void onCircleInfoLoaded(CircleInfoModel model) {
        CircleInfoView infoView = (CircleInfoView) hasView();
        if (infoView == null) {
            return;
        }

        if (model.isState()) {
            infoView.onCircleInfoFinish(model);
        } else {
            infoView.onCircleInfoFail(model.getErrorCode(), model.getMessage());
        }
    }

    public void saveCircle(String gid, CircleFormParams formParams) {
        // The gid and CircleFormParams go straight to SettingRequest.requestSetting; the reply
        // comes back as a CircleSaveResult.
        SettingRequest request = new SettingRequest(getAppContext());
        request.setCallback(result -> onSaveResult((CircleSaveResult) result));
        request.requestSetting(gid, formParams);
    }

    private void onSaveResult(CircleSaveResult result) {
        CircleQueryView queryView = (CircleQueryView) hasView();
        if (queryView == null) {
            return;
        }

        if (result.isState()) {
            queryView.onQueryFinish(result);
        } else {
            queryView.onQueryError(result.getErrorCode(), result.getMessage());
        }
    }

    public void rename(Activity context, Handler handler, final String gid, final String newName) {
        // Subscribing here starts the request at once. No scheduler is set, so onRenameResult runs
        // on the thread that calls the request's callback.
        rx.Observable.create((rx.Observable.OnSubscribe<CircleRenameModel>) subscriber ->
                requestRename(gid, newName, context, subscriber))
                .subscribe(model -> onRenameResult(model));
    }

    /**
     * Static, so it holds no presenter; it posts c=payment, m=rename, gid and new_name with the
     * given activity as context.
     */
    private static void requestRename(String gid, String newName, Activity context, rx.Subscriber<? super CircleRenameModel> subscriber) {
        RequestParams params = new RequestParams();
        params.put("c", "payment");
        params.put("m", "rename");
        params.put("gid", gid);
        params.put("new_name", newName);

        CircleRenameRequest request = new CircleRenameRequest(context, params);
        request.setCallback(model -> deliverRename(subscriber, (CircleRenameModel) model));
        request.request(HttpMethod.Post);
    }

    /**
     * Emits the one reply and completes; no path here calls onError.
     */
    private static void deliverRename(rx.Subscriber<? super CircleRenameModel> subscriber, CircleRenameModel model) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    private void onRenameResult(CircleRenameModel model) {
        CircleRenameView renameView = (CircleRenameView) hasView();
        if (renameView == null) {
            return;
        }

        if (model.isState()) {
            renameView.onRenameSuccess(model);
        } else {
            renameView.onRenameFail(model.getErrorCode(), model.getMessage());
        }
    }
}
