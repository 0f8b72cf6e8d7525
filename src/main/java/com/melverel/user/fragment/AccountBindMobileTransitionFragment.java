/*
 * Shows a prompt screen for binding a mobile number. newInstance stores the account user id in the
 * arguments, and onCreate reads it back. onViewCreated paints a vertical gradient behind the top
 * layout. Tapping the bind button opens ForceBindMobileActivity for that id.
 */
package com.melverel.user.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ForceBindMobileActivity;

public class AccountBindMobileTransitionFragment extends AccountBaseFragment {
    public static AccountBindMobileTransitionFragment newInstance(String accountUserId) {
        AccountBindMobileTransitionFragment accountBindMobileTransitionFragment = new AccountBindMobileTransitionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_user_id", accountUserId);
        accountBindMobileTransitionFragment.setArguments(bundle);
        return accountBindMobileTransitionFragment;
    }

    private String accountUserId;

    @InjectView(R.id.bind_mobile)
    View mBindMobileBtn;

    @InjectView(R.id.top_layout)
    View mTopLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built without newInstance,
        // accountUserId stays null and null is passed on when the button is clicked.
        if (getArguments() != null) {
            accountUserId = getArguments().getString("account_user_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_account_bind_mobile_transition;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTopGradient();
    }

    /**
     * The gradient runs from the start colour at the top to the end colour at the bottom, with
     * both colours resolved from the host activity. It relies on mTopLayout already being bound,
     * so it is called only after super.onViewCreated.
     */
    void applyTopGradient() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ContextCompat.getColor(getActivity(), R.color.account_safe_top_start_color)
                , ContextCompat.getColor(getActivity(), R.color.account_safe_top_end_color)
        });
        mTopLayout.setBackgroundDrawable(drawable);
    }

    @OnClick(R.id.bind_mobile)
    public void onBindMobile() {
        // Passes the id read in onCreate; the remaining two arguments are always null and false
        // here.
        ForceBindMobileActivity.launch(getActivity(), this.accountUserId, null, false);

    }
}
