/*
 * Shows a bottom-anchored dialog with two wheel pickers, a title and an optional label between
 * them, and reports selections to an ItemActionListener. It keeps working lists (firstItems,
 * secondItems, resultItems) next to saved copies. Confirming reports both selected indices and a
 * copy of resultItems, then copies the working state into the saved fields. Cancelling copies the
 * saved resultItems and secondItems back over the working ones. refreshData shows the saved lists
 * at the saved indices, and resetData shows the working lists at the initial indices; both touch
 * the pickers, so they work only after onCreateView has bound the views.
 */
package com.main.world.job.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblefen.androidclient.R;
import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the element type of resultItems, which this class only copies, stores and hands back, and
 * never reads.
 */
public class DoubleChoicePickFragment<T> extends DialogFragment {
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_enter)
    public TextView tv_enter;
    @BindView(R.id.picker_1)
    public TimePickerItemView picker_1;
    @BindView(R.id.tv_middle)
    public TextView tv_middle;
    @BindView(R.id.picker_2)
    public TimePickerItemView picker_2;
    private Unbinder unbinder;

    private String title, middleText;
    private List<T> resultItems = new ArrayList<>();
    private List<T> savedResultItems = new ArrayList<>();
    private ArrayList<String> firstItems = new ArrayList<>();
    private ArrayList<String> secondItems = new ArrayList<>();
    /**
     *  默认值
     */
    private ArrayList<String> savedFirstItems = new ArrayList<>();
    private ArrayList<String> savedSecondItems = new ArrayList<>();
    /**
     * 控件选中的值
     */
    private int initialIndex1 = 0, initialIndex2 = 0;
    private int savedIndex1 = 0, savedIndex2 = 0;
    private boolean cancelOnTouchOutside = true;

    private ItemActionListener pickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_double_choice_pick, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupWindow();
        // Turning the first wheel reports only its own index, while turning the second also
        // reports the first wheel's current index (see notifySecondChanged).
        picker_1.setOnSelectChangeListener(integer -> notifyFirstChanged(integer));
        picker_2.setOnSelectChangeListener(integer -> notifySecondChanged(integer));
        // The views are bound by this point, which refreshData needs because it writes to
        // picker_1, picker_2 and tv_title.
        refreshData();
        return view;
    }

    private void notifyFirstChanged(int indexV1) {
        if (pickListener != null) {
            pickListener.onItemSelected(indexV1);
        }
    }

    private void notifySecondChanged(int indexV2) {
        if (pickListener != null) {
            pickListener.onItemRangeChanged(picker_1.getSelectedIndex(), indexV2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the fields and click listeners set by ButterKnife, so picker_1 and the other
        // views are null from here on.
        unbinder.unbind();
    }

    public void refreshData() {
        bindDefaultData();
        bindState();
    }

    public void resetData() {
        bindCurrentData();
        bindSelectedIndices();
    }

    /**
     * 使用默认值
     */
    private void bindDefaultData() {
        picker_1.setData(savedFirstItems);
        picker_2.setData(savedSecondItems);
    }

    /**
     * 使用当前已编辑值
     */
    private void bindCurrentData() {
        picker_1.setData(firstItems);
        picker_2.setData(secondItems);
    }

    private void bindState() {
        picker_1.setSelectedIndex(savedIndex1);
        tv_title.setText(title);
        // The label appears only for non-null, non-empty text, and it takes its background colour
        // and its height from picker_1.
        if (middleText != null && !"".equals(middleText)) {
            tv_middle.setText(middleText);
            tv_middle.setVisibility(View.VISIBLE);
            tv_middle.setBackgroundColor(picker_1.getCenterRectColor());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_middle.getLayoutParams();
            params.height = picker_1.getViewMiddleHeight();
            tv_middle.setLayoutParams(params);
        } else {
            tv_middle.setVisibility(View.GONE);
        }
        picker_1.setEnabled(firstItems != null);
        picker_2.setEnabled(secondItems != null);
        // The second wheel is positioned only when saved second items exist; if that list is
        // empty, savedIndex2 is not applied.
        if (savedSecondItems != null && savedSecondItems.size() > 0) {
            picker_2.setSelectedIndex(savedIndex2);
        }
        // Tapping outside the dialog does not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void bindSelectedIndices() {
        picker_1.setSelectedIndex(initialIndex1);
        picker_1.setEnabled(firstItems != null);
        picker_2.setEnabled(secondItems != null);
        if (secondItems != null && secondItems.size() > 0) {
            picker_2.setSelectedIndex(initialIndex2);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        restoreBackup();
        dismiss();
    }

    @OnClick(R.id.tv_enter)
    public void onEnterClick() {
        if (pickListener != null) {
            // The listener gets a new ArrayList, so a later clear of resultItems by cancel or
            // setResultItems leaves what it received unchanged. The indices are read from the
            // wheels before saveSelection records them.
            pickListener.onItemsUpdated(picker_1.getSelectedIndex(), picker_2.getSelectedIndex(), new ArrayList<>(resultItems));
            picker_1.setEnabled(true);
        }
        saveSelection();
        dismiss();
    }

    private void restoreBackup() {
        resultItems.clear();
        // Only these two lists roll back; firstItems and the indices are left as they are.
        resultItems.addAll(new ArrayList<>(savedResultItems));
        secondItems.clear();
        secondItems.addAll(new ArrayList<>(savedSecondItems));
    }

    private void saveSelection() {
        savedIndex1 = picker_1.getSelectedIndex();
        savedIndex2 = picker_2.getSelectedIndex();
        // An empty working list does not overwrite its saved copy: if updateSecondItems(null) left
        // secondItems empty, savedSecondItems keeps its previous entries.
        if (firstItems != null && firstItems.size() > 0) {
            savedFirstItems.clear();
            savedFirstItems.addAll(firstItems);
        }
        if (secondItems != null && secondItems.size() > 0) {
            savedSecondItems.clear();
            savedSecondItems.addAll(secondItems);
        }
        if (resultItems != null && resultItems.size() > 0) {
            savedResultItems.clear();
            savedResultItems.addAll(resultItems);
        }
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attrs = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect r = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    /**
     * Puts the same entries into both the working and the saved first list. items1 must not be
     * null, because ArrayList.addAll throws NullPointerException on null. The wheel shows them
     * only after refreshData or resetData runs.
     */
    public void setFirstItems(List<String> items1) {
        savedFirstItems.clear();
        firstItems.clear();
        savedFirstItems.addAll(items1);
        firstItems.addAll(items1);
    }

    /**
     * Replaces both second lists, and null or empty input leaves both empty; picker_1 is
     * re-enabled only if the views are bound.
     */
    public void setSecondItems(List<String> items2) {
        savedSecondItems.clear();
        secondItems.clear();
        if (items2 != null && items2.size() > 0) {
            savedSecondItems.addAll(items2);
            secondItems.addAll(items2);
        }
        if (picker_1 != null) {
            picker_1.setEnabled(true);
        }
    }

    /**
     * Unlike setSecondItems, this changes only the working list, so a later cancel restores the
     * previous entries from savedSecondItems.
     */
    public void updateSecondItems(List<String> items2) {
        secondItems.clear();
        if (items2 != null && items2.size() > 0) {
            secondItems.addAll(items2);
        }
        if (picker_1 != null) {
            picker_1.setEnabled(true);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the working state that
     * saveSelection later copies.
     */
    public ArrayList<String> getFirstItems() {
        return firstItems;
    }

    public ArrayList<String> getSecondItems() {
        return secondItems;
    }

    public void setInitialIndex1(int initialIndex1) {
        this.initialIndex1 = initialIndex1;
    }

    public void setInitialIndex2(int initialIndex2) {
        this.initialIndex2 = initialIndex2;
    }

    public void setSavedIndex1(int savedIndex1) {
        this.savedIndex1 = savedIndex1;
    }

    public void setSavedIndex2(int savedIndex2) {
        this.savedIndex2 = savedIndex2;
    }

    public List<T> getResultItems() {
        return resultItems;
    }

    /**
     * Null or empty input is ignored and the previous results are kept, so this method cannot
     * clear resultItems.
     */
    public void setResultItems(List<T> items) {
        if (items != null && items.size() > 0) {
            resultItems.clear();
            resultItems.addAll(items);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMiddleText(String middleText) {
        this.middleText = middleText;
    }

    public void setPickListener(ItemActionListener itemActionListener) {
        this.pickListener = itemActionListener;
    }
}
