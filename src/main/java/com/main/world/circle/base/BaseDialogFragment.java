/*
 * Base dialog fragment that inflates a layout chosen by the subclass, binds its views with
 * ButterKnife and unbinds them on each dismiss path. A layout id of 0 falls back to the default
 * DialogFragment view and leaves unbinder null. Once the activity is created, it makes the dialog
 * window background transparent and hides the platform title divider. showLoading and hideLoading
 * manage one LoadDialogFragment that is created lazily, can be cancelled, and is reused across
 * calls.
 */
package com.main.world.circle.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.main.common.utils.click.RxUtils;
import com.main.common.view.LoadDialogFragment;
import com.oblefen.androidclient.R;

public abstract class BaseDialogFragment extends DialogFragment {

    private LoadDialogFragment loadingDialog;
    private Unbinder unbinder;

    public BaseDialogFragment() {
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        if (getLayoutResource() != 0) {
            // With a null root, the layout_* attributes on the layout's root view are not applied.
            View view = View.inflate(getActivity(), getLayoutResource(), null);
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception from the styling steps, such as getDialog() being null, is logged and
        // swallowed so it does not stop activity creation.
        try {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Looks up the platform title divider by name at runtime; the null check covers
            // dialogs that have no divider.
            int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = getDialog().findViewById(dividerId);
            if (null != divider)
                divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            RxUtils.log(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each of the three dismiss paths unbinds the views before delegating, and its catch keeps
        // exceptions from reaching the caller.
        try {
            if (unbinder != null)
                unbinder.unbind();
            super.onDismiss(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (unbinder != null)
                unbinder.unbind();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            if (unbinder != null)
                unbinder.unbind();
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutResource();

    public void showLoading() {

        // Built only once; a touch outside the dialog or a back press cancels it.
        if (loadingDialog == null) {
            loadingDialog = new LoadDialogFragment();
            loadingDialog.setTouchOutsideCancelable(true);
            loadingDialog.setCancelable(true);
        }

        // Checking first prevents a second loading dialog from stacking on this fragment.
        if (!loadingDialog.isShowingInFragment(this)) {
            loadingDialog.showInFragment((Fragment) this);
        }
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called or the dialog is no longer showing.
        if (loadingDialog != null && loadingDialog.isShowingInFragment(this)) {
            loadingDialog.dismiss();
        }
    }
}
