/*
 * Looks up sixteen views inside a source view by resource id and stores each one in a field of an
 * AddCertificateActivity, then clears those fields again on unbind. The constructor does every
 * lookup at once, so all sixteen ids must exist in the source layout with the expected widget
 * types. Unbind is the reverse step and works only once, because it drops its own activity
 * reference before nulling the fields. Between the two calls, the activity's fields hold live
 * views.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AddCertificateActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, so null here means the bindings were already
     * cleared.
     */
    private AddCertificateActivity target;

    @UiThread
    public AddCertificateActivity_ViewBinding(AddCertificateActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType raises an error if the id is missing or the view is
        // not of the given class, and the quoted text names the field in that error.
        target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
        target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
        target.ivFirst1 = Utils.findRequiredViewAsType(source, R.id.iv_first1, "field 'ivFirst1'", ImageView.class);
        target.ivFirstDone = Utils.findRequiredViewAsType(source, R.id.iv_first_done, "field 'ivFirstDone'", ImageView.class);
        target.ivFirstDel = Utils.findRequiredViewAsType(source, R.id.iv_first_del, "field 'ivFirstDel'", ImageView.class);
        target.ivSecond1 = Utils.findRequiredViewAsType(source, R.id.iv_second1, "field 'ivSecond1'", ImageView.class);
        target.ivSecondDone = Utils.findRequiredViewAsType(source, R.id.iv_second_done, "field 'ivSecondDone'", ImageView.class);
        target.ivSecondDel = Utils.findRequiredViewAsType(source, R.id.iv_second_del, "field 'ivSecondDel'", ImageView.class);
        target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
        target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
        target.pbFirst = Utils.findRequiredViewAsType(source, R.id.pb_first, "field 'pbFirst'", ProgressBar.class);
        target.pbSecond = Utils.findRequiredViewAsType(source, R.id.pb_second, "field 'pbSecond'", ProgressBar.class);
    }

    /**
     * Because of CallSuper, any subclass overriding this must still call it so the activity fields
     * get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddCertificateActivity target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, any activity code that reads these sixteen fields gets null, so it must
        // not run after unbind.
        target.ivFirst = null;
        target.tvFirst = null;
        target.rlFirst = null;
        target.ivSecond = null;
        target.tvSecond = null;
        target.rlSecond = null;
        target.ivFirst1 = null;
        target.ivFirstDone = null;
        target.ivFirstDel = null;
        target.ivSecond1 = null;
        target.ivSecondDone = null;
        target.ivSecondDel = null;
        target.llFirst = null;
        target.llSecond = null;
        target.pbFirst = null;
        target.pbSecond = null;
    }
}
