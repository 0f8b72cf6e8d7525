package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.ContactPrivateUploadAvatarModel;
import com.oblefen.androidclient.R;

import java.io.File;

public class UploadAvatarTask extends ContactApiRequest<ContactPrivateUploadAvatarModel> {

    public UploadAvatarTask(Context context, String key, File file) {
        super(context);

        // Only this task skips the JSON check of the answer. All the other tasks here keep the base setting.
        setSkipParse(true);
        // key is the field name chosen by the caller.
        store.put(key, file);
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ContactPrivateUploadAvatarModel parseResult(int code, String json) {
        ContactPrivateUploadAvatarModel model = new ContactPrivateUploadAvatarModel();
        return (ContactPrivateUploadAvatarModel) model.parseJson(json);
    }

    @Override
    protected ContactPrivateUploadAvatarModel createFailureResult(int code, String msg) {
        // On failure the model is filled by setters: message, state false and code.
        ContactPrivateUploadAvatarModel model = new ContactPrivateUploadAvatarModel();
        model.setMessage(msg);
        model.setState(false);
        model.setCode(code);
        return model;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_private_upload_avatar_api;
    }
}
