/*
 * Connects ChatDetailsActivity's annotated fields to views in the inflated layout, routes clicks
 * on the report row to reportClick, and undoes all of this in unbind. Each lookup is required, so
 * a missing id or a wrong view type fails at bind time instead of leaving a null field.
 */
package com.main.partner.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.oblefen.androidclient.R;

public class ChatDetailsActivity_ViewBinding implements Unbinder {
    private ChatDetailsActivity target;

    /**
     * Kept so that unbind can detach the click listener set on the report row.
     */
    private View reportView;

    @UiThread
    public ChatDetailsActivity_ViewBinding(ChatDetailsActivity target, View source) {
        this.target = target;

        target.csvSearchChatLog = Utils.findRequiredViewAsType(source, R.id.csv_search_chat_log, "field 'csvSearchChatLog'", CustomSettingView.class);
        target.cssvTopChatLog = Utils.findRequiredViewAsType(source, R.id.cssv_top_chat_log, "field 'cssvTopChatLog'", CustomSwitchSettingView.class);
        target.cssvNewMessage = Utils.findRequiredViewAsType(source, R.id.cssv_new_message, "field 'cssvNewMessage'", CustomSwitchSettingView.class);
        View view;
        // The report row is looked up once and used for both the field and the click listener; the
        // debouncing listener drops rapid repeat taps before they reach reportClick.
        view = Utils.findRequiredView(source, R.id.csv_report, "field 'csvReport' and method 'reportClick'");
        target.csvReport = Utils.castView(view, R.id.csv_report, "field 'csvReport'", CustomSettingView.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reportClick();
            }
        });
        target.csvClearChatLog = Utils.findRequiredViewAsType(source, R.id.csv_clear_chat_log, "field 'csvClearChatLog'", CustomSettingView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatDetailsActivity target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.csvSearchChatLog = null;
        target.cssvTopChatLog = null;
        target.cssvNewMessage = null;
        target.csvReport = null;
        target.csvClearChatLog = null;

        reportView.setOnClickListener(null);
        reportView = null;
    }
}
