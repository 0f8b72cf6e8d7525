/*
 * Implements ProfileDataSource by creating a new request object on each call, putting its
 * parameters and returning its toObservable(). Most requests carry a method parameter that names
 * the server action. updateUserInfo adds the caller's map on top, and updateUserFace attaches the
 * file's encoded bytes. The only state is the Context, which all requests share.
 */
package com.main.partner.settings.mvp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.DigestUtil;
import com.main.common.utils.FileUtils;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.settings.request.ProApiRequest;
import com.main.partner.settings.request.TagListRequest;
import com.main.partner.settings.request.UpdateFaceRequest;
import com.main.partner.settings.request.UserInfoRequest;
import com.main.partner.settings.request.UserPageListRequest;
import com.main.partner.settings.request.UserPostRequest;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.user.model.UserInfo;

import java.util.Map;

import rx.Observable;

public class ProfileDataSourceImpl implements ProfileDataSource {
    @NonNull
    private final Context context;

    public ProfileDataSourceImpl(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public Observable<UserInfo> loadUserInfo(String userId, boolean fromCache) {
        // fromCache is passed straight to UserInfoRequest, which decides how it is used.
        return new UserInfoRequest(context, userId, fromCache).toObservable();
    }

    @Override
    public Observable<UserInfo> updateUserInfo(Map<String, String> params) {
        UserPostRequest modifyRequest = new UserPostRequest(context);
        // Sets the server action; the caller's map then supplies the changed fields.
        modifyRequest.putString("method", "set_user");

        modifyRequest.putAll(params);
        return modifyRequest.toObservable();
    }

    @Override
    public Observable<UserInfo> updateUserFace(String path) {
        UpdateFaceRequest updateFaceRequest = new UpdateFaceRequest(context);
        // Reads the whole file at path into memory. A null result skips the face_l entry, but the
        // request is still built and returned without the image.
        byte[] bytes = FileUtils.readFileBytes(path);
        if (bytes != null) {
            // face_l holds the bytes in the text form that DigestUtil.encode produces.
            updateFaceRequest.putString("face_l", DigestUtil.encode(bytes));
        }
        return updateFaceRequest.toObservable();
    }

    @Override
    public Observable<SignResult> changeUserName() {
        // Only the method parameter is put here.
        ProApiRequest request = new ProApiRequest(context);
        request.putString("method", "change_user_name");
        return request.toObservable();
    }

    @Override
    public Observable<UserPageListBaseModel> getJobList() {
        UserPageListRequest request = new UserPageListRequest(context);
        request.putString("method", "get_jobs_list");
        return request.toObservable();
    }

    @Override
    public Observable<TagViewList> getTopicList() {
        TagListRequest request = new TagListRequest(context);
        request.putString("method", "get_interests_list");
        return request.toObservable();
    }
}
