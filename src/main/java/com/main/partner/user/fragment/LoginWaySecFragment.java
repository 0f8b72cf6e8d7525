/*
 * Shows the second page of login choices, which holds only login_alipay (index 5) and login_weibo
 * (index 6), and reports taps to a WayClickListener found the same way as on the first page. Which
 * buttons appear depends on the size of the shared AutoRetryIndexes list after it is sorted.
 */
package com.main.partner.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.main.partner.user.login.AutoRetryIndexes;
import com.main.partner.user.util.WayClickListener;
import com.oblefen.androidclient.R;

public class LoginWaySecFragment extends BaseFragment {

    @BindView(R.id.login_alipay)
    View mLoginAlipay;

    @BindView(R.id.login_weibo)
    View mLoginWeibo;

    private WayClickListener wayListener;

    public static LoginWaySecFragment newInstance(WayClickListener listener) {
        LoginWaySecFragment fragment = new LoginWaySecFragment();
        fragment.wayListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener from newInstance is kept. Otherwise the parent fragment, then the context, is
        // used if it implements WayClickListener.
        if (wayListener == null) {
            if (getParentFragment() instanceof WayClickListener) {
                wayListener = (WayClickListener) getParentFragment();
            } else if (context instanceof WayClickListener) {
                wayListener = (WayClickListener) context;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The get(5) check below reads a position, so its outcome depends on the order that
        // sortIndexes leaves.
        AutoRetryIndexes.getInstance().sortIndexes();
        if (AutoRetryIndexes.getInstance().getIndexes().size()==7){
            mLoginAlipay.setVisibility(View.VISIBLE);
            mLoginWeibo.setVisibility(View.VISIBLE);
        }else if (AutoRetryIndexes.getInstance().getIndexes().size()==6){
            if (AutoRetryIndexes.getInstance().getIndexes().get(5).equals(5)){
                mLoginAlipay.setVisibility(View.VISIBLE);
            }else{
                mLoginWeibo.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.login_alipay)
    void onAlipayLogin() {
        if (wayListener != null) {
            wayListener.onWayClick(5);
        }
    }
    @OnClick(R.id.login_weibo)
    void onWeiboLogin() {
        if (wayListener != null) {
            wayListener.onWayClick(6);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_login_way2;
    }

}
