/*
 * Shows a bottom-anchored dialog that lists RenameRule items and reports the user's pick to a
 * FileModelListener. Callers configure it through the chained with* methods before it is shown,
 * because onCreateView reads those fields only once. On creation it inflates the layout, binds
 * views and styles the window. It then applies the title text, adapter and outside-touch flag, and
 * calls the onReady hook. Tapping an item sends onModelUpdated and checking one sends
 * onModelRemoved; both close the dialog, while the cancel view only closes it.
 */
package com.main.disk.file.file.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.disk.file.file.adapter.CombineChoiceAdapter;
import com.main.disk.file.file.adapter.FileItemListener2;
import com.main.disk.file.file.model.RenameRule;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class CombineChoiceFragment extends DialogFragment implements FileItemListener2 {

    @BindView(R.id.tv_date_show)
    TextView tv_date_show;

    @BindView(R.id.rv_content)
    RecyclerView recyclerList;

    private CombineChoiceAdapter adapter;

    private FileModelListener listener;

    private int selectedIndex = 0;

    private boolean cancelOnTouchOutside = true;

    private int textResId = 0;

    private RenameRule selectedItem;

    private List<RenameRule> items = new ArrayList<>();

    /**
     * Set after the first item tap, so later taps that reach onClick before the dialog is gone do
     * not report a second selection.
     */
    private boolean hasChosen;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_of_rename_combine_choice_fragment, container, false);
        ButterKnife.bind(this, view);
        // Runs before the view is returned because requestFeature must be called before the
        // dialog's content is set, and DialogFragment sets that content after onCreateView.
        setupWindow();
        applyDialogOptions();
        onReady();
        return view;
    }

    private void applyDialogOptions() {
        // Zero means no text was supplied, so the layout's own text is kept.
        if (textResId != 0) {
            tv_date_show.setText(textResId);
        }
        setupRecycler();
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);


    }

    private void setupRecycler() {
        // The adapter receives the selected rule's rid, or an empty string when withSelected was
        // never called or was given null.
        adapter = new CombineChoiceAdapter(getContext(), items, selectedItem != null ? selectedItem.getRid() : "");
        adapter.setListener(this);
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerList.setAdapter(adapter);
    }

    public void onReady() {

    }

    @OnClick({R.id.tv_sex_cancle})
    public void onChoice(View view) {
        if (view.getId() == R.id.tv_sex_cancle) {
            dismiss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        final Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_in_out);
    }


    public CombineChoiceFragment withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CombineChoiceFragment withCanceledOnTouchOutside(boolean cancelledOnTouchOutside) {
        this.cancelOnTouchOutside = cancelledOnTouchOutside;
        return this;
    }


    public CombineChoiceFragment withTextResId(@NonNull int res) {
        this.textResId = res;
        return this;
    }

    /**
     * The list is stored by reference and handed to the adapter in onCreateView, so it must be set
     * before the dialog is shown.
     */
    public CombineChoiceFragment withItems(List<RenameRule> items) {
        this.items = items;
        return this;
    }

    @Override
    public void onClick(RenameRule model) {
        // Example: fast taps on row A and then row B report only A, since hasChosen is already
        // true for the second tap; both taps still call dismiss.
        if (listener != null && !hasChosen) {

            listener.onModelUpdated(model);
        }

        hasChosen = true;
        dismiss();
    }

    @Override
    public void onItemCheck(RenameRule model) {
        // Unlike onClick there is no hasChosen guard, so each check event reaches the listener.
        if (listener != null) {

            listener.onModelRemoved(model);
        }
        dismiss();
    }

    public CombineChoiceFragment withListener(FileModelListener listener) {
        this.listener = listener;
        return this;
    }

    public CombineChoiceFragment withSelected(RenameRule selected) {
        this.selectedItem = selected;
        return this;
    }
}
