/*
 * Runs user actions from home and topic screens against LegendApi and routes each outcome to a
 * HomeCallbackView. Each action method starts one API call and adds its subscription to the
 * inherited subscriptions collection. Success handlers read the model's state flag and pick one of
 * two view callbacks. Most error handlers build an empty model of the same type, carrying a
 * localized failure message, and send it down the failure path. Most handlers return early when no
 * view is attached, so a result arriving after the view has gone is dropped.
 */
package com.main.world.legend.presenter;

import android.content.res.Resources;

import com.main.common.component.base.MVP.PresenterBase;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.IndexedTextEvent;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.ForumInfo;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostDetailModel2;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.model.TagsModel;
import com.main.world.legend.model.VoidModel;
import com.main.world.legend.home.view.HomeCallbackView;
import com.oblefen.androidclient.R;

public class LegendActionPresenter extends PresenterBase<HomeCallbackView> {
  private LegendApi api;

  public LegendActionPresenter(HomeCallbackView target) {
    // The view is attached before the API is built, because building the API reads the view's
    // activity context.
    attachView(target);
    api = new LegendApi(target.getActivityContext());
  }

  /**
   * posted is not sent to the server; it is only carried through to the success handler for the
   * ItemEvent broadcast.
   */
  public void deleteTopic(String tid, String gid, String content, boolean needRes, boolean reason,
      boolean posted) {
    subscriptions.add(api.deleteTopic(tid, gid, content, needRes, reason).subscribe(data -> {
      onDeleteTopicResult(posted, data);
    }, throwable -> {
      onDeleteTopicError(throwable);
    }));
  }

