/*
 * Presenter for the message contact list and notice screens: each public method builds request
 * parameters and starts a network request or a local task, and most register a lambda that routes
 * the result to a private handler. Each handler takes the attached view, casts it to the interface
 * that result belongs to (list, unread type, notice, recent contact or notify view), and skips
 * delivery when no view is attached. The presenter keeps no state of its own, so the attached view
 * must implement whichever interface the called request's handler casts to, or the cast throws.
 */
package com.main.partner.message.menu;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.partner.message.business.ClearRecentContactTask;
import com.main.partner.message.business.DeleteContactTask;
import com.main.partner.message.business.FetchEntityTask;
import com.main.partner.message.business.LatestMessageTask;
import com.main.partner.message.business.LoadResumeContactsTask;
import com.main.partner.message.business.ResumeContactsTask;
import com.main.partner.message.business.SetFixTask;
import com.main.partner.message.business.SetNotifyTask;
import com.main.partner.message.business.UnreadCountTask;
import com.main.partner.message.business.UpdateRecentContactTask;
import com.main.partner.message.entity.MsgListResponse;
import com.main.partner.message.entity.RecentContact;
import com.main.partner.message.loader.RecentContactListLoader;
import com.main.partner.message.loader.RecentContactLoader;
import com.main.partner.message.chat.view.ContactListView;
import com.main.partner.message.chat.view.ImNotifyView;
import com.main.partner.message.chat.view.NoticeView;
import com.main.partner.message.chat.view.RecentContactView;
import com.main.partner.message.chat.view.UnreadTypeView;
import com.main.partner.message.loader.BlankLoader;
import com.main.world.message.event.NoticeKey;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;

import java.util.List;

public class ContactPresenter extends Presenter
{

    /**
     * On refresh a local load task is started as well as the network request, and both results
     * reach onContactListFinish, so with isRefresh true the view can be called twice, once per
     * source, in whatever order the tasks finish.
     */
    public void loadContactList(final boolean isRefresh) {

        if (isRefresh) {
            LoadResumeContactsTask loadTask = new LoadResumeContactsTask(getAppContext());
            loadTask.setCallback(data -> onContactsLoaded(data));
            loadTask.execute2();
        }
        //load net
        ResumeContactsTask task = new ResumeContactsTask(getAppContext());
        task.setCallback(data -> onContactsLoadFinished(data));
        task.request(HttpMethod.Get);

    }

    /**
     * Handles the local load: a failed load is dropped without telling the view, unlike
     * onContactsLoadFinished, and hasMore is forced to true before delivery whatever the loader
     * held.
     */
    private void onContactsLoaded(RecentContactListLoader loader) {
        ContactListView view = (ContactListView) getView();
        if (view != null) {
            loader.setHasMore(true);
            if (loader.isState()) {
                view.onContactListFinish(loader);
            }
        }
    }

