/*
 * Shows a trust checkbox with a device name and a help popup, and switches the trust state either
 * through a TrustView presenter or locally. Its settings come from saved state when present and
 * otherwise from the arguments set by one of two factory methods. onSaveInstanceState writes the
 * same keys back, so a recreated fragment restores them. With click_auto_update set, tapping the
 * row asks the presenter to flip trust, and the checkbox changes only when showTrustStatus later
 * reports a successful result. Without it, the tap flips the checkbox locally.
 */
package com.main.partner.settings.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.model.TrustedModel;
import com.main.partner.settings.trust.TrustPresenter;
import com.main.partner.settings.trust.TrustRepositoryImpl;
import com.main.partner.settings.trust.TrustStatusView;
import com.main.partner.settings.trust.TrustView;
import com.oblefen.androidclient.R;

public class TvTrustFragment extends BaseFragment implements TrustStatusView {
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.trust)
    TextView trustView;
    @BindView(R.id.iv_tip)
    ImageView imageViewBtn;
    @BindView(R.id.check_box_layout)
    LinearLayout mCheckBoxLayout;
    /**
     * Created in onActivityCreated. setPresenter and attachPresenter can replace it later.
     */
    private TrustView presenter;
    private boolean checkBoxState;
    private String deviceName;
    private boolean fragmentTheme;
    /**
     * Built lazily on the first tip tap and reused while popupOffsetX is non-zero.
     */
    private PopupWindow popupWindow;
    private int popupOffsetX;
    /**
     * Passed to showPopupWindow when the tip icon is tapped. It defaults to true until
     * setTrustEnabled changes it.
     */
    private boolean trustEnabled = true;
    private boolean clickAutoUpdate;

    /**
     * Stores the device name but no theme flag, so fragment_theme reads back as false and
     * applyTheme is skipped.
     */
    public static TvTrustFragment newInstance(boolean checkBoxState, boolean needUpdate, String deviceName) {
        TvTrustFragment trustFragment = new TvTrustFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("check_box", checkBoxState);
        bundle.putBoolean("click_auto_update", needUpdate);
        bundle.putString("device_name", deviceName);
        trustFragment.setArguments(bundle);
        return trustFragment;
    }

    /**
     * Stores the theme flag but no device name, so the text stays as the layout defines it unless
     * showDeviceName is called later.
     */
    public static TvTrustFragment newThemedInstance(boolean checkBoxState, boolean needUpdate, boolean fragmentTheme) {
        TvTrustFragment trustFragment = new TvTrustFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("check_box", checkBoxState);
        bundle.putBoolean("click_auto_update", needUpdate);
        bundle.putBoolean("fragment_theme", fragmentTheme);
        trustFragment.setArguments(bundle);
        return trustFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_trust;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over the arguments. A missing key yields false, or null for the name,
        // and a null or empty name leaves the current deviceName unchanged.
        String deviceName = "";
        if (savedInstanceState != null) {
            checkBoxState = savedInstanceState.getBoolean("check_box");
            clickAutoUpdate = savedInstanceState.getBoolean("click_auto_update");
            fragmentTheme = savedInstanceState.getBoolean("fragment_theme");
            deviceName = savedInstanceState.getString("device_name");
        } else if (getArguments() != null) {
            checkBoxState = getArguments().getBoolean("check_box");
            clickAutoUpdate = getArguments().getBoolean("click_auto_update");
            fragmentTheme = getArguments().getBoolean("fragment_theme");
            deviceName = getArguments().getString("device_name");
        }
        if (!TextUtils.isEmpty(deviceName)) {
            this.deviceName = deviceName;
        }
        // Replaced before the click listeners are set, so the row's first tap already has a
        // presenter.
        presenter = new TrustPresenter(this, new TrustRepositoryImpl(getActivity()));

        imageViewBtn.setOnClickListener(view -> onTipClick(view));
        mCheckBoxLayout.setOnClickListener(view -> onCheckLayoutClick(view));

        if (fragmentTheme) {
            applyTheme();
        }

        // When check_box is true, detachPresenter makes the presenter refresh immediately.
        if (checkBoxState) {
            detachPresenter();
        }
        showDeviceName(this.deviceName);
    }

    private void onTipClick(View v) {
        showPopupWindow(isTrustEnabled());
    }

    private void onCheckLayoutClick(View view) {
        // The request is sent only with a network connection. The checkbox itself is not touched
        // here; it waits for showTrustStatus.
        if (clickAutoUpdate) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                presenter.setTrusted(!checkBox.isChecked());
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        } else {
            setCheckBoxChecked(!checkBox.isChecked());
        }
    }

    public boolean isTrustEnabled() {
        return trustEnabled;
    }

    public void setTrustEnabled(boolean trustEnabled) {
        this.trustEnabled = trustEnabled;
    }

    /**
     * Calls presenter.refresh and does nothing before a presenter exists.
     */
    public void detachPresenter() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void setPresenter(TrustView presenter) {
        attachPresenter((TrustView) presenter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("check_box", checkBoxState);
        outState.putBoolean("click_auto_update", clickAutoUpdate);
        outState.putBoolean("fragment_theme", fragmentTheme);
        outState.putString("device_name", deviceName);
    }

    /**
     * Returns false when the view is unbound, not an error.
     */
    public boolean isCheckBoxChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    /**
     * Returns early only when there is no activity and the fragment is not added. The name is
     * stored even when the view is null or the name is empty, but the text is set only when both
     * are usable.
     */
    public void showDeviceName(String deviceName) {
        if (getActivity() == null && !isAdded()) return;
        this.deviceName = deviceName;
        if (trustView != null && !TextUtils.isEmpty(deviceName)) {
            trustView.setText(getString(R.string.tv_trust_device).concat(": ").concat(deviceName));
        }
    }

    public void applyTheme() {
        if (trustView != null) {
            trustView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        if (imageViewBtn != null) {
            imageViewBtn.setImageDrawable(getResources().getDrawable(R.mipmap.device_help));
        }
        if (checkBox != null) {
            checkBox.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_of_tv_check));
        }
    }

    /**
     * The isWan argument is not read. The offset centres nothing exactly: with a 48 px icon and a
     * 236 px popup, 48/2 - 236/1.18 = 24 - 200 = -176, so the popup drops 176 px to the left of
     * the icon's left edge. An offset that works out to 0 causes a rebuild on every tap.
     */
    private void showPopupWindow(boolean isWan) {
        if (popupWindow == null || popupOffsetX == 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View popupView = inflater.inflate(R.layout.popwindow_tv_trust, null);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Measuring with 0, 0 (UNSPECIFIED) gives the popup's natural width before it is
            // shown. The offset needs that width.
            popupView.measure(0, 0);
            int measuredWidth = popupView.getMeasuredWidth();
            int[] location = new int[2];
            imageViewBtn.getLocationOnScreen(location);
            popupOffsetX = (int) (imageViewBtn.getWidth() / 2 - measuredWidth / 1.18);
        }
        popupWindow.showAsDropDown(imageViewBtn, popupOffsetX, 0);
    }

    /**
     * Any exception from dismiss is printed and swallowed, so callers need not check the window's
     * state.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTrustStatus(TrustedModel status) {
        if (status.isState()) {
            setCheckBoxChecked(status.getTrusted());
        }else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Skipped when either view is unbound, so late results after teardown do nothing.
     */
    private void setCheckBoxChecked(boolean trusted) {
        if (checkBox == null || trustView == null) {
            return;
        }
        checkBox.setChecked(trusted);
    }

    public void attachPresenter(TrustView trustPresenter) {
        this.presenter = trustPresenter;
    }
}
