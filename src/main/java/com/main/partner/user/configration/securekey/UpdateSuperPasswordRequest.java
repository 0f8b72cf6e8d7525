/*
 * Changes the super password through the v2 endpoint and announces the outcome by posting an
 * UpdateSuperPasswordEvent instead of calling a callback. The constructor builds the whole
 * parameter set from the user id, the password and the new signature. Success and failure both
 * post the event, so subscribers always learn the result.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.event.UpdateSuperPasswordEvent;
import com.main.partner.user.user.task.BaseUserTask;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class UpdateSuperPasswordRequest extends BaseUserTask {

    public UpdateSuperPasswordRequest(Context context, String uid, String passWd,
                                      String newSecHash) {
        super(new RequestParams(), context, null);
        // The fields go into the inherited store field, not into the empty RequestParams handed to
        // super.
        store = new RequestParams();
        store.putString("user_id", uid);
        // The password is put in as DigestUtils.toHexString of the given text, not as typed.
        store.putString("passwd", DigestUtils.toHexString(passWd));
        store.putString("sign", newSecHash);
        // is_new is fixed at 1 for every request built here.
        store.putInt("is_new", 1);
    }

    @Override
    public void onSuccess(int code, String result) {
        UpdateSuperPasswordEvent basic = UpdateSuperPasswordEvent.parse(result);
        // UpdateSuperPasswordEvent.parse turns the body into the event's state and message.
        basic.post();
    }

    @Override
    public void onFailure(int code, String msg) {
        UpdateSuperPasswordEvent basic = new UpdateSuperPasswordEvent();
        // The failure event is built by hand with state false and the network message.
        basic.state = false;
        basic.message = msg;
        basic.post();
    }

    

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.update_superpwd_v2);
    }

}
