/*
 * Fetches a page of notices by GET, choosing the server action from the notice type, with an
 * optional gid and a start offset. The reply is parsed into a CircleNoticeListModel. Failures
 * produce a model marked as failed with the given code.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleNoticeListModel;
import com.main.world.circle.model.NoticeTypes;

import org.json.JSONException;

public class GetNoticesRequest extends CircleRequest {

    public GetNoticesRequest(Context context, int start, int type, String gid, int unread) {
        super(context);

        // TYPE_DEFAULT sends get_notices with type "1", and TYPE_SPECIAL sends get_notices with
        // type "8". Any other type switches to get_sch_notices and sends unread instead of a type.
        if (type == NoticeTypes.TYPE_DEFAULT) {
            store.put("m", "get_notices");
            store.put("type", "1");
        } else if (type == NoticeTypes.TYPE_SPECIAL) {
            store.put("m", "get_notices");
            store.put("type", "8");
        } else {
            store.put("m", "get_sch_notices");
            // unread is sent only on this branch; the other two branches ignore it.
            store.put("unread", String.valueOf(unread));
        }

        // A null or empty gid is omitted.
        if (!TextUtils.isEmpty(gid)) {
            store.put("gid", gid);
        }
        // start is always sent, even when it is 0.
        store.put("start", String.valueOf(start));

    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CircleNoticeListModel parseBody(int errorCode, String s) {
        // Stays null when the constructor throws JSONException.
        CircleNoticeListModel model = null;
        try {
            model = new CircleNoticeListModel(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    protected CircleNoticeListModel buildErrorResult(int errorCode, String errorMessage) {
        CircleNoticeListModel error = new CircleNoticeListModel();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    @Override
    protected CircleNoticeListModel errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CircleNoticeListModel parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
