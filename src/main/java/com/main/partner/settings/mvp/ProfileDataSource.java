/*
 * Rx Observables for profile work: load user info by id, optionally from cache; update fields from
 * a map; upload a face image by file path; change the user name; and fetch the job and topic
 * lists.
 */
package com.main.partner.settings.mvp;

import com.main.common.component.tag.model.TagViewList;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.user.model.UserInfo;

import java.util.Map;

import rx.Observable;

public interface ProfileDataSource {
    Observable<UserInfo> loadUserInfo(String userId, boolean fromCache);

    Observable<UserInfo> updateUserInfo(Map<String, String> params);

    Observable<UserInfo> updateUserFace(String path);

    Observable<SignResult> changeUserName();

    Observable<UserPageListBaseModel> getJobList();

    Observable<TagViewList> getTopicList();
}
