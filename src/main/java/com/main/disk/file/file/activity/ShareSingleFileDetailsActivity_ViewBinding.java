/*
 * Connects a ShareSingleFileDetailsActivity to the views of its inflated layout. The constructor
 * looks up every required view in the source by id, casts it to the field's type and stores it on
 * the activity. It also gives four views (auto-renewal text, renewal, edit-share and delete
 * buttons) debounced click listeners that forward to the activity's handler methods. unbind
 * reverses this: it clears the activity's view fields and detaches those four listeners, and may
 * be called only once per binding.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;

public class ShareSingleFileDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its marker that the
     * bindings are already cleared.
     */
    private ShareSingleFileDetailsActivity target;

    /**
     * Kept so unbind can detach the listeners.
     */
    private View renewalView;
    private View editShareView;
    private View autoRenewalView;
    private View deleteView;

    /**
     * The source must already hold every listed id with a view of the matching type; a missing or
     * mistyped view makes the Utils lookup throw rather than leave a field null, so the activity
     * never sees a half-filled set of views.
     */
    @UiThread
    public ShareSingleFileDetailsActivity_ViewBinding(final ShareSingleFileDetailsActivity target, View source) {
        this.target = target;

        // The quoted description is only used to build the error message when the lookup fails.
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", RoundedImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rlExpirationDate = Utils.findRequiredViewAsType(source, R.id.rl_expiration_date, "field 'rlExpirationDate'", RelativeLayout.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
        target.tvAccessCode = Utils.findRequiredViewAsType(source, R.id.tv_access_code, "field 'tvAccessCode'", TextView.class);
        target.rlAccessCode = Utils.findRequiredViewAsType(source, R.id.rl_access_code, "field 'rlAccessCode'", RelativeLayout.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
        target.rlFileSize = Utils.findRequiredViewAsType(source, R.id.rl_file_size, "field 'rlFileSize'", RelativeLayout.class);
        target.tvAutoTip = Utils.findRequiredViewAsType(source, R.id.tv_auto_tip, "field 'tvAutoTip'", TextView.class);
        // Clickable views are fetched as a plain View first so that one reference can be cast into
        // the activity field and also be kept here for detaching the listener in unbind.
        autoRenewalView = Utils.findRequiredView(source, R.id.tv_auto_renewal, "field 'tvAutoRenewal' and method 'onAutoRenewalClick'");
        target.tvAutoRenewal = Utils.castView(autoRenewalView, R.id.tv_auto_renewal, "field 'tvAutoRenewal'", TextView.class);
        // The listener holds the activity, so a click on this view runs target.onAutoRenewalClick
        // after the debounce check.
        autoRenewalView.setOnClickListener(new ShareSingleFileAutoRenewalClick(this, target));
        target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
        // Same pattern as the auto-renewal view: find, cast into btnRenewal, then attach a
        // listener that forwards to onRenewalClick.
        renewalView = Utils.findRequiredView(source, R.id.btn_renewal, "field 'btnRenewal' and method 'onRenewalClick'");
        target.btnRenewal = Utils.castView(renewalView, R.id.btn_renewal, "field 'btnRenewal'", RoundedButton.class);
        renewalView.setOnClickListener(new ShareSingleFileRenewalClick(this, target));
        // The edit-share button's listener forwards to onShareClick.
        editShareView = Utils.findRequiredView(source, R.id.btn_edit_share, "field 'btnEditShare' and method 'onShareClick'");
        target.btnEditShare = Utils.castView(editShareView, R.id.btn_edit_share, "field 'btnEditShare'", RoundedButton.class);
        editShareView.setOnClickListener(new ShareSingleFileEditShareClick(this, target));
        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", LinearLayout.class);

        // The delete button follows the same pattern, with its listener forwarding to
        // onDeleteClick.
        deleteView = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClick'");
        target.btnDelete = Utils.castView(deleteView, R.id.btn_delete, "field 'btnDelete'", RoundedButton.class);
        deleteView.setOnClickListener(new ShareSingleFileDeleteClick(this, target));
        target.clDelete = Utils.findRequiredViewAsType(source, R.id.cl_delete, "field 'clDelete'", ConstraintLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
        target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
    }

    /**
     * Any subclass that overrides this must call through to it, since this body is what clears the
     * fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareSingleFileDetailsActivity target = this.target;
        // A second unbind reaches this check with target already null and fails here instead of
        // touching views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that any later call hits the check above.
        this.target = null;

        target.fileIcon = null;
        target.tvFileName = null;
        target.tvState = null;
        target.rlState = null;
        target.tvDate = null;
        target.rlExpirationDate = null;
        target.tvReason = null;
        target.rlReason = null;
        target.tvAccessCode = null;
        target.rlAccessCode = null;
        target.tvFileSize = null;
        target.rlFileSize = null;
        target.tvAutoTip = null;
        target.tvAutoRenewal = null;
        target.llAuto = null;
        target.btnRenewal = null;
        target.btnEditShare = null;
        target.clBottom = null;
        target.btnDelete = null;
        target.clDelete = null;
        target.llContent = null;
        target.ldeNetwork = null;

        // Removing the listeners means these views no longer reference listener objects that hold
        // the activity, even if the views stay alive after the activity is gone.
        autoRenewalView.setOnClickListener(null);
        autoRenewalView = null;
        renewalView.setOnClickListener(null);
        renewalView = null;
        editShareView.setOnClickListener(null);
        editShareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
