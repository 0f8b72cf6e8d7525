/*
 * Handles scanned text that starts with "userid:". It takes the id after the first colon and asks
 * UserRequest to load that user's settings. The request reports back through
 * ContactResponseHandler, which calls handleResponse with the loaded PrivacySettings. With no
 * network or no id, it shows a toast or logs and does nothing more.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.user.model.PrivacySettings;
import com.main.partner.user.user.request.UserRequest;

public class ContactResultHandler extends ResultHandler {
    private static final String TAG = "j";

    private Handler handler;
    private String userId;
    private UserRequest presenter;

    public ContactResultHandler(Activity activity, String rawResult) {
        super(activity, rawResult);
        // The response handler must exist before the UserRequest, which is given it to post
        // replies to.
        handler = new ContactResponseHandler(this);
        presenter = new UserRequest(getActivity(), handler);
    }

    @Override
    public void handleResult() {
        String result = getResult();
        // The network is checked first; when offline, only the toast is shown and the activity
        // stays open.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            // Example: "userid:123" splits to ["userid", "123"], so the id is "123", and
            // "userid:1:2" gives "1". For "userid:", split drops the trailing empty string,
            // leaving one part, so the check below logs and returns.
            String[] parts = result.split(":");
            if (parts.length < 2) {
                Logger.c(TAG, "user id is empty!");
                return;
            }
            userId = parts[1];
            presenter.loadUserSetting(userId, null);
        } else {
            Logger.c(TAG, "result text is empty!");
        }
    }

    final void handleResponse(Message msg) {
        PrivacySettings settings = (PrivacySettings) msg.obj;
        // A friend goes to onVerifyFailed; anyone else's message goes to
        // CommonUtils.handleMessage.
        boolean isFriend = settings.isFriend();
        if(isFriend){
            onVerifyFailed();
        }else{
            CommonUtils.handleMessage(msg, null);
        }
    }

    void onVerifyFailed(){

    }

}
