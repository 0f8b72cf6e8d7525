/*
 * Shows the first page of login choices and reports a tapped choice to a WayClickListener as a
 * fixed index: login_wx 0, login_qq 1, login_sms 2, login_no_pwd 3, login_115_plus 4, login_alipay
 * 5, login_weibo 6. The listener comes from newInstance or, if none was given, from onAttach.
 * onActivityCreated then reveals the buttons whose index appears in the shared AutoRetryIndexes
 * list.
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

public class LoginWayFirstFragment extends BaseFragment {

    @BindView(R.id.login_wx)
    View mWeChatBtn;

    @BindView(R.id.login_no_pwd)
    View mLoginNoPwd;

    @BindView(R.id.login_qq)
    View mLoginQQ;

    @BindView(R.id.login_115_plus)
    View mLogin115Plus;

    @BindView(R.id.login_alipay)
    View mLoginAlipay;

    @BindView(R.id.login_weibo)
    View mLoginWeibo;

    /**
     * Counts revealed buttons starting from 1; once it reaches 5, the login_alipay and login_weibo
     * checks are skipped.
     */
    private int visibleWayCount = 1;

    private WayClickListener wayListener;

    /**
     * The listener is stored in a field, not in the arguments. After the fragment is recreated it
     * is taken from the parent fragment or the activity when either implements the listener.
     */
    public static LoginWayFirstFragment newInstance(WayClickListener listener) {
        LoginWayFirstFragment fragment = new LoginWayFirstFragment();
        fragment.wayListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener passed to newInstance wins. Otherwise the parent fragment is tried before the
        // host context, and if neither implements WayClickListener, clicks are ignored.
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
        // Reset on every call so that a recreated view does not start from the previous count.
        visibleWayCount = 1;
        // Buttons are only made visible here, never hidden, so a button that is not revealed keeps
        // the visibility set by the layout; index 2 is never checked.
        if (AutoRetryIndexes.getInstance().getIndexes().contains(0)){
            mWeChatBtn.setVisibility(View.VISIBLE);
            visibleWayCount++;
        }
        if (AutoRetryIndexes.getInstance().getIndexes().contains(1)){
            mLoginQQ.setVisibility(View.VISIBLE);
            visibleWayCount++;
        }
        if (AutoRetryIndexes.getInstance().getIndexes().contains(3)){
            mLoginNoPwd.setVisibility(View.VISIBLE);
            visibleWayCount++;
        }
        if (AutoRetryIndexes.getInstance().getIndexes().contains(4)){
            mLogin115Plus.setVisibility(View.VISIBLE);
            visibleWayCount++;
        }
        // Example: with indexes 0, 1, 3, 5 and 6 present, the count goes 1, 2, 3, 4, then 5 for
        // login_alipay, so login_weibo is not revealed even though 6 is listed.
        if (visibleWayCount < 5 && AutoRetryIndexes.getInstance().getIndexes().contains(5)){
            mLoginAlipay.setVisibility(View.VISIBLE);
            visibleWayCount++;
        }

        if (visibleWayCount < 5 && AutoRetryIndexes.getInstance().getIndexes().contains(6)){
            mLoginWeibo.setVisibility(View.VISIBLE);
            visibleWayCount++;
        }
    }

    @OnClick(R.id.login_wx)
    void onWXLogin() {
        // Each handler sends its fixed index only when a listener is set, so a click before one is
        // found does nothing.
        if (wayListener != null) {
            wayListener.onWayClick(0);
        }
    }
    @OnClick(R.id.login_qq)
    void onQQLogin() {
        if (wayListener != null) {
            wayListener.onWayClick(1);
        }
    }
    @OnClick(R.id.login_sms)
    void onSMSLogin() {
        if (wayListener != null) {
            wayListener.onWayClick(2);
        }
    }
    @OnClick(R.id.login_no_pwd)
    void onNOPLogin() {
        if (wayListener != null) {
            wayListener.onWayClick(3);
        }
    }
    @OnClick(R.id.login_115_plus)
    void onPLUS115Login() {
        if (wayListener != null) {
            wayListener.onWayClick(4);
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
        return R.layout.fragment_login_way1;
    }

}
