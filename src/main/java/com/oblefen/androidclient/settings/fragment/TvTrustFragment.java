/*
 * Shows a trusted-device checkbox with a help tip popup. Depending on its arguments, a tap either
 * flips the checkbox locally or asks a TrustPresenter to change the trust state. Three flags
 * (check_box, click_auto_update, fragment_theme) come from the arguments on first creation and
 * from saved state afterwards. They decide whether the trust state is loaded, how a tap is handled
 * and whether the white theme is applied. The presenter reports back through onTrustResult, and
 * trustedDevice caches the device name so onActivityCreated can show it once the views exist.
 */
package com.oblefen.androidclient.settings.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.model.SettingResponse;
import com.oblefen.androidclient.settings.mvp.trust.TrustContract;
import com.oblefen.androidclient.settings.mvp.trust.TrustPresenterImpl;
import com.oblefen.androidclient.settings.mvp.trust.TrustStore;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.component.shot.device.DensityUtils;

public class TvTrustFragment extends BaseFragment implements TrustContract.TrustView {
    /**
     * Read from "check_box". When it is true, onActivityCreated fetches the trust state; it never
     * sets the checkbox directly.
     */
    private boolean checkBoxChecked;
    /**
     * When true, a tap sends the inverted state to the presenter and the box changes only in
     * onTrustResult. When false, the tap toggles the box locally.
     */
    private boolean clickAutoUpdate;
    private boolean fragmentTheme;//是否为新样式的fragment
    /**
     * Chooses where the popup sits relative to the tip icon: true places it above with the top
     * bubble, false places it below with the bottom bubble.
     */
    private boolean tipVisible = true;
    /**
     * Computed together with tipPopup in showPopup. While popupX is 0, showPopup rebuilds the
     * popup.
     */
    private int popupX;
    private int popupY;
    @BindView(R.id.iv_tip)
    ImageView imageViewBtn;
    @BindView(R.id.trust)
    TextView trustView;
    @BindView(R.id.check_box_layout)
    LinearLayout mCheckBoxLayout;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    private PopupWindow tipPopup;
    /**
     * Name last passed to showTrustedDevice, kept even when the view is not yet bound.
     */
    private String trustedDevice;
    /**
     * onActivityCreated replaces it with a new TrustPresenterImpl, so a presenter set earlier
     * through setPresenter does not survive.
     */
    private TrustContract.TrustPresenter presenter;

