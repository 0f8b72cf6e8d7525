package com.oblefen.androidclient.utils;

import android.content.Context;

import com.main.world.legend.api.LegendApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server whether a user is forbidden to speak (the profile's forbid flag) and reports
 * it with the forbid time; a failed load goes to onError with its message.
 */
public class UserStatusChecker {

    public interface StatusCallback {
        void onStatus(boolean forbidden, String moreInfo);

        void onError(String errorInfo);
    }

    public static void check(Context context, String uid, StatusCallback callback) {
        new LegendApi(context).loadUserProfile(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    if (profile.isState()) {
                        callback.onStatus(profile.isForbidden(), profile.getForbidTime());
                    } else {
                        callback.onError(profile.getMessage());
                    }
                }, error -> callback.onError(error.getMessage()));
    }
}
