/*
 * Opens the safety and privacy screen for any non-empty scan routed here; the text itself is not
 * read further, and the scanner is not finished.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.text.TextUtils;

import com.main.partner.user.activity.SafeAndPrivacyActivity;

public class SafeResultHandler extends ResultHandler {
    public SafeResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }

    @Override
    public void handleResult() {
        if (!TextUtils.isEmpty(getResult())) {
            SafeAndPrivacyActivity.launch(getActivity());
        }
    }
}
