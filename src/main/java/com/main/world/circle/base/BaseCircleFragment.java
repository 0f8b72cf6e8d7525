/*
 * Base for lazily loaded circle fragments. onCreateView inflates the layout that the subclass
 * names through getLayoutResource and binds its annotated views with ButterKnife, so mLoading is
 * set only when that layout contains a loading bar. showProgress and hideProgress forward to the
 * host activity's loading indicator.
 */
package com.main.world.circle.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.LazyFragment;
import com.oblefen.androidclient.UI.SwipeBackActivity;

public abstract class BaseCircleFragment extends LazyFragment {

    @Nullable
    @BindView(R.id.loading_bar)
    ProgressBar mLoading;

    public BaseCircleFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public abstract int getLayoutResource();

    public void showProgress() {
        // Returns early when the fragment is detached or the activity is finishing; a host that is
        // not a SwipeBackActivity gets no indicator.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getActivity()).showProgressLoading();
        }
    }

    public void hideProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (getActivity() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getActivity()).hideProgressLoading();
        }
    }
}
