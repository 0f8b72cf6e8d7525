/*
 * ButterKnife-style binder for SexChoiceFragment: it fills the picker, the two button fields and
 * the date label from the layout. It wires both buttons to onChoice with the clicked view, so the
 * switch on the view's id there decides between cancel and confirm. unbind clears the fields and
 * listeners and may run only once.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

public class SexChoiceFragment_ViewBinding<T extends SexChoiceFragment> implements Unbinder {
    protected T target;

    private View cancelView;

    private View confirmView;

    public SexChoiceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.picker = Utils.findRequiredViewAsType(source, R.id.sex_picker, "field 'picker'", TimePickerItemView.class);
        // One lookup serves both the field and the click binding; castView then checks that the
        // view is a TextView and reports the field by name if it is not.
        View view = Utils.findRequiredView(source, R.id.tv_sex_cancle, "field 'cancel' and method 'onChoice'");
        target.cancel = Utils.castView(view, R.id.tv_sex_cancle, "field 'cancel'", TextView.class);
        // The button is kept so that unbind can detach its listener.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChoice(v);
            }
        });
        // The local variable is reused for the confirm button, and the button is kept in its own
        // field for the same reason.
        view = Utils.findRequiredView(source, R.id.tv_sex_confirm, "field 'confirm' and method 'onChoice'");
        target.confirm = Utils.castView(view, R.id.tv_sex_confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChoice(v);
            }
        });
        target.tv_date_show = Utils.findRequiredViewAsType(source, R.id.tv_date_show, "field 'tv_date_show'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.picker = null;
        target.cancel = null;
        target.confirm = null;
        target.tv_date_show = null;

        // Detaching both listeners stops the buttons from keeping the fragment alive or calling
        // onChoice after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
