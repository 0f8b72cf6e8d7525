/*
 * Base fragment for the diary screens. It owns an RxJava composite subscription for the fragment's
 * lifetime and adds small helpers that check for a missing or finishing activity before using it.
 */
package com.main.life.diary.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.fragment.BaseCalendarFragment;

public class DiaryBaseFragment extends BaseCalendarFragment {
    /**
     * Created in onCreate and set back to null in onDestroy, so it is null before onCreate and
     * after onDestroy.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    public int getLayoutResource() {
        // Returns 0, meaning no layout; subclasses override this with their own layout.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an existing composite. After onDestroy has nulled it, a later
        // onCreate on the same instance builds a fresh one, since an unsubscribed composite would
        // unsubscribe anything added to it.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
            subscriptions = null;
        }
    }

    protected boolean isActivityFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Returns true when there is no network, after showing the network-error toast, so callers
     * stop when it returns true.
     */
    protected boolean checkNetworkAndToast() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return true;
        }
        return false;
    }

    protected String getStringSafe(int resId) {
        // Returns an empty string instead of a resource lookup once the activity is gone or
        // finishing.
        return isActivityFinished() ? "" : getActivity().getResources().getString(resId);
    }

    protected void showToast(String msg) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), msg);
        }
    }
}
