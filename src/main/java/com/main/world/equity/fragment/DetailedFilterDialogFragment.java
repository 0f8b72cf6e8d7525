/*
 * Shows a bottom-anchored dialog, using the full-screen dialog theme, that offers three order
 * filters (all, income, consume) and reports the chosen OrderFilterType to a listener set by the
 * caller. Views are bound when the view is created, wired to the single click handler once the
 * activity exists, and unbound when the view is destroyed. Picking a filter notifies the listener
 * and then dismisses, while tapping the root layout or the cancel button only dismisses.
 */
package com.main.world.equity.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class DetailedFilterDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; when it is null, a selection still dismisses the dialog but no one is told.
     */
    private OrderFilterListener filterListener;
    /**
     * Handle returned by binding in onCreateView and released in onDestroyView, so the view fields
     * stop pointing at a destroyed view.
     */
    private Unbinder unbinder;

    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;

    public void setFilterListener(OrderFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Attaches an empty argument bundle, so no options are passed in.
     */
    public static DetailedFilterDialogFragment newInstance() {
        Bundle args = new Bundle();

        DetailedFilterDialogFragment fragment = new DetailedFilterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_detailed_filter, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting gravity on the window attributes moves the dialog to the bottom edge; the null
        // check skips this when the dialog has no window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }
        // Every clickable view routes to onClick, which tells them apart by view id.
        llRootView.setOnClickListener(this);
        tvCancelBtn.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvIncome.setOnClickListener(this);
        tvConsume.setOnClickListener(this);

        // The income and consume labels come from the filter type's label resource, so the shown
        // text matches the value later reported to the listener.
        tvIncome.setText(OrderFilterType.INCOME.labelRes);
        tvConsume.setText(OrderFilterType.CONSUME.labelRes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root_view:
                dismiss();
                break;
            case R.id.tv_all:
                onFilterSelected(OrderFilterType.ALL);
                break;
            case R.id.tv_income:
                onFilterSelected(OrderFilterType.INCOME);
                break;
            case R.id.tv_consume:
                onFilterSelected(OrderFilterType.CONSUME);
                break;
            case R.id.tv_cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The listener runs before dismiss, and a null listener only skips the callback.
     */
    private void onFilterSelected(OrderFilterType type) {
        if (filterListener != null) {
            filterListener.onFilterClick(type);
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers teardown when onCreateView never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getTheme() {
        return R.style.DialogFullScreenTheme;
    }
}
