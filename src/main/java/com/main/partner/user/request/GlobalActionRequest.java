/*
 * A POST variant of RadarProtocolRequest whose only addition is the parameter action=global, put
 * in the store after the parent constructor runs.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.request.RadarProtocolRequest;

public class GlobalActionRequest extends RadarProtocolRequest {

    public GlobalActionRequest(Context context) {
        super(context, HttpMethod.Post);
        store.put("action", "global");
    }
}
