/*
 * Posts to note_copy_api instead of the note base URL and adds no parameters of its own. The reply
 * text is logged, then read by parsePickCodes into a PickCodeModel. On failure the raw text is
 * kept as the message.
 */
package com.main.life.note.request;

import android.content.Context;

import com.common.log.Logger;
import com.main.common.component.base.HttpMethod;
import com.main.life.note.model.PickCodeModel;
import com.oblefen.androidclient.R;

public class NoteCopyRequest extends BaseNoteRequest<PickCodeModel> {

    public NoteCopyRequest(Context context) {
        super(context);
    }

    @Override
    protected PickCodeModel errorMessage(int responseCode, String responseData) {
        Logger.log(responseData);
        PickCodeModel model = new PickCodeModel();
        model.parsePickCodes(responseData);
        return model;
    }

    @Override
    protected PickCodeModel parseFailure(int responseCode, String responseData) {
        PickCodeModel model = new PickCodeModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        // Overrides BaseNoteRequest's URL with the copy endpoint.
        return context.getString(R.string.note_copy_api);
    }
}
