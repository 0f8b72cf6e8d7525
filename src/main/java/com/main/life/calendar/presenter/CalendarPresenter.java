/*
 * Issues calendar network requests on behalf of one attached view and sends each result back to
 * it. Each public method builds a request object with a context and registers a lambda that
 * forwards the response to a private completion handler, then sends it. The handler looks up the
 * attached view, casts it to the callback interface that result needs, and uses the response's
 * isState() flag to call either the success or the failure method. The view is held only through a
 * weak reference, set by showDayDetail and cleared by hideDayDetail, so results that arrive with
 * no live view are dropped. Static counters tally three request kinds across all instances for
 * logging.
 */
package com.main.life.calendar.presenter;

import android.content.Context;

import com.common.log.Logger;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.model.CalendarConfig;
import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarEventDetailResponse;
import com.main.life.calendar.model.CalendarEventListResponse;
import com.main.life.calendar.model.CalendarEventModel;
import com.main.life.calendar.model.CalendarEventRequest;
import com.main.life.calendar.model.CalendarEventResponse;
import com.main.life.calendar.model.CalendarIdListResponse;
import com.main.life.calendar.model.CalendarIdResponse;
import com.main.life.calendar.model.CalendarInviteData;
import com.main.life.calendar.model.CalendarListResponse;
import com.main.life.calendar.model.CalendarNamedResponse;
import com.main.life.calendar.model.CalendarRangeRequest;
import com.main.life.calendar.model.CalendarTextResponse;
import com.main.life.calendar.model.CalendarUpdateRequest;
import com.main.life.calendar.model.NoDataResponse;
import com.main.life.calendar.model.NoticeList;
import com.main.life.calendar.callback.CalendarAcceptRejectCallback;
import com.main.life.calendar.callback.CalendarAddCallback;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarDeleteCallback;
import com.main.life.calendar.callback.CalendarDetailCallback;
import com.main.life.calendar.callback.CalendarEditCallback;
import com.main.life.calendar.callback.CalendarEventCallback;
import com.main.life.calendar.callback.CalendarFilterCallback;
import com.main.life.calendar.callback.CalendarFinishCallback;
import com.main.life.calendar.callback.CalendarTitleCallback;
import com.main.life.calendar.callback.CalendarListCallback;
import com.main.life.calendar.callback.CalendarSubscribeCallback;
import com.main.life.calendar.callback.CalendarReplyCallback;
import com.main.life.calendar.callback.CalendarShareCallback;
import com.main.life.calendar.callback.CalendarSyncCallback;
import com.main.life.calendar.callback.CalendarTagCallback;
import com.main.life.calendar.request.AcceptOrRejectInviteRequest;
import com.main.life.calendar.request.AddCalendarRequest;
import com.main.life.calendar.request.AllCalendarListRequest;
import com.main.life.calendar.request.CalendarDetailRequest;
import com.main.life.calendar.request.CalendarListRequest;
import com.main.life.calendar.request.CalendarOptionRequest;
import com.main.life.calendar.request.DeleteCalendarRequest;
import com.main.life.calendar.request.DiaryListRequest;
import com.main.life.calendar.request.EditCalendarRequest;
import com.main.life.calendar.request.FinishCalendarRequest;
import com.main.life.calendar.request.LifeFileRequest;
import com.main.life.calendar.request.LifeHasDataRequest;
import com.main.life.calendar.request.NoticeListRequest;
import com.main.life.calendar.request.ReplyCalendarRequest;
import com.main.life.calendar.request.SearchCalendarRequest;
import com.main.life.calendar.request.SetCalendarTagRequest;
import com.main.world.job.bean.AcceptOrRejectInterviewResultModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CalendarPresenter implements CalendarView {

    /**
     * Static, so the counts are shared by every presenter instance in the process. Each one is
     * incremented when its kind of request is sent and is logged under a count_N tag, and nothing
     * in this class resets or decrements them.
     */
    private static int syncCalendarRequests, pendingRequestCount, loadEventRequests, otherRequests;

    /**
     * Weak, so the presenter does not keep a closed screen alive. Once the view is collected,
     * get() returns null, and every handler treats that case as "no view attached".
     */
    private WeakReference<CalendarBaseCallback> viewRef;

    @Override
    public void showDayDetail(CalendarBaseCallback v) {

        // A null argument is ignored, which leaves any previously attached view in place; a
        // non-null argument replaces it.
        if (v != null) {
            viewRef = new WeakReference<>(v);
        }
    }

    @Override
    public void hideDayDetail(CalendarBaseCallback v) {

        // The argument is not compared with the attached view, so any call detaches whatever view
        // is current, and later responses are dropped.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void showSchedule(CalendarRangeRequest r) {

        // The context is the view's own or, failing that, the application's; the result comes back
        // through onAddCalendarDone.
        AddCalendarRequest request = new AddCalendarRequest(getContext(), r);
        request.setCallback(response -> CalendarPresenter.this.onAddCalendarDone(response));
        request.requestPost();
    }

    private void onAddCalendarDone(CalendarIdResponse response) {

        // T is inferred as CalendarAddCallback from this assignment. The attached view must
        // implement that interface, otherwise the cast fails here when the response arrives.
        CalendarAddCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onCalendarAddFinish(response);
            else
                c.onCalendarAddFail(response);
        }
    }

    @Override
    public void showNote(CalendarUpdateRequest r) {

        EditCalendarRequest request = new EditCalendarRequest(getContext(), r);
        // The explicit cast assumes the delivered response is a CalendarEventResponse; any other
        // runtime type throws ClassCastException inside the callback.
        request.setCallback(response -> CalendarPresenter.this.onEditCalendarDone((CalendarEventResponse) response));
        request.requestPost();
    }

    private void onEditCalendarDone(CalendarEventResponse response) {

        CalendarEditCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onCalendarEditFinish(response);
            else
                c.onCalendarEditFail(response);
        }
    }

    @Override
    public void showEventDetails(String repeatId, long start, long end, String title, String id, boolean repeatState) {

        // Sends the same request as showTimedEvent with watch set to false and the start time
        // reused as watchId; for example, start=1000 sends watchId 1000.
        showTimedEvent(repeatId, start, end, title, id, repeatState, false, start);
    }

    @Override
    public void showRange(boolean repeatState, long monthStart, long monthEnd) {

        DiaryListRequest request = new DiaryListRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onSyncCalendarListDone(response));
        request.loadPublicDiary(repeatState, monthStart, monthEnd);
        // Counted after the request is sent, under the count_1 tag; the count grows by one per
        // call whatever the outcome.
        syncCalendarRequests++;
        Logger.e("calendar_multi_request", "count_1 = " + syncCalendarRequests);
    }

    private void onSyncCalendarListDone(CalendarListResponse response) {

        // Uses the same title callback pair as onLoadMemosDone and onLoadCalendarListDone, so the
        // view cannot tell from the callback which of those requests produced the list.
        CalendarTitleCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onTitleLoaded(response);
            else
                c.onTitleError(response.getMessage());
        }
    }

    @Override
    public void showInterval(long monthStart, long monthEnd, boolean repeat) {

        // The true flag is the only difference from updateRange, which sends the same range
        // request with false and without a counter; both results reach CalendarSyncCallback.
        CalendarListRequest request = new CalendarListRequest(getContext(), true);
        request.setCallback(response -> CalendarPresenter.this.onLoadEventsDone(response));
        request.loadCalendarRange(monthStart, monthEnd);
        loadEventRequests++;
        Logger.e("calendar_multi_request", "count_3 = " + loadEventRequests);
    }

    private void onLoadEventsDone(CalendarEventListResponse response) {

        CalendarSyncCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onItemsLoaded(response);
            else
                c.onItemsLoadFailed(response);
        }
    }

    @Override
    public void showEvent(long monthStart, long monthEnd, boolean hasReminder, String type, String from, long watchId) {

        AllCalendarListRequest request = new AllCalendarListRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onLoadMemosDone(response));
        // The open-data setting is read from SettingUtil at call time, so changing it later does
        // not affect requests already sent.
        request.loadAllList(monthStart, monthEnd, hasReminder, watchId, SettingUtil.getInstance2().isLifeOpenData());
    }

    private void onLoadMemosDone(CalendarListResponse response) {

        CalendarTitleCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onTitleLoaded(response);
            else
                c.onTitleError(response.getMessage());
        }
    }

    @Override
    public void showAllDayEvent(String repeatId, long start, long end, String title, String id, boolean repeatState, boolean watch) {

        // Delegates with start reused as watchId. Unlike showEventDetails, this method passes its
        // watch argument through.
        showTimedEvent(repeatId, start, end, title, id, repeatState, watch, start);
    }

    @Override
    public void showTimedEvent(String repeatId, long start, long end, String title, String id, boolean repeatState, boolean watch, long watchId) {

        DiaryListRequest request = new DiaryListRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onLoadCalendarListDone(response));

        // Read from the calendar preferences on every call, so each request carries the option's
        // current value.
        boolean openToAll = CalendarPrefsManager.getInstance().getOptionsPrefs().isOption1Enabled();
        request.loadDiaryList(start, end, repeatState, watchId, openToAll);
        // The count_2 tally also covers showEventDetails and showAllDayEvent, because both
        // delegate here.
        pendingRequestCount++;
        Logger.e("calendar_multi_request", "count_2 = " + pendingRequestCount);
    }

    private void onLoadCalendarListDone(CalendarListResponse response) {

        CalendarTitleCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onTitleLoaded(response);
            else
                c.onTitleError(response.getMessage());
        }
    }

    @Override
    public void showRecord(String title, String monthStart, long txt) {

        CalendarDetailRequest request = new CalendarDetailRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onLoadCalendarDetailDone(response));
        request.loadDetail(title, monthStart, txt);

        // The view receives onCalendarGetDetailStart with an empty string once the request has
        // been issued, so it can show a loading state until onLoadCalendarDetailDone reports.
        CalendarDetailCallback c = getAttachedView();
        if (c != null) {
            c.onCalendarGetDetailStart("");
        }
    }

    private void onLoadCalendarDetailDone(CalendarDetail response) {

        CalendarDetailCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onCalendarGetDetailFinish(response);
            else
                c.onCalendarGetDetailFail(response);
        }
    }

    @Override
    public void showReminder(String title, int status, String monthStart, long txt) {

        DeleteCalendarRequest request = new DeleteCalendarRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onDeleteCalendarDone(response));
        // The result reaches CalendarDeleteCallback through onDeleteCalendarDone, branching on
        // isState() like the other handlers.
        request.deleteCalendar(title, status, monthStart, txt);
    }

    private void onDeleteCalendarDone(CalendarTextResponse response) {

        CalendarDeleteCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onCalendarDeleteFinish(response);
            else
                c.onCalendarDeleteFail(response);
        }
    }

    @Override
    public void showEntry(String title, String id, int startYear, int endYear, String toc, boolean hasReminder, int localMonth) {

        SearchCalendarRequest request = new SearchCalendarRequest(getContext(), title);
        request.setCallback(response -> CalendarPresenter.this.onUpdateCalendarDone(response));
        request.search(id, startYear, endYear, toc, hasReminder, localMonth);

        // Called right after sending, with an empty message, before any response has been handled.
        CalendarShareCallback c = getAttachedView();
        if (c != null) {
            c.onShareFail("");
        }
    }

    private void onUpdateCalendarDone(CalendarInviteData response) {

        CalendarShareCallback c = getAttachedView();
        if (c != null) {
            // A true state passes the whole response to onShareFinish; otherwise only the message
            // string is passed on, through onShareSuccess.
            if (response.isState())
                c.onShareFinish(response);
            else
                c.onShareSuccess(response.getMessage());
        }
    }

    @Override
    public void showDateWithText(String title, int startYear, int endYear, int localMonth, String from) {

        NoticeListRequest request = new NoticeListRequest(getContext(), endYear, localMonth, from);
        request.setCallback(response -> CalendarPresenter.this.onQueryCalendarsDone(response));
        request.requestGet();

        // The start notification fires once the GET has been issued, as in showRecord.
        CalendarFilterCallback c = getAttachedView();
        if (c != null) {
            c.onFilterStart("");
        }
    }

    private void onQueryCalendarsDone(NoticeList response) {

        CalendarFilterCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onFilterFinish(response);
            else
                c.onFilterFail(response);
        }
    }

    @Override
    public void showDate(String title, int startYear, int endYear, int localMonth) {

        // Convenience form of showDateWithText that sends from as null.
        showDateWithText(title, startYear, endYear, localMonth, null);
    }

    @Override
    public void refresh() {

        CalendarOptionRequest request = new CalendarOptionRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onLoadUserSettingsDone(response));
        // Loads the stored options. Success and failure both go to CalendarSubscribeCallback, and
        // on failure the error code and message are passed separately.
        request.loadOptions();
    }

    private void onLoadUserSettingsDone(CalendarConfig response) {

        CalendarSubscribeCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onSubscribeFinish(response);
            else
                c.onSubscribeFail(response.getErrorCode(), response.getMessage());
        }
    }

    @Override
    public void updateFlags(int visibility, boolean shareLocation, boolean requireApproval, boolean requireNote, boolean lifeVisible) {

        CalendarOptionRequest request = new CalendarOptionRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onUpdateUserSettingsDone(response));
        request.setOption(visibility, shareLocation, requireApproval, requireNote, lifeVisible);
    }

    private void onUpdateUserSettingsDone(CalendarConfig response) {

        // This success/failure mapping is shared with onUpdateSettingFlagsDone and
        // onSetSettingTypeDone: success calls onUnsubscribeFinish and failure calls
        // onSubscribeChanged, each with the full response. All three write paths therefore look
        // the same to the view.
        CalendarSubscribeCallback c = getAttachedView();
        if (c != null) {
            if (response.isState()) {
                c.onUnsubscribeFinish(response);
            } else {
                c.onSubscribeChanged(response);
            }
        }
    }

    public void updateSettingFlags(final boolean flag, boolean set) {

        CalendarOptionRequest r = new CalendarOptionRequest(getContext());
        r.setCallback(response -> CalendarPresenter.this.onUpdateSettingFlagsDone(response));
        // Both booleans go in a single setLocusAndOpenLife request, and the result is mapped in
        // the same way as for updateFlags.
        r.setLocusAndOpenLife(flag, set);
    }

    private void onUpdateSettingFlagsDone(CalendarConfig response) {

        CalendarSubscribeCallback c = getAttachedView();
        if (c != null) {
            if (response.isState()) {
                c.onUnsubscribeFinish(response);
            } else {
                c.onSubscribeChanged(response);
            }
        }
    }

    @Override
    public void showMode(int i) {

        CalendarOptionRequest r = new CalendarOptionRequest(getContext());
        r.setCallback(response -> CalendarPresenter.this.onSetSettingTypeDone(response));
        // The int is passed through unchanged, with no range check here.
        r.setViewMode(i);
    }

    private void onSetSettingTypeDone(CalendarConfig response) {

        CalendarSubscribeCallback c = getAttachedView();
        if (c != null) {
            if (response.isState()) {
                c.onUnsubscribeFinish(response);
            } else {
                c.onSubscribeChanged(response);
            }
        }
    }

    @Override
    public void showTask(CalendarEventRequest s) {

        ReplyCalendarRequest request = new ReplyCalendarRequest(getContext(), s);
        request.setCallback(response -> CalendarPresenter.this.onReplyCalendarDone(response));
        request.requestPost();
    }

    private void onReplyCalendarDone(NoDataResponse response) {

        CalendarReplyCallback c = getAttachedView();
        if (c != null) {
            // On failure the error code and message are passed separately rather than the whole
            // response.
            if (response.isState())
                c.onCalendarReplyFinish(response);
            else
                c.onCalendarReplyFail(response.getErrorCode(), response.getMessage());
        }
    }

    @Override
    public void hideTask(CalendarEventRequest s) {

        FinishCalendarRequest request = new FinishCalendarRequest(getContext(), s);
        request.setCallback(response -> CalendarPresenter.this.onFinishCalendarDone(response));
        request.requestPost();
    }

    private void onFinishCalendarDone(CalendarEventDetailResponse response) {

        CalendarFinishCallback c = getAttachedView();
        if (c != null) {
            // There is no isState() branch here: onCalendarFinish receives the response whether or
            // not it succeeded, so the view has to check the state itself.
            c.onCalendarFinish(response);
        }
    }

    @Override
    public void showList(String repeatId, List<String> taskIds) {

        SetCalendarTagRequest request = new SetCalendarTagRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onSetTagsDone(response));
        // taskIds is passed on as given; whether it is null or empty is not checked here.
        request.setTags(repeatId, taskIds);
    }

    private void onSetTagsDone(CalendarNamedResponse response) {

        CalendarTagCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onSetTagFinish(response);
            else
                c.onSetTagFail(response);
        }
    }

    @Override
    public void showTitle(String title, int month) {

        LifeFileRequest request = new LifeFileRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onRemoveCalendarTagDone(response));
        // The result goes to CalendarEventCallback through onRemoveCalendarTagDone.
        request.showError(title, month);
    }

    private void onRemoveCalendarTagDone(CalendarEventModel response) {

        CalendarEventCallback c = getAttachedView();
        if (c != null) {
            if (response.isState()) {
                c.onEventsLoaded(response);
            } else {
                c.onEventsLoadFailed(response);
            }
        }
    }

    @Override
    public void updateRange(long monthStart, long monthEnd) {

        CalendarListRequest request = new CalendarListRequest(getContext(), false);
        request.setCallback(response -> CalendarPresenter.this.onLoadEventListDone(response));
        request.loadCalendarRange(monthStart, monthEnd);
    }

    private void onLoadEventListDone(CalendarEventListResponse response) {

        CalendarSyncCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onItemsLoaded(response);
            else
                c.onItemsLoadFailed(response);
        }
    }

    @Override
    public void showTimeSpan(long monthStart, long monthEnd, long localMonth) {

        LifeHasDataRequest request = new LifeHasDataRequest(getContext());
        request.setCallback(response -> CalendarPresenter.this.onLoadCalendarSummaryDone(response));
        // The result goes to CalendarListCallback through onLoadCalendarSummaryDone.
        request.loadTimeRange(monthStart, monthEnd, localMonth);
    }

    private void onLoadCalendarSummaryDone(CalendarIdListResponse response) {

        CalendarListCallback c = getAttachedView();
        if (c != null) {
            if (response.isState())
                c.onListLoaded(response);
            else
                c.onListLoadFailed(response);
        }
    }

    @Override
    public void showMessage(int monthStart, int monthEnd, String localMonth) {

        // All three arguments go into the constructor. The result model comes from the job package
        // and is routed to CalendarAcceptRejectCallback.
        AcceptOrRejectInviteRequest request = new AcceptOrRejectInviteRequest(getContext(), monthStart, monthEnd, localMonth);
        request.setCallback(model -> CalendarPresenter.this.onAcceptOrRejectDone(model));
        request.requestPost();
    }

    private void onAcceptOrRejectDone(AcceptOrRejectInterviewResultModel model) {

        CalendarAcceptRejectCallback c = getAttachedView();
        if (c != null) {
            if (model.isState()) {
                c.onCalendarAcceptOrRejectFinish(model);
            } else {
                c.onCalendarAcceptOrRejectFail(model);
            }
        }
    }

    /**
     * Uses the attached view's context if there is one. It falls back to the application context
     * when no view is attached, the view has been collected, or the view returns a null context,
     * so requests can still be built after the screen is gone.
     */
    private Context getContext() {

        Context context = null;
        CalendarBaseCallback view = getView();
        if (view != null)
            context = view.getContext();

        if (context == null) {
            context = DiskApplication.getInstance().getApplicationContext();
        }

        return context;
    }

    private CalendarBaseCallback getView() {

        // Null when no view was ever attached, when hideDayDetail has run, or when the view has
        // been collected.
        return (viewRef == null) ? null : viewRef.get();
    }

    private boolean isViewAttached() {

        // Callers still null-check the result of getAttachedView, which covers the view being
        // collected between this check and getView's read.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Unchecked cast: T is inferred from the variable the result is assigned to, and the real type
     * check happens at that assignment. A view that lacks the needed callback interface therefore
     * causes a ClassCastException in the handler rather than here.
     */
    private <T extends CalendarBaseCallback> T getAttachedView() {

        if (!isViewAttached())
            return null;
        return (T) getView();
    }
}
