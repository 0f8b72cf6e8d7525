/*
 * Network request that withdraws one message, sent to the withdraw address. Both the parsed
 * response and the failure loader are keyed by the message id. Set it through setMessageId before
 * the request runs so that results can be matched to their message.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.loader.KeyedLoader;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class WithdrawMessageTask extends StringResolver<KeyedLoader> {
    private String messageId;

    public WithdrawMessageTask(RequestParams params, Context context) {
        super(params, context);
    }


    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_withdraw);
    }

    @Override
    protected KeyedLoader parseFailure(int errCode, String message) {
        return new KeyedLoader(false, errCode, message, messageId);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    protected KeyedLoader errorMessage(int statusCode, String content) {
        // The status code is ignored, and parseJson's result is cast back to KeyedLoader.
        return (KeyedLoader) new KeyedLoader(messageId).parseJson(content);
    }
}