  private void onDeleteTopicResult(boolean posted, LinkModel2 data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      // A successful deletion is broadcast as an ItemEvent with the posted flag and is also handed
      // to this view. A false state only reaches showError.
      ItemEvent.post(data, posted);
      getView().addModelData(data);
    } else {
      getView().showError(data);
    }
  }

  private void onDeleteTopicError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    // A failure yields no server model, so a blank LinkModel2 carries the generic data-change
    // message to showError instead.
    LinkModel2 data = new LinkModel2();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().showError(data);
  }

  /**
   * A true state adds the user info to the view. A false state or a failure both go to
   * refreshUserInfo, the failure carrying the generic message.
   */
  public void banUser(String fid, String gid, String pid, int type) {
    subscriptions.add(api.banUser(fid, gid, pid, type).subscribe(data -> {
      onBanUserResult(data);
    }, throwable -> {
      onBanUserError(throwable);
    }));
  }

  private void onBanUserResult(ApiResult data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().addUserInfo(data);
    } else {
      getView().refreshUserInfo(data);
    }
  }

  private void onBanUserError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    ApiResult data = new ApiResult();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().refreshUserInfo(data);
  }

  /**
   * On a true state the result goes to removeUserInfo; a false state or a failure goes to
   * refreshUserInfo.
   */
  public void loadUserInfo(String param) {
    subscriptions.add(api.loadUserInfo(param).subscribe(data -> {
      onUserInfoLoaded(data);
    }, throwable -> onUserInfoError(throwable)));
  }

  private void onUserInfoLoaded(ApiResult data) {
    if (!hasView()) {
      return;
    }
    if (data.isState()) {
      getView().removeUserInfo(data);
    } else {
      getView().refreshUserInfo(data);
    }
  }

  private void onUserInfoError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    ApiResult data = new ApiResult();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().refreshUserInfo(data);
  }

  public void bindDefaultCategory(String gid) {
    // Uses the same API call as bindTopicCategory with the fixed index string "999", but has its
    // own result handlers.
    subscriptions.add(api.bindTopicCategory(gid, "999").subscribe(result -> {
      onCategoryBound(result);
    }, throwable -> {
      onCategoryBoundError(throwable);
    }));
  }

  private void onCategoryBound(VoidModel data) {
    if (!isViewAttached()) {
      return;
    }
    // Three distinct outcomes reach the view: success goes to addHomeAction, a false state to
    // removeHomeAction, and a failure to deleteHomeAction.
    if (data.isState()) {
      getView().addHomeAction(data);
    } else {
      getView().removeHomeAction(data);
    }
  }

  private void onCategoryBoundError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    VoidModel data = new VoidModel();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().deleteHomeAction(data);
  }

  /**
   * Unlike bindDefaultCategory, success goes to refreshHomeAction, while a false state and a
   * failure both go to deleteHomeAction.
   */
  public void bindTopicCategory(String gid, String index) {
    subscriptions.add(api.bindTopicCategory(gid, index).subscribe(result -> {
      onTopicCategoryBound(result);
    }, throwable -> {
      onTopicCategoryBoundError(throwable);
    }));
  }

  private void onTopicCategoryBound(VoidModel data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().refreshHomeAction(data);
    } else {
      getView().deleteHomeAction(data);
    }
  }

  private void onTopicCategoryBoundError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    VoidModel data = new VoidModel();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().deleteHomeAction(data);
  }

  public void loadTopicImage(String urlParam) {
    // The single-argument form always requests page index 0.
    loadTopicImage(urlParam, 0);
  }

  public void loadTopicImage(String urlParam, int pageIndex) {
    subscriptions.add(
        api.loadTopicImage(urlParam, pageIndex).subscribe(this::onTopicImageLoaded, this::onTopicImageError));
  }

  private void onTopicImageLoaded(PostDetailModel2 data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().addTopicItem(data);
    } else {
      getView().removeTopicItem(data);
    }
  }

  private void onTopicImageError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    PostDetailModel2 data = new PostDetailModel2();
    Resources res = getView().getActivityContext().getResources();
    // Image load failures use the network_exception string, not the data-change message the other
    // handlers use.
    data.setMessage(res.getString(R.string.network_exception));
    getView().removeTopicItem(data);
  }

  /**
   * A true state adds the tag data; a false state or a failure removes it.
   */
  public void updateTags(String tid, String gid) {
    subscriptions.add(
        api.updateTags(tid, gid).subscribe(data -> onTagsUpdated(data), throwable -> onTagsUpdateError(throwable)));
  }

  private void onTagsUpdated(TagsModel data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().addTagData(data);
    } else {
      getView().removeTagData(data);
    }
  }

  private void onTagsUpdateError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    TagsModel data = new TagsModel();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().removeTagData(data);
  }

  public void loadUserBrief(String uid) {
    // uid is captured so the success handler can post an IndexedTextEvent for this user with index
    // 0; loadUserFriend does the same with index 1.
    subscriptions.add(
        api.loadUserBrief(uid).subscribe(data -> onUserBriefLoaded(uid, data), throwable -> onUserBriefError(throwable)));
  }

  private void onUserBriefLoaded(String uid, VoidModel data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().pinHomeAction(data);
      // The event is posted only on success, after the view has pinned the action.
      IndexedTextEvent.post(0, uid);
    } else {
      getView().hideHomeAction(data);
    }
  }

  private void onUserBriefError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    VoidModel data = new VoidModel();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().hideHomeAction(data);
  }

  public void loadUserFriend(String uid) {
    subscriptions.add(
        api.loadUserFriend(uid).subscribe(data -> onUserFriendLoaded(uid, data), throwable -> onUserFriendError(throwable)));
  }

  private void onUserFriendLoaded(String uid, VoidModel data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().showHomeAction(data);
      // Success shows the action and posts index 1 for this uid; a false state or a failure locks
      // the action instead.
      IndexedTextEvent.post(1, uid);
    } else {
      getView().lockHomeAction(data);
    }
  }

  private void onUserFriendError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    VoidModel data = new VoidModel();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().lockHomeAction(data);
  }

  public void postComment(String fidParam, String uidParam, int type, String cid, String reference,
      String content, int position) {
    // The API receives uidParam before fidParam, which is the reverse of this method's own
    // parameter order.
    subscriptions.add(api.postComment(uidParam, fidParam, type, cid, reference, content, position).subscribe(data -> {
      onCommentPosted(data);
    }, throwable -> {
      onCommentPostError(throwable);
    }));
  }

  private void onCommentPosted(ForumInfo data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().addForumItem(data);
    } else {
      getView().removeForumItem(data);
    }
  }

  private void onCommentPostError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    ForumInfo data = new ForumInfo();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().removeForumItem(data);
  }

  public void setOption(String gidParam, boolean value) {
    // A true state adds the shield result; a false state or a failure removes it.
    subscriptions.add(api.setOption(gidParam, value).subscribe(data -> onOptionSet(data), throwable -> onOptionSetError(throwable)));
  }

  private void onOptionSet(SelectableModel data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      getView().addShieldResult(data);
    } else {
      getView().removeShieldResult(data);
    }
  }

  private void onOptionSetError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    SelectableModel data = new SelectableModel();
    Resources res = getView().getActivityContext().getResources();
    data.setMessage(res.getString(R.string.data_change_exception_message));
    getView().removeShieldResult(data);
  }

  public void sendToTopic(String gsid, int state) {
    // state is sent to the API and is also reused as type by the result handler to choose the
    // toast.
    subscriptions.add(api.sendToTopic(gsid, state).subscribe(data -> onSendResult(state, data), throwable -> onSendError(throwable)));
  }

  private void onSendResult(int type, HomeSimpleModel data) {
    if (!isViewAttached()) {
      return;
    }
    if (data.isState()) {
      // Type 1 toasts the server's message, and any other type shows the fixed
      // cancel_favorate_success string; for example, state 0 takes the second branch. Either way,
      // the model is then added to the view.
      if (type == 1) {
        ToastUtils.show2(getView().getActivityContext(), data.getMessage());
      } else {
        ToastUtils.showResource(getView().getActivityContext(), R.string.cancel_favorate_success,
            1);
      }
      getView().addPersonalModel(data);
    } else {
      // A false state toasts the server's message and moves the view to its empty state, which is
      // the same end state a request failure reaches.
      ToastUtils.show(getView().getActivityContext(), data.getMessage());
      getView().showEmptyState();
    }
  }

  private void onSendError(Throwable throwable) {
    if (!isViewAttached()) {
      return;
    }
    Resources res = getView().getActivityContext().getResources();
    ToastUtils.show(getView().getActivityContext(), res.getString(R.string.data_change_exception_message));
    getView().showEmptyState();
  }

  public void sendToUser(int state, String gsid) {
    // The arguments arrive as state then gsid, but the API takes gsid then state.
    subscriptions.add(api.sendToUser(gsid, state).subscribe(data -> onSendToUserResult(data), throwable -> onSendToUserError(throwable)));
  }

  private void onSendToUserResult(HomeSimpleModel data) {
    if (!hasView()) {
      return;
    }
    // The model is removed from the view and its message toasted whatever its state flag says.
    getView().removePersonalModel(data);
    ToastUtils.show(getView().getActivityContext(), data.getMessage());
  }

  private void onSendToUserError(Throwable throwable) {
    hasView();
    // The view is not told of this failure; the stack trace is only printed.
    throwable.printStackTrace();
  }
}
