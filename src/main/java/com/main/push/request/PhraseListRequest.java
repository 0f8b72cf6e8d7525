/*
 * Fetches the full phrase list with no parameters. errorMessage parses the body into a
 * PhraseListResult from JSON; parseFailure builds one with state false, the status code and the
 * message. The endpoint is a single string resource through getFullString.
 */
package com.main.push.request;

import android.content.Context;

import com.main.push.model.PhraseListResult;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;

/**
 * 获取短语列表
 */
public class PhraseListRequest extends StringResolver<PhraseListResult> {

    public PhraseListRequest(Context context) {
        super(context);
    }

    @Override
    protected PhraseListResult errorMessage(int statusCode, String response) {
        return (PhraseListResult) new PhraseListResult().parseJson(response);
    }

    @Override
    protected PhraseListResult parseFailure(int statusCode, String msg) {
        PhraseListResult phraseListResult = new PhraseListResult();
        phraseListResult.setMessage(msg);
        phraseListResult.setState(false);
        phraseListResult.setErrorCode(statusCode);
        return phraseListResult;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_get_all_phrase);
    }
}
