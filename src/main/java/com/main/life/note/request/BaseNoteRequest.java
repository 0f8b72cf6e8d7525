/*
 * Shared base for note requests that points them at the note_base_api URL. Subclasses supply the
 * model type, the HTTP method and the response handling.
 */
package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.RxRequestPresenter;
import com.main.life.note.model.NoteBaseModel;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public abstract class BaseNoteRequest<T extends NoteBaseModel>  extends RxRequestPresenter<T> {

    public BaseNoteRequest(Context context, RequestParams params){
        // The params constructor neither turns encryption off nor adds has_picknews; both come
        // only from the context constructor.
        super(params,context);
    }

    public BaseNoteRequest(Context context) {
        super(context);
        setUseEncryption(false);
        store.put("has_picknews", 1);
    }

    @Override
    public String getBaseUrl() {
        return context.getString(R.string.note_base_api);
    }
}
