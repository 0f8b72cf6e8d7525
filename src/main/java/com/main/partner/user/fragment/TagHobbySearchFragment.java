/*
 * Tag search screen that fills its initial tags from the profile presenter's topic list.
 * initPresenter builds a ProfilePresenter over a ProfileDataSourceImpl for the activity; the field
 * is filled only through setPresenter or attachPresenter, and releasePresenter and loadInitialTags
 * both need it set. The topic list arrives in getTopicList and goes to the base class as the last
 * loaded tags; the other profile callbacks, paging and keyword search do nothing here.
 */
package com.main.partner.user.fragment;

import com.main.common.component.tag.fragment.BaseTagSearchFragment;
import com.main.common.component.tag.model.TagViewList;
import com.main.partner.settings.model.UserPageListBaseModel;
import com.main.partner.settings.mvp.ProfileDataSourceImpl;
import com.main.partner.settings.mvp.ProfilePresenter;
import com.main.partner.settings.mvp.ProfilePresenterContract;
import com.main.partner.settings.mvp.ProfileView;
import com.main.partner.user.user.model.SignResult;
import com.main.partner.user.user.model.UserInfo;

public class TagHobbySearchFragment extends BaseTagSearchFragment implements ProfilePresenterContract{

  private ProfileView presenter;

  @Override
  public void setPresenter(ProfileView presenter) {
    attachPresenter((ProfileView) presenter);
  }

  @Override
  protected void initPresenter() {
    ProfileDataSourceImpl dataSourceImpl = new ProfileDataSourceImpl(getActivity());
    // The instance is not kept here; it reaches the field only through setPresenter.
    new ProfilePresenter(this, dataSourceImpl);
  }

  @Override
  protected void releasePresenter() {
    presenter.release();
  }

  @Override
  protected void loadInitialTags() {
    presenter.showTopicList();
  }

  @Override
  protected void loadMoreAllTags() {

  }

  public void attachPresenter(ProfileView presenter) {
    this.presenter = presenter;
  }

  @Override
  public void getTopicList(TagViewList result) {
    // The whole list of tag view models is passed at once; no paging state is tracked.
    onLastTagsLoaded(result.getTagViewModels());
  }

  @Override
  public void updateUserInfoFinish(UserInfo userInfo) {

  }

  @Override
  public void updateUserFaceFinish(UserInfo userInfo) {

  }

  @Override
  public void getUserInfoFinish(UserInfo userInfo) {

  }

  @Override
  public void getJobFinish(UserPageListBaseModel userPageListBaseModel) {

  }

  @Override
  protected void searchTags(String keyword, int lastId, int size) {

  }

  @Override
  public void getChangeUserNameInfoFinish(SignResult signResult) {

  }
}
