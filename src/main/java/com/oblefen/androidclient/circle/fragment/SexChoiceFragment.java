/*
 * Bottom-anchored dialog that lets the user pick one string from a wheel picker and reports the
 * chosen index. The caller sets it up through chainable setters before showing it. Those values
 * are only stored, and onCreateView then binds the views, styles the window, loads the items and
 * applies the stored state in that order. Confirm passes the picker's current index to the
 * listener and dismisses the dialog; cancel dismisses it without a callback.
 */
package com.oblefen.androidclient.circle.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

import java.util.ArrayList;
import java.util.List;

public class SexChoiceFragment extends DialogFragment {
    @BindView(R.id.sex_picker)
    public TimePickerItemView picker;
    @BindView(R.id.tv_sex_cancle)
    TextView cancel;
    @BindView(R.id.tv_sex_confirm)
    TextView confirm;
    @BindView(R.id.tv_date_show)
    TextView tv_date_show;

    /**
     * This is an index into items and is applied only when the view is created.
     */
    private int selectedIndex = 0;

    private boolean cancelOnTouchOutside = true;

    /**
     * This holds a string resource id; 0 keeps the label text from the layout.
     */
    private int dateText = 0;

    private OnChoiceListener listener;

    /**
     * The list starts empty so the picker gets a list even if setItems is never called.
     */
    private List<String> items = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_sex_choice_fragment, container, false);
        ButterKnife.bind(this, view);
        // setupWindow asks for a window feature, which has to happen before the dialog's content
        // is set; DialogFragment sets the content after onCreateView returns.
        setupWindow();
        updatePicker();
        // This runs after updatePicker so that the selected index refers to the items already
        // loaded.
        applyState();
        return view;
    }

    private void applyState() {
        picker.setSelectedIndex(selectedIndex);
        if (dateText != 0) {
            tv_date_show.setText(dateText);
        }
        // Touch-outside cancelling is applied only here, while enableCancel takes effect as soon
        // as it is called.
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void updatePicker() {
        picker.setData(items);
    }


    @OnClick({R.id.tv_sex_cancle, R.id.tv_sex_confirm})
    public void onChoice(View view) {
        switch (view.getId()) {
            case R.id.tv_sex_cancle:
                dismiss();
                break;
            case R.id.tv_sex_confirm:
                if (listener != null) {
                    // The index is read from the picker, not from selectedIndex, so it reflects
                    // where the user scrolled.
                    listener.onSelected(picker.getSelectedIndex());
                }
                dismiss();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The window spans the full width, its height fits the content, and the transparent
        // background lets the layout's own background show.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    public SexChoiceFragment setListener(OnChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public SexChoiceFragment setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public SexChoiceFragment enableCancel(boolean enable) {
        this.setCancelable(enable);
        return this;
    }

    public SexChoiceFragment setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    /**
     * This takes a string resource id, not the text itself.
     */
    public SexChoiceFragment setDateText(int dateText) {
        this.dateText = dateText;
        return this;
    }

    /**
     * The list is stored as given; changes made after the view exists reach the picker only
     * through updatePicker.
     */
    public SexChoiceFragment setItems(List<String> items) {
        this.items = items;
        return this;
    }


    public interface OnChoiceListener {
        void onSelected(int index);
    }

}
