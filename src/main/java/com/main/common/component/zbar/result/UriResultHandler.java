/*
 * Handles the web-link types chosen by ResultHandlerFactory. It logs the text when scan logging is
 * on, then checks the network, and then acts by type. It opens a web page (0), a circle or topic
 * link (3), a scan-login request (2), or a business card (5). Empty text returns early, and when
 * offline it shows a toast and restarts the preview instead of acting.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.main.common.component.zbar.CaptureActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.log.ScanLogHelper;
import com.main.partner.user.request.ScanLoginController;
import com.main.partner.user.user.activity.FriendDetailsActivity;
import com.main.world.circle.format.CircleLinkHandler;

/**
 * 扫描二维码
 *
 * 联系人，登陆，跳转网址二维码
 *
 */
public class UriResultHandler extends ResultHandler {
    private int type;
    private ScanLoginController loginHelper;

    UriResultHandler(Activity activity, String rawResult, int result_type) {
        super(activity, rawResult);
        type = result_type;
        // The login controller is built for every instance but used only by type 2.
        loginHelper = new ScanLoginController(activity, null);
    }

    @Override
    public void handleResult() {
        String text = getResult();
        ScanLogHelper log = ScanLogHelper.create(getActivity());
        // Logs only when scan logging is on.
        if (log.isLogEnabled()) {
            log.addMessage("URIResultHandler handleResult text=" + text).flush();
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // When offline, the preview restarts so the user can scan again instead of the scanner
        // closing.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            if (getActivity() instanceof CaptureActivity) {
                ((CaptureActivity) getActivity()).restartPreview();
            }
            return;
        }
        // Types other than 0, 2, 3 and 5 do nothing.
        switch (type) {
            case 0: // 开放网址
                WebViewUtils.openUrl(getActivity(), text);
                getActivity().finish();
                break;
            case 3: // 主题
                // The circle handler is tried first; if it does not accept the link, the topic
                // handler gets it with 3.
                if (!CircleLinkHandler.openCircleUrl(text, getActivity())) {
                    CircleLinkHandler.openTopicUrl(getActivity(), text, 3);
                }
                getActivity().finish();
                break;
            case 2: // 登录
                // The login path does not finish the activity here; it shows progress and leaves
                // the rest to ScanLoginController.
                if (getActivity() instanceof CaptureActivity) {
                    ((CaptureActivity) getActivity()).showProgressLoading();
                }
                // The text after the last slash is the login info: ".../scan/abc123" gives
                // "abc123", and a trailing slash gives "".
                String info = text.substring(text.lastIndexOf("/") + 1);
                if (log.isLogEnabled()) {
                    log.addMessage("URIResultHandler TYPE_URI_LOGIN info=" + info).flush();
                }
                loginHelper.requestScan(info);
                break;
            case 5: // 名片
                handleCard();
                break;
        }
    }

    /**
     * 处理名片
     *
     */
    private void handleCard() {
        String text = getResult();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String prefix = "https://my.storage.example/?ac=card&args=";
        // This drops the first 41 characters, the prefix length, without checking that the text
        // begins with that prefix.
        String cardStr = text.substring(prefix.length());
        cardStr = new String(Base64.decode(cardStr, Base64.DEFAULT));
        String userId = "";
        // Example: decoded "name-123" gives index 5 and id "123". With no '-', the index is 0 and
        // the whole string is used. A trailing '-' makes the index equal the length, so the id
        // stays "".
        int index = cardStr.lastIndexOf("-") + 1;
        if (index < cardStr.length()) {
            userId = cardStr.substring(cardStr.lastIndexOf("-") + 1, cardStr.length());
        }
        // Scanning one's own card, or a card with no id, just closes the scanner.
        if (AccountManager2.getUserId().equals(userId) || TextUtils.isEmpty(userId)) {
            getActivity().finish();
            return;
        }
        Intent intent = new Intent(getActivity(), FriendDetailsActivity.class);
        intent.putExtra("target_user_id", userId);
        getActivity().startActivity(intent);
        getActivity().finish();
    }
}