    /**
     * Handles the network result; it also forces hasMore to true, then passes either the list or
     * the loader's error code and message to the view.
     */
    private void onContactsLoadFinished(RecentContactListLoader loader) {
        ContactListView view = (ContactListView) getView();
        if (view != null) {
            loader.setHasMore(true);
            if (loader.isState()) {
                view.onContactListFinish(loader);
            } else {
                view.onContactListError(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    /**
     * Posts the contact's status with a fixed role of 2; the status and uid are also handed to the
     * task itself, and no callback is set, so nothing here reports back to a view.
     */
    public void setContactStatus(String uid, int status) {

        RequestParams params = new RequestParams();
        params.put("contact_id", uid);
        params.put("status", status);
        params.put("role", 2);
        SetFixTask task = new SetFixTask(params, getAppContext());
        task.setSettingValue(status);
        task.decorateName(uid);
        task.request(HttpMethod.Post);
    }

    /**
     * Runs a local task on the given contact; no network request is made and no result comes back
     * through this presenter.
     */
    public void removeRecentContact(RecentContact recentContact) {
        new UpdateRecentContactTask(getAppContext(), recentContact).execute2();
    }

    /**
     * Same request shape as setContactStatus without a status field, and likewise no callback.
     */
    public void deleteContact(final String uid) {

        RequestParams params = new RequestParams();
        params.put("contact_id", uid);
        params.put("role", 2);
        DeleteContactTask task = new DeleteContactTask(params, getAppContext());
        task.decorateName(uid);
        task.request(HttpMethod.Post);

    }

    public void clearUnread(String uid) {
        new ClearRecentContactTask(getAppContext(), uid).execute2();
    }


    /**
     * Passes the base count and unread notice keys to a local counting task; its result is not
     * routed through this presenter.
     */
    public void updateNoticeList(int baseCount, List<NoticeKey> unreadItems) {
        UnreadCountTask task = new UnreadCountTask(getAppContext());
        task.setUnreadItems(unreadItems);
        task.setBaseCount(baseCount);
        task.execute2();
    }

    /**
     * Sends the same ct/ac query as loadUnreadNotice but delivers to UnreadTypeView; baseCount is
     * captured by the lambda and handed back unchanged on success or failure.
     */
    public void loadNoticeType(final int baseCount) {
        RequestParams params = new RequestParams();
        params.put("ct", "contacts");
        params.put("ac", "notice");
        FetchEntityTask task = new FetchEntityTask(params, DiskApplication.getInstance());
        task.setCallback(data -> onNoticeTypeLoaded(baseCount, data));
        task.request(HttpMethod.Get);
    }

    private void onNoticeTypeLoaded(int baseCount, MsgListResponse response) {
        UnreadTypeView view = (UnreadTypeView) getView();
        if (view != null) {
            if (response.isState()) {
                view.onGetUnreadNoticeTypeFinish(response, baseCount);
            } else {
                view.onGetUnreadNoticeTypeFail(response.getErrorCode(), response.getMessage(),
                        baseCount);
            }
        }
    }

    /**
     * Same request as loadNoticeType, but the result goes to NoticeView and no count is carried.
     */
    public void loadUnreadNotice() {

        RequestParams params = new RequestParams();
        params.put("ct", "contacts");
        params.put("ac", "notice");
        FetchEntityTask task = new FetchEntityTask(params, DiskApplication.getInstance());
        task.setCallback(data -> onUnreadNoticeLoaded(data));
        task.request(HttpMethod.Get);
    }

    private void onUnreadNoticeLoaded(MsgListResponse response) {
        NoticeView view = (NoticeView) getView();
        if (view != null) {
            if (response.isState()) {
                view.onNoticeLoaded(response);
            } else {
                view.onNoticeError(response.getErrorCode(), response.getMessage());
            }
        }
    }

    /**
     * messageId is given to the task, not put into the request parameters; the result goes to
     * RecentContactView.
     */
    public void loadRecentContactInfo(String contact, String messageId) {
        RequestParams params = new RequestParams();
        params.put("contact_id", contact);
        params.put("role", 2);

        LatestMessageTask task = new LatestMessageTask(params, getAppContext(), messageId);
        task.setCallback(data -> onRecentContactInfoLoaded(data));
        task.request(HttpMethod.Get);
    }

    private void onRecentContactInfoLoaded(RecentContactLoader loader) {
        RecentContactView view = (RecentContactView) getView();
        if (view != null) {
            if (loader.isState()) {
                view.onGetRecentContactInfoFinish(loader);
            } else {
                view.onGetRecentContactInfoFail(loader.getErrorCode(), loader.getMessage());
            }
        }
    }

    /**
     * Status is sent as the string "0" when isNotify is true and "1" when false; contactId and
     * isNotify also go to the task.
     */
    public void setContactMute(boolean isNotify, final String contactId) {

        RequestParams params = new RequestParams();
        params.put("contact_id", contactId);
        params.put("status", isNotify ? "0" : "1");
        params.put("role", 2);
        SetNotifyTask task = new SetNotifyTask(params, getAppContext(), contactId, isNotify);
        task.setCallback(data -> onImNotifyResult(data));
        task.request(HttpMethod.Post);

    }

    /**
     * Forwards the loader to the view without checking its state, so success and failure both
     * reach setImNotifySuccess.
     */
    private void onImNotifyResult(BlankLoader data) {
        ImNotifyView view = (ImNotifyView) getView();
        if (view != null) {
            view.setImNotifySuccess(data);
        }
    }


    public void onRecentContactsUpdated(List<RecentContact> contacts) {
    }
}
