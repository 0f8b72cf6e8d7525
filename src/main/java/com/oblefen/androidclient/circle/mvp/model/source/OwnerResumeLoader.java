package com.oblefen.androidclient.circle.mvp.model.source;

import android.content.Context;

import com.main.world.circle.mvp.presenter2.ResumeStateLoader;
import com.oblefen.androidclient.circle.model.OwnerResumeResult;

/**
 * Loads the owner's resume visibility and hands it to the callback.
 */
public class OwnerResumeLoader {

    public interface Callback {
        void onLoaded(OwnerResumeResult result);
    }

    public static void load(Context context, Callback callback) {
        ResumeStateLoader.loadResumeState(context, info -> callback.onLoaded(new OwnerResumeResult(info)));
    }
}
