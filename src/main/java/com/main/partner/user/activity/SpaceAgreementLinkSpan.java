/*
 * Link span over the agreement text on the space-card screen; a tap opens the space card agreement
 * web page in the app, unless AppUtils reports that the 800 ms throttle window is still open.
 */
package com.main.partner.user.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.partner.vip.vip.span.NoUnderlineSpan;

class SpaceAgreementLinkSpan extends NoUnderlineSpan {

    final CaptureLoginActivity activity;

    SpaceAgreementLinkSpan(CaptureLoginActivity captureLoginActivity) {
        activity = captureLoginActivity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (AppUtils.isWithinThrottleWindow(800L))
            return;
        CommonUtils.openWebPage(activity.getApplicationContext(), "https://vip.cloudapp.example/space_card_agreement.html", "", false);
    }
}
