/*
 * Network request for the latest message of one contact. The contact id given at construction goes
 * into both outcomes. Success yields a RecentContactLoader built with the context and parsed from
 * the response; failure yields one carrying the error code and message.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.loader.RecentContactLoader;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class LatestMessageTask extends StringResolver<RecentContactLoader> {
    private String contactId;

    @Override
    protected RecentContactLoader errorMessage(int statusCode, String content) {
        return parseLatest(statusCode, content);
    }

    @Override
    protected RecentContactLoader parseFailure(int errCode, String message) {
        return buildErrorLatest(errCode, message);
    }

    public LatestMessageTask(RequestParams params, Context context, String contactId) {
        super(params, context);
        this.contactId = contactId;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_contacts_get_latest_msg);
    }

    protected RecentContactLoader parseLatest(int statusCode, String content) {
        // The status code is ignored, and parseJson's result is cast back to the loader type.
        return (RecentContactLoader) new RecentContactLoader(context, contactId).parseJson(content);
    }

    protected RecentContactLoader buildErrorLatest(int errCode, String message) {
        return new RecentContactLoader(false, errCode, message, contactId);
    }

}
