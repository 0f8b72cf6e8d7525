/*
 * Requests the attachment list of one note with a GET to the note API base URL, sending
 * ac=attaches_list and the pick code as nid. A parsed reply becomes an AttachesModel through
 * parseJson. In parseFailure the raw response text is stored as the model's message instead.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.life.note.model.AttachesModel;
import com.oblefen.androidclient.R;

public class AttachesListRequest extends RxRequestPresenter<AttachesModel> {

    public AttachesListRequest(Context context, String pickCode) {
        super(context);
        putString("ac", "attaches_list");
        putString("nid", pickCode);
        // This class extends RxRequestPresenter directly, so it sets encryption off and
        // has_picknews itself, as BaseNoteRequest's context constructor does for its subclasses.
        setUseEncryption(false);
        store.put("has_picknews", 1);
    }

    @Override
    public String getBaseUrl() {
        return context.getString(R.string.note_base_api);
    }

    @Override
    protected AttachesModel errorMessage(int responseCode, String responseData) {
        AttachesModel model = new AttachesModel();
        model.parseJson(responseData);
        return model;
    }

    @Override
    protected AttachesModel parseFailure(int responseCode, String responseData) {
        AttachesModel model = new AttachesModel();
        model.setMessage(responseData);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }
}
