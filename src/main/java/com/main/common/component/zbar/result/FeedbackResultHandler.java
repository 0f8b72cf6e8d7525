package com.main.common.component.zbar.result;

import android.app.Activity;
import android.net.Uri;

import com.oblefen.androidclient.settings.activity.FeedbackActivity;
import com.main.partner.settings.model.Parameter;

import java.util.Set;

public class FeedbackResultHandler extends ResultHandler {
    public FeedbackResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }

    @Override
    public void handleResult() {
        Uri uri = Uri.parse(getResult());
        // The names form a set, and getQueryParameter returns the first value, so "?a=1&a=2" puts
        // only a=1.
        Set<String> names = uri.getQueryParameterNames();
        Parameter p = new Parameter();
        for (String key : names) {
            String value = uri.getQueryParameter(key);
            p.put(key, value);
        }
        FeedbackActivity.launch(getActivity(), p);
    }

}
