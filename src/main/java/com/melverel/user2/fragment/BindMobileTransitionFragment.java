/*
 * Shows an intermediate screen before the mobile-binding step and hands its parameters on to
 * BindMobileActivity. The nested builder writes a BindMobileParameters object into the arguments
 * bundle under "bind_mobile_parameters", and readArguments reads it back from the same key, so the
 * two strings must stay identical. setupViews paints the header with a two-colour vertical
 * gradient and sets a tips text whose link opens a fixed web page in the app browser. Tapping the
 * bind button starts BindMobileActivity with whatever parameters were read, including null if the
 * builder's setter was never called.
 */
package com.melverel.user2.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.oblefen.androidclient.yywHome.component.HomeTextView;
import com.melverel.user2.activity.BindMobileActivity;
import com.melverel.user2.base.ArgumentsBuilder;
import com.melverel.user2.base.UserBaseFragment;
import com.melverel.user2.parameters.BindMobileParameters;

public class BindMobileTransitionFragment extends UserBaseFragment {
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.tv_tips)
    HomeTextView tvTips;
    private BindMobileParameters parameters;

    /**
     * Builder used by callers to pass parameters into this fragment; if setParameters is not
     * called, putArguments stores a null parcelable and the fragment forwards null.
     */
    public static class BindMobileTransitionBuilder extends ArgumentsBuilder {

        private BindMobileParameters parameters;

        public BindMobileTransitionBuilder(FragmentActivity activity) {
            super(activity);
        }

        public BindMobileTransitionBuilder setParameters(BindMobileParameters parameters) {
            this.parameters = parameters;
            return this;
        }

        @Override
        public void putArguments(Bundle argsBundle) {
            argsBundle.putParcelable("bind_mobile_parameters", parameters);
        }

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_of_account_bind_mobile_transition;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void readArguments(Bundle savedInstanceState, Bundle bundle) {
        // The key must match the one written in putArguments, otherwise parameters silently stays
        // null.
        parameters = bundle.getParcelable("bind_mobile_parameters");
    }

    void setupViews() {
        // The gradient runs from the start colour at the top of the header to the end colour at
        // the bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {ContextCompat.getColor(getActivity(), R.color.account_safe_top_start_color),
                        ContextCompat.getColor(getActivity(), R.color.account_safe_top_end_color)});
        mTopLayout.setBackgroundDrawable(gradientDrawable);
        // ClickableLinkText receives the full tips string, a click handler and the link text; a
        // tap on the link opens the fixed URL through BrowserLauncher with the host activity.
        tvTips.setText(
                new com.melverel.user2.view.ClickableLinkText(getString(R.string.safe_bind_mobile_tips), view -> BrowserLauncher
                        .openUrl(getActivity(), "https://baike.baidu.com/item/%E4%B8%AD%E5%8D%8E%E4%BA%BA%E6%B0%91%E5%85%B1%E5%92" +
                                "%8C%E5%9B%BD%E7%BD%91%E7%BB%9C%E5%AE%89%E5%85%A8%E6%B3%95/16843044?fr=aladdin"),
                        getString(R.string.safe_security_law)));
    }

    @OnClick(R.id.bind_mobile)
    public void onBindMobile() {
        // Forwards the parameters unchanged to the bind screen; this fragment does no validation
        // of them.
        new BindMobileActivity.BindMobileLauncher(getActivity())
                .setParameters(parameters)
                .setTargetClass(BindMobileActivity.class)
                .launch();

    }

}
