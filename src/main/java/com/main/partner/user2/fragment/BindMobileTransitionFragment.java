/*
 * Shows a screen that asks the user to bind a mobile number. The header gets a two-colour
 * gradient, and the tip text carries a clickable link that opens a fixed web page in a browser.
 * The bind button starts BindMobileActivity and passes on the parameters this fragment read from
 * its arguments. The nested builder writes those parameters under the same bundle key that
 * initArguments reads, so the two must be changed together.
 */
package com.main.partner.user2.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.ActivityBuilder2;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.BrowserUtils;
import com.main.partner.user2.activity.BindMobileActivity;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user2.view.LinkedTipsText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class BindMobileTransitionFragment extends BaseFragment {

    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.tv_tips)
    ClickableTextView tvTips;

    /**
     * Comes from the arguments bundle and is forwarded unchanged to BindMobileActivity. It is null
     * if the bundle has no entry under the key.
     */
    private BindMobileParameters parameters;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_of_account_bind_mobile_transition;
    }

    @Override
    protected void initViews() {
        setupHeader();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initArguments(Bundle savedInstanceState, Bundle bundle) {
        // This key must match the one written in BindMobileBuilder.fillBundle, or the parameters
        // arrive as null.
        parameters = bundle.getParcelable("bind_mobile_parameters");
    }

    void setupHeader() {
        // Builds a top-to-bottom gradient from two colour resources. It needs a non-null activity,
        // so it must run while the fragment is attached.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { ContextCompat.getColor(getActivity(), R.color.account_safe_top_start_color),
                        ContextCompat.getColor(getActivity(), R.color.account_safe_top_end_color) });
        mTopLayout.setBackgroundDrawable(drawable);
        // LinkedTipsText joins the tip string, the click handler and the link label. Only a click
        // on the link label opens the browser.
        tvTips.setText(new LinkedTipsText(getString(R.string.safe_bind_mobile_tips), v -> {
            BrowserUtils.openUrl(getActivity(),"https://baike.baidu.com/item/%E4%B8%AD%E5%8D%8E%E4%BA%BA%E6%B0%91%E5%85%B1%E5%92%8C%E5%9B%BD%E7%BD%91%E7%BB%9C%E5%AE%89%E5%85%A8%E6%B3%95/16843044?fr=aladdin");
        }, getString(R.string.safe_security_law)));
    }

    @OnClick(R.id.bind_mobile)
    public void onBindMobile() {
        // Builds a fresh launcher on each click. It passes whatever parameters initArguments
        // stored, including null.
        new BindMobileActivity.BindMobileLauncher(getActivity())
                .setParameters(parameters)
                .setTarget(BindMobileActivity.class).start();
    }

    /**
     * Holds the parameters and puts them into the bundle that ActivityBuilder2 passes to
     * fillBundle.
     */
    public static class BindMobileBuilder extends ActivityBuilder2 {

        private BindMobileParameters parameters;

        public BindMobileBuilder(FragmentActivity mActivity) {
            super(mActivity);
        }

        public BindMobileBuilder setParameters(BindMobileParameters parameters) {
            this.parameters = parameters;
            return this;
        }

        @Override
        public void fillBundle(Bundle bundle) {
            bundle.putParcelable("bind_mobile_parameters", parameters);
        }
    }

}
