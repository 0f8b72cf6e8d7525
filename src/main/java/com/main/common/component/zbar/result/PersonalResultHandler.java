/*
 * Handles personal-homepage links. It parses the query parameters, opens HomePersonalActivity for
 * the uid through AccountUserIntentBuilder, and then finishes the scanner.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.text.TextUtils;

import com.main.common.utils.CommonUtils;
import com.main.world.legend.activity.AccountUserIntentBuilder;
import com.main.world.legend.activity.HomePersonalActivity;

import java.util.Map;

/**
 * 个人主页
 *
 * 二维码扫描
 */
public class PersonalResultHandler extends ResultHandler {
    public PersonalResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }

    @Override
    public void handleResult() {
        String result = getResult();
        if (TextUtils.isEmpty(result)) {
            return;
        }

        Map<?, ?> map = CommonUtils.parseQueryParams(result);
        // This is null when the query has no uid, and it is passed to the builder unchanged.
        String userId = (String) map.get("uid");

        new AccountUserIntentBuilder(getActivity())
            .setAccountUserId(userId)
            .setTargetClass(HomePersonalActivity.class).launch();
        getActivity().finish();
    }
}
