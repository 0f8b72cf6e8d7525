/*
 * Shared base for diary calls. It sends a GET by default, turns off retry on error, and adds the
 * stored general token to the parameters when one exists. Subclasses add their own parameters and
 * pick an endpoint through getString, which resolves a string resource via ApiUrls.calendarApiUrl.
 * Responses and failures both become a DiaryListModel. Error code 42607001 with no stored token
 * schedules a delayed clearing of the message and a post of the initial diary events.
 */
package com.main.life.diary.api;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.model.DiaryListModel;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import rx.Observable;

public abstract class BaseDiaryRequest extends RxRequestPresenter {

    @Override
    protected Object errorMessage(int i, String s) {
        // Routes through parseResponse so the same error-code handling applies here as for normal
        // responses.
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return buildFailure(i, s);
    }

    public BaseDiaryRequest(Context context) {
        this(new RequestParams(), context);
    }

    public BaseDiaryRequest(RequestParams store, Context context) {
        super(store, context);
        setRetryOnError(false);
        String token = SettingUtil.getInstance2().getGeneralToken();
        // An empty token is skipped, so the request goes out with no token key rather than a blank
        // one.
        if (!TextUtils.isEmpty(token)) {
            store.putString("token", token);
        }
    }


    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }


    protected String getString(int resId) {
        return ApiUrls.getInstance().calendarApiUrl(resId);
    }


    protected DiaryListModel parseResponse(int code, String response) {
        DiaryListModel data = new DiaryListModel();
        data.parseJson(response);
        if (data.getErrorCode() == 42607001) {
            // The delayed handling runs only when no token is stored; with a token present the
            // model is returned just as parsed.
            if (TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken())) {
                data.setState(false);
                // clear the message and post the events after a delay
                Observable.just(1)
                        .compose(DiaryUtils.ioToMainTransformer())
                        .subscribe(tick -> onTokenTick(data, tick));
            }
        }
        return data;
    }

    /**
     * Ignores the emitted value and schedules onTokenExpired through DiaryUtils.runDelayed with a
     * delay argument of 1000.
     */
    private static void onTokenTick(DiaryListModel data, Integer tick) {
        DiaryUtils.runDelayed(1000, tick2 -> onTokenExpired(data, tick2));
    }

    private static void onTokenExpired(DiaryListModel data, Long tick2) {
        // This changes the same model instance that parseResponse already returned, so its message
        // becomes empty only after the delay.
        data.setMessage("");
        DiaryEventPoster.postInitialEvents();
    }

    protected DiaryListModel buildFailure(int code, String error) {
        DiaryListModel baseModel = new DiaryListModel();
        baseModel.setState(false);
        baseModel.setMessage(error);
        baseModel.setErrorCode(code);
        return baseModel;
    }


}
