/*
 * Connects TransferVipTicketActivity's annotated fields and handlers to views found under the
 * source view. It assigns the four view fields, forwards each text change of the count field to
 * onTextChanged, and forwards each debounced click on the button to onAttornClick. unbind undoes
 * this one time: it clears the fields and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package com.main.disk.file.uidisk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TransferVipTicketActivity_ViewBinding implements Unbinder {
    private TransferVipTicketActivity target;
    /**
     * These views and the watcher are kept so that unbind can detach exactly the listeners added
     * here.
     */
    private View attornNumberView;
    private TextWatcher attornNumberWatcher;
    private View attornButtonView;

    public TransferVipTicketActivity_ViewBinding(final TransferVipTicketActivity target, View source) {
        this.target = target;
        target.et_input_account = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'et_input_account'", EditText.class);
        // Throws if the id is absent from the layout; the description names both the field and the
        // handler bound to this view.
        View view = Utils.findRequiredView(source, R.id.et_attorn_number, "field 'et_attorn_number' and method 'onTextChanged'");
        target.et_attorn_number = Utils.castView(view, R.id.et_attorn_number, "field 'et_attorn_number'", EditText.class);
        this.attornNumberView = view;
        // Only onTextChanged forwards to the activity; the before and after callbacks are empty.
        this.attornNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.attornNumberWatcher);
        target.tv_attorn_tip = Utils.findRequiredViewAsType(source, R.id.tv_attorn_tip, "field 'tv_attorn_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_attorn_vip_ticket, "field 'bt_attorn_vip_ticket' and method 'onAttornClick'");
        target.bt_attorn_vip_ticket = Utils.castView(view, R.id.bt_attorn_vip_ticket, "field 'bt_attorn_vip_ticket'", Button.class);
        this.attornButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onAttornClick is not started
        // twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAttornClick();
            }
        });
    }

    @Override
    public void unbind() {
        TransferVipTicketActivity target = this.target;
        // A null target means unbind has already run.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.et_input_account = null;
            target.et_attorn_number = null;
            target.tv_attorn_tip = null;
            target.bt_attorn_vip_ticket = null;
            ((TextView)this.attornNumberView).removeTextChangedListener(this.attornNumberWatcher);
            this.attornNumberWatcher = null;
            this.attornNumberView = null;
            // The click listener is cleared before the view reference is dropped; the text watcher
            // was removed the same way just above.
            this.attornButtonView.setOnClickListener(null);
            this.attornButtonView = null;
        }
    }
}
