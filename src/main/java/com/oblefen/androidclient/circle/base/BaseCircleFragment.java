/*
 * Base for circle fragments: a subclass names its layout, and onCreateView inflates it without
 * attaching to the parent and binds the annotated fields, including the optional loading bar. The
 * loading and keyboard helpers forward to the hosting activity's own methods.
 */
package com.oblefen.androidclient.circle.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseFragment;

public abstract class BaseCircleFragment extends BaseFragment {

    /**
     * Called from onCreateView, so it must return a valid layout before any view exists.
     */
    public abstract int getLayoutId();
    @BindView(R.id.loading_bar)
    ProgressBar mLoading;

    /**
     * Final, so subclasses cannot skip the binding and customise the view only through
     * getLayoutId.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), parent, false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void showLoading() {
        // Does nothing when detached, finishing, or hosted by an activity that is not a
        // BaseActivity; the same guard is used in the two methods below.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressLoading();
        }
    }

    protected void hideInputMethod() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideInput();
        }
    }
}
