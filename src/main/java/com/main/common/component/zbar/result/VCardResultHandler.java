/*
 * Parses vCard text into a BusinessCard. On success it opens CaptureVCardActivity with the card
 * and finishes; on failure it does nothing, so the scanner stays open.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;

import com.main.partner.user.activity.CaptureVCardActivity;
import com.main.partner.user.model.BusinessCard;
import com.main.partner.user.model.VCardParser;

public class VCardResultHandler extends ResultHandler {
    public VCardResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
    }
    @Override
    public void handleResult() {
        VCardParser parser = new VCardParser(getActivity());
        BusinessCard card = parser.parse(getResult());
        if (parser.isSuccess()) {
            CaptureVCardActivity.startVCardActivity(getActivity(), card);
            getActivity().finish();
        }
    }


}
