/*
 * Shows an intermediate page before binding a mobile: a colored header, a tips line with a
 * clickable security-law phrase, and a button that starts BindMobileActivity. The
 * bind_mobile_parameters parcelable read from the arguments is passed through to that activity as
 * is.
 */
package com.main.partner.user.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.UrlUtils2;
import com.main.partner.user.activity.BindMobileActivity;
import com.main.partner.user.activity.BindMobileBuilder;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.view.PatternClickableText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class BindMobileTransitionFragment extends BaseCommonFragment {
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.tv_tips)
    ClickableTextView tvTips;

    private BindMobileParameters bindParameters;

    @Override
    protected int provideLayoutId() {
        return R.layout.layout_of_account_bind_mobile_transition;
    }

    @Override
    protected void initView() {
        setupViews();
    }

    @Override
    protected void restoreState(Bundle savedState) {

    }

    @Override
    protected void parseArguments(Bundle savedState, Bundle arguments) {
        bindParameters = arguments.getParcelable("bind_mobile_parameters");
    }

    @Override
    protected void initData() {

    }


    private void setupViews() {
        //修改top_layout的背景
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {ContextCompat.getColor(getActivity(),R.color.color_ff_152345),
                        ContextCompat.getColor(getActivity(),R.color.color_ff_152345)});
        mTopLayout.setBackground(gd);
        String tips = getString(R.string.safe_bind_mobile_tips);
        // The security-law string is given as the clickable pattern inside the tips text, and a
        // click on it runs onTipsClicked.
        PatternClickableText ss = new PatternClickableText(tips, this::onTipsClicked, getString(R.string.safe_security_law));
        tvTips.setText(ss);
    }

    /**
     * The Integer from the click is ignored, so every click opens the same page.
     */
    private void onTipsClicked(Integer integer) {
        UrlUtils2.openSecurityLawPage(getActivity());
    }

    @OnClick(R.id.bind_mobile)
    public void onBindMobile() {
        // Forwards bindParameters exactly as read from the arguments; it is null if the bundle
        // lacked the key.
        new BindMobileBuilder(getActivity())
                .setBindMobileParameters(bindParameters)
                .setTargetClass(BindMobileActivity.class).start();
    }
}
