package com.main.life.note.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.life.lifetime.model.LifeNodeData;
import com.oblefen.androidclient.R;

/**
 * Shields or unshields a note for an author.
 */
public class NoteShieldRequest extends RxRequestPresenter<LifeNodeData> {

    public NoteShieldRequest(Context context, String noteId, String authorId, boolean isShield) {
        super(context);
        putString("ac", "set_shield");
        putString("nid", noteId);
        putInt("is_shield", isShield ? 1 : 0);
        putString("author_id", authorId);
        setUseEncryption(false);
        store.put("has_picknews", 1);
    }

    @Override
    public String getBaseUrl() {
        return context.getString(R.string.note_base_api);
    }

    @Override
    protected LifeNodeData errorMessage(int responseCode, String responseData) {
        LifeNodeData data = new LifeNodeData();
        data.parseJson(responseData);
        return data;
    }

    @Override
    protected LifeNodeData parseFailure(int responseCode, String responseData) {
        LifeNodeData data = new LifeNodeData();
        data.setMessage(responseData);
        return data;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
