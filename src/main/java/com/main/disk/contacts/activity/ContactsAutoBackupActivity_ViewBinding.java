/*
 * Binds the auto backup screen's eleven views by id onto the activity's @BindView fields. These
 * are three mode rows, each with a label and an icon, plus the open button and the backup count
 * label. No click listeners are set here, because the activity wires its own in resetToolbarFocus.
 * unbind nulls the same eleven fields.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactsAutoBackupActivity_ViewBinding implements Unbinder {
    private ContactsAutoBackupActivity activity;

    @UiThread
    public ContactsAutoBackupActivity_ViewBinding(ContactsAutoBackupActivity target, View view) {
        this.activity = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, naming the field in the message, so layout mismatches surface at bind time.
        target.tvAcmeModeIcon = Utils.findRequiredViewAsType(view, R.id.tv_acme_mode_icon, "field 'tvAcmeModeIcon'", TextView.class);
        target.tvAcmeMode = Utils.findRequiredViewAsType(view, R.id.tv_acme_mode, "field 'tvAcmeMode'", TextView.class);
        target.llAcmeMode = Utils.findRequiredViewAsType(view, R.id.ll_acme_mode, "field 'llAcmeMode'", LinearLayout.class);
        target.tvNormalModeIcon = Utils.findRequiredViewAsType(view, R.id.tv_normal_mode_icon, "field 'tvNormalModeIcon'", TextView.class);
        target.tvNormalMode = Utils.findRequiredViewAsType(view, R.id.tv_normal_mode, "field 'tvNormalMode'", TextView.class);
        target.llNormalMode = Utils.findRequiredViewAsType(view, R.id.ll_normal_mode, "field 'llNormalMode'", LinearLayout.class);
        target.tvLowFrequencyModeIcon = Utils.findRequiredViewAsType(view, R.id.tv_low_frequency_mode_icon, "field 'tvLowFrequencyModeIcon'", TextView.class);
        target.tvLowFrequencyMode = Utils.findRequiredViewAsType(view, R.id.tv_low_frequency_mode, "field 'tvLowFrequencyMode'", TextView.class);
        target.llLowFrequencyMode = Utils.findRequiredViewAsType(view, R.id.ll_low_frequency_mode, "field 'llLowFrequencyMode'", LinearLayout.class);
        target.btnOpen = Utils.findRequiredViewAsType(view, R.id.btn_open, "field 'btnOpen'", RoundedButton.class);
        target.tvAutoBackupsCount = Utils.findRequiredViewAsType(view, R.id.tv_auto_backups_count, "field 'tvAutoBackupsCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsAutoBackupActivity target = this.activity;
        // activity is null only after a previous unbind, so a second call throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling activity first marks the binding as spent. The field clears that follow stop the
        // activity from holding its views after teardown.
        this.activity = null;
        target.tvAcmeModeIcon = null;
        target.tvAcmeMode = null;
        target.llAcmeMode = null;
        target.tvNormalModeIcon = null;
        target.tvNormalMode = null;
        target.llNormalMode = null;
        target.tvLowFrequencyModeIcon = null;
        target.tvLowFrequencyMode = null;
        target.llLowFrequencyMode = null;
        target.btnOpen = null;
        target.tvAutoBackupsCount = null;
    }
}
