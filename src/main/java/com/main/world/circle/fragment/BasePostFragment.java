/*
 * Base fragment for posting into a circle. It builds a CirclePresenter2 around the proxy held in
 * the field view and a data source on this context. It shows an error dialog whose title and data
 * go to the abstract publish, and it offers a date-time picker that hands a Date to a listener.
 * The CircleDetailView that reaches the proxy through setView is kept in presenter, which
 * setContent and onDestroy use.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.utils.ToastUtils;
import com.main.world.circle.model.CodeResponse;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment;
import com.oblefen.androidclient.UI.ErrorDialog;

import java.util.Calendar;
import java.util.Date;

public abstract class BasePostFragment extends Fragment {
    protected boolean flag;
    protected String gid;
    protected boolean hasPictures;
    protected boolean editOnly;
    protected String content;
    DateTimeSetListener dateListener;

    CircleDetailView presenter;

    /**
     * Anonymous proxy whose UI-facing overrides do nothing once the activity is detached or
     * finishing.
     */
    public CirclePresenter view = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            // Routes through setView so the outer presenter field gets set too.
            setView((CircleDetailView) presenter);
        }

        @Override
        public void showSearchResults(CodeResponse response) {
            // A response can arrive after the activity is gone; showing a dialog or toast then
            // would need an activity that no longer exists.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (response.isSuccess()) {
                if (!response.getCodeFlag()) {
                    showErrorDialog();
                } else {
                    showErrorDialog();
                }
            } else {
                ToastUtils.show(getActivity(), response.getMessage());
            }
        }

        @Override
        public void showError(int state, String errorMsg) {
            // super runs first, so the proxy's own error handling still happens when the UI step
            // is skipped.
            super.showError(state, errorMsg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ToastUtils.show(getContext(), errorMsg, 2);
        }

        @Override
        public void setView(CircleDetailView presenter) {
            super.setView(presenter);
            // Stores the detail view for setContent and onDestroy. Until this runs presenter is
            // null, so setContent must not be called earlier.
            BasePostFragment.this.presenter = presenter;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the presenter from the proxy view and a data source on this fragment's context.
        new CirclePresenter2(view, new CircleDataSourceImpl(getContext()));
    }

    abstract void publish(String... data);

    private void showErrorDialog() {
        ErrorDialog.show(getActivity(), this::onErrorDialogResult);
    }

    /**
     * Passes the dialog's title and data to publish as its first two arguments, in that order.
     */
    private void onErrorDialogResult(String title, String data) {
        publish(title, data);
    }

    protected void setContent(String content) {
        presenter.searchCircles(content);
    }

    /**
     * The picker opens at the calendar's time. The listener is kept in dateListener and called
     * once the user picks a value.
     */
    public void showTimePicker(DateTimeSetListener listener, Calendar calendar, boolean allDay) {
        dateListener = listener;
        final TwoChoiceTimePickFragment fragment = TwoChoiceTimePickFragment.showDialogOfType(getActivity().getSupportFragmentManager(), calendar.getTime(),1);
        fragment.setListener((int[] dateTime, boolean isTwoChoice) -> {
            onDateSelected(fragment, dateTime, isTwoChoice);
        });
    }

    /**
     * The picker is dismissed after the listener runs, and also when no listener is set.
     */
    private void onDateSelected(TwoChoiceTimePickFragment fragment, int[] dateTime, boolean twoChoice) {
        Date date = toDate(dateTime, twoChoice);
        if (dateListener != null) {
            dateListener.onDateTimeSet(date);
        }
        fragment.dismiss();
    }

    /**
     * Reads [0] year, [1] 1-based month, [2] day, and [4] hour and [5] minute only when
     * isTwoChoice is set. clear() zeroes every other field. Example: month 3 sets Calendar.MONTH
     * to 2 (March). Hour 9 and minute 30 then give 09:30:00.000; without isTwoChoice the time
     * stays at midnight.
     */
    public static Date toDate(int[] dateTimeArray, boolean isTwoChoice) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, dateTimeArray[0]);
        calendar.set(Calendar.MONTH, dateTimeArray[1] - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dateTimeArray[2]);
        if (isTwoChoice) {
            calendar.set(Calendar.HOUR_OF_DAY, dateTimeArray[4]);
            calendar.set(Calendar.MINUTE, dateTimeArray[5]);
        }

        return new Date(calendar.getTimeInMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the detail view only if setView has stored one.
        if (presenter != null) {
            presenter.release();
        }
    }

}
