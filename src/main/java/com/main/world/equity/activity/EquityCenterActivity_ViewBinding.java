/*
 * Connects each of the seventeen @BindView fields of EquityCenterActivity to its view in a layout,
 * and disconnects them again. The constructor looks up every id in the source view and casts it to
 * the field's type, and unbind clears the same fields, so a field added to the activity needs a
 * line in both places. Lookups run on the UI thread, and unbind may run only once per binding.
 */
package com.main.world.equity.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * ViewBinding for EquityCenterActivity.
 *
 */
public class EquityCenterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which marks the binding as cleared.
     */
    private EquityCenterActivity target;

    @UiThread
    public EquityCenterActivity_ViewBinding(EquityCenterActivity target, View source) {
        this.target = target;

        target.tvMapleLeafCount = Utils.findRequiredViewAsType(source, R.id.tv_maple_leaf_count, "field 'tvMapleLeafCount'", TextView.class);
        target.tvMapleLeafUnit = Utils.findRequiredViewAsType(source, R.id.tv_maple_leaf_unit, "field 'tvMapleLeafUnit'", TextView.class);
        target.tvMapleLeafExpiredReminder = Utils.findRequiredViewAsType(source, R.id.tv_maple_leaf_expired_reminder, "field 'tvMapleLeafExpiredReminder'", TextView.class);
        target.tvMapleLeafDetails = Utils.findRequiredViewAsType(source, R.id.tv_maple_leaf_details, "field 'tvMapleLeafDetails'", TextView.class);
        target.rvBannerList = Utils.findRequiredViewAsType(source, R.id.rv_banner_list, "field 'rvBannerList'", RecyclerView.class);
        // This field is a plain View, so the lookup needs no cast.
        target.viewMarginTopHotExchange = Utils.findRequiredView(source, R.id.view_margin_top_hot_exchange, "field 'viewMarginTopHotExchange'");
        target.clHotExchangeColumn = Utils.findRequiredViewAsType(source, R.id.cl_hot_exchange_column, "field 'clHotExchangeColumn'", ConstraintLayout.class);
        target.tvTitleExchange = Utils.findRequiredViewAsType(source, R.id.tv_title_exchange, "field 'tvTitleExchange'", TextView.class);
        target.tvMallEntrance = Utils.findRequiredViewAsType(source, R.id.tv_mall_entrance, "field 'tvMallEntrance'", TextView.class);
        target.llEnterMallBtn = Utils.findRequiredViewAsType(source, R.id.ll_enter_mall_btn, "field 'llEnterMallBtn'", LinearLayout.class);
        target.rvHotExchange = Utils.findRequiredViewAsType(source, R.id.rv_hot_exchange, "field 'rvHotExchange'", RecyclerView.class);
        target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
        target.llDailyTask = Utils.findRequiredViewAsType(source, R.id.ll_daily_task, "field 'llDailyTask'", LinearLayout.class);
        target.llNewbieTask = Utils.findRequiredViewAsType(source, R.id.ll_newbie_task, "field 'llNewbieTask'", LinearLayout.class);
        target.rvDailyTask = Utils.findRequiredViewAsType(source, R.id.rv_daily_task, "field 'rvDailyTask'", RecyclerView.class);
        target.rvNewbieTask = Utils.findRequiredViewAsType(source, R.id.rv_newbie_task, "field 'rvNewbieTask'", RecyclerView.class);
        target.llFooterView = Utils.findRequiredViewAsType(source, R.id.ll_footer_view, "field 'llFooterView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws rather than clearing the fields twice.
        EquityCenterActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so the binding no longer holds the activity once
        // unbind returns, and nulling the fields stops the activity from keeping the views.
        target = null;

        activity.tvMapleLeafCount = null;
        activity.tvMapleLeafUnit = null;
        activity.tvMapleLeafExpiredReminder = null;
        activity.tvMapleLeafDetails = null;
        activity.rvBannerList = null;
        activity.viewMarginTopHotExchange = null;
        activity.clHotExchangeColumn = null;
        activity.tvTitleExchange = null;
        activity.tvMallEntrance = null;
        activity.llEnterMallBtn = null;
        activity.rvHotExchange = null;
        activity.tvTaskTitle = null;
        activity.llDailyTask = null;
        activity.llNewbieTask = null;
        activity.rvDailyTask = null;
        activity.rvNewbieTask = null;
        activity.llFooterView = null;
    }
}
