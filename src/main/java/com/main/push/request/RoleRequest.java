/*
 * Requests contact data with the role parameter fixed at 2 and carries a caller-supplied flag
 * through to the result. Both the parsed response and the failure result get the flag, so the
 * receiver sees the value the request was created with either way.
 */
package com.main.push.request;

import android.content.Context;

import com.main.push.model.ContactMessage;
import com.main.world.message.request.StringResolver;

public class RoleRequest extends StringResolver<ContactMessage> {

    /**
     * Never sent to the server; it is only copied onto results.
     */
    private boolean roleFlag;

    public RoleRequest(Context context, boolean flag) {
        super(context);
        store.put("role", 2);
        roleFlag = flag;
    }

    @Override
    protected ContactMessage errorMessage(int statusCode, String response) {
        ContactMessage contactsResult = new ContactMessage();
        contactsResult.parseJson(response);

        contactsResult.setRoleFlag(roleFlag);
        return (ContactMessage) contactsResult.parseJson(response);
    }

    @Override
    protected ContactMessage parseFailure(int statusCode, String msg) {
        ContactMessage contactMessage = new ContactMessage();
        contactMessage.setErrorCode(statusCode);
        contactMessage.setState(false);
        contactMessage.setMessage(msg);
        contactMessage.setRoleFlag(roleFlag);
        return contactMessage;
    }

    @Override
    public String getBaseUrl() {
        return getFullString();
    }
}
