/*
 * Shows a confirmation dialog about making a diary or note public, with a hint chosen by guide
 * type and a checkbox. Callers chain setGuideType and setListener before the view is created,
 * because the hint is chosen when onCreateView runs. Cancel and OK both close the dialog, but only
 * OK tells the listener whether the box was ticked. The ButterKnife binding made in onCreateView
 * is released in onDestroy.
 */
package com.main.life.diary.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class DiaryPublicGuideFragment extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_public_hint)
    TextView tvPublicHint;
    /**
     * Looked up by hand in onCreateView rather than by the binding, so unbind never clears it.
     */
    CheckBox checkBox;
    private ConfirmListener listener;
    private int guideType;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_public_guide, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The listener on the checkbox does nothing, and its state is read only when OK is
        // pressed.
        checkBox = (CheckBox) view.findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener(this);
        updateHint();
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // A colour of 0x0 is fully transparent, so only the layout's own background shows
            // behind its content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        }
        return view;
    }

    private void updateHint() {
        // Type 2 picks the note message and type 5 the diary message. Any other value, including
        // the default 0, keeps the text from the layout.
        switch (guideType) {
            case 2:
                tvPublicHint.setText(R.string.note_public_guide_message);
                break;

            case 5:
                tvPublicHint.setText(R.string.diary_public_guide_message);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // OK with no listener set closes the dialog without reporting anything.
        if (v.getId() == R.id.btn_ok) {
            if (listener != null) {
                listener.confirm(checkBox.isChecked());
            }
        }
        dismiss();
    }

    public DiaryPublicGuideFragment setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public DiaryPublicGuideFragment setGuideType(int guideType) {
        this.guideType = guideType;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