    @Override
    public void setPresenter(TrustContract.TrustPresenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * Leaves fragment_theme unset, so it reads as false and the default style is used.
     */
    public static TvTrustFragment newInstance(boolean autoSelect, boolean clickAutoUpdate) {
        TvTrustFragment fragment = new TvTrustFragment();
        Bundle args = new Bundle();
        args.putBoolean("check_box", autoSelect);
        args.putBoolean("click_auto_update", clickAutoUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    public static TvTrustFragment newInstance(boolean autoSelect, boolean clickAutoUpdate, boolean themed) {
        TvTrustFragment fragment = new TvTrustFragment();
        Bundle args = new Bundle();
        args.putBoolean("check_box", autoSelect);
        args.putBoolean("click_auto_update", clickAutoUpdate);
        args.putBoolean("fragment_theme", themed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_trust;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes precedence over arguments, so values written in onSaveInstanceState
        // survive recreation. Missing keys read as false.
        if (savedInstanceState != null) {
            checkBoxChecked = savedInstanceState.getBoolean("check_box");
            clickAutoUpdate = savedInstanceState.getBoolean("click_auto_update");
            fragmentTheme = savedInstanceState.getBoolean("fragment_theme");
        } else if (getArguments() != null) {
            checkBoxChecked = getArguments().getBoolean("check_box");
            clickAutoUpdate = getArguments().getBoolean("click_auto_update");
            fragmentTheme = getArguments().getBoolean("fragment_theme");
        }

        // The presenter exists only from here on; loadTrustState before this is silent unless
        // setPresenter supplied one.
        TrustStore repository = new TrustStore(getActivity());
        presenter = new TrustPresenterImpl(this, repository);
        imageViewBtn.setOnClickListener((v) -> {
            showPopup(isTipVisible());
        });
        // Example: with clickAutoUpdate true and the box unchecked, a tap calls updateTrust(true)
        // while online, or shows a network error offline and leaves the box as it was.
        mCheckBoxLayout.setOnClickListener(v -> {
            if (clickAutoUpdate) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    presenter.updateTrust(!checkBox.isChecked());
                } else {
                    ToastUtils.showNetworkError(getActivity());
                }
            } else {
                setCheckState(!checkBox.isChecked());
            }
        });
        if (fragmentTheme) {
            applyTheme();
        }
        // check_box asks for a load of the trust state and does not check the box.
        if (checkBoxChecked) {
            loadTrustState();
        }
        // Reapplies a name that was cached before the views were bound.
        showTrustedDevice(trustedDevice);
    }

    public boolean isTipVisible() {
        return tipVisible;
    }

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
    }

    /**
     * Does nothing while presenter is null.
     */
    public void loadTrustState() {
        if (presenter != null) {
            presenter.loadTrust();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("check_box", checkBoxChecked);
        outState.putBoolean("click_auto_update", clickAutoUpdate);
        outState.putBoolean("fragment_theme", fragmentTheme);
    }

    /**
     * Returns false when the view is unbound.
     */
    public boolean isTrustChecked() {
        return checkBox != null && checkBox.isChecked();
    }

    /**
     * The name is cached even when it is empty, but the text changes only for a non-empty name
     * with trustView bound, so an empty name leaves the previous text. The text has the form
     * "<label>: name".
     */
    public void showTrustedDevice(String trustName) {
        if (getActivity() != null || isAdded()) {
            trustedDevice = trustName;
            if (trustView != null &&!TextUtils.isEmpty(trustName)) {
                trustView.setText(getString(R.string.tv_trust_device) + ": " + trustName);
            }
        }
    }

    /**
     * Each view is null-checked, so calling this before binding changes nothing.
     */
    public void applyTheme() {
        if (trustView != null) {
            trustView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

        if (imageViewBtn != null) {
            imageViewBtn.setImageResource(R.mipmap.me_setting_help);
        }

        if (checkBox != null) {
            checkBox.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selector_of_tv_check));
        }
    }

    /**
     * Builds and positions the popup only once; later calls reuse both, so visibility takes effect
     * only on that build. Example: icon at screen x=100 and 40 wide with a 200-wide popup gives
     * popupX = 100 - 100 + 20 = 20. y is the icon top minus the popup height, or the icon bottom
     * plus 8dp.
     */
    private void showPopup(boolean visibility) {

        if (tipPopup == null || popupX == 0) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_tv_trust, null);
            View popupLayout = popupView.findViewById(R.id.trust_layout);
            if (visibility) {
                popupLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.me_setting_bubble_top));
            } else {
                popupLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.mipmap.me_setting_bubble_bottom));
                popupLayout.setPadding(0, DensityUtils.dpToPx(getActivity(), 10.0F), 0, 0);
            }
            tipPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            tipPopup.setTouchable(true);
            tipPopup.setBackgroundDrawable(new ColorDrawable());
            // Zero specs mean unspecified, so the popup reports its natural size, which the
            // position needs before it is shown.
            popupView.measure(0, 0);
            int width = popupView.getMeasuredWidth();
            int height = popupView.getMeasuredHeight();
            int[] location = new int[2];
            imageViewBtn.getLocationOnScreen(location);
            popupX = location[0] - width / 2 + imageViewBtn.getWidth() / 2;
            popupY = visibility ? location[1] - height : location[1] + imageViewBtn.getHeight() + DensityUtils.dpToPx(getActivity(), 8.0F);
        }
        // LEFT|TOP gravity makes popupX and popupY absolute screen coordinates, matching
        // getLocationOnScreen.
        tipPopup.showAtLocation(imageViewBtn, Gravity.LEFT | Gravity.TOP, popupX, popupY);
    }

    /**
     * Any exception from dismiss is printed and swallowed.
     */
    public void dismissPopup() {
        if (tipPopup != null) {
            try {
                tipPopup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a successful result changes the box; any failure shows the network error toast.
     */
    @Override
    public void onTrustResult(SettingResponse result) {
        if (result.isSuccess()) {
            setCheckState(result.isTrusted());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    /**
     * Needs both views bound, otherwise nothing happens.
     */
    private void setCheckState(boolean check) {
        if (checkBox != null && trustView != null) {
            checkBox.setChecked(check);
        }
    }

    public void attachPresenter(TrustContract.TrustPresenter presenter) {
        this.presenter = presenter;
    }
}
