/*
 * Base for account fragments that keeps the attached Context between onAttach and onDetach. It
 * hides the optional loading view by default when the fragment and again when its view are
 * created.
 */
package com.melverel.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.Base.BaseFragment;
import com.oblefen.androidclient.R;

public abstract class AccountBaseFragment extends BaseFragment {
    /**
     * Non-null only between onAttach and onDetach, so subclasses must check it before use outside
     * that period.
     */
    protected Context context;
    @BindView(R.id.loading_layout)
    protected View mLoading;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hideLoading tolerates a null mLoading, which covers the time before any view is bound.
        hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideLoading();
    }

    protected void hideLoading() {
        //默认隐藏加载动画
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
