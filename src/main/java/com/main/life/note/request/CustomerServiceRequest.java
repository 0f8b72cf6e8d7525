/*
 * Posts a customer-service request for a note to the note API, sending nid, user_id and the conent
 * argument. The reply is parsed into a LifetimeTopicData. In parseFailure the raw response text
 * becomes its message.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.life.lifetime.model.LifetimeTopicData;
import com.oblefen.androidclient.R;

public class CustomerServiceRequest extends RxRequestPresenter<LifetimeTopicData> {

    public CustomerServiceRequest(Context context, String nid, String conent, String userId) {
        super(context);
        putString("ac", "customer_service");
        putString("nid", nid);
        // The conent argument is sent under the key author.
        putString("author", conent);
        putString("user_id", userId);
        // Extends RxRequestPresenter directly, so it sets these two itself, as BaseNoteRequest
        // does for its subclasses.
        setUseEncryption(false);
        store.put("has_picknews", 1);
    }

    @Override
    public String getBaseUrl() {
        return context.getString(R.string.note_base_api);
    }

    @Override
    protected LifetimeTopicData errorMessage(int responseCode, String responseData) {
        LifetimeTopicData model = new LifetimeTopicData();
        model.parseJson(responseData);
        return model;
    }

    @Override
    protected LifetimeTopicData parseFailure(int responseCode, String responseData) {
        LifetimeTopicData model = new LifetimeTopicData();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
