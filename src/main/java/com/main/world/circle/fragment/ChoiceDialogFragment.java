/*
 * Shows a dialog anchored to the bottom of the screen, with a title bar holding OK and cancel
 * actions, and hosts an InsideWheelViewDialogFragment child in the R.id.time_fragment container.
 * Callers configure it through chained with… and setConfirmListener calls before showing it.
 * onCreateView reads canceledOnTouchOutside, onViewCreated reads titleText, and wheelData goes
 * into the child when the child is created. ButterKnife binds the header views and routes both
 * header clicks to onChoice, which calls the confirm listener on OK and dismisses the dialog on
 * either button.
 */
package com.main.world.circle.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;

public class ChoiceDialogFragment extends DialogFragment {

    @BindView(R.id.time_header_title)
    public TextView title;
    @BindView(R.id.time_header_ok)
    TextView confirm;
    @BindView(R.id.time_header_cancel)
    TextView cancle;

    private SimpleConfirmListener confirmListener;
    private String titleText = "";
    private boolean canceledOnTouchOutside = true;

    /**
     * Child that holds the wheel; it is created lazily by onViewCreated or by getWheelFragment,
     * whichever runs first.
     */
    private InsideWheelViewDialogFragment wheelFragment;
    private String wheelData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_location_fragment_container, container, false);
        ButterKnife.bind(this, view);
        // Runs before the returned view becomes the dialog's content, which Window.requestFeature
        // requires.
        setupWindow();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        return view;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        title.setText(titleText);

        // Looking the child up first means a child restored by the fragment manager is reused
        // rather than added a second time.
        wheelFragment = (InsideWheelViewDialogFragment) getChildFragmentManager().findFragmentById(R.id.time_fragment);
        if (wheelFragment == null) {
            wheelFragment = InsideWheelViewDialogFragment.newInstance(4, wheelData);
            getChildFragmentManager().beginTransaction().add(R.id.time_fragment, wheelFragment).commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.time_header_cancel, R.id.time_header_ok})
    public void onChoice(View view) {
        switch (view.getId()) {
            case R.id.time_header_ok:
                // confirmListener is called without a null check, so setConfirmListener must have
                // been called before OK can be tapped.
                confirmListener.onConfirmClick();
                this.dismiss();
                break;
            case R.id.time_header_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the child wheel fragment, adding one if none exists yet; unlike onViewCreated it
     * uses commit, which throws if the host state has already been saved.
     */
    public InsideWheelViewDialogFragment getWheelFragment() {
        if (wheelFragment == null) {
            wheelFragment = InsideWheelViewDialogFragment.newInstance(4, wheelData);
            getChildFragmentManager().beginTransaction().add(R.id.time_fragment, wheelFragment).commit();
        }
        return wheelFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        int featureNoTitle = Window.FEATURE_NO_TITLE;
        window.requestFeature(featureNoTitle);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
        // full-width sheet along the bottom edge, and the transparent background removes the
        // default dialog background.
        window.setGravity(Gravity.BOTTOM);
        Rect windowRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(windowRect);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    public ChoiceDialogFragment setConfirmListener(SimpleConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }


    public ChoiceDialogFragment withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Only stored here; it takes effect when onCreateView applies it, so it must be called before
     * the dialog is shown.
     */
    public ChoiceDialogFragment withCanceledOnTouchOutside(boolean cancelable) {
        canceledOnTouchOutside = cancelable;
        return this;
    }

    public ChoiceDialogFragment withTitle(String text) {
        this.titleText = text;
        return this;
    }

    public ChoiceDialogFragment withData(String data) {
        this.wheelData = data;
        return this;
    }
}
