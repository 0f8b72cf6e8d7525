/*
 * Sends two tag-related requests for a view given at construction and delivers each result to that
 * view through a weak reference. Each public method takes a context from the caller, registers a
 * handler and sends the request. The handler casts the view to the interface that result needs and
 * uses isState() to choose the success or failure method, and results are dropped after clearView
 * or once the view is collected.
 */
package com.main.life.calendar.presenter;

import android.content.Context;

import com.main.life.calendar.model.CalendarEmptyResponse;
import com.main.life.calendar.model.CalendarTagListResponse;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarItemCallback;
import com.main.life.calendar.callback.CalendarRemindCallback;
import com.main.life.calendar.request.DeleteTagsRequest;
import com.main.life.calendar.request.LastTagsRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CalendarTemplatePresenter {

    private WeakReference<CalendarBaseCallback> viewRef;

    public CalendarTemplatePresenter(CalendarBaseCallback v) {

        // Stored weakly, with no null check. A null argument gives a reference whose get() returns
        // null, so every result is ignored.
        viewRef = new WeakReference<>(v);
    }

    /**
     * T comes from the assignment target, so the view must implement CalendarRemindCallback or
     * CalendarItemCallback for the matching handler, otherwise a ClassCastException is thrown
     * there.
     */
    private <T extends CalendarBaseCallback> T getView() {

        if (viewRef == null)
            return null;

        CalendarBaseCallback view = viewRef.get();

        if (view == null)
            return null;

        return (T) view;
    }

    public void loadTemplate(Context context, String name) {

        LastTagsRequest req = new LastTagsRequest(context);
        req.setCallback(response -> onLoadTemplateDone(response));
        req.showError(name, -1);
    }

    private void onLoadTemplateDone(CalendarTagListResponse response) {

        CalendarRemindCallback callback = getView();
        if (callback != null) {
            if (response.isState())
                callback.onRemindFinish(response);
            else
                callback.onRemindFail(response);
        }
    }

    public void loadTags(Context context, final ArrayList<String> img_ids) {

        DeleteTagsRequest req = new DeleteTagsRequest(context);
        req.setCallback(response -> onLoadTagsDone(response));
        // The id list is handed over unchanged, and the result reaches CalendarItemCallback.
        req.deleteTags(img_ids);
    }

    private void onLoadTagsDone(CalendarEmptyResponse response) {

        CalendarItemCallback callback = getView();
        if (callback != null) {
            if (response.isState())
                callback.onItemSuccess(response);
            else
                callback.onItemFailure(response);
        }
    }

    public void clearView() {

        // A second call finds viewRef null and does nothing. The class offers no way to attach a
        // view again afterwards.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
